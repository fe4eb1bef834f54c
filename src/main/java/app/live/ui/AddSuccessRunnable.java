/*
 * Shows an alert with the add_success string over the activity of the task's video fragment. It is
 * a Runnable so it can be posted to the UI thread.
 */
package app.live.ui;

import android.app.AlertDialog;

import com.ishowlife.cn.R;

public class AddSuccessRunnable implements Runnable {

    public final VideoProductFragment.CartInsertTask task;

    public AddSuccessRunnable(VideoProductFragment.CartInsertTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(task.videoFragment.getActivity())
                .setMessage(task.videoFragment.getString(R.string.add_success))
                .show();
    }
}
