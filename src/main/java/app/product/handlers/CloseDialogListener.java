/*
 * Dialog click handler that dismisses the dialog and does nothing else. The which argument is
 * ignored, so it fits any button.
 */
package app.product.handlers;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

// 關閉對話框
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final ActivityProduct product;
    
    public CloseDialogListener(ActivityProduct product) {
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
