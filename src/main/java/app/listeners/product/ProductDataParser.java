/*
 * Runnable that unpacks the static ActivityUploadProduct.itemDetail "item" object so an existing
 * product can be edited. It appends image URLs to the activity, resolves category names into two
 * views, and sets the shared static fields that ActivityUploadProduct reads. Any missing key
 * throws JSONException, which is printed and stops the remaining steps, so images and earlier
 * fields may already be set while later ones keep their old values.
 */
package app.listeners.product;

import java.util.ArrayList;

import app.global.AppConfig;
import app.shop.ui.SpecCount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityUploadProduct;

public class ProductDataParser implements Runnable {
    public final ActivityUploadProduct.FetchItemDetailTask task;

    public ProductDataParser(ActivityUploadProduct.FetchItemDetailTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            JSONObject item = ActivityUploadProduct.itemDetail.getJSONObject("item");

            JSONArray img = item.getJSONArray("item_img");
            for (int i = 0; i < img.length(); i++) {
                // URLs are appended without clearing the list first, so running this twice lists
                // each image twice.
                this.task.activity.imageUrls.add(img.get(i).toString());
            }
            ActivityUploadProduct.itemId = item.getString("item_id");
            ActivityUploadProduct.categoryId = item.getString("item_cat_id");
            // Category ids beyond the main list are sub-categories: look up their names and their parent's name
            if (Integer.valueOf(ActivityUploadProduct.categoryId) >= AppConfig.categories.size()) {
                // Each cat_sort entry whose cat_id matches sets the smaller view to its cat_desc.
                // The cat entry whose cat_id equals that entry's cat_subcat_id then sets the main
                // view. When several entries match, the last match wins.
                for (int i = 0; i < AppConfig.categoryJson.getJSONArray("cat_sort").length(); i++) {
                    if (AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(i).getString("cat_id").equals(ActivityUploadProduct.categoryId)) {
                        this.task.activity.classificationSmallerView.setText(AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(i).getString("cat_desc").toString());
                        for (int j = 0; j < AppConfig.categoryJson.getJSONArray("cat").length(); j++) {
                            if (AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(i).getString("cat_subcat_id").toString().equals(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(j).getString("cat_id"))) {
                                this.task.activity.classificationView.setText(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(j).getString("cat_desc"));
                            }
                        }
                    }
                }
            }

            // Only the value under key "1" of item_delivery is kept.
            ActivityUploadProduct.dummyText4 = item.getJSONObject("item_delivery").getString("1");
            ActivityUploadProduct.productName = item.getString("item_title");
            ActivityUploadProduct.productDesc = item.getString("item_desc");
            // The spec list is rebuilt fresh on each run from each spec's style and amt pair.
            ActivityUploadProduct.specCounts = new ArrayList();
            for (int i = 0; i < item.getJSONArray("item_spes").length(); i++) {
                ActivityUploadProduct.specCounts.add(new SpecCount(ActivityUploadProduct.itemDetail.getJSONObject("item").getJSONArray("item_spes").getJSONObject(i).getString("style"), ActivityUploadProduct.itemDetail.getJSONObject("item").getJSONArray("item_spes").getJSONObject(i).getString("amt")));
            }
            ActivityUploadProduct.price = item.getString("item_taxprice");
            ActivityUploadProduct.specialPrice = item.getString("item_special_price");
            ActivityUploadProduct.dummyText2 = item.getString("item_topup");
            ActivityUploadProduct.dummyText1 = item.getString("item_merge");
            ActivityUploadProduct.dummyText3 = item.getString("item_allow_bid");
            // item_status is kept as a string in selectedIndex.
            ActivityUploadProduct.selectedIndex = item.getString("item_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
