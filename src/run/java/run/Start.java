package run;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The start: runs the app in its host, Robolectric. Starts the backend stand-in, launches the manifest's
 * launcher activity, lets the app go from screen to screen (agreeing to a first start's terms) and shows each screen it reaches.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Host.launch(launcher);
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            Host.settle(15000);
            Host.show(activity, screen + "-" + activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) { // a first start's terms: agree, as a person would
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                Host.settle(15000);
                Host.show(activity, screen + "-" + activity.getClass().getSimpleName() + "-agreed");
            }
            activity = Host.follow(5000);
        }
        Backend.stop();
    }
}
