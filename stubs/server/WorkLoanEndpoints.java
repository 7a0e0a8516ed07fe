/*
 * Server stand-in, part of stubs/server: the endpoints for the work (payroll) loan application steps, stored in the same store as the student loans.
 */
package server;

final class WorkLoanEndpoints {

    private WorkLoanEndpoints() {
    }

    static void register(StubServer server) {
    }
}
