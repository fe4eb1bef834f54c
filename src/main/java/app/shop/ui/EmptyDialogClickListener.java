package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public final UnfollowClickListener2 parent;

    public EmptyDialogClickListener(UnfollowClickListener2 parent) {
        this.parent = parent;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

}
