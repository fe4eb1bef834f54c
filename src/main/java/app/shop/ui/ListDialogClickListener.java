/*
 * Opens a plain AlertDialog on the adapter's activity listing the sort type names, and
 * VideoOptionDialogListener acts on the tapped index.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import app.global.AppConfig;

public class ListDialogClickListener implements View.OnClickListener {
    public final MainLiveAdapter adapter;

    public ListDialogClickListener(MainLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        // Copied from AppConfig.sortTypeList at click time. VideoOptionDialogListener acts
        // only on the first three indexes.
        String[] list = AppConfig.sortTypeList.toArray(new String[AppConfig.sortTypeList.size()]);

        // A setItems dialog dismisses itself when an entry is tapped, and show() both builds and
        // displays it.
        builder.setItems(list, new VideoOptionDialogListener(this))
                .show();


    }


}
