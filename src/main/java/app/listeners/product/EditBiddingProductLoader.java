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
            ActivityEditBiddingProduct.setLastMessage(this.task.activity, ActivityEditBiddingProduct.getListResult(this.task.activity).getJSONObject("item").getJSONArray("item_img").get(0).toString());
            com.bumptech.glide.Glide.with(this.task.activity).load(ActivityEditBiddingProduct.getLastMessage(this.task.activity)).asBitmap().into(ActivityEditBiddingProduct.getBiddingImage(this.task.activity));


            ActivityEditBiddingProduct.getProductNameEdit(this.task.activity).setText(ActivityEditBiddingProduct.getListResult(this.task.activity).getJSONObject("item").getString("item_title").toString());
            ActivityEditBiddingProduct.getProductDescEdit(this.task.activity).setText(ActivityEditBiddingProduct.getListResult(this.task.activity).getJSONObject("item").getString("item_desc").toString());
            // item_taxprice fills the start price and item_special_price fills the increase price.
            ActivityEditBiddingProduct.getStartPriceEdit(this.task.activity).setText(ActivityEditBiddingProduct.getListResult(this.task.activity).getJSONObject("item").getString("item_taxprice").toString());
            ActivityEditBiddingProduct.getIncreasePriceEdit(this.task.activity).setText(ActivityEditBiddingProduct.getListResult(this.task.activity).getJSONObject("item").getString("item_special_price").toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
