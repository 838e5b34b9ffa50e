/*
 * Stand-in for the shop's backend server, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) with in-memory state seeded from stubs/shop-data.json. It
 * serves every endpoint of services.retroFit.ApiInterface and every services.Constant URL with
 * the JSON keys the app reads: "status" is the string "true"/"false", the message key is
 * "Message". Access keys are sessions; login binds one to a user. See ShopApi for the endpoints.
 *
 * Start it alone:   mvn -q test-compile exec:java -Dexec.mainClass=shop.ShopServer -Dexec.classpathScope=test [-Dexec.args=PORT]
 * Tests call ShopServer.startForTests() once per run: a free loopback port, and the app's
 * settings "shop.url" and "payment.url" pointed at it.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {

    static final Gson GSON = new Gson();

    private final HttpServer server;
    public final ShopApi api;

    public ShopServer(int port, JsonObject data) throws IOException {
        api = new ShopApi(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static JsonObject loadData() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "shop-data.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private static ShopServer forTests;

    /** Starts one server for the whole test run and points the app's settings at it. */
    public static synchronized ShopServer startForTests() throws IOException {
        if (forTests == null) {
            forTests = new ShopServer(0, loadData());
            forTests.start();
            String base = "http://127.0.0.1:" + forTests.port() + "/";
            System.setProperty("shop.url", base);
            System.setProperty("payment.url", base);
        }
        return forTests;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer shop = new ShopServer(port, loadData());
        shop.start();
        System.out.println("Shop server on http://127.0.0.1:" + shop.port() + "/");
    }

    /** One request: method, path, query and form parameters, JSON body; form holds the form body's alone. */
    static class Req {
        String method;
        String path;
        String base;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;

        String p(String key) {
            if (params.containsKey(key)) {
                return params.get(key);
            }
            if (json != null && json.has(key) && !json.get(key).isJsonNull()) {
                return json.get(key).getAsString();
            }
            return null;
        }
    }

    /** A reply that is not JSON: a page, an image, a PDF or a redirect. */
    static class Raw {
        int code = 200;
        String type;
        byte[] body;
        String location;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            req.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            parse(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("application/x-www-form-urlencoded")) {
                parse(text, req.form);
                req.params.putAll(req.form);
            } else if (text.startsWith("{")) {
                req.json = new JsonParser().parse(text).getAsJsonObject();
            }
            Object reply = api.route(req);
            if (reply instanceof Raw) {
                Raw raw = (Raw) reply;
                if (raw.location != null) {
                    ex.getResponseHeaders().add("Location", raw.location);
                }
                if (raw.type != null) {
                    ex.getResponseHeaders().add("Content-Type", raw.type);
                }
                send(ex, raw.code, raw.body == null ? new byte[0] : raw.body);
            } else {
                ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("{\"status\":\"false\",\"Message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
