/*
 * Runs on the UI thread after CartUpdateTask has parsed a reply whose status is "true". It appends
 * one CartStoreEntry per "bid" group and then one per "data" group to CartFragment.cartItems, so
 * bid stores take the lowest list positions. Bid entries carry the item JSON text and the store
 * id, name and username, with the delivery id, top-up price, delivery fee and delivery total as
 * empty strings. Data entries fill all of these from each group's "store" and "delivery" objects.
 * Unlike PopulateCartRunnable, it leaves hasBidItems, storeId and storeUsername as they were. A
 * missing key throws JSONException, which is printed, and entries added before it stay in the
 * list.
 */
package app.cart.payment.callbacks;

import app.shop.ui.CartStoreEntry;

import org.json.JSONException;

public class PopulateCartFromUpdateRunnable implements Runnable {
  public PopulateCartFromUpdateRunnable(CartFragment.CartUpdateTask task) {
  }
  @Override
  public void run() {
    try {
      //如果有bid，優先顯示BID
      if (CartFragment.jsonObject.getJSONArray("bid").length() > 0) {
        for (int i = 0; i < CartFragment.jsonObject.getJSONArray("bid").length(); i++) {
          CartStoreEntry sd = new CartStoreEntry("bid",
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getString("item"),
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getJSONObject("store").getString("store_id"),
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getJSONObject("store").getString("store_name"),
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getJSONObject("store").getString("store_username"),
              "","","","");
          CartFragment.cartItems.add(sd);
        }
      }
      if (CartFragment.jsonObject.getJSONArray("data").length() > 0) {
        for (int i = 0; i < CartFragment.jsonObject.getJSONArray("data").length(); i++) {
          CartFragment.cartItems.add(new CartStoreEntry("data",
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getString("item"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("store").getString("store_id"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("store").getString("store_name"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("store").getString("store_username"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("delivery").getString("delivery_id"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("store").getString("store_topup_price"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("delivery").getString("delivery_fee"),
              CartFragment.jsonObject.getJSONArray("data").getJSONObject(i).getJSONObject("delivery").getString("delivery_total")));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
