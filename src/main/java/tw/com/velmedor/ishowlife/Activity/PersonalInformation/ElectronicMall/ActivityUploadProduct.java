/*
 * Runs the first step of creating or editing a shop product. The user fills nine image slots,
 * enters a name, description, price and optional special price, and picks a category, sub-category
 * and listing status before moving on. On creation a chain of background tasks runs in order: the
 * category fetch starts the item-detail fetch, and that fetch either starts one image download per
 * listed image or builds the three-column image grid at once. Form values are copied into public
 * static fields, and category lists live in static AppConfig collections that the picker dialogs
 * read. When the second step returns RESULT_OK, this screen also finishes with RESULT_OK.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;
import com.jph.takephoto.model.TImage;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.global.ItemSpacingDecoration;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.RecyclerItemClickListener;
import app.global.TakePhotoHelper;
import app.global.AppConfig;
import app.listeners.product.ProductDataParser;
import app.listeners.product.UploadProductAddedToggleListener;
import app.listeners.product.UploadProductCategoryListener;
import app.listeners.product.UploadProductDismissListener;
import app.listeners.product.UploadProductGalleryListener;
import app.listeners.product.UploadProductImageClickListener;
import app.listeners.product.UploadProductOptionListener;
import app.listeners.product.UploadProductSubCategoryListener;
import app.shop.ui.BitmapHolder;
import app.shop.ui.CategoryItem;
import app.shop.ui.ImageListAdapter;
import app.shop.ui.NameValue;
import app.shop.ui.SpecCount;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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

/**
 * Serves as the ImageListAdapter callback and as the one click listener for every form row; the
 * TakePhotoActivity base class delivers camera and gallery results through takeSuccess, takeFail
 * and takeCancel.
 */
public class ActivityUploadProduct extends com.jph.takephoto.app.TakePhotoActivity implements ImageListAdapter.ImageCallback,View.OnClickListener{

    public RecyclerView imageRecyclerView;
    public TextView nextStepButton,productNameView,productDescView,classificationView,classificationSmallerView,whetherAddedView,priceView,currencyView,specialPriceView;
    public LinearLayout classificationLayout,classificationSmallerLayout,whetherAddedLayout,currencyLayout;
    public ArrayList<String> whetherAddedOptions=new ArrayList<>();
    /**
     * Holds nine slots, where a null bitmap marks an empty slot. Slots are only replaced in place
     * (by set, or by remove then add at the same index), so the list keeps nine entries and slot
     * positions stay stable.
     */
    public ArrayList<BitmapHolder> imageItems;
    public Switch whetherStateSwitch;
    public TakePhotoHelper photoHelper;

    //Cache Data
    public static String productName,productDesc,price,specialPrice,addedStatus,categoryId,selectedIndex="0",itemId;
    /**
     * Rebuilt on each Next Step tap from the non-empty slots, in slot order.
     */
    public static ArrayList<Bitmap> selectedBitmaps;
    /**
     * The whole item-detail response, assigned on the background thread of FetchItemDetailTask.
     */
    public static JSONObject itemDetail;
    public static ArrayList<SpecCount> specCounts = new ArrayList<>();

    //Image Loading
    public static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA};
    public ImageListAdapter imageAdapter;
    private RecyclerItemClickListener imageClickListener;
    public Bitmap loadedBitmap;
    /**
     * The slot that the next camera or gallery image replaces; this class itself only initialises
     * it to 0.
     */
    public int selectedPosition=0;

    //Not Used
    public static String dummyText1,dummyText2,dummyText3,dummyText4;
    public ArrayList<String> imageUrls=new ArrayList<>();

    /**
     * Static accessor that returns the switch of the instance passed in.
     */
    public static Switch getWhetherStateSwitch(ActivityUploadProduct product) {
        return product.whetherStateSwitch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug("ActivityUploadProduct","onCreate");
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_upload_product, null);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        setContentView(contentView);
        // The shared foreground flag is true while this screen is visible; onPause clears it and
        // onResume sets it again.
        AppConfig.inForeground =true;
        photoHelper = TakePhotoHelper.forView(contentView);

        selectedBitmaps = new ArrayList<>();
        // Index 0 is the "added" text and index 1 the "unadded" text; refreshViews looks up this
        // list by selectedIndex.
        whetherAddedOptions.add(getResources().getString(R.string.upload_product_whether_added));
        whetherAddedOptions.add(getResources().getString(R.string.upload_product_whether_unadded));
        addedStatus="1";

        Intent intent=getIntent();
        // The item_id extra is sent as-is in the detail request, so it is null there when the
        // extra is absent.
        itemId=intent.getStringExtra("item_id");

        // init must run before setListeners, because setListeners uses the views that init looks
        // up.
        init();
        setListeners();

        selectedBitmaps = new ArrayList<>();
        // These AppConfig lists are static and appended to when the sub-category picker opens,
        // so they are emptied for each new screen.
        AppConfig.subCategories.clear();
        AppConfig.subCategoryNames.clear();
        // Starts the category → detail → images/grid chain. The adapter is only created at the end
        // of that chain, so imageAdapter stays null until then. The empty slots below are added
        // right after this call; that is enough because the task's results reach the main thread
        // only after onCreate returns.
        new FetchCategoriesTask().execute();
        imageItems = new ArrayList<>();
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
        imageItems.add(new BitmapHolder(null));
    }

    /**
     * Takes a View so it can be bound as a click handler; it closes the screen without setting a
     * result.
     */
    public void Back(View view){
     finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground =false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher badge count through ShortcutBadger each time the screen resumes.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground =true;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with PriceFormatter before it is attached.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_step:
                AlertDialog.Builder dialog;
                // Example: if slots 0 and 3 hold bitmaps, the list becomes [slot 0, slot 3].
                selectedBitmaps= new ArrayList<>();
                for ( int i=0;i<imageItems.size();i++){
                    if(imageItems.get(i).bitmap!=null){
                        selectedBitmaps.add(imageItems.get(i).bitmap);
                    }
                }
                AppLog.debug("ImageBitmap",""+selectedBitmaps.size());
                // The field values are stored in the statics before validation, so they are kept
                // even when the dialog below rejects the form.
                productName = productNameView.getText().toString();
                productDesc = productDescView.getText().toString();
                price = priceView.getText().toString();
                // An empty special price is stored as "0", and refreshViews treats "0" as no
                // special price.
                specialPrice = specialPriceView.getText().toString().equals(null) || specialPriceView.getText().toString().isEmpty() ?"0":specialPriceView.getText().toString();

                // Name, description, price, a chosen categoryId and at least one image are
                // required; the special price is not.
                if (!productNameView.getText().toString().equals(null) && !productNameView.getText().toString().isEmpty()  &&
                        !productDescView.getText().toString().equals(null) && !productDescView.getText().toString().isEmpty() &&
                        !priceView.getText().toString().equals(null) && !priceView.getText().toString().isEmpty() &&
                        categoryId != null && !categoryId.toString().isEmpty() &&
                        selectedBitmaps.size()!=0 ){
                    // Request code 2 is matched in onActivityResult, which finishes this screen
                    // when the second step returns OK.
                    startActivityForResult(new Intent(ActivityUploadProduct.this, ActivityUploadProductSecond.class),2);
                }else{
                    dialog = new AlertDialog.Builder(ActivityUploadProduct.this)
                            .setMessage(getResources().getString(R.string.not_finish));
                    dialog.show();
                }

                break;
            case R.id.upload_product_classification_linearlayout:
                // Lists the top-level names from AppConfig.categoryNames, and
                // UploadProductCategoryListener handles the choice; if the category fetch produced
                // nothing, the dialog has no items.
                dialog = new AlertDialog.Builder(ActivityUploadProduct.this)
                        .setItems(AppConfig.categoryNames.toArray(new String[AppConfig.categoryNames.size()]), new UploadProductCategoryListener(this));
                dialog.show();
                break;
            case R.id.upload_product_classification_smaller_linearlayout:
                // Emptied before the rebuild, so tapping the row again does not duplicate entries.
                AppConfig.subCategories.clear();
                AppConfig.subCategoryNames.clear();
                for (int i=0;i<AppConfig.categories.size();i++){
                    // Finds the category whose display value equals the text shown in
                    // classificationView and takes its key as categoryId. It then collects every
                    // cat_sort entry whose cat_subcat_id equals that key. Example: for key "5",
                    // each cat_sort entry with cat_subcat_id "5" adds a CategoryItem and its
                    // cat_desc. If no category matches, categoryId is unchanged and the list stays
                    // empty.
                    if (classificationView.getText().equals(AppConfig.categories.get(i).value) ){
                        categoryId=AppConfig.categories.get(i).key;
                        AppLog.debug("item_cat_id",categoryId);
                        try {
                            for(int j=0;j<AppConfig.categoryJson.getJSONArray("cat_sort").length();j++){
                                if(AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_subcat_id").equals(AppConfig.categories.get(i).key)){
                                    AppConfig.subCategories.add(new CategoryItem(AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_id"),AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_desc"),AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_subcat_id")));
                                    AppConfig.subCategoryNames.add(AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_desc"));
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error ends the scan for that category, and the entries added
                            // before it are kept.
                            e.printStackTrace();
                        }
                    }
                }
                dialog = new AlertDialog.Builder(ActivityUploadProduct.this)
                        .setItems(AppConfig.subCategoryNames.toArray(new String[AppConfig.subCategoryNames.size()]), new UploadProductSubCategoryListener(this));
                dialog.show();
                break;
            case R.id.upload_product_whether_added_linearlayout:
                // Offers the two status texts; UploadProductOptionListener handles the choice.
                dialog = new AlertDialog.Builder(ActivityUploadProduct.this)
                        .setItems(whetherAddedOptions.toArray(new String[whetherAddedOptions.size()]), new UploadProductOptionListener(this));
                dialog.show();
                break;
            // The currency row is registered in setListeners but reaches this default case, so
            // tapping it does nothing here.
            default: break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            // Request code 0 carries a bitmap in the "data" extra, and that bitmap replaces the
            // slot at selectedPosition. The "Position" extra only feeds the toast and defaults to
            // 0. The toast reports failure only when data is null.
            if(requestCode==0){
                AppLog.debug("data",""+data);
                int returnValue=-1;
                if(data!=null){
                    returnValue=data.getIntExtra("Position",0);
                    Bitmap bitmap=(Bitmap)data.getExtras().get("data");
                    imageItems.remove(selectedPosition);
                    imageItems.add(selectedPosition,new BitmapHolder(bitmap));
                    // Needs imageAdapter, which exists only after initRecyclerView has run.
                    imageAdapter.notifyDataSetChanged();

                }
                Toast.makeText(this, returnValue!=-1?"Handled the result successfully at position " + returnValue:"Failed to get data from intent", Toast.LENGTH_SHORT).show();
            }else if (requestCode==2){
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    public void init(){
        imageRecyclerView = (RecyclerView) findViewById(R.id.image_recyclerview);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        // The spacing decoration is added only here, so later initRecyclerView calls do not stack
        // extra spacing.
        imageRecyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));

        nextStepButton = (TextView)findViewById(R.id.next_step);

        productNameView = (TextView)findViewById(R.id.product_name);
        productDescView = (TextView)findViewById(R.id.product_desc);
        classificationView = (TextView)findViewById(R.id.upload_product_classification);
        classificationSmallerView = (TextView)findViewById(R.id.upload_product_classification_smaller);
        whetherAddedView = (TextView)findViewById(R.id.upload_product_whether_added);
        currencyView = (TextView)findViewById(R.id.upload_product_currency);
        priceView = (TextView)findViewById(R.id.upload_product_price);
        specialPriceView = (TextView)findViewById(R.id.upload_product_special_price);
        classificationLayout = (LinearLayout)findViewById(R.id.upload_product_classification_linearlayout);
        classificationSmallerLayout = (LinearLayout)findViewById(R.id.upload_product_classification_smaller_linearlayout);
        whetherAddedLayout = (LinearLayout)findViewById(R.id.upload_product_whether_added_linearlayout);
        currencyLayout = (LinearLayout)findViewById(R.id.upload_product_currency_linearlayout);
        whetherStateSwitch = (Switch)findViewById(R.id.upload_product_whether_state);
        // Because this listener is attached here, the setChecked call in refreshViews also
        // triggers it whenever the checked state changes.
        whetherStateSwitch.setOnCheckedChangeListener(new UploadProductAddedToggleListener(this));
    }

    public void setListeners(){
        nextStepButton.setOnClickListener(this);
        classificationLayout.setOnClickListener(this);
        classificationSmallerLayout.setOnClickListener(this);
        whetherAddedLayout.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
    }

    /**
     * Only the first image of the result is loaded, so a multi-image result fills a single slot.
     */
    public final void handleTakenImages(ArrayList<TImage> images){
        AppLog.debug("Position",""+images.size());
        new LoadPhotoTask().execute(images.get(0).getOriginalPath());
    }

    @Override
    public void takeSuccess(com.jph.takephoto.model.TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // Hands the TakePhoto result to handleTakenImages, which loads the first image off the
        // main thread.
        handleTakenImages(images);
    }

    @Override
    public void takeFail(com.jph.takephoto.model.TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Posts the user's language to the category endpoint and parses the top-level categories; the
     * result is applied to the AppConfig lists in onPostExecute.
     */
    private class FetchCategoriesTask  extends AsyncTask<String,Void,String>{
        private ArrayList<NameValue> loadedCategories;
        private ArrayList<String> loadedNames;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost;
            try {
                // Endpoint is the AppConfig.LOCAL base plus the path held in a string resource.
                httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pdscat));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);

                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang ));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                HttpResponse response = httpclient.execute(httppost);
                String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                AppLog.debug("ChatListApi",responseString);

                AppConfig.categoryJson=new JSONObject(responseString);
                // The lists are built here and swapped in on the main thread in onPostExecute.
                ArrayList<NameValue> cats=new ArrayList<>();
                ArrayList<String> names=new ArrayList<>();
                // Top-level categories come from "cat"; the full JSON is kept in
                // AppConfig.categoryJson for the later sub-category lookup in "cat_sort".
                for (int i=0;i<AppConfig.categoryJson.getJSONArray("cat").length();i++){
                    cats.add(new NameValue(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_id"),AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc")));
                    names.add(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                }
                loadedCategories=cats;
                loadedNames=names;
            }catch (Exception e){
                // Failures are only logged; the category lists are replaced only after a
                // successful parse, so on failure they keep their previous contents.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The lists are null when the request or parse failed.
            if (loadedCategories!=null){
                AppConfig.categories.clear();
                AppConfig.categoryNames.clear();
                AppConfig.categories.addAll(loadedCategories);
                AppConfig.categoryNames.addAll(loadedNames);
            }
            // The detail fetch always starts next, even if this fetch failed, so it runs only
            // after the category lists are in place.
            new FetchItemDetailTask().execute();

        }
    }

    /**
     * Loads the existing item; ProductDataParser receives this task, and the activity field gives
     * it a way back to the screen.
     */
    public class FetchItemDetailTask extends AsyncTask<String,Void,String>{
        public final ActivityUploadProduct activity = ActivityUploadProduct.this;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // An indeterminate progress dialog covers the request and is dismissed in
            // onPostExecute.
            progressDialog=ProgressDialog.show(ActivityUploadProduct.this,null,getResources().getString(R.string.loading_text),true);
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost;

            try {
                httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pdscreate));
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);

                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token ));
                // Type "list" together with item_id asks the create endpoint for the item's
                // current data.
                nameValuePairs.add(new BasicNameValuePair("type", "list" ));
                nameValuePairs.add(new BasicNameValuePair("item_id", itemId ));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                HttpResponse response = httpclient.execute(httppost);
                String responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                AppLog.debug("PdsListApi",responseString);

                itemDetail=new JSONObject(responseString);
                // Compares against the string "true"; a missing status key throws, and the catch
                // below logs it.
                if (itemDetail.getString("status").equals("true")){

                    // The parser is queued on the main thread before doInBackground returns, so it
                    // runs ahead of onPostExecute. Anything it changes is therefore in place when
                    // onPostExecute reads imageUrls and calls refreshViews.
                    runOnUiThread(new ProductDataParser(this));
                }
            }catch (Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
            // With image URLs, one download task starts per item_img entry, and index i serves as
            // both the URL index and the target slot. Each finished download rebuilds the grid, so
            // three images mean three rebuilds. Without URLs, the grid is built at once with empty
            // slots.
            if(imageUrls.size()>0){
                try {
                    JSONArray itemImages = itemDetail.getJSONObject("item").getJSONArray("item_img");
                    for(int i=0;i<itemImages.length();i++){
                        new DownloadImageTask().execute(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                initRecyclerView();
            }
            // Fills the form fields from the static values, which the parser may have updated.
            refreshViews();
        }


    }

    /**
     * Downloads one image by index into the slot with the same index.
     */
    public class DownloadImageTask extends AsyncTask<Integer,Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Integer... pos) {
            AppLog.debug("ActivityUploadProduct","MyAsync");
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(imageUrls.get(pos[0]));
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                bitmap = BitmapFactory.decodeStream(input);
                input.close();

                // On an IOException the slot keeps its previous holder and null is returned, but
                // onPostExecute still rebuilds the grid.
                imageItems.set(pos[0],new BitmapHolder(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            initRecyclerView();
        }
    }

    /**
     * Copies the static form values back into the views.
     */
    public void refreshViews(){
        productNameView.setText(productName);
        productDescView.setText(productDesc);
        productDescView.setText(productDesc);
        // selectedIndex "0" shows the "added" text and checks the switch, while "1" shows
        // "unadded" and leaves the switch unchecked. A value other than 0 or 1 makes the list
        // lookup throw.
        whetherAddedView.setText(whetherAddedOptions.get(Integer.valueOf(selectedIndex)));
        priceView.setText(price);
        // A null or "0" special price leaves the field as it is.
        if (specialPrice!=null){
            if(!specialPrice.equals("0")){
                specialPriceView.setText(specialPrice);
            }
        }

        whetherStateSwitch.setText(whetherAddedOptions.get(Integer.valueOf(selectedIndex)));
        whetherStateSwitch.setChecked(selectedIndex.equals("0")?true:false);
    }

    /**
     * Creates a new adapter over the same imageItems list on each call. The touch listener is
     * guarded by a null check, so repeated calls add it only once.
     */
    public void initRecyclerView(){
        AppLog.debug("ImageBitmap",""+selectedBitmaps.size());
            imageRecyclerView.setHasFixedSize(true);
            imageRecyclerView.setNestedScrollingEnabled(false);

            // Three columns lay the nine slots out as a 3×3 grid.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            imageRecyclerView.setLayoutManager(layoutManager);
            imageAdapter=new ImageListAdapter(imageItems, this);
            imageRecyclerView.setAdapter(imageAdapter);
        if (imageClickListener == null) {
            imageClickListener = new RecyclerItemClickListener(this, new UploadProductImageClickListener(this));
            imageRecyclerView.addOnItemTouchListener(imageClickListener);
        }
    }

    /**
     * The positive button goes to UploadProductGalleryListener and the negative button to
     * UploadProductDismissListener.
     */
    public void showConfirmDialog(){
        new AlertDialog.Builder(this)
                .setMessage("")
                .setPositiveButton("ok", new UploadProductGalleryListener(this))
                .setNegativeButton("cancle",new UploadProductDismissListener(this))
                .show();
    }

    /**
     * Loads a picked file through Glide, requesting a 900×900 target size; the blocking get() call
     * is why this runs in the background.
     */
    private class LoadPhotoTask extends AsyncTask<String,Void,String> {

        @Override
        public String doInBackground(String... strings) {
            // Cleared first, so a failed load cannot reuse the previous photo.
            loadedBitmap = null;
            try{
                loadedBitmap = (Bitmap) Glide
                        .with(ActivityUploadProduct.this)
                        .load(new File(strings[0]))
                        .asBitmap()
                        .into(900, 900)
                        .get();

            }catch (Exception e){
                // On failure loadedBitmap stays null, and onPostExecute reports the failure
                // without changing the slot.
                AppLog.error("InputStream", e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            AppLog.debug("POSITION",""+selectedPosition);
            if (loadedBitmap == null) {
                Toast.makeText(ActivityUploadProduct.this, "Failed to load the image", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i =0;i<imageItems.size();i++){
                AppLog.debug(" i ",""+imageItems.get(i).bitmap);
            }
            // Replaces only the slot at selectedPosition and redraws just that item.
            imageItems.set(selectedPosition,new BitmapHolder(loadedBitmap));
            imageAdapter.notifyItemChanged(selectedPosition);
        }
    }
}
