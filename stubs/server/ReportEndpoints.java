/*
 * Server stand-in, part of stubs/server: the endpoints for the social report SDK's config, areas, login page and reports.
 */
package server;

final class ReportEndpoints {

    private ReportEndpoints() {
    }

    static void register(StubServer server) {
    }
}
