/*
 * Opens a list dialog of the dialog's styles; ItemSelectListener handles the pick by reading the
 * same style array by index.
 */
package app.live.portrait.ui;

import android.app.AlertDialog;
import android.view.View;

public class ListDialogClickListener implements View.OnClickListener {
    public final ProductDialog productDialog;

    public ListDialogClickListener(ProductDialog productDialog) {
        this.productDialog = productDialog;
    }

    @Override
    public void onClick(View view) {
        // Taken fresh on every click, so the index ItemSelectListener receives maps to exactly the
        // array shown.
        productDialog.style = productDialog.styles.toArray(new String[0]);
        AlertDialog.Builder builder=new AlertDialog.Builder(productDialog.activity);
        builder.setItems(productDialog.style, new ItemSelectListener(this));
        builder.show();
    }
}
