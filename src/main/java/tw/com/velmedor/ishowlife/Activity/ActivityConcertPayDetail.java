/*
 * Shows one concert payment. The fields of the first ShopInfo in the static payItems list fill the
 * order id, date, total and title views. The button only closes the screen.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.List;

import app.shop.ui.ShopInfo;
import app.global.AppConfig;
import app.global.PriceFormatter;

public class ActivityConcertPayDetail extends AppCompatActivity implements View.OnClickListener {
    public Button payButton;
    public TextView orderIdView, orderDateView, totalView, titleView;

    /**
     * Must be set before this activity starts and must hold at least one item. Only the first item
     * is read, and an empty list makes fillDetails throw on get(0).
     */
    public static List<ShopInfo> payItems;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_pay_detail);
        AppConfig.inForeground = true;

        // init must come first, since bindListeners and fillDetails use the views it looks up.
        init();
        bindListeners();
        fillDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        // Clears the launcher badge count and marks the app as in the foreground each time the
        // screen resumes; onPause clears the flag.
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    public final void fillDetails() {
        String orderId = payItems.get(0).firstValue;
        String orderDate = payItems.get(0).secondValue;
        String orderTotal = payItems.get(0).thirdValue;
        // Drops the decimal part, so "1200.00" shows as "$ 1200". A total without "." is shown
        // as it is.
        int dotIndex = orderTotal.indexOf(".");
        if (dotIndex >= 0) {
            orderTotal = orderTotal.substring(0, dotIndex);
        }
        String orderTitle = payItems.get(0).code;

        orderIdView.setText(orderId);
        orderDateView.setText(orderDate);
        totalView.setText("$ "+orderTotal);
        titleView.setText(orderTitle);
    }

    public final void init() {
        // The pay button is the only view given a listener, and tapping it just finishes the
        // activity.
        payButton = (Button) findViewById(R.id.PayDetailButton);

        orderIdView = (TextView) findViewById(R.id.PayDetailOrderId);
        orderDateView = (TextView) findViewById(R.id.PayDetailOrderDate);
        totalView = (TextView) findViewById(R.id.PayDetailTotal);

        titleView = (TextView) findViewById(R.id.PayDetailTitle);
    }

    public final void bindListeners() {
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.PayDetailButton) {
            finish();
        }
    }
}
