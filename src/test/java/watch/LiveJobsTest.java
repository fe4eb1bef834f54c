/*
 * Robolectric tests that drive the app as the buyer watching the seller's live (video 5) and a
 * coming live. Each step is checked in the backend's tables and, for chat, through a websocket
 * client signed in as the seller. One backend serves the whole class, and after each test video 5
 * is set back to running. Screens are reached through the Watch helpers: start logs in,
 * storeVideos and tile find a video by its title, follow launches the next started activity, and
 * click or settle let the app's work finish.
 */
package watch;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ishowlife.cn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import run.AppRunner;
import run.Host.Client;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import app.global.PriceFormatter;
import backend.Backend;
import tw.com.velmedor.ishowlife.Activity.ActivityLiveEnd;
import tw.com.velmedor.ishowlife.Activity.ActivityLiveNotice;
import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static run.Host.api;
import static run.Host.token;
import static watch.Watch.*;

/** Watching lives: chat over the stand-in's websocket and shopping, an upcoming live, and chat to a live by its number. */
@RunWith(AppRunner.class)
public class LiveJobsTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Stopped first so that a backend left running by an earlier test class is not still up
        // when this one starts.
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshProcess() {
        // Static login data in the formatter would otherwise carry over from the previous test.
        PriceFormatter.resetUserInfo();
        RuntimeEnvironment.setQualifiers("+port");
    }

    /** The seller's live runs again for the next test (one test ends it). */
    @After
    public void liveAgain() {
        // Status 2 is live. watchLiveChatAndShop ends video 5 through app_editlive_close, which
        // sets it to 0. postToLiveByNumber needs it running, because app_viduser refuses a number
        // whose video is not at status 2.
        synchronized (backend) {
            Backend.set(backend.find("vids", "vid_id", "5"), "vid_status", "2");
        }
    }

    /** The seller's live (made a shopping live with a highlighted shirt): watch, buy, chat both ways, then it ends. */
    @Test
    public void watchLiveChatAndShop() throws Exception {
        String host = token("seller", "seller123");
        // In app_editlive, vid_plugin 1 makes this a shopping live, vid_straight 0 opens it in
        // ActivityLiveIshowlife rather than the portrait player, and item_id[] 1 replaces the
        // live's product list with item 1.
        api("app_editlive", "token", host, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "1", "vid_straight", "0", "item_id[]", "1");
        // Video 5 is running, so app_pushitem also matches the 1 against item ids. That finds item
        // 1 whatever id its new viditem got; the pushed flag goes to that row and is cleared on
        // the live's others.
        api("app_pushitem", "token", host, "viditem_id", "1");
        Client seller = new Client("ws.live-shop.example", "live_user_link", "host", "seller", "token", host);

        MainActivity main = start("buyer", "buyer123");
        // storeVideos opens the seller's store on its video tab. tile scrolls the lists until a
        // shown text equals the title, and returns that row, whose live_linearlayout takes the
        // tap.
        click(tile(storeVideos(main), "Denim auction").findViewById(R.id.live_linearlayout));
        ActivityLiveIshowlife live = follow(ActivityLiveIshowlife.class);
        // Raising the surface lets the player open its source. start() gave every source a length
        // of 60 s, so after 3 s on the clock it is still playing.
        surface(ActivityLiveIshowlife.videoView);
        advance(3000);
        assertTrue(ActivityLiveIshowlife.videoView.isPlaying());
        RecyclerView products = live.findViewById(R.id.product_list);
        shows(products, "Cotton T-shirt");

        click(products.getChildAt(0).findViewById(R.id.product_layout));
        click(live.findViewById(R.id.add_to_cart));
        // The buyer's user id is 2 in these checks; cart_vid_id 5 ties the cart row to the live.
        assertEquals(1, backend.where("cart", c -> c.optString("cart_user_id").equals("2") && c.optString("cart_vid_id").equals("5")).size());

        ((EditText) live.findViewById(R.id.chat)).setText("Is M in stock?");
        click(live.findViewById(R.id.chat_send));
        assertEquals("5", backend.find("livechats", "vidchat_content", "Is M in stock?").optString("vidchat_vid_id"));
        assertTrue(seller.heard.toString().contains("Is M in stock?"));
        RecyclerView chat = live.findViewById(R.id.chat_list);
        // Counting copies makes a line listed twice fail, which contains() alone would miss.
        assertEquals(1, Collections.frequency(texts(chat), "Is M in stock?"));

        // The host's reply goes out on the seller's socket; settle runs the app's socket work so
        // the line reaches the chat list.
        seller.say("live_user_text_request", "host", "seller", "token", host, "text", "Yes, two left");
        settle();
        shows(chat, "Yes, two left");

        // app_editlive_close sets video 5 to status 0, stores its length and closes the sockets of
        // the seller's live; the player must then open ActivityLiveEnd and finish.
        api("app_editlive_close", "token", host);
        follow(ActivityLiveEnd.class);
        assertTrue(live.isFinishing());
        seller.closeBlocking();
    }

    /** A portrait live (vid_straight 1) plays in the portrait player; its chat goes through the portrait socket both ways. */
    @Test
    public void portraitLiveChat() throws Exception {
        String host = token("seller", "seller123");
        // vid_straight 1 sends the viewer to ActivityLivePortraitIshowLife. No item_id[] is sent,
        // so saveLiveItems leaves the live's product list as it was.
        api("app_editlive", "token", host, "type", "update", "vid_id", "5", "vid_title", "Denim auction", "vid_plugin", "1", "vid_straight", "1");
        // The portrait player chats on a different socket host from the landscape one, so the
        // seller joins there.
        Client seller = new Client("chat-socket.example", "live_user_link", "host", "seller", "token", host);
        MainActivity main = start("buyer", "buyer123");
        click(tile(storeVideos(main), "Denim auction").findViewById(R.id.live_linearlayout));
        ActivityLivePortraitIshowLife live = follow(ActivityLivePortraitIshowLife.class);
        surface(live.findViewById(R.id.live_ishow_portrait_video_view));
        advance(3000);
        EditText message = live.findViewById(R.id.fragment_portrait_live_product_message);
        message.setText("Portrait hello");
        // The portrait screen sends from the keyboard's Done action, which is fired here on the
        // text field.
        message.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("5", backend.find("livechats", "vidchat_content", "Portrait hello").optString("vidchat_vid_id"));
        assertTrue(seller.heard.toString().contains("Portrait hello"));
        RecyclerView chat = live.findViewById(R.id.fragment_portrait_ilve_product_chat_recyclerView);
        assertEquals(1, Collections.frequency(texts(chat), "Portrait hello"));
        seller.say("live_user_text_request", "host", "seller", "token", host, "text", "Thanks for watching");
        settle();
        chat.scrollToPosition(chat.getAdapter().getItemCount() - 1); // a new line is added below without scrolling
        settle();
        shows(chat, "Thanks for watching");
        seller.closeBlocking();
    }

    /** An upcoming live (status 1) opens its notice page; subscribing follows the store and the heart likes it. */
    @Test
    public void upcomingLiveSubscribe() {
        MainActivity main = start("buyer", "buyer123");
        // Friday night sale is a status-1 video of the seller, so it opens the notice page instead
        // of a player.
        click(tile(storeVideos(main), "Friday night sale").findViewById(R.id.live_linearlayout));
        ActivityLiveNotice notice = follow(ActivityLiveNotice.class);
        assertEquals("Friday night sale", text(notice, R.id.live_notice_video_title));
        assertEquals(notice.getString(R.string.sub_word), text(notice, R.id.live_notice_sub_text));
        click(notice.findViewById(R.id.live_notice_sub_linearLayout));
        assertEquals(notice.getString(R.string.sub_has_word), text(notice, R.id.live_notice_sub_text));
        // The follows table is not cleared in this class, and no other test here adds a follow for
        // user 2.
        assertEquals(1, backend.where("follows", "follow_user_id", "2").size());
        click(notice.findViewById(R.id.live_notice_icon_like));
        // The heart stores a fav of user 2 for video 4, the coming live's id.
        assertEquals(1, backend.where("favs", f -> f.optString("fav_user_id").equals("2") && f.optString("fav_vid_id").equals("4")).size());
    }

    /** Chat to a live by its number (the logo's drawer, ott_live); an unknown number shows the stand-in's message. */
    @Test
    public void postToLiveByNumber() throws Exception {
        Client seller = new Client("ws.live-shop.example", "live_user_link", "host", "seller", "token", token("seller", "seller123"));
        MainActivity main = start("buyer", "buyer123");
        // The logo opens the drawer whose ott_live entry leads to the screen that chats to a live
        // by its number.
        click(main.findViewById(R.id.logo));
        click(main.findViewById(R.id.ott_live));
        ActivityOttLiveMessage ott = follow(ActivityOttLiveMessage.class);
        // No video 99 is running, so app_viduser fails and its message comes up in a dialog.
        ott.numEdit.setText("99");
        click(ott.connectButton);
        assertEquals("No live is running with number 99", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ott.numEdit.setText("5");
        click(ott.connectButton);
        ott.messageEdit.setText("Hello from the TV");
        click(ott.sendButton);
        assertEquals("5", backend.find("livechats", "vidchat_content", "Hello from the TV").optString("vidchat_vid_id"));
        ott.messageEdit.setText("And a second line");
        click(ott.sendButton);
        assertTrue(seller.heard.toString().contains("Hello from the TV") && seller.heard.toString().contains("And a second line"));
        shows(ott.messageList, "Hello from the TV", "And a second line");
        seller.closeBlocking();
    }
}
