/*
 * Receives the category picked in the dialog opened by CategoryClickListener. It applies the
 * choice through that listener's adapter, passing the dialog position and the header's
 * smallerClassificationText view to selectCategory.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppLog;

/**
 * 點選類別的點擊事件
 *
 */
public class SelectCategoryListener implements DialogInterface.OnClickListener {
    public final CategoryClickListener categoryClickListener;

    public SelectCategoryListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        AppLog.debug("HeaderNumberedAdapter", "pos=" + position);
        categoryClickListener.adapter.selectCategory(position,
                categoryClickListener.holder.smallerClassificationText);
    }
}
