/*
 * Turns a cart-info JSON response into item, delivery, payment-method and store values and writes
 * them onto the activity held by the given LoadCartInfoTask. The static CartFragment.hasBidItems
 * flag picks which item fields are read and whether a delivery fee applies. Everything is parsed
 * into locals first, and the activity fields are assigned only after that, so a missing key stops
 * before any field is touched. The paymentItems and paymentOptions lists built here are later read
 * together by PaymentMethodClickListener, which maps a chosen subject back to its id.
 */
package app.cart.payment.callbacks;

import java.util.ArrayList;

import app.shop.ui.ReturnDetail;
import app.shop.ui.PaymentMethodOption;
import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;

/**
 * Reads the cart items, delivery, payment methods and store data into the activity.
 */
public class CartResponseParser implements Runnable {
    /**
     * Its activity receives every parsed value, and no other part of the task is read.
     */
    public final ActivityCartPayInformation.LoadCartInfoTask task;
    /**
     * Expected to hold an item array, a delivery object, a storepayments array and a store object;
     * a missing one raises JSONException.
     */
    public final JSONObject responseJson;

    public CartResponseParser(ActivityCartPayInformation.LoadCartInfoTask task, JSONObject resultJson) {
        this.task = task;
        this.responseJson = resultJson;
    }

    @Override
    public void run() {
        // Results are parsed into locals and stored together. A parse failure leaves the
        // activity's items, delivery, payment and store fields as they were.
        ArrayList<ReturnDetail> items = new ArrayList<>();
        String storeTopup;
        String fee;
        String delivery;
        try {
            // Bid items carry no spec or quantity, so empty strings fill those two slots and
            // bid_total_increment takes the last one; the fee is fixed at zero.
            if (CartFragment.hasBidItems) {
                for (int i = 0; i < responseJson.getJSONArray("item").length(); i++) {
                    items.add(new ReturnDetail(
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
                storeTopup = responseJson.getJSONObject("delivery").getString("delivery_total");
                fee = "0";
                delivery = responseJson.getJSONObject("delivery").getString("delivery_id");
            } else {
                // Regular items read spec, quantity and item_spec, and the fee comes from
                // delivery_fee.
                for (int i = 0; i < responseJson.getJSONArray("item").length(); i++) {
                    items.add(new ReturnDetail(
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
                storeTopup = responseJson.getJSONObject("delivery").getString("delivery_total");
                fee = responseJson.getJSONObject("delivery").getString("delivery_fee");
                delivery = responseJson.getJSONObject("delivery").getString("delivery_id");
            }

            ArrayList<PaymentMethodOption> paymentItems = new ArrayList<>();
            ArrayList<String> paymentOptions = new ArrayList<>();
            // Each store payment adds an id/subject pair to paymentItems and the bare subject to
            // paymentOptions at the same index, so the two lists keep the same length and order.
            for (int i = 0; i < responseJson.getJSONArray("storepayments").length(); i++) {
                AppLog.log("payment_method_id", responseJson.getJSONArray("storepayments").getJSONObject(i).getString("payment_method_id"));
                paymentItems.add(new PaymentMethodOption(responseJson.getJSONArray("storepayments").getJSONObject(i).getString("payment_method_id"),
                        responseJson.getJSONArray("storepayments").getJSONObject(i).getString("payment_method_subject")));
                paymentOptions.add(responseJson.getJSONArray("storepayments").getJSONObject(
                        i).getString("payment_method_subject"));

            }
            // Both store fields stay unconverted strings, and the store name is stored in
            // cartCount.
            String cartCount = responseJson.getJSONObject("store").getString("store_name");
            String topupLimit = responseJson.getJSONObject("store").getString("store_topup_price");
            // Both strings must be decimal integers: delivery_total "120" and delivery_fee "60"
            // give 180, and in the bid branch a fee of "0" leaves 120. A non-numeric value throws
            // NumberFormatException, which the JSONException handler below does not catch; because
            // this is the first assignment, no activity field changes in that case.
            task.activity.totalAmount = Integer.valueOf(storeTopup).intValue() + Integer.valueOf(fee).intValue();
            task.activity.cartItems = items;
            task.activity.storeTopup = storeTopup;
            task.activity.fee = fee;
            task.activity.delivery = delivery;
            task.activity.paymentItems = paymentItems;
            task.activity.paymentOptions = paymentOptions;
            task.activity.cartCount = cartCount;
            task.activity.topupLimit = topupLimit;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
