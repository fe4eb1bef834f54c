/*
 * Shows the third product-creation step: an editable list of overseas sales areas, held in
 * areaList as PriceInfo rows. One button appends a row and another closes the screen. The list is
 * rebuilt with one empty row on every onCreate, and this code does not send it anywhere. Row taps
 * go to CreateProductThirdItemListener.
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

import app.listeners.product.CreateProductThirdItemListener;
import app.shop.ui.PriceInfo;
import app.shop.ui.OverseasSalesAdapter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

public class ActivityCreateProductThird extends TakePhotoActivity implements View.OnClickListener{
    public RecyclerView areaRecyclerView;
    public OverseasSalesAdapter areaAdapter;
    public ArrayList<PriceInfo> areaList = new ArrayList();
    public LinearLayout addAreaButton,backButton;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public void initRecyclerView() {
        areaRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        areaRecyclerView.setLayoutManager(linearLayoutManager);
        areaAdapter = new OverseasSalesAdapter(areaList, this);
        areaRecyclerView.setAdapter(areaAdapter);
        areaRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new CreateProductThirdItemListener(this)));
    }

    /**
     * Appends a row of four empty strings and notifies only the new last position; for example,
     * index 1 when one row exists. The argument is not read.
     */
    public void addAreaRow(ArrayList<PriceInfo> infoarea) {
        AppLog.d("size_before", areaList.size() + "");
        areaList.add(new PriceInfo("", "", "", ""));
        AppLog.d("size_after", areaList.size() + "");
        AppLog.d("size-1", areaList.size() - 1 + "");
        areaAdapter.notifyItemInserted(areaList.size() - 1);

    }

    public void init() {
        areaRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        addAreaButton = (LinearLayout)findViewById(R.id.add_area);
        backButton = (LinearLayout)findViewById(R.id.back);
    }

    public void setListeners() {
        addAreaButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_area:
                addAreaRow(areaList);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View activityView = LayoutInflater.from(this).inflate(R.layout.activity_upload_product_third, null);
        setContentView(activityView);
        AppConfig.inForeground = true;
        // areaItem
        areaList = new ArrayList();
        areaList.add(new PriceInfo("","","",""));
        init();
        initRecyclerView();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // inForeground is true only while this screen is in front.
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
