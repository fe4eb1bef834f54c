package app.cart.payment.callbacks;

import java.util.ArrayList;

import app.shop.ui.ReturnDetail;
import app.shop.ui.StringPair2;
import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;

/**
 * Reads the cart items, delivery, payment methods and store data into the activity.
 */
public class CartResponseParser implements Runnable {
    public final ActivityCartPayInformation.LoadCartInfoTask task;
    public final JSONObject responseJson;

    public CartResponseParser(ActivityCartPayInformation.LoadCartInfoTask task, JSONObject resultJson) {
        this.task = task;
        this.responseJson = resultJson;
    }

    @Override
    public void run() {
        // cartItems is replaced first. A parse failure leaves a partial list and the older
        // delivery, payment and store fields.
        task.activity.cartItems = new ArrayList<>();
        try {
            // Bid carts pass empty spec and count, with bid_total_increment as the last field.
            // Their fee is fixed at "0".
            if (CartFragment.hasBidItems) {
                for (int i = 0; i < responseJson.getJSONArray("item").length(); i++) {
                    task.activity.cartItems.add(new ReturnDetail(
                            responseJson.getJSONArray("item").getJSONObject(i).getString("cart_id"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_title"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_desc"),
                            "",
                            "",
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("image_1"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("bid_total_increment")));
                }
                task.activity.storeTopup = responseJson.getJSONObject("delivery").getString("delivery_total");
                task.activity.fee = "0";
                task.activity.delivery = responseJson.getJSONObject("delivery").getString("delivery_id");
            } else {
                // Regular carts read cart_item_spec, cart_item_num and item_spec, and take the fee
                // from delivery_fee.
                for (int i = 0; i < responseJson.getJSONArray("item").length(); i++) {
                    task.activity.cartItems.add(new ReturnDetail(
                            responseJson.getJSONArray("item").getJSONObject(i).getString("cart_id"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_title"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_desc"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("cart_item_spec"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("cart_item_num"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("image_1"),
                            responseJson.getJSONArray("item").getJSONObject(i).getString("item_spec")));
                }
                task.activity.storeTopup = responseJson.getJSONObject("delivery").getString("delivery_total");
                task.activity.fee = responseJson.getJSONObject("delivery").getString("delivery_fee");
                task.activity.delivery = responseJson.getJSONObject("delivery").getString("delivery_id");
            }

            // Ids and subjects share an index across the two lists; the picker shows subjects and
            // finds ids by text.
            task.activity.paymentItems = new ArrayList<>();
            task.activity.paymentOptions = new ArrayList<>();
            for (int i = 0; i < responseJson.getJSONArray("storepayments").length(); i++) {
                AppLog.log("payment_method_id", responseJson.getJSONArray("storepayments").getJSONObject(i).getString("payment_method_id"));
                task.activity.paymentItems.add(new StringPair2(responseJson.getJSONArray("storepayments").getJSONObject(i).getString("payment_method_id"),
                        responseJson.getJSONArray("storepayments").getJSONObject(i).getString("payment_method_subject")));
                task.activity.paymentOptions.add(responseJson.getJSONArray("storepayments").getJSONObject(
                        i).getString("payment_method_subject"));

            }
            task.activity.cartCount = responseJson.getJSONObject("store").getString("store_name");
            task.activity.topupLimit = responseJson.getJSONObject("store").getString("store_topup_price");
            // The total is delivery_total plus fee as integers, e.g. "120" + "60" = 180.
            // Non-integer text throws NumberFormatException, which this catch does not handle.
            task.activity.totalAmount = Integer.valueOf(task.activity.storeTopup).intValue() + Integer.valueOf(task.activity.fee).intValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
