/*
 * Server stand-in, part of stubs/server: the endpoints for feedback, about page, update files.
 */
package server;

final class MoreEndpoints {

    private MoreEndpoints() {
    }

    static void register(StubServer server) {
    }
}
