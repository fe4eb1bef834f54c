/*
 * Rebuilds the activity's order list from a server reply: it swaps in a fresh list, fills it from
 * the "data" array only when "status" is "true", then shows or hides the no-data text by whether
 * the list is empty.
 */
package app.listeners.product;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.shop.ui.OrderItem;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivitySellerOrder;

/**
 * Replaces the order list with the "data" entries (ORDER records) of a "true" reply; the no-data text shows when
 * the list ends up empty.
 */
public class SellerOrderListParser implements Runnable {

    public final ActivitySellerOrder.LoadSellerOrderTask task;
    public final JSONObject response;

    public SellerOrderListParser(ActivitySellerOrder.LoadSellerOrderTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        ActivitySellerOrder activity = task.getActivity();
        // A new list is assigned before parsing, so a failed or non-true reply leaves an empty
        // list, never the previous orders.
        activity.orderList = new ArrayList<>();
        try {
            if (response.getString("status").equals("true")) {
                JSONArray orders = response.getJSONArray("data");
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    // Every field but order_num is required; a missing one throws, ending the loop
                    // while keeping the orders already added.
                    activity.orderList.add(new OrderItem(order.getString("order_id"), order.getString("order_datecreated"),
                            order.getString("order_total_price"), order.getString("order_fee"), order.getString("order_delivery_status"),
                            order.getString("order_paymethod"), order.optString("order_num")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so the no-data text matches whatever was parsed.
        activity.noDataText.setVisibility(activity.orderList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
