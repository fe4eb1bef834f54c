package watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import run.Host;
import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The viewer's side of the watch tests: the saved-login start, taps, the players' devices and other clients. */
final class Watch {

    /** The app's saved-login start (ActivitySplash → LoginTask → MainActivity; no account: logged out); every video source plays a minute. */
    static MainActivity start(String account, String password) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Host.savedLogin(account, password);
        return follow(MainActivity.class);
    }

    /** Lets the app's tasks and sockets run, with the clock moving so that posted work happens. */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            Host.settle(15000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Moves the clock (the app's delayed handlers) and lets what follows run. */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    static ActivityController<? extends Activity> last;

    /** The device turns (landscape or back): the system recreates the last launched screen with its saved state. */
    static Activity rotate(boolean landscape) {
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        last.recreate();
        settle();
        return last.get();
    }

    /** Launches the next activity of this class that the app starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> of) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            settle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(of.getName())) {
                last = Robolectric.buildActivity((Class<T>) of, i).setup();
                settle();
                return (T) last.get();
            }
        }
        throw new AssertionError("not started: " + of.getSimpleName());
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
    }

    /** The surface of a video view comes up (a device event): the player opens what it was given. */
    static void surface(View videoView) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        settle();
    }

    /** The store's video list, opened as the app's store links do (a video's profile, a store tile). */
    static ActivityStoreDetail storeVideos(Activity from) {
        from.startActivity(new Intent(from, ActivityStoreDetail.class).putExtra("user_username", "seller").putExtra("profile_nickname", "Mia's Closet"));
        ActivityStoreDetail store = follow(ActivityStoreDetail.class);
        click(store.videoTab);
        return store;
    }

    /** The tile of a home or store list showing this title; the list is scrolled until it comes. */
    static View tile(Activity a, String title) {
        for (int step = 0; step < 12; step++) {
            View hit = find(a.getWindow().getDecorView(), title);
            if (hit != null) {
                View row = hit;
                while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                return row;
            }
            for (RecyclerView rv : lists(a.getWindow().getDecorView(), new ArrayList<>())) rv.scrollBy(0, 300);
            settle();
        }
        throw new AssertionError("no tile " + title + " in " + texts(a.getWindow().getDecorView()));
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

    /** Asserts that these texts are shown under the view. */
    static void shows(View v, String... wanted) {
        List<String> t = texts(v);
        for (String w : wanted) if (!t.contains(w)) throw new AssertionError("no \"" + w + "\" in " + t);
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

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Watch() {
    }
}
