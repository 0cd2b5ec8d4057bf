// Stand-in for the app's web backend (BuildConfig.My_api, not reachable here): a loopback HTTP
// server acting as the HTTP proxy for the app's host, answering from the records in backend/.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {
    private static final String BASE = "/apps/maker/UVVideo/";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();
    private static int port;

    /** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() {
        if (port == 0) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendStub::handle);
                // The server's dispatcher thread takes the daemon flag of the thread that starts
                // it, so the server does not keep the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                port = server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // Proxied requests carry absolute URIs: route on the path alone.
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith(BASE) ? path.substring(BASE.length()) : "";
            boolean post = exchange.getRequestMethod().equals("POST");
            if (post && name.equals("addmob_admin/api.php")) {
                ads(exchange);
            } else if (post && name.equals("getAllCategory")) {
                JsonObject request = GSON.fromJson(body(exchange), JsonObject.class);
                sendJson(exchange, msg(forApp("categories.json", request)));
            } else if (post && name.equals("getCatVideo")) {
                videos(exchange);
            } else if (exchange.getRequestMethod().equals("GET") && name.startsWith("media/")) {
                media(exchange, name.substring("media/".length()));
            } else {
                send(exchange, 404, null, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static void ads(HttpExchange exchange) throws IOException {
        String packageName = multipart(exchange).get("package_name");
        // A test may put another record list (JSON) in the property backend.ads.
        String records = System.getProperty("backend.ads");
        for (JsonElement record : records != null ? GSON.fromJson(records, JsonArray.class) : json("ads.json", JsonArray.class)) {
            if (record.getAsJsonObject().get("package_name").getAsString().equals(packageName)) {
                sendJson(exchange, record);
                return;
            }
        }
        send(exchange, 404, null, new byte[0]);
    }

    private static void videos(HttpExchange exchange) throws IOException {
        JsonObject request = GSON.fromJson(body(exchange), JsonObject.class);
        String cat = request.get("cat").getAsString();
        String term = cat.toLowerCase(Locale.ROOT);
        JsonArray matches = new JsonArray();
        for (JsonElement video : forApp("videos.json", request)) {
            JsonObject v = video.getAsJsonObject();
            if (v.get("category").getAsString().equals(cat)
                    || v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(term)) {
                matches.add(v);
            }
        }
        JsonArray page = new JsonArray();
        int from = (request.get("page").getAsInt() - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < matches.size() && i < from + PAGE_SIZE; i++) {
            page.add(matches.get(i));
        }
        sendJson(exchange, msg(page));
    }

    private static void media(HttpExchange exchange, String file) throws IOException {
        byte[] bytes = resource("media/" + file);
        if (bytes == null) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = ext.equals("png") ? "image/png"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    /** The list kept for the request's "app" in a file keyed by app; empty for an unknown app. */
    private static JsonArray forApp(String file, JsonObject request) {
        JsonElement list = json(file, JsonObject.class).get(request.get("app").getAsString());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static JsonObject msg(JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.add("msg", list);
        return reply;
    }

    /** The text fields of a multipart/form-data body, by name. */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?")
                .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            return fields;
        }
        Pattern fieldName = Pattern.compile("(?i)content-disposition:[^\r\n]*\\bname=\"([^\"]*)\"");
        for (String part : body(exchange).split("--" + Pattern.quote(boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = fieldName.matcher(part);
            if (headersEnd >= 0 && name.find() && name.start() < headersEnd) {
                String value = part.substring(headersEnd + 4);
                fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return fields;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static <T> T json(String file, Class<T> type) {
        return GSON.fromJson(new String(resource(file), StandardCharsets.UTF_8), type);
    }

    /** A data file from the test class path, or null when there is none. */
    private static byte[] resource(String name) {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }
}
