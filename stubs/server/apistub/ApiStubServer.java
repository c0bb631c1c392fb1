// Stand-in of the app's API server for tests and local runs (not the real server). It answers the
// endpoints of app/api/ApiService.java under <root>/api/v1/ (the app's Retrofit base URL form),
// serves generated PNG images under <root>/img/, loads its data from apistub/data.json and keeps
// what clients send in memory. Built on the JDK's HttpServer and Gson only.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ApiStubServer {

    private static final String API = "/api/v1/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state = new State();
    private final Endpoints endpoints;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiStubServer(int port) throws IOException {
        Data data = Data.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        endpoints = new Endpoints(data, state, rootUrl());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port given (0: a free one). */
    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL for the app's Retrofit: ApiService paths have no leading '/', so it ends with one. */
    public String baseUrl() { return rootUrl() + API.substring(1); }

    /** Where images and share links live, e.g. http://127.0.0.1:1234/ */
    public String rootUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- what the server holds, for tests ----------------------------------------------------

    public State.User userByEmail(String email) { synchronized (endpoints) { return state.byEmail(email); } }

    /** The anonymous user registered with this device uuid. */
    public State.User userByUuid(String uuid) { synchronized (endpoints) { return state.byUuid(uuid); } }

    public List<State.User> users() { synchronized (endpoints) { return new ArrayList<>(state.users.values()); } }

    public List<State.Item> shoppingList(State.User user) {
        synchronized (endpoints) { return new ArrayList<>(user.items); }
    }

    /** The last page the user reported for a leaflet (PUT user/leaflets), or null. */
    public Integer leafletPage(State.User user, int leafletId) {
        synchronized (endpoints) {
            State.Progress p = user.progress.get(leafletId);
            return p == null ? null : p.lastPage;
        }
    }

    /** notification id -> state (0 NEW, 1 VIEWED, 2 READ) as set by the user; unset ones are NEW. */
    public Map<Integer, Integer> notificationStates(State.User user) {
        synchronized (endpoints) { return new HashMap<>(user.notificationStates); }
    }

    public List<State.ContactMessage> contactMessages() { synchronized (endpoints) { return state.contacts(); } }

    /** "METHOD /path?query" of every request received, in order. */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                Map<String, String> q = form(rawQuery);
                image(ex, path, size(q.get("w")), size(q.get("h")));
                return;
            }
            // the consent board's TCF answer (app/tcf/TcfConsentApi) lies under the server's root
            boolean tcf = path.matches("/api/[^/]+/v1\\.0/tcf");
            if (!path.startsWith(API) && !tcf) {
                send(ex, 404, new Endpoints.ApiError(404, 404, "Nieznany adres " + path).body());
                return;
            }
            Map<String, String> params = form(rawQuery);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            JsonElement json = null;
            if (type != null && type.contains("application/x-www-form-urlencoded")) params.putAll(form(text));
            else if (!text.isBlank()) json = parseJson(text);
            Endpoints.Request request = new Endpoints.Request(method, path.substring(tcf ? 1 : API.length()),
                    ex.getRequestHeaders().getFirst("Authorization"), params, json);
            Endpoints.Reply reply = endpoints.dispatch(request);
            send(ex, reply.status, reply.body);
        } catch (Endpoints.ApiError e) {
            send(ex, e.status, e.body());
        } catch (RuntimeException e) {
            send(ex, 500, new Endpoints.ApiError(500, 500, String.valueOf(e)).body());
        } finally {
            ex.close();
        }
    }

    private static JsonElement parseJson(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new Endpoints.ApiError(400, 400, "Nieprawidłowy JSON");
        }
    }

    private void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Decodes a query string or a form body; a name without '=' gets "". */
    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- images -------------------------------------------------------------------------------

    private static int size(String v) {
        try { return v == null ? 64 : Math.max(1, Math.min(1200, Integer.parseInt(v))); }
        catch (NumberFormatException e) { return 64; }
    }

    /** A one-colour PNG whose colour comes from the file name, so each image looks distinct. */
    private static void image(HttpExchange ex, String path, int w, int h) throws IOException {
        byte[] png = png(w, h, path.hashCode() & 0xFFFFFF | 0x404040);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(png); }
    }

    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);   // raw[row] = 0: no filter
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Starts on the port given (or a free one), prints the base URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        ApiStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
