// Stand-in for the app's REST back end and its sign-in service (stub server): one HTTPS server on
// 127.0.0.1:443 for every *.example host the app names and the app store's play.google.com (the
// JVM's hosts file maps them here).
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts and stops the server, and routes each request by method and path to the handler of its
 * area. Routes marked as needing a token answer 401 unless the request carries
 * "Authorization: Bearer &lt;token&gt;" of an open session.
 */
public final class StubServer {
    /** Keystore made by build/prepare.sh; override with -Dstubs.keystore=… */
    public static final String DEFAULT_KEYSTORE = "target/stubs.jks";
    /** Seed data; override with -Dstubs.seed=… */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    public static final int PORT = 443;

    /** A route's work. */
    public interface Route {
        void handle(Call call) throws Exception;
    }

    private static StubServer running;

    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> needsToken = new LinkedHashMap<>();
    private final Map<String, Route> folders = new LinkedHashMap<>();
    private HttpsServer server;
    private ExecutorService executor;

    private StubServer(Store store) {
        this.store = store;
        new AccountHandler(store).register(this);
        new SystemHandler(store).register(this);
        new OrganizationHandler(store).register(this);
        new EmployeeHandler(store).register(this);
        new TemplateHandler(store).register(this);
        new NewsHandler(store).register(this);
        new IsmacHandler(store).register(this);
        new JournalHandler(store).register(this);
        new NotificationHandler(store).register(this);
        new ContactHandler(store).register(this);
        new TaskHandler(store).register(this);
        new StringeeHandler().register(this);
        new LateInEarlyOutHandler(store).register(this);
        new OvertimeHandler(store).register(this);
        new LeaveHandler(store).register(this);
        new BusinessTripHandler(store).register(this);
        new SalaryHandler(store).register(this);
        new EssHandler(store).register(this);
        new BlockedUserHandler(store).register(this);
        new FeedbackHandler(store).register(this);
        new BirthdaySmsHandler(store).register(this);
        new AvatarHandler(store).register(this);
        new SelfServiceHandler(store).register(this);
        new DocumentHandler(store).register(this);
        new OpportunityHandler(store).register(this);
        new AssetHandler(store).register(this);
        new DashboardHandler(store).register(this);
        new NewsCategoryHandler(store).register(this);
        new GiftHandler(store).register(this);
        new EmotionHandler(store).register(this);
        new StatisticHandler(store).register(this);
        new TrainingHandler(store).register(this);
        new TaskReportHandler(store).register(this);
        FinanceHandler finance = new FinanceHandler(store);
        finance.register(this);
        new AccountingLookupHandler(store, finance).register(this);
        new AssistantHandler(store).register(this);
        MediaHandler.register(store, this);
        new JournalImageHandler(store).register(this);
        new InHouseDashboardHandler(store).register(this);
        new CommentThreadHandler(store).register(this);
        new StoreHandler(store).register(this);
        new StickerHandler().register(this);
    }

    /**
     * Adds a route. method is GET, POST, DELETE … or "*" for any; path has no leading slash and
     * is matched without regard to case.
     */
    public void route(String method, String path, boolean tokenNeeded, Route route) {
        String key = method.toUpperCase() + " " + path.toLowerCase();
        if (routes.put(key, route) != null) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        needsToken.put(key, tokenNeeded);
    }

    /**
     * Adds a GET route, needing no token, for every path under the folder (no leading slash,
     * matched without regard to case); routes of whole paths come first.
     */
    public void folder(String folder, Route route) {
        folders.put(folder.toLowerCase() + "/", route);
    }

    /**
     * Starts the server with the keystore and seed named by the system properties, or the
     * defaults. Does nothing when it is already running.
     */
    public static synchronized void start() throws Exception {
        start(Path.of(System.getProperty("stubs.keystore", DEFAULT_KEYSTORE)),
                Path.of(System.getProperty("stubs.seed", DEFAULT_SEED)));
    }

    /**
     * Starts the server with fresh data from the seed file.
     */
    public static synchronized void start(Path keystore, Path seed) throws Exception {
        if (running != null) {
            return;
        }
        StubServer s = new StubServer(new Store(seed));
        s.listen(keystore);
        running = s;
    }

    /**
     * Stops the server; its data is dropped.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The running server's data, for tests that add or read records.
     */
    public static synchronized Store store() {
        return running == null ? null : running.store;
    }

    private void listen(Path keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.address", "127.0.0.1"), PORT), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // chat files (binary bodies) go to the chat server stand-in's upload handler
        server.createContext("/file/", new chatserver.FileHandler());
        server.createContext("/", exchange -> {
            try {
                Call call = new Call(exchange);
                dispatch(call);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Map<String, Object> err = new LinkedHashMap<>();
                    err.put("Message", "An error has occurred.");
                    err.put("ExceptionMessage", String.valueOf(e));
                    byte[] bytes = Json.write(err).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(500, bytes.length);
                    exchange.getResponseBody().write(bytes);
                } catch (Exception ignored) {
                    // the reply was already under way
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private void dispatch(Call call) throws Exception {
        String key = call.method + " " + call.path;
        Route route = routes.get(key);
        if (route == null) {
            key = "* " + call.path;
            route = routes.get(key);
        }
        if (route == null && "GET".equals(call.method)) {
            for (Map.Entry<String, Route> folder : folders.entrySet()) {
                if (call.path.startsWith(folder.getKey())) {
                    folder.getValue().handle(call);
                    return;
                }
            }
        }
        if (route == null) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("Message", "No HTTP resource was found that matches the request URI '" + call.path + "'.");
            call.send(404, err);
            return;
        }
        if (needsToken.get(key)) {
            String auth = call.header("Authorization");
            String token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
            Map<String, Object> user = store.sessionUser(token);
            if (user == null) {
                Map<String, Object> err = new LinkedHashMap<>();
                err.put("Message", "Authorization has been denied for this request.");
                call.send(401, err);
                return;
            }
            call.user = user;
            call.token = token;
        }
        route.handle(call);
    }

    /**
     * Runs the server until the process is stopped. Arguments: [keystore [seed]].
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("stubs.keystore", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("stubs.seed", args[1]);
        }
        start();
        System.out.println("Stub server listening on https://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
