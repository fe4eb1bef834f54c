/*
 * Adds the chosen product to the cart. After a login check, it sends an "insert" CartUpdateTask
 * with the style and count texts shown in the dialog, then closes the dialog.
 */
package app.live.portrait.ui;

import android.view.View;

import app.api.task.CartUpdateTask;

public class SubmitClickListener implements View.OnClickListener {
    public final ProductDialog productDialog;

    public SubmitClickListener(ProductDialog productDialog) {
        this.productDialog = productDialog;
    }

    @Override
    public void onClick(View view) {
        // Without a login, the dialog stays open and no task is sent.
        if (!productDialog.ensureLoggedIn()) return;
        String style= productDialog.styleView.getText().toString();
        String count= productDialog.countView.getText().toString();
        CartUpdateTask task= new CartUpdateTask(productDialog.activity,"insert", productDialog.productId, productDialog.videoId, productDialog.channelId,style,count, productDialog.listener);
        task.execute();
        productDialog.dismiss();
    }
}
