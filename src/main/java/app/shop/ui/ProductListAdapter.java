/*
 * Lists a live room's products in a RecyclerView and fetches one product's details for a
 * LiveProductFragment. onBindViewHolder fills price, title and image from each LiveRoomProductInfo
 * and attaches a PlayClickListener built with this adapter and the position. ItemDataTask posts an
 * item id to the item-data API, stores the parsed fields in this adapter's own fields and in
 * VideoProductFragment's static styles and stockCounts lists, and then hands the adapter fields to
 * fragment.bindProductDetail.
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
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.live.ui.LiveProductFragment;
import app.live.ui.VideoProductFragment;

import org.apache.http.HttpEntity;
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

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    public List<LiveRoomProductInfo> items;
    public LiveProductFragment fragment;

    /**
     * Written by ItemDataTask.doInBackground and read in its onPostExecute; these fields keep
     * their last values between fetches.
     */
    public String title;
    public String description;
    public String uri;
    public String taxPrice;
    public String specialPrice;
    public String itemId;
    public URL url=null;

    public ProductListAdapter(List<LiveRoomProductInfo> items, LiveProductFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        // Uses the fragment's activity as the context, so the adapter has to be built while the
        // fragment is attached.
        Fresco.initialize(fragment.getActivity());

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        // This local title shadows the field of the same name, so binding never touches the
        // fetched detail fields.
        String title = items.get(position).title;
        String price = items.get(position).price;
        String price_o = items.get(position).originalPrice;
        // originalPrice must be non-null, because equals is called on it below.
        String newPrice = PriceFormatter.format(price);
        String newPrice_o = PriceFormatter.format(price_o);

        holder.title.setText(title);
        // An originalPrice of "0" shows only price. Otherwise the main view shows the formatted
        // originalPrice and the struck-through view shows the formatted price; with price "100"
        // and originalPrice "80", "80" is shown as the main price and "100" is crossed out.
        if (price_o.equals("0")){
            holder.price.setText(newPrice);
        }
        else {
            holder.price.setText(newPrice_o);

            holder.originalPriceView.setText(newPrice);
            holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }

        Uri uri = Uri.parse(items.get(position).imageUrl);
        holder.photoView.setImageURI(uri);

        // A non-recyclable holder is never reused for another position, so the strike-through and
        // listener set here cannot carry over to a different product.
        holder.setIsRecyclable(false);
        holder.productLayout.setOnClickListener(new PlayClickListener(this, position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppLog.debug("AdapterLiveProduct", "onCreateViewHolder");

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_video_product_all, viewGroup, false);
        ProductViewHolder holder = new ProductViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView price;
        public TextView originalPriceView;
        public TextView title;
        public SimpleDraweeView photoView;
        public LinearLayout productLayout;
        public ProductViewHolder(View itemView) {
            super(itemView);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.photoView = (SimpleDraweeView) itemView.findViewById(R.id.file_image);
            this.productLayout = (LinearLayout) itemView.findViewById(R.id.product_layout);
            this.originalPriceView = (TextView) itemView.findViewById(R.id.original_price);
        }
    }

    /**
     * Posts item_id (params[0]) to the item-data API, then copies the item fields into the outer
     * adapter. It returns the response body, or null when the request fails.
     */
    public class ItemDataTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute, which AsyncTask runs before doInBackground, so it exists by the
         * time onPostExecute dismisses it.
         */
        public ProgressDialog progressDialog;
        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            // This runs even when the status was not "true". In that case
            // the fields keep the previous fetch's values, or null on the first fetch.
            if (result != null) {
                fragment.bindProductDetail(title, description, uri, taxPrice, specialPrice, itemId);
            }
        }

        @Override
        public String doInBackground(String ... params) {
            // A new client is made for each request, and the finally block shuts its connection
            // manager down on every exit path.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + fragment.getResources().getString(R.string.api_app_itemdata));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("item_id", params[0]));
                try {
                    // If UTF-8 encoding is refused, the error is only printed and the post goes
                    // out without a body.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (
                        UnsupportedEncodingException e
                        ) {
                    e.printStackTrace();
                }
                try {
                    //Do http post
                    HttpEntity entity = httpClient.execute(httpPost).getEntity();
                    String input = EntityUtils.toString(entity, HTTP.UTF_8);
                    AppLog.debug("ItemDataApi", input);

                    // A body that is not JSON, or that lacks "status", throws a JSONException; the
                    // outer catch turns it into a null result.
                    JSONObject root = new JSONObject(input);

                    // Only a status of exactly "true" copies the item fields, but any other status
                    // still returns the body below.
                    if (root.getString("status").toString().equals("true")) {

                        title = root.getJSONObject("item").getString("item_title");
                        description = root.getJSONObject("item").getString("item_desc");
                        uri = root.getJSONObject("item").getString("image_1");
                        taxPrice = root.getJSONObject("item").getString("item_taxprice");
                        specialPrice = root.getJSONObject("item").getString("item_special_price");

                        // The static lists are replaced rather than cleared, so a reference taken
                        // earlier keeps the previous item's specs; entry i of styles pairs with
                        // entry i of stockCounts.
                        VideoProductFragment.styles = new ArrayList<>();
                        VideoProductFragment.stockCounts = new ArrayList<>();

                        // Each element of item_spec adds its "style" and "amt" strings, so an
                        // empty array leaves both lists empty.
                        for (int i= 0; i< root.getJSONObject("item").getJSONArray("item_spec").length(); i++)
                        {

                            VideoProductFragment.styles.add(root.getJSONObject("item").getJSONArray("item_spec").getJSONObject(i).getString("style"));
                            VideoProductFragment.stockCounts.add(root.getJSONObject("item").getJSONArray("item_spec").getJSONObject(i).getString("amt") );

                        }
                    }
                    // The raw body is returned whatever the status, so onPostExecute sees null
                    // only when the request or parsing failed.
                    return input;

                } catch (
                        ClientProtocolException e
                        ) {
                    e.printStackTrace();
                } catch (
                        IOException e
                        ) {
                    e.printStackTrace();
                }
                return null;
            } catch (
                    Exception e
                    ) {
                AppLog.error("InputStream", e.getLocalizedMessage());
                return null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        public void onPreExecute() {

            progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getActivity().getResources().getString(R.string.loading_text), true);
        }

    }

}
