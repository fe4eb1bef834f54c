/*
 * Each run reads the video player's position in whole seconds into AppConfig.currentPosition. For
 * every order item whose productId equals that second as text, it passes the item's image and name
 * to the callback of the fragment tagged "home". It then posts hideControlsTask on uiHandler one
 * second later.
 */
package app.live.portrait.ui;

import app.global.AppConfig;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityVideoPortraitIshowLife;

public class PositionTicker implements Runnable {
    private final ActivityVideoPortraitIshowLife activity;

    public PositionTicker(ActivityVideoPortraitIshowLife activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getCurrentPosition is in milliseconds and integer division drops the rest, so 65400
        // becomes 65.
        AppConfig.currentPosition = activity.videoView.getCurrentPosition() / 1000;

        if (AppConfig.orderItems.size() > 0) {
            for (int i = 0; i < AppConfig.orderItems.size(); i++) {
                // Here productId is compared as a second mark: a currentPosition of 65 becomes
                // "65" and matches an item whose productId is "65". Each matching item sends its
                // own update.
                if (AppConfig.orderItems.get(i).productId.equals(String.valueOf((int) AppConfig.currentPosition))) {

                    String imgUrl = AppConfig.orderItems.get(i).location;
                    String productName = AppConfig.orderItems.get(i).name;

                    activity.fragment = (PortraitProductFragment) activity.getSupportFragmentManager().findFragmentByTag("home");

                    // If no fragment is tagged "home", the lookup yields null and the update is
                    // skipped.
                    if (activity.fragment != null) {
                        activity.fragment.createCallback().onProductUpdated(imgUrl, productName);
                    }
                }
            }
        }

        activity.uiHandler.postDelayed(activity.hideControlsTask, 1000);
    }
}
