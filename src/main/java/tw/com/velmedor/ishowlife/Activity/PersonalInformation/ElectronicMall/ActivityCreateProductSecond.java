/*
 * Collects the second step of creating a shop product (specification rows with a count each, a
 * delivery amount and two switches) and uploads the whole product in one multipart POST. The rows
 * live in the static ActivityUploadProduct.specCounts list, which onCreate replaces and which both
 * the adapter and the upload read. Name, description, category, status, prices and bitmaps come
 * from static fields of ActivityCreateProduct. Tapping next checks that every row is filled, then
 * runs UploadProductTask, which closes the screen with RESULT_OK when the server reports status
 * "true".
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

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

import app.listeners.product.CreateProductSecondItemListener;
import app.listeners.product.CreateProductSecondMessageTask;
import app.shop.ui.SpecCount;
import app.shop.ui.SpecificationAdapter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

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

public class ActivityCreateProductSecond extends TakePhotoActivity implements View.OnClickListener{
    public RecyclerView specificationRecyclerView;
    public Switch mergeSwitch, topupSwitch;
    /**
     * Values sent for the merge and top-up switches. doInBackground overwrites them from the
     * switch states just before sending: "1" when checked, "0" otherwise.
     */
    public String mergeValue = "0", topupValue = "0";
    public TextView nextStepButton;
    /**
     * Static, so other classes can reach them. onCreate replaces both with empty lists on each
     * visit, and addSpecificationRow logs the size of specificationList.
     */
    public static ArrayList pendingSpecifications, specificationList;
    public LinearLayout addSpecificationButton, backButton;
    public EditText deliveryInput;
    public SpecificationAdapter specificationAdapter;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }


    public void initRecyclerView() {
        specificationRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        specificationRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is bound to the static ActivityUploadProduct.specCounts list, so onCreate
        // must replace that list before this runs or the adapter keeps the old one.
        specificationAdapter = new SpecificationAdapter(ActivityUploadProduct.specCounts, this);
        specificationRecyclerView.setAdapter(specificationAdapter);
        specificationRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new CreateProductSecondItemListener(this)));
    }

    /**
     * Appends a placeholder row whose specification and count are the text "null", then notifies
     * only the new last position. For example, with two rows the new one goes in at index 2. The
     * next-step check treats "null" as unfilled, so this row blocks upload until both of its
     * fields change. The argument is not read; the static list is used directly.
     */
    public void addSpecificationRow(ArrayList<SpecCount> infospecification) {
        ActivityUploadProduct.specCounts.add(new SpecCount("null", "null"));
        specificationAdapter.notifyItemInserted(ActivityUploadProduct.specCounts.size() - 1);
        AppLog.d("Specification ADD", specificationList.size() + "");
    }

    public void init() {
        specificationRecyclerView = (RecyclerView) findViewById(R.id.specification_recyclerview);
        nextStepButton = (TextView)findViewById(R.id.next_step);
        addSpecificationButton = (LinearLayout)findViewById(R.id.add_specification);
        backButton = (LinearLayout)findViewById(R.id.back);
        mergeSwitch = (Switch)findViewById(R.id.item_merge);
        topupSwitch = (Switch)findViewById(R.id.item_topup);
        deliveryInput = (EditText)findViewById(R.id.delivery_input);
        // Starts at "0" so that delivery_input carries a value even if the user never edits the
        // field.
        deliveryInput.setText("0");
    }

    public void setListeners() {
        nextStepButton.setOnClickListener(this);
        addSpecificationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_specification:
                addSpecificationRow(ActivityUploadProduct.specCounts);
                break;
            case R.id.back:
                finish();
                break;
            // Counts the rows whose specification and count both differ from "null", and uploads
            // only when that count equals the number of rows. For example, three rows with one
            // count still "null" give 2 against 3, so the not-finished dialog appears instead.
            // Rows holding empty strings, like the one onCreate adds, pass this test.
            case R.id.next_step:
                int count=0;
                int specCount=ActivityUploadProduct.specCounts.size();
                for(int i=0;i<ActivityUploadProduct.specCounts.size();i++){
                    if (!ActivityUploadProduct.specCounts.get(i).count.equals("null") && !ActivityUploadProduct.specCounts.get(i).specification.equals("null")) {
                        count++;
                    }
                }
                if(specCount==count)
                    new UploadProductTask().execute();
                else
                    new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.not_finish)).show();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens. This is set before super.onCreate
        // and before the layout is inflated.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        View activityView = LayoutInflater.from(this).inflate(R.layout.activity_upload_product_second, null);
        setContentView(activityView);
        AppConfig.inForeground = true;
        init();
        specificationList = new ArrayList();
        pendingSpecifications = new ArrayList();
        setListeners();

        //init data
        ActivityUploadProduct.specCounts = new ArrayList();
        ActivityUploadProduct.specCounts.add(new SpecCount("",""));
        initRecyclerView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // inForeground is cleared on pause and set again on create and resume, so it is true only
        // while this screen is in front.
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count whenever the screen comes to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /**
     * Builds and sends the upload on a background thread while an indeterminate progress dialog is
     * shown. The String parameters are not read.
     */
    public class UploadProductTask extends AsyncTask<String, Void, Void>{
        public ProgressDialog progressDialog;
        /**
         * Reassigned for each image. The finally block closes whatever they hold when the request
         * ends.
         */
        public ByteArrayOutputStream stream;
        public InputStream in;

        // Lets helper classes reach the activity that runs this task.
        public ActivityCreateProductSecond getActivity() {
            return ActivityCreateProductSecond.this;
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityCreateProductSecond.this, null, getResources().getString(R.string.upload_product), true);//顯示讀取中
        }

        @Override
        public Void doInBackground(String... strings) {
            CloseableHttpClient httpClient = new DefaultHttpClient();
            try{
                // The endpoint is AppConfig.LOCAL followed by the path in the api_app_pdscreate
                // string resource. Text parts are encoded as UTF-8, except token and delivery,
                // which are built without an explicit charset.
                HttpEntityEnclosingRequestBase request = new HttpPost(AppConfig.LOCAL + ActivityCreateProductSecond.this.getResources().getString(R.string.api_app_pdscreate));
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("token", new StringBody(AppConfig.token));
                entity.addPart("type", new StringBody("update", Charset.forName("UTF-8")));
                entity.addPart("item_title", new StringBody(ActivityCreateProduct.productName, Charset.forName("UTF-8")));
                entity.addPart("item_desc", new StringBody(ActivityCreateProduct.productDesc, Charset.forName("UTF-8")));
                entity.addPart("item_cat_id", new StringBody(ActivityCreateProduct.category, Charset.forName("UTF-8")));
                entity.addPart("item_status", new StringBody(ActivityCreateProduct.selectedIndex, Charset.forName("UTF-8")));
                entity.addPart("item_currency", new StringBody("1", Charset.forName("UTF-8")));
                entity.addPart("item_taxprice", new StringBody(ActivityCreateProduct.price, Charset.forName("UTF-8")));
                entity.addPart("item_special_price", new StringBody(ActivityCreateProduct.specialPrice, Charset.forName("UTF-8")));

                // item_size[] and item_amt[] go out as two parallel arrays in row order, so the
                // nth size pairs with the nth amount. Both loops use the same condition, which
                // keeps the arrays aligned. A row is skipped only when both of its fields are
                // "null". Because next_step already requires neither field to be "null", every row
                // is sent.
                for(int i=0;i<ActivityUploadProduct.specCounts.size();i++){
                    if(!ActivityUploadProduct.specCounts.get(i).specification.toString().equals("null") || !ActivityUploadProduct.specCounts.get(i).count.toString().equals("null"))
                        entity.addPart("item_size[]", new StringBody(ActivityUploadProduct.specCounts.get(i).specification.toString(), Charset.forName("UTF-8")));
                }
                for(int i=0;i<ActivityUploadProduct.specCounts.size();i++){
                    if(!ActivityUploadProduct.specCounts.get(i).specification.toString().equals("null") || !ActivityUploadProduct.specCounts.get(i).count.toString().equals("null"))
                        entity.addPart("item_amt[]", new StringBody(ActivityUploadProduct.specCounts.get(i).count.toString(), Charset.forName("UTF-8")));
                }
                // Each selected bitmap is re-encoded as a JPEG at quality 100 and attached as a
                // smallImgFile[] part. The part is named from the current time in milliseconds.
                for(int i=0;i<ActivityCreateProduct.selectedBitmaps.size();i++){
                    Bitmap bitmap = ActivityCreateProduct.selectedBitmaps.get(i);
                    stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    in = new ByteArrayInputStream(stream.toByteArray());
                    entity.addPart("smallImgFile[]", new InputStreamBody(in, System.currentTimeMillis()+ ".jpg"));
                }
                // delivery is always sent as "1"; the amount the user typed goes separately as
                // delivery_input.
                entity.addPart("delivery", new StringBody("1"));
                entity.addPart("delivery_input", new StringBody(deliveryInput.getText().toString(), Charset.forName("UTF-8")));
                if(mergeSwitch.isChecked())
                    mergeValue = "1";
                else
                    mergeValue = "0";
                entity.addPart("item_merge", new StringBody(mergeValue, Charset.forName("UTF-8")));
                if(topupSwitch.isChecked())
                    topupValue = "1";
                else
                    topupValue = "0";
                entity.addPart("item_topup", new StringBody(topupValue, Charset.forName("UTF-8")));

                request.setEntity(entity);
                HttpResponse response = null;
                try {
                    response = httpClient.execute(request);
                    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.d("UploadProductApi : ", result);
                    JSONObject jObj = new JSONObject(result);
                    String status = jObj.getString("status").toString();
                    // Success is only the text "true" in the status field; the activity then
                    // returns RESULT_OK to its caller and closes. Any other status passes the
                    // parsed response to CreateProductSecondMessageTask on the UI thread.
                    if(status.equals("true")){
                        progressDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        progressDialog.dismiss();
                        runOnUiThread(new CreateProductSecondMessageTask(this, jObj));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!(response == null))
                    AppLog.i("ActivityEditLive", "response " + response.getStatusLine().toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }finally {
                progressDialog.dismiss();
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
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
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
