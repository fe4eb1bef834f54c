/*
 * Runs on the UI thread once CartLoadTask has parsed a reply whose status is "true", queued before
 * that task's onPostExecute so updateTotals sees the filled list. It appends one CartStoreEntry
 * per "bid" group and then one per "data" group to CartFragment.cartItems, so bid stores take the
 * first list positions that selectedPosition counts from. It also sets hasBidItems and picks the
 * default checkout store, storeId and storeUsername, from the first bid group if there is one,
 * otherwise from the first data group.
 */
package app.cart.payment.callbacks;

import app.shop.ui.CartStoreEntry;

import org.json.JSONException;

public class PopulateCartRunnable implements Runnable {
  public PopulateCartRunnable(CartFragment.CartLoadTask task) {
  }
  @Override
  public void run() {
    try {
      //如果有bid，優先顯示BID
      CartFragment.hasBidItems = false;
      // The flag was reset just above, so a reply without bids clears a value left by an earlier
      // load.
      if (CartFragment.jsonObject.getJSONArray("bid").length() > 0) {
        CartFragment.hasBidItems = true;
        // The first bid store matches selectedPosition 0, which onCreateView sets.
        CartFragment.storeId = CartFragment.jsonObject.getJSONArray("bid").getJSONObject(0).getJSONObject("store").getString("store_id");
        CartFragment.storeUsername = CartFragment.jsonObject.getJSONArray("bid").getJSONObject(0).getJSONObject("store").getString("store_username");
        for (int i = 0; i < CartFragment.jsonObject.getJSONArray("bid").length(); i++) {
          // Bid entries leave the delivery id, top-up price, delivery fee and delivery total
          // empty.
          CartStoreEntry sd = new CartStoreEntry("bid",
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getString("item"),
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getJSONObject("store").getString("store_id"),
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getJSONObject("store").getString("store_name"),
              CartFragment.jsonObject.getJSONArray("bid").getJSONObject(i).getJSONObject("store").getString("store_username"),
              "",
              "","","");

          CartFragment.cartItems.add(sd);
        }
      }
      if (CartFragment.jsonObject.getJSONArray("data").length() > 0) {
        int datastart;
        // With bids present, this sets the same values from bid index 0 again; datastart is 0 on
        // both branches.
        if (CartFragment.jsonObject.getJSONArray("bid").length() > 0){
          datastart=0;
          CartFragment.storeId = CartFragment.jsonObject.getJSONArray("bid").getJSONObject(datastart).getJSONObject("store").getString("store_id");
          CartFragment.storeUsername = CartFragment.jsonObject.getJSONArray("bid").getJSONObject(datastart).getJSONObject("store").getString("store_username");
        }
        else{
          datastart=0;
          // Only when there are no bids does the first data store become the default. If both
          // arrays are empty, updateTotals later clears these fields because the list is empty.
          CartFragment.storeId = CartFragment.jsonObject.getJSONArray("data").getJSONObject(datastart).getJSONObject("store").getString("store_id");
          CartFragment.storeUsername = CartFragment.jsonObject.getJSONArray("data").getJSONObject(datastart).getJSONObject("store").getString("store_username");
        }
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
      // Entries, the flag and the store fields set before the failing key are kept.
      e.printStackTrace();
    }
  }
}
