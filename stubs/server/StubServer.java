/*
 * Server stand-in for the app's own server, which can't be had: a small HTTP server on this
 * machine (127.0.0.1). It reads the multipart POST the app sends (or a GET's query), checks the
 * `sign` field as SignMd5Util computes it, answers "1002" where an endpoint needs a logged-in user
 * that the request does not name, and hands the call to the endpoint registered for its path.
 * Start: java server.StubServer [port]  (port also from -Dstub.port, default 8089).
 */
package server;

import com.google.gson.Gson;
import com.pay.common.util.DigestUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class StubServer {

    public static final int DEFAULT_PORT = 8089;
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Store store = new Store();
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        FrameworkEndpoints.register(this);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        LoanEndpoints.register(this);
        WorkLoanEndpoints.register(this);
        PersonalEndpoints.register(this);
        MoreEndpoints.register(this);
        MakeMoneyEndpoints.register(this);
        ReportEndpoints.register(this);
        AlrorexEndpoints.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Registers the endpoint that answers a path (the part of the URL after the host, no leading '/'). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            parseQuery(exchange.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", ""), fields, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            Object reply;
            synchronized (this) {
                if (fields.containsKey("sign") && !fields.get("sign").equals(sign(fields))) {
                    reply = Call.fail("1001", "签名错误");
                } else {
                    try {
                        reply = endpoint.handle(new Call(this, path, fields, files, exchange.getRequestHeaders(), body));
                    } catch (Call.StaleLogin e) {
                        reply = Call.fail("1002", "登录已失效，请重新登录");
                    }
                }
            }
            if (reply instanceof Call.Raw) {
                sendRaw(exchange, (Call.Raw) reply);
            } else if (reply instanceof String) {
                send(exchange, 200, "text/html; charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign SignMd5Util makes: md5 of name=value of every field but sign, sorted by name, plus the key. */
    static String sign(Map<String, String> fields) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        sorted.putAll(fields);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sorted.entrySet()) {
            if (!"sign".equals(field.getKey())) {
                text.append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return DigestUtil.md5(text.append(SIGN_KEY).toString());
    }

    /** Sends a whole file, or from the byte that a "Range: bytes=N-" header asks for (206). */
    private void sendRaw(HttpExchange exchange, Call.Raw raw) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (raw.body.length - 1) + "/" + raw.body.length);
            send(exchange, 206, raw.contentType, Arrays.copyOfRange(raw.body, Math.min(from, raw.body.length), raw.body.length));
        } else {
            send(exchange, raw.status, raw.contentType, raw.body);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> fields) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.put(name, content);
            } else {
                fields.put(name, new String(content, charset(headers)));
            }
            start = next;
        }
    }

    private static java.nio.charset.Charset charset(String headers) {
        int at = headers.toLowerCase().indexOf("charset=");
        return at < 0 ? StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(headers.substring(at + 8).split("[;\\s]")[0]);
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
