/*
 * Server stand-in, part of stubs/server: the endpoints for student and work loan applications, stored by order number.
 */
package server;

final class LoanEndpoints {

    private LoanEndpoints() {
    }

    static void register(StubServer server) {
    }
}
