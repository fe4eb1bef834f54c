package app.cart.payment.callbacks;

import android.view.View;

import app.global.RecyclerItemClickListener;

/** No-operation listener used by RecyclerView item click handling. */
public final class EmptyItemClickListener
    implements RecyclerItemClickListener.ItemClickListener {
  /**
   * Both callbacks ignore the view and position, so tapping or long-pressing a cart row does
   * nothing.
   */
  @Override public void onItemClick(View view, int position) {}
  @Override public void onItemLongClick(View view, int position) {}
}
