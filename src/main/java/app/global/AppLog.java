/*
 * Wraps android.util.Log so that debug, error and info output is written only while
 * AppConfig.isDebug is set. Every alias method funnels into one of three level methods. The class
 * also toggles a RecyclerView scroll button that gets a ScrollToTopClickListener, and converts dp
 * to pixels.
 */
package app.global;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AppLog {

    public static void logDebug(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) { logDebug(tag, msg); }

    public static void d(String tag, String msg) { logDebug(tag, msg); }

    public static void error(String tag, String msg) { logError(tag, msg); }

    public static void e(String tag, String msg) { logError(tag, msg); }

    public static void info(String tag, String msg) { logInfo(tag, msg); }

    public static void i(String tag, String msg) { logInfo(tag, msg); }

    public static void log(String tag, String msg) { logInfo(tag, msg); }

    /**
     * Warnings are written at info level, the same as log and info.
     */
    public static void warn(String tag, String msg) { logInfo(tag, msg); }

    /**
     * Behaves exactly like logPosition: both only forward to updateScrollButton and write no log
     * output.
     */
    public static void trackPosition(int scrollY, int size, TextView scrollButton, RecyclerView recyclerView) {
        updateScrollButton(scrollY, size, scrollButton, recyclerView);
    }

    public static void logPosition(int scrollY, int size, TextView scrollButton, RecyclerView recyclerView) {
        updateScrollButton(scrollY, size, scrollButton, recyclerView);
    }

    public static void updateScrollButton(final int scrollY, final int size, final TextView scrollButton,
                                          final RecyclerView recyclerView) {
        // The button shows until scrollY comes within 10 of size. For example, with size 50, a
        // scrollY of 39 shows it and a scrollY of 40 hides it.
        if (scrollY < size - 10) {

            scrollButton.setVisibility(View.VISIBLE);
            // A new listener is attached on every visible update and replaces the previous one, so
            // it always carries the latest size.
            scrollButton.setOnClickListener(new ScrollToTopClickListener(recyclerView, size, scrollButton));
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space, so the surrounding views
            // do not shift.
            scrollButton.setVisibility(View.INVISIBLE);
        }
    }

    public static int dpToPx(Activity activity, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
        // The cast truncates rather than rounds. For example, 3 dp at density 1.5 gives 4.5, which
        // becomes 4 px.
        return (int) px;
    }
}
