/*
 * Collects checkout details for one store's cart and submits the order. onCreate binds the views
 * and starts LoadCartInfoTask, which posts the store id to the cart API. On success it hands the
 * JSON to CartResponseParser on the UI thread, and then onPostExecute fills the price, payment and
 * contact fields and the item list. Tapping check out runs BidOrderTask when the shared
 * CartFragment.hasBidItems flag is set; otherwise it validates the four contact fields and runs
 * CreateOrderTask. Each task builds a UTF-8 form POST from the current field values, blocks on the
 * HTTP call in the background and routes the JSON status to a next screen or a dialog.
 */
package tw.com.velmedor.ishowlife.Activity.Cart;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.cart.payment.callbacks.CartFragment;
import app.cart.payment.callbacks.PaymentMethodClickListener;
import app.cart.payment.callbacks.CartResponseParser;
import app.cart.payment.callbacks.PaymentResultNavigator;
import app.cart.payment.callbacks.PaymentErrorDialog;
import app.cart.payment.callbacks.PaymentNoticeDialog;
import app.shop.ui.ReturnDetail;
import app.shop.ui.PaymentMethodOption;
import app.shop.ui.CartInfoAdapter;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityCartPayInformation extends AppCompatActivity implements View.OnClickListener {
/**
 * Log tag, derived from the class so it tracks renames.
 */
public final String TAG = ActivityCartPayInformation.class.getSimpleName();
    public RecyclerView cartRecyclerView;
    public TextView storeTitle,topupPrice,total,feePrice,paymentText,checkOutButton;
    public LinearLayout payInformationLayout,paymentLayout,freeLayout;
    /**
     * Server-supplied values kept as strings; fee, topupLimit and paymentType are compared against
     * literal strings such as "0" and "1", not parsed as numbers.
     */
    public String cartCount,storeId,fee,topupLimit,storeTopup,delivery,paymentType;
    public EditText nameInput,phoneInput,addressInput,noteInput,emailInput;
    /**
     * requestCode stays 0; the same value is passed to startActivityForResult and matched in
     * onActivityResult. totalAmount is a whole number passed through PriceFormatter for display.
     */
    public int totalAmount,requestCode = 0;
    /**
     * Display labels for the payment chooser, kept raw so they can be copied into a String array
     * for AlertDialog.setItems.
     */
    public ArrayList paymentOptions;
    public ArrayList<ReturnDetail> cartItems;
    /**
     * Read alongside paymentOptions: index 0 of each is taken together as the default label and
     * key.
     */
    public ArrayList<PaymentMethodOption> paymentItems;

    @Override
    public void attachBaseContext(Context base) {
        // Replaces the base context with PriceFormatter's wrapped one before the activity uses it,
        // so resources and formatting read during onCreate go through the wrapper.
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    /**
     * Click target, presumably bound from the layout XML; it only closes the screen, with no
     * result set.
     */
    public void Back(View v){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_pay_information);
        // marks this screen as active while it is shown
        AppConfig.inForeground = true;
        // The store whose cart is shown; every request below sends this id, and a missing extra
        // sends null.
        storeId = getIntent().getStringExtra("store_id");
        // Views must be bound before listeners are attached and before the load task's
        // onPostExecute writes into them.
        init();
        setupListeners();
        new LoadCartInfoTask().execute();

    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge each time the screen returns to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public void init() {
        checkOutButton = (TextView) findViewById(R.id.check_out);
        storeTitle = (TextView) findViewById(R.id.store_title);
        topupPrice = (TextView) findViewById(R.id.topup_price);
        total = (TextView) findViewById(R.id.total);
        feePrice = (TextView) findViewById(R.id.fee_price);
        paymentText = (TextView) findViewById(R.id.payment_text);
        paymentLayout = (LinearLayout) findViewById(R.id.payment_linearlayout);
        freeLayout = (LinearLayout) findViewById(R.id.free_linearlayout);
        payInformationLayout = (LinearLayout)findViewById(R.id.pay_information);
        nameInput = (EditText)findViewById(R.id.name);
        phoneInput = (EditText)findViewById(R.id.phone);
        addressInput = (EditText)findViewById(R.id.address);
        noteInput = (EditText)findViewById(R.id.note);
        emailInput=(EditText)findViewById(R.id.email);
        cartRecyclerView = (RecyclerView)findViewById(R.id.cart_recyclerview);

    }

    public void setupListeners() {
        checkOutButton.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
    }

    public void updateRecyclerView() {
        // Disabled so the list scrolls with its parent container instead of on its own.
        cartRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cartRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built from the current cartItems on each call; it shows whatever list
        // the response parser left in that field.
        CartInfoAdapter cartFragmentAdapter = new CartInfoAdapter(cartItems, this);
        cartRecyclerView.setAdapter(cartFragmentAdapter);
    }

    @SuppressLint("SetTextI18n")
    public void showPayInformation() {
        // Header text is the cart label plus the item count, e.g. "Cart 3" when cartCount is "3".
        storeTitle.setText(getResources().getString(R.string.cart)+" "+cartCount);
        // A limit of "0" hides the top-up section entirely. Otherwise, with topupLimit "500" and
        // fee "60", topupPrice reads " (over 500 topup) " in the localized words; a fee of "0"
        // shows an empty string instead.
        if (topupLimit!=null&&topupLimit.equals("0"))
            payInformationLayout.setVisibility(View.GONE);
        else
            topupPrice.setText(fee.equals("0")?"":" ("+getResources().getString(R.string.over)+" "+topupLimit+" "+getResources().getString(R.string.topup)+") ");
        // totalAmount is turned into a string first because formatPrice takes a string, the same
        // form fee arrives in.
        String inputTotal = PriceFormatter.formatPrice(String.valueOf(totalAmount));
        String inputFee = PriceFormatter.formatPrice(fee);
        this.total.setText(inputTotal);
        feePrice.setText(inputFee);
        // Both payment lists need at least one entry; the first option is preselected as label and
        // key.
        paymentText.setText(paymentOptions.get(0).toString());
        paymentType = paymentItems.get(0).key;
        // Contact inputs are prefilled from the stored profile in AppConfig; the user can edit
        // them before checking out.
        nameInput.setText(AppConfig.realName);
        phoneInput.setText(AppConfig.phone);
        addressInput.setText(AppConfig.address);
        emailInput.setText(AppConfig.email);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from a screen started with this requestCode propagates success to this
        // screen's caller and closes it; other results leave the form open.
        if (requestCode==this.requestCode&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null unless a case needs a dialog, so a single show() at the end covers both the
        // payment chooser and the incomplete-form message.
        AlertDialog.Builder builder = null;
        switch (v.getId()){
            case R.id.payment_linearlayout:
                // Sizing the array to the list means toArray fills it in place. The String[] is
                // then usable as CharSequence[] for setItems.
                String[] array = new String[paymentOptions.size()];
                builder = new AlertDialog.Builder(this)
                        .setItems((CharSequence[]) paymentOptions.toArray(array), new PaymentMethodClickListener(this));
                break;
            case R.id.check_out:
                // Bid checkouts skip the contact-field check and go straight to the bid order
                // request.
                if (CartFragment.hasBidItems) {
                    new BidOrderTask().execute();
                } else if (nameInput.getText().toString().equals("null") || nameInput.getText().toString().equals("")
                        || phoneInput.getText().toString().equals("null") || phoneInput.getText().toString().equals("")
                        || emailInput.getText().toString().equals("null") || emailInput.getText().toString().equals("")
                        || addressInput.getText().toString().equals("null") || addressInput.getText().toString().equals(""))
                {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.not_finish));
                }

                else {
                    new CreateOrderTask().execute();
                }
                break;
        }
        if (builder != null) {
            builder.show();
        }
    }
    /**
     * Sends a normal (non-bid) order and, on success, opens the payment or confirmation screen for
     * the returned order id.
     */
    public class CreateOrderTask extends AsyncTask<String, Void, String> {
        public final ActivityCartPayInformation activity = ActivityCartPayInformation.this;
        public ProgressDialog progressDialog;
        @Override

        public void onPreExecute() {
            // Indeterminate, so it stays up until onPostExecute dismisses it after doInBackground
            // returns.
            progressDialog = ProgressDialog.show(ActivityCartPayInformation.this, null, getResources().getString(R.string.loading_text), true);
        }
        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
        }
        @Override
        public String doInBackground(String... params) {
            // A fresh client per run; the finally block shuts its connection manager down on every
            // exit path.
            HttpClient httpclient = new DefaultHttpClient();
            try {
                String url = AppConfig.LOCAL +  getResources().getString(R.string.api_app_cart_ordercreate);
                HttpPost httppost = new HttpPost(url);
                // Two is only the initial capacity; the list grows to hold all eleven fields.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("store_id", storeId));
                nameValuePairs.add(new BasicNameValuePair("name", nameInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("phone", phoneInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("email", emailInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("address", addressInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("remark", noteInput.getText().toString()));
                // The fee from the loaded cart is sent back with the order; the bid request omits
                // it.
                nameValuePairs.add(new BasicNameValuePair("fee", fee));
                nameValuePairs.add(new BasicNameValuePair("payment", paymentType));
                nameValuePairs.add(new BasicNameValuePair("delivery", delivery));
                nameValuePairs.add(new BasicNameValuePair("user_lang",AppConfig.userLang));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    String inputString = EntityUtils.toString(entity,HTTP.UTF_8);
                    AppLog.debug("ordercreate", inputString);
                    JSONObject object = new JSONObject(inputString);
                    AppLog.debug("cart",object.getString("message"));
                    // status is compared as the string "true", so a JSON boolean true also matches
                    // through getString, while any other value takes the notice branch.
                    if (object.getString("status").equals("true")){
                        Intent activityIntent = null;
                        // Payment key "1" leads to the credit-card screen; every other key goes
                        // directly to the finish screen. Both receive the server's order_id.
                        if (paymentType.equals("1")) {
                            activityIntent = new Intent(ActivityCartPayInformation.this,ActivityCartCreditCard.class);
                            activityIntent.putExtra("order_id",object.getString("order_id"));
                            startActivityForResult(activityIntent,requestCode);
                        } else {
                            activityIntent = new Intent(ActivityCartPayInformation.this,ActivityCartFinish.class);
                            activityIntent.putExtra("order_id",object.getString("order_id"));
                            startActivityForResult(activityIntent,requestCode);
                        }
                        // This screen closes right after launching the next one, so it is no
                        // longer on the back stack.
                        finish();
                    } else {
                        // Dialogs must be built on the main thread, so the failure notice is
                        // posted there with the parsed response.
                        runOnUiThread(new PaymentNoticeDialog(this, object));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }
    }
    /**
     * Places the order for carts holding bid items. It sends the same contact, payment and
     * delivery fields as CreateOrderTask but no fee, and lets callback classes decide where to go
     * next.
     */
    public class BidOrderTask extends AsyncTask<String, Void, String> {
        public final ActivityCartPayInformation activity = ActivityCartPayInformation.this;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityCartPayInformation.this, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                String url = AppConfig.LOCAL + getResources().getString(R.string.api_app_bidorder);
                HttpPost httppost = new HttpPost(url);
                // Capacity hint only; ten pairs are added.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("store_id", storeId));
                nameValuePairs.add(new BasicNameValuePair("name", nameInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("phone", phoneInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("email", emailInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("address", addressInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("remark", noteInput.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("payment", paymentType));
                nameValuePairs.add(new BasicNameValuePair("delivery", delivery));
                nameValuePairs.add(new BasicNameValuePair("user_lang",AppConfig.userLang));

                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    String inputString = EntityUtils.toString(entity, HTTP.UTF_8);
                    AppLog.debug("ordercreate", inputString);
                    JSONObject object = new JSONObject(inputString);
                    // A "true" status hands the whole response to PaymentResultNavigator on the UI
                    // thread; anything else goes to PaymentErrorDialog. Both receive this task.
                    if (object.getString("status").toString().equals("true")) {
                        runOnUiThread(new PaymentResultNavigator(this, object));
                    } else {
                        runOnUiThread(new PaymentErrorDialog(this, object));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }
    }

    /**
     * Fetches the cart, fees and payment options for storeId. It runs once from onCreate before
     * the user can act on the form.
     */
    public class LoadCartInfoTask extends AsyncTask<String, Void, String> {
        public final ActivityCartPayInformation activity = ActivityCartPayInformation.this;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityCartPayInformation.this, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(String s) {
            // A failed load leaves fee null: the screen reports it and closes.
            if (fee == null) {
                // The dialog is dismissed before finish so it is not left attached to a closing
                // window.
                progressDialog.dismiss();
                Toast.makeText(ActivityCartPayInformation.this, R.string.error, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            showPayInformation();
            updateRecyclerView();
            // The free-shipping area is hidden for bid carts, matching the is_bid value sent in
            // the request.
            freeLayout.setVisibility((CartFragment.hasBidItems ? View.GONE : View.VISIBLE));
            // Dismissed only after the fields and list are filled, so the user never sees an empty
            // form.
            progressDialog.dismiss();
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                String url = AppConfig.LOCAL +  getResources().getString(R.string.api_app_cart_store);
                HttpPost httppost = new HttpPost(url);
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("store_id", storeId));
                nameValuePairs.add(new BasicNameValuePair("user_lang",AppConfig.userLang));
                // Tells the server whether to price the cart as a bid order, taken from the same
                // static flag that onClick uses to pick the order task.
                nameValuePairs.add(CartFragment.hasBidItems?new BasicNameValuePair("is_bid","1"):new BasicNameValuePair("is_bid","0"));
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    String inputString = EntityUtils.toString(entity,HTTP.UTF_8);
                    JSONObject object = new JSONObject(inputString);
                    AppLog.debug("InfoCartApi", inputString);
                    // Only a "true" status reaches the parser; any other status leaves fee null,
                    // which onPostExecute treats as a failed load.
                    if (object.getString("status").toString().equals("true")) {
                       runOnUiThread(new CartResponseParser(this, object));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpclient.getConnectionManager().shutdown();
            }
            // The result string is unused; success or failure is signalled through the fields the
            // parser fills.
            return null;
        }
    }
}
