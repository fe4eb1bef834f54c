/*
 * View click listener built with the ActivityStoreFollow screen it belongs to, which it keeps in a
 * final field.
 */
package app.listeners;

import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreFollow;

public class FollowClickListener implements View.OnClickListener {

    private final ActivityStoreFollow activity;

    public FollowClickListener(final ActivityStoreFollow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
