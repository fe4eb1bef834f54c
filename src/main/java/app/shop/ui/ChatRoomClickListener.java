package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatRoomClickListener implements View.OnClickListener {

    public final ReturnInquiryAdapter2 adapter;
    public final ProductInfo5 item;

    public ChatRoomClickListener(ReturnInquiryAdapter2 adapter, ProductInfo5 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ReturnInquiryAdapter2.context, ActivityChatRoom.class);

        // updateTime is sent as user_username and extra as profile_nickname. The static
        // ReturnInquiryAdapter2.context must be set before any click.
        intent.putExtra("user_username", item.updateTime);
        intent.putExtra("profile_nickname", item.extra);
        ReturnInquiryAdapter2.context.startActivity(intent);
    }
}
