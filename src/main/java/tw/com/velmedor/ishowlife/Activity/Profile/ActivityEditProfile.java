/*
 * Loads the signed-in user's profile from a server endpoint, shows it in editable fields, lets the
 * user change birthday, gender and photo, and posts the edits back as a multipart request.
 * onCreate binds views, builds the gender labels, wires clicks, asks for storage and camera
 * permissions and starts LoadProfileTask. A save click copies field text into activity fields and
 * AppConfig statics, then runs SaveProfileTask with photoBitmap. On success, reLogin reads stored
 * credentials from the "login" preferences, and LoginTask posts a login and hands the JSON reply
 * to a parser on the UI thread. The tasks and the helper listener classes share state through this
 * activity's public fields.
 */
package tw.com.velmedor.ishowlife.Activity.Profile;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.profile.listeners.CameraClickListener;
import app.ui.profile.listeners.EditProfileChoiceListener;
import app.ui.profile.listeners.EditProfileDateListener;
import app.ui.profile.listeners.GalleryClickListener;
import app.ui.profile.listeners.ProfileDataParser;
import app.ui.profile.listeners.ProfileDataSerializer;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.global.AppConfig;

import com.bumptech.glide.Glide;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * One onClick serves every clickable view and dispatches on the view id, so any new clickable view
 * needs both a setOnClickListener call and a case in onClick.
 */
public class ActivityEditProfile extends AppCompatActivity implements View.OnClickListener {


    public ImageView translucentLayer;
    public RelativeLayout birthdayLayout, uploadLayout;
    public LinearLayout backButton;
    public ImageView profileImage;
    public TextView saveButton, genderText, birthdateText;
    public RelativeLayout genderLayout;
    public EditText nameEdit, nicknameEdit, phoneEdit, cellPhoneEdit, addressEdit, emailEdit;
    /**
     * realName, nickname, genderCode, birthdayStamp, telephone, mobile, address, photoUrl and
     * emailInput are filled from the server by LoadProfileTask. nickname, mobileInput and
     * emailInput are then overwritten from the fields on save. type, account, password, id, email,
     * name and gender hold the stored credentials that reLogin reads for LoginTask.
     */
    public String nickname, telephone, mobile, mobileInput, address, emailInput, realName, photoUrl, genderCode, birthdayStamp, type, account, password, id, email, name, gender;
    public String[] genderOptions;
    public String[] genderValues;
    public String birthday;
    /**
     * Rebuilt on every requestPermissions call, so it holds only the permissions still missing at
     * that moment.
     */
    public List<String> pendingPermissions;
    /**
     * The birthday picker opens at the year, month and day this calendar holds; bindViews replaces
     * it with a fresh instance.
     */
    public Calendar calendar = Calendar.getInstance();
    public int genderIndex, year, day, month;
    /**
     * Stays null until an image is chosen; SaveProfileTask adds a photo part only when it receives
     * a non-null bitmap.
     */
    public Bitmap photoBitmap;
    /**
     * Both flags are only ever set to true, either in requestPermissions when the permission is
     * already held or in onRequestPermissionsResult; storagePermitted gates handling of the camera
     * result.
     */
    public boolean storagePermitted = false;
    public boolean cameraPermitted = false;
    /**
     * The server can send the literal text "null" for an unset field; LoadProfileTask compares
     * against this value to leave such fields blank.
     */
    public final String NULL_STRING = "null";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains several
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_edit_profile);
        // Kept in step with onResume and onPause so other code can tell whether this screen is
        // visible.
        AppConfig.inForeground = true;
        // Views must be bound before listeners are attached and before either task touches them;
        // otherwise the later calls dereference null fields.
        bindViews();
        initGenderOptions();
        setClickListeners();
        requestPermissions();
        // Alpha runs from 0 to 255, so 140 leaves the overlay about 55% opaque.
        translucentLayer.getBackground().setAlpha(140);
        // The profile is fetched off the UI thread; the fields stay empty until LoadProfileTask's
        // onPostExecute fills them.
        new LoadProfileTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher icon's badge count each time the screen comes to the foreground.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    public final void bindViews() {
        translucentLayer = (ImageView) findViewById(R.id.translucent_layer);
        birthdayLayout = (RelativeLayout) findViewById(R.id.edit_birthday);
        birthdateText = (TextView) findViewById(R.id.birthdate);
        backButton = (LinearLayout) findViewById(R.id.back_pressed);
        profileImage = (ImageView) findViewById(R.id.profile_img);
        uploadLayout = (RelativeLayout) findViewById(R.id.upload_image);
        saveButton = (TextView) findViewById(R.id.save_changes);
        genderText = (TextView) findViewById(R.id.gender_textview);
        genderLayout = (RelativeLayout) findViewById(R.id.gender_linearlayout);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        cellPhoneEdit = (EditText) findViewById(R.id.edit_cell_phone);
        addressEdit = (EditText) findViewById(R.id.edit_address);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        calendar = Calendar.getInstance();
    }

    public final void setClickListeners() {
        birthdayLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
    }

    /**
     * Field initializers run while the activity is being constructed, before onCreate, so this
     * listener receives the activity before any view is bound.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new EditProfileDateListener(this);
    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context before any resources are read.
        super.attachBaseContext(PriceFormatter.wrap(context));
    }

    /**
     * The array index doubles as the server's gender code: LoadProfileTask uses
     * Integer.parseInt(genderCode) as the index, so "0" shows the other label, "1" male and "2"
     * female. genderValues keeps the same codes as strings in the same order.
     */
    public final void initGenderOptions() {
        genderOptions = new String[]{
                getResources().getString(R.string.profile_gender_other),
                getResources().getString(R.string.profile_male),
                getResources().getString(R.string.profile_female)
        };
        genderValues = new String[]{"0", "1", "2"};
    }

    /**
     * Gallery is the positive button and camera the negative one. onActivityResult treats request
     * code 222 as a picked image URI and 555 as a photo file in external storage.
     */
    public final void showImageSourceDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.choose_image))
                .setPositiveButton(getResources().getString(R.string.gallery), new GalleryClickListener(this))
                .setNegativeButton(getResources().getString(R.string.camera), new CameraClickListener(this))
                .show();
    }

    /**
     * Reads the EXIF orientation tag of the file at path and maps the 90, 180 and 270 cases to a
     * rotation in degrees. Any other tag value, including mirrored orientations, or a failure to
     * read the file leaves the rotation at 0. For example, a 4000x3000 bitmap tagged ROTATE_90
     * comes back 3000x4000; passing true filters the pixels while rotating.
     */
    public final Bitmap rotateByExif(Bitmap bitmap, String path) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Uses quality 100 so the Glide preview shows the image at full fidelity; the upload in
     * SaveProfileTask recompresses at quality 60 instead.
     */
    public final byte[] toJpegBytes(Bitmap source) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Crops the bitmap to the screen's width-to-height ratio, not to a square. A landscape or
     * square source keeps its full height and takes its width from the ratio, anchored at the
     * top-left. A portrait source keeps its full width and takes its height from the ratio,
     * centered vertically. In either branch, if the derived side would exceed the source, that
     * side is clamped and the other side is recomputed.
     */
    public final Bitmap cropToSquare(Bitmap source) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        Bitmap croppedBitmap;
        if (source.getWidth() >= source.getHeight()) {
            int croppedHeight = source.getHeight();
            // Example with a 1080x1920 screen: a 4000x3000 source gives round(3000*1080/1920) =
            // 1688, which fits, so a 1688x3000 strip is cut from the left edge.
            int croppedWidth = Math.round((float) source.getHeight() * screenWidth / screenHeight);
            if (croppedWidth > source.getWidth()) {
                croppedWidth = source.getWidth();
                croppedHeight = Math.round((float) croppedWidth * screenHeight / screenWidth);
            }
            croppedBitmap = Bitmap.createBitmap(source, 0, 0, croppedWidth, croppedHeight);
        } else {
            int croppedWidth = source.getWidth();
            // Example with a 1080x1920 screen: a 3000x4000 source gives round(3000*1920/1080) =
            // 5333, which is more than 4000. The height is clamped to 4000, the width becomes
            // round(4000*1080/1920) = 2250, and the y offset is 2000-2000 = 0.
            int croppedHeight = Math.round((float) croppedWidth * screenHeight / screenWidth);
            if (croppedHeight > source.getHeight()) {
                croppedHeight = source.getHeight();
                croppedWidth = Math.round((float) croppedHeight * screenWidth / screenHeight);
            }
            croppedBitmap = Bitmap.createBitmap(source, 0, (source.getHeight() / 2) - (croppedHeight / 2), croppedWidth, croppedHeight);
        }
        return croppedBitmap;
    }

    /**
     * Collects only the permissions not yet granted and marks the granted ones at once; the system
     * dialog appears only when something is missing. Request code 999 must match the check in
     * onRequestPermissionsResult.
     */
    public final void requestPermissions() {
        pendingPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            storagePermitted = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.CAMERA);
        } else {
            cameraPermitted = true;
        }
        if (!pendingPermissions.isEmpty() && pendingPermissions.size() > 0)
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 999);
    }

    /**
     * Both permissions are first assumed granted, because a permission already held is not part of
     * this request and must not read as denied. The actual results then overwrite the map entry by
     * entry. An empty grantResults, for example when the request was interrupted, changes no flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 999) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    storagePermitted = true;
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraPermitted = true;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resolves the picked content URI to a file path through the MediaStore DATA column. A
        // null or empty cursor shows a toast and returns before super is called.
        if (requestCode == 222 && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            photoBitmap = BitmapFactory.decodeFile(picturePath);
            // photoBitmap holds the full rotated gallery image, uncropped; only camera photos pass
            // through cropToSquare.
            photoBitmap = rotateByExif(photoBitmap, picturePath);
            cursor.close();
            Glide.with(getApplicationContext())
                    .load(toJpegBytes(photoBitmap))
                    .centerCrop()
                    .into(profileImage);
        } else if (requestCode == 555 && storagePermitted) {
            // Scans the external storage root for the fixed file name "tempIshowLife.jpg". If no
            // match is found, photoFile still points at the directory, so the isFile check below
            // fails and an error toast is shown.
            File photoFile = new File(Environment.getExternalStorageDirectory().toString());
            for (File f : photoFile.listFiles()) {
                if (f.getName().equals("tempIshowLife.jpg")) {
                    photoFile = f;
                    break;
                }
            }
            if (!photoFile.isFile()) {
                Toast.makeText(getBaseContext(), "ERROR WHEN TAKING PHOTO", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Bitmap sourceBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                sourceBitmap = rotateByExif(sourceBitmap, photoFile.getAbsolutePath());
                Bitmap croppedBitmap = cropToSquare(sourceBitmap);
                Glide.with(getApplicationContext())
                        .load(toJpegBytes(croppedBitmap))
                        .centerCrop()
                        .into(profileImage);
                // Assigned only after decoding, rotating and previewing all succeed; an exception
                // leaves the previous photoBitmap in place.
                photoBitmap = croppedBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached by every request code except the gallery path that returns early on a missing
        // cursor row.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pressed:
                onBackPressed();
                break;
            case R.id.edit_birthday:
                // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
                // adjustment is needed.
                DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.gender_linearlayout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Tapping a label is handled by EditProfileChoiceListener, which receives this
                // activity.
                builder.setItems(genderOptions, new EditProfileChoiceListener(this));
                builder.show();
                break;
            case R.id.save_changes:
                try {
                    // The displayed date "yyyy/MM/dd" is reformatted to "yyyyMMdd" for the server;
                    // for example "1990/05/17" becomes "19900517". Empty text sends an empty
                    // birthday. If parsing fails, the catch below skips SaveProfileTask, so
                    // nothing is saved.
                    String summary = birthdateText.getText().toString();
                    birthday = "";
                    if (!summary.isEmpty()) {
                        Date d = new SimpleDateFormat("yyyy/MM/dd").parse(summary);
                        birthday = new SimpleDateFormat("yyyyMMdd").format(d);
                    }
                    // Name, phone and address go into AppConfig statics, while nickname, mobile
                    // and email stay in activity fields; SaveProfileTask reads from both places.
                    // Gender is sent from genderCode.
                    AppConfig.realName = nameEdit.getText().toString();
                    nickname = nicknameEdit.getText().toString();
                    AppConfig.telephone = phoneEdit.getText().toString();
                    AppConfig.address = addressEdit.getText().toString();
                    mobileInput = cellPhoneEdit.getText().toString();
                    emailInput = emailEdit.getText().toString();
                    new SaveProfileTask().execute(photoBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.upload_image:
                showImageSourceDialog();
                break;
        }
    }

    /**
     * Posts type=list plus the session token as a UTF-8 form to the edit-personal endpoint, then
     * copies each profile value from the JSON reply into the activity's string fields. The bitmap
     * parameter is not read.
     */
    class LoadProfileTask extends AsyncTask<Bitmap, Void, Void> {
        public boolean status;
        public ProgressDialog progressDialog;

        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityEditProfile.this, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public Void doInBackground(Bitmap... imgs) {
            status = false;

            List<NameValuePair> postParams = new ArrayList<>();
            postParams.add(new BasicNameValuePair("type", "list"));
            postParams.add(new BasicNameValuePair("token", AppConfig.token));
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_editpersonal));
                httppost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                HttpResponse response = client.execute(httppost);
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // status is read before the profile object, so it is set as soon as the reply
                    // parses, even if a later key lookup throws.
                    status = jsonObj.getBoolean("status");
                    JSONObject profileObj = jsonObj.getJSONObject("profile");
                    realName = profileObj.getString("profile_realname");
                    photoUrl = profileObj.getString("profile_photo");
                    nickname = profileObj.getString("profile_nickname");
                    genderCode = profileObj.getString("profile_gender");
                    birthdayStamp = profileObj.getString("profile_birthday");
                    telephone = profileObj.getString("profile_tel");
                    mobile = profileObj.getString("profile_mobile");
                    address = profileObj.getString("profile_address");
                    emailInput = profileObj.getString("user_email");

                } catch (Exception e) {
                    AppLog.debug("edit error", e.toString());
                }
            } catch (IOException e1) {
                AppLog.debug("edit error 1 ", e1.toString());
            } finally {
                // Shutting the connection manager down in finally releases the client whether the
                // request succeeded, failed to parse or threw an IOException.
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * Does nothing unless status is true. Each value is copied into its view only when it is
         * neither empty nor the literal "null", so fields the server leaves unset keep their blank
         * layout state.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (status) {
                // Real name
                if (!realName.equals(NULL_STRING)
                        && !realName.isEmpty()
                        ) {
                    nameEdit.setText(realName);
                }
                // Nickname
                if (!nickname.equals(NULL_STRING)
                        && !nickname.isEmpty()) {
                    nicknameEdit.setText(nickname);
                }
                // Gender
                if (!genderCode.equals(NULL_STRING)
                        && !genderCode.isEmpty()) {
                    // The code selects the label by index; for example "1" shows genderOptions[1],
                    // the male label.
                    genderText.setText(genderOptions[Integer.parseInt(genderCode)]);
                }
                // Profile image
                if (photoUrl.equals(NULL_STRING)) {
                    photoUrl = "";
                }
                if (photoUrl != NULL_STRING && !photoUrl.equals("")) {
                    Glide.with(getApplicationContext())
                            .load(photoUrl)
                            .into(profileImage);
                }
                // Birthday
                if (!birthdayStamp.equals(NULL_STRING)
                        && !birthdayStamp.isEmpty()) {
                    // The server sends the birthday in seconds since the epoch. The value is cast
                    // to long before multiplying by 1000 because 631152000*1000 overflows an int.
                    // That example becomes 631152000000 ms, which is midnight at the start of
                    // 1990/01/01 UTC and is formatted in the device's default time zone.
                    int today = Integer.parseInt(birthdayStamp);
                    Date b = new Date((long) today * 1000);
                    String birthdate = new SimpleDateFormat("yyyy/MM/dd").format(b);
                    birthdateText.setText(birthdate);
                }
                // Telephone
                if (!telephone.equals(NULL_STRING)
                        && !telephone.isEmpty()) {
                    phoneEdit.setText(telephone);
                }
                // Address
                if (!address.equals(NULL_STRING)
                        && !address.isEmpty()) {
                    addressEdit.setText(address);
                }
                // Mobile
                if (!mobile.equals(NULL_STRING)
                        && !mobile.isEmpty()) {
                    cellPhoneEdit.setText(mobile);
                }
                // Email
                if (!emailInput.isEmpty()) {
                    emailEdit.setText(emailInput);
                }
            }

        }
    }

    /**
     * Sends the edited profile to the same endpoint with type=update. The fields go in a multipart
     * body, with the photo attached as a JPEG when one was chosen. status and message from the
     * reply decide what onPostExecute shows.
     */
    class SaveProfileTask extends AsyncTask<Bitmap, Void, Void> {
        public boolean status;
        public String message;
        public ProgressDialog progressDialog;
        public byte[] data = null;
        public ByteArrayOutputStream bos;
        public InputStream in;

        public void onPreExecute() {
            progressDialog = ProgressDialog.show(ActivityEditProfile.this, null, getResources().getString(R.string.loading_text), true);
        }

        @Override
        public Void doInBackground(Bitmap... imgs) {
            message = "";
            status = false;

            if (imgs[0] != null) {
                Bitmap bitmap = imgs[0];
                bos = new ByteArrayOutputStream();
                // Quality 60 keeps the upload small; data stays null when no image was chosen,
                // which controls whether the photo part is added.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                data = bos.toByteArray();
                in = new ByteArrayInputStream(data);
            }

            HttpClient httpClient = new DefaultHttpClient();
            try {
                Charset chars = Charset.forName("UTF-8");
                HttpEntityEnclosingRequestBase entityEnclosingRequestBase = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_editpersonal));
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("type", new StringBody("update"));
                reqEntity.addPart("token", new StringBody(AppConfig.token));
                // User-entered text parts carry an explicit UTF-8 charset so non-ASCII names and
                // addresses reach the server intact; the type and token parts use StringBody's
                // default charset.
                reqEntity.addPart("realname", new StringBody(AppConfig.realName, chars));
                reqEntity.addPart("birthday", new StringBody(birthday, chars));
                reqEntity.addPart("tel", new StringBody(AppConfig.telephone, chars));
                reqEntity.addPart("address", new StringBody(AppConfig.address, chars));
                reqEntity.addPart("mobile", new StringBody(mobileInput, chars));
                reqEntity.addPart("nickname", new StringBody(nickname, chars));
                // genderCode is null when the loaded profile did not supply it, so an empty string
                // is sent in that case.
                reqEntity.addPart("gender", new StringBody(genderCode != null ? genderCode : "", chars));
                reqEntity.addPart("email", new StringBody(emailInput, chars));
                if (data != null)
                    reqEntity.addPart("photo", new ByteArrayBody(data, "image/jpeg", System.currentTimeMillis() + ".jpg"));
                entityEnclosingRequestBase.setEntity(reqEntity);
                HttpResponse response = httpClient.execute(entityEnclosingRequestBase);
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                try {
                    AppLog.debug("api_app_editpersonal", result);
                    JSONObject jsonObj = new JSONObject(result);
                    status = jsonObj.getBoolean("status");
                    // message is read after status; if the reply carries status but no message,
                    // message stays "" while status may already be true.
                    message = jsonObj.getString("message");
                } catch (Exception e) {
                    AppLog.debug("edit error", e.toString());
                }
            } catch (IOException e1) {
                AppLog.debug("edit error 1 ", e1.toString());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * On success, the saved credentials are used to log in again, the server's message is
         * toasted and the new nickname is published to AppConfig. On failure, a dialog appears
         * only when the server sent a message, so a network error that leaves message empty shows
         * nothing.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (status) {
                reLogin();
                Toast.makeText(ActivityEditProfile.this, message, Toast.LENGTH_LONG).show();
                AppConfig.nickname = nickname;
            } else {
                if (!message.isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityEditProfile.this);
                    alertDialogBuilder.setMessage(message)
                            .show();
                }
            }

        }
    }

    /**
     * Loads the stored login type and the matching credentials into activity fields, then starts
     * LoginTask, which reads those fields. A type other than "ishowlife" or "facebook" loads no
     * credentials, but the task still runs.
     */
    public void reLogin() {
        SharedPreferences preferences = getApplication().getSharedPreferences("login", MODE_PRIVATE);
        type = preferences.getString("TYPE", "");
        if (type.toString().equals("ishowlife")) {
            account = preferences.getString("ACCOUNT", "");
            password = preferences.getString("PASSWORD", "");
        } else if (type.toString().equals("facebook")) {
            id = preferences.getString("ID", "");
            email = preferences.getString("EMAIL", "");
            name = preferences.getString("NAME", "");
            gender = preferences.getString("GENDER", "");
        }
        new LoginTask().execute();
    }

    /**
     * Logs in again with the credentials reLogin stored in the activity fields. Facebook logins go
     * to the Facebook endpoint; every other type, including an unknown one, goes to the regular
     * login endpoint with only the fields for its type.
     */
    public class LoginTask extends AsyncTask<String, String, Void> {
        public HttpPost httppost;
        public String message;


        @Override
        public Void doInBackground(String... reloadData) {
            message = null;
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            postParams.add(new BasicNameValuePair("type", "login"));
            // For an unrecognized type, only type=login is posted.
            if (type.toString().equals("ishowlife")) {
                postParams.add(new BasicNameValuePair("account", account));
                postParams.add(new BasicNameValuePair("password", password));
            } else if (type.toString().equals("facebook")) {
                postParams.add(new BasicNameValuePair("id", id));
                postParams.add(new BasicNameValuePair("email", email));
                postParams.add(new BasicNameValuePair("name", name));
                postParams.add(new BasicNameValuePair("gender", gender));
            }
            HttpClient client = new DefaultHttpClient();
            try {
                if (type.toString().equals("facebook")) {
                    httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_fb_login));
                } else {
                    httppost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_login));
                }

                httppost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                HttpResponse response = client.execute(httppost);
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                try {
                    AppLog.debug("ReLoginApi", result);
                    JSONObject jsonObj = new JSONObject(result);
                    // getString returns "true" whether the JSON holds a boolean or a string, so
                    // the comparison accepts both forms.
                    if (jsonObj.getString("status").toString().equals("true")) {
                        // AppConfig.DATA is reset to an empty object before the reply is handed
                        // off, so no data from the previous login is kept.
                        AppConfig.DATA = new JSONObject();
                        if (type.toString().equals("ishowlife")) {
                            // The JSON is handed to a Runnable posted to the UI thread, because
                            // this method runs on a background thread.
                            runOnUiThread(new ProfileDataParser(this, jsonObj));
                        } else {
                            runOnUiThread(new ProfileDataSerializer(this, jsonObj));
                        }

                    }
                } catch (Exception e) {
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * Adds nothing after the login; all of the reply's effects come from the Runnable posted
         * in doInBackground.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
