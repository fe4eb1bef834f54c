/*
 * Lists VideoShopItems with a name, a formatted price and an image, and attaches a
 * DeleteProductClickListener to each row. FetchItemTask posts an item id and the user language to
 * the item-data API. On a "true" status it fills the adapter's title, description, uri, price and
 * specialPrice fields and replaces the static VideoProductFragment.styles and stockCounts lists.
 * Its onPostExecute then hands those fields and itemId to fragment.showProduct.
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

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.live.ui.VideoProductFragment;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    public List<VideoShopItem> items;
    public VideoProductFragment fragment;
    public String title;
    public String description;
    public String uri;
    public String price;
    public String specialPrice;
    public String itemId;
    public URL url = null;

    public ProductAdapter(List<VideoShopItem> items, VideoProductFragment fragment) {

        this.items = items;
        this.fragment = fragment;
        // Fresco must be initialized before any SimpleDraweeView is inflated. The fragment must
        // already be attached here, since getActivity supplies the context.
        Fresco.initialize(fragment.getActivity());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_product_all, viewGroup, false);

        return new ProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {

        String name = items.get(position).name;
        // In VideoShopItem, description holds the special price, category the tax price and location
        // the image address.
        String specialPrice = items.get(position).description;
        String taxPrice = items.get(position).category;
        // For "tw", both prices drop everything from the first ".", so "1200.00" becomes "1200". A
        // value without "." is kept as it is.
        if (AppConfig.COUNTRY.equals("tw")) {
            if (specialPrice.indexOf(".") >= 0)
                specialPrice = specialPrice.substring(0, specialPrice.indexOf("."));
            if (taxPrice.indexOf(".") >= 0)
                taxPrice = taxPrice.substring(0, taxPrice.indexOf("."));
        }
        String imageUrl = items.get(position).location;
        String strPrice = PriceFormatter.format(taxPrice);
        String strSpecialPrice = PriceFormatter.format(specialPrice);

        holder.title.setText(name);
        // The "0" test runs after truncation. Under "tw", "0.00" becomes "0" and only the normal
        // price shows; elsewhere "0.00" is not equal to "0", so the special-price branch is taken.
        if (specialPrice.equals("0")) {
            holder.price.setText(strPrice);
        } else {
            holder.price.setText(strSpecialPrice);
            holder.originalPrice.setText(strPrice);
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        Uri imgUri = Uri.parse(imageUrl);
        holder.image.setImageURI(imgUri);
        // Marking the holder unrecyclable keeps RecyclerView from reusing it for another position,
        // so the strike-through flag set above is never carried to a different row.
        holder.setIsRecyclable(false);

        holder.layout.setOnClickListener(new DeleteProductClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FetchItemTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                // The client is created outside the try so the finally below can always shut it
                // down.
                HttpPost post = new HttpPost(AppConfig.LOCAL + fragment.getResources().getString(R.string.api_app_itemdata));

                List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(2);
                urlParameters.add(new BasicNameValuePair("item_id", params[0]));
                urlParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {
                    post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse response = client.execute(post);
                    String jsonObj = EntityUtils.toString(response.getEntity(), "UTF-8");

                    AppLog.debug("ItemDataApi", jsonObj);

                    JSONObject object = new JSONObject(jsonObj);
                    // On any status other than "true", the fields and static lists keep their
                    // previous values, yet the body is still returned below.
                    if (object.getString("status").toString().equals("true")) {
                        title = object.getJSONObject("item").getString("item_title");
                        description = object.getJSONObject("item").getString("item_desc");
                        uri = object.getJSONObject("item").getString("image_1");
                        price = object.getJSONObject("item").getString("item_taxprice");
                        specialPrice = object.getJSONObject("item").getString("item_special_price");
                        // Fresh lists are built for each successful fetch, so they hold only this
                        // item's specs, with index i of styles matching index i of stockCounts.
                        VideoProductFragment.styles = new ArrayList<String>();
                        VideoProductFragment.stockCounts = new ArrayList<String>();
                        for (int i = 0; i < object.getJSONObject("item").getJSONArray("item_spec").length(); i++) {
                            VideoProductFragment.styles.add(object.getJSONObject("item").getJSONArray("item_spec").getJSONObject(i).getString("style"));
                            VideoProductFragment.stockCounts.add(object.getJSONObject("item").getJSONArray("item_spec").getJSONObject(i).getString("amt"));
                        }
                    }

                    return jsonObj;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // A JSONException from a malformed body or a missing key lands here, and the
                // method returns null.
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            // The dialog is indeterminate, has no title, and exists before onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getActivity().getResources().getString(R.string.loading_text), true);

        }

        @Override
        public void onPostExecute(String s) {

            // Runs on the UI thread whatever the outcome of doInBackground, but shows the product
            // only when a response was read. itemId is passed as the adapter currently holds it.
            progressDialog.dismiss();
            if (s == null) {
                return;
            }

            AppLog.debug("title", title);
            AppLog.debug("desc", description);
            AppLog.debug("uri", uri);
            AppLog.debug("money", price);
            AppLog.debug("specail_money", specialPrice);
            AppLog.debug("item_id", itemId);

            fragment.showProduct(title, description, uri, price, specialPrice, itemId);
        }
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView price;
        public TextView title;
        public LinearLayout layout;
        public SimpleDraweeView image;
        public TextView originalPrice;

        public ProductViewHolder(View v) {
            super(v);
            price = (TextView) v.findViewById(R.id.price);
            // The title id is taken from com.facebook.R rather than the app's own R class.
            title = (TextView) v.findViewById(com.facebook.R.id.title);
            image = (SimpleDraweeView) v.findViewById(R.id.file_image);
            layout = (LinearLayout) v.findViewById(R.id.product_layout);
            originalPrice = (TextView) v.findViewById(R.id.original_price);
        }
    }
}
