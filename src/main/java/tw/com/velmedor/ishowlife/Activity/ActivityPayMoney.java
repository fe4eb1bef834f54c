/*
 * onCreate reads the order number from the intent, sets MainActivity.payState to 1 and
 * AppConfig.socketMode, then calls init. init builds the payment address from AppConfig.pluginType
 * and orderId, loads it into a JavaScript-enabled WebView, starts PayWebSocketTask and creates the
 * handler. That task connects and sends one live_user_link message. The back key finishes the
 * screen and resets payState to 0; onDestroy removes the heartbeat callbacks and closes the socket
 * with its listeners cleared.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.IOException;

import app.listeners.PayMoneyPollRunnable;
import app.listeners.PayMoneySocketListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the payment page for the order passed in the "order_id" extra. At the same time it
 * connects and sends live_user_link with AppConfig.host as the host.
 */
public class ActivityPayMoney extends Activity {

    public WebSocket ws;
    public boolean autoReconnect = false;
    public boolean manualDisconnect = false;
    public WebView webView;
    /**
     * orderId is replaced in onCreate by the order_id extra. If the extra is absent it becomes
     * null, and the payment address then contains the text null.
     */
    public String url,orderId = "";
    public String message;
    public Handler handler;

    public final Runnable heartbeatRunnable = new PayMoneyPollRunnable(this);

    /**
     * Both default to 0; onResume finishes the screen only once finishOnResume equals 1.
     */
    public int time,finishOnResume;

    // Gives the helper classes access to the heartbeat runnable
    public static Runnable getHeartbeatRunnable(ActivityPayMoney activity) {
        return activity.heartbeatRunnable;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = PriceFormatter.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    public void init(){
        webView = (WebView)findViewById(R.id.pay_money_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the payment page's links loading inside this WebView instead
        // of an external browser.
        webView.setWebViewClient(new WebViewClient());

        // pluginType "4", "5" or "6" adds a matching plugin parameter. With pluginType "5" and
        // orderId "A1", the query is orderId=A1&phone=1&plugin=5; any other value leaves plugin
        // out.
        if (AppConfig.pluginType.equals("4")) {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1&plugin=4";

        } else if (AppConfig.pluginType.equals("5")) {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1&plugin=5";

        } else if (AppConfig.pluginType.equals("6")) {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1&plugin=6";


        } else {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1";

        }

        webView.loadUrl(url);

        AppLog.debug("Vid_username", AppConfig.host);
        // handler is assigned only after the task starts; onDestroy later calls removeCallbacks on
        // it.
        new PayWebSocketTask().execute();

        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        AppConfig.inForeground=true;
        final Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // payState stays 1 while this screen is open and is reset to 0 by the back key.
        MainActivity.payState = 1;
        // Set before init, so the value is in place before the socket task starts.
        AppConfig.socketMode="web_socket";
        init();

    }

    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground =true;
        if( finishOnResume == 1 ){
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground =false;
    }

    @Override
    public void onDestroy() {
        // Heartbeat callbacks are removed and the socket is closed, with its listeners detached,
        // before super.onDestroy runs.
        handler.removeCallbacks(heartbeatRunnable);
        if (ws != null) {
            ws.clearListeners();
            ws.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning true consumes the back press, so the default handling is skipped after
            // payState goes back to 0.
            this.finish();
            MainActivity.payState = 0;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //--------以下為Websocket相關--------//

    public class PayWebSocketTask extends AsyncTask<String, String, Void> {
        public final ActivityPayMoney activity = ActivityPayMoney.this;
        @Override
        public Void doInBackground(String... param) {
            WebSocketFactory factory = new WebSocketFactory();

            try {
                // Stored in ws before connect, so onDestroy can close it.
                ws = factory.createSocket("wss://ws.example");
                ws.addListener(new PayMoneySocketListener(this));
                try {
                    ws.connect();
                    // The message is
                    // {"type":"live_user_link","data":{"host":AppConfig.host,"token":AppConfig.token}},
                    // sent once after connect returns.
                    final JSONObject jObj = new JSONObject();
                    try {
                        // The host comes from AppConfig.host, not from a lookup done
                        // here.
                        jObj.put("host", AppConfig.host );
                        jObj.put("token", AppConfig.token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final JSONObject jData = new JSONObject();
                    try {
                        jData.put("type", "live_user_link");
                        jData.put("data", jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ws.sendText(jData.toString());

                } catch (WebSocketException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
