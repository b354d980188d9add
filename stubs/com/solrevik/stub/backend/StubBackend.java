package com.solrevik.stub.backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's outside HTTP servers (the base URLs of the *ServerUrl classes, which the
 * system property xjp.backend points here). JDK HttpServer on 127.0.0.1, port from system property
 * xjp.backend.port (default 18080). A request goes to the handler registered for the end of its
 * path, so the code's own paths stay as they are. It serves the quote server list itself; other
 * parts register their handlers in {@link #routes()}, one line each. Requests are served side by side, as by the
 * real servers, so a handler that takes its time holds up no other request.
 */
public class StubBackend {

    public static final int DEFAULT_PORT = 18080;

    private final Map<String, HttpHandler> handlers = new LinkedHashMap<>();
    /** Method and URI (path and query) of each request served, oldest first (for tests). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService threads;

    public static void main(String[] args) throws IOException {
        int port = new StubBackend().start(Integer.getInteger("xjp.backend.port", DEFAULT_PORT));
        System.out.println("StubBackend listening on 127.0.0.1:" + port);
    }

    private void routes() {
        handle("getIp.gbms", StubBackend::quoteServers);
        LoginHandlers.register(this);
        PersonalCenterHandlers.register(this);
        HomeHandlers.register(this);
        IndicatorHandlers.register(this);
        new FavoriteHandlers().register(this);
        ShopHandlers.register(this);
        HunterHandlers.register(this);
        RemoteHandlers.register(this);
        NewsHandlers.register(this);
        new RobotHandlers().register(this);
        MarketHandlers.register(this);
        OldAccountHandlers.register(this);
        SchoolHandlers.register(this);
        ForumHandlers.register(this);
        F10Handlers.register(this);
        StartHandlers.register(this);
    }

    /** Registers a handler for the paths that end with the given one. */
    public void handle(String pathEnd, HttpHandler handler) {
        synchronized (handlers) {
            handlers.put(pathEnd, handler);
        }
    }

    /** The port that the first start(0) picked, and the stand-in that listens now. */
    private static int pickedPort;
    private static StubBackend running;

    /**
     * Binds 127.0.0.1:port and returns the bound port. 0 picks a free port the first time and the same port after
     * that, in place of the stand-in started before, since the app's HTTP clients keep the address they were built with.
     */
    public int start(int port) throws IOException {
        routes();
        if (port == 0) port = pickedPort;
        if (running != null) running.stop();
        running = this;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        if (pickedPort == 0) pickedPort = server.getAddress().getPort();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            String path = exchange.getRequestURI().getPath();
            HttpHandler found = null;
            synchronized (handlers) {
                for (Map.Entry<String, HttpHandler> h : handlers.entrySet()) {
                    if (found == null && path.endsWith(h.getKey())) found = h.getValue();
                }
            }
            if (found != null) found.handle(exchange);
            else reply(exchange, 404, "no handler for " + path);
        });
        threads = Executors.newCachedThreadPool();
        server.setExecutor(threads);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            threads.shutdown();
        }
        server = null;
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * QuoteServerUtil's server list: JSON {"domains":[{domainName, port, isDefault}]} naming the
     * stand-in quote server on this machine, 3DES-encrypted (CBC, PKCS5) and Base64-encoded with
     * the key and vector the client decrypts it with.
     */
    static void quoteServers(HttpExchange exchange) throws IOException {
        int port = Integer.getInteger("xjp.quote.port", 18090);
        String json = "{\"domains\":[{\"domainName\":\"127.0.0.1\",\"port\":" + port + ",\"isDefault\":1}]}";
        try {
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec("YOUR_24_BYTE_DESEDE_KEY!".getBytes())),
                    new IvParameterSpec("13h%$.d8".getBytes()));
            reply(exchange, 200, Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
