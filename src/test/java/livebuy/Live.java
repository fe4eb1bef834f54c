package livebuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishowlife.cn.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;


import app.global.PriceFormatter;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's side of the live-buying tests: the saved-login start, taps, waits, and other clients of the stand-in. */
final class Live {

    /** The app's saved-login start (ActivitySplash → LoginTask → MainActivity) with its home page. */
    static MainActivity start(String account, String password) {
        RuntimeEnvironment.setQualifiers("+port");
        PriceFormatter.resetUserInfo();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Host.savedLogin(account, password);
        return follow(MainActivity.class);
    }

    /** Lets the app's tasks run until they are quiet, with the clock moving a little so that posted work happens. */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000, quietSince = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) quietSince = 0;
            else if (quietSince == 0) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 200) return;
            sleep(20);
        }
    }

    /** Moves the clock (the app's timers and delayed handlers) and lets what follows run. */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Runs the main looper until the condition holds (a socket message, a task's result); fails after the limit. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("never came: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        settle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Launches the next activity of this class that the app starts (others started on the way are passed over). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> of) {
        Intent[] hit = new Intent[1];
        until("start of " + of.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(of.getName())) hit[0] = i;
            return hit[0] != null;
        });
        last = Robolectric.buildActivity(of, hit[0]).setup();
        settle();
        return (T) last.get();
    }

    static ActivityController<? extends Activity> last;

    /** The device turns (landscape or back): the system recreates the last launched screen with its saved state. */
    static Activity rotate(boolean landscape) {
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        last.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        settle();
        return last.get();
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
    }

    /** The live's video surface comes up (a device event) and the player starts: the live's panel loads. */
    static ActivityLiveIshowlife watch() {
        ActivityLiveIshowlife live = follow(ActivityLiveIshowlife.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(ActivityLiveIshowlife.videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        advance(3000);
        return live;
    }

    /** The fragment shown beside the player (the panel the app swaps at each step), once it is of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T panel(FragmentActivity a, Class<T> of) {
        until(of.getSimpleName() + " in the player panel", () -> of.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.player_linearlayout)));
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.player_linearlayout);
    }

    /** The row of a list under root that shows this text. */
    static View row(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row " + text + " in " + texts(root), row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The tile of a video list showing this title; the lists are scrolled until it comes. */
    static View tile(Activity a, String title) {
        for (int step = 0; step < 12; step++) {
            if (find(a.getWindow().getDecorView(), title) != null) return row(a.getWindow().getDecorView(), title);
            for (RecyclerView rv : lists(a.getWindow().getDecorView(), new ArrayList<>())) rv.scrollBy(0, 300);
            settle();
        }
        throw new AssertionError("no tile " + title + " in " + texts(a.getWindow().getDecorView()));
    }

    /** A live or video of the seller's store page (opened as the app's store links do), opened by its tile. */
    static void open(Activity from, String title) {
        from.startActivity(new Intent(from, ActivityStoreDetail.class).putExtra("user_username", "seller").putExtra("profile_nickname", "Mia's Closet"));
        ActivityStoreDetail store = follow(ActivityStoreDetail.class);
        click(store.videoTab);
        click(tile(store, title).findViewById(R.id.live_linearlayout));
    }

    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView && v.isShown()) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** All visible texts under a view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The dialog on top, once one is showing. */
    static Dialog dialog() {
        until("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private Live() {
    }
}
