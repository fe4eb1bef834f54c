/*
 * Click listener that closes the ProductDialog it was built with; the click does nothing else.
 */
package app.live.portrait.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ProductDialog productDialog;

    public DismissClickListener(ProductDialog productDialog) {
        this.productDialog = productDialog;
    }

    @Override
    public void onClick(View view) {
        productDialog.dismiss();
    }
}
