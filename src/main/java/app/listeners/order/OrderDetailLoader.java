/*
 * Runnable that takes an order-detail JSON response and fills the order detail activity from it:
 * text views, chat name and user, payment text, the return/cancel button and the static items
 * list. Nothing happens unless "status" is the text "true". A missing required key throws
 * JSONException, which is printed and stops the rest, so fields set before that point keep their
 * new values and later ones keep their old values. It sets view text directly, so it has to run on
 * the UI thread.
 */
package app.listeners.order;

import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.AppLog;
import app.global.PriceFormatter;
import app.shop.ui.OrderDetailProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrderDetail;

public class OrderDetailLoader implements Runnable {
    public final ActivityProfileOrderDetail.LoadDetailTask task;
    public final JSONObject orderJson;

    public OrderDetailLoader(ActivityProfileOrderDetail.LoadDetailTask task, JSONObject orderJson) {
        this.task = task;
        this.orderJson = orderJson;
    }

    @Override
    public void run() {
        JSONArray orderItems;
        int j;
        try {
            // The status is compared as a string, so a boolean true in the JSON also matches,
            // because getString turns it into "true"; any other value leaves the screen untouched.
            if (orderJson.getString("status").equals("true")) {
                JSONObject order = orderJson.getJSONObject("order");
                if (order.has("statusString")) {
                    String status = order.getString("statusString");
                    AppLog.log(ActivityProfileOrderDetail.getTag(task.activity), status);
                    task.activity.isCanceled = status;

                }
                task.activity.orderNumText.setText(order.getString("order_id"));
                task.activity.orderDateText.setText(order.getString("order_datecreated"));
                task.activity.storeNameText.setText(order.getString("store_name"));
                task.activity.chatNickname = order.getString("store_name");
                String hotline = order.getString("store_hotline");
                // A JSON null comes back from getString as the text "null", which is shown as the
                // localized "none" string instead.
                if (hotline.equals("null")) {
                    hotline = task.activity.getString(R.string.none);
                }
                task.activity.storePhoneText.setText(hotline);
                task.activity.pickUpPersonText.setText(order.getString("order_receiver"));
                task.activity.orderAddressText.setText(order.getString("order_address"));
                // The delivery method is always the fixed delivery string, whatever the order
                // contains.
                task.activity.deliveryMethodText.setText(task.activity.getResources().getString(R.string.delivery));
                String paymentMethod = " ";
                // Pay method "1" shows credit card and "5" shows cash on delivery; every other
                // code gets a five-line transfer block: transfer label, bank name,
                // order_creditrandcode, deadline label, deadline.
                if (order.getString("order_paymethod").equals("1")) {
                    paymentMethod = task.activity.getString(R.string.credit_card);
                } else if (order.getString("order_paymethod").equals("5")) {
                    paymentMethod = task.activity.getString(R.string.cash_on_delivery);
                } else {
                    paymentMethod = task.activity.getString(R.string.store_detail_transfer) + "\n";
                    paymentMethod = paymentMethod + task.activity.getString(R.string.taishin_bank);
                    paymentMethod = paymentMethod + "\n";
                    // Each of the two optional transfer values falls back to "(error)" rather than
                    // throwing, so for method "3" with no code the third line reads "(error)".
                    if (order.has("order_creditrandcode")) {
                        paymentMethod = paymentMethod + order.getString("order_creditrandcode");
                    } else {
                        paymentMethod = paymentMethod + "(error)";
                    }
                    paymentMethod = paymentMethod + "\n";
                    paymentMethod = paymentMethod + task.activity.getString(R.string.pay_endline);
                    paymentMethod = paymentMethod + "\n";
                    // The key is read exactly as "paydaedline"; it has to match the response
                    // spelling or every transfer shows "(error)".
                    if (order.has("paydaedline")) {
                        paymentMethod = paymentMethod + order.getString("paydaedline");
                    } else {
                        paymentMethod = paymentMethod + "(error)";
                    }
                }
                task.activity.payInformationText.setText(paymentMethod);
                if (order.getString("order_payment_status").equals("1")) {
                    task.activity.returnProductButton.setText(task.activity.getResources().getString(R.string.return_product));
                } else {
                    task.activity.returnProductButton.setText(task.activity.getResources().getString(R.string.cancle_order));
                }
                task.activity.sendTimeText.setText(order.getString("order_dateshipping"));
                if (order.getString("order_delivery_status").equals("0")) {
                    task.activity.orderStatusText.setText(task.activity.getResources().getString(R.string.not_ship));
                } else {
                    task.activity.orderStatusText.setText(task.activity.getResources().getString(R.string.ship));
                }
                task.activity.orderNoteText.setText(order.getString("order_remark"));
                task.activity.chatUsername = order.getString("store_username");
                if (order.getString("order_cancel").equals("1")) {
                    task.activity.orderStatusText.setText(task.activity.getResources().getString(R.string.order_already_cancle));
                }
                task.activity.orderTotalText.setText(PriceFormatter.format(order.getString("order_total_price")));
                // The static list is replaced on each run, so items from an earlier order never
                // pile up, and it is shared by every instance of the activity.
                ActivityProfileOrderDetail.items = new ArrayList();
                orderItems = order.getJSONArray("order_items");
                // Each element needs all seven keys read below; one missing key throws, leaving
                // the list partly filled and skipping the button steps after the loop.
                for (j = 0; j < orderItems.length(); j++) {
                    JSONObject item = orderItems.getJSONObject(j);
                    OrderDetailProductItem productItem = new OrderDetailProductItem(
                            item.getString("orderitem_id")
                            , item.getString("orderitem_item_img")
                            , item.getString("orderitem_item_title")
                            , item.getString("orderitem_item_special_price")
                            , item.getString("orderitem_num")
                            , item.getString("orderitem_status")
                            , item.getString("orderitem_spec")
                    );
                    // Both keys are optional. When absent, the OrderDetailProductItem defaults stay.
                    if (item.has("thisOrderStatus")) {

                        productItem.remark = item.getString("thisOrderStatus");
                    }
                    if (item.has("button_enable")) {
                        productItem.checked = item.getBoolean("button_enable");
                    }
                    ActivityProfileOrderDetail.items.add(productItem);
                }


                // Any style other than "normal" hides the button entirely, even though its label
                // is still set below.
                if (!task.activity.style.equals("normal")) {
                    task.activity.returnProductButton.setVisibility(View.GONE);
                }
                if (!task.activity.isCanceled.isEmpty()) {
                    task.activity.returnProductButton.setText(task.activity.isCanceled);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
