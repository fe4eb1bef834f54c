/*
 * Shows a pick-one dialog of product filter choices when tapped. The adapter's shared filterValues
 * list is rebuilt on each tap, and the dialog's choice is handled by a ProductModeClickListener
 * that gets this listener, so it can reach the adapter and the row holder.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

public class ClassificationClickListener implements View.OnClickListener
{
    public final ProductManagementAdapter productManagementAdapter;
    public final RecyclerView.ViewHolder holder;

    public ClassificationClickListener(ProductManagementAdapter productManagementAdapter, RecyclerView.ViewHolder holder)
    {
        this.productManagementAdapter = productManagementAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // Clearing first keeps repeated taps from stacking duplicate entries in the list the
        // dialog shows.
        productManagementAdapter.filterValues.clear();
        productManagementAdapter.filterValues.add(productManagementAdapter.manageActivity.getResources().getString(R.string.product_managment_general));
        // The array is sized to the list, so toArray fills it in place rather than allocating
        // another.
        AlertDialog.Builder builder = new AlertDialog.Builder(productManagementAdapter.context)
                .setItems(productManagementAdapter.filterValues.toArray(new String[productManagementAdapter.filterValues.size()]), new ProductModeClickListener(this));


        builder
                .show();
    }
}
