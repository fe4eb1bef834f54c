/*
 * Lets the user pick an order to return. onCreate shows the entries of the static
 * ActivityProfileOrderDetail.items list through a ReturnOrderAdapter, with a
 * ReturnOrderItemClickListener for taps, and reuses the return inquiry layout. Each resume checks
 * AppConfig.returnResult and closes the screen once it is not empty.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ishowlife.cn.R;

import app.listeners.product.ReturnOrderItemClickListener;
import app.shop.ui.ReturnOrderAdapter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile.ActivityProfileOrderDetail;

/**
 * 我要退貨->訂單内容
 */
public class ActivityReturnOrder extends AppCompatActivity {

    public RecyclerView returnRecyclerView;


    /**
     * 返回鍵
     */
    public void Back(View v) {
        this.finish();
    }

    /**
     * 展示訂單
     */
    public void showOrders()
    {
        returnRecyclerView.setHasFixedSize(true);
        returnRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( this );
        returnRecyclerView.setLayoutManager( layoutManager );
        // Binds the static list on ActivityProfileOrderDetail; the adapter starts with whatever
        // that list holds when onCreate runs.
        ReturnOrderAdapter adapter = new ReturnOrderAdapter( ActivityProfileOrderDetail.items , this);
        returnRecyclerView.setAdapter(adapter);
        returnRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ReturnOrderItemClickListener(this)));
    }


    /**
     * attachBaseContext
     */
    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }


    /**
     * init
     */
    public void init()
    {
        returnRecyclerView = (RecyclerView)findViewById(R.id.return_recyclerview);
    }

    /**
     * 主執行緒
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reuses the return inquiry layout, so init finds return_recyclerview in it.
        setContentView(R.layout.activity_return_inquiry);
        AppConfig.inForeground = true;
        init();

        // 展示訂單項目
        showOrders();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount( this );
        AppConfig.inForeground = true;

        // onResume also runs right after onCreate, so a non-empty returnResult at launch closes
        // the screen at once; if it becomes non-empty while another screen is in front, coming
        // back here closes this one.
        if( !AppConfig.returnResult.isEmpty() )
        {
            finish();
        }
    }
}
