/*
 * Shows one product from the order detail screen and posts a return request for it. onCreate
 * copies the product whose id matches the "orderitem_id" extra from the static
 * ActivityProfileOrderDetail.items list into items. init then shows that entry's id and formatted
 * price, and setupRecyclerView binds it to the list. Taps on the two arrival rows set arrived and
 * swap the check marks, and confirm opens a dialog whose confirm listener is handed this activity
 * and the dialog. SubmitReturnTask reads the reason text and arrived through the static accessors
 * and posts them with the order item id; on a "true" status it flags the order detail for reload
 * and closes this screen.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.Profile;

import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.order.ReturnProductItemClickListener;
import app.shop.ui.OrderDetailProductAdapter;
import app.shop.ui.OrderDetailProductItem;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.listeners.order.DialogDismissListener;
import app.listeners.order.ReturnProductConfirmListener;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityOrderReturnProduct
        extends AppCompatActivity
        implements View.OnClickListener {

    public String TAG = ActivityOrderReturnProduct.class.getSimpleName();
    public String orderItemId;
    /**
     * Starts false, so the request sends arrival "0" unless the arrived row is tapped.
     */
    public boolean arrived = false;

    public RecyclerView recyclerView;
    public TextView orderNumText;
    public ImageView arrivedCheckbox;
    public ImageView notArrivedCheckbox;
    public EditText reasonEdit;

    /**
     * Holds at most one product, because the loop in onCreate adds the first match and stops.
     */
    public ArrayList<OrderDetailProductItem> items = new ArrayList<>();

    /**
     * These static accessors let code that holds only the activity reference read its fields at
     * call time; SubmitReturnTask uses them for the tag, the reason box and the arrival choice.
     */
    public static String getTag(ActivityOrderReturnProduct product) {
        return product.TAG;
    }

    public static EditText getReasonEdit(ActivityOrderReturnProduct product) {
        return product.reasonEdit;
    }

    public static boolean isArrived(ActivityOrderReturnProduct product) {
        return product.arrived;
    }

    public void Back(View v) {
        finish();
    }

    /**
     * Builds the list over items with OrderDetailProductAdapter and routes item taps through a
     * ReturnProductItemClickListener that receives this activity. It must run after init, which
     * assigns recyclerView.
     */
    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter mAdapter = new OrderDetailProductAdapter(items, this);

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ReturnProductItemClickListener(this)));
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so every resource and string lookup in this
        // activity goes through the context returned by PriceFormatter.wrapContext.
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    /**
     * Requires items to hold at least one entry. Both the order number and the total are read from
     * items.get(0), so an id with no match in the detail list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void init() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        orderNumText = (TextView)findViewById(R.id.order_num);
        // The number shown is the product's own id, which equals orderItemId because that is how
        // the product was matched.
        String orderNum = items.get(0).id;
        orderNumText.setText(orderNum);

        findViewById(R.id.layout_arrived).setOnClickListener(this);
        arrivedCheckbox = (ImageView)findViewById(R.id.arrived_checkbox);
        findViewById(R.id.layout_not_arrived).setOnClickListener(this);
        notArrivedCheckbox = (ImageView)findViewById(R.id.not_arrived_checkbox);
        reasonEdit = (EditText)findViewById(R.id.edit_reason);

        TextView orderTotalText = (TextView)findViewById(R.id.order_total);
        String total = PriceFormatter.formatPrice(items.get(0).price);
        orderTotalText.setText(total);

        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two arrival rows act as a radio pair: each tap sets arrived and shows exactly one of
        // the two check marks. Confirm does not submit directly; it only opens the dialog.
        switch (v.getId()) {
            case R.id.layout_arrived:
                arrived = true;
                arrivedCheckbox.setVisibility(View.VISIBLE);
                notArrivedCheckbox.setVisibility(View.GONE);
                break;
            case R.id.layout_not_arrived:
                arrived = false;
                arrivedCheckbox.setVisibility(View.GONE);
                notArrivedCheckbox.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                showCancelDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_return_product);
        // Shared AppConfig flag: it is set true on create and resume and false on pause.
        AppConfig.inForeground = true;

        Intent intent = getIntent();
        orderItemId = intent.getStringExtra("orderitem_id");
        AppLog.debug(TAG, "orderitem_id=" + orderItemId);
        // Linear search of the detail screen's static list that stops at the first id equal to
        // orderItemId. For example, with ids "X" and "A" and the extra "A", items ends up holding
        // only the "A" product. A null extra matches nothing, so items stays empty.
        for (int i = 0; i < ActivityProfileOrderDetail.items.size(); i++) {
            OrderDetailProductItem product = ActivityProfileOrderDetail.items.get(i);
            if (product.id.equals(orderItemId)) {
                items.add(product);
                break;
            }
        }

        // init must come before setupRecyclerView because it assigns recyclerView.
        init();
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher badge count through the ShortcutBadger library each time the screen
        // returns.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    /**
     * Builds a title-less dialog from the simple dialog layout. The close icon and the confirm
     * text each get a listener that is handed both this activity and the dialog.
     */
    public final void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_simple_dialog);
        // The title view is looked up with an id from the Facebook SDK's R class and hidden,
        // leaving only the description text.
        dialog.findViewById(com.facebook.R.id.title).setVisibility(View.GONE);
        TextView descriptionText = (TextView)dialog.findViewById(R.id.desc);
        descriptionText.setText(getString(R.string.check_cancle));
        ImageView closeIcon = (ImageView)dialog.findViewById(R.id.close_dialog);
        closeIcon.setOnClickListener(new DialogDismissListener(this, dialog));
        TextView confirmText = (TextView)dialog.findViewById(R.id.check);
        confirmText.setOnClickListener(new ReturnProductConfirmListener(this, dialog));

        dialog.show();
    }

    /**
     * Posts the return request. status and message start empty, so a failed request leaves status
     * "" and the toast shows the error.
     */
    public class SubmitReturnTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public String status = "";
        public String message = "";

        @Override
        public void onPreExecute() {
            // Shows an indeterminate progress dialog with the loading text; onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(ActivityOrderReturnProduct.this, null, getString(R.string.loading_text), true);
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try{
                // The endpoint is AppConfig.LOCAL followed by the api_app_shopdetail_return string
                // resource.
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_shopdetail_return));
                AppLog.debug(getTag(ActivityOrderReturnProduct.this), AppConfig.LOCAL + getResources().getString(R.string.api_app_shopdetail_return));

                List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                postParams.add(new BasicNameValuePair("token", AppConfig.token));
                postParams.add(new BasicNameValuePair("orderitem_id_num", orderItemId));
                postParams.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                postParams.add(new BasicNameValuePair("reason", getReasonEdit(ActivityOrderReturnProduct.this).getText().toString()));
                // The reason text is read from the EditText at this point, and arrived is sent as
                // "1" for true or "0" for false.
                postParams.add(new BasicNameValuePair("arrival", (isArrived(ActivityOrderReturnProduct.this)) ? "1" : "0"));
                // The token (first entry) is kept out of the log
                AppLog.debug(getTag(ActivityOrderReturnProduct.this), postParams.subList(1, postParams.size()).toString());

                // An encoding failure is only printed, and the post then goes out with no form
                // body.
                try {
                    post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = httpClient.execute(post);
                    String resonse = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.debug("ShopDetailReturnApi:", resonse);

                    // The body must be JSON with "status" and "message" strings. A non-JSON body
                    // or a missing key throws into the catch below.
                    JSONObject jsonObject = new JSONObject(resonse);
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // status is still "" if the request, the body read or the parse fails before
                    // it is assigned, so message becomes the error string. If status was already
                    // read as "true" and only message failed, message stays as it was.
                    if (!status.equals("true")) {
                        message = getString(R.string.error);
                    }
                }

            }catch(Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpClient.getConnectionManager().shutdown();
            }

            // Always returns null; onPostExecute reads the status and message fields instead of
            // the result.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
            Toast.makeText(ActivityOrderReturnProduct.this, message, Toast.LENGTH_LONG).show();

            // Only a "true" status sets orderRefreshFlag, which
            // ActivityProfileOrderDetail.onResume checks to reload its order, and then closes this
            // screen through Back.
            if (status.equals("true")) {
                AppConfig.orderRefreshFlag = "Y";
                Back(null);
            }
        }
    }
}
