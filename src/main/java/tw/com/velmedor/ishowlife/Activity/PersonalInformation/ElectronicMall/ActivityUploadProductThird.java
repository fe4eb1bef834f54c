/*
 * Shows an editable list of sales-area price rows backed by the areas list, and lets the user
 * append blank rows or close the screen. onCreate starts the list with one blank PriceInfo row,
 * finds the views, attaches an OverseasSalesAdapter over that same list, then binds the clicks.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ishowlife.cn.R;

import photo.activity.TakePhotoActivity;

import java.util.ArrayList;

import app.listeners.product.UploadThirdItemClickListener;
import app.shop.ui.PriceInfo;
import app.shop.ui.OverseasSalesAdapter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ActivityUploadProductThird extends TakePhotoActivity implements View.OnClickListener {

    public LinearLayout addAreaButton, backButton;
    public RecyclerView areaList;
    public OverseasSalesAdapter areaAdapter;
    /**
     * onCreate replaces this list. The adapter is built over whichever list is here at setup time,
     * so reassigning it later would separate the adapter from what addArea edits.
     */
    public ArrayList<PriceInfo> areas = new ArrayList<>();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Set up the {@link android.support.v7.widget.RecyclerView} listing the sales areas.
     */
    public void setupRecyclerView() {
        areaList.setNestedScrollingEnabled(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityUploadProductThird.this);
        areaList.setLayoutManager(mLayoutManager);

        areaAdapter = new OverseasSalesAdapter(areas, ActivityUploadProductThird.this);
        areaList.setAdapter(areaAdapter);

        UploadThirdItemClickListener listener = new UploadThirdItemClickListener(ActivityUploadProductThird.this);
        areaList.addOnItemTouchListener(new RecyclerItemClickListener(this, listener));
    }

    /**
     * Appends an empty area row to the list.
     */
    public void addArea(ArrayList<PriceInfo> area) {
        AppLog.debug("size_before", "" + areas.size());
        // With one row, the add makes size 2 and the adapter is told of an insert at position 1.
        // It shares areas, so no copy is needed.
        areas.add(new PriceInfo("", "", "", ""));
        AppLog.debug("size_after", "" + areas.size());
        AppLog.debug("size-1", "" + (areas.size() - 1));
        areaAdapter.notifyItemInserted(areas.size() - 1);
    }

    public void init() {
        areaList = (RecyclerView) findViewById(R.id.recyclerview);
        addAreaButton = (LinearLayout) findViewById(R.id.add_area);
        backButton = (LinearLayout) findViewById(R.id.back);
    }

    public void bindClickListeners() {
        addAreaButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_area:
                addArea(areas);
                break;

            case R.id.back:
                ActivityUploadProductThird.this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_upload_product_third, null));
        AppConfig.inForeground = true;
        // The blank row is added before the adapter exists, so the screen opens showing one empty
        // area entry.
        areas = new ArrayList<>();
        areas.add(new PriceInfo("", "", "", ""));
        // init finds areaList before setupRecyclerView uses it. The adapter then exists before
        // bindClickListeners lets the add button call addArea.
        init();
        setupRecyclerView();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause clears AppConfig.inForeground, while onResume sets it again and clears the
        // launcher badge count.
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
