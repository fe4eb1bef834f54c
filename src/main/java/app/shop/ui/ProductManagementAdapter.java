/*
 * Drives the product management list. Position 0 is always a header holding category, subcategory
 * and sort labels, a search field and action buttons. Every later position p reads items[p - 1].
 * Records whose id is "load_more" or "no_item" become a progress row or an empty-state row, and
 * all other records become product rows. Attaching a progress row asks ActivityManageProduct for
 * the next page, and attaching a product row loads its image with Fresco. Header content and
 * layout come from static state on AppConfig and ActivityManageProduct. DeleteProductTask posts a
 * delete request and shows the server's message.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageProduct;

public class ProductManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder. The header is
     * chosen by position, and the other three by the record's id.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_LOADMORE = 2;
    private static final int TYPE_NO_ITEM = 3;

    /**
     * Index 0 of this list belongs to adapter position 1, because the header takes position 0.
     */
    public List<SalesRecord> items;
    public Context context;
    /**
     * Rebuilt on every header bind with exactly three labels: all, on and off.
     */
    public ArrayList<String> filterLabels = new ArrayList<String>();
    public ArrayList<String> filterValues = new ArrayList<String>();
    public ActivityManageProduct manageActivity;

    public ProductManagementAdapter(List<SalesRecord> items , Context context , ActivityManageProduct manageActivity) {
        this.items = items;
        this.context = context;
        this.manageActivity = manageActivity;

        // Fresco must be set up before any SimpleDraweeView row is inflated, so it is done here,
        // on each adapter construction.
        Fresco.initialize(context);
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }
    /**
     * Reads items[position - 1], so it may only be called with position 1 or higher. Position 0
     * would index -1 and throw.
     */
    public boolean isNoItemPosition(int position){
        if(items.get(position - 1).id.equals("no_item")){
            AppLog.debug("no_item" , "TRUE");
            return  true;
        }else{
            return  false;
        }
    }
    /**
     * Same offset rule as isNoItemPosition: callers must skip the header position first.
     */
    public boolean isLoadMorePosition(int position){
        if(items.get(position - 1).id.equals("load_more")){
            AppLog.debug("LOADMORE" , "TRUE");
            return  true;
        }else{
            return  false;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductHeaderHolder) {

            //文字：全部
            filterLabels.clear();
            filterLabels.add(manageActivity.getResources().getString(R.string.all));
            //文字：上架
            filterLabels.add(manageActivity.getResources().getString(R.string.on));
            //文字：下架
            filterLabels.add(manageActivity.getResources().getString(R.string.off));

            final ProductHeaderHolder productHeaderHolder = (ProductHeaderHolder) holder;
            // These labels are static values on AppConfig, so the header reflects whatever
            // selection was stored there last.
            productHeaderHolder.classificationText.setText(AppConfig.selectedMainCategory);
            productHeaderHolder.smallerClassificationText.setText(AppConfig.subCategoryTitle);
            productHeaderHolder.typeText.setText(AppConfig.sortTitle);

            if(ActivityManageProduct.searchKeyword.isEmpty()){
                productHeaderHolder.searchField.setHint(manageActivity.getResources().getString(R.string.product_managment_search));
            }else {
                productHeaderHolder.searchField.setText(ActivityManageProduct.searchKeyword);
            }


            // The text is set to the keyword in every case. With an empty keyword the field stays
            // empty, so the hint set above is what shows.
            productHeaderHolder.searchField.setText(ActivityManageProduct.searchKeyword);
            // Listeners receive this adapter, and some also the header holder, so they can read
            // the header's views and the shared state.
            productHeaderHolder.pluginLayout.setOnClickListener(new ClassificationClickListener(this, holder));
            productHeaderHolder.classificationLayout.setOnClickListener(new ShowCategoryDialogListener(this, holder));
            productHeaderHolder.smallerClassificationLayout.setOnClickListener(new CategoryDialogListener(this));
            productHeaderHolder.typeLayout.setOnClickListener(new SelectionDialogListener(this));
            productHeaderHolder.search_button.setOnClickListener(new ManageProductClickListener(this , holder));
            productHeaderHolder.addNewProductText.setOnClickListener(new CreateProductClickListener(this));


        } else if (holder instanceof ProductItemHolder) {
            ProductItemHolder productItemHolder = (ProductItemHolder) holder;

            // The record's id is shown as the row title. Its category string is used as the
            // tax-inclusive price, and its stock string as the cost.
            String item_price = items.get(position - 1).id;
            String item_taxprice = items.get(position - 1).category;       //  含稅
            String item_purchase_price = items.get(position - 1).stock;   //  成本
            String str_sprice = PriceFormatter.format(item_taxprice);           //  含稅
            String str_oprice = PriceFormatter.format(item_purchase_price);     //  成本

            productItemHolder.titleText.setText(item_price);
            // Both strings must be plain integers, or Integer.valueOf throws NumberFormatException
            // during binding.
            int i_sprice = Integer.valueOf(item_taxprice);
            int i_oprice = Integer.valueOf(item_purchase_price);    //  成本


            // In bid mode the row shows the start-price label plus the tax-inclusive price, hides
            // the status, and leaves the switch as the recycled holder had it.
            if(ActivityManageProduct.isBidFlag){

                productItemHolder.priceText.setText(manageActivity.getResources().getString(R.string.edit_bidding_start_price) + str_sprice );
                productItemHolder.statusText.setVisibility(View.GONE);
            }else {


            // The status is hidden in normal mode as well, though its text and colour are still
            // set below.
            productItemHolder.statusText.setVisibility(View.GONE);

            // The cost is shown only when it is nonzero and below the tax-inclusive price.
            // Tax-inclusive 1200 with cost 1000 shows 1000. Cost 0 or cost 1500 shows 1200.
            if(i_sprice > i_oprice && i_oprice != 0){
                productItemHolder.priceText.setText(str_oprice);
            }else{
                productItemHolder.priceText.setText(str_sprice);

            }



            // A title of "1" marks a product as not listed, with gray status and the switch off.
            // Any other title counts as listed, with red status and the switch on.
            if (items.get(position - 1).title.equals("1")) {
                productItemHolder.statusText.setText(context.getResources().getString(R.string.product_managment_not_add_already));
                productItemHolder.statusText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                productItemHolder.uploadSwitch.setText(context.getResources().getString(R.string.product_managment_not_add_already));
                productItemHolder.uploadSwitch.setChecked(false);
            } else {
                productItemHolder.statusText.setText(context.getResources().getString(R.string.product_managment_add_already));
                productItemHolder.statusText.setTextColor(context.getResources().getColor(R.color.red_text));
                productItemHolder.uploadSwitch.setText(context.getResources().getString(R.string.product_managment_add_already));
                productItemHolder.uploadSwitch.setChecked(true);
            }
            }
            //文字：刪除
            productItemHolder.deleteButton.setOnClickListener(new ManagedProductDeleteListener(this, position, holder));
            //文字：編輯
            productItemHolder.createButton.setOnClickListener(new EditProductListener(this, position));


        } else if (holder instanceof ProgressHolder) {
            ProgressHolder progressHolder = (ProgressHolder) holder;
            // The loading row's progress bar is explicitly set to determinate on every bind.
            progressHolder.progressBar.setIndeterminate(false);
        }
    }

    /**
     * The header layout is chosen from isBidFlag when the holder is created, so a header created
     * earlier keeps its layout after the flag changes. Only the four types from getItemViewType
     * reach here, so null is not returned for them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {

            if(ActivityManageProduct.isBidFlag){
                AppLog.debug( "product_bidding_type" , "product_bidding_type");
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_product_bid, parent, false);
                holder = new ProductHeaderHolder(row);
            }else {

                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_product, parent, false);
                holder = new ProductHeaderHolder(row);
            }
        } else if (viewType == TYPE_PRODUCT) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_managment, parent, false);
            holder = new ProductItemHolder(row);
        } else if (viewType == TYPE_LOADMORE) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            holder = new ProgressHolder(row);
        } else if (viewType == TYPE_NO_ITEM) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_item, parent, false);
            holder = new NoItemHolder(row);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // Each time the load-more row becomes attached, another page is requested from the
        // activity.
        if (holder instanceof ProgressHolder) {
            this.manageActivity.loadNextPage();
        }

        if (holder instanceof ProductItemHolder) {
            ProductItemHolder productItemHolder = (ProductItemHolder) holder;

            // The image URI is taken from the record's name field, at the holder's current adapter
            // position minus one for the header.
            Uri uri = Uri.parse(items.get(productItemHolder.getAdapterPosition() - 1).name);
            productItemHolder.image.invalidate();
            productItemHolder.image.setImageURI(uri);

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductItemHolder) {
        }
    }

    /**
     * Item Count
     *
     * @return ProductList Size +1 ---> HeaderHolder
     */
    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still yields a count of 1.
        return items.size() + 1;
    }

    /**
     * The header check comes first, so items is never read at index -1. load_more is tested before
     * no_item.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else if (items.get(position - 1).id.equals("load_more")) {
            return TYPE_LOADMORE;
        } else if (items.get(position - 1).id.equals("no_item")) {
            return TYPE_NO_ITEM;
        } else {
            return TYPE_PRODUCT;
        }
    }

    /**
     * header Type
     */
    public static class ProductHeaderHolder extends RecyclerView.ViewHolder {
        // classification: 商品主分類
        // smaller classification: 商品次分類
        // type:商品型態
        public LinearLayout classificationLayout, smallerClassificationLayout, typeLayout, lineOne, pluginLayout;
        public TextView classificationText, smallerClassificationText, typeText ,pluginText;
        public EditText searchField;
        public ImageView search_button;
        public TextView addNewProductText;

        public ProductHeaderHolder(View itemView) {
            super(itemView);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.product_managment_type_linearlayout);
            smallerClassificationLayout = (LinearLayout) itemView.findViewById(R.id.product_managment_smaller_classification_linearlayout);
            classificationLayout = (LinearLayout) itemView.findViewById(R.id.product_managment_classification_linearlayout);
            lineOne = (LinearLayout) itemView.findViewById(R.id.line_one);
            pluginLayout = (LinearLayout) itemView.findViewById(R.id.product_managment_plugin_linearlayout);


            classificationText = (TextView) itemView.findViewById(R.id.product_managment_classification);
            smallerClassificationText = (TextView) itemView.findViewById(R.id.product_managment_smaller_classification);
            typeText = (TextView) itemView.findViewById(R.id.product_managment_type);
            addNewProductText = (TextView) itemView.findViewById(R.id.add_new_product);
            pluginText = (TextView) itemView.findViewById(R.id.product_managment_plugin) ;
            searchField = (EditText) itemView.findViewById(R.id.search);
            search_button = (ImageView) itemView.findViewById(com.facebook.R.id.search_button);


            // Creating a header holder also writes ActivityManageProduct.isBidOnly to match
            // isBidFlag. Bid mode hides the first line and the type selector and lets the add-new
            // text fill the row. Normal mode gives that text zero width and weight 1 to share the
            // row.
            if(ActivityManageProduct.isBidFlag){
                ActivityManageProduct.isBidOnly = true;
                lineOne.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                addNewProductText.setLayoutParams(llp1);
            }else{
                ActivityManageProduct.isBidOnly = false;
                lineOne.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f);
                addNewProductText.setLayoutParams(llp2);
            }
        }
    }

    /**
     * Product Type
     */
    public static class ProductItemHolder extends RecyclerView.ViewHolder {
        /**
         * Drawee view, so setImageURI hands loading to Fresco.
         */
        public SimpleDraweeView image; // 商品圖片
        public TextView titleText; // 商品編號
        public TextView statusText; // 上架狀況
        public TextView priceText; // 售價+稅金
        public TextView deleteButton; // 刪除
        public TextView createButton;
        public Switch uploadSwitch; // 上架狀態

        public ProductItemHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image_1);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            statusText = (TextView) itemView.findViewById(R.id.item_status);
            priceText = (TextView) itemView.findViewById(R.id.item_taxprice);
            deleteButton = (TextView) itemView.findViewById(R.id.product_managment_delete);
            createButton = (TextView) itemView.findViewById(R.id.product_managment_create);
            uploadSwitch = (Switch) itemView.findViewById(R.id.upload_product_whether_state);
        }
    }

    /**
     * loading
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    public static class NoItemHolder extends RecyclerView.ViewHolder {
        public TextView noItemText;

        public NoItemHolder(View itemView) {
            super(itemView);
            noItemText = (TextView) itemView.findViewById(R.id.product_management_no_item);
        }
    }


    /**
     * Deletes one product on the server. onPreExecute, which runs first on the UI thread, creates
     * the progress dialog that both result paths later dismiss. doInBackground needs at least one
     * argument, list[0], as the item id. It always returns null, and onPostExecute does nothing.
     */
    class DeleteProductTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public AlertDialog.Builder alertDialog;

        @Override
        public String doInBackground(String... list) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by the item-management path from
                // resources. The form carries token, type "delete" and item_id.
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(AppConfig.LOCAL + context.getResources().getString(R.string.api_app_itemmanagement));
                List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                params.add(new BasicNameValuePair("token", AppConfig.token));
                params.add(new BasicNameValuePair("type", "delete"));
                params.add(new BasicNameValuePair("item_id", list[0]));


                httpPost.setEntity(new UrlEncodedFormEntity((params), HTTP.UTF_8));
                HttpResponse execute = httpClient.execute(httpPost);

                String response = EntityUtils.toString(execute.getEntity(), "UTF-8");

                AppLog.debug("DeleteApi", response);

                final JSONObject json = new JSONObject(response);

                // Dialogs must be touched on the UI thread, so the result is posted there from the
                // background thread.
                manageActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The progress dialog is dismissed before the message is read. If
                            // "message" is missing, only the stack trace is printed and no alert
                            // is shown.
                            progressDialog.dismiss();

                            alertDialog = new AlertDialog.Builder(context);
                            alertDialog
                                    .setMessage(json.getString("message").toString())
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure, including a response that is not JSON, is logged, the progress
                // dialog is dismissed and an error alert is shown.
                AppLog.error("InputStream", e.getLocalizedMessage());
                // Any failure, including a response that is not JSON, is logged, the progress
                // dialog is dismissed and an error alert is shown.
                manageActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setMessage(context.getResources().getString(R.string.error)).show();
                    }
                });
            } finally {
                // Runs on both the success and failure paths, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // Created before doInBackground starts, so the background runnables always find it
            // set.
            progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.loading_text), true);
            alertDialog = new AlertDialog.Builder(context);
        }

        @Override
        public void onPostExecute(String s) {


        }


    }
}
