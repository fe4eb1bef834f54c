/*
 * Shows a plain message dialog with the add_success string over the activity of the fragment that
 * owns the cart task.
 */
package app.live.ui;

import android.app.AlertDialog;

import com.ishowlife.cn.R;

public class AddSuccessDialogRunnable implements Runnable {
    public final LiveProductFragment.AddToCartTask cartTask;

    public AddSuccessDialogRunnable(LiveProductFragment.AddToCartTask cartTask) {
        this.cartTask = cartTask;
    }

    @Override
    public void run() {
        // getActivity() is null once the fragment is detached, so the fragment must still be
        // attached when this runs.
        new AlertDialog.Builder(this.cartTask.fragment.getActivity())
                .setMessage(this.cartTask.fragment.getActivity().getResources().getString(R.string.add_success)).show();
    }
}
