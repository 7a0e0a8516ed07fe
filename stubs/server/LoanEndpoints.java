/*
 * Server stand-in, part of stubs/server: the endpoints for student loan applications and the store of all loan applications by order number.
 */
package server;

final class LoanEndpoints {

    private LoanEndpoints() {
    }

    static void register(StubServer server) {
    }
}
