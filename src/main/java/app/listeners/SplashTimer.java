/*
 * Thread that waits on the splash screen, then posts a MainRedirectRunnable to the splash
 * activity's UI thread.
 */
package app.listeners;

import tw.com.velmedor.ishowlife.Activity.ActivitySplash;

public class SplashTimer extends Thread{
    final ActivitySplash activity;

    public SplashTimer(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int count = 0;
            // Twenty sleeps of 100 ms give a wait of about two seconds.
            while (count < 2000) {
                sleep(100);
                count += 100;
            }
            // An interrupt during any sleep jumps to the catch, so this redirect is never posted.
            activity.runOnUiThread(new MainRedirectRunnable(this));
        } catch (InterruptedException e) {
            // do nothing
        }
    }
}
