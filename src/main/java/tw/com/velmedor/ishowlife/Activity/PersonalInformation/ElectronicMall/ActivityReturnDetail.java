/*
 * Shows the return detail screen as a list of the items field through a PlaceholderAdapter, set up
 * once in onCreate. Nothing here loads data, so the list shows whatever items holds, which is
 * empty at creation. On create, resume and pause it updates the global AppConfig.inForeground
 * flag, and each resume clears the launcher badge.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.shop.ui.PlaceholderAdapter;
import app.global.AppConfig;
import app.global.PriceFormatter;

public class ActivityReturnDetail extends AppCompatActivity {

    public RecyclerView recycler_view;

    /**
     * Passed to the adapter in setupRecyclerView; it starts empty.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public PlaceholderAdapter adapter;

    /**
     * 返回鍵
     */
    public void Back(View v) {
        this.finish();
    }

    /**
     * 安裝Return Detail的Recycler View
     */
    public void setupRecyclerView() {

        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this );
        recycler_view.setLayoutManager( layoutManager );

        // Needs recycler_view from init, so init has to run first, as onCreate does.
        adapter = new PlaceholderAdapter( items, this );
        recycler_view.setAdapter(adapter);
    }

    /**
     * attach Base  context
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(
                PriceFormatter.wrapContext(newBase)
        );
    }


    /**
     * init function
     *
     *      連接屬性/元件
     */
    public void init()
    {
        // Return Detail recycler view
        recycler_view = (RecyclerView)findViewById(R.id.recyclerview);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_mall_return_detail);
        // Set on create and resume and cleared on pause, so the global flag follows whether this
        // screen is in front.
        AppConfig.inForeground = true;
        // init
        init();
        // setup recyclerView
        setupRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count each time the screen comes to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount( this );
        AppConfig.inForeground = true;
    }
}
