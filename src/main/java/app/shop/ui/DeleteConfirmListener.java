/*
 * Confirms a product deletion by dismissing the dialog, starting DeleteProductTask with the item's
 * status, removing the item from the adapter list and refreshing the list and the managing
 * activity.
 */
package app.shop.ui;

import android.content.DialogInterface;

import app.global.AppLog;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ManagedProductDeleteListener listener;


    public DeleteConfirmListener(ManagedProductDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both lookups subtract one from a row position, so adapter rows run one ahead of items;
        // the task uses the stored position, the removal the holder's current one.
        listener.adapter.new DeleteProductTask().execute(listener.adapter.items.get(listener.position-1).status);
        AppLog.error("delete",""+(((ProductManagementAdapter.ProductItemHolder)listener.holder).getAdapterPosition()-1));
        listener.adapter.items.remove(((ProductManagementAdapter.ProductItemHolder)listener.holder).getAdapterPosition()-1);
        listener.adapter.notifyDataSetChanged();
        listener.adapter.manageActivity.refreshProducts();


    }

}
