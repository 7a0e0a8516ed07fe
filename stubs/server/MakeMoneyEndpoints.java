/*
 * Server stand-in, part of stubs/server: the endpoints for referrals, rewards, bank cards, trade password, withdrawals.
 */
package server;

final class MakeMoneyEndpoints {

    private MakeMoneyEndpoints() {
    }

    static void register(StubServer server) {
    }
}
