// Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
// com.sun.net.httpserver, with Gson) on this machine's loopback that answers the app's Retrofit
// endpoints (model/api) with the envelope ApiResponse{code, body, msg} ("1" = ok). Its state lives in
// memory, loaded from seed.json beside this file (ServerState); every answer is computed from that
// state and the request. Endpoints that need a login answer NO_SESSION ("4004", a code the app's
// TopRespConsumer treats as logged out) to a request without a valid "token" header.
//
// In a test: StandInServer server = new StandInServer().start(port); start() sets the system property
// cxiao.server.url (AppComponent's setting for every base URL) to baseUrl(); reset() restores the
// seed's state; stop() ends it. The app's HTTP clients keep the base URL they were built with, so
// tests in one JVM share a port (or one server).
// Standalone: java -cp ... com.lorrevia.cxiao.server.StandInServer [port] [seed.json]
package com.lorrevia.cxiao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StandInServer {

    /** Port for main() when no argument gives one. */
    public static final String PORT_PROPERTY = "cxiao.server.port";
    /** Set to baseUrl() while a server runs, cleared by stop(). */
    public static final String URL_PROPERTY = "cxiao.server.url";
    /** "true" logs each request to System.err. */
    public static final String LOG_PROPERTY = "cxiao.server.log";

    /** One endpoint: computes the reply from the state and the request. */
    public interface Endpoint {
        StandInReply handle(ServerState state, StandInRequest request);
    }

    private static final class Route {
        final String method;
        final boolean needsSession;
        final Endpoint endpoint;

        Route(String method, boolean needsSession, Endpoint endpoint) {
            this.method = method;
            this.needsSession = needsSession;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** Endpoints for every path under a prefix (H5 pages, files), tried when no exact path matches. */
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private final String seedPath;
    private final Object lock = new Object();
    private ServerState state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private ExecutorService executor;

    /** Loads the seed named by -Dcxiao.server.seed, else the project's stubs/.../server/seed.json. */
    public StandInServer() throws IOException {
        this(System.getProperty(ServerState.SEED_PROPERTY));
    }

    public StandInServer(String seedPath) throws IOException {
        this.seedPath = seedPath;
        state = ServerState.load(seedPath);
        AuthEndpoints.register(this);
        UserEndpoints.register(this);
        SystemEndpoints.register(this);
        GroupEndpoints.register(this);
        MessageEndpoints.register(this);
        FeedInteractionEndpoints.register(this);
        GroupManageEndpoints.register(this);
        SchoolEndpoints.register(this);
        VisibleTagEndpoints.register(this);
        PublishEndpoints.register(this);
        UploadEndpoints.register(this);
        PaymentEndpoints.register(this);
        H5Endpoints.register(this);
        FileEndpoints.register(this);
        SmsEndpoints.register(this);
        AccountEndpoints.register(this);
        ProfileEndpoints.register(this);
        WorkOrderEndpoints.register(this);
        AttendanceEndpoints.register(this);
        VoteEndpoints.register(this);
        PatrolEndpoints.register(this);
        CommendEndpoints.register(this);
        EvaluationEndpoints.register(this);
        LeaveEndpoints.register(this);
        HomeworkEndpoints.register(this);
    }

    /** Adds an endpoint; needsSession false for those the app tags no_token (login, version check). */
    public void route(String method, String path, boolean needsSession, Endpoint endpoint) {
        routes.put(path, new Route(method, needsSession, endpoint));
    }

    /** The endpoint registered for path, or null: an area that shares a path wraps it. */
    Endpoint endpoint(String path) {
        Route route = routes.get(path);
        return route == null ? null : route.endpoint;
    }

    /** Adds an endpoint for every path that starts with prefix (e.g. "/h5/"). */
    public void routePrefix(String method, String prefix, boolean needsSession, Endpoint endpoint) {
        prefixRoutes.put(prefix, new Route(method, needsSession, endpoint));
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public synchronized StandInServer start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                inFlight.incrementAndGet();
                try {
                    serve(exchange);
                } finally {
                    inFlight.decrementAndGet();
                }
            }
        });
        server.start();
        System.setProperty(URL_PROPERTY, baseUrl());
        return this;
    }

    /**
     * Drops every change and login: the state is loaded from the seed again. The port stays, so an
     * app whose HTTP clients were built on baseUrl() keeps reaching this server.
     */
    public void reset() throws IOException {
        ServerState fresh = ServerState.load(seedPath);
        synchronized (lock) {
            state = fresh;
        }
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** True while no request is being answered. */
    public boolean isIdle() {
        return inFlight.get() == 0;
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the base URL every app setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The login URL the app posts LoginRequest2 to (LoginViewModel's ".../auth/login"). */
    public String loginUrl() {
        return baseUrl() + "auth/login";
    }

    private void serve(HttpExchange exchange) throws IOException {
        StandInReply reply;
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        try {
            Route route = routes.get(path);
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (route == null && path.startsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                status = 404;
                reply = StandInReply.fail(StandInReply.NOT_FOUND, "no endpoint " + path);
            } else if (!route.method.equals(exchange.getRequestMethod())) {
                status = 405;
                reply = StandInReply.fail(StandInReply.BAD_REQUEST, route.method + " only: " + path);
            } else {
                StandInRequest request = StandInRequest.read(exchange, baseUrl());
                synchronized (lock) {
                    request.session = state.session(request.header("token"));
                    if (route.needsSession && request.session == null) {
                        reply = StandInReply.fail(StandInReply.NO_SESSION, "not logged in or login expired");
                    } else {
                        reply = route.endpoint.handle(state, request);
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = StandInReply.fail(StandInReply.SERVER_ERROR, String.valueOf(e));
        }
        byte[] bytes = reply.raw != null ? reply.raw : gson.toJson(reply.toJson()).getBytes(StandardCharsets.UTF_8);
        if (reply.raw != null) {
            status = reply.rawStatus;
        }
        if ("true".equals(System.getProperty(LOG_PROPERTY))) {
            System.err.println("stand-in " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " -> " + status + " code " + reply.code);
        }
        exchange.getResponseHeaders().set("Content-Type",
                reply.raw != null ? reply.rawType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** For tests: the SMS code last issued to the mobile (SmsEndpoints), or null. */
    public String smsCode(String mobile) {
        synchronized (lock) {
            return state.smsCodes.get(mobile);
        }
    }

    /**
     * For tests, in place of the WeChat service: a new auth code that names the WeChat account
     * unionId, as the code WeChat hands the app after the user allowed sign-in.
     */
    public String wechatAuthCode(String unionId) {
        String code = "wx" + java.util.UUID.randomUUID().toString().replace("-", "");
        synchronized (lock) {
            state.wechatCodes.put(code, unionId);
        }
        return code;
    }

    /** For tests: the top-up orders /payment/deposit made, as "orderNo userUniqueId totalAmount state". */
    public java.util.List<String> payOrders() {
        java.util.List<String> list = new java.util.ArrayList<>();
        synchronized (lock) {
            for (com.google.gson.JsonObject o : state.payOrders) {
                list.add(ServerState.str(o, "orderNo") + " " + ServerState.str(o, "userUniqueId") + " "
                        + ServerState.str(o, "totalAmount") + " " + ServerState.str(o, "state"));
            }
        }
        return list;
    }

    /**
     * For tests: the stand-in's data gains an Android release (VersionApi /version/check reports the
     * newest one); updateType "12" marks a forced update.
     */
    public void publishVersion(String mainVersionNo, int childVersionNo, String updateType, String description) {
        com.google.gson.JsonObject v = new com.google.gson.JsonObject();
        v.addProperty("clientType", "android");
        v.addProperty("mainVersionNo", mainVersionNo);
        v.addProperty("childVersionNo", String.valueOf(childVersionNo));
        v.addProperty("updateType", updateType);
        v.addProperty("description", description);
        v.addProperty("fileId", "app/android-" + mainVersionNo + ".apk");
        synchronized (lock) {
            state.versions().add(v);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 8080);
        String seed = args.length > 1 ? args[1] : System.getProperty(ServerState.SEED_PROPERTY);
        StandInServer server = new StandInServer(seed).start(port);
        System.out.println("stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
