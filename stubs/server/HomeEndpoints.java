/*
 * Server stand-in, part of stubs/server: the endpoints for banners, messages, hot credit cards, user guide, product page.
 */
package server;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
