/*
 * A smoke test opens every activity declared in the manifest and a fixed list of top-level
 * fragments, logged in as the seed buyer, and collects every screen that throws or shows no
 * attached layout instead of stopping at the first. Before the loop it places a cart order through
 * the Backend's HTTP API, so the order screens have an order id and an order line to show. The
 * static tables supply what a screen needs first: intent extras (EXTRAS), a video loaded
 * beforehand (VIDEO), a screen opened just before it (AFTER), and static fields set by handOff.
 * One assertion at the end reports all failures together with shortened traces.
 */
package screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.task.VideoShopItemsTask;
import app.global.AppConfig;
import app.shop.ui.ShopInfo;
import backend.Backend;
import run.AppRunner;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityConcertPayDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every Activity of the manifest and every top-level Fragment opens with its layout, logged in as the seed buyer. */
@RunWith(AppRunner.class)
public class ScreensTest {
    /** The extras each screen's caller puts (ORDER / LINE: the buyer's order placed below and its first line). */
    static final Map<String, String[]> EXTRAS = new HashMap<>();
    /** Player screens show the video the app loaded last (VideoShopItemsTask): seed vid_id and plugin. */
    static final Map<String, String[]> VIDEO = new HashMap<>();
    /** Screens that show what the screen before them loaded into static fields: that screen. */
    static final Map<String, String> AFTER = new HashMap<>();
    /** Library screens with no layout of their own: they only have to open. */
    static final List<String> NO_LAYOUT = Arrays.asList("TakePhotoActivity", "QrCodeActivity");

    /**
     * Stores the flat key, value list as given; open() reads it in pairs, so the count must be
     * even.
     */
    static void extras(String screen, String... keyValues) {
        EXTRAS.put(screen, keyValues);
    }

    static {
        // The store and chat screens share this one pair array.
        String[] seller = {"user_username", "seller", "profile_nickname", "Mia's Closet"};
        extras("ActivityStoreDetail", seller);
        extras("ActivityChatRoom", seller);
        for (String s : new String[]{"ActivityProduct", "ActivityProductQuestion", "ActivityProductEvaluation", "ActivityUploadProduct"})
            extras(s, "item_id", "1");
        extras("ActivityEditBiddingProduct", "item_id", "3");
        extras("ActivityReport", "reportUrl", "1");
        extras("ActivityCartPayInformation", "store_id", "1");
        // ORDER is replaced in open() by the id of the order placed in everyScreenOpens.
        for (String s : new String[]{"ActivityPayMoney", "ActivityCartCreditCard", "ActivityCartFinish",
                "ActivityProfileOrderDetail", "ActivityReturnInquiryDetail"})
            extras(s, "order_id", "ORDER");
        extras("ActivityPendingOrderDetail", "order_id", "ORDER", "shipping", "0");
        extras("ActivityEditShipping", "order_id", "ORDER", "shipping", "0", "order_track_number", "");
        // LINE becomes the orderitem_id of that order's first line.
        extras("ActivityReturnApplicationDetail", "orderitem_id", "LINE");
        extras("ActivityOrderReturnProduct", "orderitem_id", "LINE");
        extras("ActivitySearchResult", "searchAction", "search_products", "keywords", "shirt");
        extras("ActivityEditBidding", "type", "1");
        // The extras repeat a whole video record field by field; vid_id 4 here and 5 below match
        // the videos that VIDEO also loads.
        extras("ActivityEditLive", "vid_id", "4", "vid_user_id", "1", "vid_title", "Friday night sale", "vid_desc",
                "Live sale of the new collection.", "vid_type", "ishowlife", "vid_plugin", "1", "vid_cat", "1",
                "vid_straight", "0", "vid_location", "", "vid_release", "1893758400", "vid_num", "0",
                "vid_thumbnail", Backend.FILES + "v4.png", "bid_limited_time", "", "cf_id", "", "cf_warning", "", "concert_id", "",
                "concert_opening", "", "concert_period", "", "concert_preview_mins", "", "concert_price", "");
        extras("ActivityStream", "vid_id", "5", "vid_user_id", "1", "vid_title", "Denim auction", "vid_desc",
                "Bid on the vintage jacket.", "vid_type", "ishowlife", "vid_plugin", "3", "vid_cat", "1",
                "vid_straight", "0", "vid_location", "rtmp://localhost/live/demo", "vid_num", "3", "vid_thumbnail", "",
                "bid_limited_time", "60", "rtmp_url", "rtmp://localhost/live/demo");
        // Each entry is {vid_id, plugin} for VideoShopItemsTask, run before the screen opens; e.g.
        // ActivityVideoYoutube loads video 2 with plugin 1.
        VIDEO.put("ActivityVideoIshowlife", new String[]{"1", "1"});
        VIDEO.put("ActivityVideoYoutube", new String[]{"2", "1"});
        VIDEO.put("ActivityVideoPortraitIshowLife", new String[]{"3", "1"});
        VIDEO.put("ActivityVideoPortraitYoutube", new String[]{"2", "1"});
        VIDEO.put("ActivityLiveNotice", new String[]{"4", "1"});
        // All live screens and ActivityPay load video 5 with plugin 3.
        for (String s : new String[]{"ActivityLiveIshowlife", "ActivityLiveYoutube", "ActivityLivePortraitIshowLife",
                "ActivityLivePortraitYoutube", "ActivityLiveEnd", "ActivityPay"})
            VIDEO.put(s, new String[]{"5", "3"});
        // These two screens open only after ActivityProfileOrderDetail was opened and closed once,
        // with the same order and line.
        AFTER.put("ActivityReturnOrder", "ActivityProfileOrderDetail");
        AFTER.put("ActivityOrderReturnProduct", "ActivityProfileOrderDetail");
    }

    /** What the callers of three screens leave in static fields (no concert and no own product of the buyer's to load them). */
    static void handOff(String screen) {
        if (screen.equals("ActivityConcertPayDetail")) // ConcertOrderDetailTask's result
            ActivityConcertPayDetail.payItems = new ArrayList<>(Arrays.asList(
                    new ShopInfo("1", "2024-05-20 21:00:00", "300.00", "1", "Denim auction", "Mia's Closet")));
        if (screen.equals("ActivityChatImage")) AppConfig.imageUrl = Backend.FILES + "p1.png"; // ChatImageClickListener
        // Only these three names set static fields; every other screen leaves them as they are.
        if (screen.equals("ActivityUploadProductSecond")) { // step one's ProductDataParser, from seed item 1
            ActivityUploadProduct.dummyText1 = "1";
            ActivityUploadProduct.dummyText2 = "1";
            ActivityUploadProduct.dummyText4 = "60";
        }
    }

    @Test
    public void everyScreenOpens() throws Exception {
        // The Backend is started inside the test rather than in a @Before, and it is stopped
        // before the assertion.
        Backend.start();
        Host.facebook();
        Host.savedLogin("buyer", "buyer123");
        // The cast expects the app's start, with the saved login taken, to lead to MainActivity.
        MainActivity main = (MainActivity) Host.follow(15000);
        Host.settle(5000);
        // One item in the cart lets app_cart_ordercreate make an order for store 1; the order
        // screens need that order.
        api("update_cart", "type", "insert", "item_id", "2", "style", "Box of 12", "amt", "1");
        String order = api("app_cart_ordercreate", "store_id", "1", "name", "Leo Wang", "phone", "0987-654-321",
                "address", "8 River Lane, Taichung", "payment", "5", "remark", "").getString("order_id");
        // The order's first line supplies the orderitem_id used for LINE.
        String line = api("app_shopdetail_detail", "order_id", order).getJSONObject("order").getJSONArray("order_items")
                .getJSONObject(0).getString("orderitem_id");
        List<String> failed = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // Activities come from the package's manifest, so a newly declared screen is tested
        // without touching this loop.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only the simple class name is kept, because the tables are keyed by it.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            if (name.equals("FacebookActivity")) continue; // the SDK's, opened only by its own login call
            long t0 = System.currentTimeMillis();
            try {
                // Video screens show what VideoShopItemsTask loaded last, so the task runs first
                // and any activity it starts is dropped.
                if (VIDEO.containsKey(name)) {
                    new VideoShopItemsTask(main, VIDEO.get(name)[0], VIDEO.get(name)[1]).execute();
                    Host.settle(3000);
                    drainStarted();
                }
                // The preceding screen is opened and closed at once; only the static state it
                // leaves behind matters.
                if (AFTER.containsKey(name)) close(open(app, AFTER.get(name), order, line));
                handOff(name);
                ActivityController<? extends Activity> screen = open(app, name, order, line);
                Activity activity = screen.get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // A screen fails if it finished itself, or, unless it is in NO_LAYOUT, if the
                // content view is empty or its first child is not attached; && binds tighter than
                // ||, so NO_LAYOUT exempts only the layout check.
                if (activity.isFinishing() || !NO_LAYOUT.contains(name)
                        && (content.getChildCount() == 0 || !content.getChildAt(0).isAttachedToWindow()))
                    failed.add(name + ": not up");
                close(screen);
            } catch (Throwable e) {
                // Any Throwable, assertion errors included, is recorded and the loop goes on with
                // the next screen.
                failed.add(name + ": " + trace(e));
            }
            // Activities this screen started are dropped so the next screen's checks do not see
            // them.
            drainStarted();
            System.out.println("screen " + name + " " + (System.currentTimeMillis() - t0) + " ms");
        }

        // Fully qualified names, so Class.forName can build each fragment with its no-argument
        // constructor.
        String[] fragments = {"app.data.HomeFragment", "app.data.StoreFragment", "app.data.FollowingFragment",
                "app.cart.payment.callbacks.CartFragment", "app.data.ProfileFragment", "app.data.QrCodeFragment",
                "app.data.SettingsFragment", "app.data.ElectronicMallFragment", "app.data.ListProductFragment",
                "app.data.ClassificationFragment", "app.data.StoreDetailFragment"};
        for (String name : fragments) {
            long t0 = System.currentTimeMillis();
            try {
                Fragment fragment = (Fragment) Class.forName(name).newInstance();
                // The class name serves as tag; running the pending transactions at once makes
                // isAdded and getView reflect this fragment.
                main.replaceFragment(fragment, name);
                main.getSupportFragmentManager().executePendingTransactions();
                Host.settle(2000);
                if (!fragment.isAdded() || fragment.getView() == null || !fragment.getView().isAttachedToWindow())
                    failed.add(name + ": not up");
            } catch (Throwable e) {
                failed.add(name + ": " + trace(e));
            }
            drainStarted();
            System.out.println("fragment " + name + " " + (System.currentTimeMillis() - t0) + " ms");
        }
        // Stopped before the assertion so the Backend is shut down even when screens failed.
        Backend.stop();
        // All failures go into one message, one per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** Starts a screen as the system does, with the extras of the table, and lets its first loads run. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> open(Context app, String name, String order, String line) throws Exception {
        Intent intent = new Intent();
        // Matches on ".name" so a screen in any package is found; if several entries share the
        // simple name, the last one wins.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
            if (info.name.endsWith("." + name)) intent.setClassName(app, info.name);
        String[] extras = EXTRAS.getOrDefault(name, new String[0]);
        // Pairs are read two at a time, with ORDER and LINE replaced in every value; e.g. order_id
        // ORDER becomes the placed order's id.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1].replace("ORDER", order).replace("LINE", line));
        // The intent is given to buildActivity so onCreate already sees the extras; setup runs
        // create, start, post-create, resume and visible.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        try {
            screen.setup();
            Host.settle(2000);
        } catch (Throwable e) {
            close(screen); // a screen that crashed must not stay on the window manager
            throw e;
        }
        return screen;
    }

    static void close(ActivityController<? extends Activity> screen) {
        try {
            // Used after working and crashed screens alike, so errors in teardown are swallowed.
            screen.pause().stop().destroy();
        } catch (Throwable ignored) {
            // a half-created screen may not go through all of its exits
        }
    }

    /** Calls the stand-in's API as the logged-in buyer (to place the order that the order screens show). */
    static JSONObject api(String name, String... kv) throws Exception {
        // The token goes first as is, then each pair as &key=value with the value URL-encoded;
        // e.g. ("order_id", "12") adds &order_id=12.
        StringBuilder body = new StringBuilder("token=" + AppConfig.token);
        for (int i = 0; i < kv.length; i += 2)
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // setDoOutput makes the request a POST; the body is written and the stream closed before
        // the reply is read.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.BASE + "api/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The reply must be a JSON object; a status of 400 or more makes getInputStream throw.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Pops started intents until none is left, so later checks only see activities started
     * afterwards.
     */
    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Builds a short report: the throwable, its innermost cause if different, and up to six frames
     * of that cause; e.g. a RuntimeException wrapping an NPE reads as the RuntimeException <- the
     * NPE, followed by the NPE's top frames.
     */
    static String trace(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null) root = root.getCause();
        StringBuilder b = new StringBuilder(e.toString());
        if (root != e) b.append(" <- ").append(root);
        StackTraceElement[] st = root.getStackTrace();
        for (int i = 0; i < Math.min(6, st.length); i++) b.append("\n      at ").append(st[i]);
        return b.toString();
    }
}
