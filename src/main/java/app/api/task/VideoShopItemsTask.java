/*
 * Loads a video and its shop items in the background, stores them in static AppConfig lists, and
 * then decides from the video's status which screen or follow-up task comes next. onPreExecute
 * shows a blocking progress dialog. doInBackground fills videoList, orderItems and orderItemCount
 * and sets the fields that onPostExecute reads. onPostExecute then hands off to
 * FetchLiveChatsTask, opens ActivityLiveNotice, or shows a toast. The dialog is held in a static
 * field shared by every instance.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ui.VideoShopItem;
import app.shop.ui.OrderItemDetail;

import app.global.AppConfig;
import app.global.AppLog;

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

import tw.com.velmedor.ishowlife.Activity.ActivityLiveNotice;

@SuppressLint("StaticFieldLeak")
public class VideoShopItemsTask extends AsyncTask<String, Void, String> {
    /**
     * Static, so a newer task's onPreExecute replaces the reference, and later dismiss calls act
     * on the newest dialog.
     */
    public static ProgressDialog progressDialog;
    public Activity activity;
    /**
     * responseVidId, username, straight, vidStatus and vidType are filled from the reply only when
     * status is true; vidId and plugin are the request inputs.
     */
    public String responseVidId, username, straight, vidStatus, vidType, plugin, vidId;
    /**
     * Starts false and is forced back to false on any exception, so onPostExecute takes the
     * success branch only when the whole reply parsed.
     */
    public boolean status;

    public VideoShopItemsTask(Activity activity, String vid_id, String plugin) {
        this.activity = activity;
        this.vidId = vid_id;
        this.plugin = plugin;
    }

    @Override
    public void onPostExecute(String resultFromServer) {
        // Branches on vidStatus. "0" and "2" start FetchLiveChatsTask with that status string and
        // with the video id from the reply, the username, the type and the vid_straight value. "1"
        // opens ActivityLiveNotice. Only "1" and "2" dismiss the dialog here, and a status outside
        // "0" to "2" leads to no action at all.
        if (status) {
            if (vidStatus.equals("0")) {
                new FetchLiveChatsTask(activity, responseVidId, username, vidType, "0", straight).execute();
            } else if (vidStatus.equals("1") || vidStatus.equals("2")) {
                progressDialog.dismiss();
                if (vidStatus.equals("1")) {
                    Intent intent = new Intent(activity, ActivityLiveNotice.class);
                    activity.startActivity(intent);
                } else {
                    new FetchLiveChatsTask(activity, responseVidId, username, vidType, "2", straight).execute();
                }
            }
        } else {
            // Covers both a false status from the server and any exception thrown while reading
            // the reply.
            progressDialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.video_privacy_status), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String doInBackground(String... strings) {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            AppLog.debug("VidShopItemsApi:","start");
            // Posts vid_id and vid_plugin as a UTF-8 form to baseUrl plus the api_app_vidShopItems
            // path.
            HttpPost httppost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_vidShopItems));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            nameValuePairs.add(new BasicNameValuePair("vid_plugin", plugin));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("VidShopItemsApi:",responseString);
            JSONObject jObject = new JSONObject(responseString);
            // videoList is cleared before the status is read, so after a false status or a failure
            // it holds nothing from an earlier video.
            AppConfig.videoList.clear();
            status = jObject.getBoolean("status");
            if(status){
                // Only the first element of the "video" array is used; each of its 19 string keys
                // must be present or the read throws.
                responseVidId = jObject.getJSONArray("video").getJSONObject(0).getString("vid_id");
                String vidTitle = jObject.getJSONArray("video").getJSONObject(0).getString("vid_title");
                String vidUserId = jObject.getJSONArray("video").getJSONObject(0).getString("vid_user_id");
                String vidThumbnail = jObject.getJSONArray("video").getJSONObject(0).getString("vid_thumbnail");
                vidStatus = jObject.getJSONArray("video").getJSONObject(0).getString("vid_status");
                String vidViews = jObject.getJSONArray("video").getJSONObject(0).getString("vid_views");
                vidType = jObject.getJSONArray("video").getJSONObject(0).getString("vid_type");
                String vidPlugin = jObject.getJSONArray("video").getJSONObject(0).getString("vid_plugin");
                String vidLocation = jObject.getJSONArray("video").getJSONObject(0).getString("vid_location");
                String vidDescription = jObject.getJSONArray("video").getJSONObject(0).getString("vid_desc");
                String profileNickname = jObject.getJSONArray("video").getJSONObject(0).getString("profile_nickname");
                username = jObject.getJSONArray("video").getJSONObject(0).getString("user_username");
                String vidRelease = jObject.getJSONArray("video").getJSONObject(0).getString("vid_release");
                String vidTotalLength = jObject.getJSONArray("video").getJSONObject(0).getString("vid_total_length");
                String vidStartTime = jObject.getJSONArray("video").getJSONObject(0).getString("vid_starttime");
                String storeName = jObject.getJSONArray("video").getJSONObject(0).getString("store_name");
                String storeThumbImg = jObject.getJSONArray("video").getJSONObject(0).getString("store_thumb_img");
                String storeId = jObject.getJSONArray("video").getJSONObject(0).getString("store_id");
                straight = jObject.getJSONArray("video").getJSONObject(0).getString("vid_straight");
                AppConfig.videoList.add(
                        new OrderItemDetail(
                                responseVidId,
                                vidTitle,
                                vidUserId,
                                vidThumbnail,
                                vidStatus,
                                vidViews,
                                vidType,
                                vidPlugin,
                                vidLocation,
                                vidDescription,
                                profileNickname,
                                username,
                                vidRelease,
                                vidTotalLength,
                                vidStartTime,
                                storeName,
                                storeThumbImg,
                                storeId,
                                straight
                        )
                );
                // orderItems is rebuilt only when the video part parsed, and orderItemCount is set
                // to the full array length before any item is read.
                AppConfig.orderItems.clear();
                AppConfig.orderItemCount = jObject.getJSONArray("items").length();
                for(int i=0;i<AppConfig.orderItemCount;i++){
                    String vidItemUserId = jObject.getJSONArray("items").getJSONObject(i).getString("viditem_user_id");
                    String vidItemItemId = jObject.getJSONArray("items").getJSONObject(i).getString("viditem_item_id");
                    String vidItemStartTime = jObject.getJSONArray("items").getJSONObject(i).getString("viditem_starttime");
                    String vidItemEndTime = jObject.getJSONArray("items").getJSONObject(i).getString("viditem_endtime");
                    String vidItemPush = jObject.getJSONArray("items").getJSONObject(i).getString("viditem_push");
                    String itemTitle = jObject.getJSONArray("items").getJSONObject(i).getString("item_title");
                    String itemSpecialPrice = jObject.getJSONArray("items").getJSONObject(i).getString("item_special_price");
                    String itemTaxPrice = jObject.getJSONArray("items").getJSONObject(i).getString("item_taxprice");
                    String itemImage1 = jObject.getJSONArray("items").getJSONObject(i).getString("image_1");
                    AppConfig.orderItems.add(
                            new VideoShopItem(
                                    vidItemUserId,
                                    vidItemItemId,
                                    vidItemStartTime,
                                    vidItemEndTime,
                                    vidItemPush,
                                    itemTitle,
                                    itemSpecialPrice,
                                    itemTaxPrice,
                                    itemImage1
                            )
                    );
                }
            }
        } catch (Exception e) {
            // Needed because status may already be true from the assignment above when a later
            // read fails; resetting it sends onPostExecute down the error branch instead of
            // reading fields that may still be null.
            status = false;
            // Brings the count back in line with what was actually added. If "items" has 5 entries
            // and the third lacks a key, the count was set to 5 but only 2 items were added, so it
            // becomes 2. If the failure came before orderItems was cleared, the count matches its
            // earlier contents.
            AppConfig.orderItemCount = AppConfig.orderItems.size();
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        // Shows an indeterminate dialog with the loading text and no title; onPostExecute
        // dismisses it on every path except vidStatus "0" and unknown status values.
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
    }
}
