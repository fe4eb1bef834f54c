/*
 * Writes the count picked in ListDialogOpener's list into the dialog's count view, indexing the
 * count array that the opener built.
 */
package app.live.portrait.ui;

import android.content.DialogInterface;

public class TextItemClickListener implements DialogInterface.OnClickListener {
    public final ListDialogOpener opener;

    public TextItemClickListener(ListDialogOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        opener.productDialog.countView.setText(opener.productDialog.count[i]);
    }
}
