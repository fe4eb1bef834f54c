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
        // Without a login nothing is sent and the dialog stays open.
        if (!ProductDialog.checkLogin(productDialog)) return;
        String style= ProductDialog.getStyleView(productDialog).getText().toString();
        String count= ProductDialog.getCountView(productDialog).getText().toString();
        // Sends an "insert" with the style and count exactly as displayed. The dialog is dismissed
        // without waiting for the task to finish.
        CartUpdateTask task= new CartUpdateTask(ProductDialog.getActivity(productDialog),"insert", ProductDialog.getProductId(productDialog), ProductDialog.getVideoId(productDialog), ProductDialog.getChannelId(productDialog),style,count, ProductDialog.getListener(productDialog));
        task.execute();
        productDialog.dismiss();
    }
}
