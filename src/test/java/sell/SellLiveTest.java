/*
 * Robolectric tests drive the seller's live shows: creating each type of live in
 * ActivityCreateLive, editing and deleting lives, and running broadcasts in ActivityStream while a
 * websocket Viewer plays a watching buyer. Each test restarts the Backend and resets static app
 * state that would otherwise carry over from the test before. Click, type, dialog and settle
 * helpers come from SellShopTest; the helpers here reach ActivityManageLive, start a broadcast,
 * find list rows by their text and read Backend records back. Direct edits and reads of Backend
 * records go through synchronized (backend), as vid does.
 */
package sell;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Environment;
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
import run.Host;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import app.data.HomeFragment;
import app.global.PriceFormatter;
import app.rtmp.stream.RtmpStreamer;
import app.shop.ui.LiveItem;
import app.shop.ui.StreamAdapter;
import backend.Backend;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLiveAddProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLiveAddProduct;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Activity.Stream.ActivityStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static run.Host.api;
import static sell.SellShopTest.*;

/** Sell jobs 47-49: create, edit and delete live shows, and run a broadcast; logged in as the seller, against the stand-in. */
@RunWith(AppRunner.class)
public class SellLiveTest {
    /**
     * Static so the static helpers (follow, vid, items, Viewer) reach the Backend of the current
     * test.
     */
    static Backend backend;

    @Before
    public void freshStart() {
        // Stopped and started again, so each test gets a newly started Backend.
        Backend.stop();
        backend = Backend.start();
        // These statics survive from test to test in one JVM, so login info, the entry page and
        // the stream's selected position are reset by hand.
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
        StreamAdapter.selectedPosition = -1;
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void createShoppingLiveWithProducts() throws Exception {
        ActivityManageLive manage = manageLive();
        click(manage, R.id.create_live);
        ActivityCreateLive create = open(ActivityCreateLive.class);
        // With nothing filled in, the missing cover is reported first; add_product is refused as
        // well until a live type is chosen.
        click(create, R.id.done);
        refused(create, R.string.create_live_fail_upload_cover);
        click(create, R.id.add_product);
        refused(create, R.string.select_live_type_first);

        // Once a cover exists, the next refusal is about the empty text fields.
        cover(create);
        assertNotNull(create.coverBitmap);
        click(create, R.id.done);
        refused(create, R.string.create_live_fail_column_empty);

        type(create, R.id.live_title, "Sunday denim sale");
        type(create, R.id.live_desc, "Jeans and jackets.");
        click(create, R.id.create_live_type); // Taiwan offers general, donation and concert lives
        // typeOptions holds exactly the three types, in this order.
        assertEquals(Arrays.asList(create.getString(R.string.create_live_general), create.getString(R.string.create_live_donate),
                create.getString(R.string.create_live_concert)), create.typeOptions);
        choose(create.getString(R.string.create_live_general));
        // Month 2 is March because the picker counts months from 0, giving 2030-03-07 19:30.
        pickTime(create, 2030, 2, 7, 19, 30);
        assertEquals("2030-03-07 19:30", text(create, R.id.create_live_time_text));
        // The portrait switch is stored below as vid_straight 1.
        click(create, R.id.create_live_product_portrait_switch);

        click(create, R.id.add_product);
        ActivityCreateLiveAddProduct add = open(ActivityCreateLiveAddProduct.class);
        View list = add.findViewById(R.id.recyclerview);
        assertNull(rowOf(list, "Vintage Denim Jacket")); // an auction product is not offered for a shopping live
        click(rowOf(list, "Cotton T-shirt").findViewById(R.id.item));
        click(rowOf(list, "Silk Night Gown").findViewById(R.id.item));
        // The counter shows how many products are chosen: two after two taps.
        assertEquals("2", text(add, R.id.create_live_choose_text));
        click(add, R.id.add_to_live);
        // Passes the add screen's result back to the create screen, whose list then shows the
        // chosen products.
        returnResult(create, add);
        assertNotNull(rowOf(create.findViewById(R.id.recyclerview), "Silk Night Gown"));

        click(create, R.id.done);
        returnResult(manage, create);
        assertNotNull(liveRow("Sunday denim sale"));
        JSONObject v = backend.find("vids", "vid_title", "Sunday denim sale");
        assertEquals("Jeans and jackets.", v.getString("vid_desc"));
        // Plugin 1 is the general type; the release time gains :00 seconds, and the T-shirt and
        // the gown are items 1 and 4.
        assertEquals("1", v.getString("vid_plugin"));
        assertEquals("1", v.getString("vid_straight"));
        assertEquals("2030-03-07 19:30:00", v.getString("vid_release"));
        assertTrue(v.getString("vid_thumbnail").startsWith(Backend.FILES));
        assertEquals(Arrays.asList("1", "4"), items(v.getString("vid_id")));
    }

    @Test
    public void createConcertLiveRefusesMissingFields() throws Exception {
        ActivityManageLive manage = manageLive();
        click(manage, R.id.create_live);
        ActivityCreateLive create = open(ActivityCreateLive.class);
        cover(create);
        type(create, R.id.live_title, "Rooftop concert");
        type(create, R.id.live_desc, "Acoustic night.");
        click(create, R.id.create_live_type);
        choose(create.getString(R.string.create_live_concert));
        // Concert fields are checked in a fixed order: preview time, then opening and period, then
        // price; each refusal names only the first one missing.
        click(create, R.id.done);
        refused(create, R.string.create_live_fail_concert_preview_time);
        click(create, R.id.create_live_concert_preview_time);
        choose("10:00");
        click(create, R.id.done);
        refused(create, R.string.create_live_fail_concert_show_time);
        type(create, R.id.create_live_concert_openning, "30");
        type(create, R.id.create_live_concert_period, "90");
        click(create, R.id.done);
        refused(create, R.string.create_live_fail_concert_price);
        type(create, R.id.create_live_concert_price, "600");
        click(create, R.id.done);
        returnResult(manage, create);
        // Concert lives are listed with the concert_word in corner brackets before the title,
        // while the Backend keeps the bare title.
        assertNotNull(liveRow("『" + main.getString(R.string.concert_word) + "』Rooftop concert"));
        JSONObject v = backend.find("vids", "vid_title", "Rooftop concert");
        // Plugin 6 marks a concert; the 10:00 preview choice is stored as 10 minutes.
        assertEquals("6", v.getString("vid_plugin"));
        assertEquals("600", v.getString("concert_price"));
        assertEquals("10", v.getString("concert_preview_mins"));
        assertEquals("90", v.getString("concert_period"));
        assertEquals("30", v.getString("concert_opening"));
    }

    @Test
    public void editThenDeleteLiveShows() throws Exception {
        ActivityManageLive manage = manageLive();
        // The row's edit button opens ActivityEditLive filled from the seed record of live 4.
        click(liveRow("Friday night sale").findViewById(R.id.edit_product));
        ActivityEditLive edit = open(ActivityEditLive.class);
        assertEquals("Friday night sale", text(edit, R.id.live_title));
        assertEquals(edit.getString(R.string.create_live_general), text(edit, R.id.create_live_type_text));
        // The edit screen shows the release time with seconds, unlike the create screen's picker
        // text.
        assertEquals("2030-01-04 20:00:00", text(edit, R.id.create_live_time_text));
        assertNotNull(rowOf(edit.findViewById(R.id.recyclerview), "Cotton T-shirt"));
        assertNotNull(edit.coverBitmap); // the live's cover, loaded from the stand-in

        // An emptied title gets the same refusal as on create.
        type(edit, R.id.live_title, "");
        click(edit, R.id.done);
        refused(edit, R.string.create_live_fail_column_empty);
        type(edit, R.id.live_title, "Friday night mega sale");
        click(edit, R.id.add_product);
        ActivityEditLiveAddProduct add = open(ActivityEditLiveAddProduct.class);
        assertEquals("1", text(add, R.id.create_live_choose_text)); // the live's product is already chosen
        click(rowOf(add.findViewById(R.id.recyclerview), "Pineapple Cake Box").findViewById(R.id.item));
        click(add, R.id.add_to_live);
        returnResult(edit, add);
        click(edit, R.id.done);
        returnResult(manage, edit);
        assertNotNull(liveRow("Friday night mega sale"));
        JSONObject v = vid("4");
        assertEquals("Friday night mega sale", v.getString("vid_title"));
        assertEquals("2030-01-04 20:00:00", v.getString("vid_release"));
        // Item 1 was already on live 4 and item 2 is the added cake box; the release time stays as
        // it was because it was not edited.
        assertEquals(Arrays.asList("1", "2"), items("4"));

        // The auction live's bidding time: 1 minute becomes 5.
        click(liveRow("『" + main.getString(R.string.bid) + "』Denim auction").findViewById(R.id.edit_product));
        edit = open(ActivityEditLive.class);
        // The stored bidding time of 60 seconds is shown as mm:ss.
        assertEquals("01:00", text(edit, R.id.create_live_bidding_time_text));
        click(edit, R.id.create_live_bidding_time);
        choose("05:00");
        click(edit, R.id.done);
        returnResult(manage, edit);
        // 05:00 is saved as 300 seconds, and the auction plugin 3 is kept.
        assertEquals("300", vid("5").getString("bid_limited_time"));
        assertEquals("3", vid("5").getString("vid_plugin"));

        click(liveRow("Outfit of the day").findViewById(R.id.delete));
        // The positive button of the confirmation deletes live 3 from the Backend and its row from
        // the list.
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(vid("3"));
        assertNull(liveRow("Outfit of the day"));
    }

    @Test
    public void broadcastShoppingLive() throws Exception {
        // The buyer follows the shop so the notify-all push later has a recipient, user 2.
        follow();
        ActivityManageLive manage = manageLive();
        assertNull(onHome("Friday night sale")); // an upcoming live is not on the home page
        ActivityController<ActivityStream> c = startBroadcast(manage, "Friday night sale");
        ActivityStream s = c.get();
        // The stream URL is the RTMP base followed by store 1's livekey from the Backend.
        assertEquals("rtmp://localhost/live/" + backend.find("stores", "store_id", "1").getString("livekey"), s.rtmpUrl);
        assertEquals("0", vid("5").getString("vid_status")); // the running auction live was closed first

        click(s, R.id.text_step); // the first-use guide
        click(s, R.id.start);
        // rtmpCamera is static, so the running screen's camera can be checked directly.
        assertTrue(RtmpStreamer.rtmpCamera.isStreaming());
        assertEquals(s.rtmpUrl, RtmpStreamer.rtmpCamera.url);
        // vid_status becomes 2 once streaming starts; the auction live closed above reads 0.
        assertEquals("2", vid("4").getString("vid_status"));
        assertEquals(s.getString(R.string.stream_is_start), ShadowToast.getTextOfLatestToast());

        // Connecting sends live_user_link, which raises the host's viewer count to 1.
        Viewer viewer = new Viewer();
        settle();
        assertEquals("1", text(s, R.id.count));
        // Chat text from the viewer must appear in the host's chat list.
        viewer.say("live_user_text_request", "nickname", "Leo", "text", "Is the shirt cotton?");
        settle();
        assertNotNull(find(s.findViewById(R.id.stream_chat_recyclerView), "Is the shirt cotton?"));

        // Push the live's product: pick it in the strip, then push.
        RecyclerView strip = s.findViewById(R.id.recyclerview);
        // The strip shows the live's single product; pushing it sets viditem 3's push flag and the
        // viewer receives live_host_item.
        assertEquals(1, strip.getAdapter().getItemCount());
        click(strip.getChildAt(0).findViewById(R.id.circleView));
        click(s, R.id.push);
        assertEquals("1", backend.find("viditems", "viditem_id", "3").getString("viditem_push"));
        assertTrue(viewer.heard("live_host_item"));

        // The live is on the home page; the notify-all push to the shop's followers goes out 10 s after the start.
        main.findViewById(R.id.bottom_home).performClick();
        settle();
        assertEquals("2", onHome("Friday night sale").liveStatus);
        assertNull(backend.find("notifications", "to", "2"));
        // idleFor moves the main looper's clock on by 10 s so the delayed push runs without a real
        // wait; before it, no notification for user 2 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals("live 4", backend.find("notifications", "to", "2").getString("kind"));

        end(c, DialogInterface.BUTTON_POSITIVE); // public
        JSONObject v = vid("4");
        assertEquals("0", v.getString("vid_status"));
        // The single viewer counts as one view; the public answer stores vid_privacy 1.
        assertEquals("1", v.getString("vid_views"));
        assertEquals("1", v.getString("vid_privacy"));
        assertTrue(viewer.heard("live_close"));
        viewer.close();
    }

    @Test
    public void runAuctionInBroadcast() throws Exception {
        // Set to status 1 so the seed auction live can be started like an upcoming live.
        synchronized (backend) {
            vid("5").put("vid_status", "1"); // the auction live is upcoming
        }
        ActivityController<ActivityStream> c = startBroadcast(manageLive(), "『" + main.getString(R.string.bid) + "』Denim auction");
        ActivityStream s = c.get();
        click(s, R.id.text_step);
        click(s, R.id.start);
        Viewer viewer = new Viewer();
        // Picking the strip's first product fills the bidding panel: title, start price 1000 and
        // time 01:00.
        click(((RecyclerView) s.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.circleView));
        assertEquals("Vintage Denim Jacket", text(s, R.id.bidding_title));
        assertEquals("1000", text(s, R.id.edit_bidding_start_price));
        assertEquals("01:00", text(s, R.id.edit_bidding_time));

        click(s, R.id.start_bidding);
        assertEquals(s.getString(R.string.edit_bidding_now), text(s, R.id.start_bidding));
        // Starting the bidding changes the button text and sets bid 1 to status 1.
        assertEquals("1", backend.find("bids", "bid_id", "1").getString("bid_status"));
        // A viewer bid of 1100 on bid 1 shows as the current price, with the bidder as
        // nickname(ID:account).
        viewer.say("live_biditem_request", "bid_id", "1", "increment", "1100", "nickname", "Leo");
        settle();
        assertEquals("1100", text(s, R.id.edit_bidding_now_price));
        assertEquals("Leo(ID:buyer)", text(s, R.id.edit_bidding_price_bidder));

        // The bidding time runs out: the auction ends and the winner finds the jacket in the cart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals(s.getString(R.string.edit_bidding_end), text(s, R.id.start_bidding));
        assertEquals("2", backend.find("bids", "bid_id", "1").getString("bid_status"));
        assertEquals("2", backend.find("cart", "cart_bid_id", "1").getString("cart_user_id"));
        assertTrue(viewer.heard("live_host_biditem"));

        end(c, DialogInterface.BUTTON_NEGATIVE); // private
        // The private answer leaves vid_privacy 0.
        assertEquals("0", vid("5").getString("vid_privacy"));
        viewer.close();
    }

    @Test
    public void purchasingAgentLiveAddsItems() throws Exception {
        synchronized (backend) {
            // Changing the plugin only lasts for this test, since freshStart restarts the Backend.
            vid("4").put("vid_plugin", "4"); // the upcoming live is a purchasing-agent live
        }
        ActivityController<ActivityStream> c = startBroadcast(manageLive(), "Friday night sale");
        ActivityStream s = c.get();
        click(s, R.id.text_step);
        click(s, R.id.start);
        Viewer viewer = new Viewer();
        // The add form takes name, price and amount before it is sent with purchase_done.
        click(s, R.id.add_item);
        assertTrue(s.findViewById(R.id.purchasing_linearlayout).isShown());
        type(s, R.id.purchase_name, "Matcha KitKat");
        type(s, R.id.purchase_price, "350");
        type(s, R.id.purchase_num, "5");
        click(s, R.id.relativelayout_img); // a frame of the camera preview is the item's picture
        click(s, R.id.purchase_done);
        JSONObject p = backend.find("purchasing", "purchasing_title", "Matcha KitKat");
        // The price is stored as purchasing_taxprice and the count as purchasing_amount; the
        // picture is uploaded to a Backend.FILES URL.
        assertEquals("350", p.getString("purchasing_taxprice"));
        assertEquals("5", p.getString("purchasing_amount"));
        assertTrue(p.getString("purchasing_img").startsWith(Backend.FILES));
        assertTrue(viewer.heard("live_host_purchasing"));
        // After sending, the form is cleared and the new item is the only one in the strip.
        assertEquals("", text(s, R.id.purchase_name));
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        end(c, DialogInterface.BUTTON_POSITIVE);
        viewer.close();
    }

    @Test
    public void donationLiveTakesDonations() throws Exception {
        // The follow gives the live a follower, so the null check later shows that a test live
        // sends no notification.
        follow();
        ActivityManageLive manage = manageLive();
        click(manage, R.id.create_live);
        ActivityCreateLive create = open(ActivityCreateLive.class);
        cover(create);
        type(create, R.id.live_title, "Shelter test stream");
        type(create, R.id.live_desc, "For the dog shelter.");
        click(create, R.id.create_live_type);
        choose(create.getString(R.string.create_live_donate));
        click(create, R.id.done);
        // A donation live needs precautions text; it is stored as cf_warning, with plugin 5.
        refused(create, R.string.create_live_fail_precautions_empty);
        type(create, R.id.donate_precautions, "Donations are not refunded.");
        click(create, R.id.done);
        returnResult(manage, create);
        JSONObject v = backend.find("vids", "vid_title", "Shelter test stream");
        assertEquals("5", v.getString("vid_plugin"));
        assertEquals("Donations are not refunded.", v.getString("cf_warning"));

        // Donation lives are listed with the donate_icon_word prefix in corner brackets.
        ActivityController<ActivityStream> c = startBroadcast(manage, "『" + main.getString(R.string.donate_icon_word) + "』Shelter test stream");
        ActivityStream s = c.get();
        click(s, R.id.text_step);
        click(s, R.id.start);
        assertTrue(s.findViewById(R.id.donate_statistics).isShown());
        assertEquals("0", text(s, R.id.donor_count));
        // A viewer donates: the donation is paid (billing), then the viewer's phone announces it in the live.
        Viewer viewer = new Viewer();
        // The donation is created over the API with the viewer's token; the reply's cfinvestor_num
        // is the order to settle.
        String order = api("app_pushdonate", "token", viewer.token, "vid_id", v.getString("vid_id"), "name", "Leo", "phone", "0912345678",
                "amount", "500", "said", "Good luck").getString("cfinvestor_num");
        // closeBilling settles that order, and it must report success before the announcement.
        assertTrue(Backend.closeBilling(order));
        // The host then counts one donor and shows the total 500 with a dollar sign, both in the
        // chat and the statistics.
        viewer.say("live_donate_push", "nickname", "Leo", "said", "Good luck", "amount", "500");
        settle();
        assertNotNull(find(s.findViewById(R.id.stream_chat_recyclerView), "$500"));
        assertEquals("1", text(s, R.id.donor_count));
        assertEquals("$500", text(s, R.id.donate_total_amount));

        // A test live: no notify-all push, and it ends private.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        // Unlike the shopping live, no notification reaches user 2 after 10 s.
        assertNull(backend.find("notifications", "to", "2"));
        end(c, DialogInterface.BUTTON_POSITIVE);
        // Even after the public answer, the test live is stored private.
        assertEquals("0", vid(v.getString("vid_id")).getString("vid_privacy"));
        viewer.close();
    }

    // ---------------------------------------------------------------- helpers

    static MainActivity main;

    /** The seller's start, then the toolbar's live entry: ActivityManageLive with the seller's lives. */
    static ActivityManageLive manageLive() {
        // Logs in as the seller; the toolbar's menu button then starts ActivityManageLive, which
        // open returns.
        main = start("seller", "seller123");
        main.findViewById(R.id.menu).performClick();
        return open(ActivityManageLive.class);
    }

    /** Taps start on the live's row: the stand-in closes any running live and gives the key, then ActivityStream comes. */
    static ActivityController<ActivityStream> startBroadcast(ActivityManageLive manage, String title) {
        // Earlier started intents are drained so the one taken next is the one this tap started.
        drainStarted();
        click(rowOf(manage.recycler_view, title).findViewById(R.id.start));
        // The stream screen is started for a result; only its intent is taken here, and the screen
        // is built from it below.
        Intent i = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(ActivityStream.class.getName(), i.getComponent().getClassName());
        // The phone has no Google Play services: the Facebook SDK's ad-id lookup (activateApp) finds no service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // setup runs the whole start-up to visible; settle then lets the screen's first requests
        // finish.
        ActivityController<ActivityStream> c = Robolectric.buildActivity(ActivityStream.class, i).setup();
        settle();
        return c;
    }

    /** The row of ActivityManageLive's list that shows this live. */
    static View liveRow(String title) {
        // recycler_view is a static field of ActivityManageLive, so no screen instance is needed.
        return rowOf(ActivityManageLive.recycler_view, title);
    }

    /** The row of a list that shows this text, scrolled to. */
    static View rowOf(View list, String text) {
        // Rows are bound only once on screen, so each position is scrolled to and the looper
        // advanced 50 ms before the row is looked up; null means no row shows the text, which the
        // tests use to check absence.
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View v = rv.getLayoutManager().findViewByPosition(i);
            if (v != null && find(v, text) != null) return v;
        }
        return null;
    }

    /** The screen refuses with this message (an alert), which is then closed. */
    static void refused(Activity a, int message) {
        // The alert must show this string resource; dismissing it frees the screen for the next
        // step.
        assertEquals(a.getString(message), message());
        alert().dismiss();
    }

    /** The cover from the camera: the camera device writes its picture where the app asked. */
    static void cover(ActivityCreateLive create) throws Exception {
        Host.mediaStore(null);
        click(create, R.id.live_img_relativelayout);
        // The negative button of the source dialog is the camera choice.
        press(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        // The picture is written before the result is delivered, so the file exists when the
        // screen handles RESULT_OK; the result intent is null, as from a camera that wrote to the
        // given file.
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "test.jpg"));
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** Picks a start time: the date picker's date (month from 0), then the time picker's hour and minute. */
    static void pickTime(Activity a, int year, int month, int day, int hour, int minute) {
        click(a, R.id.create_live_time);
        // Confirming the date dialog opens the time dialog, which is then the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Ends the broadcast (end, confirm) and answers the public-or-private question; the finished screen goes. */
    static void end(ActivityController<ActivityStream> c, int publicOrNot) {
        // Ending takes three answers: end, confirm, then positive for public or negative for
        // private.
        click(c.get(), R.id.end);
        press(DialogInterface.BUTTON_POSITIVE);
        press(publicOrNot);
        assertFalse(RtmpStreamer.rtmpCamera.isStreaming());
        assertTrue(c.get().isFinishing());
        // The controller is torn down by hand, because a finishing screen is only marked as
        // finishing.
        c.pause().stop().destroy();
        settle();
    }

    /** The buyer follows the seller's shop. */
    static void follow() {
        synchronized (backend) {
            // Adds a follows row from user 2, the buyer, to target 1, the seller's shop.
            backend.add("follows", "follow_id", Backend.o("follow_user_id", "2", "follow_target_id", "1"));
        }
    }

    /** The video of the home page's lists with this title, or null. */
    static LiveItem onHome(String title) {
        // Reads the static list HomeFragment loaded last, so it is only current once the home tab
        // has settled.
        for (LiveItem i : HomeFragment.itemSummaries) if (title.equals(i.title)) return i;
        return null;
    }

    /**
     * Returns null once the live is deleted, which the delete check relies on.
     */
    static JSONObject vid(String id) {
        synchronized (backend) {
            return backend.find("vids", "vid_id", id);
        }
    }

    /** The products (item ids) the stand-in keeps for a live. */
    static List<String> items(String vidId) {
        List<String> items = new ArrayList<>();
        // Ids come in the order where() returns the viditems rows, and the tests compare them as
        // ordered lists.
        for (JSONObject vi : backend.where("viditems", "viditem_vid_id", vidId)) items.add(vi.optString("viditem_item_id"));
        return items;
    }

    /** A viewer's phone (the buyer, logged in) on the live's websocket, in the seller's room; it keeps what it hears. */
    static class Viewer extends WebSocketClient {
        /**
         * Messages arrive on the websocket thread, so a copy-on-write list lets the test thread
         * read them while they arrive.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();
        /**
         * Field initializers run after super() but before the rest of the constructor, so the
         * token exists before live_user_link is sent.
         */
        final String token = api("login", "account", "buyer", "password", "buyer123").getJSONObject("data").getString("token");

        Viewer() throws Exception {
            super(new URI("wss://ws.stream-host.example"));
            setSocketFactory(SSLContext.getDefault().getSocketFactory());
            // connectBlocking waits for the handshake so the first message is not sent too early.
            connectBlocking();
            say("live_user_link");
        }

        void say(String type, String... kv) throws Exception {
            // Every message carries the host account seller and the viewer's token plus the given
            // pairs, wrapped as {type, data}.
            JSONObject data = new JSONObject().put("host", "seller").put("token", token);
            for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
            send(new JSONObject().put("type", type).put("data", data).toString());
        }

        boolean heard(String type) {
            // Matches the type field as text in the raw JSON, e.g. "type":"live_close"; the
            // closing quote keeps a shorter type from matching a longer one.
            for (String m : heard) if (m.contains("\"type\":\"" + type + "\"")) return true;
            return false;
        }

        public void onMessage(String message) { heard.add(message); }
        /**
         * Open, close and error need no action; the tests read only what onMessage keeps.
         */
        public void onOpen(ServerHandshake h) { }
        public void onClose(int code, String reason, boolean remote) { }
        public void onError(Exception e) { }
    }
}
