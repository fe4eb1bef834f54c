/*
 * Binds cart entries (StoreInfo) into checkout rows and sends cart changes to the server.
 * AppConfig.pluginType picks between two row layouts. Each row wires click listeners that carry
 * the adapter and the row position: ProductSelectListener, SpecDialogListener,
 * CountPickerClickListener and BidDeleteListener. Two AsyncTasks post to the api_update_cart
 * endpoint. DeleteCartTask sends a delete for one cart id behind a progress dialog. UpdateCartTask
 * sends the adapter's style and amount fields and refreshes the CartFragment afterwards. The
 * static CartFragment.selectedIndex chooses which row is expanded.
 */
package app.shop.ui;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import android.support.v4.app.FragmentActivity;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.RecyclerTouchHelper;
import app.live.ui.CartFragment;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Shows cart rows at checkout and acts as the TouchCallback of the RecyclerTouchHelper attached in
 * onAttachedToRecyclerView.
 */
public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.CheckoutViewHolder> implements RecyclerTouchHelper.TouchCallback {

    /**
     * The constructor keeps the caller's list itself, so removeAt changes that same list, and any
     * outside change needs its own notify call.
     */
    public List<StoreInfo> items;
    public ArrayList<String> count;
    public FragmentActivity activity;
    public CartFragment fragment;
    /**
     * style and amount are read inside UpdateCartTask.doInBackground, so they must hold the wanted
     * values before that task is executed.
     */
    public String style;
    public String amount;
    /**
     * Overwritten by every bind in the non-"3" mode, so it holds the value computed for whichever
     * row was bound last, not a sum over the cart.
     */
    public int total;
    /**
     * Null until onAttachedToRecyclerView runs; findChildViewUnder and getChildViewHolder
     * dereference it, so the touch helper only works after attachment.
     */
    public RecyclerView mRecyclerView;

    public CheckoutAdapter(List<StoreInfo> items, FragmentActivity activity, CartFragment fragment) {
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;

    }

    @Override
    public CheckoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the XML layout params apply, while attachToRoot is false because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_check_out, viewGroup, false);

        return new CheckoutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CheckoutViewHolder holder, final int position) {
        // mode "3" only shows the bid price, the other modes show the editable cart item
        if (AppConfig.pluginType.equals("3")) {

            holder.totalText.setText(activity.getResources().getString(R.string.get_bid) + " $" + items.get(position).storePhone);
        } else {
            // Visibility is set in both branches because holders are reused, and a recycled view
            // could otherwise keep another row's expanded state.
            if (CartFragment.selectedIndex == position) {
                holder.detailLayout.setVisibility(View.VISIBLE);
            } else {
                holder.detailLayout.setVisibility(View.GONE);
            }
            holder.relativeLayout.setOnClickListener(new ProductSelectListener(this, position));
            // storePhone is parsed as the price and storeSubCategory as the count. Integer.valueOf
            // throws NumberFormatException on any non-integer text, including "" or "12.5".
            // Example: count "2" and price "300" give total 600.
            if (Integer.valueOf(items.get(position).storePhone) > 0) {
                holder.priceText.setText("$" + items.get(position).storePhone);
                total = Integer.valueOf(items.get(position).storeSubCategory) * Integer.valueOf(items.get(position).storePhone);
            }
            // A positive storeAddress acts as the special price: it replaces total and strikes
            // through the normal price. Example: count "2", price "300", special "250" gives total
            // 500.
            if (Integer.valueOf(items.get(position).storeAddress) > 0) {
                holder.specialPriceText.setText("$" + items.get(position).storeAddress);
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                total = Integer.valueOf(items.get(position).storeSubCategory) * Integer.valueOf(items.get(position).storeAddress);
            } else {
                // Clearing the text and the strike flag undoes what a recycled holder may still
                // show from a row that had a special price.
                holder.specialPriceText.setText("");
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The label shows the amount text followed by the count, not the computed total.
            holder.totalText.setText(activity.getResources().getString(R.string.amt) + items.get(position).storeSubCategory);
            holder.styleText.setText(items.get(position).storeCategory);
            holder.countText.setText(items.get(position).storeSubCategory);
            holder.styleLayout.setOnClickListener(new SpecDialogListener(this, position, holder));
            holder.countLayout.setOnClickListener(new CountPickerClickListener(this, position, holder));
        }
        Uri imageUri = Uri.parse(items.get(position).storeHours);
        holder.productImage.setImageURI(imageUri);
        holder.titleText.setText(items.get(position).storeImageUrl);
        holder.descriptionText.setText(items.get(position).storeDescription);
        // The delete listener is set in both modes, unlike the select, style and count listeners.
        holder.deleteLayout.setOnClickListener(new BidDeleteListener(this, position));
        // On tablets, four nested layouts get the same fixed width, and each needs requestLayout
        // for the new width to take effect.
        if (MainActivity.isTablet) {
            holder.relativeLayout.getLayoutParams().width = MainActivity.tabletVideoCartWidth;
            holder.relativeLayout.requestLayout();
            holder.dataLayout.getLayoutParams().width = MainActivity.tabletVideoCartWidth;
            holder.dataLayout.requestLayout();
            holder.detailLayout.getLayoutParams().width = MainActivity.tabletVideoCartWidth;
            holder.detailLayout.requestLayout();
            holder.rootLayout.getLayoutParams().width = MainActivity.tabletVideoCartWidth;
            holder.rootLayout.requestLayout();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored before the helper is added, because the helper calls back into findChildViewUnder
        // and getChildViewHolder, which use this field. Each attach adds another touch listener.
        mRecyclerView = recyclerView;
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchHelper(mRecyclerView.getContext(), this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getViewWidth(RecyclerView.ViewHolder holder) {
        // Only a LinearLayout row with exactly two children yields a width: the declared layout
        // width of the second child. Any other shape returns 0.
        int itemWidth = 0;
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup group = (ViewGroup) holder.itemView;

            if (group.getChildCount() == 2) {
                View view = group.getChildAt(1);
                itemWidth = view.getLayoutParams().width;
            }
        }
        return itemWidth;
    }

    @Override
    public View findChildViewUnder(float x, float y) {
        // Delegates to the attached RecyclerView so the touch helper can map touch coordinates to
        // a row.
        return mRecyclerView.findChildViewUnder(x, y);
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View child) {
        return mRecyclerView.getChildViewHolder(child);
    }

    /**
     * The item leaves the list first, so notifyItemRangeChanged receives the size after removal. An out-of-range
     * position makes List.remove throw IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    public static class CheckoutViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView productImage;
        public TextView titleText;
        public TextView priceText;
        public TextView specialPriceText;
        public TextView totalText;
        public TextView descriptionText;
        public TextView styleText;
        public TextView countText;
        public LinearLayout detailLayout;
        public LinearLayout styleLayout;
        public LinearLayout countLayout;
        public LinearLayout deleteLayout;
        public RelativeLayout relativeLayout;
        public LinearLayout dataLayout;
        public LinearLayout rootLayout;

        public CheckoutViewHolder(View v) {
            super(v);
            productImage = (SimpleDraweeView) v.findViewById(R.id.checkout_product_img);
            titleText = (TextView) v.findViewById(R.id.checkout_product_title);
            priceText = (TextView) v.findViewById(R.id.checkout_product_money);
            specialPriceText = (TextView) v.findViewById(R.id.checkout_product_special_money);
            totalText = (TextView) v.findViewById(R.id.checkout_product_total);
            descriptionText = (TextView) v.findViewById(R.id.checkout_product_desc);
            styleText = (TextView) v.findViewById(R.id.checkout_product_style_text);
            countText = (TextView) v.findViewById(R.id.checkout_product_count_text);
            detailLayout = (LinearLayout) v.findViewById(R.id.checkout_product_detail);
            styleLayout = (LinearLayout) v.findViewById(R.id.checkout_product_style);
            countLayout = (LinearLayout) v.findViewById(R.id.checkout_product_count);
            deleteLayout = (LinearLayout) v.findViewById(R.id.delete);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.checkout_relativelayout);
            dataLayout = (LinearLayout) v.findViewById(R.id.checkout_product_data_linearlayout);
            rootLayout = (LinearLayout) v.findViewById(R.id.root_linearlayout);
        }
    }

    public class DeleteCartTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the enclosing adapter instance to the runnables posted from this task.
         */
        public final CheckoutAdapter adapter = CheckoutAdapter.this;

        public ProgressDialog progressDialog;


        @Override
        public String doInBackground(String... params) {
            // Posts token, type "delete" and the cart id, then parses the JSON reply. A "status"
            // of "true" goes to DismissAndAlertRunnable; any other value goes to
            // ResponseMessageRunnable. Both are run on the UI thread.
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_update_cart));

                List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(2);
                urlParameters.add(new BasicNameValuePair("token", AppConfig.token));
                urlParameters.add(new BasicNameValuePair("type", "delete"));
                // params[0] is the cart id. Executing with no argument throws
                // ArrayIndexOutOfBoundsException, which the outer catch logs.
                urlParameters.add(new BasicNameValuePair("cart_id", params[0]));

                try {
                    post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // A network failure is printed here, so no runnable is posted and only
                    // onPostExecute runs.
                    HttpResponse response = client.execute(post);
                    String jsonObj = EntityUtils.toString(response.getEntity(), "UTF-8");

                    AppLog.debug("ItemDataApi", jsonObj);

                    JSONObject object = new JSONObject(jsonObj);
                    if(object.getString("status").toString().equals("true")){
                        activity.runOnUiThread(new DismissAndAlertRunnable(this, object));
                    }else {
                        activity.runOnUiThread(new ResponseMessageRunnable(this, object));
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The client is shut down in finally, so its connections are released whether
                    // the request succeeded or threw.
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                // Catches what the inner block does not, such as a JSONException from a non-JSON
                // body or a missing "status" key.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }

            // Always null; onPostExecute does not use the result.
            return null;
        }

        @Override
        public void onPreExecute() {

            // Shown on the UI thread before doInBackground starts, so the field is set by the time
            // onPostExecute reads it.
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);

        }

        @Override
        public void onPostExecute(String s) {
            // The isShowing check skips dismissing a dialog that is already gone.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public class UpdateCartTask extends AsyncTask<String, Void, String> {


        @Override
        public String doInBackground(String... params) {


            try {
                HttpClient client = new DefaultHttpClient();
                // Same endpoint as DeleteCartTask; the "type" parameter is what distinguishes an
                // update from a delete.
                HttpPost post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_update_cart));

                List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(2);
                urlParameters.add(new BasicNameValuePair("token", AppConfig.token));
                urlParameters.add(new BasicNameValuePair("type", "update"));
                // Sends the adapter-level style and amount, so all concurrent updates share
                // whatever values those fields held when each request was built.
                urlParameters.add(new BasicNameValuePair("style", style));
                urlParameters.add(new BasicNameValuePair("amt", amount));
                urlParameters.add(new BasicNameValuePair("cart_id", params[0]));

                try {
                    post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = client.execute(post);
                    String jsonObj = EntityUtils.toString(response.getEntity(), "UTF-8");

                    AppLog.debug("ItemDataApi", jsonObj);
                    JSONObject json = new JSONObject(jsonObj);

                    // Only a non-"true" status produces UI feedback: the server's message shown
                    // through ShowMessageRunnable. Success is silent here.
                    if (!json.getString("status").toString().equals("true")) {

                        activity.runOnUiThread(new ShowMessageRunnable(this, activity, json));

                    }


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(String s) {

            // Runs after every attempt, successful or not, so the cart view reloads from
            // CartFragment's own source either way.
            fragment.refresh();

        }
    }
}
