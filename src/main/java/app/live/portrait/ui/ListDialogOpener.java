/*
 * Opens a list dialog of the current count choices; TextItemClickListener writes the picked one
 * into the count view.
 */
package app.live.portrait.ui;

import android.app.AlertDialog;
import android.view.View;

public class ListDialogOpener implements View.OnClickListener {
    public final ProductDialog productDialog;

    public ListDialogOpener(ProductDialog productDialog) {
        this.productDialog = productDialog;
    }

    @Override
    public void onClick(View view) {
        // Rebuilt from countChoices on every click, and TextItemClickListener reads this same
        // array by index.
        productDialog.count = productDialog.countChoices.toArray(new String[0]);
        AlertDialog.Builder builder=new AlertDialog.Builder(productDialog.activity);
        builder.setItems(productDialog.count,new TextItemClickListener(this));
        builder.show();
    }
}
