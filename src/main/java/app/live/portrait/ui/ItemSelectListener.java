/*
 * Applies a style picked in ListDialogClickListener's list: it shows the style, then rebuilds the
 * count choices from the same index of counts.
 */
package app.live.portrait.ui;

import android.content.DialogInterface;

public class ItemSelectListener implements DialogInterface.OnClickListener {
    public final ListDialogClickListener listDialog;

    public ItemSelectListener(ListDialogClickListener listDialog) {
        this.listDialog = listDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listDialog.productDialog.styleView.setText(listDialog.productDialog.style[i]);
        // parseInt throws NumberFormatException when this counts entry is not an integer.
        int num= Integer.parseInt(listDialog.productDialog.counts.get(i));
        listDialog.productDialog.fillCountChoices(num);
    }
}
