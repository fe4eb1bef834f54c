/*
 * On a tap, posts an AlertShowRunnable built with this listener to the UI thread of the activity
 * that LiveManageAdapter.getActivity returns for the adapter.
 */
package app.shop.ui;

import android.view.View;

public class RunOnUiClickListener implements View.OnClickListener {

    public final LiveManageAdapter adapter;

    public RunOnUiClickListener(LiveManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LiveManageAdapter.getActivity(adapter).runOnUiThread(new AlertShowRunnable(this));
    }

}
