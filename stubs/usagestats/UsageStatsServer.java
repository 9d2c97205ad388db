// Stand-in for the usage-stats web service the app posts to (not reachable here): stores each well-formed batch.
package usagestats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A local HTTP server taking the JSON batches of SelectionActivity.syncUsageStats on any path: a
 * POST with content type application/json whose body is a non-empty array of route objects, each
 * with srcId and dstId (integers), fav and active (booleans), osIdentifier, appVer and
 * lastModifiedTS (strings), and jxIdLst and jxStrLst (strings, left out when null). A well-formed
 * batch is stored (kept in memory, and appended as one line to the store file when one is given)
 * and answered "SUCCESS"; anything else is answered with status 400 and an error text.
 */
public class UsageStatsServer {
    private final File storeFile;
    private final List<String> batches = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public UsageStatsServer() {
        this(null);
    }

    public UsageStatsServer(File storeFile) {
        this.storeFile = storeFile;
    }

    /** Starts on the loopback address; port 0 takes any free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The stored batches, each as its JSON array text, in the order received. */
    public List<String> getBatches() {
        synchronized (batches) {
            return new ArrayList<String>(batches);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String error = null;
            String body = readBody(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-type");
            JSONArray batch = null;
            if (!"POST".equals(exchange.getRequestMethod())) {
                error = "ERROR: POST expected";
            } else if (contentType == null || !contentType.toLowerCase().startsWith("application/json")) {
                error = "ERROR: content type application/json expected";
            } else {
                try {
                    batch = new JSONArray(body);
                    error = checkBatch(batch);
                } catch (JSONException e) {
                    error = "ERROR: not a JSON array: " + e.getMessage();
                }
            }
            if (error == null) {
                store(batch.toString());
                reply(exchange, 200, "SUCCESS");
            } else {
                reply(exchange, 400, error);
            }
        } finally {
            exchange.close();
        }
    }

    /** Returns null for a well-formed batch, else what is wrong with it. */
    private static String checkBatch(JSONArray batch) {
        if (batch.length() == 0) {
            return "ERROR: empty batch";
        }
        for (int i = 0; i < batch.length(); i++) {
            Object item = batch.opt(i);
            if (!(item instanceof JSONObject)) {
                return "ERROR: entry " + i + " is not an object";
            }
            JSONObject route = (JSONObject) item;
            for (String key : new String[] {"srcId", "dstId"}) {
                if (!(route.opt(key) instanceof Integer || route.opt(key) instanceof Long)) {
                    return "ERROR: entry " + i + " needs an integer " + key;
                }
            }
            for (String key : new String[] {"fav", "active"}) {
                if (!(route.opt(key) instanceof Boolean)) {
                    return "ERROR: entry " + i + " needs a boolean " + key;
                }
            }
            for (String key : new String[] {"osIdentifier", "appVer", "lastModifiedTS"}) {
                if (!(route.opt(key) instanceof String)) {
                    return "ERROR: entry " + i + " needs a string " + key;
                }
            }
            for (String key : new String[] {"jxIdLst", "jxStrLst"}) {
                if (route.has(key) && !(route.opt(key) instanceof String)) {
                    return "ERROR: entry " + i + " has a " + key + " that is not a string";
                }
            }
        }
        return null;
    }

    private void store(String batch) throws IOException {
        batches.add(batch);
        if (storeFile != null) {
            synchronized (this) {
                try (Writer writer = new FileWriter(storeFile, StandardCharsets.UTF_8, true)) {
                    writer.write(batch + "\n");
                }
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: port [store file]. Runs until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File store = args.length > 1 ? new File(args[1]) : null;
        int bound = new UsageStatsServer(store).start(port);
        System.out.println("Usage-stats server on http://127.0.0.1:" + bound + "/"
                + (store != null ? " storing to " + store : ""));
    }
}
