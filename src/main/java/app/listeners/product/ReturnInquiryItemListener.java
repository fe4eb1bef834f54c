/*
 * Item handler for the return-inquiry list. A short tap does nothing, and a long press only logs
 * the position. The held ActivityMallReturnInquiry is not used.
 */
package app.listeners.product;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityMallReturnInquiry;

public class ReturnInquiryItemListener implements RecyclerItemClickListener.ItemClickListener {

    public final ActivityMallReturnInquiry activity;

    public ReturnInquiryItemListener(ActivityMallReturnInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Logs under the CLICK tag; for example, position 3 logs "onLongClick position : 3".
        AppLog.log("CLICK", "onLongClick position : " + position);
    }
}
