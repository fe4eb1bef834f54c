/*
 * Opens the store detail page for the store behind a search-result video. The user name and
 * nickname extras come from the OrderInfo's code and name.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.ActivityStoreDetail;

public class NewSearchVideoStoreClickListener implements View.OnClickListener {
    public final NewSearchAdapter adapter;
    public final OrderInfo orderInfo;

    public NewSearchVideoStoreClickListener(NewSearchAdapter adapter, OrderInfo orderInfo) {
        this.adapter = adapter;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at click time, so changes made to the shared OrderInfo after binding
        // are what get sent.
        String code = orderInfo.code;
        String name = orderInfo.name;
        Intent intent = new Intent(NewSearchAdapter.activity, ActivityStoreDetail.class);
        intent.putExtra("user_username", code);
        intent.putExtra("profile_nickname", name);
        NewSearchAdapter.activity.startActivity(intent);
    }
}
