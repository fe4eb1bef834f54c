/*
 * Shows the shopping cart's rows and sends quantity, spec and delete changes to the cart API.
 * onBindViewHolder fills each row from its ProductDetail, derives the row's stock limit from the
 * JSON spec list in status, and attaches listener objects that are given this adapter, the holder
 * or the bound position. Both AsyncTasks post to api_update_cart with type update or delete, clear
 * CartFragment.isSelectable while they run, and reload the cart afterwards. The fields style,
 * amount, cartId and maxAmount are shared by every row, so they hold whatever was written last.
 */
package app.shop.ui;

import android.app.Activity;
import android.os.AsyncTask;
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

import app.global.AppConfig;
import app.global.AppLog;
import app.cart.payment.callbacks.CartFragment;

public class CartStoreAdapter extends RecyclerView.Adapter<CartStoreAdapter.CartItemViewHolder> {

    /**
     * Held by reference, not copied; removeAt removes from this same list, so the caller's list
     * changes too.
     */
    public List<ProductDetail> items;
    public Activity context;
    /**
     * Shared by all rows. UpdateCartTask is handed copies when it is started; DeleteCartTask
     * reads cartId when it runs.
     */
    public String style, amount, cartId;
    /**
     * Static, so every adapter instance and any other reader see one list; each new
     * CartItemViewHolder replaces it.
     */
    public static ArrayList<CartPlaceholderItem> placeholderItems = new ArrayList<>();
    public JSONArray specArray = null;
    /**
     * Limit for the spec last matched in onBindViewHolder. It is reset to 1 for every row, so a
     * row with no match uses 1.
     */
    public int maxAmount = 1;
    public ArrayList<String> selectedSpecs;

    public CartStoreAdapter(List<ProductDetail> items, android.app.Activity context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Copies the row's shown spec and count into the shared fields, then posts them. The cart id
     * is the remark of the item at holder.getAdapterPosition().
     */
    public void submitSpecUpdate(final CartItemViewHolder holder) {
        // Values are read from the row's views, so the request carries what the row currently
        // shows rather than the stored item fields.
        style = (holder.specView.getText()).toString();
        amount = (holder.numView.getText()).toString();
        cartId = (items.get(holder.getAdapterPosition()).remark).toString();

        AppLog.debug("GetSpecification", "STYLE : " + style + " AMT : " + amount + " CART_ID : " + cartId);

        // Arguments go in the order style, amount, cartId, which UpdateCartTask.doInBackground
        // reads as indexes 0, 1 and 2.
        new UpdateCartTask().execute(style, amount, cartId);
    }

    /**
     * Plus is enabled only while total is below both 20 and maxAmount: with maxAmount 5, a total
     * of 4 enables it and a total of 5 disables it. Minus reads the shown text instead and is
     * disabled only when that text equals "1".
     */
    public void applyButtonState(final CartItemViewHolder holder, int total) {
        if (holder.numView.getText().equals("1")) {
            holder.minusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.subtraction_white_c_icon));
            holder.minusButton.setEnabled(false);
        } else {
            holder.minusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.subtraction_orange_c_icon));
            holder.minusButton.setEnabled(true);
        }

        // applies button state by its max amount
        if (total < 20 && total < maxAmount) {
            holder.add.setImageDrawable(context.getResources().getDrawable(R.drawable.addition_orange_c_icon));
            holder.add.setEnabled(true);
        } else {
            holder.add.setImageDrawable(context.getResources().getDrawable(R.drawable.addition_white_c_icon));
            holder.add.setEnabled(false);
        }
    }

    /**
     * Like applyButtonState, but parses the shown count for both buttons. Plus is disabled at 20,
     * at or above maxAmount, or whenever maxAmount is 1 or less: with maxAmount 3, a count of 2
     * enables it and a count of 3 disables it. Text that is not an integer makes Integer.valueOf
     * throw NumberFormatException.
     */
    public void refreshQuantityState(final CartItemViewHolder holder) {
        // holder.numView.getText Must be converted to Integer.
        if (Integer.valueOf(holder.numView.getText().toString()) == 1) {
            holder.minusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.subtraction_white_c_icon));
            holder.minusButton.setEnabled(false);
        } else {
            holder.minusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.subtraction_orange_c_icon));
            holder.minusButton.setEnabled(true);
        }

        // applies button state by its max amount
        if (Integer.valueOf(holder.numView.getText().toString()) == 20 || maxAmount <= 1 || Integer.valueOf(holder.numView.getText().toString()) >= maxAmount) {
            holder.add.setImageDrawable(context.getResources().getDrawable(R.drawable.addition_white_c_icon));
            holder.add.setEnabled(false);
        } else {
            holder.add.setImageDrawable(context.getResources().getDrawable(R.drawable.addition_orange_c_icon));
            holder.add.setEnabled(true);
        }
    }

    @Override
    public void onBindViewHolder(final CartItemViewHolder holder, final int position) {
        // Marks the holder non-recyclable so RecyclerView does not reuse it for another position;
        // the listeners created below capture this holder and this position.
        holder.setIsRecyclable(false);
        holder.titleView.setText(items.get(position).name);
        final String p = app.global.PriceFormatter.format(items.get(position).street);
        holder.priceView.setText(p);

        com.bumptech.glide.BitmapTypeRequest imageRequest = com.bumptech.glide.Glide.with(context).load(items.get(position).imageUrl).asBitmap();
        imageRequest.centerCrop();
        imageRequest.into(holder.imageView);

        // Only non-bid rows get their spec, count, click handling and quantity limits; bid rows
        // keep the layout's defaults for these views.
        if (!items.get(position).type.toString().equals("bid")) {
            // The spec is stored in city and the count in district. The spec text must be set
            // before the loop below, because the loop matches against it.
            holder.specView.setText(items.get(position).city);
            holder.numView.setText(items.get(position).district);

            /** Click event */
            holder.productLayout.setOnClickListener(new CartProductClickListener(this, position));

            try {
                maxAmount = 1;
                // status holds a JSON array of objects with style and amt strings. For
                // [{"style":"Red","amt":"3"},{"style":"Blue","amt":"5"}] with Blue shown, the loop
                // sets maxAmount to 5; if two entries share a style, the later one wins.
                specArray = new JSONArray(items.get(position).status);

                for (int i = 0; i < specArray.length(); i++) {
                    if (holder.specView.getText().equals(specArray.getJSONObject(i).getString("style"))) {
                        maxAmount = Integer.valueOf(specArray.getJSONObject(i).getString("amt"));
                        AppLog.debug("item_amt", "" + maxAmount);
                    }
                }

                // applies button state by its max amount
                refreshQuantityState(holder);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each listener keeps the position from this bind; removeAt rebinds all rows, so the
            // positions are refreshed.
            holder.specLayout.setOnClickListener(new StyleDropdownListener(this, position, holder));

            // Decrement for orange button
            holder.minusButton.setOnClickListener(new ItemDecrementListener(this, holder));

            // Increment for orange button
            holder.add.setOnClickListener(new IncrementListener(this, position, holder));
        }

        // The mode is read from the static CartFragment.isEditMode at bind time, so a mode switch
        // shows only after the rows are bound again.
        if (!CartFragment.isEditMode) {
            if (items.get(position).type.toString().equals("bid")) {
                holder.unmanagedLayout.setVisibility(View.GONE);
            } else {
                holder.unmanagedLayout.setVisibility(View.VISIBLE);
            }
            holder.managedLayout.setVisibility(View.GONE);
        } else {
            holder.unmanagedLayout.setVisibility(View.GONE);
            holder.managedLayout.setVisibility(View.VISIBLE);

            // In edit mode, bid rows get a gray label and no delete listener is attached here.
            if (items.get(position).type.toString().equals("bid")) {
                holder.deleteButton.setText(context.getResources().getString(R.string.bid_cant_delete));
                holder.deleteButton.setBackgroundResource(R.drawable.rounded_gray);
            } else {
                holder.deleteButton.setText(context.getResources().getString(R.string.delete));
                holder.deleteButton.setBackgroundResource(R.drawable.rounded_pink);

                // Delete a specific item from the shopping cart
                holder.deleteButton.setOnClickListener(new CartDeleteClickListener(this, holder, position));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_store_detail, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyItemRemoved alone would leave later rows' listeners holding their old positions;
     * notifyDataSetChanged rebinds every row, so they capture the shifted ones. An index outside
     * the list throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public static class CartItemViewHolder extends RecyclerView.ViewHolder {
        public TextView deleteButton, titleView, specView, numView, priceView;
        public LinearLayout managedLayout, unmanagedLayout, specLayout, productLayout;
        public ImageView imageView, add, minusButton;

        public CartItemViewHolder(View itemView) {
            super(itemView);
            managedLayout = (LinearLayout) itemView.findViewById(R.id.managment_is_true);
            unmanagedLayout = (LinearLayout) itemView.findViewById(R.id.managment_is_false);
            specLayout = (LinearLayout) itemView.findViewById(R.id.cart_item_spec_linearlayout);
            deleteButton = (TextView) itemView.findViewById(R.id.delete);
            titleView = (TextView) itemView.findViewById(R.id.product_title);
            specView = (TextView) itemView.findViewById(R.id.cart_item_spec);
            numView = (TextView) itemView.findViewById(R.id.cart_item_num);
            imageView = (ImageView) itemView.findViewById(R.id.product_image);
            add = (ImageView) itemView.findViewById(com.facebook.R.id.add);
            minusButton = (ImageView) itemView.findViewById(R.id.minus);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
            productLayout = (LinearLayout) itemView.findViewById(R.id.product_linearlayout);

            // resets the shared list to two empty entries
            placeholderItems = new ArrayList<>();

            // Because the list is static, creating any holder discards entries that other code
            // added earlier.
            for (int i = 0; i < 2; i++) {
                placeholderItems.add(new CartPlaceholderItem("", "", ""));
            }
        }
    }

    /**
     * Posts type=update with the style, amount and cartId passed to execute. Selection is off
     * while it runs.
     * The cart reloads afterwards even on failure, because errors are only logged and null is
     * always returned.
     */
    private class UpdateCartTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the request and keeps rows unselectable until
            // onPostExecute.
            CartFragment.isSelectable = false;
        }

        @Override
        public void onPostExecute(String result) {
            CartFragment.isSelectable = true;
            // Runs whatever the request did, since doInBackground swallows every failure.
            CartFragment.reloadCart();
        }

        @Override
        public String doInBackground(String... arg0) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + context.getResources().getString(R.string.api_update_cart));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "update"));
                // Indexes follow submitSpecUpdate's execute call. Fewer than three arguments
                // throws ArrayIndexOutOfBoundsException, which the outer catch catches and logs.
                nameValuePairs.add(new BasicNameValuePair("style", arg0[0]));
                nameValuePairs.add(new BasicNameValuePair("amt", arg0[1]));
                nameValuePairs.add(new BasicNameValuePair("cart_id", arg0[2]));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                try {
                    // If encoding fails, the exception is printed and the post is still sent,
                    // without a form body.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    String result = EntityUtils.toString(entity, "UTF-8");
                    // The reply must be a JSON object with a message key; otherwise the
                    // JSONException reaches the outer catch and is only logged.
                    JSONObject j = new JSONObject(result);
                    AppLog.debug("api_update_cart:", j.getString("message").toString());
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // A new client is built for each run, so its connection manager is shut down
                    // here whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }

            return null;
        }
    }

    /**
     * Posts type=delete for the shared cartId. The cart always reloads, and UpdateCartTask runs
     * only when the reply's status was true.
     */
    class DeleteCartTask extends AsyncTask<String, Void, String> {
        /**
         * Set on the background thread and read in onPostExecute. It starts false and stays false
         * if the request, the JSON parse or the status key fails, and in that case the follow-up
         * task is not started.
         */
        public boolean status;

        @Override
        public void onPreExecute() {
            CartFragment.isSelectable = false;
        }

        @Override
        public void onPostExecute(String result) {
            CartFragment.isSelectable = true;
            // The cart reloads before status is checked, so it also refreshes after a failed
            // delete.
            CartFragment.reloadCart();
            if (status) {
                // Fully qualified, so this is a separate UpdateCartTask class built with the
                // activity, not the inner class above.
                new app.api.task.UpdateCartTask(context).execute();
            }
        }

        @Override
        public String doInBackground(String... arg0) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                final HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                        context.getResources().getString(R.string.api_update_cart));
                final List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "delete"));
                nameValuePairs.add(new BasicNameValuePair("cart_id", cartId));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    String result = EntityUtils.toString(entity, "UTF-8");
                    final JSONObject j = new JSONObject(result);
                    AppLog.debug("delete:", j.getString("message").toString());
                    // Read after message, so a reply without message throws first and status stays
                    // false.
                    status = j.getBoolean("status");
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }

            return null;
        }
    }
}
