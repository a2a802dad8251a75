package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's web backend, which can't be had here. A JDK HTTP server on loopback,
 * reached through the JVM's proxy setting: it routes each request by the last segment of its
 * path, whatever the host. State lives in memory, seeded from seed.json beside this file; every
 * reply is computed from the request and that state.
 */
public class StandInServer {

    /** One endpoint: returns the reply text, or bytes for a file. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    private final Map<String, Route> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final JsonObject state;
    private final HttpServer http;
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicLong lastRequest = new AtomicLong();
    private final AtomicLong counter = new AtomicLong(1000);

    private static StandInServer running;

    public StandInServer(int port) throws Exception {
        state = new JsonObject();
        reset();
        StartRoutes.register(this);
        RechargeRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        CardRoutes.register(this);
        StatementRoutes.register(this);
        ProfileRoutes.register(this);
        OfferRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the one server of this JVM and points plain-HTTP traffic at it. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer(0);
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return running;
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : new java.util.ArrayList<>(state.keySet())) {
            state.remove(key);
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            state.add(entry.getKey(), entry.getValue());
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void route(String endpoint, Route route) {
        routes.put(endpoint, route);
    }

    /** True while a request is being answered. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    public long lastRequestMillis() {
        return lastRequest.get();
    }

    /** A fresh number, for ids, order numbers and OTPs. */
    public long next() {
        return counter.incrementAndGet();
    }

    /** A fresh four-digit OTP. */
    public String otp() {
        return String.valueOf(1000 + (int) (Math.random() * 9000));
    }

    public JsonArray table(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The member whose card, spaces left out, is the given one; null if none. */
    public JsonObject member(String card) {
        return find("members", "smartCard", card);
    }

    /** The first row of a table whose field equals the value, spaces left out on both sides. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && strip(row.get(field).getAsString()).equalsIgnoreCase(strip(value))) {
                return row;
            }
        }
        return null;
    }

    public static String strip(String s) {
        return s == null ? "" : s.replace(" ", "").replace("+", "");
    }

    private void handle(HttpExchange exchange) {
        inFlight.incrementAndGet();
        lastRequest.set(System.currentTimeMillis());
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(exchange.getRequestBody());
            Call call = new Call(this, exchange.getRequestMethod(), path, endpoint, exchange.getRequestURI().getRawQuery(), body,
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            Route route = routes.get(endpoint);
            Object reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = "no such call: " + endpoint;
            } else {
                synchronized (this) {
                    reply = route.answer(call);
                }
            }
            byte[] out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? call.contentType : "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] out = ("server error: " + t).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, out.length);
                exchange.getResponseBody().write(out);
            } catch (Exception ignored) {
            }
            exchange.close();
        } finally {
            lastRequest.set(System.currentTimeMillis());
            inFlight.decrementAndGet();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Runs the stand-in by itself: java standin.StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://localhost:" + server.port() + "/ (use it as the http proxy)");
    }
}
