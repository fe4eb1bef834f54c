package app.shop.ui;

import android.content.Intent;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityReturnApplicationDetail;

public class ReturnDetailClickListener2 implements View.OnClickListener {

    public final ReturnInquiryAdapter2 adapter;
    public final ProductInfo5 item;

    public ReturnDetailClickListener2(ReturnInquiryAdapter2 adapter, ProductInfo5 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ReturnInquiryAdapter2.context, ActivityReturnApplicationDetail.class);
        // item.name is sent as orderitem_id, and the static ReturnInquiryAdapter2.context starts
        // the detail screen.
        intent.putExtra("orderitem_id", item.name);
        ReturnInquiryAdapter2.context.startActivity(intent);
    }
}
