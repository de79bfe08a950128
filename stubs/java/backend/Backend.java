package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's REST backend (a server that can't be had here): a small HTTPS server on
 * this machine, with the self-signed certificate in standin.p12 (the test JVM trusts it), that keeps its users, answers, events, news and notifications in memory and
 * answers the calls of com.elrero.webservice.RxJavaService. start() points the app at it through
 * the system property "elrero.backend".
 */
public class Backend {

    /** One request: its form fields, or multipart text parts, and uploaded files. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** One answer: an HTTP status, a content type and a body. */
    public static class Res {
        final int code;
        final String type;
        final byte[] body;

        public Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Res(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Res handle(Req req) throws Exception;
    }

    /** A user account, shared by every part of the stand-in. */
    public static class User {
        public int id;
        public String email = "", name = "", password = "", socialId = "", image = "", avatarId = "";
        public String courseId = "", cityId = "", collegeId = "", otherCollege = "", isNotification = "y";
        public String deviceToken = "";
        public int points;
        public final List<Integer> badges = new ArrayList<>();
        /** Ids of the events the user registered for, and the types of the shares reported. */
        public final List<Integer> events = new ArrayList<>();
        public final List<String> shares = new ArrayList<>();
    }

    /** A badge a user can earn. */
    public static class Badge {
        public int id, onPoint;
        public String name = "", description = "", image = "";

        public JSONObject json() throws Exception {
            return new JSONObject().put("id", id).put("name", name).put("description", description).put("image", image);
        }
    }

    /** A notification row ("id", "type", "data"), for every user or for one (to). */
    public static class Notice {
        final User to;
        final JSONObject row;

        Notice(User to, JSONObject row) {
            this.to = to;
            this.row = row;
        }
    }

    public final List<Badge> badges = new ArrayList<>();
    /** The notifications, oldest first. */
    public final List<Notice> notices = new ArrayList<>();
    public final Map<String, Route> routes = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private HttpsServer server;
    private String baseUrl;

    public Backend() {
        UserRoutes.register(this);
        DashboardRoutes.register(this);
        QuizRoutes.register(this);
        EventRoutes.register(this);
        LeaderBoardRoutes.register(this);
        NewsRoutes.register(this);
        ProfileRoutes.register(this);
    }

    /** Starts a new stand-in on a free port of 127.0.0.1 and points the app at it. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.listen(0);
        System.setProperty("elrero.backend", backend.baseUrl);
        // this JVM trusts the stand-in's certificate
        System.setProperty("javax.net.ssl.trustStore", Backend.class.getResource("standin.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        return backend;
    }

    public void listen(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = Backend.class.getResourceAsStream("standin.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        // pictures named at the app's fixed address are served here
        for (Badge badge : badges) badge.image = badge.image.replace("https://203.0.113.10/", baseUrl);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route; path is what follows "backend/web/", e.g. "v1/user/login". */
    public void on(String path, Route route) {
        routes.put("/backend/web/" + path, route);
    }

    /** The badges a user has earned. */
    public JSONArray badgesOf(User u) throws Exception {
        JSONArray list = new JSONArray();
        for (int id : u.badges) {
            for (Badge badge : badges) {
                if (badge.id == id) list.put(badge.json());
            }
        }
        return list;
    }

    /** Adds a notification on top of one user's list, or of every user's when to is null; returns its id. */
    public int addNotification(User to, String type, JSONObject data) throws Exception {
        int id = notices.size() + 1;
        notices.add(new Notice(to, new JSONObject().put("id", id).put("type", type).put("data", data)));
        return id;
    }

    /** 1 + the number of users on the board with more points: equal points share a rank. */
    public static int rank(List<User> board, User u) {
        int rank = 1;
        for (User other : board) if (other.points > u.points) rank++;
        return rank;
    }

    public User user(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) return u;
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    public User addUser() {
        User u = new User();
        u.id = users.size() + 1;
        users.add(u);
        return u;
    }

    public static Res ok(JSONObject body) throws Exception {
        if (!body.has("status")) body.put("status", "Success");
        return new Res(200, "application/json", body.toString());
    }

    public static Res fail(String message) throws Exception {
        return new Res(200, "application/json", new JSONObject().put("status", "Fail").put("message", message).toString());
    }

    /** A non-2xx answer with a JSON body carrying "code" and "message". */
    public static Res error(int code, String message) throws Exception {
        return new Res(code, "application/json", new JSONObject().put("code", code).put("message", message).toString());
    }

    public static Res html(String body) {
        return new Res(200, "text/html; charset=utf-8", body);
    }

    /** Items start..start+limit of list, with "y" in islast when the page reaches the end. */
    public static JSONObject page(List<JSONObject> list, Req req, String key) throws Exception {
        int start = req.getInt("start"), limit = req.getInt("limit");
        if (limit <= 0) limit = 10;
        JSONArray items = new JSONArray();
        for (int i = start; i < Math.min(list.size(), start + limit); i++) items.put(list.get(i));
        return new JSONObject().put(key, items).put("islast", start + limit >= list.size() ? "y" : "n");
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Route route = routes.get(ex.getRequestURI().getPath());
            if (route == null) {
                res = error(404, "No such call: " + ex.getRequestURI().getPath());
            } else {
                Req req = parse(ex);
                if (!signed(req)) {
                    res = error(401, "Unauthorized request");
                } else {
                    synchronized (this) {
                        res = route.handle(req);
                    }
                }
            }
        } catch (Exception e) {
            res = new Res(500, "application/json", "{\"code\":500,\"message\":\"" + e + "\"}");
        }
        byte[] bytes = res.body;
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A call for a signed-in user carries the md5 of that user's id as its encrypted id. */
    private static boolean signed(Req req) {
        String id = req.get("user_id");
        return id.isEmpty() || id.equals("0") || md5(id).equals(req.get("encrypted_id"));
    }

    private static JSONObject seed;

    /** The seed data of every part (courses, questions, events, news, ...): stubs/resources/backend/seed.json, read once. */
    public static synchronized JSONObject seed() {
        if (seed == null) {
            try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
                seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("No seed data /backend/seed.json", e);
            }
        }
        return seed;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req);
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void parseForm(String form, Req req) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attribute(head, "name");
            if (name == null) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: java backend.Backend [port] */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        backend.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.baseUrl() + "backend/web/v1/");
    }
}
