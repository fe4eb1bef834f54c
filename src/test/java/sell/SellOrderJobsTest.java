/*
 * Drives the seller's order screens under Robolectric against a backend started once for the whole
 * class. Each test first builds the buyer's side through form-encoded HTTP calls: orders,
 * back-dating and return requests. It then starts the app as the seller and walks from the member
 * tab to one screen, clicking rows, buttons and dialogs. Finally it checks both what the screens
 * show and what the backend records or the API reports. Every click, screen change and result
 * hand-off is followed by settle(), so assertions read views only after replies and redraws have
 * finished.
 */
package sell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import run.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sell jobs 50-53: ship orders, track them by date, handle returns, see returned orders; from the seller's member tab. */
@RunWith(AppRunner.class)
public class SellOrderJobsTest {
    /**
     * One instance serves every test in the class, so records made by one test stay for the
     * others; the tests therefore find their rows by the ids they created, never by position.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Calling stop before start shuts down a backend still running from an earlier class, so
        // this class works against the instance that start returns.
        Backend.stop();
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after the last test so the next class can start its own.
        Backend.stop();
    }

    @Test
    public void shipPendingOrder() throws Exception {
        // The order exists before the app starts, so the seller's pending list contains it on its
        // first load.
        String id = order(buyer(), "2", "Box of 12");
        MainActivity main = startAsSeller();
        ActivityPendingOrder pending = (ActivityPendingOrder) sellerRow(main, R.id.pending_orders);
        // A GONE empty-state view confirms that the list loaded with rows.
        assertEquals(View.GONE, pending.noItemView.getVisibility());
        // The row is found by the order id it shows; its order_detail button opens the detail
        // screen.
        click(row(pending.recyclerView, id).findViewById(R.id.order_detail));
        ActivityPendingOrderDetail detail = (ActivityPendingOrderDetail) follow();
        assertEquals("buyer", text(detail, R.id.member_name));
        assertEquals(detail.getString(R.string.not_ship), text(detail, R.id.trading_conditions));
        // Despite the return_product id, on this screen the button leads to ActivityEditShipping,
        // as the cast that follows requires.
        click(detail.findViewById(R.id.return_product)); // "ship now"
        ActivityEditShipping edit = (ActivityEditShipping) follow();
        // With the tracking field still empty, shipping only shows the not_finish dialog and sends
        // nothing: the backend row still has delivery status "0".
        click(edit.findViewById(R.id.shipping));
        assertEquals(edit.getString(R.string.not_finish), message(ShadowDialog.getLatestDialog()));
        assertEquals("0", backend.find("orders", "order_id", id).getString("order_delivery_status"));

        ((EditText) edit.findViewById(R.id.enter_freight)).setText("TW-555-001");
        // With a tracking number typed, the same button ships the order, and the confirmation
        // message carries both the order id and the number.
        click(edit.findViewById(R.id.shipping));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Order " + id + " shipped, tracking number TW-555-001", message(done));
        // Confirming the dialog finishes ActivityEditShipping, which back() asserts before handing
        // the result to the detail screen.
        click(((android.support.v7.app.AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE));
        // Results are passed up by hand, child to parent, so each parent's result handling runs
        // and the pending list no longer shows the shipped order.
        back(edit, detail);
        back(detail, pending);
        assertFalse(texts(pending.recyclerView).contains(id));
        // The order is read back through the buyer's API, so the check covers what the buyer sees:
        // delivery status "1" and the new tracking number.
        JSONObject ord = api(buyer(), "app_shopdetail_detail", "order_id", id).getJSONObject("order");
        assertEquals("1", ord.getString("order_delivery_status"));
        assertEquals("TW-555-001", ord.getString("order_track_number"));
    }

    @Test
    public void trackOrdersByDateThenUpdateTrackingNumber() throws Exception {
        // Both orders come from one buyer: march is back-dated below, while today keeps the
        // creation time the backend gave it.
        String token = buyer(), march = order(token, "1", "S"), today = order(token, "4", "Free size");
        // The date is written straight into the backend record, so the date-range search can tell
        // the two orders apart.
        backend.find("orders", "order_id", march).put("order_datecreated", "2024-03-05 10:00:00");
        // The seller ships march through the API with OLD-1, which gives the detail screen a
        // number to show and replace.
        api(seller(), "app_vencenter_shipment", "type", "shipping", "order_id", march, "track_number", "OLD-1");
        ActivitySellerOrder tracking = (ActivitySellerOrder) sellerRow(startAsSeller(), R.id.order_tracking);
        // Before any date is picked, the tracking list includes the order made today.
        assertNotNull(row(tracking.orderRecyclerView, today));
        // DatePickerDialog months are zero-based, so month 2 is March and the range becomes
        // 2024-03-01 to 2024-03-10, as the start_date check shows.
        pick(tracking, R.id.start_date_linearlayout, 2024, 2, 1);
        pick(tracking, R.id.end_date_linearlayout, 2024, 2, 10);
        assertEquals("2024-03-01", text(tracking, R.id.start_date));
        click(tracking.findViewById(R.id.search));
        // Only march falls inside that range, so exactly one row is left and the today order is
        // filtered out.
        assertEquals(1, tracking.orderRecyclerView.getAdapter().getItemCount());
        View row = row(tracking.orderRecyclerView, march);
        // The row of a shipped order shows the ship label among its visible texts.
        assertTrue(texts(row).contains(tracking.getString(R.string.ship)));

        click(row.findViewById(R.id.order_detail));
        ActivityPendingOrderDetail detail = (ActivityPendingOrderDetail) follow();
        assertEquals("OLD-1", text(detail, R.id.freight_number));
        // For an order that already has a tracking number, the button reads edit_shipping instead
        // of offering to ship.
        assertEquals(detail.getString(R.string.edit_shipping), text(detail, R.id.return_product));
        click(detail.findViewById(R.id.return_product));
        ActivityEditShipping edit = (ActivityEditShipping) follow();
        // The edit screen opens pre-filled with the number currently stored.
        assertEquals("OLD-1", text(edit, R.id.enter_freight));
        ((EditText) edit.findViewById(R.id.enter_freight)).setText("NEW-2");
        click(edit.findViewById(R.id.shipping));
        // Confirming the success dialog completes the update; the backend record then holds NEW-2.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("NEW-2", backend.find("orders", "order_id", march).getString("order_track_number"));
    }

    @Test
    public void acceptOrRefuseReturnRequests() throws Exception {
        // Two return requests from one buyer, each on its own order: back will be accepted and
        // kept refused. returned() yields order-line ids, which the rows display.
        String token = buyer(), kept = returned(token, "3", "L", "Too small"), back = returned(token, "1", "M", "Wrong colour");
        ActivityReturnApplication requests = (ActivityReturnApplication) sellerRow(startAsSeller(), R.id.return_application);
        // The detail screen shows the line id, the buyer's name, and Received for the arrival flag
        // "1" that returned() sent.
        click(row(requests.recyclerView, back).findViewById(R.id.return_detail));
        ActivityReturnApplicationDetail detail = (ActivityReturnApplicationDetail) follow();
        assertEquals(back, text(detail, R.id.return_id));
        assertEquals("buyer", text(detail, R.id.member_name));
        assertEquals("Received", text(detail, R.id.whether_arrived));

        // After the detail screen, the row is looked up again by its id; its confirm button asks
        // in an alert before acting and reports in a toast.
        click(row(requests.recyclerView, back).findViewById(R.id.return_confirm));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Return accepted", ShadowToast.getTextOfLatestToast());
        // return_cant refuses the other request the same way, through a confirm alert and a toast.
        click(row(requests.recyclerView, kept).findViewById(R.id.return_cant));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Return refused", ShadowToast.getTextOfLatestToast());
        // With both requests handled, nothing is left in the list and the empty-state layout is
        // shown.
        assertEquals(View.VISIBLE, requests.findViewById(R.id.layout_noitem).getVisibility());
        JSONArray mine = api(token, "app_returnpdsinquire").getJSONArray("data"); // the buyer's return inquiry
        // Each entry is flattened to "line:status", so the two expected pairs can be checked
        // whatever order the inquiry returns them in.
        List<String> states = new ArrayList<>();
        for (int i = 0; i < mine.length(); i++) states.add(mine.getJSONObject(i).getString("orderitem_id") + ":" + mine.getJSONObject(i).getString("orderitem_status"));
        // The buyer's inquiry reports status 2 for the accepted line and 3 for the refused one.
        assertTrue(states.contains(back + ":2") && states.contains(kept + ":3"));
    }

    @Test
    public void seeReturnedOrders() throws Exception {
        // A return request for one Box of 12, with the reason Arrived late.
        String line = returned(buyer(), "2", "Box of 12", "Arrived late");
        // The seller answers it through the API with return "2" before the app starts, so the
        // inquiry screen loads it already handled.
        api(seller(), "app_returnrequest_return", "orderitem_id", line, "return", "2");
        ActivityMallReturnInquiry inquiry = (ActivityMallReturnInquiry) sellerRow(startAsSeller(), R.id.return_inquiry);
        // texts() counts only TextViews that are shown, so the checks below pass only if the
        // title, the reason and "2" are visible in this row.
        View row = row(inquiry.returnRecyclerView, line);
        assertTrue(texts(row).contains("Pineapple Cake Box"));
        assertTrue(texts(row).contains("Arrived late"));
        assertTrue(texts(row).contains("2"));
        click(row.findViewById(R.id.return_detail));
        // The detail opened from the row shows the same line id.
        assertEquals(line, text(follow(), R.id.return_id));
    }

    @Test
    public void placeholderScreensOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // Each screen is built directly with Robolectric rather than reached by navigation; the
        // assertions fix what each list holds once started: ten rows, none, and no adapter at all.
        ActivityManageVideo videos = Robolectric.buildActivity(ActivityManageVideo.class).setup().get();
        assertEquals(10, videos.recycler_view.getAdapter().getItemCount());
        assertEquals(0, Robolectric.buildActivity(ActivityReturnDetail.class).setup().get().recycler_view.getAdapter().getItemCount());
        assertNull(Robolectric.buildActivity(ActivityMallReturnInquiryDetail.class).setup().get().recycler_view.getAdapter());
        // ActivityReturnInquiryDetail copies order_id from its starting intent into orderId.
        assertEquals("7", Robolectric.buildActivity(ActivityReturnInquiryDetail.class,
                new Intent(app, ActivityReturnInquiryDetail.class).putExtra("order_id", "7")).setup().get().orderId);
        Activity upload = Robolectric.buildActivity(ActivityUploadVideo.class).setup().get();
        // While ActivityUploadVideo is started and not yet finished, AppConfig.inForeground is
        // true; the screen is finished afterwards.
        assertTrue(AppConfig.inForeground);
        upload.finish();
    }

    // ---------------------------------------------------------------- the seller's start and clicks

    /** The app's saved-login start as the seller (ActivitySplash → LoginTask → MainActivity). */
    static MainActivity startAsSeller() {
        // Resets the user info and the main screen's entry page left behind by an earlier start,
        // so every start begins from the same state.
        app.global.PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
        // Prepares the saved login for the seller; the screen follow() returns must be
        // MainActivity, and the username check confirms the login completed.
        Host.savedLogin("seller", "seller123");
        MainActivity main = (MainActivity) follow();
        assertEquals("seller", AppConfig.username);
        return main;
    }

    /** The member tab, its selling side, then one of its rows; returns the screen that row opens. */
    static Activity sellerRow(MainActivity main, int rowId) {
        // Each click settles before the next one, so views created by the previous tap exist by
        // the time the next id is looked up.
        click(main.findViewById(R.id.bottom_member));
        click(main.findViewById(R.id.profile_selling));
        click(main.findViewById(rowId));
        return follow();
    }

    static Activity follow() {
        // Waits, up to the limit 15000, for the next screen Host sees started; null means none
        // came, and the assertion fails with the message below.
        Activity a = Host.follow(15000);
        assertNotNull("no screen was started", a);
        // Settling lets the new screen's start-up work and replies finish before the caller reads
        // its views.
        settle();
        return a;
    }

    /** A finished child hands its result back to the screen that started it, as the system does. */
    static void back(Activity child, Activity parent) {
        // The child must already have finished itself; only its intent and result code are passed,
        // with no data intent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
        settle();
    }

    /**
     * Opens the row's date picker, sets the date and confirms it as a user would; month is
     * zero-based, as DatePickerDialog expects.
     */
    static void pick(Activity a, int rowId, int year, int month, int day) {
        click(a.findViewById(rowId));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void settle() {
        // Two rounds let work queued by callbacks in the first round also complete before the
        // caller continues.
        for (int i = 0; i < 2; i++) {
            Host.settle(15000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void click(View v) {
        // Fails with an assertion rather than a NullPointerException when the id is missing from
        // the layout.
        assertNotNull(v);
        v.performClick();
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only TextViews that are actually shown are counted, EditTexts included, so hidden labels
        // never make a check pass; every descendant is visited depth-first.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The list row that shows this text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        // Rows are bound only near the screen, so each position is scrolled to and the looper
        // idled before its holder is looked up.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // h is null when the position is still not laid out; the loop then moves on to the
            // next position.
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        // The failure message lists every shown text in the list, which helps locate the mismatch.
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    // ---------------------------------------------------------------- the other side, through the stand-in's API

    static String buyer() throws Exception {
        return login("buyer", "buyer123");
    }

    static String seller() throws Exception {
        return login("seller", "seller123");
    }

    /**
     * Each call logs in anew and returns the token from the reply's data object.
     */
    static String login(String account, String password) throws Exception {
        // The login call itself is sent with an empty token.
        return api("", "login", "type", "login", "account", account, "password", password).getJSONObject("data").getString("token");
    }

    /** The buyer orders one piece of an item of Mia's Closet, cash on delivery; returns the order id. */
    static String order(String token, String itemId, String style) throws Exception {
        // Puts one piece of the item in that style into the buyer's cart; the order call then
        // turns the cart into an order for store 1.
        api(token, "update_cart", "type", "insert", "item_id", itemId, "style", style, "amt", "1");
        return api(token, "app_cart_ordercreate", "store_id", "1", "name", "Leo Wang", "phone", "0987-654-321",
                "address", "8 River Lane, Taichung", "payment", "5", "remark", "").getString("order_id");
    }

    /** The buyer orders an item and asks to return it (arrived); returns the order line's id. */
    static String returned(String token, String itemId, String style, String reason) throws Exception {
        String id = order(token, itemId, style);
        // The first line of the new order is the one returned, since each order made here holds a
        // single item.
        String line = api(token, "app_shopdetail_detail", "order_id", id).getJSONObject("order").getJSONArray("order_items")
                .getJSONObject(0).getString("orderitem_id");
        // arrival "1" marks the goods as received, which the seller's detail screen shows as
        // Received.
        api(token, "app_shopdetail_return", "orderitem_id_num", line, "reason", reason, "arrival", "1");
        return line;
    }

    static JSONObject api(String token, String name, String... kv) throws Exception {
        // The body is form-encoded: the token first, then each key and value pair from kv, with
        // only values URL-encoded. For example, api(t, "login", "type", "login") sends
        // "token=t&type=login". kv needs an even length.
        StringBuilder body = new StringBuilder("token=" + token);
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.BASE + "api/" + name).openConnection();
        // With doOutput set, HttpURLConnection sends the request as a POST carrying the body
        // written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream completes the request; an error status throws IOException here,
        // before any JSON parsing.
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Every call must report status true; the failure message names the call and includes the
        // whole reply.
        assertTrue(name + ": " + reply, reply.optBoolean("status"));
        return reply;
    }
}
