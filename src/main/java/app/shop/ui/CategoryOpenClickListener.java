package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v7.app.AlertDialog;
import app.global.AppConfig;
import app.global.AppLog;

/**
 * Opens the main category dialog from the StoreDetailProductAdapter header.
 */
public class CategoryOpenClickListener implements View.OnClickListener {

    public final StoreDetailProductAdapter productAdapter;
    public final RecyclerView.ViewHolder holder;

    public CategoryOpenClickListener(StoreDetailProductAdapter storeDetailProductAdapter, RecyclerView.ViewHolder holder1) {
        this.productAdapter = storeDetailProductAdapter;
        // MainCategoryDialogListener casts this holder to StoreDetailProductAdapter.HeaderViewHolder, so it
        // must be one.
        this.holder = holder1;
    }

    @Override
    public void onClick(View v) {

        AppLog.debug("AdapterDetailProduct", "onclick");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(productAdapter.context);
        // Options follow categoryNames order. The tapped position is passed on as which.
        alertDialogBuilder.setItems(AppConfig.categoryNames.toArray(new String[AppConfig.categoryNames.size()]),
                new MainCategoryDialogListener(this));
        alertDialogBuilder.show();
    }
}
