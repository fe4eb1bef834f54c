/*
 * Handles a pick in the status filter dialog. It maps the index to a status, resets paging to page
 * 1, uses the picked label as the sort title and reloads products.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppConfig;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;

public class StatusPickListener  implements DialogInterface.OnClickListener{
    private final SelectionDialogListener dialogListener;

    public StatusPickListener(SelectionDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 gives "all", 1 gives "on", and any other, e.g. 2, gives "off".
        String status = which == 0 ? "all" :
                which == 1 ? "on" : "off";
        ActivityManageProduct.status = status;
        AppConfig.pageIndex = 1;
        AppConfig.sortTitle = dialogListener.adapter.filterLabels.get(which);
        dialogListener.adapter.manageActivity.reloadProducts();
    }
}
