/*
 * Merges one page of a product-list response into the ActivityManageProduct held by a
 * LoadProductsTask. On success, it removes the last list entry and appends one SalesRecord per
 * item. It then either appends a load_more placeholder or sets isRefreshing; isRefreshing is also
 * set when no item array came back. A status other than "true" shows the response message in the
 * task's alert dialog.
 */
package app.listeners.product;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.SalesRecord;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;

public class ParseProductListRunnable implements Runnable {

    public final ActivityManageProduct.LoadProductsTask task;
    public final JSONObject response;

    public ParseProductListRunnable(ActivityManageProduct.LoadProductsTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.getString("status").toString().equals("true")) {
                // optJSONArray returns null when item is missing or is not an array. In that case
                // productList is left as it is and only isRefreshing is set.
                if (response.optJSONArray("item") == null) {
                    AppLog.log("BOTTOM", "NO ITEM");
                    task.activity.isRefreshing = true;
                }
                else {
                    // Removes the trailing entry, which is expected to be the load_more
                    // placeholder appended after the previous page.
                    task.activity.productList.remove(task.activity.productList.size() - 1);
                    // The SalesRecord arguments are read in the order title, image_1, status, id,
                    // tax price, special price and category id, so they must stay in step with the
                    // constructor.
                    for (int i = 0; i < response.getJSONArray("item").length(); i++) {
                        task.activity.productList.add(new SalesRecord(
                                response.getJSONArray("item").getJSONObject(i).getString("item_title"),
                                response.getJSONArray("item").getJSONObject(i).getString("image_1"),
                                response.getJSONArray("item").getJSONObject(i).getString("item_status"),
                                response.getJSONArray("item").getJSONObject(i).getString("item_id"),
                                response.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
                                response.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
                                response.getJSONArray("item").getJSONObject(i).getString("item_cat_id")));
                    }
                    // A load_more placeholder with "null" fields is appended while total_page
                    // differs from AppConfig.pageIndex. When they match, no placeholder is added
                    // and the next page's remove would drop a real item.
                    if (!response.getString("total_page").toString().equals(String.valueOf(AppConfig.pageIndex))) {
                        // Example: with total_page "3" and pageIndex 1, a placeholder is appended;
                        // with pageIndex 3, nothing is appended and isRefreshing becomes true.
                        task.activity.productList.add(new SalesRecord("load_more", "null", "null", "null", "null", "null", "null"));
                    }
                    else {
                        task.activity.isRefreshing = true;
                    }
                }
            }
            else {
                // show the response message in a dialog
                task.alertDialog.setMessage(response.getString("message").toString());
                // A missing message key throws JSONException before show, so no dialog appears.
                task.alertDialog.show();
            }
        }
        catch (JSONException e) {
            // A parse failure partway through leaves the records appended so far in productList,
            // with no placeholder after them.
            e.printStackTrace();
        }
    }
}
