/*
 * Serves JSON over loopback HTTP and HTTPS from one handler, using the seed text, a member.png
 * beside it and a JKS keystore for TLS. handle collapses repeated slashes and returns the photo
 * for /media/ paths that Records knows. Otherwise it takes only POSTs under /endpoint/; every
 * endpoint except login/ must resolve its Authorization header to a user or gets a 401. A
 * RuntimeException while parsing or routing becomes a 400 ERROR. startFresh binds the servers once
 * per JVM and swaps in freshly seeded Records on each call.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend stand-in (the cooperative's real backend can't be had here): one process that answers
 * the app's endpoints over http on port 80 and https on port 443, for every host name the app
 * uses, from the records that Records keeps in memory. See shared/backend-api.md.
 *
 * Start it on its own with the README's command; tests call startFresh().
 */
public class Backend implements HttpHandler {

    private static final String PREFIX = "/endpoint/";
    private static final Gson GSON = new Gson();

    private static Backend running;

    private final String seed;
    private final byte[] memberPhoto;
    private volatile Records records;

    Backend(String seed, byte[] memberPhoto) {
        this.seed = seed;
        this.memberPhoto = memberPhoto;
        this.records = new Records(seed);
    }

    public static void main(String[] args) throws Exception {
        start(System.getProperty("backend.keystore"), System.getProperty("backend.seed"), 80, 443);
        System.out.println("Backend stand-in listening on 127.0.0.1:80 (http) and :443 (https)");
    }

    /**
     * Starts the stand-in once per JVM, from the keystore and seed named by the system properties
     * backend.keystore and backend.seed, and gives it its seeded records again on every call.
     */
    public static synchronized void startFresh() throws Exception {
        if (running == null) {
            running = start(System.getProperty("backend.keystore"), System.getProperty("backend.seed"), 80, 443);
        }
        running.records = new Records(running.seed);
    }

    static Backend start(String keystore, String seed, int httpPort, int httpsPort) throws Exception {
        Path seedPath = Paths.get(seed);
        Backend backend = new Backend(new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8),
                Files.readAllBytes(seedPath.resolveSibling("member.png")));
        InetSocketAddress loopback = new InetSocketAddress("127.0.0.1", httpPort);

        HttpServer http = HttpServer.create(loopback, 0);
        http.createContext("/", backend);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", backend);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        return backend;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/media/")) {
                boolean known = records.hasImage(path);
                send(exchange, known ? 200 : 404, known ? memberPhoto : new byte[0], "image/png");
                return;
            }
            if (!path.startsWith(PREFIX) || !"POST".equals(exchange.getRequestMethod())) {
                sendJson(exchange, 404, error("Not found"));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String endpoint = path.substring(PREFIX.length());
            if (endpoint.equals("login/")) {
                sendJson(exchange, 200, records.login(request));
                return;
            }
            JsonObject user = records.userForToken(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                sendJson(exchange, 401, error("Invalid token."));
                return;
            }
            sendJson(exchange, 200, route(endpoint, request, user));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error("Bad request: " + e.getMessage()));
        }
    }

    private JsonElement route(String endpoint, JsonObject request, JsonObject user) {
        switch (endpoint) {
            case "member/list/":
                return records.members(request, user);
            case "member/register/":
                return records.registerMember(request, user);
            case "collection/create/":
                return records.createCollection(request, user);
            case "collection/list/":
                return records.collections(request, user);
            case "item/list/":
                return records.items();
            case "order/create/":
                return records.createOrder(request, user);
            case "order/list/":
                return records.orders(request, user);
            case "training/list/":
                return records.trainings(request, user, null);
            case "training/create/":
                return records.saveTraining(request, user);
            default:
                if (endpoint.matches("training/update/\\d+/")) {
                    return records.trainings(request, user, endpoint.split("/")[2]);
                }
                return error("Not found");
        }
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ERROR");
        answer.addProperty("response", message);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        send(exchange, code, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
