/*
 * On tap, asks the adapter's context to select the style at this row's position, then redraws the
 * list and logs ActivityProduct.selectedStyle.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppLog;
import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class DialogClickListener implements View.OnClickListener {
    public final  DialogItemAdapter dialogItemAdapter;
    public final  int position;

    public DialogClickListener(DialogItemAdapter dialogItemAdapter, int position) {
        this.dialogItemAdapter = dialogItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.dialogItemAdapter.context.selectStyle(this.position);
        // Refreshing every row lets both the old and the new selection redraw.
        this.dialogItemAdapter.notifyDataSetChanged();
        AppLog.log("Dialog_Style", ActivityProduct.selectedStyle);
    }
}
