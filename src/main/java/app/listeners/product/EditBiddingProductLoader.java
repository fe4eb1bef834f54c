package app.listeners.product;

import org.json.JSONException;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditBiddingProduct;

/**
 * Fills the bidding edit form from the activity's list result, reading the "item" object again for
 * every field.
 */
public class EditBiddingProductLoader implements Runnable {
    public final ActivityEditBiddingProduct.LoadBidListTask task;

    public EditBiddingProductLoader(ActivityEditBiddingProduct.LoadBidListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Only the first item_img entry is used. An empty array throws JSONException here, so
            // none of the text fields below get filled.
            this.task.activity.setLastMessage(this.task.activity.getListResult().getJSONObject("item").getJSONArray("item_img").get(0).toString());
            com.bumptech.glide.Glide.with(this.task.activity).load(this.task.activity.getLastMessage()).asBitmap().into(this.task.activity.getBiddingImage());


            this.task.activity.getProductNameEdit().setText(this.task.activity.getListResult().getJSONObject("item").getString("item_title").toString());
            this.task.activity.getProductDescEdit().setText(this.task.activity.getListResult().getJSONObject("item").getString("item_desc").toString());
            // item_taxprice fills the start price and item_special_price fills the increase price.
            this.task.activity.getStartPriceEdit().setText(this.task.activity.getListResult().getJSONObject("item").getString("item_taxprice").toString());
            this.task.activity.getIncreasePriceEdit().setText(this.task.activity.getListResult().getJSONObject("item").getString("item_special_price").toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
