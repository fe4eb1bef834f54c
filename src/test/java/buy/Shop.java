package buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.global.AppConfig;
import app.global.PriceFormatter;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's side of the buy tests: the saved-login start, clicks, and the stand-in's view of the buyer. */
final class Shop {

    /** The app's saved-login start (ActivitySplash → LoginTask as buyer → MainActivity), MainActivity kept as a controller. */
    static ActivityController<MainActivity> start() {
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
        Host.savedLogin("buyer", "buyer123");
        Intent main = next(MainActivity.class, 15000);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        settle();
        return c;
    }

    /** Each test class starts on the stand-in's seed data. */
    static void freshBackend() {
        Backend.stop();
        Backend.start();
    }

    /** Waits for the app to start an activity of this class and returns its intent. */
    static Intent next(Class<?> of, long limitMs) {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(of.getName())) return i;
            sleep(50);
        }
        throw new AssertionError("not started: " + of.getSimpleName());
    }

    /** Launches the next activity of this class that the app starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> of) {
        T a = (T) Host.launch(next(of, 10000));
        settle();
        return a;
    }

    /** Lets the app's tasks run, with the clock moving so that layout passes and posted work happen. */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000, quietSince = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            if (!quiet) quietSince = 0;
            else if (quietSince == 0) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 200) return;
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** All visible texts under a view (a screen, a dialog, a row). */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** Opens a product page as the app's product listeners do (extra item_id). */
    static ActivityProduct open(Context from, String itemId) {
        ActivityProduct p = (ActivityProduct) Host.launch(new Intent(from, ActivityProduct.class).putExtra("item_id", itemId));
        settle();
        return p;
    }

    /** Clicks the shown view under root whose text is this. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        click(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The list row (the item view of the innermost RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The message of the alert the app showed last. */
    static String message() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert the app showed last. */
    static void press(int which) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Calls the stand-in's API as the logged-in buyer (to arrange a state or read what the stand-in keeps). */
    static JSONObject api(String name, String... kv) throws Exception {
        String[] all = new String[kv.length + 2];
        all[0] = "token";
        all[1] = AppConfig.token;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return Host.api(name, all);
    }

    /** The buyer's normal cart lines of one item and spec kept by the stand-in, as "count" (0 when none). */
    static int inCart(String itemId, String spec) throws Exception {
        int n = 0;
        JSONArray groups = api("cart").getJSONArray("data");
        for (int g = 0; g < groups.length(); g++) {
            JSONArray items = groups.getJSONObject(g).getJSONArray("item");
            for (int i = 0; i < items.length(); i++) {
                JSONObject line = items.getJSONObject(i);
                if (line.getString("item_id").equals(itemId) && line.getString("cart_item_spec").equals(spec))
                    n += Integer.parseInt(line.getString("cart_item_num"));
            }
        }
        return n;
    }

    /** Empties the buyer's cart on the stand-in. */
    static void emptyCart() throws Exception {
        JSONObject cart = api("cart");
        for (String kind : new String[]{"data", "bid"}) {
            JSONArray groups = cart.getJSONArray(kind);
            for (int g = 0; g < groups.length(); g++) {
                JSONArray items = groups.getJSONObject(g).getJSONArray("item");
                for (int i = 0; i < items.length(); i++) api("update_cart", "type", "delete", "cart_id", items.getJSONObject(i).getString("cart_id"));
            }
        }
    }

    private Shop() {
    }
}
