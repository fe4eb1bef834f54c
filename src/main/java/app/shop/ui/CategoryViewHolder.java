/*
 * Keeps the views of one category row so a RecyclerView adapter can fill them without looking them
 * up again. The constructor finds three layouts and three text views by id in the row view.
 */
package app.shop.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mainCategoryLayout;
    public LinearLayout secondCategoryLayout;
    public LinearLayout action;
    public TextView classificationText;
    public TextView smallerClassificationText;
    public TextView sortText;

    /**
     * findViewById returns null for an id absent from the inflated layout, so the row layout must
     * contain all six ids.
     */
    public CategoryViewHolder(View v) {
        super(v);
        mainCategoryLayout = v.findViewById(R.id.cat_main);
        secondCategoryLayout = v.findViewById(R.id.cat_second);
        action = v.findViewById(R.id.action);
        classificationText = v.findViewById(R.id.store_classification);
        smallerClassificationText = v.findViewById(R.id.store_smaller_classification);
        sortText = v.findViewById(R.id.store_sort);
    }
}
