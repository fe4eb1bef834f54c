/*
 * Shows a card payment page for one order in a JavaScript-enabled WebView while a background
 * AsyncTask opens a WebSocket and announces the user with the store username and app token. The
 * order id comes from the "order_id" intent extra and goes into the page URL. Socket events go to
 * a CreditCardSocketListener built from the task. A CreditCardPollTask runnable is kept for the
 * handler, and onDestroy cancels it and detaches the socket. Back navigation finishes with
 * RESULT_OK, and a RESULT_OK result for requestCode also closes the screen.
 */
package tw.com.velmedor.ishowlife.Activity.Cart;

import android.support.v7.app.AppCompatActivity;
import me.leolin.shortcutbadger.ShortcutBadger;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cart.payment.callbacks.CartFragment;
import app.cart.payment.callbacks.CreditCardPollTask;
import app.cart.payment.callbacks.CreditCardSocketListener;
import app.global.AppConfig;
import app.global.PriceFormatter;

import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCartCreditCard extends AppCompatActivity implements View.OnClickListener
{
    public boolean connected;
    public boolean ready;

    public String url;
    public String orderId;
    /**
     * Compared with the request code in onActivityResult; it stays 0 here.
     */
    public int requestCode;
    public int time;

    public WebSocket webSocket;
    public WebView webView;

    public Handler handler;
    public final Runnable pollRunnable;

    public ActivityCartCreditCard()
    {
        this.connected = false;
        this.ready = false;
        this.orderId = "";
        this.requestCode = 0;
        // Built in the constructor with this activity, before onCreate runs, so the same instance
        // can be removed from handler in onDestroy.
        this.pollRunnable = new CreditCardPollTask(this);
    }

    /*
     * 按鈕事件
     */
    public void Back(final View view)
    {
        // Closing this screen always reports success to the caller.
        this.setResult(RESULT_OK);
        this.finish();
    }

    /*
     * 包裝基礎 Context
     */
    @Override
    public void attachBaseContext(final Context context)
    {
        // All resource lookups of this activity go through the context that
        // PriceFormatter.wrapContext returns.
        super.attachBaseContext(PriceFormatter.wrapContext(context));
    }

    /*
     * 初始化元件
     */
    public void init()
    {
        this.webView = (WebView) this.findViewById(R.id.webview);
    }

    /*
     * 活動回傳事件
     */
    @Override
    public void onActivityResult(final int requestCode, final int n, final Intent intent)
    {
        super.onActivityResult(requestCode, n, intent);
        // -1 is Activity.RESULT_OK, so only a successful result for this screen's requestCode
        // closes it, and other results leave the payment page open.
        if (requestCode == this.requestCode && n == -1) {
            this.finish();
        }
    }

    /*
     * 點擊事件
     */
    @Override
    public void onClick(final View view)
    {
    }

    /*
     * 活動開始事件
     */
    @Override
    public void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_cart_credit_card);
        // Shared static flag: set true here and in onResume, false in onPause, so it tracks
        // whether a screen is visible.
        AppConfig.inForeground = true;
        this.init();
        this.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView.
        this.webView.setWebViewClient(new WebViewClient());
        // Read before the URL is built; a missing extra gives null, which StringBuilder appends as
        // the text "null".
        this.orderId = this.getIntent().getStringExtra("order_id");
        final StringBuilder sb = new StringBuilder();
        sb.append("https://shop.example/");
        sb.append("billingEPOS_payment.php?orderId=");
        sb.append(this.orderId);
        sb.append("&phone=");
        sb.append(1);
        this.webView.loadUrl(sb.toString());
        // The socket is opened off the main thread because connect blocks; handler is created
        // right after on the main thread, so onDestroy finds it set.
        new WebSocketTask().execute(new String[0]);
        this.handler = new Handler();
    }

    /*
     * 返回鍵事件
     */
    @Override
    public void onBackPressed()
    {
        this.setResult(RESULT_OK);
        this.finish();
    }

    /*
     * 活動結束事件
     */
    @Override
    public void onDestroy()
    {
        // Drops any pending post of pollRunnable so it does not run after the activity is gone.
        this.handler.removeCallbacks(this.pollRunnable);
        if (this.webSocket != null) {
            // Listeners are removed before disconnect so the socket listener gets no events,
            // including the disconnect itself, for a destroyed activity.
            this.webSocket.clearListeners();
            this.webSocket.disconnect();
        }
        super.onDestroy();
    }

    /*
     * 活動暫停事件
     */
    @Override
    public void onPause()
    {
        super.onPause();
        AppConfig.inForeground = false;
    }

    /*
     * 活動繼續事件
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /*
     * Websocket
     */
    public class WebSocketTask extends AsyncTask<String, String, Void>
    {
        public final ActivityCartCreditCard activity = ActivityCartCreditCard.this;
        @Override
        public Void doInBackground(final String... array) {
            final WebSocketFactory factory = new WebSocketFactory();
            try {
                // The socket field is assigned on the background thread and read by onDestroy on
                // the main thread; it stays null if creation throws.
                ActivityCartCreditCard.this.webSocket = factory.createSocket("wss://ws.shop.example");
                ActivityCartCreditCard.this.webSocket.addListener(new CreditCardSocketListener(this));
                try {
                    // Blocks until the handshake ends; on WebSocketException nothing is sent.
                    ActivityCartCreditCard.this.webSocket.connect();
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("host", CartFragment.storeUsername);
                        jsonObject.put("token", AppConfig.token);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    final JSONObject data = new JSONObject();
                    try {
                        data.put("type", "live_user_link");
                        data.put("data", jsonObject);
                    }
                    catch (JSONException ex2) {
                        ex2.printStackTrace();
                    }
                    // Sends {"type":"live_user_link","data":{"host":storeUsername,"token":token}}
                    // once, right after connecting.
                    ActivityCartCreditCard.this.webSocket.sendText(data.toString());
                }
                catch (WebSocketException ex3) {
                    ex3.printStackTrace();
                }
            }
            catch (IOException ex4) {
                ex4.printStackTrace();
            }
            return null;
        }
    }
}
