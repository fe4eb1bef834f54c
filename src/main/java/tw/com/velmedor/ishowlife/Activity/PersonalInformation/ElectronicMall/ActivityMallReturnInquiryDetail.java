/*
 * Shows the return inquiry detail screen as a vertical list. onCreate inflates the layout, init
 * finds the RecyclerView, and setupRecyclerView gives it a LinearLayoutManager and the adapter
 * field. The two calls must stay in that order because setupRecyclerView uses the view that init
 * looks up. Back closes the screen, and attachBaseContext wraps the context through PriceFormatter
 * before onCreate runs.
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

import app.global.PriceFormatter;
import app.shop.ui.PlaceholderAdapter;

public class ActivityMallReturnInquiryDetail extends AppCompatActivity {
    public RecyclerView recycler_view;
    public PlaceholderAdapter adapter;
    public ArrayList<Object> items = new ArrayList<>();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_mall_return_inquiry_detail);
        init();
        setupRecyclerView();
    }

    public void init() {
        recycler_view = (RecyclerView) findViewById(R.id.recyclerview);
    }

    public void Back(View view) {
        finish();
    }

    public void setupRecyclerView() {
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
    }
}
