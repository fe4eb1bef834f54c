/*
 * Each run counts and logs the tick, starts a LiveChartTask with the timer's activity, view and
 * name, and then reposts itself 61 seconds later, so the chain goes on until ServiceTimer.stop
 * removes it.
 */
package app.ticker;

import app.api.task.LiveChartTask;
import app.global.AppLog;

public class TickRunnable implements Runnable {
    public final ServiceTimer timer;

    public TickRunnable(ServiceTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.row++;
        AppLog.logError("service_test", String.valueOf(timer.row));
        new LiveChartTask(timer.activity, timer.statusView, timer.serviceName).execute();
        ServiceTimer.getHandler(timer).postDelayed(TickRunnable.this, 1000 * 61); // 設定 61 秒後再啟動 TickRunnable
    }
}
