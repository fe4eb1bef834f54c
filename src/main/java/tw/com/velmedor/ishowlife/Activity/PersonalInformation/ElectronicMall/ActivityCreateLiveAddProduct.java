/*
 * Product picker opened from the live setup screen under request code 3. On creation it clears
 * AppConfig.chosenProducts and starts a ProductListTask for the current bidding mode, and the
 * static showProducts fills the RecyclerView with a LiveProductAdapter that also receives
 * createLiveChooseText. The search button or key listener filters a copy of AppConfig.liveProducts
 * by title. A back press, Back, add_to_live and a code-3 result all set RESULT_OK before
 * finishing, which makes the caller reload its product list.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.listeners.product.AddProductEnterKeyListener;
import app.shop.ui.LiveProductAdapter;
import app.shop.ui.LiveSetupProductItem;
import app.api.task.ProductListTask;
import app.global.AppConfig;
import app.global.PriceFormatter;

/**
 * The static fields refer to this activity and its views; onDestroy clears them only while they
 * still belong to this instance.
 */
@SuppressLint("StaticFieldLeak")
public class ActivityCreateLiveAddProduct extends AppCompatActivity implements View.OnClickListener {
    public static Activity currentActivity;
    public static RecyclerView productRecyclerView;
    public static TextView createLiveChooseText;
    public TextView addToLiveText;
    public EditText searchKeyEdit;
    public ImageView searchImageView;
    public ArrayList<LiveSetupProductItem> filteredProducts;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public void Back(View v) {
        setResult(RESULT_OK);
        finish();
    }

    public void init() {
        productRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        addToLiveText = (TextView) findViewById(R.id.add_to_live);
        createLiveChooseText = (TextView) findViewById(R.id.create_live_choose_text);
        searchKeyEdit = (EditText) findViewById(R.id.search_key_edit);
        searchImageView = (ImageView) findViewById(R.id.search_image);

        // Products chosen on an earlier visit are dropped before the list loads again.
        AppConfig.chosenProducts.clear();
        currentActivity = this;
        // The list request follows the bidding mode set on the setup screen.
        ProductListTask productListTask = new ProductListTask(this, AppConfig.isBidding, true);
        productListTask.execute();
    }

    public void setClickListeners() {
        addToLiveText.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
    }

    public final void setSearchKeyListener() {
        searchKeyEdit.setOnKeyListener(new AddProductEnterKeyListener(this));
    }

    /**
     * A copy is filtered by keeping products whose title contains the key; String.contains is
     * case-sensitive. Example: titles "Red cup", "Blue cup", "Red hat" with key "Red" remove "Blue
     * cup" at index 1, restart the scan, and leave "Red cup" and "Red hat".
     */
    public final void filterProducts() {
        String key = searchKeyEdit.getText().toString();
        // A copy, so removals do not change AppConfig.liveProducts.
        filteredProducts = new ArrayList<>(AppConfig.liveProducts);
        if (!key.isEmpty()) {
            for (int i = 0; i < filteredProducts.size(); i++) {
                if (!filteredProducts.get(i).title.contains(key)) {
                    filteredProducts.remove(i);
                    // restart the scan after a removal
                    i = -1;
                }
            }
            showProducts(filteredProducts);
        } else {
            // With an empty key the shared list itself is shown, not a copy.
            showProducts(AppConfig.liveProducts);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code-3 result from a screen this one opened is passed back as RESULT_OK, closing both
        // screens in turn.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_to_live:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.search_image:
                filterProducts();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_add_product);
        AppConfig.inForeground = true;
        init();
        setClickListeners();
        setSearchKeyListener();
    }

    @Override
    public void onDestroy() {
        // A newer instance may already have replaced these statics, so only this instance's own
        // references are cleared.
        if (currentActivity == this) {
            currentActivity = null;
            productRecyclerView = null;
            createLiveChooseText = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.inForeground = true;
    }

    public static void showProducts(ArrayList<LiveSetupProductItem> productItems) {
        // Returns quietly when no instance is live, for example after onDestroy has cleared the
        // statics.
        if (productRecyclerView == null || currentActivity == null) {
            return;
        }
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(currentActivity);
        productRecyclerView.setLayoutManager(layoutManager2);

        // A new adapter is built on every call, so the list shown always matches the argument.
        LiveProductAdapter adapter2 = new LiveProductAdapter(productItems, currentActivity, createLiveChooseText);
        productRecyclerView.setAdapter(adapter2);
    }

    public static void refreshFilter(ActivityCreateLiveAddProduct addProductActivity) {
        addProductActivity.filterProducts();
    }

}
