/*
 * Shows the return inquiry detail layout, finds its list view and keeps the order_id extra from
 * the launching intent in orderId.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.PriceFormatter;

public class ActivityReturnInquiryDetail extends AppCompatActivity {

    public RecyclerView recycler_view;

    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Starts as an empty string, but getStringExtra returns null when the launching intent has no
     * order_id, and that null replaces it.
     */
    public String orderId = "";


    /**
     * 返回鍵
     */
    public void Back(View v) {
        this.finish();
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
     * init
     */
    public void init()
    {
        // Must follow setContentView, since findViewById searches the inflated layout.
        recycler_view = (RecyclerView)findViewById(R.id.recyclerview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_inquiry_detail);

        init();

        orderId = getIntent().getStringExtra("order_id");
    }
}
