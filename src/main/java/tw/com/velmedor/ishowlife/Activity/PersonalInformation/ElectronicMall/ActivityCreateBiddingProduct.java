/*
 * An activity for creating a bidding product: the user supplies one image from the gallery or
 * camera, a name, a description, a start price and a price increment, and these are sent as a
 * multipart HTTP POST. onCreate inflates the layout and init binds the views and click handlers.
 * Tapping the image checks permissions and opens a chooser, and onActivityResult decodes, shrinks
 * and (for camera shots) rotates the picture into selectedBitmap. Tapping done copies the text
 * inputs into fields and starts UploadTask, which posts in the background and leaves the parsed
 * JSON reply in the response field. onPostExecute then finishes the activity or shows the server's
 * message.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.listeners.product.CameraClickListener;
import app.listeners.product.GalleryClickListener;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCreateBiddingProduct extends Activity implements View.OnClickListener {
    /**
     * These are the same four permissions checkPermissions tests one by one, and the whole array
     * is requested together with request code 1.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS

    };
    public LinearLayout backLayout;
    public TextView done;
    public ImageView biddingImage;
    public EditText productNameInput;
    public EditText productDescInput;
    public EditText startPriceInput;
    public EditText increasePriceInput;
    /**
     * title, description, startPrice and increasePrice are copies of the inputs taken on the UI
     * thread when done is tapped, so UploadTask reads them from its background thread without
     * touching the views.
     */
    public String title;
    public String description;
    public String startPrice;
    public String increasePrice;
    public Boolean permissionsGranted = false;
    /**
     * The image that is uploaded. It is replaced only when a pick or capture succeeds, so a
     * cancelled or failed attempt keeps the previous image, and it stays null if none was ever
     * chosen.
     */
    public Bitmap selectedBitmap;
    /**
     * Written by UploadTask: cleared in onPreExecute, set in doInBackground and read in
     * onPostExecute, which treats null as a failed upload.
     */
    public JSONObject response;
    public Bitmap bitmap;
    public String imagePath;
    /**
     * Re-encodes the image as JPEG, lowering quality by 10 per pass until the encoded size is at
     * most 1024 KiB, then decodes the bytes back into a Bitmap with the same pixel dimensions.
     * Because of integer division, the loop stops below 1025 × 1024 = 1,049,600 bytes; for
     * example, 1,049,599 bytes gives 1024 and ends it. On the first pass the loop encodes at 100
     * again before dropping to 90, 80 and so on.
     */
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        while (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap newImage = BitmapFactory.decodeStream(isBm, null, null);
        return newImage;
    }
    public void setClickListeners() {
        backLayout.setOnClickListener(this);
        done.setOnClickListener(this);
        biddingImage.setOnClickListener(this);
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // Every later resource and configuration lookup in this activity goes through whatever
        // context PriceFormatter.wrap returns.
        super.attachBaseContext(PriceFormatter.wrap(newBase));
    }

    /**
     * requestPermissions is asynchronous, so when anything is missing the flag is false for the
     * rest of this tap. The chooser only opens on a later tap, once all four are granted.
     */
    public void checkPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioRecording = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int extStoarge = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int getAccount = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        if (camera == PackageManager.PERMISSION_GRANTED && audioRecording == PackageManager.PERMISSION_GRANTED && extStoarge == PackageManager.PERMISSION_GRANTED && getAccount == PackageManager.PERMISSION_GRANTED) {
            permissionsGranted = true;
        } else {
            permissionsGranted = false;
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }
    /*
        取得各元件控制代碼
    */
    public void init() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        biddingImage = (ImageView) findViewById(R.id.bidding_img);
        productNameInput = (EditText) findViewById(R.id.product_name);
        productDescInput = (EditText) findViewById(R.id.product_desc);
        startPriceInput = (EditText) findViewById(R.id.product_start_price);
        increasePriceInput = (EditText) findViewById(R.id.product_increase_price);
        done = (TextView) findViewById(R.id.done);
        setClickListeners();
    }

    /**
     * Gallery is the positive button and camera the negative one. Each listener is given this
     * activity, and the results come back to onActivityResult as request code 1 (gallery) or 0
     * (camera).
     */
    public final void showImageChooser() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getResources().getString(R.string.choose_image));
        alert.setPositiveButton(getResources().getString(R.string.gallery), new GalleryClickListener(this));
        alert.setNegativeButton(getResources().getString(R.string.camera), new CameraClickListener(this));
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bitmap and imagePath are reset on every result, including a cancelled one, but
        // selectedBitmap is not.
        bitmap = null;
        imagePath = null;
        switch (requestCode) {
            // Camera capture: the photo is looked up by the name temp.jpg in the root of external
            // storage, not taken from the returned Intent.
            case 0:
                if (resultCode == RESULT_OK) {
                    // Falls back to the storage directory itself when no temp.jpg is found
                    File file = new File(Environment.getExternalStorageDirectory().toString());
                    File[] arrayOfFiles = file.listFiles();
                    for (File localFile1 : arrayOfFiles) {
                        if (localFile1.getName().equals("temp.jpg")) {
                            file = localFile1;
                            break;
                        }
                    }
                    if (file.isFile()) {
                        try {
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            // The image is compressed as in the gallery path before rotation, so
                            // its proportions are kept when it is turned.
                            bitmap = compressBitmap(bitmap);
                            int degree = 0;
                            try {
                                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                                // A missing orientation tag defaults to 1 (normal). Flip or
                                // transpose values match no case and leave degree at 0.
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_NORMAL:
                                        degree = 0;
                                        break;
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);

                            // With a ROTATE_90 tag, a 4000×3000 shot stays 4000×3000 after
                            // compressBitmap and comes out here as 3000×4000. The filter flag
                            // smooths the rotated pixels.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            biddingImage.setImageBitmap(bitmap);
                            selectedBitmap = bitmap;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "Error while capturing image", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Gallery pick: the image is read through the content resolver from the Uri in the
            // result Intent.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null && null != data) {
                        Uri selectedImageUri = data.getData();
                        try {
                            Bitmap orgImage = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                            // compressBitmap runs twice on the original, so the bitmap shown and
                            // the one kept for upload are separate objects of equal size.
                            biddingImage.setImageBitmap(compressBitmap(orgImage));
                            selectedBitmap = compressBitmap(orgImage);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.bidding_img:
                this.checkPermissions();
                if (permissionsGranted) {
                    showImageChooser();
                }
               break;
            case R.id.done:
                 title = productNameInput.getText().toString();
                 description = productDescInput.getText().toString();
                 startPrice = startPriceInput.getText().toString();
                 increasePrice = increasePriceInput.getText().toString();
                 // selectedBitmap may be null here. In that case the task sends the form without
                 // an image part.
                 new UploadTask().execute(selectedBitmap);
                break;


        }
    }

    /**
     * Each done tap creates a new task, so its in and stream fields start null on every upload.
     */
    private class UploadTask extends AsyncTask<Bitmap, Void, Void> {
        public InputStream in;
        public AlertDialog.Builder alertDialog;
        public ProgressDialog progressDialog;
        public ByteArrayOutputStream stream;
        @Override
        public void onPreExecute() {
            // Shows an indeterminate progress dialog on the UI thread for the length of the
            // upload. The alert builder is prepared here so onPostExecute can show the server's
            // message.
            progressDialog = ProgressDialog.show(ActivityCreateBiddingProduct.this, null, getResources().getString(R.string.upload_product), true);
            alertDialog = new AlertDialog.Builder(ActivityCreateBiddingProduct.this);
            // Clearing the shared reply stops onPostExecute from reading a reply left by an
            // earlier upload.
            ActivityCreateBiddingProduct.this.response = null;
        }

        @Override
        public Void doInBackground(Bitmap... bitmaps) {

            if (bitmaps[0] != null) {
                Bitmap bitmap = bitmaps[0];
                stream = new ByteArrayOutputStream();
                // The bitmap is encoded again at full JPEG quality, so the bytes sent can be
                // larger than the compressed size chosen when the image was picked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                in = new ByteArrayInputStream(stream.toByteArray());
            }
            CloseableHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response_ = null;
            try {
                // The endpoint is AppConfig.LOCAL followed by the path in the api_app_pdscreate
                // string resource.
                HttpEntityEnclosingRequestBase HttpPost = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pdscreate));
                MultipartEntity entity = new MultipartEntity();
                // Form fields: the token and the fixed values "update", "1" for item_allow_bid and
                // "1" for delivery. The user's start price goes under item_taxprice and the
                // increment under item_special_price. Every text part except the token is encoded
                // as UTF-8.
                entity.addPart("token", new StringBody(AppConfig.token)); // token
                entity.addPart("type", new StringBody("update",  Charset.forName("UTF-8")));
                entity.addPart("item_title", new StringBody(title,  Charset.forName("UTF-8")));
                entity.addPart("item_desc", new StringBody(description,  Charset.forName("UTF-8"))); // description
                if (in != null) {
                    // The part name ends in [] and the file name is the current time in
                    // milliseconds plus ".jpg".
                    entity.addPart("smallImgFile[]", new InputStreamBody(in,  System.currentTimeMillis() + ".jpg")); // add bitmap stream
                }
                entity.addPart("item_allow_bid", new StringBody("1",  Charset.forName("UTF-8")));
                entity.addPart("delivery", new StringBody("1",  Charset.forName("UTF-8"))); //delivery
                entity.addPart("item_taxprice", new StringBody(startPrice,  Charset.forName("UTF-8")));
                entity.addPart("item_special_price", new StringBody(increasePrice,  Charset.forName("UTF-8")));
                HttpPost.setEntity(entity);

                try {
                    response_ = httpClient.execute(HttpPost);
                    // The whole body is read into a string and logged before it is parsed. If
                    // parsing fails, the JSONException is caught below and response stays null.
                    String response = EntityUtils.toString(response_.getEntity(), "UTF-8");
                    AppLog.debug("CreateChannelApi : ", response);
                    // The response field changes only when the reply parses as JSON. On any
                    // failure it stays null.
                    ActivityCreateBiddingProduct.this.response = new JSONObject(response);
                    AppLog.debug("CreateChannelApi : ", ActivityCreateBiddingProduct.this.response.getString("message"));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The status line is logged whenever any HTTP reply arrived, even if its body
                // could not be parsed.
                if (response_ != null) {
                    AppLog.info("ActivityEditLive", "response " + response_.getStatusLine().toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The streams and the client are closed whether or not the request succeeded, because
            // every failure above is caught and execution continues here.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        public void onPostExecute(Void param) {
            // The progress dialog is dismissed first in every outcome, including the early return.
            progressDialog.dismiss();
            // No server reply was parsed, e.g. after a network error
            if (ActivityCreateBiddingProduct.this.response == null) {
                Toast.makeText(ActivityCreateBiddingProduct.this, "Upload failed", Toast.LENGTH_LONG).show();
                super.onPostExecute(param);
                return;
            }
            try {
                // Only a "status" value of exactly the string "true" counts as success. The
                // activity then returns RESULT_OK to its caller and closes.
                if (ActivityCreateBiddingProduct.this.response.getString("status").toString().equals("true")) {
                    ActivityCreateBiddingProduct.this.setResult(RESULT_OK);
                    ActivityCreateBiddingProduct.this.finish();
                } else {
                    // On any other status the server's "message" text is shown in an alert and the
                    // form stays open for another try.
                    alertDialog.setMessage(ActivityCreateBiddingProduct.this.response.getString("message").toString());
                    alertDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(param);
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard is kept hidden when the screen opens, so no input is focused with the
        // keyboard up at launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with no parent, so its root uses default layout parameters when
        // set as the content view.
        View contentView = inflater.inflate(R.layout.activity_create_bidding_product, null);
        // AppConfig.inForeground is a shared flag. Every activity sets it true on resume and false
        // on pause.
        AppConfig.inForeground = true;
        setContentView(contentView);
        // init needs the content view already set, since it looks up every view by id and attaches
        // the click listeners.
        init();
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
        // Clears the launcher icon badge count each time the screen comes to the foreground.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

}
