package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChatRoom;

public class ChatRoomClickListener implements View.OnClickListener {

    public final MallReturnInquiryAdapter adapter;
    public final ReturnInquiryItem item;

    public ChatRoomClickListener(MallReturnInquiryAdapter adapter, ReturnInquiryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MallReturnInquiryAdapter.context, ActivityChatRoom.class);

        // updateTime is sent as user_username and extra as profile_nickname. The static
        // MallReturnInquiryAdapter.context must be set before any click.
        intent.putExtra("user_username", item.updateTime);
        intent.putExtra("profile_nickname", item.extra);
        MallReturnInquiryAdapter.context.startActivity(intent);
    }
}
