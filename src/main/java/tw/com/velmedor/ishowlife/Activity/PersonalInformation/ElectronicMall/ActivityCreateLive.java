/*
 * Sets up a live broadcast: the user picks a cover image, a type, a start time, type-specific
 * details and products, then taps done to check the form and hand it to SubmitLiveTask. onCreate
 * loads the layout, init binds the views and resets state, and setClickListeners sends every tap
 * to onClick, which opens dialogs whose listeners are given this activity. Static fields
 * (currentActivity, productRecyclerView, productItems) and the static get/set helpers let code
 * outside the instance, and the static loadProductList, reach this screen's state. Cover images
 * return through onActivityResult under request codes 0 and 1, and the product picker under code
 * 3, which reloads the product list.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import app.listeners.product.DateSetListener;
import app.listeners.product.CreateLiveClearListener;
import app.listeners.product.CreateLiveTypeDialogListener;
import app.listeners.product.DurationDialogListener;
import app.core.shared.base.screens.product.listeners.GalleryClickListener;
import app.listeners.product.PriceDialogListener;
import app.listeners.product.TakePhotoClickListener;
import app.shop.ui.CreateLiveAdapter;
import app.shop.ui.LiveSetupProductItem;
import app.api.task.SubmitLiveTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Lint's StaticFieldLeak warning is turned off because currentActivity and productRecyclerView are
 * static yet refer to this activity and one of its views.
 */
@SuppressLint("StaticFieldLeak")
public class ActivityCreateLive extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in init; loadProductList uses it as the Context for the layout manager and the adapter.
     */
    public static Activity currentActivity;
    /**
     * All four permissions are requested together, but checkPermissions decides only on camera and
     * storage.
     */
    public static String[] requiredPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS
    };
    public static RecyclerView productRecyclerView;
    /**
     * Replaced by a new empty list in init, so each visit starts with no products; loadProductList
     * shows whatever it holds.
     */
    public static ArrayList<LiveSetupProductItem> productItems;
    public RelativeLayout addProductLayout, liveImageLayout;
    public ImageView liveImageView;
    public EditText titleEdit, descEdit;
    public EditText precautionsEdit, concertOpeningEdit, concertPeriodEdit, concertPriceEdit;
    public TextView timeText, typeText, biddingTimeText, concertPreviewTimeText, done;
    public ArrayList<String> typeOptions, biddingTimeOptions, concertPreviewTimeOptions;
    public LinearLayout timeLayout, typeLayout, biddingTimeLayout, concertPreviewTimeLayout, concertLayout, productLayout;
    public String imagePath, liveTitle, liveDesc;
    /**
     * Written only through the static setDay/setHour/setMinute/setMonth helpers; nothing in this
     * class fills them itself.
     */
    public String HOUR, MIN, DAY, MONTH;
    public Bitmap coverBitmap;
    /**
     * Updated only by checkPermissions; the image tap reads it straight after that call.
     */
    public Boolean permissionsGranted = false;
    public Switch portraitSwitch;
    /**
     * Starts as "0" and is set back to "0" on submit when it has become empty, so SubmitLiveTask
     * never gets an empty amount.
     */
    public String donationAmount = "0";
    /**
     * Seeded with the current date and time each time the time row is tapped, before the date
     * dialog opens.
     */
    public int pickedYear, pickedMonth, pickedDay, pickedHour, pickedMinute;
    /**
     * Assigned in the camera branch of onActivityResult, where it reads the stored photo path.
     */
    public SharedPreferences preferences;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource this screen loads comes through the context returned by
        // PriceFormatter.wrapContext rather than the raw one.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * The View argument is unused; the screen finishes without setting a result.
     */
    public void Back(View v) {
        finish();
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE), applied in order
     * to the add-product row, product list, bidding-time row, precautions field and concert
     * section.
     */
    public final void setLayoutVisibility(int addProductLayoutPara, int productLayoutPara, int biddingLayoutPara, int precautionLayoutPara, int concertLayoutPara) {
        addProductLayout.setVisibility(addProductLayoutPara);
        productLayout.setVisibility(productLayoutPara);
        biddingTimeLayout.setVisibility(biddingLayoutPara);
        precautionsEdit.setVisibility(precautionLayoutPara);
        concertLayout.setVisibility(concertLayoutPara);

    }

    /**
     * Records the outcome in permissionsGranted; when a request is made, the flag stays false for
     * the current tap.
     */
    public void checkPermissions() {
        int cameraPermission = android.support.v4.content.ContextCompat.checkSelfPermission(ActivityCreateLive.this, android.Manifest.permission.CAMERA);
        int recordAudioPermission = android.support.v4.content.ContextCompat.checkSelfPermission(ActivityCreateLive.this, android.Manifest.permission.RECORD_AUDIO);
        int storagePermission = android.support.v4.content.ContextCompat.checkSelfPermission(ActivityCreateLive.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int getAccountPermission = android.support.v4.content.ContextCompat.checkSelfPermission(ActivityCreateLive.this, Manifest.permission.GET_ACCOUNTS);

        // RECORD_AUDIO and GET_ACCOUNTS are read but have no effect on the outcome; only camera
        // and storage are tested.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsGranted = false;
            // Request code 1 asks for the whole requiredPermissions array in one system dialog.
            android.support.v4.app.ActivityCompat.requestPermissions(ActivityCreateLive.this, requiredPermissions, 1);
        } else {
            permissionsGranted = true;
        }
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * activity_create_live layout.
     */
    public void init() {
        addProductLayout = (RelativeLayout) findViewById(R.id.add_product);
        liveImageView = (ImageView) findViewById(R.id.live_img);
        timeText = (TextView) findViewById(R.id.create_live_time_text);
        typeText = (TextView) findViewById(R.id.create_live_type_text);
        biddingTimeText = (TextView) findViewById(R.id.create_live_bidding_time_text);
        liveImageLayout = (RelativeLayout) findViewById(R.id.live_img_relativelayout);
        titleEdit = (EditText) findViewById(R.id.live_title);
        precautionsEdit = (EditText) findViewById(R.id.donate_precautions);
        descEdit = (EditText) findViewById(R.id.live_desc);
        typeLayout = (LinearLayout) findViewById(R.id.create_live_type);
        timeLayout = (LinearLayout) findViewById(R.id.create_live_time);
        concertLayout = (LinearLayout) findViewById(R.id.create_live_concert);
        concertPreviewTimeLayout = (LinearLayout) findViewById(R.id.create_live_concert_preview_time);
        biddingTimeLayout = (LinearLayout) findViewById(R.id.create_live_bidding_time);
        productLayout = (LinearLayout) findViewById(R.id.create_live_product_linearLayout);
        done = (TextView) findViewById(R.id.done);
        productRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        concertPreviewTimeText = (TextView) findViewById(R.id.create_live_concert_preview_time_text);
        concertPeriodEdit = (EditText) findViewById(R.id.create_live_concert_period);
        concertOpeningEdit = (EditText) findViewById(R.id.create_live_concert_openning);
        concertPriceEdit = (EditText) findViewById(R.id.create_live_concert_price);
        portraitSwitch = (Switch) findViewById(R.id.create_live_product_portrait_switch);

        // Height is copied from MainActivity.videoLargeHeight, and requestLayout makes the
        // changed params take effect.
        liveImageLayout.getLayoutParams().height = MainActivity.videoLargeHeight;
        liveImageLayout.requestLayout();
        // currentActivity must be set before loadProductList runs, since that static method uses
        // it to build its adapter.
        currentActivity = this;
        // Each new setup screen starts in non-bidding mode; this flag is later passed to
        // SubmitLiveTask.
        AppConfig.isBidding = false;
        productItems = new ArrayList<>();
    }

    /**
     * The positive button is labelled gallery and the negative one camera; both listeners receive
     * this activity to act on.
     */
    public final void showImageChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.choose_image));
        builder.setPositiveButton(getResources().getString(R.string.gallery), new GalleryClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.camera), new TakePhotoClickListener(this));
        builder.show();
    }

    /**
     * Every listed view goes to onClick; concertPeriodEdit has no case there, so its taps fall
     * through to the default and do nothing.
     */
    public void setClickListeners() {
        addProductLayout.setOnClickListener(this);
        liveImageLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        biddingTimeLayout.setOnClickListener(this);
        done.setOnClickListener(this);
        concertPreviewTimeLayout.setOnClickListener(this);
        concertPeriodEdit.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so the gallery branch never reads EXIF data from an earlier
        // pick's path.
        imagePath = null;
        // Request code 0: the photo is decoded from the file path saved under the key "uri"; a
        // missing key yields the empty path "".
        if (resultCode == RESULT_OK && requestCode == 0) {
            // photo taken with the camera, its path is kept in the preferences

            preferences = getSharedPreferences("take_camera_pic", MODE_PRIVATE);
            Bitmap bitmap = BitmapFactory.decodeFile(preferences.getString("uri", ""));
            // An identity matrix, so createBitmap only copies the photo; unlike the gallery
            // branch, no EXIF orientation is read here.
            Matrix matrix = new Matrix();
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Keeps the aspect ratio at the view's width, multiplying before dividing so integer
            // division loses less: a 4000x3000 photo in a 1080-wide view gives 1080*3000/4000 =
            // 810.
            int height = liveImageView.getWidth() * rotateBitmap.getHeight() / rotateBitmap.getWidth();
            Bitmap bitmapResize = Bitmap.createScaledBitmap(rotateBitmap, liveImageView.getWidth(), height, true);
            // done submits the processed copy, while the view below shows the unprocessed resized
            // bitmap.
            coverBitmap = PriceFormatter.processBitmap(bitmapResize);

            liveImageView.setImageBitmap(bitmapResize);

            // After decoding, a file named exactly test.jpg in the public DCIM folder is deleted;
            // only the first match is removed.
            String path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            File folder = new File(path);
            File[] files = folder.listFiles(); // Get all the files
            for (File file : files) {
                if (file.getName().equals("test.jpg")) {
                    file.delete();
                    break;
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // image picked from the gallery

            try {
                // A null Intent counts as a cancelled pick: a toast is shown and coverBitmap keeps
                // its previous value.
                if (data != null) {
                    int rotate = 0;
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Looks up the file-system path behind the content URI; the path is needed
                    // only for the EXIF read, not to load the image.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // getColumnIndex returns -1 when the column is absent, which
                                // leaves imagePath null.
                                if (columnIndex >= 0) {
                                    imagePath = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            // Closed in finally so the cursor is released even when reading the
                            // row throws.
                            cursor.close();
                        }
                    }

                    // The bitmap is loaded from the URI itself, so it still loads when no file
                    // path was found.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                    int orientation = ExifInterface.ORIENTATION_NORMAL;
                    // With no path, orientation stays ORIENTATION_NORMAL and the image is used
                    // without rotation.
                    if (imagePath != null) {
                        try {
                            ExifInterface exif = new ExifInterface(imagePath);
                            orientation = exif.getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only the three right-angle tags map to a rotation; any other value,
                    // including mirrored ones, leaves rotate at 0. Example: a 4000x3000 image
                    // tagged ROTATE_90 becomes 3000x4000, so a 1080-wide view gets height
                    // 1080*4000/3000 = 1440.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotate);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    int height = liveImageView.getWidth() * rotateBitmap.getHeight() / rotateBitmap.getWidth();
                    Bitmap bitmapResize = Bitmap.createScaledBitmap(rotateBitmap, liveImageView.getWidth(), height, true);
                    // processBitmap is called separately for the view and for coverBitmap, so each
                    // gets its own result.
                    liveImageView.setImageBitmap(PriceFormatter.processBitmap(bitmapResize));

                    coverBitmap = PriceFormatter.processBitmap(bitmapResize);
                } else {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            // returned from the product picker
            AppLog.log("Result", "get result");
            // Code 3 comes from the product picker; the list is redrawn from productItems with a
            // fresh adapter.
            loadProductList();

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Read before the switch because the add_product case decides on the type chosen so far.
        String type = typeText.getText().toString();
        AlertDialog.Builder builder;
        // Cases that end with break fall through to builder.show at the end, cases that return
        // show no dialog here, and unlisted views return silently.
        switch (v.getId()) {
            case R.id.add_product:
                // The picker opens only once a type is chosen, and for the bidding type only once
                // a bidding time is also set; otherwise a dialog says what to choose first.
                if (!type.isEmpty()) {
                    if (type.equals(getResources().getString(R.string.create_live_bidding))
                            && biddingTimeText.getText().toString().isEmpty()) {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.select_live_bidding_time_first));
                    } else {
                        Intent intent = new Intent(this, ActivityCreateLiveAddProduct.class);
                        // Request code 3 matches the branch in onActivityResult that reloads the
                        // product list.
                        startActivityForResult(intent, 3);
                        return;
                    }

                } else {
                    builder = new AlertDialog.Builder(this)
                            .setMessage(getResources().getString(R.string.select_live_type_first));
                }

                break;
            case R.id.live_img_relativelayout:
                // When permission is missing this tap only raises the request; the chooser opens
                // on a later tap once the check passes.
                checkPermissions();
                if (permissionsGranted) {
                    showImageChooser();
                }
                return;

            case R.id.create_live_time:
                // Hour and minute are stored now although the date dialog only uses year, month
                // and day.
                Calendar calendar = Calendar.getInstance();
                pickedYear = calendar.get(Calendar.YEAR);
                pickedMonth = calendar.get(Calendar.MONTH);
                pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
                pickedHour = calendar.get(Calendar.HOUR_OF_DAY);
                pickedMinute = calendar.get(Calendar.MINUTE);

                DatePickerDialog dpd = new DatePickerDialog(
                        ActivityCreateLive.this,
                        new DateSetListener(this),
                        pickedYear, pickedMonth, pickedDay);
                // The dialog's cancel button is replaced so that cancelling runs
                // CreateLiveClearListener instead of just closing.
                dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancle), new CreateLiveClearListener(this));
                dpd.show();

                return;

            case R.id.create_live_type:
                // Rebuilt on every tap: general always comes first, then donate and concert for
                // country "tw", donate alone for "vn" or "id", and general alone for any other
                // country.
                typeOptions = new ArrayList<>();
                typeOptions.add(getResources().getString(R.string.create_live_general));
                if (AppConfig.COUNTRY.equals("tw")) {
                    typeOptions.add(getResources().getString(R.string.create_live_donate));
                    typeOptions.add(getResources().getString(R.string.create_live_concert));
                } else if (AppConfig.COUNTRY.equals("vn") || AppConfig.COUNTRY.equals("id")) {
                    typeOptions.add(getResources().getString(R.string.create_live_donate));
                }
                builder = new AlertDialog.Builder(this)
                        .setItems(typeOptions.toArray(new String[typeOptions.size()]), new CreateLiveTypeDialogListener(this));

                break;
            case R.id.create_live_concert_preview_time:
                // Preview lengths offered for a concert; the choice goes to PriceDialogListener.
                concertPreviewTimeOptions = new ArrayList<>();
                concertPreviewTimeOptions.add("05:00");
                concertPreviewTimeOptions.add("10:00");
                builder = new AlertDialog.Builder(this)
                        .setItems(concertPreviewTimeOptions.toArray(new String[concertPreviewTimeOptions.size()]), new PriceDialogListener(this));
                break;
            case R.id.create_live_bidding_time:
                // Bidding durations offered; DurationDialogListener receives the chosen item.
                biddingTimeOptions = new ArrayList<>();
                biddingTimeOptions.add("01:00");
                biddingTimeOptions.add("02:00");
                biddingTimeOptions.add("05:00");
                biddingTimeOptions.add("10:00");
                builder = new AlertDialog.Builder(this)
                        .setItems(biddingTimeOptions.toArray(new String[biddingTimeOptions.size()]), new DurationDialogListener(this));
                break;
            case R.id.done:
                // result stays 0 while the form is valid; otherwise it holds the string resource
                // id of the first problem found.
                int result = 0;
                builder = new AlertDialog.Builder(this);
                // Checks run in order and the first failure wins: cover image, then title and
                // description, then the type-specific fields. Example: a cover and title "A" with
                // an empty description gives create_live_fail_column_empty.
                if (coverBitmap == null) {
                    result = R.string.create_live_fail_upload_cover;
                } else {
                    liveTitle = titleEdit.getText().toString();
                    liveDesc = descEdit.getText().toString();
                    if (!liveTitle.isEmpty() && !liveDesc.isEmpty()) {
                        type = typeText.getText().toString();
                        if (type.equals(getResources().getString(R.string.create_live_donate))) {
                            // The precautions text is copied into AppConfig before it is checked,
                            // so it is stored even when empty.
                            AppConfig.donatePrecautions = precautionsEdit.getText().toString();
                            if (AppConfig.donatePrecautions.isEmpty()) {
                                result = R.string.create_live_fail_precautions_empty;
                            }
                        } else if (type.equals(getResources().getString(R.string.create_live_bidding))) {
                            if (biddingTimeText.getText().toString().isEmpty()) {
                                result = R.string.create_live_fail_bidding_time;
                            }
                        } else if (type.equals(getResources().getString(R.string.create_live_concert))) {
                            // All three concert fields are copied into AppConfig first; the
                            // preview time is read from AppConfig.concertPreviewTime, which
                            // nothing in this class sets.
                            AppConfig.concertOpening = concertOpeningEdit.getText().toString();
                            AppConfig.concertPeriod = concertPeriodEdit.getText().toString();
                            AppConfig.concertPrice = concertPriceEdit.getText().toString();
                            if(AppConfig.concertPreviewTime == null || AppConfig.concertPreviewTime.isEmpty()) {
                                result = R.string.create_live_fail_concert_preview_time;
                            } else if(AppConfig.concertOpening.isEmpty()) {
                                result = R.string.create_live_fail_concert_show_time;
                            } else if(AppConfig.concertPeriod.isEmpty()) {
                                result = R.string.create_live_fail_concert_show_length;
                            } else if(AppConfig.concertPrice.isEmpty()) {
                                result = R.string.create_live_fail_concert_price;
                            }
                        }
                        if (result == 0) {
                            // A field an outside setter may have emptied; "0" is substituted
                            // before submitting.
                            if (donationAmount.isEmpty()) {
                                donationAmount = "0";
                            }
                            String portrait;
                            // The portrait switch is sent as the string "1" when on and "0" when
                            // off.
                            if (portraitSwitch.isChecked()) {
                                AppLog.log("test", "Check");
                                portrait = "1";
                            } else {
                                AppLog.log("test", "unCheck");
                                portrait = "0";
                            }
                            // The task runs with the chosen cover bitmap; the early return skips
                            // the dialog, and this activity does not finish here.
                            new SubmitLiveTask(this, "insert", liveTitle, liveDesc, type, portrait, AppConfig.isBidding, true, donationAmount)
                                    .execute(coverBitmap);


                            return;
                        }
                    } else {
                        result = R.string.create_live_fail_column_empty;
                    }
                }
                // Reached only with a non-zero result, since a valid form has already returned
                // above.
                builder.setMessage(getResources().getString(result));
                break;
            default:
                return;
        }
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        // inForeground is true from onCreate and onResume and false after onPause, following
        // whether this screen is visible.
        AppConfig.inForeground = true;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        init();
        setClickListeners();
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
        // Clears the launcher icon's badge count each time the screen comes back to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }


    /**
     * Static get/set helpers: each getter returns the named field of the given activity, and each
     * setter stores the value and returns it unchanged.
     */
    public static SharedPreferences getPreferences(ActivityCreateLive activity) {
        return activity.preferences;
    }

    public static SharedPreferences setPreferences(ActivityCreateLive activity, SharedPreferences sharedPreferences) {
        activity.preferences = sharedPreferences;
        return sharedPreferences;
    }


    public static String setDay(ActivityCreateLive activity, String str) {
        activity.DAY = str;
        return str;
    }

    /**
     * Forwards the five visibility values, in the same order, to setLayoutVisibility.
     */
    public static void applyLayoutVisibility(ActivityCreateLive liveActivity, int i, int i2,
                                             int i3, int i4, int i5) {
        liveActivity.setLayoutVisibility(i, i2, i3, i4, i5);
    }

    public static String setHour(ActivityCreateLive activity, String str) {
        activity.HOUR = str;
        return str;
    }

    public static ArrayList<String> getTypeOptions(ActivityCreateLive activity) {
        return activity.typeOptions;
    }

    public static String getDay(ActivityCreateLive activity) {
        return activity.DAY;
    }

    public static String setMinute(ActivityCreateLive activity, String str) {
        activity.MIN = str;
        return str;
    }

    public static String getHour(ActivityCreateLive activity) {
        return activity.HOUR;
    }

    public static String setDonationAmount(ActivityCreateLive activity, String str) {
        activity.donationAmount = str;
        return str;
    }

    public static String getMinute(ActivityCreateLive liveActivity) {
        return liveActivity.MIN;
    }

    public static String setMonth(ActivityCreateLive liveActivity, String str) {
        liveActivity.MONTH = str;
        return str;
    }

    public static String getDonationAmount(ActivityCreateLive liveActivity) {
        return liveActivity.donationAmount;
    }

    public static TextView getTimeText(ActivityCreateLive liveActivity) {
        return liveActivity.timeText;
    }

    public static int getPickedHour(ActivityCreateLive liveActivity) {
        return liveActivity.pickedHour;
    }

    public static int getPickedMinute(ActivityCreateLive liveActivity) {
        return liveActivity.pickedMinute;
    }

    public static TextView getTypeText(ActivityCreateLive liveActivity) {
        return liveActivity.typeText;
    }

    public static Switch getPortraitSwitch(ActivityCreateLive activity) {
        return activity.portraitSwitch;
    }

    public static ArrayList getBiddingTimeOptions(ActivityCreateLive activity) {
        return activity.biddingTimeOptions;
    }

    /**
     * Static, so it works only after init has set productRecyclerView and currentActivity; each
     * call sets up a new layout manager and adapter over productItems.
     */
    public static void loadProductList() {

        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(currentActivity);
        productRecyclerView.setLayoutManager(layoutManager);

        CreateLiveAdapter adapter = new CreateLiveAdapter(productItems, currentActivity);
        productRecyclerView.setAdapter(adapter);
    }

    public static TextView getBiddingTimeText(ActivityCreateLive activity) {
        return activity.biddingTimeText;
    }

    public static ArrayList getConcertPreviewTimeOptions(ActivityCreateLive activity) {
        return activity.concertPreviewTimeOptions;
    }

    public static TextView getConcertPreviewTimeText(ActivityCreateLive activity) {
        return activity.concertPreviewTimeText;
    }

    public static String getMonth(ActivityCreateLive activity) {
        return activity.MONTH;
    }

}
