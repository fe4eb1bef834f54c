/*
 * Confirm-button handler. Each click creates and executes a new PostCommentTask from the product
 * activity, then dismisses the dialog it belongs to.
 */
package app.product.handlers;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

// 執行 PostCommentTask 並關閉對話框
public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ActivityProduct product;
    
    public ConfirmDialogListener(ActivityProduct product) {
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        product.new PostCommentTask().execute();
        dialog.dismiss();
    }
}
