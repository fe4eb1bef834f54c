/*
 * Lists purchasable items for a product screen and fetches one item's purchase details on demand.
 * Each row shows a title, a dollar price and an image, and gets a click listener built from this
 * adapter and the row position. HelpBuyTask posts the token, the purchasing id and the adapter's
 * vidId off the main thread. On success it overwrites the record's description, date and price
 * with the first returned item's purchasing amount, store user id and tax price. Back on the main
 * thread it rebuilds VideoProductFragment.items as quantity choices and passes the record to the
 * fragment's bindPurchasingDetail.
 */
package app.shop.ui;

import android.app.ProgressDialog;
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

import org.apache.http.HttpEntity;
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
import app.live.ui.LiveProductFragment;
import app.live.ui.VideoProductFragment;

public class PurchaseItemAdapter extends RecyclerView.Adapter<PurchaseItemAdapter.ItemViewHolder>{

    /**
     * This is the caller's own list, held by reference; addItem and HelpBuyTask both change it in
     * place.
     */
    public List<ItemRecord> items;
    public URL url = null;
    public LiveProductFragment fragment;

    /**
     * Sent as vid_id with every help-buy request.
     */
    public String vidId;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView price;
        public TextView originalPrice;
        public TextView title;
        public SimpleDraweeView image;
        public LinearLayout layout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.price);
            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            image = (SimpleDraweeView)itemView.findViewById(R.id.file_image);
            layout = (LinearLayout)itemView.findViewById(R.id.product_layout);
            originalPrice = (TextView)itemView.findViewById(R.id.original_price);
        }
    }

    /**
     * Appends with no notify call, so the new row appears only after a later data-set change. Each
     * call logs every title currently in the list.
     */
    public void addItem(ItemRecord item) {
        items.add(item);
        for(ItemRecord tmp:items){
            AppLog.debug("PurchasingItem",tmp.title);
        }
    }

    /**
     * Expects two string arguments: the purchasing id, and the row position as a decimal integer.
     * That position indexes items in both the background step and the post-execute step.
     */
    public class HelpBuyTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;
        public String purchasingId;
        public int position;


        @Override
        public String doInBackground(String... args) {
            // A non-numeric second argument makes parseInt throw before the try block, so this
            // method does not catch it.
            purchasingId = args[0];
            position = Integer.parseInt(args[1]);

            // A fresh client is made per request, and the finally block shuts its connection
            // manager down whatever the outcome.
            HttpClient httpclient = new DefaultHttpClient();
            try{
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + fragment.getResources().getString(R.string.api_app_helpbuy));


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "oneItem"));
                nameValuePairs.add(new BasicNameValuePair("purchasing_id", purchasingId));
                nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));

                try {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }




                try {
                    HttpResponse response = httpclient.execute(httppost);
                    // Get hold of the response entity
                    HttpEntity entity = response.getEntity();
                    String content = EntityUtils.toString(entity, "UTF-8");

                    AppLog.debug("HelpBuyApi",content);


                    JSONObject result = new JSONObject(content);

                    // Only a status equal to the string "true" updates the record. Any other
                    // status leaves it unchanged, and onPostExecute still runs with the old
                    // values.
                    if(result.getString("status").toString().equals("true")){
                        // All three values come from the first element of the "items" array, and
                        // later elements are ignored. description receives the purchasing amount,
                        // which onPostExecute then parses as an integer.
                        items.get(position).description = result.getJSONArray("items").getJSONObject(0).getString("purchasing_amount");
                        items.get(position).date = result.getJSONArray("items").getJSONObject(0).getString("store_user_id");
                        items.get(position).price = result.getJSONArray("items").getJSONObject(0).getString("purchasing_taxprice");;
                    }


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }catch(Exception e){
                // JSON and other errors end here. The task returns null either way, so
                // onPostExecute cannot tell success from failure.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpclient.getConnectionManager().shutdown();
            }



            return null;
        }

        @Override
        public void onPreExecute() {
            // Shows an indeterminate loading dialog on the fragment's activity; onPostExecute
            // dismisses it through the same field.
            progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getActivity().getResources().getString(R.string.loading_text), true);
        }

        @Override
        public void onPostExecute(String content) {

            progressDialog.dismiss();
            // Rebinds every row so the updated price shows in the list.
            notifyDataSetChanged();

            // The static list is replaced outright, so choices left from an earlier item are
            // dropped.
            VideoProductFragment.items = new ArrayList<>();

            // Quantity choices run from 1 up to the purchasable amount, at most 20
            if(Integer.valueOf(items.get(position).description) < 20){
                // An amount of 3 gives "1", "2", "3", and an amount of 35 gives "1" to "20". An
                // amount of 0 or less gives an empty list, and a description that is not an
                // integer throws NumberFormatException.
                for(int i = 0 ; i < Integer.valueOf(items.get(position).description) ;i++){
                    VideoProductFragment.items.add(String.valueOf(i+1));
                }
            }
            else{
                for(int i = 0 ; i < 20 ;i++){
                    VideoProductFragment.items.add(String.valueOf(i+1));
                }
            }
            // The arguments go in this order: title, image URL, price, amount, item id, then the
            // store user id held in date.
            fragment.bindPurchasingDetail(items.get(position).title,items.get(position).imageUrl,items.get(position).price,items.get(position).description,items.get(position).itemId,items.get(position).date);

        }

    }

    public PurchaseItemAdapter(List<ItemRecord> items,LiveProductFragment fragment,String vidId)
    {
        this.items = items;
        this.fragment = fragment;
        this.vidId = vidId;
        // Fresco has to be initialised before any SimpleDraweeView row is inflated, so it is done
        // here before rows are created; it runs again for each adapter built.
        Fresco.initialize(fragment.getActivity());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_product_all, viewGroup, false);
        ItemViewHolder pvh = new ItemViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        holder.title.setText(items.get(position).title);
        // Puts a dollar sign in front of the raw price string, with no number formatting.
        holder.price.setText("$"+items.get(position).price);

        String url = items.get(position).imageUrl;
        Uri uri = Uri.parse(url);

        holder.image.setImageURI(uri);
        // Holders for these rows are never recycled, so each row keeps its own image and listener.
        holder.setIsRecyclable(false);
        // The listener gets this adapter and the row's position at bind time.
        holder.layout.setOnClickListener(new PurchaseClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
