/*
 * Turns a JSON response of cancelled order items into ReturnInquiryItem objects on the activity
 * held by a LoadReturnOrdersTask. When status is "true", it replaces returnOrders with a new list
 * and appends one item for each entry of the data array, in order. Any other status leaves the
 * previous list untouched.
 */
package app.listeners.product;

import java.util.ArrayList;

import app.shop.ui.ReturnInquiryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityMallReturnInquiry;

public class ParseCancelOrdersRunnable implements Runnable {

    public final ActivityMallReturnInquiry.LoadReturnOrdersTask task;
    public final JSONObject response;

    public ParseCancelOrdersRunnable(ActivityMallReturnInquiry.LoadReturnOrdersTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // status is compared as the exact text "true". A missing key or a value of the wrong
            // type throws JSONException, which is caught at the end.
            if (response.getString("status").equals("true")) {
                // A new list replaces the old one instead of clearing it, so anything still
                // holding the old list keeps its previous contents.
                task.activity.returnOrders = new ArrayList<>();
                JSONArray list = response.getJSONArray("data");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject obj = list.getJSONObject(i);
                    String reason = obj.getString("orderitem_cancel_reason");
                    // A cancel reason equal to the text "null" becomes an empty string. Every
                    // other field, including the denied reason, is passed through unchanged.
                    if (reason.equals("null")) {
                        reason = "";
                    }
                    ReturnInquiryItem prodInfo = new ReturnInquiryItem(
                            obj.getString("orderitem_id"),
                            obj.getString("orderitem_id_num"),
                            obj.getString("orderitem_buyer_id"),
                            obj.getString("orderitem_order_id"),
                            obj.getString("orderitem_item_id"),
                            obj.getString("orderitem_cancel_date"),
                            obj.getString("orderitem_total_price"),
                            reason,
                            obj.getString("orderitem_denied_reason"),
                            obj.getString("orderitem_item_title"),
                            obj.getString("orderitem_status"),
                            obj.getString("orderitem_num"),
                            obj.getString("order_num"),
                            obj.getString("buyer_username"),
                            obj.getString("profile_nickname")
                    );
                    task.activity.returnOrders.add(prodInfo);
                }
            }
        }
        catch(JSONException e) {
            // Because the new list is assigned before the loop, a failure partway through leaves
            // the items added so far in returnOrders and skips the rest.
            e.printStackTrace();
        }
    }
}
