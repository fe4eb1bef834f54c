package profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.global.AppConfig;
import app.global.PriceFormatter;
import backend.Backend;
import run.Host;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A member's side of the profile tests: the saved-login start, clicks, dialogs and the device's picture album. */
final class Member {
    static ActivityController<MainActivity> main;

    /** A fresh process and stand-in: the app keeps its state in static fields, the stand-in in memory. */
    static Backend fresh() {
        Backend.stop();
        PriceFormatter.resetUserInfo();
        MainActivity.entryPage = "";
        AppConfig.LOCAL = "";
        AppConfig.inForeground = false;
        Host.facebook();
        return Backend.start();
    }

    /** The app's saved-login start (ActivitySplash → LoginTask → MainActivity), MainActivity kept as a controller. */
    static MainActivity start(String account, String password) {
        Host.savedLogin(account, password);
        main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        settle();
        return main.get();
    }

    /** The intent of the next activity the app starts, which must be of this class. */
    static Intent next(Class<?> of) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null) { // (permission requests have none)
                assertEquals(of.getName(), i.getComponent().getClassName());
                return i;
            }
            Host.settle(100);
        }
        throw new AssertionError("not started: " + of.getSimpleName());
    }

    /** Launches the next activity the app starts, which must be of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> of) {
        T a = (T) Host.launch(next(of));
        settle();
        return a;
    }

    /** Lets tasks and sockets run, with the clock moving so that layout passes and posted work happen. */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            Host.settle(15000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog the app showed last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the alert (platform or AppCompat) the app showed last. */
    static String message() {
        return text(dialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** Presses the OK (android.R.id.button1) or cancel (button2) button of the alert the app showed last. */
    static void press(int button) {
        click(dialog().findViewById(button));
    }

    /** The shown view under root whose text is this. */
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

    /** Puts one JPEG photo into the device's picture album (MediaStore), as a camera would, and returns its path. */
    static String photoInAlbum() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        Host.mediaStore(f.getAbsolutePath());
        return f.getAbsolutePath();
    }

    private Member() {
    }
}
