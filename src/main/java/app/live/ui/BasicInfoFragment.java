/*
 * Collects the buyer's name, phone, email, address and remark, prefilled from the profile values
 * held in AppConfig, and submits an order when the confirm button is tapped. onCreateView inflates
 * the layout, then runs bindViews and setListeners in that order, because the listeners attach to
 * views that bindViews looks up. onClick checks the four required fields, then picks one of three
 * AsyncTasks by AppConfig.pluginType. Each task posts the form to its own API path on a background
 * thread and, on a "true" status, swaps in the credit-card or order-complete fragment through
 * replaceFragment, passing the returned order id. Static values in CartFragment, PaymentFragment
 * and LiveProductFragment supply the fee, the payment type and the buy-now quantity and price.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Form for the buyer's contact details, which submits the order
 */

public class BasicInfoFragment extends Fragment implements View.OnClickListener {
    //region views
    public View rootView;
    public RelativeLayout backButton;                          //Back button on info page
    public EditText nameInput;                                //name EditText for new orders
    public EditText phoneInput;                               //Phone number Edittext for new orders
    public EditText email;                               //email Edittext for new orders
    public EditText addressInput;                             //Address EditText for new orders
    /**
     * Optional remark; unlike the four fields above it is not checked before submitting and is
     * sent as typed, possibly empty.
     */
    public EditText remarkInput;
    public TextView submitButton;                              //Confirm button that submits the order
    public LinearLayout infoArea;                                //Panel holding the user info fields
    //endregion

    /**
     * public methods
     **/
    public void bindViews(View view) {
        // The hint, text and listener calls below and in setListeners use these fields directly,
        // so each id must exist in the inflated layout.
        backButton = (RelativeLayout) view.findViewById(R.id.back);
        nameInput = (EditText) view.findViewById(R.id.pick_up_name);
        phoneInput = (EditText) view.findViewById(R.id.hand_phone);
        email = (EditText) view.findViewById(R.id.email);
        addressInput = (EditText) view.findViewById(R.id.pick_up_address);
        remarkInput = (EditText) view.findViewById(R.id.note_finish);
        submitButton = (TextView) view.findViewById(R.id.make_sure);
        infoArea = (LinearLayout) view.findViewById(R.id.info_area);

        // Hints reuse the label strings with every colon removed, so a label such as "Name:"
        // becomes the hint "Name".
        nameInput.setHint(getResources().getString(R.string.pick_up_name).replace(":",""));
        phoneInput.setHint(getResources().getString(R.string.hand_phone).replace(":",""));
        addressInput.setHint(getResources().getString(R.string.pick_up_address).replace(":",""));
        email.setHint("E - m a i l");

        // Prefills each field from the profile values kept in AppConfig; the user can still edit
        // them before submitting.
        nameInput.setText(AppConfig.nickname);
        phoneInput.setText(AppConfig.phone);
        addressInput.setText(AppConfig.address);
        email.setText(AppConfig.email);

        // On tablets the info panel is set to the same width used for the video cart, and
        // requestLayout makes the changed layout params take effect.
        if (MainActivity.isTablet) {
            infoArea.getLayoutParams().width = MainActivity.tabletVideoCartWidth;
            infoArea.requestLayout();
        }
    }

    /**
     * Sets args on the new fragment before the transaction, so the fragment can read the order id
     * once it is created, then replaces whatever the given container holds.
     * commitAllowingStateLoss lets the commit run even after the activity has saved its state; in
     * that case the swap is not restored if the activity is recreated.
     */
    public final void replaceFragment(Fragment newFragment, int frame, Bundle args) {
        newFragment.setArguments(args);
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(frame, newFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Must run after bindViews. Both buttons route to onClick, which tells them apart by view id.
     */
    public void setListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_sure: {
                // A required field counts as missing when it is empty or holds the literal text
                // "null"; the remark field is not checked.
                if (nameInput.getText().toString().equals("null") || nameInput.getText().toString().equals("")
                        || phoneInput.getText().toString().equals("null") || phoneInput.getText().toString().equals("")
                        || email.getText().toString().equals("null") || email.getText().toString().equals("")
                        || addressInput.getText().toString().equals("null") || addressInput.getText().toString().equals("")) {

                    // Only a message dialog is shown. No task runs and the entered text is kept.
                    new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources().getString(R.string.not_finish))
                            .show();

                } else {
                    // pluginType "3" sends a bid order and "4" a help-buy order; any other value
                    // sends the regular cart order. Each task reads the input fields itself while
                    // it runs.
                    if (AppConfig.pluginType.equals("3")){   //競標
                        new BidOrderTask().execute();
                    }else if (AppConfig.pluginType.equals("4")){     //代購付款
                        new HelpBuyOrderTask().execute();
                    }else {     //一般下單流程
                        new CartOrderTask().execute();
                    }
                }
                // Hides the keyboard in both outcomes, whether the form was rejected or a task was
                // started.
                PriceFormatter.hideKeyboard(getActivity());
                break;
            }
            case R.id.back: {
                getActivity().onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_basic_information, container, false);
        // Records this page in the shared currentPage value before the views are bound.
        AppConfig.currentPage = "basic_information";

        bindViews(rootView);
        setListeners();

        return rootView;
    }

    //For Create Order Of Regular Product
    public class CartOrderTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute, so it covers
         * the whole request.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPostExecute(String result) {
            // Always dismisses. doInBackground returns "true" only once the order was placed, and
            // null after any failure, which is reported.
            progressDialog.dismiss();
            if (result == null) {
                new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources().getString(R.string.error)).show();
            }
        }

        @Override
        public String doInBackground(String... params) {
            // A new client is made for each request; the finally block shuts its connection
            // manager down on every path, success or exception.
            HttpClient client = new DefaultHttpClient();
            try {
                // The endpoint is the AppConfig.LOCAL prefix followed by the path held in the
                // string resources.
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_cart_ordercreate)); // Data request URL
                List<NameValuePair> nameValueList = new ArrayList<>(2);
                // The token and vid_id come from AppConfig, the contact fields and remark from the
                // inputs, the fee from CartFragment and the payment type from PaymentFragment;
                // delivery is always "1".
                nameValueList.add(new BasicNameValuePair("token", AppConfig.token));
                nameValueList.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValueList.add(new BasicNameValuePair("name", nameInput.getText().toString()));
                nameValueList.add(new BasicNameValuePair("phone", phoneInput.getText().toString()));
                nameValueList.add(new BasicNameValuePair("email", email.getText().toString()));
                nameValueList.add(new BasicNameValuePair("address", addressInput.getText().toString()));
                nameValueList.add(new BasicNameValuePair("remark", remarkInput.getText().toString()));
                nameValueList.add(new BasicNameValuePair("fee", CartFragment.deliveryFee));
                nameValueList.add(new BasicNameValuePair("payment", PaymentFragment.paymentType));
                nameValueList.add(new BasicNameValuePair("delivery", "1"));
                nameValueList.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {
                    // If UTF-8 encoding is rejected, the trace is printed and the request is still
                    // executed without a form body.
                    request.setEntity(new UrlEncodedFormEntity(nameValueList, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // Runs on the background thread. A network failure lands in the IOException
                    // catch below and falls through to return null.
                    HttpResponse response = client.execute(request);
                    // Read the response body
                    String resultString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    // Convert a string to JSONObject
                    JSONObject resJson = new JSONObject(resultString);
                    // getString throws when "message" is absent; the response then goes to the
                    // outer catch and the task returns null, even if its status is true.
                    AppLog.log("OrderCreateApi", resJson.getString("message"));
                    // Only the exact string "true" counts as success. Any other status skips
                    // navigation and returns null, so onPostExecute shows the error dialog.
                    if (resJson.getString("status").equals("true")) {
                        // Payment type "1" continues to the credit-card fragment; every other type
                        // goes straight to the order-complete fragment. Both get the server's
                        // order_id in their arguments.
                        if (PaymentFragment.paymentType.equals("1")) {
                            Bundle args = new Bundle();
                            args.putString("order_id", resJson.getString("order_id"));

                            // When dataReady is false, the player container is replaced. Otherwise
                            // one of four portrait frames is chosen by whether contentType is
                            // "Live" and whether the platform string matches, e.g. live content on
                            // a non-matching platform replaces the live YouTube portrait frame.
                            if (!AppConfig.dataReady) {
                                Fragment newFragment = new CreditCardFragment();
                                replaceFragment(newFragment, R.id.player_linearlayout, args);
                            }else {
                                Fragment newFragment;
                                if(MainActivity.contentType.equals("Live")){
                                    if(MainActivity.platform.equals("Ishowlife")) {
                                        newFragment = new CreditCardFragment();
                                        replaceFragment(newFragment, R.id.live_ishow_portrait_frame_linearLayout, args);
                                    }else{
                                        newFragment = new CreditCardFragment();
                                        replaceFragment(newFragment, R.id.live_youtube_portrait_frame_linearLayout, args);
                                    }
                                }else{
                                    if(MainActivity.platform.equals("Ishowlife")) {
                                        newFragment = new CreditCardFragment();
                                        replaceFragment(newFragment, R.id.video_ishow_portrait_frame_linearLayout, args);
                                    }else{
                                        newFragment = new CreditCardFragment();
                                        replaceFragment(newFragment, R.id.video_youtube_portrait_frame_linearLayout, args);
                                    }
                                }
                            }
                        } else {
                            // The same container selection as the credit-card branch, but with the
                            // order-complete fragment.
                            Bundle args = new Bundle();
                            args.putString("order_id", resJson.getString("order_id"));
                            if (!AppConfig.dataReady) {
                                Fragment newFragment = new OrderCompleteFragment();
                                replaceFragment(newFragment, R.id.player_linearlayout, args);
                            }else {
                                Fragment newFragment;
                                if(MainActivity.contentType.equals("Live")){
                                    if(MainActivity.platform.equals("Ishowlife")) {
                                        newFragment = new OrderCompleteFragment();
                                        replaceFragment(newFragment, R.id.live_ishow_portrait_frame_linearLayout, args);
                                    }else{
                                        newFragment = new OrderCompleteFragment();
                                        replaceFragment(newFragment, R.id.live_youtube_portrait_frame_linearLayout, args);
                                    }
                                }else{
                                    if(MainActivity.platform.equals("Ishowlife")) {
                                        newFragment = new OrderCompleteFragment();
                                        replaceFragment(newFragment, R.id.video_ishow_portrait_frame_linearLayout, args);
                                    }else{
                                        newFragment = new OrderCompleteFragment();
                                        replaceFragment(newFragment, R.id.video_youtube_portrait_frame_linearLayout, args);
                                    }
                                }
                            }
                        }
                        // The only non-null return; it tells onPostExecute not to show the error
                        // dialog.
                        return "true";
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Catches everything else, such as a non-JSON body or a missing status or order_id
                // key; the error is logged and null is returned.
                AppLog.logError("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // A titleless, indeterminate dialog shown before the request starts; onPostExecute
            // calls dismiss on it without a null check.
            progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.loading_text), true);
        }
    }

    //For Create Order Of Bidding Product
    public class BidOrderTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;

        @Override
        public void onPostExecute(String result) {
            // Only dismisses the dialog. Unlike the cart task, a failed bid order shows no
            // message.
            progressDialog.dismiss();
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                // The bid endpoint gets the same buyer fields as the cart order, without the fee
                // and user language; each value is logged as it is added.
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_bidorder)); // Data request URL
                List<NameValuePair> nameValueList = new ArrayList<>(2);
                nameValueList.add(new BasicNameValuePair("token", AppConfig.token));
                nameValueList.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                AppLog.log("Vid_Id", AppConfig.vidId);
                nameValueList.add(new BasicNameValuePair("name", nameInput.getText().toString()));
                AppLog.log("pick_up_name", nameInput.getText().toString());
                nameValueList.add(new BasicNameValuePair("phone", phoneInput.getText().toString()));
                AppLog.log("hand_phone", phoneInput.getText().toString());
                nameValueList.add(new BasicNameValuePair("email", email.getText().toString()));
                AppLog.log("email", email.getText().toString());
                nameValueList.add(new BasicNameValuePair("address", addressInput.getText().toString()));
                AppLog.log("pick_up_address", addressInput.getText().toString());
                nameValueList.add(new BasicNameValuePair("remark", remarkInput.getText().toString()));
                AppLog.log("note_finish", remarkInput.getText().toString());
                nameValueList.add(new BasicNameValuePair("payment", PaymentFragment.paymentType));
                AppLog.log("payway","1");
                nameValueList.add(new BasicNameValuePair("delivery", "1"));
                AppLog.log("delivery", PaymentFragment.paymentType);

                try {
                    request.setEntity(new UrlEncodedFormEntity(nameValueList, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = client.execute(request);
                    // Read the response body
                    String resultString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    // Convert a string to JSONObject
                    JSONObject resJson = new JSONObject(resultString);
                    // On success the player container is always replaced, whatever dataReady or
                    // the platform; payment type "1" leads to the credit-card fragment, any other
                    // to order complete.
                    if (resJson.getString("status").toString().equals("true")) {
                        if (PaymentFragment.paymentType.equals("1")) {
                            Bundle args = new Bundle();
                            args.putString("order_id", resJson.getString("order_id"));
                            Fragment newFragment = new CreditCardFragment();
                            replaceFragment(newFragment, R.id.player_linearlayout, args);
                        } else {
                            Bundle args = new Bundle();
                            args.putString("order_id", resJson.getString("order_id"));
                            Fragment newFragment = new OrderCompleteFragment();
                            replaceFragment(newFragment, R.id.player_linearlayout, args);
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.logError("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            // Returns null after success too; onPostExecute does not look at the value.
            return null;
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.loading_text), true);
        }
    }

    //For Create Order Of Help-Buy Product

    public class HelpBuyOrderTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;

        @Override
        public void onPostExecute(String result) {
            // Only dismisses the dialog; a rejected help-buy order is just logged in
            // doInBackground.
            progressDialog.dismiss();
        }

        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                // The help-buy endpoint also gets the store id and the buy-now quantity and price,
                // but no payment or delivery fields.
                HttpPost request = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_helpbuy_order)); // Data request URL
                List<NameValuePair> nameValueList = new ArrayList<>(2);
                nameValueList.add(new BasicNameValuePair("token", AppConfig.token));
                nameValueList.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                AppLog.log("Vid_Id", AppConfig.vidId);
                // store_id is the static value kept by the live activity.
                nameValueList.add(new BasicNameValuePair("store_id", ActivityLiveIshowlife.staticStoreId));
                AppLog.log("store_id", ActivityLiveIshowlife.staticStoreId);
                nameValueList.add(new BasicNameValuePair("name", nameInput.getText().toString()));
                AppLog.log("pick_up_name", nameInput.getText().toString());
                nameValueList.add(new BasicNameValuePair("phone", phoneInput.getText().toString()));
                AppLog.log("hand_phone", phoneInput.getText().toString());
                nameValueList.add(new BasicNameValuePair("email", email.getText().toString()));
                AppLog.log("email", email.getText().toString());
                nameValueList.add(new BasicNameValuePair("address", addressInput.getText().toString()));
                AppLog.log("pick_up_address", addressInput.getText().toString());
                // Both branches send the remark as typed, so an empty remark is sent as an empty
                // string.
                if(remarkInput.getText().toString().isEmpty()){
                    nameValueList.add(new BasicNameValuePair("remark", ""));
                    AppLog.log("note_finish", remarkInput.getText().toString());
                }else{
                    nameValueList.add(new BasicNameValuePair("remark", remarkInput.getText().toString()));
                    AppLog.log("note_finish", remarkInput.getText().toString());
                }
                // Quantity and price are the buy-now values last stored statically by
                // LiveProductFragment.
                nameValueList.add(new BasicNameValuePair("amt",LiveProductFragment.buyNowQuantity));
                AppLog.log("amt",LiveProductFragment.buyNowQuantity);
                nameValueList.add(new BasicNameValuePair("price",LiveProductFragment.buyNowPrice));
                AppLog.log("price",LiveProductFragment.buyNowPrice);
                
                try {
                    request.setEntity(new UrlEncodedFormEntity(nameValueList, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = client.execute(request);
                    // Read the response body
                    String resultString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    // Convert a string to JSONObject
                    JSONObject resJson = new JSONObject(resultString);
                    AppLog.log("Purchasing_order", resultString);
                    // A "true" status always leads to the credit-card fragment in the player
                    // container, whatever the payment type; any other status only logs the server
                    // message.
                    if (resJson.getString("status").toString().equals("true")) {
                            Bundle args = new Bundle();
                            args.putString("order_id", resJson.getString("order_id"));
                            Fragment newFragment = new CreditCardFragment();
                            replaceFragment(newFragment, R.id.player_linearlayout, args);
                    }else{
                        AppLog.log("PurchasingCreateApi", resJson.getString("message"));
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppLog.logError("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getResources().getString(R.string.loading_text), true);
        }
    }


}
