/*
 * Opens ActivityStoreDetail for the store at a position captured when the listener was created.
 * cartAdapter.stores is read at click time, so the list must still hold an entry at that position.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class CartStoreNameClickListener implements View.OnClickListener {

    public final CartAdapter cartAdapter;
    public final int position;

    public CartStoreNameClickListener(CartAdapter cartAdapter, int position) {
        this.cartAdapter = cartAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cartAdapter.context, ActivityStoreDetail.class);
        // The element must be an CartStoreEntry. Its code is sent as user_username and its name as
        // profile_nickname.
        intent.putExtra("user_username", cartAdapter.stores.get(position).content);
        intent.putExtra("profile_nickname", cartAdapter.stores.get(position).nickname);
        cartAdapter.context.startActivity(intent);
    }
}
