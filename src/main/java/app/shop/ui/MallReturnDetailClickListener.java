/*
 * Opens the return-application detail screen for the ReturnInquiryItem captured at construction.
 * The screen is started from the adapter's shared static context, not from the tapped view.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplicationDetail;

public class MallReturnDetailClickListener implements View.OnClickListener {

    public final MallReturnInquiryAdapter adapter;
    /**
     * An item, not an index, so the extra comes from whatever item was bound when this listener
     * was set.
     */
    public final ReturnInquiryItem item;

    public MallReturnDetailClickListener(MallReturnInquiryAdapter adapter, ReturnInquiryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MallReturnInquiryAdapter.context, ActivityReturnApplicationDetail.class);
        // item.name is sent as orderitem_id, and the static MallReturnInquiryAdapter.context starts
        // the detail screen.
        intent.putExtra("orderitem_id", item.name);
        MallReturnInquiryAdapter.context.startActivity(intent);
    }
}
