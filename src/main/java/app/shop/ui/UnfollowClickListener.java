/*
 * Asks the user to confirm an unfollow in a dialog with the unfollow_list message. The ok button
 * goes to UnfollowOkListener and cancel goes to CancelListener. Each is built with this listener
 * so it can reach the NewSearchAdapter.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ishowlife.cn.R;

public class UnfollowClickListener implements View.OnClickListener{
    public final NewSearchAdapter newSearchAdapter;

    public UnfollowClickListener(NewSearchAdapter newSearchAdapter) {
        this.newSearchAdapter = newSearchAdapter;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on NewSearchAdapter's static activity, so that field must be set
        // before any click.
        AlertDialog.Builder builder = new AlertDialog.Builder(NewSearchAdapter.activity);
        builder.setMessage(NewSearchAdapter.activity.getString(R.string.unfollow_list));
        builder.setPositiveButton(NewSearchAdapter.activity.getString(R.string.ok),
            new UnfollowOkListener(this));
        builder.setNegativeButton(NewSearchAdapter.activity.getString(R.string.cancle),
            new CancelListener(this));
        // Both buttons' onClick methods are empty, so either button only closes the dialog.
        builder.show();
    }
}
