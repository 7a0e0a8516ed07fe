/*
 * Server stand-in, part of stubs/server: the endpoints for the lending SDK's auth page and checkAuth.
 */
package server;

final class AlrorexEndpoints {

    private AlrorexEndpoints() {
    }

    static void register(StubServer server) {
    }
}
