// Stand-in for the app's backend: starts its HTTP, HTTPS and WSS servers on in-memory data (seed.json).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The backend the app talks to: HTTP API on localhost:8089 (under any prefix ending in /api/NAME, so
 * both LOCAL and LOCAL_30 bases work), uploaded files under /files/, the NOTIF endpoints and the payment
 * page over HTTPS on the address of app.example, and the websockets over WSS on the address of
 * ws.example (both addresses come from the hosts file given with -Djdk.net.hosts.file=stubs/hosts).
 * Every table is a list of JSON records; all API work is done under one lock.
 */
public class Backend {
    public static final int PORT = 8089;
    public static final String BASE = "http://localhost:" + PORT + "/", FILES = BASE + "files/";
    static final String OWNER = "backend.stand-in.owner";
    static final String KEYSTORE = "target/backend.p12", PASS = "backend-stand-in";
    static final String[] TLS_HOSTS = {"app.example", "pay.example", "shop.example", "ws.live-shop.example", "live-ws.example",
            "ws.videoapp.example", "chat-socket.example", "tw-ws.streamshop.example", "ws.stream-host.example", "chat.example",
            "ws.shop.example", "ws.example", "socket.service.example", "localhost"};

    static Backend instance;

    public final Map<String, List<JSONObject>> db = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> seq = new HashMap<>();
    HttpServer http;
    HttpsServer https;
    Sockets sockets;

    /**
     * Starts the servers once and returns the running instance. The first class loader that starts it owns it
     * (a Robolectric sandbox loads its own copy of this class): in any other loader start() returns null and
     * stop()/closeBilling() are passed on to the running one.
     */
    public static synchronized Backend start() {
        if (instance != null || foreign() != null) return instance;
        try {
            Backend b = new Backend();
            b.seed();
            SSLContext tls = tls();
            b.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), PORT), 0);
            b.https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("app.example"), 443), 0);
            b.https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer s : new HttpServer[]{b.http, b.https}) {
                s.createContext("/", b::serve);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
            b.sockets = new Sockets(b, new InetSocketAddress(InetAddress.getByName("ws.example"), 443), tls);
            instance = b;
            System.getProperties().put(OWNER, Backend.class);
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start (the JVM needs -Djdk.net.hosts.file=stubs/hosts and ports 8089 and 443 free)", e);
        }
    }

    static Class<?> foreign() {
        Object owner = System.getProperties().get(OWNER);
        return owner instanceof Class && owner != Backend.class ? (Class<?>) owner : null;
    }

    static Object callOwner(String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : foreign().getMethods()) if (m.getName().equals(method)) return m.invoke(null, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    public static synchronized void stop() {
        if (foreign() != null) {
            callOwner("stop");
            return;
        }
        if (instance == null) return;
        System.getProperties().remove(OWNER);
        instance.http.stop(0);
        instance.https.stop(0);
        try {
            instance.sockets.stop(1000);
        } catch (InterruptedException ignored) {
        }
        instance = null;
    }

    public static void main(String[] args) {
        if (System.getProperty("jdk.net.hosts.file") == null) System.setProperty("jdk.net.hosts.file", "stubs/hosts");
        start();
        System.out.println("backend stand-in: http://localhost:" + PORT + "/ (api, files), https://app.example/ and wss://*.example via "
                + System.getProperty("jdk.net.hosts.file") + "; seed users seller/seller123, buyer/buyer123; Ctrl-C stops it");
    }

    /**
     * Billing: no card payment is ever reported done by the server itself. Only a test calls this; it marks the
     * order (cart order_id, donation cfinvestor_num or concert concertorder_num) paid and sends
     * billing_close_response {status:true} to the buyer's sockets. Returns false when no such unpaid order exists.
     */
    public static boolean closeBilling(String orderId) {
        Backend b = start();
        if (b == null) return (Boolean) callOwner("closeBilling", orderId);
        synchronized (b) {
            JSONObject o = b.find("orders", "order_id", orderId);
            String buyer = "order_user_id", paid = "order_payment_status";
            if (o == null && (o = b.find("donations", "cfinvestor_num", orderId)) != null) {
                buyer = "cfdonate_user_id";
                paid = "cfdonate_paid";
            } else if (o == null && (o = b.find("concertorders", "concertorder_num", orderId)) != null) {
                buyer = "concertorder_user_id";
                paid = "concertorder_paid";
                set(o, "concertorder_datecomplete", now());
            }
            if (o == null || o.optString(paid).equals("1")) return false;
            set(o, paid, "1");
            b.sockets.toPayer(b.find("users", "user_id", o.optString(buyer)), "billing_close_response", o("status", true));
            return true;
        }
    }

    // ---------------------------------------------------------------- data

    void seed() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"@", "\"" + FILES);
        JSONObject seed = new JSONObject(text);
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String table = it.next();
            JSONArray rows = seed.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) t(table).add(rows.getJSONObject(i));
        }
        // Every seed picture gets a placeholder image (one colour per name).
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(FILES + "([\\w.]+\\.png)").matcher(text);
        while (m.find()) files.computeIfAbsent(m.group(1), Backend::placeholder);
    }

    static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public List<JSONObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JSONObject find(String table, String field, String value) {
        for (JSONObject r : t(table)) if (r.optString(field).equals(value) && !value.isEmpty()) return r;
        return null;
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    public List<JSONObject> where(String table, String field, String value) {
        return where(table, r -> r.optString(field).equals(value));
    }

    /** Adds a record with a new id (ids of added records start at 101 in each table). */
    public JSONObject add(String table, String idField, JSONObject rec) {
        int n = seq.merge(table, 1, Integer::sum) + 100;
        set(rec, idField, String.valueOf(n));
        t(table).add(rec);
        return rec;
    }

    String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.optString("user_id"));
        return token;
    }

    String store(String name, byte[] data) {
        String stored = (files.size() + 1) + "_" + name.replaceAll("[^\\w.]", "_");
        files.put(stored, data);
        return FILES + stored;
    }

    // ---------------------------------------------------------------- JSON helpers

    public static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) set(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    public static JSONObject set(JSONObject o, String k, Object v) {
        try {
            return o.put(k, v instanceof List ? new JSONArray((List<?>) v) : v);
        } catch (Exception e) {
            throw new IllegalArgumentException(k, e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- HTTP

    /** A request: form fields (repeated names keep every value; an uploaded file's value is its URL). */
    public static class Req {
        public final Map<String, List<String>> f = new LinkedHashMap<>();

        public String p(String name) {
            List<String> v = f.get(name);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        public List<String> all(String name) {
            return f.getOrDefault(name, new ArrayList<>());
        }

        void put(String k, String v) {
            f.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] body = x.getRequestBody().readAllBytes(), out;
        int code = 200;
        try {
            Req r = parse(x, body);
            if (path.startsWith("/files/")) {
                out = files.get(path.substring(7));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else if (path.endsWith("/billingEPOS_payment.php")) {
                type = "text/html; charset=utf-8";
                out = paymentPage(r.p("orderId")).getBytes(StandardCharsets.UTF_8);
            } else {
                Api.H h = Api.TABLE.get(path.substring(path.lastIndexOf("/api/") + 5));
                Object reply;
                if (!path.contains("/api/") || h == null) {
                    code = 404;
                    reply = o("status", false, "message", "No such endpoint: " + path);
                } else {
                    synchronized (this) {
                        try {
                            reply = h.run(r);
                        } catch (Api.Fail f) { // a live's donation (LiveDonateFragment) reads its refusal under "msg"
                            reply = o("status", false, "message", f.getMessage(), "msg", f.getMessage());
                        }
                    }
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = o("status", false, "message", "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    Req parse(HttpExchange x, byte[] body) throws IOException {
        Req r = new Req();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String query = x.getRequestURI().getRawQuery();
        if (query != null) form(r, query);
        if (ct.startsWith("multipart/form-data")) {
            byte[] sep = ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int start = at + sep.length + 2, next = indexOf(body, sep, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (head.contains("filename=\"")) {
                    r.put(name, data.length == 0 ? "" : store(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data));
                } else {
                    r.put(name, new String(data, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    static void form(Req r, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The card payment page the app's WebView opens; it only shows the order, payment is never done here. */
    synchronized String paymentPage(String id) {
        JSONObject o = find("orders", "order_id", id);
        String total = o != null ? o.optString("order_total_price") : "";
        if (o == null && (o = find("donations", "cfinvestor_num", id)) != null) total = o.optString("cfdonate_amount");
        if (o == null && (o = find("concertorders", "concertorder_num", id)) != null) total = o.optString("concertorder_total_price");
        return "<html><body><h3>Card payment</h3>" + (o == null ? "<p>No order " + id + "</p>"
                : "<p>Order " + id + "</p><p>Amount: " + total + "</p><p>Waiting for the card issuer...</p>") + "</body></html>";
    }

    // ---------------------------------------------------------------- TLS

    /** Makes (once) a self-signed certificate for every host name and trusts it as this JVM's trust store. */
    static SSLContext tls() throws Exception {
        File ks = new File(KEYSTORE);
        if (!ks.exists()) {
            ks.getAbsoluteFile().getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=");
            for (String h : TLS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        System.setProperty("javax.net.ssl.trustStore", ks.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLContext.setDefault(c);
        return c;
    }
}
