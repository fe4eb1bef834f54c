package sell;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import app.global.PriceFormatter;
import app.rtmp.stream.RtmpStreamer;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static sell.SellShopTest.*;

/** Sell jobs 47-49: create, edit and delete live shows, and run a broadcast; logged in as the seller, against the stand-in. */
@RunWith(AppRunner.class)
public class SellLiveTest {
    static Backend backend;

    @Before
    public void freshStart() {
        Backend.stop();
        backend = Backend.start();
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void broadcastShoppingLive() throws Exception {
        ActivityManageLive manage = manageLive();
        ActivityController<ActivityStream> c = startBroadcast(manage, "Friday night sale");
        ActivityStream s = c.get();
        assertEquals("rtmp://localhost/live/" + store().getString("livekey"), s.rtmpUrl);
        assertEquals("0", vid("5").getString("vid_status")); // the running auction live was closed first

        click(s, R.id.text_step); // the first-use guide
        click(s, R.id.start);
        assertTrue(RtmpStreamer.rtmpCamera.isStreaming());
        assertEquals(s.rtmpUrl, RtmpStreamer.rtmpCamera.url);
        assertEquals("2", vid("4").getString("vid_status"));
        assertEquals(s.getString(R.string.stream_is_start), ShadowToast.getTextOfLatestToast());

        String buyer = token("buyer", "buyer123");
        Viewer viewer = new Viewer("seller", buyer);
        settle();
        assertEquals("1", text(s, R.id.count));
        viewer.say("live_user_text_request", "host", "seller", "token", buyer, "nickname", "Leo", "text", "Is the shirt cotton?");
        settle();
        assertNotNull(find(s.findViewById(R.id.stream_chat_recyclerView), "Is the shirt cotton?"));

        // Push the live's product: pick it in the strip, then push.
        RecyclerView strip = s.findViewById(R.id.recyclerview);
        assertEquals(1, strip.getAdapter().getItemCount());
        click(strip.getChildAt(0).findViewById(R.id.circleView));
        click(s, R.id.push);
        assertEquals("1", backend.find("viditems", "viditem_id", "3").getString("viditem_push"));
        assertTrue(viewer.heard("live_host_item"));

        // The buyer follows the shop; the notify-all push goes out 10 s after the start (the title is no test).
        synchronized (backend) {
            backend.add("follows", "follow_id", Backend.o("follow_user_id", "2", "follow_target_id", "1"));
        }
        assertNull(backend.find("notifications", "to", "2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals("live 4", backend.find("notifications", "to", "2").getString("kind"));

        click(s, R.id.end);
        press(DialogInterface.BUTTON_POSITIVE); // end now?
        press(DialogInterface.BUTTON_POSITIVE); // public?
        assertFalse(RtmpStreamer.rtmpCamera.isStreaming());
        assertTrue(s.isFinishing());
        c.pause().stop().destroy();
        settle();
        JSONObject v = vid("4");
        assertEquals("0", v.getString("vid_status"));
        assertEquals("1", v.getString("vid_views"));
        assertEquals("1", v.getString("vid_privacy"));
        assertTrue(viewer.heard("live_close"));
        viewer.close();
    }

    // ---------------------------------------------------------------- helpers

    /** The seller's start, then the toolbar's live entry: ActivityManageLive with the seller's lives. */
    static ActivityManageLive manageLive() {
        MainActivity main = start("seller", "seller123");
        main.findViewById(R.id.menu).performClick();
        return open(ActivityManageLive.class);
    }

    /** Taps start on the live's row: the stand-in closes any running live and gives the key, then ActivityStream comes. */
    static ActivityController<ActivityStream> startBroadcast(ActivityManageLive manage, String title) {
        drainStarted();
        click(liveRow(title).findViewById(R.id.start));
        Intent i = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(ActivityStream.class.getName(), i.getComponent().getClassName());
        // The phone has no Google Play services: the Facebook SDK's ad-id lookup (activateApp) finds no service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ActivityController<ActivityStream> c = Robolectric.buildActivity(ActivityStream.class, i).setup();
        settle();
        return c;
    }

    /** The row of ActivityManageLive's list that shows this live (scrolled to). */
    static View liveRow(String title) {
        int at = 0;
        while (!ActivityManageLive.liveList.get(at).title.equals(title)) at++;
        ActivityManageLive.recycler_view.scrollToPosition(at);
        settle();
        return ActivityManageLive.recycler_view.getLayoutManager().findViewByPosition(at);
    }

    static JSONObject vid(String id) {
        synchronized (backend) {
            return backend.find("vids", "vid_id", id);
        }
    }

    static JSONObject store() {
        synchronized (backend) {
            return backend.find("stores", "store_user_id", "1");
        }
    }

    /** Logs a user in as another phone would (the stand-in's login), for its token. */
    static String token(String account, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Backend.BASE + "api/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + account + "&password=" + password).getBytes());
        return new JSONObject(new String(c.getInputStream().readAllBytes())).getJSONObject("data").getString("token");
    }

    /** A viewer's phone on the live's websocket, in the host's room; it keeps what it hears. */
    static class Viewer extends WebSocketClient {
        final List<String> heard = new CopyOnWriteArrayList<>();

        Viewer(String host, String token) throws Exception {
            super(new URI("wss://ws.stream-host.example"));
            setSocketFactory(SSLContext.getDefault().getSocketFactory());
            connectBlocking();
            say("live_user_link", "host", host, "token", token);
        }

        void say(String type, String... kv) throws Exception {
            JSONObject data = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
            send(new JSONObject().put("type", type).put("data", data).toString());
        }

        boolean heard(String type) {
            for (String m : heard) if (m.contains("\"type\":\"" + type + "\"")) return true;
            return false;
        }

        @Override
        public void onOpen(ServerHandshake h) {
        }

        @Override
        public void onMessage(String message) {
            heard.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
