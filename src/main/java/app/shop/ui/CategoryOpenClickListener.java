package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import a.b.i.a.l_2;
import app.global.AppConfig;
import app.global.AppLog;

/**
 * Opens the main category dialog from the ProductAdapter2 header.
 */
public class CategoryOpenClickListener implements View.OnClickListener {

    public final ProductAdapter2 productAdapter;
    public final RecyclerView.ViewHolder holder;

    public CategoryOpenClickListener(ProductAdapter2 productAdapter2, RecyclerView.ViewHolder holder1) {
        this.productAdapter = productAdapter2;
        // MainCategoryDialogListener casts this holder to ProductAdapter2.HeaderViewHolder, so it
        // must be one.
        this.holder = holder1;
    }

    @Override
    public void onClick(View v) {

        AppLog.debug("AdapterDetailProduct", "onclick");

        l_2.a_2 alertDialogBuilder = new l_2.a_2(productAdapter.getContext());
        // Options follow mainCategoryNames order. The tapped position is passed on as which and is
        // also compared with category ids.
        alertDialogBuilder.setItems(AppConfig.mainCategoryNames.toArray(new String[AppConfig.mainCategoryNames.size()]),
                new MainCategoryDialogListener(this));
        alertDialogBuilder.show();
    }
}
