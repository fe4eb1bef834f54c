/*
 * Edits an existing live broadcast. onCreate reads the broadcast's fields from the launching
 * Intent, binds the views and fills them in by plugin type code. It then starts a background load
 * of the current items (the bidding list for "3", otherwise the regular list) and wires the
 * clicks. The cover image comes from the gallery or camera through onActivityResult, and products
 * picked on the add screen return through AppConfig.selectedProducts under request code 3. The
 * done button checks the form for the chosen type label and passes everything to SubmitLiveTask as
 * an "update", while static fields and AppConfig flags carry state to the static display methods
 * and other classes.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import app.api.task.EditLiveItemsTask;
import app.api.task.FetchBiddingTask;
import app.api.task.SubmitLiveTask;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.listeners.product.ClearLiveTimeListener;
import app.core.main.base.ui.product.listener.GalleryPickListener;
import app.listeners.product.LiveDurationSelectListener;
import app.listeners.product.LiveQuantitySelectListener;
import app.listeners.product.LiveStartDateSetListener;
import app.listeners.product.LiveTypeSelectListener;
import app.listeners.product.CameraCaptureListener;
import app.shop.ui.BiddingAdapter;
import app.shop.ui.StringTriple;
import app.shop.ui.EditLiveProductAdapter;
import app.shop.ui.ProductData;
import app.shop.ui.LiveSetupProductItem;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Acts as the one click listener for every view registered in bindClickListeners; onClick
 * dispatches on the view id.
 */
public class ActivityEditLive extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout addProductLayout;
    public RelativeLayout liveImageLayout;
    public ImageView liveImage;
    public SharedPreferences prefs;
    /**
     * Static. Set from the "vid_id" extra in readIntentExtras and passed to the item-loading task
     * in onCreate.
     */
    public static String vidId;
    /**
     * Reset to empty in readIntentExtras and filled only when plugin is "6".
     */
    public static String concertId;
    public String userId;
    public String vidType;
    public String vidNum;
    /**
     * Either "0" (no start time) or, after readIntentExtras, a yyyy-MM-dd HH:mm:ss display string
     * converted from epoch seconds.
     */
    public String release;
    public String title;
    public String desc;
    public String cat;
    public String thumbnail;
    public String location;
    /**
     * Type code from the "vid_plugin" extra. fillFields maps "1", "3", "4", "5" and "6" to a label
     * and a section layout, and any other value leaves the label and sections as inflated.
     * onCreate uses "3" to pick the bidding fetch task.
     */
    public String plugin;
    /**
     * "1" checks the portrait switch in fillFields; checkFinished sends the switch state back as
     * "1" or "0".
     */
    public String straight;
    /**
     * Bidding duration in seconds, kept as a string and parsed only for plugin "3".
     */
    public String bidLimitedTime;

    public EditText liveTitle;
    public EditText liveDesc;
    public EditText donatePrecautions;
    public EditText concertPriceView;
    public EditText concertPeriodView;
    public EditText concertOpeningView;
    public TextView biddingTimeText;
    public TextView previewTimeText;
    public TextView createLiveTimeText;
    public TextView createLiveTypeText;
    public TextView done;
    public LinearLayout createLiveType;
    public LinearLayout createLiveTime;
    public LinearLayout biddingTimeLayout;
    public LinearLayout productLayout;
    public LinearLayout concertLayout;
    public LinearLayout previewTimeLayout;

    /**
     * Regular product rows drawn by showProductItems. init recreates it empty, and the bidding
     * result branch replaces it with a new empty list.
     */
    public static ArrayList<LiveSetupProductItem> productItems;
    /**
     * Bidding rows drawn by showBiddingProducts. Each time products return with request code 3 in
     * bidding mode, onActivityResult appends to this list without clearing it first.
     */
    public static ArrayList<ProductData> biddingItems;
    public static ArrayList<StringTriple> items;

    public ArrayList<String> biddingTimeOptions;
    public ArrayList<String> previewTimeOptions;
    public ArrayList<String> typeOptions;
    /**
     * Static so the static show methods can set its adapter; assigned in init.
     */
    public static RecyclerView recyclerView;

    /**
     * Filled with the current date and time just before the date picker opens. The picker starts
     * at year, month and day.
     */
    public int year, month, day, hour, minute;
    public String pickedMonth, pickedDay, pickedHour, pickedMinute;
    public String picturePath;
    /**
     * Start time sent on submission. It stays "0" until something sets it, and checkFinished turns
     * an empty value back into "0".
     */
    public String dateText = "0";
    /**
     * Cover image handed to SubmitLiveTask as its input. LoadCoverTask sets it from the existing
     * thumbnail, or onActivityResult sets it from a new photo, and the done handler refuses to
     * submit while it is null.
     */
    public Bitmap coverBitmap;
    public String concertOpening, concertPeriod, concertPrice, previewMins;
    /**
     * Whole minutes taken from bidLimitedTime, used only to build the mm:00 label.
     */
    public int biddingMinutes;
    /**
     * Static. Reset to empty in readIntentExtras and filled only for plugin "5".
     */
    public static String cfId;
    public String cfWarning;
    public Switch portraitSwitch;
    /**
     * Static reference set in init. The static show methods use it as the context for their layout
     * manager and adapters.
     */
    public static Activity activity;
    /**
     * All four are requested together under request code 1 whenever the camera or storage
     * permission is missing, although checkPermissions needs only those two to be granted.
     */
    public static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};
    /**
     * Recomputed on every checkPermissions call. While a request is pending it stays false, so the
     * cover tap does nothing until the user taps again after granting.
     */
    public Boolean hasPermission = false;

    /**
     * Set true by any camera or gallery result, including a gallery result with no data. Passed to
     * SubmitLiveTask, and it stays false when only the existing cover was loaded.
     */
    public boolean hasPhoto = false;

    /**
     * Copies the values read by readIntentExtras into the views and sets per-type state. It must
     * run after init because it uses the views, and after readIntentExtras because release, plugin
     * and straight are dereferenced here; a null in any of them throws. The cover loads in the
     * background and replaces the image when it is ready.
     */
    @SuppressLint("SetTextI18n")
    public void fillFields(){
        new LoadCoverTask().execute(thumbnail);
        liveTitle.setText(title);
        liveDesc.setText(desc);
        // A release of "0" leaves the time label as inflated.
        if (!release.equals("0")) createLiveTimeText.setText(release);

        // Each case sets the type label, the AppConfig.isBidding flag read by the add-product and
        // result handlers, and which of the five sections show.
        switch (plugin){
            case "1": //一般
                createLiveTypeText.setText(getResources().getString(R.string.create_live_general));
                AppConfig.isBidding = false;
                setSectionVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case "3": //競標
                createLiveTypeText.setText(getResources().getString(R.string.create_live_bidding));

                // Example: "300" seconds gives 5 minutes and the label "05:00", and "600" gives
                // "10:00". Remainders are dropped, so "90" shows "01:00", and a non-numeric value
                // throws NumberFormatException.
                biddingMinutes = Integer.valueOf(bidLimitedTime) / 60;
                if (biddingMinutes < 10) {
                    biddingTimeText.setText("0" + biddingMinutes + ":00");
                } else {
                    biddingTimeText.setText(biddingMinutes + ":00");
                }

                // The raw seconds are stored in AppConfig for use after this screen.
                AppConfig.biddingDuration = bidLimitedTime;

                AppConfig.isBidding = true;
                setSectionVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case "4":
                createLiveTypeText.setText(getResources().getString(R.string.create_live_purchasing));
                    AppConfig.isBidding = false;
                    // The purchasing type hides all five sections.
                    setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "5": //募資
                createLiveTypeText.setText(getResources().getString(R.string.create_live_donate));
                    AppConfig.isBidding = false;
                    donatePrecautions.setText(cfWarning);
                    setSectionVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                break;
            case "6": //演唱會
                createLiveTypeText.setText(getResources().getString(R.string.create_live_concert));
                concertOpeningView.setText(concertOpening);
                concertPeriodView.setText(concertPeriod);
                previewTimeText.setText(previewMins);
                // The preview time is also copied into AppConfig because the done handler checks
                // AppConfig.concertPreviewTime, not the label.
                AppConfig.concertPreviewTime = previewMins;
                concertPriceView.setText(concertPrice);

                AppConfig.isBidding = false;
                setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
        }

        // Only "1" changes the switch; any other value keeps its inflated state.
        if (straight.equals("1")) {
            portraitSwitch.setChecked(true);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Passes the base context through PriceFormatter.wrapContext and installs whatever that
        // returns as this activity's base context.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Takes View visibility constants in this order: add-product button, product list, bidding
     * time row, donation precautions field, concert section.
     */
    public final void setSectionVisibility(int addProductLayout, int productLayout, int biddingTimeLayout, int donatePrecautions, int concertLayout) {
        this.addProductLayout.setVisibility(addProductLayout);
        this.productLayout.setVisibility(productLayout);
        this.biddingTimeLayout.setVisibility(biddingTimeLayout);
        this.donatePrecautions.setVisibility(donatePrecautions);
        this.concertLayout.setVisibility(concertLayout);
    }

    /**
     * Only the camera and external-storage write results decide hasPermission; the record-audio
     * and accounts results are read but don't affect it. If either of the two is missing, all four
     * permissions are requested with code 1 and hasPermission stays false for this click.
     */
    public void checkPermissions() {
        //確認有無權限
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);

        if (result == PackageManager.PERMISSION_GRANTED
                && result3 == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        else {
            hasPermission = false;
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Binds the views, sizes the cover area and resets shared state. This covers the static
     * activity, new empty product lists and AppConfig.selectedProducts, so selections from an
     * earlier visit don't carry over. In onCreate it runs after readIntentExtras and before
     * fillFields.
     */
    @SuppressLint("WrongViewCast")
    public void init() {
        addProductLayout = (RelativeLayout) findViewById(R.id.add_product);
        liveImageLayout = (RelativeLayout) findViewById(R.id.live_img_relativelayout);
        liveImage = (ImageView) findViewById(R.id.live_img);
        liveTitle = (EditText) findViewById(R.id.live_title);
        liveDesc = (EditText) findViewById(R.id.live_desc);
        donatePrecautions = (EditText) findViewById(R.id.donate_precautions);
        createLiveTimeText = (TextView) findViewById(R.id.create_live_time_text);
        createLiveTime = (LinearLayout) findViewById(R.id.create_live_time);
        createLiveType = (LinearLayout) findViewById(R.id.create_live_type);
        createLiveTypeText = (TextView) findViewById(R.id.create_live_type_text);
        biddingTimeText = (TextView) findViewById(R.id.create_live_bidding_time_text);
        biddingTimeLayout = (LinearLayout) findViewById(R.id.create_live_bidding_time);
        concertLayout = (LinearLayout) findViewById(R.id.create_live_concert);
        previewTimeLayout = (LinearLayout) findViewById(R.id.create_live_concert_preview_time);
        concertOpeningView = (EditText) findViewById(R.id.create_live_concert_openning);
        concertPeriodView = (EditText) findViewById(R.id.create_live_concert_period);
        concertPriceView = (EditText) findViewById(R.id.create_live_concert_price);
        previewTimeText = (TextView) findViewById(R.id.create_live_concert_preview_time_text);
        done = (TextView) findViewById(R.id.done);
        productLayout = (LinearLayout) findViewById(R.id.create_live_product_linearLayout);
        portraitSwitch = (Switch) findViewById(R.id.create_live_product_portrait_switch);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The cover area takes its height from MainActivity.videoLargeHeight.
        liveImageLayout.getLayoutParams().height = MainActivity.videoLargeHeight;
        // Needed so the new height is applied to the cover area.
        liveImageLayout.requestLayout();

        activity = this;
        productItems = new ArrayList<>();
        biddingItems = new ArrayList<>();
        AppConfig.selectedProducts.clear();

        items = new ArrayList<>();
    }

    /**
     * Offers the gallery on the positive button and the camera on the negative one.
     * onActivityResult handles request code 0 as a camera capture and code 1 as a gallery pick.
     */
    public final void showImageChooser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(getResources().getString(R.string.choose_image));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.gallery),
                new GalleryPickListener(this));

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.camera),
                new CameraCaptureListener(this));

        alertDialogBuilder.show();
    }

    /**
     * Every listener goes to onClick, and onCreate binds them only after the fields are filled.
     * concertPeriodView is registered too, but onClick has no case for its id, so a tap there only
     * edits its text.
     */
    public void bindClickListeners() {
        addProductLayout.setOnClickListener(this);
        liveImageLayout.setOnClickListener(this);
        createLiveTime.setOnClickListener(this);
        done.setOnClickListener(this);
        createLiveType.setOnClickListener(this);
        biddingTimeLayout.setOnClickListener(this);
        previewTimeLayout.setOnClickListener(this);
        concertPeriodView.setOnClickListener(this);
    }

    /**
     * Resets the static type ids first so values from an earlier screen don't remain, then copies
     * each extra into a field and logs it. Type-specific extras are read only for plugin "5" and
     * "6".
     */
    public void readIntentExtras() {
        cfId = "";
        concertId = "";
        Intent intent = getIntent();

        vidId = intent.getStringExtra("vid_id");
        AppLog.log("vid_id", vidId);
        userId = intent.getStringExtra("vid_user_id");
        AppLog.log("vid_user_id", userId);
        vidType = intent.getStringExtra("vid_type");
        AppLog.log("vid_type", vidType);
        release = intent.getStringExtra("vid_release");
        // vid_release holds epoch seconds or "0"; epoch seconds are replaced by a readable date
        // string for display.
        if (!release.equals("0")) release = formatTimestamp(release, "yyyy-MM-dd HH:mm:ss");
        AppLog.log("vid_release", release);
        title = intent.getStringExtra("vid_title");
        AppLog.log("vid_title", title);
        desc = intent.getStringExtra("vid_desc");
        AppLog.log("vid_desc", desc);
        cat = intent.getStringExtra("vid_cat");
        AppLog.log("vid_cat", cat);
        thumbnail = intent.getStringExtra("vid_thumbnail");
        AppLog.log("vid_thumbnail", thumbnail);
        location = intent.getStringExtra("vid_location");
        AppLog.log("vid_location", location);
        vidNum = intent.getStringExtra("vid_num");
        AppLog.log("vid_num", vidNum);
        plugin = intent.getStringExtra("vid_plugin");
        AppLog.log("vid_plugin", plugin);
        straight = intent.getStringExtra("vid_straight");
        AppLog.log("vid_straight", straight);
        bidLimitedTime = intent.getStringExtra("bid_limited_time");
        AppLog.log("bid_limited_time", bidLimitedTime);

        // If the "vid_plugin" extra is missing, plugin is null and this line throws.
        if (plugin.equals("5")) {
            cfId = intent.getStringExtra("cf_id");
            AppLog.log("cf_id", cfId);
            cfWarning = intent.getStringExtra("cf_warning");
            AppLog.log("cf_warning", cfWarning);
        }
        if (plugin.equals("6")) {
            concertId = intent.getStringExtra("concert_id");
            AppLog.log("concert_id", concertId);
            concertPrice = intent.getStringExtra("concert_price");
            AppLog.log("concert_price", concertPrice);
            previewMins = intent.getStringExtra("concert_preview_mins");
            AppLog.log("concert_preview_mins", previewMins);
            concertPeriod = intent.getStringExtra("concert_period");
            AppLog.log("concert_period", concertPeriod);
            concertOpening = intent.getStringExtra("concert_opening");
            AppLog.log("concert_opening", concertOpening);
        }

    }

    /**
     * Clears picturePath, then branches on request code: 0 is a camera capture, 1 a gallery pick
     * and 3 a return from the add-product screen. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        picturePath = null;

        if (resultCode == RESULT_OK && reqCode == 0) {

            prefs = getSharedPreferences("take_camera_pic", MODE_PRIVATE);
            // The captured file's path is read from the "uri" key of the "take_camera_pic"
            // preferences and decoded at full size.
            Bitmap bitmap = BitmapFactory.decodeFile(prefs.getString("uri", ""), null);
            // This matrix stays the identity, so unlike the gallery branch the camera image is
            // copied without EXIF rotation.
            Matrix matrix = new Matrix();
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            //縮放bitmap,使其適合手機大小
            int scaleHeight = liveImage.getWidth() * rotatedBitmap.getHeight() / rotatedBitmap.getWidth();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, liveImage.getWidth(), scaleHeight, true);
            // The compressed copy is kept for upload, while the view shows the uncompressed scaled
            // bitmap.
            coverBitmap = PriceFormatter.compressBitmap(scaledBitmap);
            liveImage.setImageBitmap(scaledBitmap);

            //刪除暫存檔
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // After decoding, deletes a file named test.jpg from the public DCIM folder; only the
            // first match is removed.
            String pathto = String.valueOf(dir);
            File picDir = new File(pathto);
            File pictures[] = picDir.listFiles();
            for (File file : pictures) {
                if (file.getName().equals("test.jpg")) {
                    file.delete();
                    break;
                }
            }
            hasPhoto = true;
        } else if (resultCode == RESULT_OK && reqCode == 1) {
            // A null Intent means nothing was picked. It shows a toast, but hasPhoto is still set
            // below.
            if (data != null) {
                Uri selectedImage = data.getData();
                // Looks up a file path through the MediaStore DATA column because the
                // ExifInterface below is built from a path. picturePath stays null if the provider
                // returns no row or no such column.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    // If picturePath is null or unreadable, the ExifInterface constructor throws,
                    // the error is printed and orientation stays normal, so the image is not
                    // rotated.
                    ExifInterface ei = null;
                    int orientation = ExifInterface.ORIENTATION_NORMAL;
                    try {
                        ei = new ExifInterface(picturePath);
                        orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Maps the EXIF tag to degrees; flipped and transposed orientations fall
                    // through to 0.
                    int degree = 0;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    //縮放bitmap,使其適合手機大小
                    int scaleHeight = liveImage.getWidth() * rotatedBitmap.getHeight() / rotatedBitmap.getWidth();
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, liveImage.getWidth(), scaleHeight, true);
                    // The view gets one compressed copy and coverBitmap a second, because
                    // compressBitmap is called twice on the same scaled bitmap.
                    liveImage.setImageBitmap(PriceFormatter.compressBitmap(scaledBitmap));
                    coverBitmap = PriceFormatter.compressBitmap(scaledBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
            hasPhoto = true;
        } else if (resultCode == RESULT_OK && reqCode == 3) {
            AppLog.log("Result", "get result");
            // In bidding mode, each selected product is copied into a ProductData and appended to
            // biddingItems, and productItems is replaced by an empty list. Otherwise the list is
            // redrawn from productItems as it stands, which this handler doesn't change.
            if (AppConfig.isBidding) {
                productItems = new ArrayList<>();
                for (int i = 0; i < AppConfig.selectedProducts.size(); i++) {
                    String action = AppConfig.selectedProducts.get(i).action;
                    String image = AppConfig.selectedProducts.get(i).image;
                    String imageTitle = AppConfig.selectedProducts.get(i).title;
                    String price = AppConfig.selectedProducts.get(i).price;
                    String specialPrice = AppConfig.selectedProducts.get(i).specialPrice;
                    String storeName = AppConfig.selectedProducts.get(i).storeName;
                    String extraInfo = AppConfig.selectedProducts.get(i).extraInfo;
                    biddingItems.add(new ProductData(action, image, imageTitle, price, specialPrice, storeName, extraInfo));
                }

                showBiddingProducts();

            } else {
                showProductItems();
            }
        }
    }

    /**
     * A case that needs a message sets alertDialogBuilder and breaks, and the single show at the
     * end displays it. Cases that submit return early, and cases that open their own dialog leave
     * the builder null.
     */
    @Override
    public void onClick (View v){
        AlertDialog.Builder alertDialogBuilder = null;
        Intent intent;

        switch (v.getId()) {
            case R.id.add_product:
                // A type label must be set first, and in bidding mode a bidding time label too.
                // Both are checked by their text, not by stored state.
                if (!createLiveTypeText.getText().toString().isEmpty()) {
                    if (!AppConfig.isBidding) {
                        intent = new Intent(this, ActivityEditLiveAddProduct.class);
                        startActivityForResult(intent, 3);
                    } else {
                        if (!biddingTimeText.getText().toString().isEmpty()) {
                            intent = new Intent(this, ActivityEditLiveAddProduct.class);
                            startActivityForResult(intent, 3);
                        } else {
                            alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setMessage(getResources().getString(R.string.select_live_bidding_time_first));
                        }
                    }
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.select_live_type_first));
                }
                break;

            case R.id.live_img_relativelayout:
                // checkPermissions may start a permission request; the chooser opens only if both
                // required permissions were already granted.
                checkPermissions();
                if (hasPermission) {
                    showImageChooser();
                }
                break;

            case R.id.create_live_time:
                // The picker starts at today. Hour and minute are stored in the fields but are not
                // passed to the date dialog.
                final Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(ActivityEditLive.this, new LiveStartDateSetListener(this), year, month, day);
                // The cancel button runs ClearLiveTimeListener instead of only dismissing.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new ClearLiveTimeListener(this));
                datePickerDialog.show();
                break;
            case R.id.create_live_type:
                // The offered types depend on AppConfig.COUNTRY: general is always offered, "tw"
                // adds donate and concert, and "vn" and "id" add donate. Bidding and purchasing
                // are never offered here. LiveTypeSelectListener gets the index of the tapped row
                // in this list, so the same index can mean a different type in another country.
                typeOptions = new ArrayList<>();
                typeOptions.add(getResources().getString(R.string.create_live_general));
                if(AppConfig.COUNTRY.equals("tw")){
                    typeOptions.add(getResources().getString(R.string.create_live_donate));
                    typeOptions.add(getResources().getString(R.string.create_live_concert));
                }else if (AppConfig.COUNTRY.equals("vn") || AppConfig.COUNTRY.equals("id")){
                    typeOptions.add(getResources().getString(R.string.create_live_donate));
                }
                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setItems(typeOptions.toArray(new String[typeOptions.size()]), new LiveTypeSelectListener(this));

                break;

            case R.id.create_live_concert_preview_time:
                // This case shows its dialog at once with its own builder, unlike the cases that
                // go through the shared show at the end.
                previewTimeOptions = new ArrayList<>();
                previewTimeOptions.add("05:00");
                previewTimeOptions.add("10:00");
                AlertDialog.Builder adBuilder2 = new AlertDialog.Builder(this);
                adBuilder2.setItems(previewTimeOptions.toArray(new String[previewTimeOptions.size()]),
                        new LiveQuantitySelectListener(this));
                adBuilder2.show();
                break;

            case R.id.create_live_bidding_time:
                // These labels use the same mm:00 form that fillFields builds from seconds.
                biddingTimeOptions = new ArrayList<>();
                biddingTimeOptions.add("01:00");
                biddingTimeOptions.add("02:00");
                biddingTimeOptions.add("05:00");
                biddingTimeOptions.add("10:00");
                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setItems(biddingTimeOptions.toArray(new String[biddingTimeOptions.size()]),
                        new LiveDurationSelectListener(this));
                break;

            case R.id.done:
                alertDialogBuilder = new AlertDialog.Builder(this);
                // "0" means no new start date was picked in this session, so the original release
                // time is reformatted in the compact yyyyMMddHHmmss form for submission; an
                // original "0" (no start time) is sent on as "0".
                if (dateText.equals("0") && !"0".equals(getIntent().getStringExtra("vid_release"))) {
                    // The raw extra is read again because the release field already holds the
                    // display form.
                    dateText = formatTimestamp(getIntent().getStringExtra("vid_release"), "yyyyMMddHHmmss");
                    AppLog.log("date_test", dateText);
                }
                //欄位非空檢查
                if (coverBitmap == null) {
                    alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_upload_cover));

                } else {
                    // Title and description are stored into the fields before the empty check, so
                    // they are updated even when validation fails.
                    title = liveTitle.getText().toString();
                    desc = liveDesc.getText().toString();
                    if (title.isEmpty() || desc.isEmpty()) {
                        alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_column_empty));

                    } else {
                        // The type is identified by comparing the label text with string
                        // resources. General and purchasing fall through to the final else and
                        // submit without extra checks.
                        String liveType = createLiveTypeText.getText().toString();
                        if (liveType.equals(getResources().getString(R.string.create_live_donate))) {
                            // The precautions text is stored in AppConfig before the empty check,
                            // even when it is empty.
                            AppConfig.donatePrecautions = donatePrecautions.getText().toString();
                            if (AppConfig.donatePrecautions.isEmpty()) {
                                alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_precautions_empty));
                            } else {
                                checkFinished(liveType, desc);
                                return;
                            }
                        } else if (liveType.equals(getResources().getString(R.string.create_live_bidding))) {
                            if (biddingTimeText.getText().toString().isEmpty()) {
                                alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_bidding_time));
                            } else {
                                checkFinished(liveType, desc);
                                return;
                            }
                        }else if (liveType.equals(getResources().getString(R.string.create_live_concert))){
                            // Concert fields go into AppConfig before validation. The checks then
                            // run in the order preview time, opening, period, price, and only the
                            // first missing one is reported.
                            AppConfig.concertOpening = concertOpeningView.getText().toString();
                            AppConfig.concertPeriod = concertPeriodView.getText().toString();
                            AppConfig.concertPrice = concertPriceView.getText().toString();
                            // The preview time is read from AppConfig, not from previewTimeText.
                            if (AppConfig.concertPreviewTime.isEmpty()){
                                alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_concert_preview_time));
                            } else if(AppConfig.concertOpening.isEmpty()){
                                alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_concert_show_time));
                            } else if(AppConfig.concertPeriod.isEmpty()){
                                alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_concert_show_length));
                            } else if(AppConfig.concertPrice.isEmpty()){
                                alertDialogBuilder.setMessage(getResources().getString(R.string.create_live_fail_concert_price));
                            } else {
                                checkFinished(liveType, desc);
                                return;
                            }
                        } else {
                            checkFinished(liveType, desc);
                            return;
                        }
                    }
                }
                break;
        }

        // Shows a message only if some case set up a builder.
        if (alertDialogBuilder != null){
            alertDialogBuilder.show();
        }
    }

    /**
     * Normalizes dateText, turns the portrait switch into "1" or "0", and starts SubmitLiveTask
     * with action "update". The task also gets the form values, the isBidding flag and hasPhoto,
     * with the cover bitmap as its input. desc is passed in, while title is read from the field;
     * the done handler sets both just before this call.
     */
    private void checkFinished(String liveType, String desc) {
        // An empty dateText becomes "0", the same value used when there is no start time.
        if (dateText.isEmpty()) dateText = "0";
        String switchMode = "";
        if (portraitSwitch.isChecked()) {
            AppLog.log("test", "Check");
            switchMode = "1";
        } else {
            AppLog.log("test", "unCheck");
            switchMode = "0";
        }

        new SubmitLiveTask(this, "update", title, desc, liveType, switchMode, AppConfig.isBidding, this.hasPhoto, this.dateText).execute(coverBitmap);
    }

    // Loads the existing cover image sized to the preview view
    private class LoadCoverTask extends AsyncTask<String, Void, String> {

        /**
         * Sleeps 500 ms before reading liveImage's size, which is 0 until the view has been laid
         * out. It then blocks on Glide's future for a center-cropped bitmap of that width and
         * height and writes it straight into coverBitmap. A failed load is printed and leaves
         * coverBitmap unchanged.
         */
        @Override
        public String doInBackground(String... urls) {
            try {
                Thread.sleep(500);
                BitmapTypeRequest request = Glide.with(ActivityEditLive.this).load(urls[0]).asBitmap();
                request.centerCrop();
                coverBitmap = (Bitmap) request.into(liveImage.getWidth(), liveImage.getHeight()).get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread, where the view may be updated. The bitmap shown is null if the
         * load failed and no photo was picked.
         */
        @Override
        public void onPostExecute(String s) {
            liveImage.setImageBitmap(coverBitmap);
        }
    }

    public void Back(View view) {
        finish();
    }

    /**
     * The order matters: readIntentExtras sets plugin and the texts, init binds the views,
     * fillFields needs both, and the item task is chosen from plugin.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        // AppConfig.inForeground tracks visibility: it is set true in onCreate and onResume and
        // false in onPause.
        AppConfig.inForeground = true;
        // Installs a VM policy built before detectFileUriExposure is called, so the installed
        // policy has no detections; the later call changes only the builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        readIntentExtras();
        init();

        fillFields();
        if (plugin.equals("3")) {
            new FetchBiddingTask(this, vidId).execute();
        } else {
            new EditLiveItemsTask(this, vidId).execute();
        }

        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the app icon badge count each time the screen comes back to the foreground.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    /**
     * Treats timestamp as seconds since the epoch and multiplies by 1000 to get Date's
     * milliseconds. An empty or null format falls back to yyyy-MM-dd HH:mm:ss, and the date is
     * formatted with Locale.TAIWAN in the device's default time zone. Example: "0" gives
     * 1970-01-01 00:00:00 in UTC and 1970-01-01 08:00:00 in UTC+8. A non-numeric timestamp throws
     * NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String format) {
        if(TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format, Locale.TAIWAN).format(new Date(Long.parseLong(timestamp) * 1000));
    }

    /**
     * Static, so it can be called through the class name without an activity instance. It relies
     * on the static recyclerView and activity set in init, so it only works after init has run.
     * Each call builds a fresh layout manager and a BiddingAdapter over biddingItems.
     */
    public static void showBiddingProducts() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        BiddingAdapter biddingAdapter = new BiddingAdapter(biddingItems, activity);
        recyclerView.setAdapter(biddingAdapter);
    }

    /**
     * Static for the same reason, showing productItems through EditLiveProductAdapter.
     */
    public static void showProductItems() {
        // Same setup as showBiddingProducts. Each call replaces the adapter, so the list is
        // rebuilt from whatever productItems holds at that moment.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        EditLiveProductAdapter liveProductAdapter = new EditLiveProductAdapter(productItems, activity);
        recyclerView.setAdapter(liveProductAdapter);
    }
}
