package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real server can't be had here): a small working server on
 * 127.0.0.1:8088 that answers /pinche/user, /pinche/sms, /pinche/order, /pinche/push and
 * /pinche/price. It reads JSON and form bodies alike, dispatches on path and actioncode and keeps
 * its state in memory, seeded from seed.json.
 */
public class BackendServer {

    public static final int PORT = 8088;

    interface Action {
        JsonObject handle(JsonObject req) throws Exception;
    }

    private static final Map<String, Action> ACTIONS = new HashMap<String, Action>();
    private static HttpServer sServer;
    private static JsonObject sSeed;

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/pinche");
    }

    /** Starts the server once; a server already listening on the port is left to answer. */
    public static synchronized void start() {
        if (sServer != null) {
            return;
        }
        UserActions.install();
        OrderActions.install();
        try {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sServer.createContext("/pinche/", BackendServer::serve);
        sServer.start();
    }

    static void on(String path, String actioncode, Action action) {
        ACTIONS.put(path + "#" + actioncode, action);
    }

    private static void serve(HttpExchange ex) {
        JsonObject out;
        try {
            JsonObject req = parseBody(ex);
            String code = str(req, "actioncode");
            Action action = ACTIONS.get(ex.getRequestURI().getPath() + "#" + code);
            out = action == null ? reply(code, "98") : action.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            out = reply(null, "99");
        }
        try {
            byte[] body = out.toString().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** A JSON body as it is; a form body as a JSON object of strings. */
    private static JsonObject parseBody(HttpExchange ex) throws Exception {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String body = buf.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            return JsonParser.parseString(body).getAsJsonObject();
        }
        JsonObject form = new JsonObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A request value as a string, whether it came as a JSON number or a string; null if absent. */
    static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject reply(String actioncode, String respcode) {
        JsonObject o = new JsonObject();
        o.addProperty("actioncode", actioncode);
        o.addProperty("respcode", respcode);
        return o;
    }

    /** The seed data, read once; callers that change a part of it take a copy. */
    static synchronized JsonObject seed() {
        if (sSeed == null) {
            sSeed = JsonParser.parseReader(new InputStreamReader(
                    BackendServer.class.getResourceAsStream("seed.json"),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return sSeed;
    }
}
