/*
 * Opens ActivityChatRoom from a return-application row, starting it from the adapter's context.
 * The chat extras come from the product's fields as they are: specialPrice goes under
 * "user_username" and imageUrl under "profile_nickname".
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class OpenChatListener implements View.OnClickListener {
    public final ReturnApplicationAdapter adapter;
    public final ProductDetails product;

    public OpenChatListener(ReturnApplicationAdapter adapter, ProductDetails product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent chat_intent = new Intent(adapter.context, ActivityChatRoom.class);
        chat_intent.putExtra("user_username", product.specialPrice);
        chat_intent.putExtra("profile_nickname", product.imageUrl);
        adapter.context.startActivity(chat_intent);
    }
}
