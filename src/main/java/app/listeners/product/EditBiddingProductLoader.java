/*
 * Runnable that copies the activity's stored list result into the edit-bidding form. The first
 * item_img URL is saved as the last message and loaded into the bidding image as a bitmap with
 * Glide, then title, description and two prices fill the edit fields. optString puts an empty
 * string in a field whose key is missing. A missing "item" object throws JSONException, which is
 * printed and skips everything after it.
 */
package app.listeners.product;

import org.json.JSONException;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBiddingProduct;

public class EditBiddingProductLoader implements Runnable {
    public final ActivityEditBiddingProduct.LoadBidListTask task;

    public EditBiddingProductLoader(ActivityEditBiddingProduct.LoadBidListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Only the first item_img entry is used. A missing or empty array leaves the image unset.
            org.json.JSONArray itemImages = this.task.activity.getListResult().getJSONObject("item").optJSONArray("item_img");
            if (itemImages != null && itemImages.length() > 0) {
                this.task.activity.setLastMessage(itemImages.get(0).toString());
                // The load reads the URL back through getLastMessage, so setLastMessage has to
                // come first.
                com.bumptech.glide.Glide.with(this.task.activity).load(this.task.activity.getLastMessage()).asBitmap().into(this.task.activity.getBiddingImage());
            }


            this.task.activity.getProductNameEdit().setText(this.task.activity.getListResult().getJSONObject("item").optString("item_title"));
            this.task.activity.getProductDescEdit().setText(this.task.activity.getListResult().getJSONObject("item").optString("item_desc"));
            // item_taxprice fills the start price field and item_special_price fills the increase
            // price field.
            this.task.activity.getStartPriceEdit().setText(this.task.activity.getListResult().getJSONObject("item").optString("item_taxprice"));
            this.task.activity.getIncreasePriceEdit().setText(this.task.activity.getListResult().getJSONObject("item").optString("item_special_price"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
