/*
 * Server stand-in: the app's own server can't be had, so this small HTTP server on this machine
 * answers the app's calls. One endpoint answers one path.
 */
package server;

public interface Endpoint {

    /** Does the endpoint's work and returns the reply, written to the app as JSON. */
    Object handle(Call call) throws Exception;
}
