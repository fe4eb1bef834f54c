/*
 * Runs the first step of creating a product: the user fills in name, description, price, special
 * price, category and a grid of nine photo slots, then opens ActivityCreateProductSecond. Photos
 * arrive through the TakePhoto base class, where takeSuccess calls loadImage, whose LoadImageTask
 * decodes the file in the background and stores it in the slot at currentPosition. onCreate must
 * call init before setListeners and setupImageList, because those use the views init looks up. It
 * also starts LoadCategoryTask, which fetches categories over HTTP and replaces AppConfig's shared
 * category lists. Pressing next step copies the form into public static fields and the filled
 * slots into selectedBitmaps, and a RESULT_OK from the second screen finishes this one.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.product.CreateProductAddedToggleListener;
import app.listeners.product.CreateProductImageClickListener;
import app.listeners.product.CreateProductDismissListener;
import app.listeners.product.CreateProductGalleryListener;
import app.listeners.product.CreateProductCategoryListener;
import app.listeners.product.CreateProductSubCategoryListener;
import app.listeners.product.CreateProductOptionListener;
import app.shop.ui.NameValue;
import app.shop.ui.BitmapHolder;
import app.shop.ui.ImageListAdapter;
import app.global.RecyclerItemClickListener;
import app.global.AppConfig;
import app.global.ItemSpacingDecoration;
import app.global.PriceFormatter;
import app.global.AppLog;
import app.global.TakePhotoHelper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityCreateProduct extends com.jph.takephoto.app.TakePhotoActivity implements ImageListAdapter.ImageCallback, View.OnClickListener {

    /**
     * Backing list of the photo grid. onCreate fills it with nine holders whose bitmap is null.
     * After that, slots are only replaced, never added or dropped, so the size stays nine.
     */
    public ArrayList<BitmapHolder> imageHolders = new ArrayList<BitmapHolder>();
    public ImageListAdapter imageAdapter;
    public RecyclerView imageRecyclerView;
    /**
     * Index of the grid slot that the next loaded or returned photo replaces. It is read by
     * LoadImageTask.onPostExecute and by request 0 in onActivityResult.
     */
    public int currentPosition = 0;
    public TextView nextStepButton;
    public TextView nameText, descText;
    public TextView classificationText, classificationSmallerText, whetherAddedText, currencyText, priceText, specialPriceText;
    public LinearLayout classificationLayout, classificationSmallerLayout, whetherAddedLayout, currencyLayout;
    public Switch stateSwitch;
    /**
     * Static, so these values outlive this instance. Each next-step press overwrites them.
     */
    public static String productName, productDesc, price, specialPrice;
    /**
     * Items of the listing-state dialog. onCreate appends them in this order: the added label,
     * then the unadded label.
     */
    public ArrayList<String> whetherAddedOptions = new ArrayList<String>();
    /**
     * Only defaultPrice has an initializer. category stays null until a category is picked, and
     * onCreate sets it back to null.
     */
    public static String category, defaultPrice = "0";
    public static String addedState, selectedIndex = "0";

    /**
     * Written by LoadImageTask on a worker thread and read in its onPostExecute on the main
     * thread.
     */
    public Bitmap pendingBitmap;
    /**
     * Rebuilt on each next-step press from the non-null grid bitmaps, in slot order.
     */
    public static ArrayList<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();

    public static String[] requiredPermissions = {Manifest.permission.CAMERA};

    public TakePhotoHelper takePhotoHelper;

    public void Back(View v) {
        finish();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(com.jph.takephoto.model.TResult result) {
        super.takeSuccess(result);
        // All chosen images go to loadImage, but only the first of them is used.
        loadImage(result.getImages());
    }

    @Override
    public void takeFail(com.jph.takephoto.model.TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every resource and configuration lookup of this activity goes through the context
        // returned by PriceFormatter.wrapContext.
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    /* TakePhoto part */
    public final void loadImage(ArrayList<TImage> images){

        AppLog.debug("Position", ""+images.size());
        new LoadImageTask().execute(images.get(0).getOriginalPath());
    }

    /**
     * Looks up the form views into fields. setListeners and setupImageList read those fields, so
     * this must run before them.
     */
    public void init(){
    	
    	imageRecyclerView = (RecyclerView) findViewById(R.id.image_recyclerview);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        imageRecyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));

        nextStepButton = (TextView) findViewById(R.id.next_step);
        
        nameText = (TextView) findViewById(R.id.product_name);
        descText = (TextView) findViewById(R.id.product_desc);
        classificationText = (TextView) findViewById(R.id.upload_product_classification);
        classificationSmallerText = (TextView) findViewById(R.id.upload_product_classification_smaller);
        whetherAddedText = (TextView) findViewById(R.id.upload_product_whether_added);
        currencyText = (TextView) findViewById(R.id.upload_product_currency);
        priceText = (TextView) findViewById(R.id.upload_product_price);
        specialPriceText = (TextView) findViewById(R.id.upload_product_special_price);

        classificationLayout = (LinearLayout) findViewById(R.id.upload_product_classification_linearlayout);
        classificationSmallerLayout = (LinearLayout) findViewById(R.id.upload_product_classification_smaller_linearlayout);
        whetherAddedLayout = (LinearLayout) findViewById(R.id.upload_product_whether_added_linearlayout);
        currencyLayout = (LinearLayout) findViewById(R.id.upload_product_currency_linearlayout);
        
        
        //If Vietnam
        if (AppConfig.COUNTRY.equals("vn")) {
            currencyText.setHint(R.string.upload_product_currency_vn);
        }

        stateSwitch = (Switch) findViewById(R.id.upload_product_whether_state);
        // The switch gets its own listener here instead of in setListeners, and that listener
        // receives this activity.
        stateSwitch.setOnCheckedChangeListener(new CreateProductAddedToggleListener(this));
    }
    
    /**
     * Sends the clicks of the next-step button and the four option rows to onClick, which branches
     * on the view id.
     */
    public void setListeners(){
    	
    	nextStepButton.setOnClickListener(this);
        classificationLayout.setOnClickListener(this);
        classificationSmallerLayout.setOnClickListener(this);
        whetherAddedLayout.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
    	
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Request 0 puts the bitmap from the "data" extra into
        // the current slot. Request 2 means the second step succeeded, so this screen closes too.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // pos stays -1 only when data is null, which selects the failure toast. The
                    // "Position" extra defaults to 0, so any non-null intent reports success.
                    int pos = -1;
                    AppLog.debug("data", "" + data);

                    if (data != null) {
                        pos = data.getIntExtra("Position", 0);
                        Bitmap photo = (Bitmap) data.getExtras().get("data");

                        // Removing and then adding at the same index keeps the list at nine slots
                        // and the other slots in place.
                        imageHolders.remove(currentPosition);
                        imageHolders.add(currentPosition, new BitmapHolder(photo));
                        imageAdapter.notifyDataSetChanged();
                    }

                    String msg = pos != -1 ?
                            "Handled the result successfully at position " + pos :
                            "Failed to get data from intent";

                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder;

        switch (v.getId()) {

            case R.id.upload_product_classification_linearlayout:
                // The items come from AppConfig.categoryNames. If LoadCategoryTask has not
                // finished, the dialog shows whatever that shared list holds, possibly nothing.
                builder = new AlertDialog.Builder(this)
                        .setItems(AppConfig.categoryNames.toArray(new String[AppConfig.categoryNames.size()]), new CreateProductCategoryListener(this));
                builder.show();
                break;

            case R.id.upload_product_classification_smaller_linearlayout:
                builder = new AlertDialog.Builder(this)
                        .setItems(AppConfig.subCategoryNames.toArray(new String[AppConfig.subCategoryNames.size()]), new CreateProductSubCategoryListener(this));
                builder.show();
                break;

            case R.id.upload_product_whether_added_linearlayout:
                builder = new AlertDialog.Builder(this)
                        .setItems(whetherAddedOptions.toArray(new String[whetherAddedOptions.size()]), new CreateProductOptionListener(this));
                builder.show();
                break;

            case R.id.next_step:

                // The list is cleared first so it holds only this press's photos. Example: photos
                // in slots 0 and 4 give two entries, in that order.
                selectedBitmaps.clear();

                for(int i = 0; i < imageHolders.size(); i++){
                    if(imageHolders.get(i).bitmap != null)
                        selectedBitmaps.add(imageHolders.get(i).bitmap);
                }
                AppLog.debug("ImageBitmap", ""+selectedBitmaps.size());
                productName = nameText.getText().toString();
                productDesc = descText.getText().toString();
                price = priceText.getText().toString();
                // An empty special price becomes "0": "" becomes "0", while "120" stays "120".
                specialPrice = specialPriceText.getText().toString().isEmpty() ? "0" : specialPriceText.getText().toString();

                // category is static and is reset in onCreate, so only a value chosen on this
                // visit passes this check. At least one photo is required.
                if(nameText.getText().toString().isEmpty() || descText.getText().toString().isEmpty() || priceText.getText().toString().isEmpty() || category == null || category.isEmpty()
                        || selectedBitmaps.size() == 0){

                    // If any required field is missing, a not_finish message is shown and the user
                    // stays on this screen.
                    builder = new AlertDialog.Builder(this)
                            .setMessage(R.string.not_finish);
                    builder.show();
                }

                else{
                    // Request code 2 matches the case in onActivityResult that finishes this
                    // activity.
                    startActivityForResult(new Intent(this, ActivityCreateProductSecond.class), 2);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the keyboard is hidden when the window first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The root view is kept so it can also be passed to TakePhotoHelper.forView.
        View contentView = layoutInflater.inflate(R.layout.activity_upload_product, null);
        setContentView(contentView);

        AppConfig.inForeground = true;

        // Reset the VM policy to an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        takePhotoHelper = TakePhotoHelper.forView(contentView);
        // whetherAddedOptions is an instance field, so these two labels are added once for each
        // activity instance.
        whetherAddedOptions.add(getString(R.string.upload_product_whether_added));
        whetherAddedOptions.add(getString(R.string.upload_product_whether_unadded));
        // addedState and category are static, so they are reset on every create.
        addedState = "1";
        category = null;

        init();
        setListeners();

        // Runs while the screen is in use. The category dialog picks up its results only after
        // onPostExecute.
        new LoadCategoryTask().execute();

        // The nine empty slots must exist before setupImageList hands the list to the adapter.
        for(int i = 0; i < 9; i++){
            imageHolders.add(new BitmapHolder(null));
        }
        setupImageList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume removes the count from the launcher icon badge.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        // inForeground is a global flag. It is set here and in onCreate and cleared in onPause, so
        // it reflects only the last activity that changed it.
        AppConfig.inForeground = true;
    }

    /**
     * Three columns arrange the nine slots as three rows of three. Taps on a slot go through
     * RecyclerItemClickListener to CreateProductImageClickListener.
     */
    public void setupImageList(){

        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imageRecyclerView.setLayoutManager(gridLayoutManager);

        imageAdapter = new ImageListAdapter(imageHolders, this);
        imageRecyclerView.setAdapter(imageAdapter);

        imageRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new CreateProductImageClickListener(this)));

    }

    /**
     * Builds a dialog with an empty message. OK is handled by CreateProductGalleryListener and
     * cancel by CreateProductDismissListener.
     */
    public void showDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("")
                .setPositiveButton(R.string.ok, new CreateProductGalleryListener(this))
                .setNegativeButton(R.string.cancle, new CreateProductDismissListener(this));
        builder.show();
    }

    /**
     * The background step decodes one file into pendingBitmap and returns null. The main-thread
     * step ignores that result and reads the field.
     */
    private class LoadImageTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPostExecute(String feed) {

            AppLog.debug("POSITION", ""+currentPosition);

            // Logs every slot's bitmap, null for empty slots, before the current slot is replaced.
            for(int i = 0; i < imageHolders.size(); i++){
                AppLog.debug(" i ", ""+imageHolders.get(i).bitmap);
            }

            // This writes to the slot at currentPosition as it is when the load finishes. If the
            // load failed, pendingBitmap is null, so the slot stays empty.
            imageHolders.set(currentPosition, new BitmapHolder(pendingBitmap));
            // Only the changed slot is redrawn, not the whole grid.
            imageAdapter.notifyItemChanged(currentPosition);

        }

        @Override
        public String doInBackground(String... params) {

            // Cleared first so a failed load leaves null instead of the previous photo.
            pendingBitmap = null;
            try {

                // get() blocks this worker thread until Glide has decoded the file as a bitmap for
                // a 900 by 900 target. Any exception is logged and leaves the field null.
                pendingBitmap = (Bitmap) com.bumptech.glide.Glide.with(ActivityCreateProduct.this)
                        .load(new File(params[0]))
                        .asBitmap().into(900, 900)
                        .get();

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }

            return null;
        }
    }

    /**
     * Fetches the category list from the server and publishes it into AppConfig's shared category
     * lists.
     */
    private class LoadCategoryTask extends AsyncTask<String, Void, String> {
        private ArrayList<NameValue> loadedCategories;
        private ArrayList<String> loadedNames;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String json) {
            // loadedCategories is non-null only when the whole response parsed. Both shared lists
            // are then replaced together on the main thread, so their entries stay aligned.
            if (loadedCategories != null) {
                AppConfig.categories.clear();
                AppConfig.categoryNames.clear();
                AppConfig.categories.addAll(loadedCategories);
                AppConfig.categoryNames.addAll(loadedNames);
            }
        }

        @Override
        public String doInBackground(String... para1) {
            String result = "";
            HttpClient httpclient = new DefaultHttpClient();
            try {

                HttpPost request = new HttpPost(AppConfig.LOCAL + getString(R.string.api_app_pdscat));
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                // The request body is form-encoded in UTF-8 and carries only the user's language.
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(request);

                result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

                AppLog.debug("PdsCatApi", result);

                // The parsed response is also stored in AppConfig.categoryJson, on this worker
                // thread, even if a later step fails.
                AppConfig.categoryJson = new JSONObject(result);

                // The lists are built here and swapped in on the main thread in onPostExecute.
                // If parsing fails, the shared lists keep their previous entries.
                ArrayList<NameValue> cats = new ArrayList<NameValue>();
                ArrayList<String> names = new ArrayList<String>();
                // Each element of "cat" adds one NameValue(cat_id, cat_desc) and the same cat_desc
                // to names, so index i matches in both lists. Example:
                // {"cat":[{"cat_id":"3","cat_desc":"A"}]} gives NameValue("3","A") and the name
                // "A".
                for (int i = 0; i < AppConfig.categoryJson.getJSONArray("cat").length(); i++) {
                    cats.add(new NameValue(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_id"), AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc")));
                    names.add(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                }
                loadedCategories = cats;
                loadedNames = names;

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs on success and on failure, so the client's connections are released either
                // way.
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
