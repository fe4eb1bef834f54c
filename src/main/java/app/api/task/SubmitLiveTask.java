/*
 * Creates or updates a live broadcast by posting a multipart form with its settings, an optional
 * cover photo and plugin-specific fields. On success it closes the screen; otherwise it shows an
 * error dialog. onPreExecute shows a progress dialog. doInBackground compresses the bitmap, builds
 * and sends the request, and reads status and message from the JSON reply. onPostExecute dismisses
 * the dialog and either sets RESULT_OK and finishes the activity or shows message. Several sent
 * values come from static state on ActivityEditLive, ActivityCreateLive and AppConfig rather than
 * from the constructor, so that state must be filled before execute.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import app.shop.ui.LiveSetupProductItem;

import app.global.AppConfig;
import app.global.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

@SuppressLint("StaticFieldLeak")
public class SubmitLiveTask extends AsyncTask<Bitmap, Void, Void> {

    /**
     * "update" adds vid_id, supplier and the optional edit ids. Any other value is sent as is and
     * takes products from ActivityCreateLive.
     */
    public String type;
    public String title;
    public String description;
    /**
     * Compared against localized string resources to choose the plugin branch. A label matching
     * none of the three resources falls through to the product-sale branch.
     */
    public String plugin;
    public String straightFlag;
    public boolean isBidding;
    public boolean hasPhoto;
    public String release;
    /**
     * Becomes true only when the reply's "status" is true. Any exception leaves it false.
     */
    public boolean status = false;
    /**
     * Stays unset on success. On failure it holds the server's message or the vid_size_error
     * string.
     */
    public String message;
    public Activity activity;
    public ProgressDialog progressDialog;
    public InputStream photoStream;
    public ByteArrayOutputStream photoBytes;

    public SubmitLiveTask(Activity activity, String type, String title,
                          String description, String plugin, String straightFlag, boolean isBidding, boolean hasPhoto, String release) {
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.description = description;
        this.plugin = plugin;
        this.straightFlag = straightFlag;
        this.isBidding = isBidding;
        this.hasPhoto = hasPhoto;
        this.release = release;
    }

    @Override
    public void onPreExecute() {
        // The dialog is indeterminate and is dismissed at the start of onPostExecute.
        progressDialog = ProgressDialog.show(activity,
                null,
                activity.getResources().getString(R.string.update_text),
                true);
    }

    @Override
    public Void doInBackground(Bitmap... params) {
        HttpClient httpClient = null;
        try {
            // hasPhoto is checked first, so params[0] is read only when a photo is expected.
            if (hasPhoto && (params[0] != null)) {
                Bitmap bitmap = params[0];
                photoBytes = new ByteArrayOutputStream();
                // The whole bitmap is encoded as a quality-100 JPEG in memory, then wrapped as a
                // stream for the upload part.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoBytes);
                photoStream = new ByteArrayInputStream(photoBytes.toByteArray());
            }

            // The client is created after compression. That is why the finally block checks for
            // null before shutting it down.
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL +
                    activity.getResources().getString(R.string.api_app_editlive));
            MultipartEntity reqEntity = new MultipartEntity();

            reqEntity.addPart("token", new StringBody(AppConfig.token));
            reqEntity.addPart("type", new StringBody(type, Charset.forName("UTF-8")));

            // Updates identify the live by ActivityEditLive.vidId.
            if (type.equals("update"))
                reqEntity.addPart("vid_id", new StringBody(ActivityEditLive.vidId, Charset.forName("UTF-8")));

            reqEntity.addPart("vid_title", new StringBody(title, Charset.forName("UTF-8")));
            reqEntity.addPart("vid_desc", new StringBody(description, Charset.forName("UTF-8")));
            reqEntity.addPart("vid_cat", new StringBody("0")); // 分類

            if (photoStream != null) {
                // The part's file name is the current millisecond time followed by ".jpg".
                reqEntity.addPart("photo", new InputStreamBody(photoStream, System.currentTimeMillis() + ".jpg"));
            }

            // Each plugin label maps to its own vid_plugin code, and the purchasing, donate and
            // concert branches add their own extra fields.
            if (plugin.equals(activity.getResources().getString(R.string.create_live_purchasing))) {
                reqEntity.addPart("vid_plugin", new StringBody("4", Charset.forName("UTF-8")));

            } else if (plugin.equals(
                    activity.getResources().getString(R.string.create_live_donate))) {
                reqEntity.addPart("vid_plugin", new StringBody("5", Charset.forName("UTF-8")));
                reqEntity.addPart("cf_warning", new StringBody(AppConfig.donatePrecautions, Charset.forName("UTF-8")));

                // cf_id is sent only for an update with a non-empty id, so a create never includes
                // it.
                if (type.equals("update") && !ActivityEditLive.cfId.isEmpty())
                    reqEntity.addPart("cf_id", new StringBody(ActivityEditLive.cfId, Charset.forName("UTF-8")));

            } else if (plugin.equals(activity.getResources().getString(R.string.create_live_concert))) {
                reqEntity.addPart("vid_plugin", new StringBody("6", Charset.forName("UTF-8")));

                if (type.equals("update") && !ActivityEditLive.concertId.isEmpty())
                    reqEntity.addPart("concert_id", new StringBody(ActivityEditLive.concertId, Charset.forName("UTF-8")));

                reqEntity.addPart("concert_price", new StringBody(AppConfig.concertPrice, Charset.forName("UTF-8")));
                reqEntity.addPart("concert_preview_mins", new StringBody(AppConfig.concertPreviewTime, Charset.forName("UTF-8")));
                reqEntity.addPart("concert_period", new StringBody(AppConfig.concertPeriod, Charset.forName("UTF-8")));
                reqEntity.addPart("concert_opening", new StringBody(AppConfig.concertOpening, Charset.forName("UTF-8")));

            } else {
                ArrayList<LiveSetupProductItem> products;

                // A copy of the matching activity's static product list is taken. Each product
                // adds one repeated item_id[] part, in list order.
                if (type.equals("update"))
                    products = new ArrayList<LiveSetupProductItem>(ActivityEditLive.productItems);

                else
                    products = new ArrayList<LiveSetupProductItem>(
                            ActivityCreateLive.productItems);

                for (int i = 0, len1 = products.size(); i < len1; ++i) {
                    LiveSetupProductItem product = products.get(i);
                    reqEntity.addPart("item_id[]", new StringBody(product.itemId, Charset.forName("UTF-8")));
                }

                // Bidding sends code "3" with AppConfig.biddingDuration. Otherwise it sends code
                // "1" with straightFlag as vid_straight.
                if (isBidding) {
                    reqEntity.addPart("vid_plugin", new StringBody("3", Charset.forName("UTF-8")));
                    reqEntity.addPart("bid_limited_time", new StringBody(AppConfig.biddingDuration, Charset.forName("UTF-8")));
                    AppLog.debug("bidding", "bidding");

                } else {
                    reqEntity.addPart("vid_plugin", new StringBody("1", Charset.forName("UTF-8")));
                    reqEntity.addPart("vid_straight", new StringBody(straightFlag, Charset.forName("UTF-8")));
                }
            }

            if (type.equals("update"))
                reqEntity.addPart("supplier", new StringBody("0"));

            reqEntity.addPart("vid_release", new StringBody(release, Charset.forName("UTF-8")));
            httpPost.setEntity(reqEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            AppLog.debug("CreateChannelApi : ", response);

            JSONObject jsonObject = new JSONObject(response);

            // The photo streams are closed once the reply has been read and parsed.
            if (photoStream != null)
                photoStream.close();

            if (photoBytes != null)
                photoBytes.close();

            status = jsonObject.getBoolean("status");

            // message is read only on failure, so a success reply without "message" does not
            // throw.
            if (!status)
                message = jsonObject.getString("message");

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including network or JSON errors, shows the vid_size_error string.
            message = activity.getString(R.string.vid_size_error);
        } finally {
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();

        if (status) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();

        } else
            showErrorDialog();
    }

    /**
     * The dialog has only a message and no buttons.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.show();
    }
}
