/*
 * Stand-in for the app's servers: the backend (backend.example), the panel (panel.example) and
 * the Xtream hosts named in data.json, on the JDK's HttpServer at 127.0.0.1. Requests arrive as
 * /<host>/<path>, as ApiClient sends them while the system property player.server points here.
 * Its state lives in memory, seeded from data.json; every answer is computed from the request and
 * that state. A device turns paid only through a purchase token that the billing stand-in issued.
 */
package backend;

import billing.PurchaseClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    private static final int TRIAL_DAYS = 7;

    public final JsonObject data;
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0: any free one) and points the app's requests at it. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        System.setProperty("player.server", backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] hostAndPath = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        String host = hostAndPath[0];
        String path = hostAndPath.length > 1 ? hostAndPath[1] : "";
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject body = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        try {
            Answer answer = answer(host, path, query, body);
            send(exchange, answer.code, answer.text, answer.type);
        } catch (RuntimeException e) {
            send(exchange, 400, message(e.getMessage()).toString(), "application/json");
        }
    }

    private synchronized Answer answer(String host, String path, Map<String, String> query, JsonObject body) {
        String endpoint = host + "/" + path;
        switch (endpoint) {
            case "backend.example/api/vivo/device_info":
                return json(register(string(body, "device_id")));
            case "backend.example/api/vivo/purchase_check":
                if (!PurchaseClient.isIssued(string(body, "purchase_token"))) {
                    return new Answer(403, message("Purchase not verified").toString(), "application/json");
                }
                device(body).addProperty("paid", true);
                return json(message("Purchase verified"));
            case "backend.example/api/player/playlist_save":
                return json(savePlaylist(device(body), body));
            case "panel.example/api/player/dns":
                return json(data.get("dns"));
            case "panel.example/api/player/free_trial":
                return json(freeTrial(device(body)));
            case "panel.example/api/player/playlist_add":
                if (!body.has("client_validated") || !body.get("client_validated").getAsBoolean()) {
                    throw new IllegalArgumentException("Credentials not validated");
                }
                return json(savePlaylist(device(body), body));
            default:
                return xtream(host, path, query);
        }
    }

    private JsonObject register(String deviceId) {
        JsonObject device = devices.computeIfAbsent(deviceId, id -> {
            JsonObject created = new JsonObject();
            byte[] hash = sha256(id);
            StringBuilder mac = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                mac.append(i == 0 ? "" : ":").append(String.format("%02X", hash[i]));
            }
            created.addProperty("macAddress", mac.toString());
            created.addProperty("device_key", String.format("%06d", ((hash[6] & 0xff) << 16 | (hash[7] & 0xff) << 8 | (hash[8] & 0xff)) % 1000000));
            created.addProperty("first_seen", System.currentTimeMillis());
            created.addProperty("paid", false);
            created.add("urlList", new JsonArray());
            return created;
        });
        long daysUsed = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - device.get("first_seen").getAsLong());
        long daysLeft = Math.max(0, TRIAL_DAYS - daysUsed);
        JsonObject info = data.getAsJsonObject("app").deepCopy();
        info.add("macAddress", device.get("macAddress"));
        info.add("device_key", device.get("device_key"));
        info.add("isPaid", device.get("paid"));
        info.addProperty("trialDays", daysLeft);
        info.addProperty("is_trialEnded", daysLeft == 0);
        info.add("urlList", device.get("urlList").deepCopy());
        info.add("words", data.get("words"));
        return info;
    }

    private JsonObject savePlaylist(JsonObject device, JsonObject body) {
        JsonArray playlists = device.getAsJsonArray("urlList");
        JsonObject playlist = null;
        if (body.has("playlist_id")) {
            for (JsonElement saved : playlists) {
                if (saved.getAsJsonObject().get("listId").getAsString().equals(string(body, "playlist_id"))) {
                    playlist = saved.getAsJsonObject();
                }
            }
            if (playlist == null) {
                throw new IllegalArgumentException("Unknown playlist");
            }
        } else {
            playlist = new JsonObject();
            playlist.addProperty("listId", String.valueOf(ids.incrementAndGet()));
            playlists.add(playlist);
        }
        playlist.addProperty("name", string(body, "playlist_name"));
        playlist.addProperty("url", string(body, "playlist_url"));
        return message("Playlist saved");
    }

    /** A new test account on the first Xtream host, added to the device as its playlist. */
    private JsonObject freeTrial(JsonObject device) {
        String host = data.getAsJsonObject("xtream").keySet().iterator().next();
        JsonObject account = new JsonObject();
        account.addProperty("username", "trial" + ids.incrementAndGet());
        account.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
        data.getAsJsonObject("xtream").getAsJsonObject(host).getAsJsonArray("accounts").add(account);
        JsonObject playlist = new JsonObject();
        playlist.addProperty("playlist_name", "Free trial");
        playlist.addProperty("playlist_url", "http://" + host + "/get.php?username=" + string(account, "username")
                + "&password=" + string(account, "password") + "&type=m3u_plus&output=ts");
        return savePlaylist(device, playlist);
    }

    private Answer xtream(String host, String path, Map<String, String> query) {
        JsonObject server = data.getAsJsonObject("xtream").getAsJsonObject(host);
        if (server == null) {
            return new Answer(404, message("Not found").toString(), "application/json");
        }
        boolean authorized = false;
        for (JsonElement account : server.getAsJsonArray("accounts")) {
            authorized |= string(account.getAsJsonObject(), "username").equals(query.get("username"))
                    && string(account.getAsJsonObject(), "password").equals(query.get("password"));
        }
        // The login answer holds only user_info; a real panel of this API also sends server_info
        // beside it, so code that reads server_info gets nothing from this stub.
        if (path.equals("player_api.php") && !query.containsKey("action")) {
            JsonObject user = new JsonObject();
            user.addProperty("auth", authorized ? 1 : 0);
            if (authorized) {
                user.addProperty("username", query.get("username"));
                user.addProperty("status", "Active");
            }
            JsonObject answer = new JsonObject();
            answer.add("user_info", user);
            return json(answer);
        }
        if (path.endsWith(".m3u")) {
            authorized = true;
        } else if (!authorized || !(path.equals("player_api.php") || path.equals("get.php"))) {
            return new Answer(authorized ? 404 : 401, message(authorized ? "Not found" : "Invalid credentials").toString(), "application/json");
        }
        // Actions read only username, password and action; a real panel also filters these lists
        // by category_id, which this stub ignores.
        switch (path.equals("player_api.php") ? query.get("action") : "m3u") {
            case "get_live_streams":
                return json(server.get("live"));
            case "get_vod_streams":
                return json(server.get("vod"));
            case "get_series":
                return json(server.get("series"));
            case "m3u":
                // Only live streams are listed, each with a logo, group and name; an m3u_plus
                // playlist from a real panel also carries tvg-id and tvg-name tags and movie and
                // series entries, and the type and output parameters are ignored here.
                StringBuilder m3u = new StringBuilder("#EXTM3U\n");
                for (JsonElement element : server.getAsJsonArray("live")) {
                    JsonObject stream = element.getAsJsonObject();
                    // Stream links come out as host/live/id.ts, without the username and password
                    // path segments that a real panel puts between live and the stream id.
                    m3u.append("#EXTINF:-1 tvg-logo=\"").append(string(stream, "stream_icon"))
                            .append("\" group-title=\"").append(string(stream, "category_name")).append("\",")
                            .append(string(stream, "name")).append("\nhttp://").append(host).append("/live/")
                            .append(string(stream, "stream_id")).append(".ts\n");
                }
                return new Answer(200, m3u.toString(), "audio/x-mpegurl");
            default:
                throw new IllegalArgumentException("Unknown action");
        }
    }

    private JsonObject device(JsonObject body) {
        JsonObject device = devices.get(string(body, "device_id"));
        if (device == null) {
            throw new IllegalArgumentException("Unknown device");
        }
        return device;
    }

    private static String string(JsonObject object, String key) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            throw new IllegalArgumentException("Missing " + key);
        }
        return object.get(key).getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Answer json(JsonElement element) {
        return new Answer(200, element.toString(), "application/json");
    }

    private static void send(HttpExchange exchange, int code, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Answer {
        final int code;
        final String text;
        final String type;

        Answer(int code, String text, String type) {
            this.code = code;
            this.text = text;
            this.type = type;
        }
    }
}
