/*
 * Lets a seller view and edit the bank details of their store. onCreate binds the views, makes the
 * activity the click listener for the back and complete buttons, and starts LoadBankTask. That
 * task posts a "list" request with AppConfig.token and fills the five inputs and the check-state
 * label from the returned "bank" object. Pressing complete copies the inputs into the shared
 * string fields and starts UploadBankTask, which posts them as an "update" request to the same
 * endpoint. The activity closes when the server reports success; otherwise it shows the server's
 * message. Data passes between the views and both tasks through the activity's fields, not through
 * task parameters.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityEditSellerBank extends AppCompatActivity implements View.OnClickListener{

    public LinearLayout backButton;
    public TextView complete;
    public EditText bankNameInput, bankBranchInput, bankUsernameInput, bankAccountInput, idNumberInput;
    public TextView checkStateText;

    /**
     * Hold the bank details on their way between the input fields and the tasks. LoadBankTask
     * writes them in the background and its onPostExecute copies them into the EditTexts; onClick
     * refreshes them from the EditTexts before UploadBankTask reads them.
     */
    public String bankName;
    public String bankBranch;
    public String bankUsername;
    public String idNumber;
    public String bankAccount;

    /**
     * Filled by LoadBankTask from the "store_bank_verified" and "check" keys; bankCheck is
     * appended to the check-state label.
     */
    public String bankVerified, bankCheck;

    public final int requestCode = 222;
    public boolean loaded = false, saving = false;

    @SuppressWarnings("UnusedDeclaration")
    @Override
    public void attachBaseContext(Context base) {
        // The activity runs on the context that PriceFormatter.wrapContext returns rather than on
        // the raw base context.
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_pressed:
                onBackPressed();
                break;
            case R.id.complete:
                // The values are copied on the UI thread before the task starts, because
                // doInBackground reads these fields and not the views. Tapping complete again
                // starts another upload with whatever the inputs hold at that moment.
                this.bankName = this.bankNameInput.getText().toString();
                this.bankBranch = this.bankBranchInput.getText().toString();
                this.bankUsername = this.bankUsernameInput.getText().toString();
                this.idNumber = this.idNumberInput.getText().toString();
                this.bankAccount = this.bankAccountInput.getText().toString();
                new UploadBankTask().execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_bank);

        // Shared flag that marks the app as on screen; onResume sets it again and onPause clears
        // it.
        AppConfig.inForeground = true;

        // The policy is built before the builder is changed, so an empty VM policy is installed
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The views must be bound before setListeners and before LoadBankTask, whose onPostExecute
        // writes into them.
        initViews();
        setListeners();

        new LoadBankTask().execute();

    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon badge count each time this screen comes back to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public final void initViews(){
        backButton = (LinearLayout) findViewById(R.id.back_pressed);
        complete = (TextView) findViewById(R.id.complete);
        bankNameInput = (EditText) findViewById(R.id.bank_name);
        bankBranchInput = (EditText) findViewById(R.id.bank_branch);
        bankUsernameInput = (EditText) findViewById(R.id.bank_account_username);
        bankAccountInput = (EditText) findViewById(R.id.bank_account_number);
        idNumberInput = (EditText) findViewById(R.id.id_number);
        checkStateText = (TextView) findViewById(R.id.check_state);
    }

    public final void setListeners(){
        backButton.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    /**
     * Posts the edited bank details as a multipart form and reports the outcome through status and
     * message, which onPostExecute reads on the UI thread.
     */
    class UploadBankTask extends AsyncTask<Bitmap, Void, Void> {

        public ProgressDialog progressDialog;
        public String message;
        public boolean status;

        public byte[] data = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate dialog that stays up until onPostExecute dismisses it, whether or not
            // the request succeeded.
            progressDialog = ProgressDialog.show(ActivityEditSellerBank.this, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public Void doInBackground(Bitmap... voids) {
            // Reset first, so that an IOException or an unreadable reply leaves status false and
            // message empty. In that case onPostExecute keeps the screen open and shows nothing.
            message = "";
            status = false;

            HttpClient httpClient = new DefaultHttpClient();
            try {

                Charset utf = Charset.forName("UTF-8");
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_ishowstore_bank));

                MultipartEntity multipartContent = new MultipartEntity();
                multipartContent.addPart("type", new StringBody("update"));
                multipartContent.addPart("token", new StringBody(AppConfig.token));
                // Text the user typed is encoded explicitly as UTF-8; the type and token parts use
                // StringBody's one-argument form.
                multipartContent.addPart("store_bank_name", new StringBody(bankName, utf));
                multipartContent.addPart("store_bank_branchname", new StringBody(bankBranch, utf));
                multipartContent.addPart("store_bank_username", new StringBody(bankUsername, utf));
                multipartContent.addPart("store_bank_id", new StringBody(idNumber, utf));
                multipartContent.addPart("store_bank_account", new StringBody(bankAccount, utf));
                // Sent as an empty part alongside the text fields.
                multipartContent.addPart("upload-bank-cover", new StringBody(""));


                httpPost.setEntity(multipartContent);
                HttpResponse response = httpClient.execute(httpPost);
                String jsonBody = EntityUtils.toString(response.getEntity(), "UTF-8");

                // A JSON error, or a missing status or message key, is logged here and keeps the
                // defaults set above. Status is parsed before message, so a reply with status true
                // but no message still counts as success.
                try {
                    AppLog.log("api_app_ishowstore_bank", jsonBody);
                    JSONObject result = new JSONObject(jsonBody);
                    status = result.getBoolean("status");
                    message = result.getString("message");
                    AppLog.log("message", message);
                }catch(Exception e){
                    AppLog.log("edit error", e.toString());
                }

            } catch (IOException e) {
                AppLog.log("edit error 1 ", e.toString());
            } finally {
                // Shuts the connection manager down on every path, including after an exception.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Example: a reply with status true finishes the activity. A reply with status false
            // and message "X" shows an alert reading X. A failed request leaves message empty, so
            // nothing is shown and the user stays on the form.
            if(status){
                finish();
            }else if(message != null && !message.equals("")){
                AlertDialog.Builder uploadImageError = new AlertDialog.Builder(ActivityEditSellerBank.this);
                uploadImageError.setMessage(message);
                uploadImageError.show();
            }

        }
    }

    /**
     * Fetches the saved bank details with a form-encoded "list" request and, when status is true,
     * copies them into the views.
     */
    class LoadBankTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        public boolean status;

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityEditSellerBank.this, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Stays false if the request or parsing fails before the status key is read, so
            // onPostExecute leaves the inputs untouched.
            status = false;

            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("type", "list"));
            list.add(new BasicNameValuePair("token", AppConfig.token));

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_ishowstore_bank));
                httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                String jsonBody = EntityUtils.toString(response.getEntity(), "UTF-8");

                AppLog.log("api_app_ishowstore_bank", jsonBody);

                JSONObject result = new JSONObject(jsonBody);
                status = result.getBoolean("status");
                // Status is already assigned when this line runs. A reply with status true but no
                // "bank" object therefore still reports success after the exception is caught, and
                // the fields keep their previous values.
                JSONObject resultBank = result.getJSONObject("bank");

                // Each field is overwritten only when its key holds a non-null value. A null or
                // absent key keeps the field's previous value, which is null on first load.
                if (!resultBank.isNull("store_bank_name"))
                    bankName = resultBank.getString("store_bank_name");

                if (!resultBank.isNull("store_bank_branchname"))
                    bankBranch = resultBank.getString("store_bank_branchname");

                if (!resultBank.isNull("store_bank_username"))
                    bankUsername = resultBank.getString("store_bank_username");

                if (!resultBank.isNull("store_bank_id"))
                    idNumber = resultBank.getString("store_bank_id");

                if (!resultBank.isNull("store_bank_account"))
                    bankAccount = resultBank.getString("store_bank_account");

                if (!resultBank.isNull("store_bank_verified"))
                    bankVerified = resultBank.getString("store_bank_verified");

                if (!resultBank.isNull("check"))
                    bankCheck = resultBank.getString("check");

                // Reads the same key a second time and gets the value already taken above.
                status = result.getBoolean("status");

            } catch (IOException e) {
                AppLog.log("error", e.toString());
            } catch (Exception e) {
                AppLog.log("error", e.toString());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before the status check so the dialog also closes on failure.
            progressDialog.dismiss();

            if(status){
                bankNameInput.setText(bankName);
                bankBranchInput.setText(bankBranch);
                bankUsernameInput.setText(bankUsername);
                bankAccountInput.setText(bankAccount);
                idNumberInput.setText(idNumber);

                // If "check" was null or absent, bankCheck is null and nothing is appended to the
                // label.
                String state = getResources().getString(R.string.verify_bank_state) + (bankCheck == null ? "" : bankCheck);
                checkStateText.setText(state);
            }
        }
    }
}
