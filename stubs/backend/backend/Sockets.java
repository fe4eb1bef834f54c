// Stand-in for the app's backend websockets: one WSS server for every wss:// host the app names, relaying per room.
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import static backend.Backend.o;
import static backend.Backend.set;

/**
 * Messages are {"type":..., "data":{...}}. A room is the "host" a viewer names (the live's owner username);
 * the host joins its own room with live_host_link {token}. Chat sockets join with talk_user_link {token}.
 */
public class Sockets extends WebSocketServer {
    /** What a connection has said about itself. */
    static class Conn {
        JSONObject user;
        String room, site;
        boolean host, talk;
    }

    final Backend b;
    final Map<String, Set<String>> seen = new HashMap<>();
    final CountDownLatch up = new CountDownLatch(1);
    Exception failed;

    /** Returns once the server listens (or throws why it cannot). */
    Sockets(Backend b, InetSocketAddress at, SSLContext tls) throws Exception {
        super(at);
        this.b = b;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        start();
        if (!up.await(10, TimeUnit.SECONDS) || failed != null) throw failed != null ? failed : new IllegalStateException("websocket server did not start");
    }

    @Override
    public void onStart() {
        up.countDown();
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        Conn c = new Conn();
        c.site = String.valueOf(handshake.getFieldValue("Host")).replaceAll(":\\d+$", "");
        ws.setAttachment(c);
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        synchronized (b) {
            Conn c = ws.getAttachment();
            if (c != null && c.room != null && !c.host) audience(c.room, ws);
        }
    }

    @Override
    public void onError(WebSocket ws, Exception e) {
        if (ws == null && up.getCount() > 0) failed = e;
        up.countDown();
        e.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        synchronized (b) {
            try {
                JSONObject m = new JSONObject(text), d = m.optJSONObject("data");
                handle(ws, ws.getAttachment(), m.optString("type").trim(), d == null ? new JSONObject() : d);
            } catch (Exception e) {
                send(ws, "error", e.getMessage());
            }
        }
    }

    void handle(WebSocket ws, Conn c, String type, JSONObject d) {
        JSONObject me = Api.byToken(d.optString("token"));
        switch (type) {
            case "live_host_link":
                if (me == null) throw new IllegalArgumentException("Please log in first");
                c.user = me;
                c.host = true;
                c.room = me.optString("user_username");
                audience(c.room, null);
                break;
            case "live_user_link":
            case "live_guest_link":
                c.user = me;
                if (c.site.equals("ws.shop.example")) break; // a card payment page waiting for billing_close_response only
                c.room = d.optString("host");
                seen.computeIfAbsent(c.room, k -> new HashSet<>()).add(me != null ? me.optString("user_id") : "guest" + System.identityHashCode(ws));
                audience(c.room, null);
                JSONObject live = Api.liveOf(Api.user(c.room));
                if (live != null && live.optString("vid_plugin").equals("6")) send(ws, "live_host_countdown", o("sec", Api.concertSecondsLeft(live)));
                break;
            case "live_user_text_request": {
                if (me == null) throw new IllegalArgumentException("Please log in first");
                String room = d.optString("host", c.room);
                if (me.optString("user_username").equals(room)) toRoom(room, "live_host_text", o("text", d.optString("text")));
                else for (WebSocket s : inRoom(room)) // the sender's screen shows its own line already
                    if (s != ws) send(s, "live_user_text", o("nickname", d.optString("nickname", me.optString("profile_nickname")), "text", d.optString("text")));
                send(ws, "live_user_response", o("message", "Sent to " + room + ": " + d.optString("text")));
                break;
            }
            case "live_biditem_request": {
                JSONObject bid = Api.bid(me, d.optString("bid_id"), d.optString("increment"));
                toRoom(d.optString("host", c.room), "live_biditem", o("bid_id", bid.optString("bid_id"), "increment", bid.optString("bid_total_increment"),
                        "username", me.optString("user_username"), "nickname", d.optString("nickname", me.optString("profile_nickname"))));
                break;
            }
            case "live_host_biditem_push": {
                JSONObject bid = Api.bidStatus(me, d.optString("bid_id"), d.optString("bid_status"));
                JSONObject owner = b.find("users", "user_id", bid.optString("bid_owner_id"));
                toRoom(me.optString("user_username"), "live_host_biditem", o("bid_id", bid.optString("bid_id"), "bid_status", d.optString("bid_status"),
                        "sec", d.optString("sec"), "username", owner == null ? "" : owner.optString("user_username")));
                break;
            }
            case "live_host_item_push":
                if (me == null) throw new IllegalArgumentException("Please log in first");
                toRoom(me.optString("user_username"), "live_host_item", o("item_id", d.optString("item_id")));
                break;
            case "live_host_purchasing_push":
                if (me == null) throw new IllegalArgumentException("Please log in first");
                toRoom(me.optString("user_username"), "live_host_purchasing", o("purchasing_id", d.optString("purchasing_id"),
                        "purchasing_title", d.optString("purchasing_title"), "purchasing_taxprice", d.optString("purchasing_taxprice"),
                        "purchasing_img", d.optString("purchasing_img")));
                send(ws, "live_host_purchasing_response", o("purchasing_title", d.optString("purchasing_title")));
                break;
            case "live_donate_push":
                toRoom(d.optString("host", c.room), "live_donate", o("nickname", d.optString("nickname"), "said", d.optString("said"),
                        "amount", d.optString("amount"), "photo", d.optString("photo")));
                break;
            case "audience_total_request":
                if (me == null) throw new IllegalArgumentException("Please log in first");
                send(ws, "audience_total_response", o("audiences_total", String.valueOf(seen.getOrDefault(me.optString("user_username"), new HashSet<>()).size())));
                break;
            case "talk_user_link":
                if (me == null) throw new IllegalArgumentException("Please log in first");
                c.user = me;
                c.talk = true;
                break;
            case "talk_user_text_request": {
                JSONObject to = Api.user(d.optString("receiver"));
                if (me == null || to == null) throw new IllegalArgumentException("Unknown sender or receiver");
                JSONObject pm = Api.talk(me, to, d.optString("text"), d.optString("type", "0"));
                JSONObject msg = o("sender", me.optString("user_username"), "receiver", to.optString("user_username"),
                        "text", pm.optString("pm_body"), "type", pm.optString("pm_type"), "pm_date", pm.optString("pm_date"));
                for (WebSocket s : getConnections()) {
                    Conn sc = s.getAttachment();
                    if (sc != null && sc.talk && (sc.user == me || sc.user == to)) send(s, "talk_user_text", msg);
                }
                break;
            }
            case "ott_stb_code_login_request":
                if (me == null || d.optString("code").isEmpty()) {
                    send(ws, "error", me == null ? "Please log in on the phone first" : "The QR code is empty");
                } else {
                    b.add("ottlogins", "ott_id", o("ott_code", d.optString("code"), "ott_user_id", me.optString("user_id"), "ott_date", Backend.now()));
                    send(ws, "success", "TV " + d.optString("code") + " is now signed in as " + me.optString("profile_nickname"));
                }
                break;
            default:
                break;
        }
    }

    /** Sends audience_count (viewers in the room, host not counted) to everyone in it; gone is a closing socket. */
    void audience(String room, WebSocket gone) {
        int n = 0;
        for (WebSocket s : inRoom(room)) if (s != gone && !((Conn) s.getAttachment()).host) n++;
        for (WebSocket s : inRoom(room)) if (s != gone) send(s, "audience_count", o("count", String.valueOf(n)));
    }

    List<WebSocket> inRoom(String room) {
        List<WebSocket> list = new ArrayList<>();
        for (WebSocket s : getConnections()) {
            Conn c = s.getAttachment();
            if (c != null && room != null && room.equals(c.room) && s.isOpen()) list.add(s);
        }
        return list;
    }

    void toRoom(String room, String type, Object data) {
        for (WebSocket s : inRoom(room)) send(s, type, data);
    }

    /** Sends billing_close_response to the payment sockets (wss://ws.shop.example, wss://ws.example) the buyer has linked. */
    void toPayer(JSONObject user, String type, Object data) {
        for (WebSocket s : getConnections()) {
            Conn c = s.getAttachment();
            if (user != null && c != null && c.user == user && (c.site.equals("ws.shop.example") || c.site.equals("ws.example"))) send(s, type, data);
        }
    }

    /** The live of this host ended: tell the room (its audience total stays until the next live starts). */
    void closeLive(String room) {
        toRoom(room, "live_close", new JSONObject());
    }

    static void send(WebSocket s, String type, Object data) {
        if (s.isOpen()) s.send(set(o("type", type), "data", data).toString());
    }
}
