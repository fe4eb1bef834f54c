package app.shop.ui;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

/**
 * Asks for confirmation before deleting a managed product. DeleteConfirmListener receives this listener
 * so it can read the adapter, position and holder captured at construction.
 */
public class ManagedProductDeleteListener implements View.OnClickListener{

    public final ProductManagementAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ManagedProductDeleteListener(ProductManagementAdapter adapter, int position, RecyclerView.ViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }


    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(adapter.manageActivity)
                .setMessage(R.string.check_delete_cart)
                .setPositiveButton(R.string.check, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.cancle, new ProductDeleteCancelListener(this)).show();

    }

}
