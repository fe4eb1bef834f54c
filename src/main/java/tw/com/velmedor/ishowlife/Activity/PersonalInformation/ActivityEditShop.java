/*
 * Lets a seller enter shop details and payment options, attach profile and cover images from the
 * gallery or camera, and send everything in one multipart request. onCreate binds views, routes
 * every clickable layout to onClick and, in edit mode, starts LoadShopTask, whose results prefill
 * the inputs, images and payment flags. Picked images return through onActivityResult, which
 * stores rotated bitmaps in profileBitmap and coverBitmap. SaveShopTask later reads those bitmaps,
 * the three payment flags and the strings captured in onClick. Permission state is shared through
 * storageGranted, cameraGranted and permissionsGranted, which the permission callback and the
 * camera branches consult.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import app.core.common.base.ui.dialog.ShopGalleryPickListener;
import app.ui.dialog.ShopImagePickListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Screen for creating a shop or editing an existing one. AppConfig.storeStatus "3" selects edit mode,
 * and any other value selects create mode. A single save request sends the name, free-shipping
 * threshold, description, payment types and optional profile and cover images.
 */
public class ActivityEditShop extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the log tag for the raw JSON bodies returned by both background tasks.
     */
    public final String TAG = ActivityEditShop.class.getSimpleName();

    public EditText freeShippingThresholdInput;
    public EditText shopNameInput;
    public EditText aboutSellerInput;
    public ImageView coverImage;
    public ImageView profileImage;
    public TextView titleView;

    public RelativeLayout profileUploadLayout;
    public RelativeLayout coverUploadLayout;
    public RelativeLayout creditCardLayout;
    public RelativeLayout cashLayout;
    public ImageView creditCardCheckbox;
    public ImageView cashCheckbox;

    //-------------------------------------------------------------------------------------------------

    public boolean creditCardSelected = false;
    /**
     * Payment flags are toggled in onClick and set from the server list in LoadShopTask.
     * SaveShopTask maps credit card to code 1, cash to 5 and transferChecked to 6.
     */
    public boolean cashSelected = false;
    /**
     * Cleared and rebuilt from the flags on every save, so it never carries codes over from an
     * earlier attempt.
     */
    public ArrayList<String> paymentTypeList = new ArrayList<>();
    /**
     * Each stays null until an image is picked. A null bitmap means SaveShopTask sends no part for
     * that image.
     */
    public Bitmap profileBitmap;
    public Bitmap coverBitmap;

    //-------------------------------------------------------------------------------------------------

    public String enteredName;
    /**
     * Snapshots of the three inputs, taken on the UI thread in onClick before SaveShopTask starts,
     * so the background thread never reads the views.
     */
    public String enteredTopupPrice;
    /**
     * Filled by LoadShopTask on its background thread and applied to the views only in its
     * onPostExecute.
     */
    public String shopName;
    public String thumbImageUrl;
    public String coverImageUrl;
    public String topupPrice;
    public String shopDescription;
    public String enteredDescription;
    /**
     * Remains null until LoadShopTask parses the store object.
     */
    public String[] paymentTypes;

    public LinearLayout backButton;
    public TextView nextStepButton;

    //-------------------------------------------------------------------------------------------------

    public static String[] PERMISSIONS = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS };
    /**
     * Rebuilt by every call to requestMissingPermissions. It only ever holds the read-storage and
     * camera permissions.
     */
    public ArrayList<String> missingPermissions = new ArrayList<String>();
    /**
     * These flags are only ever set to true, never back to false. storageGranted decides whether
     * the camera branches of onActivityResult read the captured file.
     */
    public boolean storageGranted = false;
    public boolean cameraGranted = false;
    /**
     * Set only by checkPermissions. The upload clicks read it right after that call.
     */
    public Boolean permissionsGranted = false;
    public RelativeLayout transferLayout;
    public boolean transferChecked = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop);
        // Raised here and in onResume and lowered in onPause, so it tracks whether this screen is
        // in front.
        AppConfig.inForeground = true;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // bindViews must run first, because bindClickListeners and init both dereference the view
        // fields it assigns.
        bindViews();
        bindClickListeners();
        init();
    }

    @Override
    public void onPause(){
        super.onPause();
        AppConfig.inForeground = false;
    }

    // View binding
    public final void bindViews(){
        freeShippingThresholdInput = (EditText)findViewById(R.id.free_shipping_threshold);
        shopNameInput = (EditText)findViewById(R.id.shop_name);
        aboutSellerInput = (EditText)findViewById(R.id.about_seller);
        nextStepButton = (TextView)findViewById(R.id.next_step);
        backButton = (LinearLayout)findViewById(R.id.back_pressed);
        coverImage = (ImageView)findViewById(R.id.shop_cover_img);
        profileImage = (ImageView)findViewById(R.id.shop_profile_img);
        profileUploadLayout = (RelativeLayout)findViewById(R.id.upload_profile_layout);
        coverUploadLayout = (RelativeLayout)findViewById(R.id.upload_cover_layout);
        creditCardLayout = (RelativeLayout)findViewById(R.id.creditcard_checkbox_layout);
        cashLayout = (RelativeLayout)findViewById(R.id.cash_checkbox_layout);
        cashCheckbox = (ImageView)findViewById(R.id.cash_checkbox);
        creditCardCheckbox = (ImageView)findViewById(R.id.creditcard_checkbox);
        titleView = (TextView)findViewById(R.id.edit_shop_title);
        transferLayout = (RelativeLayout)findViewById(R.id.transfer_checkbox_layout);
    }


    // Binding Click Listener
    public final void bindClickListeners(){
        nextStepButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        profileUploadLayout.setOnClickListener(this);
        coverUploadLayout.setOnClickListener(this);
        creditCardLayout.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
    }

    // Initialization
    public final void init(){
        if(AppConfig.storeStatus.equals("3")){
            titleView.setText(getResources().getString(R.string.store_detail_edit));
            nextStepButton.setText(getResources().getString(R.string.done));
            // The form is filled asynchronously. Until LoadShopTask finishes, the inputs stay
            // empty behind its progress dialog.
            new LoadShopTask().execute();
        }else{
            titleView.setText(getResources().getString(R.string.store_detail_become));
        }

        // Asks for read-storage and camera at start-up under request code 999. The camera branches
        // need storageGranted to be true.
        requestMissingPermissions();

        // Sizes the cover area to MainActivity.bannerHeight. Changing layout params alone does not
        // re-measure the view, so requestLayout follows.
        coverUploadLayout.getLayoutParams().height = MainActivity.bannerHeight;
        coverUploadLayout.requestLayout();
    }

    public boolean isCameraGranted() {
        // Exposes cameraGranted to callers outside this class.
        return cameraGranted;
    }

    // Choose image picker provider
    public final void showImageChooser(final String imageType) {
        // imageType is "CHOOSE_PROFILE" or "CHOOSE_COVER", and the same value goes to both the
        // gallery and the camera listener.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEditShop.this);
        alertDialog.setMessage(getResources().getString(R.string.choose_image));
        alertDialog.setPositiveButton(getResources().getString(R.string.gallery), new ShopGalleryPickListener(this, imageType));
        alertDialog.setNegativeButton(getResources().getString(R.string.camera), new ShopImagePickListener(this, imageType));
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_step:
                // Capturing the text here lets doInBackground use plain strings instead of
                // touching EditText from a worker thread.
                enteredName = shopNameInput.getText().toString();
                enteredTopupPrice = freeShippingThresholdInput.getText().toString();
                enteredDescription =aboutSellerInput.getText().toString();
                // Either bitmap may be null. doInBackground treats params[0] as the profile image
                // and params[1] as the cover.
                new SaveShopTask().execute(profileBitmap, coverBitmap);
                break;
            case R.id.back_pressed:
                onBackPressed();
                break;
            case R.id.upload_profile_layout:
                // When any of the four permissions is missing, this requests them and leaves
                // permissionsGranted false. The chooser then does not open on this tap, and a
                // later tap re-checks.
                checkPermissions();
                if(permissionsGranted) {
                    showImageChooser("CHOOSE_PROFILE");
                }
                break;
            case R.id.upload_cover_layout:
                checkPermissions();
                if(permissionsGranted) {
                    showImageChooser("CHOOSE_COVER");
                }
                break;
            case R.id.creditcard_checkbox_layout:
                // Each payment row flips its flag and shows or hides its tick. Only the flags are
                // sent on save.
                if(creditCardSelected) {
                    creditCardCheckbox.setVisibility(View.GONE);
                    creditCardSelected = false;
                }else{
                    creditCardCheckbox.setVisibility(View.VISIBLE);
                    creditCardSelected = true;
                }
                break;
            case R.id.cash_checkbox_layout:
                if(cashSelected) {
                    cashCheckbox.setVisibility(View.GONE);
                    cashSelected = false;
                }else{
                    cashCheckbox.setVisibility(View.VISIBLE);
                    cashSelected = true;
                }
                break;
            case R.id.transfer_checkbox_layout:
                if(transferChecked) {
                    transferChecked = false;
                }else{
                    transferChecked = true;
                }
                // The transfer tick is looked up by id on every toggle rather than kept in a
                // field.
                findViewById(R.id.transfer_checkbox).setVisibility(transferChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Reads the EXIF orientation tag from imgPath and turns the bitmap by 90, 180 or 270 degrees.
     * Any other orientation, or a failure reading EXIF, leaves rotate at 0. For example,
     * ORIENTATION_ROTATE_90 on a 4000x3000 image yields a 3000x4000 bitmap.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, String imgPath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // Builds the result from the whole source through the rotation matrix, with filtering
        // enabled for smoother resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * All four permissions must already be granted. Request code 1 only refreshes storageGranted and
     * cameraGranted in onRequestPermissionsResult, so permissionsGranted changes only when this
     * method runs again.
     */
    public void checkPermissions() {
        // All four permissions in PERMISSIONS are checked, while requestMissingPermissions checks
        // read-storage and camera instead.
        int cameraP = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int recordAudio = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int accessInternalStorage = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int userAccounts = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);

        if (cameraP == PackageManager.PERMISSION_GRANTED && recordAudio == PackageManager.PERMISSION_GRANTED
                && accessInternalStorage == PackageManager.PERMISSION_GRANTED && userAccounts == PackageManager.PERMISSION_GRANTED) {
            permissionsGranted = true;
        } else {
            permissionsGranted = false;
            // Request code 1 routes the answer to the second branch of onRequestPermissionsResult.
            android.support.v4.app.ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    /**
     * Example: with storage granted and camera denied, storageGranted becomes true and only CAMERA
     * is requested. When both are granted, no request is made.
     */
    public final void requestMissingPermissions() {
        missingPermissions.clear();
        //storage permission check
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }else{
            storageGranted = true;
        }

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CAMERA);
        }else{
            cameraGranted = true;
        }

        if (missingPermissions.size() > 0) {
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    missingPermissions.toArray(new String[missingPermissions.size()]),
                    999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 999 answers requestMissingPermissions. The map is prefilled with GRANTED for both
        // permissions, so one that was not in this request keeps GRANTED and still sets its flag.
        // An empty grantResults, as from an interrupted request, changes nothing.
        if (requestCode == 999) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                // permissions and grantResults are parallel arrays, so index i pairs each name
                // with its result.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    storageGranted = true;
                }
                if(perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraGranted = true;
                }
            }
        } else if (requestCode == 1) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                storageGranted = true;
            }
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                cameraGranted = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 222: profile image picked from the gallery
        if (requestCode == 222 && data != null) {
            // Resolves the picked content Uri to a file path through the MediaStore DATA column. A
            // null or empty cursor ends handling early, and the cursor is closed on every path.
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.getString(columnIndex);
            Bitmap picked = BitmapFactory.decodeFile(filePath);
            cursor.close();
            // An undecodable file leaves the previous profileBitmap and preview untouched.
            if (picked == null) {
                return;
            }
            // The EXIF data is read from the same path the bitmap came from, so the orientation
            // matches the decoded pixels.
            profileBitmap = rotateBitmap(picked, filePath);
            profileImage.setImageBitmap(profileBitmap);

        // 666: cover image picked from the gallery
        }else if (requestCode == 666 && data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.getString(columnIndex);
            Bitmap picked = BitmapFactory.decodeFile(filePath);
            cursor.close();
            if (picked == null) {
                return;
            }
            coverBitmap = rotateBitmap(picked, filePath);
            // Scales the cover to the layout width while keeping the aspect ratio. Example: a
            // 1200x800 image in a 1080-wide layout gives a height of 800*1080/1200 = 720, and
            // integer division truncates any fraction.
            int coverHeight = (coverBitmap.getHeight() * coverUploadLayout.getWidth()) / coverBitmap.getWidth();
            coverBitmap = Bitmap.createScaledBitmap(coverBitmap, coverUploadLayout.getWidth(), coverHeight, true);
            coverImage.setImageBitmap(coverBitmap);

        // 777: profile image taken with the camera
        }else if (requestCode == 777 && resultCode == RESULT_OK) {
            if (storageGranted) {
                // Scans the external storage root for a file named tempIshowLife.jpg. When none
                // matches, f stays pointing at the root directory itself.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("tempIshowLife.jpg")) {
                        f = temp;
                        break;
                    }
                }

                if (!f.exists()) {

                    return;
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    // The camera profile image gets the same EXIF rotation as gallery images
                    // before it is shown and stored.
                    bitmap = rotateBitmap(bitmap, f.getAbsolutePath());
                    profileImage.setImageBitmap(bitmap);
                    profileBitmap = bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEditShop.this);
                alertDialog.setMessage("Image file authentication error!");
                alertDialog.show();
            }
        // 888: cover image taken with the camera
        } else if (requestCode == 888 && resultCode == RESULT_OK) {
            if (storageGranted) {
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("tempIshowLife.jpg")) {
                        f = temp;
                        break;
                    }
                }
                // isFile rejects the case where no match was found and f is still the root
                // directory.
                if (!f.isFile()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEditShop.this);
                    alertDialog.setMessage("Error while capturing image!");
                    alertDialog.show();
                    return;
                }
                try {
                    BitmapFactory.Options options = null;
                    // With null options the file decodes at full size. Unlike the gallery cover,
                    // this image is neither rotated nor scaled to the layout width.
                    coverBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                    coverImage.setImageBitmap(coverBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEditShop.this);
                alertDialog.setMessage("Image file authentication error!");
                alertDialog.show();
            }
        }
        // Reached only when no branch returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clears the launcher icon badge count each time the screen comes to the front.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }


    /**
     * Posts the form as multipart data on a background thread. It shows a progress dialog first,
     * then either closes the screen or shows the server's message.
     */
    class SaveShopTask extends AsyncTask<Bitmap, Void, Void>{

        public String action;
        public String message;
        public boolean status;
        public InputStream inputStream;
        public ByteArrayOutputStream stream;
        public InputStream homeInputStream;
        public ByteArrayOutputStream homeStream;
        public byte[] profileBytes = null;
        public byte[] coverBytes = null;
        public ProgressDialog progressDialog = null;

        @Override
        public Void doInBackground(Bitmap... params) {

            // "update" when the shop already exists (storeStatus "3"), otherwise "insert",
            // matching the mode chosen in init.
            action = AppConfig.storeStatus.equals("3")? "update":"insert";
            message = "";
            status = false;

            // Process profile image
            if(params[0] != null) {
                Bitmap bmp = params[0];
                stream = new ByteArrayOutputStream();
                // Both images are sent as JPEG at quality 65. Only the resulting byte arrays are
                // attached to the request.
                int compressingRate = 65;
                bmp.compress(Bitmap.CompressFormat.JPEG, compressingRate, stream);
                inputStream = new ByteArrayInputStream(stream.toByteArray());
                profileBytes = stream.toByteArray();
            }

            // Process cover image
            if(params[1] != null) {
                Bitmap bmp = params[1];
                homeStream = new ByteArrayOutputStream();
                int compressingRate = 65;
                bmp.compress(Bitmap.CompressFormat.JPEG, compressingRate, homeStream);
                homeInputStream = new ByteArrayInputStream(homeStream.toByteArray());
                coverBytes = homeStream.toByteArray();
            }

            // Codes are added in a fixed order. Example: credit card and transfer ticked gives
            // ["1","6"], which becomes two payment[] parts.
            paymentTypeList.clear();
            if(creditCardSelected) paymentTypeList.add("1");
            if(cashSelected) paymentTypeList.add("5");
            if(transferChecked) paymentTypeList.add("6");


            HttpClient httpClient = new DefaultHttpClient();
            try {
                MultipartEntity reqEntity = null;
                Charset chars = Charset.forName("UTF-8");
                // The same endpoint as LoadShopTask. The type field picks the operation.
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_ishowstore));

                reqEntity = new MultipartEntity();
                // type and token are sent without an explicit charset, while user-entered text is
                // sent as UTF-8. Unused store fields go as empty strings.
                reqEntity.addPart("type", new StringBody(action));
                reqEntity.addPart("token", new StringBody(AppConfig.token));
                reqEntity.addPart("store_name", new StringBody(enteredName, chars));
                reqEntity.addPart("store_service", new StringBody("", chars));
                reqEntity.addPart("store_hotline", new StringBody("", chars));
                reqEntity.addPart("topup_price", new StringBody(enteredTopupPrice, chars));
                reqEntity.addPart("store_explain", new StringBody("", chars));
                reqEntity.addPart("store_desc", new StringBody(enteredDescription, chars));
                reqEntity.addPart("store_board", new StringBody("", chars));

                if(paymentTypeList.size() > 0){
                    for (String aPaymentTypeList : paymentTypeList) {
                        // One part per code, all under the same name payment[]. When nothing is
                        // ticked, no payment part is sent.
                        reqEntity.addPart("payment[]", new StringBody(aPaymentTypeList));
                    }
                }

                // Handle profile image
                if(profileBytes != null){
                    // Each file name is built from the current time in milliseconds, so both
                    // images can get the same name when built within the same millisecond.
                    reqEntity.addPart("photo", new ByteArrayBody(profileBytes, "image/jpeg", System.currentTimeMillis() + ".jpg"));
                }

                // Handle cover image
                if(coverBytes != null){
                    reqEntity.addPart("homephoto", new ByteArrayBody(coverBytes, "image/jpeg", System.currentTimeMillis() + ".jpg"));
                }

                    post.setEntity(reqEntity);
                    HttpResponse response = httpClient.execute(post);
                    HttpEntity resEntity = response.getEntity();
                    // The response body is read as UTF-8 and logged before it is parsed.
                    String json = EntityUtils.toString(resEntity, "UTF-8");
                    AppLog.log(TAG, json);
                    try {
                        JSONObject object = new JSONObject(json);
                        // status is assigned before message. A non-JSON body leaves status false
                        // and message empty, so no dialog appears afterwards.
                        status = object.getBoolean("status");
                        message = object.getString("message");
                        AppLog.log("message", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (IOException e) {
                AppLog.log("file error", e.toString());
                // Only I/O failures set this fixed message. status stays false, so onPostExecute
                // shows it.
                message = "Network error, please try again!";
                e.printStackTrace();
            } finally {
                // Runs whether or not the request failed, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if(status) {

                // The first successful insert switches storeStatus to "3", so the screen opens in
                // edit mode next time. It also raises MainActivity.storeStatusChanged.
                if(!AppConfig.storeStatus.equals("3")){
                    AppConfig.storeStatus = "3";

                    if(!MainActivity.storeStatusChanged){
                        MainActivity.storeStatusChanged = true;
                    }
                }

                // The screen closes only on success. On failure it stays open with the entered
                // values, and a dialog appears only for a non-empty message.
                finish();
            }else{
                if(message != null && !message.equals("")){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEditShop.this);
                    alertDialog.setMessage(message);
                    alertDialog.show();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts and dismissed first thing in onPostExecute.
            progressDialog = ProgressDialog.show(ActivityEditShop.this, null, getResources().getString(R.string.loading_text), true);
        }
    }

    /**
     * Fetches the current shop with a URL-encoded type=list request plus the token, then fills the
     * form fields on the UI thread.
     */
    class LoadShopTask extends AsyncTask<Void, Void, Void>{

        public boolean status;
        public ProgressDialog progressDialog = null;

        @Override
        public Void doInBackground(Void... params) {
            status = false;

            // Get initial data from server
            ArrayList<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("type", "list"));
            pairs.add(new BasicNameValuePair("token", AppConfig.token));

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_ishowstore));
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity, "UTF-8");
                AppLog.log(TAG, json);
                JSONObject object = new JSONObject(json);
                // status is read before the store fields. Any JSON failure after this point is
                // caught below without resetting status.
                status = object.getBoolean("status");
                JSONObject data = object.getJSONObject("store");
                shopName = data.getString("store_name");
                thumbImageUrl = data.getString("store_thumb_img");
                coverImageUrl = data.getString("store_cover_img");
                topupPrice = data.getString("store_topup_price");
                shopDescription = data.getString("store_desc");

                JSONArray jsonArray = null;
                int paymentLength = 0;
                try {
                    // The payment array is optional. A missing array leaves paymentLength at 0 and
                    // paymentTypes empty, so no payment row is ticked.
                    jsonArray = data.getJSONArray("payment");
                    paymentLength = jsonArray.length();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(paymentLength > 0){
                    paymentTypes = new String[paymentLength];
                    for(int i=0; i< paymentLength; i++){
                        paymentTypes[i] = jsonArray.getString(i);
                    }
                }else{
                    paymentTypes = new String[0];
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally{
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // The form is only prefilled when the server reported success. Otherwise the fields
            // stay empty.
            if(status){

                // Show the data on the UI
                shopNameInput.setText(shopName);
                freeShippingThresholdInput.setText(topupPrice);
                aboutSellerInput.setText(shopDescription);
                // The images load from their URLs straight into the views. profileBitmap and
                // coverBitmap stay null, so a save without picking new images sends no photo or
                // homephoto part.
                com.bumptech.glide.Glide.with(getApplicationContext()).load(coverImageUrl).into(coverImage);
                com.bumptech.glide.Glide.with(getApplicationContext()).load(thumbImageUrl).into(profileImage);
                // Set Payment type
                for(String s : paymentTypes){
                    AppLog.log(TAG, "payType=" + s);
                    if(s.equals("1")){
                        creditCardSelected = true;
                        creditCardCheckbox.setVisibility(View.VISIBLE);
                    }else if(s.equals("5")){
                        cashSelected = true;
                        cashCheckbox.setVisibility(View.VISIBLE);
                    }else if(s.equals("6")){
                        transferChecked = true;
                        findViewById(R.id.transfer_checkbox).setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Same indeterminate dialog as SaveShopTask. It covers the form until the load
            // completes.
            progressDialog = ProgressDialog.show(ActivityEditShop.this, null, getResources().getString(R.string.loading_text), true);
        }
    }
}
