/*
 * Server stand-in, part of stubs/server: the endpoints for register, login, passwords, log out, device token.
 */
package server;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StubServer server) {
    }
}
