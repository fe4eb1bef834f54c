/*
 * Polls the playing video. When the current whole second equals an order item's productId, it
 * shows that item in pushImageLayout through the activity and counts down remainingItems, then
 * posts the update task again after loadTime.
 */
package app.video.listeners;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;

public class HostedProgressUpdater implements Runnable {

    public final ActivityVideoIshowlife activity;

    public HostedProgressUpdater(ActivityVideoIshowlife activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Milliseconds are cut to whole seconds, so 12345 ms becomes 12 and is compared below as
        // "12".
        AppConfig.currentPosition = AppConfig.videoView.getCurrentPosition() / 1000;

        // enabled is cleared on a match and set back only by HostedHideAnimationListener, so later
        // polls show nothing until the item view has been hidden.
        if (AppConfig.orderItems.size() > 0 && activity.enabled) {
            for (int i = 0; i < AppConfig.orderItems.size(); i++) {
                if (AppConfig.orderItems.get(i).productId.equals(String.valueOf((int) (AppConfig.currentPosition)))) {
                    activity.enabled = false;
                    String itemTitle = AppConfig.orderItems.get(i).name;
                    String itemUrl = AppConfig.orderItems.get(i).location;
                    activity.showVideoItem(activity.pushImageLayout, itemTitle, itemUrl);
                    AppConfig.remainingItems--;
                }
            }
        }
        activity.progressHandler.postDelayed(ActivityVideoIshowlife.getUpdateProgressTask(activity), activity.loadTime);
    }
}
