/*
 * Lets the user fill in a store name and extra info for each bidding item in
 * AppConfig.infoEditBiddings, and writes the results back only when every entry is complete.
 * loadBiddings copies each item's action, store name and extra info into the static
 * ActivityEditLive.items as StringTriple entries, and shows infoEditBiddings through
 * BiddingEditAdapter. On complete, the triples are joined back to the items by action and checked
 * for empty fields. If all are filled they replace the contents of infoEditBiddings and the screen
 * closes with RESULT_OK; otherwise a dialog asks the user to finish editing.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;

import app.listeners.product.EditBiddingDismissListener;
import app.shop.ui.StringTriple;
import app.shop.ui.BiddingEditAdapter;
import app.shop.ui.ProductData;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

public class ActivityEditBidding extends Activity implements View.OnClickListener{
    public Intent intent;
    public String type;
    /**
     * Rebuilt on every complete tap as the merged copy of infoEditBiddings. Because it is static,
     * it stays reachable after the screen closes.
     */
    public static   ArrayList<ProductData> biddingItems;
    public RecyclerView biddingRecyclerView;
    public TextView complete;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bidding);
        AppConfig.inForeground = true;
        intent = getIntent();
        type = intent.getStringExtra("type");
        init();
        setListeners();
        loadBiddings();
    }

    public void init(){
        biddingRecyclerView = (RecyclerView)findViewById(R.id.edit_bidding_recyclerview);
        complete = (TextView)findViewById(R.id.complete);
    }

    public void setListeners(){
        complete.setOnClickListener(this);
    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED and infoEditBiddings
     * keeps whatever it held.
     */
    public void Back(View v){
        finish();
    }

    public void loadBiddings(){
        AppLog.d("infoEditBiddings.size",AppConfig.infoEditBiddings.size()+ "");
        // A new list is created on each load, so triples from an earlier visit are not carried
        // into this one. Its order matches infoEditBiddings.
        ActivityEditLive.items = new ArrayList();
        for (int i = 0; i < AppConfig.infoEditBiddings.size(); i++) {
            String new_action = AppConfig.infoEditBiddings.get(i).action;
            String new_store_name = AppConfig.infoEditBiddings.get(i).storeName;
            String new_extraInfo = AppConfig.infoEditBiddings.get(i).extraInfo;
            ActivityEditLive.items.add(new StringTriple(new_action, new_store_name, new_extraInfo));
        }
        biddingRecyclerView.setHasFixedSize(true);
        biddingRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        biddingRecyclerView.setLayoutManager(linearLayoutManager);
        BiddingEditAdapter biddingEditAdapter = new BiddingEditAdapter(AppConfig.infoEditBiddings, this);
        biddingRecyclerView.setAdapter(biddingEditAdapter);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
                AppLog.d("infoEditBiddings.size()",AppConfig.infoEditBiddings.size()+ "");
                AppLog.d("ITEM_BIDDING.length()",ActivityEditLive.items.size() + "");
                // For each item, the triple whose firstValue equals the item's action supplies the
                // store name and extra info. If several triples match, the last one wins; if none
                // matches, both fields stay empty. Image, title and prices are copied unchanged.
                biddingItems = new ArrayList();
                for (int i = 0; i < AppConfig.infoEditBiddings.size(); i++) {
                    String new_action = AppConfig.infoEditBiddings.get(i).action;
                    String new_store_name = "";
                    String new_extraInfo = "";
                    for (int k = 0; k < ActivityEditLive.items.size(); k++) {
                        if (ActivityEditLive.items.get(k).firstValue.equals(new_action)) {
                            new_store_name = ActivityEditLive.items.get(k).secondValue;
                            new_extraInfo = ActivityEditLive.items.get(k).thirdValue;
                        }
                    }
                    String new_image = AppConfig.infoEditBiddings.get(i).image;
                    String new_title = AppConfig.infoEditBiddings.get(i).title;
                    String new_price = AppConfig.infoEditBiddings.get(i).price;
                    String new_special_price = AppConfig.infoEditBiddings.get(i).specialPrice;
                    biddingItems.add(new ProductData(new_action, new_image, new_title, new_price, new_special_price, new_store_name, new_extraInfo));
                }
                // The edit is complete only if no triple has an empty store name or extra info.
                // For example, one triple with a filled name but empty extra info blocks the save.
                boolean st=true;
                for (int i = 0; i < ActivityEditLive.items.size(); i++) {
                    if (ActivityEditLive.items.get(i).secondValue.isEmpty()||ActivityEditLive.items.get(i).thirdValue.isEmpty())
                        st=false;
                }
                if(st){
                    // The list object is cleared and refilled in place rather than replaced, so
                    // any code holding a reference to AppConfig.infoEditBiddings sees the new
                    // entries.
                    AppConfig.infoEditBiddings.clear();
                    for (int i = 0; i < biddingItems.size(); i++) {
                        String new_action2 = biddingItems.get(i).action;
                        String new_image2 = biddingItems.get(i).image;
                        String new_title2 = biddingItems.get(i).title;
                        String new_price2 = biddingItems.get(i).price;
                        String new_special_price2 = biddingItems.get(i).specialPrice;
                        String new_store_name2 = biddingItems.get(i).storeName;
                        String new_extraInfo2 = biddingItems.get(i).extraInfo;
                        AppConfig.infoEditBiddings.add(new ProductData(new_action2, new_image2, new_title2, new_price2, new_special_price2, new_store_name2, new_extraInfo2));
                    }
                    setResult(RESULT_OK);
                    finish();
                }else{
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.edit_bidding_first)
                            .setPositiveButton("ok", new EditBiddingDismissListener(this))
                            .show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count and marks the app as in the foreground each time
        // this screen resumes.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
