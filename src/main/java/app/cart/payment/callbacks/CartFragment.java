/*
 * Shows the shopping cart: a background task posts the token (and, on reload, the user language)
 * to the cart API, parses the JSON reply, and turns its "bid" and "data" store groups into one
 * CartStoreEntry list shown in a RecyclerView with the selected store's name and total. Almost all
 * state is static (views, activity, jsonObject, cartItems, selectedPosition, hasBidItems, storeId,
 * storeUsername) and is shared with the populate and toast runnables in this package, so
 * onCreateView must run before any task or static method touches it. CartLoadTask runs on every
 * resume and after a successful return from the payment screen, and reloadCart runs
 * CartUpdateTask. Each task swaps in a new jsonObject and cartItems, posts a populate runnable to
 * the UI thread, then refreshes totals and list in onPostExecute.
 */
package app.cart.payment.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.RecyclerItemClickListener;
import app.shop.ui.CartAdapter;
import app.shop.ui.CartStoreEntry;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Cart.ActivityCartPayInformation;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class CartFragment extends Fragment implements View.OnClickListener {
    /**
     * Views are static so the static updateRecyclerView and updateTotals methods and the runnables
     * can reach them; bindViews points them at the layout inflated by the latest onCreateView.
     */
    public static RecyclerView cartRecyclerView;
    public static TextView done,manageButton,total,nextStepButton,goShoppingButton,header,storeNameView,totalLabel,noItemView;
    public LinearLayout totalLayout;
    public View rootView;
    /**
     * Set in onCreateView; used as the context for dialogs, the list, both tasks' UI-thread posts
     * and every toast runnable.
     */
    public static Activity activity;
    /**
     * Reset to false on each onCreateView, set to true by the manage button and back to false by
     * done.
     */
    public static Boolean isEditMode=false;

    public static CartAdapter cartAdapter;
    public static LinearLayoutManager layoutManager;
    public static String storeId, storeUsername;
    public static ImageView noItemImage;
    /**
     * One value both starts ActivityCartPayInformation and matches its result in onActivityResult.
     */
    public int requestCode = 0;
    /**
     * Holds bid entries first, then data entries, in response order; a row's index here is the
     * selectedPosition used to look the store up in jsonObject.
     */
    public static ArrayList<CartStoreEntry> cartItems = new ArrayList<>();
    public static boolean isSelectable = true;
    public static boolean isDeleteEnabled = true;
    /**
     * -1 is treated as no selection; positions below the bid-group count index "bid", the rest
     * index "data" after subtracting that count.
     */
    public static int selectedPosition;
    /**
     * Last parsed cart API reply, read for "status", "bid" and "data".
     */
    public static JSONObject jsonObject;
    /**
     * Set by PopulateCartRunnable when the bid array is non-empty; updateTotals then reads the bid
     * group at selectedPosition.
     */
    public static Boolean hasBidItems=false;//標記BID
    /**
     * Example: with 2 bid groups and selectedPosition 3, dataIndex is 1, the second data group.
     */
    public static int dataIndex;
    /**
     * Kept so the next rebuild can remove it before adding a new one; otherwise listeners would
     * stack up on the reused RecyclerView.
     */
    private static RecyclerItemClickListener itemTouchListener;



    //<editor-fold desc="SetUp">

    public void bindViews(View view) {
        // Must run before setClickListeners, setEditMode or either task, since all of them
        // dereference these fields.
        cartRecyclerView=(RecyclerView)view.findViewById(R.id.cart_recyclerview);
        nextStepButton=(TextView)view.findViewById(R.id.next_step);
        noItemView=(TextView)view.findViewById(R.id.no_item);
        manageButton=(TextView)view.findViewById(R.id.managment);
        done=(TextView)view.findViewById(R.id.done);
        storeNameView=(TextView)view.findViewById(R.id.store_name);
        total=(TextView)view.findViewById(R.id.total);
        totalLayout=(LinearLayout)view.findViewById(R.id.linearlayout_total);
        header=(TextView)view.findViewById(R.id.header);
        noItemImage=(ImageView) view.findViewById(R.id.img_noitem);
        totalLabel=(TextView)view.findViewById(R.id.text_total);
        goShoppingButton=(TextView)view.findViewById(R.id.goshopping);
    }

    /**
     * Edit mode swaps the manage button for done and hides the total block and next-step button;
     * leaving it restores them.
     */
    public void setEditMode(Boolean edit) {
        if(!edit){
            manageButton.setVisibility(View.VISIBLE);
            done.setVisibility(View.GONE);
            totalLayout.setVisibility(View.VISIBLE);
            nextStepButton.setVisibility(View.VISIBLE);
        }else{
            manageButton.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.GONE);
            nextStepButton.setVisibility(View.GONE);
        }
    }

    /**
     * All four buttons route to onClick below, which dispatches on the view id.
     */
    public void setClickListeners() {
        AppLog.debug(" setOnClickListener","");
        nextStepButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        done.setOnClickListener(this);
        goShoppingButton.setOnClickListener(this);
    }
    //</editor-fold>

    //<editor-fold desc="RecyclerView">
    class CartLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // getResources needs the fragment to be attached when the task starts.
            progressDialog = ProgressDialog.show(activity, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(String result) {
            // An empty list shows the no-item text, image and go-shopping button and hides header,
            // manage, total label and next step; a filled list does the reverse.
            progressDialog.dismiss();
            if (cartItems.size()==0){
                noItemView.setVisibility(View.VISIBLE);
                noItemImage.setVisibility(View.VISIBLE);
                goShoppingButton.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
                manageButton.setVisibility(View.GONE);
                totalLabel.setVisibility(View.GONE);
                nextStepButton.setVisibility(View.GONE);
            }
            else {
                noItemView.setVisibility(View.GONE);
                noItemImage.setVisibility(View.GONE);
                goShoppingButton.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.VISIBLE);
                totalLabel.setVisibility(View.VISIBLE);
                nextStepButton.setVisibility(View.VISIBLE);
            }
            // By now the populate runnable has already filled cartItems, because it was queued on
            // the main thread before doInBackground returned.
            updateTotals();
            updateRecyclerView();
        }

        @Override
        public String doInBackground(String... params) {
            // A new client per run; the finally block shuts its connection manager down on every
            // path.
            HttpClient client = new DefaultHttpClient();
            try {
                // Body is a UTF-8 form with only the token field.
                HttpPost post = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_cart));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token",  AppConfig.token));
                try {
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    // On this failure a toast is posted and the code still goes on to execute the
                    // request.
                    activity.runOnUiThread(new NoNetworkToastOnEncodingError(CartLoadTask.this));
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();

                    String str = EntityUtils.toString(entity, "UTF-8");
                    // cartItems is emptied only after the body parses, so a status other than
                    // "true" leaves the cart empty, while a parse failure jumps to the outer catch
                    // and keeps the previous list.
                    jsonObject = new JSONObject(str);
                    AppLog.debug("CART",str);
                    cartItems = new ArrayList<CartStoreEntry>();
                    if (jsonObject.getString("status").equals("true")) {
                        AppLog.debug("api_cart:",""+jsonObject.getJSONArray("data").length());
                        // Building entries runs on the UI thread, queued ahead of onPostExecute.
                        activity.runOnUiThread(new PopulateCartRunnable(CartLoadTask.this));
                    }
                } catch (ClientProtocolException e) {
                    activity.runOnUiThread(new NoNetworkToastOnProtocolError(CartLoadTask.this));
                    e.printStackTrace();
                } catch (IOException e) {
                    activity.runOnUiThread(new NoNetworkToastOnIoError(CartLoadTask.this));
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Catches what the inner handlers miss, such as a JSONException from parsing or
                // reading "status".
                activity.runOnUiThread(new NoNetworkToastOnError(CartLoadTask.this));
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            // onPostExecute ignores the result.
            return null;
        }
    }

    /**
     * Rebuilds the cart list adapter from cartItems.
     */
    public static void updateRecyclerView() {
        AppLog.debug(" UpdateRecyclerView","");
        // Each call builds a new layout manager and adapter and replaces the item touch listener.
        cartRecyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(activity);
        cartRecyclerView.setLayoutManager(layoutManager);
        cartAdapter = new CartAdapter(cartItems, activity, layoutManager);
        cartRecyclerView.setAdapter(cartAdapter);
        if (itemTouchListener != null) {
            cartRecyclerView.removeOnItemTouchListener(itemTouchListener);
        }
        // EmptyItemClickListener has empty handlers, so taps and long presses on rows do nothing
        // here.
        itemTouchListener = new RecyclerItemClickListener(activity, new EmptyItemClickListener());
        cartRecyclerView.addOnItemTouchListener(itemTouchListener);
    }
    /**
     * Shows the selected store's name and total price.
     */
    public static void updateTotals() {
        try {
            // The total is an int: bid increments are rounded one by one, data items multiply
            // special price by quantity.
            int sum = 0;
            // No selection and an empty cart both clear name, total, storeId and storeUsername,
            // which makes next step show the please-select dialog.
            if (selectedPosition==-1){
                storeNameView.setText("");
                total.setText("");
                storeId="";
                storeUsername="";
            }
            else if (cartItems.size()==0){
                storeNameView.setText("");
                total.setText("");
                storeId="";
                storeUsername="";
            }
            else if(hasBidItems) {
                //如果有bid，優先顯示bid
                String storeName = jsonObject.getJSONArray("bid").getJSONObject(selectedPosition).getJSONObject("store").getString("store_name");
                storeNameView.setText(storeName);
                // "item" holds JSON array text, so it is parsed into a JSONArray again.
                JSONArray itemArray = new JSONArray(jsonObject.getJSONArray("bid").getJSONObject(selectedPosition).getString("item"));
                for (int i=0;i<itemArray.length();i++){
                    // Example: increments "120.4" and "79.6" round to 120 and 80, so sum is 200.
                    sum+=Math.round(Float.valueOf(itemArray.getJSONObject(i).getString("bid_total_increment").toString()));
                }
                AppLog.debug("Total",""+sum);

                total.setText(PriceFormatter.format(String.valueOf(sum)));
            }
            else {
                int datastart;
                // The bid count is subtracted even when "bid" is empty, giving dataIndex equal to
                // selectedPosition.
                dataIndex=selectedPosition-jsonObject.getJSONArray("bid").length();
                datastart=dataIndex;
                String storeName = jsonObject.getJSONArray("data").getJSONObject(datastart).getJSONObject("store").getString("store_name");
                storeNameView.setText(storeName);
                JSONArray itemArray = new JSONArray(jsonObject.getJSONArray("data").getJSONObject(datastart).getString("item"));
                for (int i=0;i<itemArray.length();i++){
                    // Example: price "150" with quantity "2" plus price "30" with quantity "1"
                    // gives sum 330.
                    sum+=Integer.parseInt(itemArray.getJSONObject(i).getString("item_special_price"))*(Integer.parseInt(itemArray.getJSONObject(i).getString("cart_item_num")));
                }
                total.setText(PriceFormatter.format(String.valueOf(sum)));
            }
            if (selectedPosition!=-1){
                // Keeps the selected store's row visible.
                cartRecyclerView.scrollToPosition(selectedPosition);
            }
        } catch (JSONException e) {
            // A missing key or out-of-range index ends up here and clears the display as for no
            // selection.
            storeNameView.setText("");
            total.setText("");
            storeId="";
            storeUsername="";
            e.printStackTrace();
        }
    }
//</editor-fold>

    //<editor-fold desc="Main Methods">

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug("ActivityCart","onCreateView");
        rootView = inflater.inflate(R.layout.activity_cart, container, false);
        // Each new view starts out of edit mode.
        isEditMode=false;
        bindViews(rootView);
        // activity must be set before either task runs, since both reach the UI thread through it.
        activity=getActivity();
        setClickListeners();
        setEditMode(isEditMode);
        MainActivity.entryPage="main";
        // The first entry of the combined list is the default selection.
        storeId="";
        selectedPosition=0;
        return rootView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the payment screen returns RESULT_OK for request code 0.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                new CartLoadTask().execute();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.entryPage="main";
        MainActivity.bottomNav.setVisibility(View.VISIBLE);
        // flagPending applies to a single resume only: it is cleared here after hiding the bar.
        if(MainActivity.flagPending==true){
            MainActivity.flagPending=false;
            MainActivity.bottomNav.setVisibility(View.GONE);
        }
        // onResume follows onCreateView, so this is also the first load of each new view.
        new CartLoadTask().execute();
    }


    //</editor-fold>
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                // Both values must be non-empty; they come from PopulateCartRunnable's default
                // store and are cleared by updateTotals. Only store_id is passed on.
                if(!storeId.equals("") && !storeUsername.equals("")) {
                    Intent cartNext = new Intent(activity, ActivityCartPayInformation.class);
                    cartNext.putExtra("store_id", storeId);
                    startActivityForResult(cartNext,this.requestCode);
                }
                else{
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setMessage(getResources().getString(R.string.please_selete_item));
                    dialog.show();
                }
                break;
            case R.id.managment:
                isEditMode = true;
                setEditMode(isEditMode);
                // cartAdapter is created by updateRecyclerView, so these buttons rely on a load
                // having finished.
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.goshopping:
                MainActivity.goShop();
                break;
            case R.id.done:
                isEditMode = false;
                setEditMode(isEditMode);
                cartAdapter.notifyDataSetChanged();
                break;
        }
    }



    //<editor-fold desc="API">
    /* Reloads the cart from the cart API. */
    public static void reloadCart(){
         // Static, so it works through the static activity and needs a fragment to have been
         // created.
         new CartUpdateTask().execute();
    }


    /**
     * Being a static nested class, it reaches resources through the static activity rather than
     * getResources.
     */
    public static class CartUpdateTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(String result) {
            // Unlike CartLoadTask, only the no-item text is toggled, the list is rebuilt before
            // the totals, and the dialog is dismissed last.
            noItemView.setVisibility(cartItems.size() == 0 ? View.VISIBLE : View.GONE);
            updateRecyclerView();
            updateTotals();
            progressDialog.dismiss();
        }

        @Override
        public String doInBackground(String... args) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_cart));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                // This request also sends the user language, which CartLoadTask does not.
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                try {
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    activity.runOnUiThread(new NoNetworkToastOnCartEncodingError(CartUpdateTask.this));
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();
                    String str = EntityUtils.toString(entity, "UTF-8");
                    AppLog.debug("UpdateCartApi", str);
                    jsonObject = new JSONObject(str);
                    // As in CartLoadTask, the list is emptied only once the body parses.
                    cartItems = new ArrayList<>();

                    if (jsonObject.getString("status").equals("true")) {
                        // Queued on the UI thread ahead of onPostExecute, so the list is filled
                        // before it is rebuilt.
                        activity.runOnUiThread(new PopulateCartFromUpdateRunnable(CartUpdateTask.this));
                    }
                } catch (ClientProtocolException e) {
                    activity.runOnUiThread(new NoNetworkToastOnCartProtocolError(CartUpdateTask.this));
                    e.printStackTrace();
                } catch (IOException e) {
                    activity.runOnUiThread(new NoNetworkToastOnCartIoError(CartUpdateTask.this));
                    e.printStackTrace();
                }
            } catch (Exception e) {
                activity.runOnUiThread(new NoNetworkToastOnCartError(CartUpdateTask.this));
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
