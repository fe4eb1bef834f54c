/*
 * Tests the buyer's chat with the seller (texts, a picture from the album) and the push
 * notifications the app builds from data messages. Member.fresh resets the app's static state and
 * starts a new backend before each test. Member's helpers click, settle and follow each activity
 * the app starts. sellerSocket opens a second chat socket linked as the seller: what it receives
 * lands in sellerGot, and it can send replies back to the buyer. push feeds a data intent straight
 * to the messaging service, and badge reads the last badge count the app broadcast.
 */
package profile;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ui.UnreadChatFragment;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivitySplash;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatAlbum;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatImage;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Service.MyFirebaseMessagingService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35 and 36: chat with a seller (text and pictures) and push messages, from MainActivity as the buyer. */
@RunWith(AppRunner.class)
public class ChatJobsTest {
    Backend backend;
    /**
     * A copy-on-write list, because the socket's listener adds to it on the socket's own thread
     * while the test thread reads it.
     */
    final List<String> sellerGot = new CopyOnWriteArrayList<>();

    @Before
    public void fresh() {
        // Member.fresh stops the old backend and clears the app's static fields before starting a
        // new backend.
        backend = Member.fresh();
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    @Test
    public void chatWithSellerReadsAndSendsText() throws Exception {
        // An unread message from user 1 to user 2, kept as the backend record so that its pm_read
        // can be checked after the room opens.
        JSONObject hello = backend.add("talks", "pm_id", Backend.o("pm_from", "1", "pm_to", "2", "pm_body", "Hi Leo, the shirt is back",
                "pm_type", "0", "pm_date", Backend.now(), "pm_read", "0"));
        MainActivity main = Member.start("buyer", "buyer123");
        Member.click(main.findViewById(R.id.menu_talk));
        ActivityChat chat = Member.follow(ActivityChat.class);
        View row = ((RecyclerView) chat.findViewById(R.id.chat_list_recyclerview)).getChildAt(0);
        assertEquals("Mia's Closet", Member.text(row, R.id.name));
        // The readed view is shown for the unread row, and the unread tab, the second fragment,
        // lists exactly that one chat.
        assertEquals(View.VISIBLE, row.findViewById(R.id.readed).getVisibility());
        assertEquals(1, ((UnreadChatFragment) chat.getSupportFragmentManager().getFragments().get(1)).recyclerView.getChildCount());

        Member.click(row.findViewById(R.id.linearlayout));
        ActivityChatRoom room = Member.follow(ActivityChatRoom.class);
        View screen = room.getWindow().getDecorView();
        assertEquals("Mia's Closet", Member.text(screen, R.id.chat_title));
        assertNotNull(Member.find(screen, "Hi Leo, the shirt is back"));
        // Opening the room sets the message's pm_read to "1".
        assertEquals("1", hello.optString("pm_read"));

        // The seller's socket is linked before sending, so the buyer's message can reach it.
        WebSocket seller = sellerSocket();
        Member.type(room, R.id.enter_message, "Is size M left?");
        Member.click(room.findViewById(R.id.send));
        assertNotNull(Member.find(screen, "Is size M left?"));
        // The input is cleared after sending.
        assertEquals("", Member.text(screen, R.id.enter_message));
        assertEquals(1, backend.where("talks", "pm_body", "Is size M left?").size());
        assertTrue(sellerGot.toString().contains("Is size M left?"));
        // A notification is queued for user "1", the seller.
        assertEquals("1", backend.t("notifications").get(0).optString("to"));

        // The seller's reply is sent to the buyer's username, and settle lets the app receive and
        // show it.
        seller.sendText("{type:'talk_user_text_request', data:{token:'seller-chat', text:'Yes, M is left', type:0, receiver:'buyer'}}");
        Member.settle();
        assertNotNull(Member.find(screen, "Yes, M is left"));
        seller.disconnect();
    }

    @Test
    public void pictureFromAlbumIsSentAndOpens() throws Exception {
        // photoInAlbum writes a 40×30 JPEG to the cache directory, registers it with the media
        // store and returns its path.
        String path = Member.photoInAlbum();
        Member.start("buyer", "buyer123");
        // The room is launched directly with the seller's username and nickname, skipping the chat
        // list.
        ActivityChatRoom room = (ActivityChatRoom) Host.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityChatRoom.class)
                .putExtra("user_username", "seller").putExtra("profile_nickname", "Mia's Closet"));
        Member.settle();
        WebSocket seller = sellerSocket();
        Member.click(room.findViewById(R.id.chat_upload_image));
        // The first button of the choice dialog picks the gallery.
        Member.press(android.R.id.button1); // gallery
        // The pending result request is kept so the album's result can be handed back to it.
        Intent pick = shadowOf(room).peekNextStartedActivityForResult().intent;
        ActivityChatAlbum album = Member.follow(ActivityChatAlbum.class);
        GridView grid = album.findViewById(R.id.chat_album_gridView);
        // The album grid holds only the one photo added above.
        assertEquals(1, grid.getAdapter().getCount());
        ((CheckBox) grid.getChildAt(0).findViewById(0)).setChecked(true);
        Member.click(album.findViewById(R.id.chat_album_text_upload));
        assertEquals(path, shadowOf(album).getResultIntent().getStringExtra("path"));

        // The album's result intent is delivered to the room as the answer to the pick request, as
        // the platform would do.
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        Member.settle();
        JSONObject sent = backend.where("talks", "pm_from", "2").get(0);
        // pm_type 1 marks a picture, against 0 for text.
        assertEquals("1", sent.optString("pm_type"));
        // pm_body is the Backend.FILES prefix followed by the stored file's key.
        assertTrue(backend.files.containsKey(sent.optString("pm_body").substring(Backend.FILES.length())));
        assertTrue(sellerGot.toString().contains(sent.optString("pm_body")));

        RecyclerView list = room.findViewById(R.id.recyclerview);
        // The last row is the picture just sent, and tapping it opens the image viewer.
        Member.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.item_chat_self_image));
        ActivityChatImage image = Member.follow(ActivityChatImage.class);
        assertNotNull(((ImageView) image.findViewById(R.id.chat_scale_image)).getDrawable());
        seller.disconnect();
    }

    @Test
    public void pushMessageOpensChatAndBadges() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("launcher.example", "launcher.example.BadgeReceiver");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A launcher receiver for badge updates is registered, so the app has a receiver to
        // address its badge broadcasts to.
        pm.addReceiverIfNotPresent(launcher);
        pm.addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        Member.start("buyer", "buyer123");
        // MainActivity is paused and stopped so the push arrives while the app is in the
        // background.
        Member.main.pause().stop();

        push("Mia's Closet", "You have a new message", "Message");
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Mia's Closet", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have a new message", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, badge());
        // The notification's intent targets ActivityChat, and launching it resets the badge to 0.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivityChat.class.getName(), open.getComponent().getClassName());
        Host.launch(open);
        Member.settle();
        assertEquals(0, badge());
    }

    @Test
    public void pushToStoppedAppOpensSplash() {
        // With the saved login cleared, the notification opens the splash instead of a screen
        // inside the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        push("Live now", "Mia's Closet is live", "Live");
        Notification n = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(ActivitySplash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** FCM hands the service a data message. */
    static void push(String title, String ticker, String type) {
        Intent message = new Intent().putExtra("title", title).putExtra("tickerText", ticker).putExtra("type", type);
        // Start id 1 with no flags, as a delivered message would start the service.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /** The count of the last badge update the launcher got. */
    static int badge() {
        // Stays -1 when no broadcast carried a badge count; otherwise the loop keeps the last one.
        int count = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (i.hasExtra("badge_count")) count = i.getIntExtra("badge_count", -1);
        return count;
    }

    /** The seller's chat socket, as the seller's own app links it; what it receives goes to sellerGot. */
    WebSocket sellerSocket() throws Exception {
        // Maps the socket's token to user 1, so the link identifies it as the seller.
        backend.tokens.put("seller-chat", "1");
        WebSocket ws = new WebSocketFactory().createSocket("wss://chat.example");
        ws.addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket w, String text) {
                // Unescapes "\/", so paths from pm_body match by contains.
                sellerGot.add(text.replace("\\/", "/"));
            }
        });
        ws.connect();
        // The link message goes after connect, and settle lets the backend register the socket
        // before it is used.
        ws.sendText("{type:'talk_user_link', data:{token:'seller-chat'}}");
        Member.settle();
        return ws;
    }
}
