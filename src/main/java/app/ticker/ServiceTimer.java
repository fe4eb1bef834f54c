/*
 * Runs TickRunnable through this object's Handler every 61 seconds after a first 61-second wait.
 * start supplies the activity, view and name each tick uses, and stop removes the pending run.
 */
package app.ticker;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import app.ticker.contract.Tickable;

public class ServiceTimer implements Tickable {
    public Handler handler = new Handler();
    public int row = 0;

    public void stop() {
        // Removes every pending post of this runnable, including each chain if start was called
        // more than once.
        handler.removeCallbacks(runnable);
    }

    public void start(Activity activity, TextView statusView, String serviceName) {
        this.activity = activity;
        this.statusView = statusView;
        this.serviceName = serviceName;
        handler.postDelayed(runnable, 1000 * 61); // 首先等待 61 秒再啟動本程序
    }

    public Activity activity;
    public TextView statusView;
    public String serviceName;
    public Runnable runnable = new TickRunnable(this);
    public static Handler getHandler(ServiceTimer timer) {
        return timer.handler;
    }
}
