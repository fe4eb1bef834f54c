/*
 * Collects product specification rows and delivery options, then uploads the whole product as one
 * multipart POST. Most product fields come from static fields of ActivityUploadProduct; the
 * delivery text and the merge and top-up switches come from this screen. onCreate finds the views,
 * seeds the delivery field and both switches from ActivityUploadProduct, then wires clicks and the
 * specification list. UploadProductTask opens a progress dialog on the UI thread and builds and
 * sends the request off it. It then either finishes with RESULT_OK or shows the server's message.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ishowlife.cn.R;

import photo.activity.TakePhotoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import app.listeners.product.UploadSecondItemClickListener;
import app.shop.ui.SpecCount;
import app.shop.ui.SpecificationAdapter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUploadProductSecond extends TakePhotoActivity implements View.OnClickListener {

    public TextView nextStepButton;
    public LinearLayout addSpecificationButton, backButton;
    public RecyclerView specificationList;
    public SpecificationAdapter specificationAdapter;
    /**
     * Static, so one list is shared by every instance; onCreate replaces it, and
     * tempSpecifications, with a new empty list each time.
     */
    public static ArrayList specifications;
    public static ArrayList tempSpecifications;
    public Switch mergeSwitch, topupSwitch;
    public EditText deliveryInput;
    /**
     * mergeValue and topupValue are rewritten from the switches inside the upload task just before
     * they are sent. allowBidValue is sent as it stands, and nothing in this class changes it from
     * "0".
     */
    public String mergeValue = "0";
    public String topupValue = "0";
    public String allowBidValue = "0";

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context here means resource lookups made by this activity go through
        // PriceFormatter's wrapper.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Set up the {@link android.support.v7.widget.RecyclerView} listing the product specifications.
     */
    public void setupSpecificationList() {
        AppLog.debug("SpecificationArray", "" + ActivityUploadProduct.specCounts.size());
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        specificationList.setNestedScrollingEnabled(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityUploadProductSecond.this);
        specificationList.setLayoutManager(mLayoutManager);
        // The adapter is given ActivityUploadProduct.specCounts itself. Row edits land in that
        // shared list, and the upload task reads from the same list.
        specificationAdapter = new SpecificationAdapter(ActivityUploadProduct.specCounts, ActivityUploadProductSecond.this);
        specificationList.setAdapter(specificationAdapter);

        // Row taps go through RecyclerItemClickListener to an UploadSecondItemClickListener that
        // is given this activity.
        UploadSecondItemClickListener listener = new UploadSecondItemClickListener(ActivityUploadProductSecond.this);
        specificationList.addOnItemTouchListener(new RecyclerItemClickListener(this, listener));
    }

    /**
     * Appends an empty specification row to the list.
     */
    public void addSpecification(ArrayList<SpecCount> specifications) {
        // New rows hold the literal string "null" in both fields. The upload task leaves out a row
        // only when both fields are still that string.
        ActivityUploadProduct.specCounts.add(new SpecCount("null", "null"));
        // The adapter shares specCounts, so notifying only the new last index is enough: with 2
        // rows, the add makes size 3 and position 2 is inserted without rebinding the others.
        specificationAdapter.notifyItemInserted(ActivityUploadProduct.specCounts.size() - 1);
        AppLog.debug("Specification ADD", "" + ActivityUploadProductSecond.specifications.size());
    }

    /**
     * Must run before anything touches a view field; onCreate calls it right after setContentView.
     */
    public void init() {
        specificationList = (RecyclerView) findViewById(R.id.specification_recyclerview);
        nextStepButton = (TextView) findViewById(R.id.next_step);
        addSpecificationButton = (LinearLayout) findViewById(R.id.add_specification);
        backButton = (LinearLayout) findViewById(R.id.back);
        mergeSwitch = findViewById(R.id.item_merge);
        topupSwitch = findViewById(R.id.item_topup);
        deliveryInput = findViewById(R.id.delivery_input);
    }

    public void bindClickListeners() {
        nextStepButton.setOnClickListener(this);
        addSpecificationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                // A fresh task is made on each press, because an AsyncTask instance can be
                // executed only once.
                UploadProductTask task = new UploadProductTask();
                task.execute();
                break;

            case R.id.add_specification:
                addSpecification(ActivityUploadProduct.specCounts);
                break;

            case R.id.back:
                ActivityUploadProductSecond.this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set on the window before super.onCreate so the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_upload_product_second, null));
        AppConfig.inForeground = true;
        init();
        specifications = new ArrayList();
        tempSpecifications = new ArrayList();
        // The rows shown come from ActivityUploadProduct.specCounts, not from the lists just
        // created.
        deliveryInput.setText(ActivityUploadProduct.dummyText4);

        // Any value other than exactly "0" turns the switch on, so "1" and "" both count as
        // checked. dummyText1 drives the merge switch below in the same way.
        if (ActivityUploadProduct.dummyText2.equals("0")) {
            topupSwitch.setChecked(false);
        } else {
            topupSwitch.setChecked(true);
        }

        if (ActivityUploadProduct.dummyText1.equals("0")) {
            mergeSwitch.setChecked(false);
        } else {
            mergeSwitch.setChecked(true);
        }

        // Listeners are bound before the list is set up, but both run inside onCreate, so no click
        // can reach addSpecification before specificationAdapter exists.
        bindClickListeners();
        setupSpecificationList();
    }

    /**
     * onPreExecute creates the progress dialog and the alert builder on the UI thread, and
     * doInBackground relies on both already existing. The in and stream fields hold the last
     * image's streams so they can be closed after the request.
     */
    private class UploadProductTask extends AsyncTask<String, Void, Void> {
        public ProgressDialog progressDialog;
        public AlertDialog.Builder alertDialog;
        public InputStream in;
        public ByteArrayOutputStream stream;

        @Override
        public Void doInBackground(String... arg0) {

            // Create a new HttpClient and Post Header
            CloseableHttpClient httpclient = new DefaultHttpClient();

            try {

                // The endpoint is AppConfig.LOCAL followed by the api_app_pdscreate string
                // resource. The type part is the literal "update" and item_currency the literal
                // "1".
                HttpEntityEnclosingRequestBase httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pdscreate));
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("token", new StringBody(AppConfig.token));
                entity.addPart("type", new StringBody("update", Charset.forName("UTF-8")));
                entity.addPart("item_id", new StringBody(ActivityUploadProduct.itemId, Charset.forName("UTF-8")));
                entity.addPart("item_title", new StringBody(ActivityUploadProduct.productName, Charset.forName("UTF-8")));
                entity.addPart("item_desc", new StringBody(ActivityUploadProduct.productDesc, Charset.forName("UTF-8")));
                entity.addPart("item_cat_id", new StringBody(ActivityUploadProduct.categoryId, Charset.forName("UTF-8")));
                entity.addPart("item_status", new StringBody(ActivityUploadProduct.selectedIndex, Charset.forName("UTF-8")));
                entity.addPart("item_currency", new StringBody("1", Charset.forName("UTF-8")));
                entity.addPart("item_taxprice", new StringBody(ActivityUploadProduct.price, Charset.forName("UTF-8")));
                entity.addPart("item_special_price", new StringBody(ActivityUploadProduct.specialPrice, Charset.forName("UTF-8")));

                // Both loops apply the same test, so item_size[] and item_amt[] carry the same
                // number of entries in the same order. A row is sent unless both fields are
                // "null": for rows ("S","3"), ("null","null") and ("M","null"), the request gets
                // sizes S and M and amounts 3 and "null".
                for (int i = 0; i < ActivityUploadProduct.specCounts.size(); i++) {
                    if (!ActivityUploadProduct.specCounts.get(i).specification.toString().equals("null") || !ActivityUploadProduct.specCounts.get(i).count.toString().equals("null")) {
                        entity.addPart("item_size[]", new StringBody(ActivityUploadProduct.specCounts.get(i).specification.toString(), Charset.forName("UTF-8")));
                    }
                }

                for (int i = 0; i < ActivityUploadProduct.specCounts.size(); i++) {
                    if (!ActivityUploadProduct.specCounts.get(i).specification.toString().equals("null") || !ActivityUploadProduct.specCounts.get(i).count.toString().equals("null")) {
                        entity.addPart("item_amt[]", new StringBody(ActivityUploadProduct.specCounts.get(i).count.toString(), Charset.forName("UTF-8")));
                    }
                }

                // Each selected bitmap is re-encoded in memory as JPEG at quality 100. It is
                // attached as a smallImgFile[] part named by the current time in milliseconds, in
                // selectedBitmaps order.
                for (int i = 0; i < ActivityUploadProduct.selectedBitmaps.size(); i++) {
                    Bitmap bm = ActivityUploadProduct.selectedBitmaps.get(i);
                    stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    in = new ByteArrayInputStream(stream.toByteArray());

                    entity.addPart("smallImgFile[]", new InputStreamBody(
                            in, System.currentTimeMillis() + ".jpg"));
                }

                entity.addPart("delivery", new StringBody("1"));
                entity.addPart("delivery_input", new StringBody(deliveryInput.getText().toString(), Charset.forName("UTF-8")));

                // The switches are read when the task runs, so the values sent reflect the user's
                // last toggles rather than what onCreate seeded.
                if (mergeSwitch.isChecked())
                    mergeValue = "1";
                else
                    mergeValue = "0";
                entity.addPart("item_merge", new StringBody(mergeValue, Charset.forName("UTF-8")));

                if (topupSwitch.isChecked())
                    topupValue = "1";
                else
                    topupValue = "0";
                entity.addPart("item_topup", new StringBody(topupValue, Charset.forName("UTF-8")));

                entity.addPart("item_allow_bid", new StringBody(allowBidValue, Charset.forName("UTF-8")));

                httppost.setEntity(entity);

                HttpResponse response = null;
                try {
                    // Execute HTTP Post Request
                    response = httpclient.execute(httppost);
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.debug("UploadProductApi : ", result);
                    final JSONObject resultObject = new JSONObject(result);

                    // Success needs the status string to be exactly "true". A missing status or
                    // message field makes getString throw JSONException, which is caught below.
                    if (resultObject.getString("status").toString().equals("true")) {
                        progressDialog.dismiss();
                        // RESULT_OK tells the activity that started this one that the upload
                        // succeeded, and the screen then closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        alertDialog.setMessage(resultObject.getString("message").toString());
                        // Dialogs can only be shown from the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.show();
                            }
                        });
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a success, a server refusal or a caught network or JSON error
                // alike, so the progress dialog is closed in each of those cases.
                progressDialog.dismiss();
                // response stays null when execute threw, so the status line is logged only when
                // the server answered.
                if (response != null) {
                    AppLog.info("ActivityEditLive", "response " + response.getStatusLine().toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // in and stream stay null when no bitmap was selected, hence the checks. They are
            // closed before the client is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            // Shows an indeterminate progress dialog with no title before the background work
            // starts.
            progressDialog = ProgressDialog.show(ActivityUploadProductSecond.this, null, getResources().getString(R.string.upload_product), true);
            alertDialog = new AlertDialog.Builder(ActivityUploadProductSecond.this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    /**
     * Together with onPause, this keeps AppConfig.inForeground matching whether this screen is
     * visible, and each resume clears the launcher badge count.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
