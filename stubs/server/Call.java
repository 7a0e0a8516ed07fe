/*
 * Server stand-in, part of stubs/server: one request as the endpoint sees it.
 */
package server;

import com.sun.net.httpserver.Headers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Call {

    /** Thrown where an endpoint needs a logged-in user and the request names none; answered "1002". */
    static final class StaleLogin extends Exception {
    }

    /** A reply sent as it is (a page, an image, a file), with its content type. */
    public static final class Raw {
        final byte[] body;
        final String contentType;
        /** HTTP status of the reply (200 unless given). */
        final int status;

        public Raw(byte[] body, String contentType) {
            this(200, body, contentType);
        }

        public Raw(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    public final StubServer server;
    public final String path;
    public final Map<String, String> fields;
    /** Uploaded files by part name. */
    public final Map<String, byte[]> files;

    /** Request headers (names case-insensitive) and the raw request body. */
    public final Headers headers;
    public final byte[] body;

    Call(StubServer server, String path, Map<String, String> fields, Map<String, byte[]> files) {
        this(server, path, fields, files, new Headers(), new byte[0]);
    }

    Call(StubServer server, String path, Map<String, String> fields, Map<String, byte[]> files, Headers headers, byte[] body) {
        this.server = server;
        this.path = path;
        this.fields = fields;
        this.files = files;
        this.headers = headers;
        this.body = body;
    }

    /** The first value of a request header, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The server's own address as the app reached it, e.g. "http://127.0.0.1:8089/". */
    public String base() {
        return "http://" + header("Host") + "/";
    }

    public String get(String name) {
        return fields.get(name);
    }

    public Store store() {
        return server.store();
    }

    /** The user whose userName and token this request carries; "1002" when they name none. */
    public Store.User user() throws StaleLogin {
        Store.User user = server.store().session(get("userName"), get("token"));
        if (user == null) {
            throw new StaleLogin();
        }
        return user;
    }

    /** A solid-colour PNG image as a reply. */
    public static Raw png(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw(out.toByteArray(), "image/png");
    }

    /** An HTML page whose heading is its title, followed by the body. */
    public static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
                + "</body></html>";
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = reply("0000", "成功");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public static Map<String, Object> fail(String code, String msg) {
        return reply(code, msg);
    }

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
