/*
 * Server stand-in, part of stubs/server: the endpoints for my loans, repayment, bank cards, QR code.
 */
package server;

final class PersonalEndpoints {

    private PersonalEndpoints() {
    }

    static void register(StubServer server) {
    }
}
