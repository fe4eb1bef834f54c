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

import e.l.a.a.H;
import e.l.a.a.K;

import i.a.a.b_2;

import java.io.IOException;

import app.listeners.PayMoneyPollRunnable;
import app.listeners.PayMoneySocketListener;
import app.base.lib.core.global.UserSession;
import app.global.PriceFormatter;
import app.base.lib.core.global.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the payment page for the order passed in the "order_id" extra. At the same time it
 * connects and sends live_user_link with UserSession.vidUsername as the host.
 */
public class ActivityPayMoney extends Activity {

    public H ws;
    public boolean autoReconnect = false;
    public boolean manualDisconnect = false;
    public WebView webView;
    public String url,orderId = "";
    public String message;
    public Handler handler;

    public final Runnable heartbeatRunnable = new PayMoneyPollRunnable(this);

    /**
     * finishOnResume starts at 0. Once it is 1, the screen closes on its next resume.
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
        webView.setWebViewClient(new WebViewClient());

        // paymentPlugin must be non-null. The values 4, 5 and 6 add a matching plugin parameter;
        // any other value leaves it out.
        if (UserSession.paymentPlugin.equals("4")) {

            // A null orderId is concatenated as the text "null".
            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1&plugin=4";

        } else if (UserSession.paymentPlugin.equals("5")) {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1&plugin=5";

        } else if (UserSession.paymentPlugin.equals("6")) {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1&plugin=6";


        } else {

            url = "https://pay.example/billingEPOS_payment.php?orderId="+ orderId +"&phone=1";

        }

        webView.loadUrl(url);

        Logger.debug("Vid_username", UserSession.vidUsername);
        new PayWebSocketTask().execute();

        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        UserSession.inForeground=true;
        final Intent intent = getIntent();
        // Must be read before init(), which builds the URL from it. It is null when the extra is
        // absent.
        orderId = intent.getStringExtra("order_id");
        // payState stays 1 while this screen is up. The back key resets it to 0.
        MainActivity.payState = 1;
        UserSession.socketMode="web_socket";
        init();

    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.ka(this);
        UserSession.inForeground =true;
        if( finishOnResume == 1 ){
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UserSession.inForeground =false;
    }

    /**
     * Returning true consumes the back key, so the default back handling does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            MainActivity.payState = 0;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //--------以下為Websocket相關--------//

    public class PayWebSocketTask extends AsyncTask<String, String, Void> {
        @Override
        public Void doInBackground(String... param) {
            K factory = new K();

            try {
                ws = factory.Qa("wss://ws.example");
                ws.a(new PayMoneySocketListener(this));
                try {
                    ws.connect();
                    final JSONObject jObj = new JSONObject();
                    try {
                        // The host comes from UserSession.vidUsername, not from a lookup done
                        // here.
                        jObj.put("host", UserSession.vidUsername );
                        jObj.put("token", UserSession.userToken);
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
                    ws.Ma(jData.toString());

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
