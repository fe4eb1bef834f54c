/*
 * Shows a list dialog of AppConfig.mediaTypeList on click, with VideoTypeSelectListener handling
 * the pick; copying into a String array throws ArrayStoreException if any entry is not a String.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import app.global.AppConfig;

public class MoreVideoTypeDialogOpener implements View.OnClickListener {

    public final MainLiveAdapter adapter;

    public MoreVideoTypeDialogOpener(MainLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);

        ArrayList options = AppConfig.mediaTypeList;
        builder.setItems((CharSequence[]) options.toArray (new String[options.size()]), new VideoTypeSelectListener(this)).show();

    }
}
