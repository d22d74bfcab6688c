package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad server, on 127.0.0.1 at a free port: /config answers the config and
 * campaigns of stubs/data (which a test may change first), /track records each event it gets,
 * /img/ serves the placeholder images.
 */
public class StubAdServer {

    private static final File DATA = new File("stubs/data");

    private final HttpServer server;
    /** The cfg and campaigns that /config answers; "{server}" in them stands for this server. */
    public JSONObject cfg;
    public JSONArray campaigns;
    /** When set, /config answers this status and body instead. */
    public int failStatus;
    public String failBody;
    /** The query of each /track request, in order. */
    public final List<String> tracked = new CopyOnWriteArrayList<String>();
    public volatile int configRequests;

    public StubAdServer() throws Exception {
        cfg = new JSONObject(read("cfg.json"));
        campaigns = new JSONArray(read("campaigns.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", ex -> {
            configRequests++;
            if (failStatus != 0) {
                reply(ex, failStatus, failBody);
                return;
            }
            try {
                JSONObject body = new JSONObject();
                body.put("cfg", cfg.toString().replace("{server}", url()));
                body.put("campaign", campaigns.toString().replace("{server}", url()));
                body.put("version", "1");
                reply(ex, 200, body.toString());
            } catch (Exception e) {
                reply(ex, 500, e.toString());
            }
        });
        server.createContext("/track", ex -> {
            tracked.add(ex.getRequestURI().getRawQuery());
            reply(ex, 200, "ok");
        });
        server.createContext("/img/", ex -> {
            File file = new File(DATA, ex.getRequestURI().getPath().substring(1));
            if (file.isFile()) {
                reply(ex, 200, Files.readAllBytes(file.toPath()));
            } else {
                reply(ex, 404, "no image");
            }
        });
        server.start();
    }

    /** The base url, with its trailing slash: the value of the AD_SERVER setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), "UTF-8");
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        reply(ex, status, body == null ? new byte[0] : body.getBytes("UTF-8"));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
