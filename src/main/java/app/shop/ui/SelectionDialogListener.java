/*
 * Opens a list dialog of the adapter's filterLabels, copied into a String array in list order; the
 * chosen index goes to a StatusPickListener built around this listener.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

public class SelectionDialogListener implements View.OnClickListener {

    public final ProductManagementAdapter adapter;

    public SelectionDialogListener(ProductManagementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context).setItems((CharSequence[]) adapter.filterLabels.toArray(
                new String[adapter.filterLabels.size()]), new StatusPickListener(this)).show();
    }
}
