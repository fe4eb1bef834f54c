package screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.task.VideoShopItemsTask;
import backend.Backend;
import run.AppRunner;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every Activity of the manifest and every top-level Fragment opens with its layout, logged in as the seed buyer. */
@RunWith(AppRunner.class)
public class ScreensTest {
    static final Map<String, String[]> EXTRAS = new HashMap<>();
    /** The player screens show the video the app loaded last (VideoShopItemsTask): seed vid_id and plugin. */
    static final Map<String, String[]> VIDEO = new HashMap<>();

    static void extras(String screen, String... keyValues) {
        EXTRAS.put(screen, keyValues);
    }

    static {
        String[] seller = {"user_username", "seller", "profile_nickname", "Mia's Closet"};
        extras("ActivityStoreDetail", seller);
        extras("ActivityChatRoom", seller);
        extras("ActivityProduct", "item_id", "1");
        extras("ActivityProductQuestion", "item_id", "1");
        extras("ActivityProductEvaluation", "item_id", "1");
        extras("ActivityUploadProduct", "item_id", "1");
        extras("ActivityEditBiddingProduct", "item_id", "3");
        extras("ActivityReport", "reportUrl", "1");
        extras("ActivityCartPayInformation", "store_id", "1");
        for (String s : new String[]{"ActivityPayMoney", "ActivityCartCreditCard", "ActivityCartFinish",
                "ActivityProfileOrderDetail", "ActivityReturnInquiryDetail"})
            extras(s, "order_id", "1");
        extras("ActivityPendingOrderDetail", "order_id", "1", "shipping", "0");
        extras("ActivityEditShipping", "order_id", "1", "shipping", "0", "order_track_number", "");
        extras("ActivityReturnApplicationDetail", "orderitem_id", "1");
        extras("ActivityOrderReturnProduct", "orderitem_id", "1");
        extras("ActivitySearchResult", "searchAction", "search_products", "keywords", "shirt");
        extras("ActivityEditBidding", "type", "1");
        String[] upcoming = {"vid_id", "4", "vid_user_id", "1", "vid_title", "Friday night sale", "vid_desc",
                "Live sale of the new collection.", "vid_type", "ishowlife", "vid_plugin", "1", "vid_cat", "1",
                "vid_straight", "0", "vid_location", "Taipei", "vid_release", "2030-01-04 20:00:00", "vid_num", "4",
                "vid_thumbnail", "", "bid_limited_time", "", "cf_id", "", "cf_warning", "", "concert_id", "",
                "concert_opening", "", "concert_period", "", "concert_preview_mins", "", "concert_price", ""};
        extras("ActivityEditLive", upcoming);
        extras("ActivityStream", "vid_id", "5", "vid_user_id", "1", "vid_title", "Denim auction", "vid_desc",
                "Bid on the vintage jacket.", "vid_type", "ishowlife", "vid_plugin", "3", "vid_cat", "1",
                "vid_straight", "0", "vid_location", "Taipei", "vid_num", "5", "vid_thumbnail", "",
                "bid_limited_time", "60", "rtmp_url", "rtmp://localhost/live/demo");
        VIDEO.put("ActivityVideoIshowlife", new String[]{"1", "1"});
        VIDEO.put("ActivityVideoYoutube", new String[]{"2", "1"});
        VIDEO.put("ActivityVideoPortraitIshowLife", new String[]{"3", "1"});
        VIDEO.put("ActivityVideoPortraitYoutube", new String[]{"2", "1"});
        VIDEO.put("ActivityLiveNotice", new String[]{"4", "1"});
        for (String s : new String[]{"ActivityLiveIshowlife", "ActivityLiveYoutube", "ActivityLivePortraitIshowLife",
                "ActivityLivePortraitYoutube", "ActivityPay"})
            VIDEO.put(s, new String[]{"5", "3"});
    }

    @Test
    public void everyScreenOpens() throws Exception {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ishowlife", 0).edit().putString("agree", "true").commit();
        app.getSharedPreferences("login", 0).edit().putString("TYPE", "ishowlife").putString("ACCOUNT", "buyer")
                .putString("PASSWORD", "buyer123").commit();
        Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = (MainActivity) Host.follow(15000);
        Host.settle(5000);
        List<String> failed = new ArrayList<>();

        ActivityInfo[] screens = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : screens) {
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            if (name.equals("FacebookActivity")) continue; // the SDK's, opened only by its login call
            long t0 = System.currentTimeMillis();
            try {
                if (VIDEO.containsKey(name)) {
                    new VideoShopItemsTask(main, VIDEO.get(name)[0], VIDEO.get(name)[1]).execute();
                    Host.settle(3000);
                    drainStarted();
                }
                Intent intent = new Intent().setClassName(app, info.name);
                String[] extras = EXTRAS.getOrDefault(name, new String[0]);
                for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(info.name), intent).setup();
                Host.settle(2000);
                Activity activity = screen.get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (activity.isFinishing() || content.getChildCount() == 0 || !content.getChildAt(0).isAttachedToWindow())
                    failed.add(name + ": not up");
                screen.pause().stop().destroy();
                drainStarted();
            } catch (Throwable e) {
                failed.add(name + ": " + trace(e));
                drainStarted();
            }
            System.out.println("screen " + name + " " + (System.currentTimeMillis() - t0) + " ms");
        }

        String[] fragments = {"app.data.HomeFragment", "app.data.StoreFragment", "app.data.FollowingFragment",
                "app.cart.payment.callbacks.CartFragment", "app.data.ProfileFragment", "app.data.QrCodeFragment",
                "app.data.SettingsFragment", "app.data.ElectronicMallFragment", "app.data.ListProductFragment",
                "app.data.ClassificationFragment", "app.data.StoreDetailFragment"};
        for (String name : fragments) {
            long t0 = System.currentTimeMillis();
            try {
                Fragment fragment = (Fragment) Class.forName(name).newInstance();
                main.replaceFragment(fragment, name);
                main.getSupportFragmentManager().executePendingTransactions();
                Host.settle(2000);
                if (!fragment.isAdded() || fragment.getView() == null || !fragment.getView().isAttachedToWindow())
                    failed.add(name + ": not up");
                drainStarted();
            } catch (Throwable e) {
                failed.add(name + ": " + trace(e));
                drainStarted();
            }
            System.out.println("fragment " + name + " " + (System.currentTimeMillis() - t0) + " ms");
        }
        Backend.stop();
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    static String trace(Throwable e) {
        StringBuilder b = new StringBuilder(e.toString());
        for (Throwable c = e.getCause(); c != null; c = c.getCause()) b.append(" <- ").append(c);
        StackTraceElement[] st = (e.getCause() != null ? rootOf(e) : e).getStackTrace();
        for (int i = 0; i < Math.min(6, st.length); i++) b.append("\n      at ").append(st[i]);
        return b.toString();
    }

    static Throwable rootOf(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        return e;
    }
}
