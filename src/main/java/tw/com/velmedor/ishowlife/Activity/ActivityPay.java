/*
 * onCreate binds the views, fills them from AppConfig fields and wires the pay button, whose click
 * runs CreateOrderTask. The task posts token, AppConfig.vidId as vid_id and payment=1, and keeps
 * concertorder_num when the status is "true". When the task completes, it finishes this screen and
 * starts ActivityPayMoney with that number as the order_id extra. AppConfig.inForeground is set
 * true on create and resume, and false on pause.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Order confirmation for a concert video. It shows details from AppConfig and, on pay, creates
 * an order and opens ActivityPayMoney with the order number.
 */
public class ActivityPay extends AppCompatActivity implements View.OnClickListener {

    public ImageView coverImage;
    public TextView titleText, nameText, showLengthText, priceText, payButton;

    public void init(){

        coverImage=(ImageView)findViewById(R.id.concert_pay_image);
        titleText=(TextView)findViewById(R.id.concert_pay_title);
        nameText=(TextView)findViewById(R.id.concert_pay_name);
        showLengthText=(TextView)findViewById(R.id.concert_pay_show_length);
        priceText=(TextView)findViewById(R.id.concert_pay_price);
        payButton=(TextView)findViewById(R.id.concert_video_pay_now);
    }
    public void bindListeners(){
        payButton.setOnClickListener(this);

    }
    /**
     * Every shown value is read from AppConfig; nothing on this screen fetches it.
     */
    public final void bindConcertInfo(){
        // Glide scales the cover to fill the view with centerCrop, and shows the background
        // drawable if AppConfig.coverImageUrl cannot be loaded.
        DrawableTypeRequest imgRequest = Glide.with(this).load(AppConfig.coverImageUrl);
        imgRequest.centerCrop();
        imgRequest.error(R.drawable.background);
        imgRequest.into(coverImage);
        titleText.setText(AppConfig.videoTitle);
        nameText.setText(AppConfig.host);
        showLengthText.setText(AppConfig.concertPeriod);
        priceText.setText(AppConfig.concertPrice);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by PriceFormatter before the activity uses it.
        Context context = PriceFormatter.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.concert_video_pay_now:
                new CreateOrderTask().execute();
                break;
        }
    }

    //生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        AppConfig.inForeground = true;

        // init must run before bindConcertInfo and bindListeners, because both use the views it
        // finds.
        init();
        bindConcertInfo();
        bindListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    public class CreateOrderTask extends AsyncTask<String, Void, String> {

        /**
         * Set in doInBackground only when the status is "true"; otherwise it stays null, and that
         * null is what the extra carries.
         */
        public String orderId;

        @Override
        public String doInBackground(String... param) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String url = AppConfig.LOCAL+getResources().getString(R.string.api_app_concertorder);
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(url);
                ArrayList<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>(2);

                pairList.add(new BasicNameValuePair("token", AppConfig.token));
                pairList.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                // payment is sent as the fixed value 1 on every order made from this screen.
                pairList.add(new BasicNameValuePair("payment", "1"));

                try {
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(pairList, HTTP.UTF_8);
                    httpPost.setEntity(urlEncodedFormEntity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    String data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    JSONObject jObj = new JSONObject(data);

                    // The status is compared as text; getString turns a JSON boolean true into
                    // "true", so a boolean and a string both match.
                    if (jObj.getString("status").equals("true")) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("order_id", jObj.getString("concertorder_num"));

                        orderId = jObj.getString("concertorder_num");
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }catch(Exception e){
                // Any other failure, including a JSONException from parsing, is logged. The task
                // still ends normally, so onPostExecute runs.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        public void onPostExecute(String result){
            // The pay screen finishes before the payment screen starts, so going back from
            // ActivityPayMoney does not return here.
            finish();

            Intent intent = new Intent(ActivityPay.this, ActivityPayMoney.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);

        }
    }

}
