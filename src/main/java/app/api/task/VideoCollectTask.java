/*
 * Works with the user's video favourites in two modes, chosen by whether vidId is empty. With a
 * video id (first constructor) it checks, adds or removes that video's favourite, and
 * onPostExecute sets a like icon from the liked flag. Without one (second constructor) it loads
 * the whole favourite list into ActivityLikedVideos.videos. In that mode onPreExecute may show a
 * progress dialog that onPostExecute dismisses, or in silent mode onPostExecute stops a refresh
 * spinner and replays a layout animation. Fields set in doInBackground are read afterwards by
 * onPostExecute.
 */
package app.api.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.NamedResource;
import app.global.PriceFormatter;
import app.shop.ui.VideoItem;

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

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityLikedVideos;

public class VideoCollectTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    /**
     * Sent as the "token" field; this task takes it from the caller, not from AppConfig.token.
     */
    public String token;
    /**
     * Sent as the "type" field; in single-video mode only "check", "add" and "delete" set liked.
     */
    public String type;
    /**
     * Defaults to empty, so the list constructor, which never sets it, selects list mode.
     */
    public String vidId = "";
    /**
     * Set on the worker thread and read in onPostExecute; any type other than the three handled
     * ones leaves it false.
     */
    public boolean liked;
    public JSONObject jsonObject;
    public ProgressDialog progressDialog;
    public ImageView likeImageView;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NamedResource listAdapter;

    /**
     * Used only in list mode; it stays false with the first constructor.
     */
    public boolean silent;

    public VideoCollectTask(Activity activity, String token, String vidId, String type, ImageView likeImageView) {
        this.activity = activity;
        this.token = token;
        this.vidId = vidId;
        this.type = type;
        this.likeImageView = likeImageView;
    }

    public VideoCollectTask(Activity activity, String token, String type, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, NamedResource listAdapter, boolean silent) {
        this.activity = activity;
        this.token = token;
        this.type = type;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.listAdapter = listAdapter;
        this.silent = silent;
    }

    @Override
    public void onPreExecute() {
        // The dialog appears only in list mode when not silent, the one case where onPostExecute
        // later dismisses it.
        if (vidId.isEmpty() && !silent)
            progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading_text), true);
    }

    @Override
    public void onPostExecute(String result) {
        if (!vidId.isEmpty()) {
            if (likeImageView != null && result != null) {
                // A failed request returns null and leaves the icon as it was.
                if (liked) {
                    likeImageView.setImageResource(R.drawable.like_icon);
                    // The tag mirrors the icon, 1 for liked and 0 for not liked, so the state can
                    // be read back from the view.
                    likeImageView.setTag(1);
                } else {
                    likeImageView.setImageResource(R.drawable.dislike_icon);
                    likeImageView.setTag(0);
                }
            }
        } else {
            // Runs even when the request failed, in which case ActivityLikedVideos.videos still
            // holds its previous value.
            ActivityLikedVideos.setupRecyclerView();
            if (silent) {
                // In silent mode either view may be null and is then skipped.
                if (listAdapter != null) PriceFormatter.setLayoutAnimation(recyclerView, listAdapter);
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            } else progressDialog.dismiss();
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.baseUrl + activity.getResources().getString(R.string.api_app_user_vidCollect));

            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("token", token));
            // vid_id is sent only in single-video mode; list mode posts just token and type.
            if (!vidId.isEmpty())
                nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            nameValuePairs.add(new BasicNameValuePair("type", type));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            String strResult2 = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            AppLog.info("VidCollectApi:", strResult2);
            jsonObject = new JSONObject(strResult2);
            if (!vidId.isEmpty()) {
                if (type.equals("check")) {
                    String status = jsonObject.getJSONObject("user").getString("vid_fav");
                    // Only the exact string "true" counts as liked; "TRUE", "1" or any other value
                    // gives false.
                    if (status.equals("true"))
                        liked = true;
                    else
                        liked = false;

                } else if (type.equals("add") || type.equals("delete")) {
                    // For add and delete the result is read from user.status, not user.vid_fav,
                    // with the same "true" rule.
                    String status = jsonObject.getJSONObject("user").getString("status");
                    if (status.equals("true"))
                        liked = true;
                    else
                        liked = false;
                }
            } else {
                // Entries are collected apart and replace the list only once all have parsed.
                ArrayList<VideoItem> fresh = new ArrayList<>();

                // Each entry must carry all eighteen keys, profile_nickname and user_username
                // among them; getString throws on a missing one.
                int arrLength = jsonObject.getJSONArray("videoFavoriteList").length();
                for (int i = 0; i < arrLength; i++) {
                    String vid_id = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_id");
                    String vid_title = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_title");
                    String vid_user_id = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_user_id");
                    String vid_thumbnail = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_thumbnail");
                    String vid_status = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_status");
                    String vid_views = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_views");
                    String vid_type = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_type");
                    String vid_plugin = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_plugin");
                    String vid_location = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_location");
                    String vid_desc = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_desc");
                    String vid_release = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_release");
                    String vid_total_length = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_total_length");
                    String vid_starttime = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_starttime");
                    String store_name = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("store_name");
                    String store_thumb_img = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("store_thumb_img");
                    String store_id = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("store_id");
                    String name = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("profile_nickname");
                    String userName = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("user_username");
                    // Eighteen strings, the same count as the placeholder built in
                    // addNoItemPlaceholder.
                    fresh.add(new VideoItem(vid_id, vid_title, vid_user_id, vid_thumbnail, vid_status, vid_views, vid_type, vid_plugin, vid_location, vid_desc
                            , vid_release, vid_total_length, vid_starttime, store_name, store_thumb_img, store_id, name, userName));
                }
                ActivityLikedVideos.videos = fresh;
                // An empty result gets one "no_item" marker.
                if (arrLength == 0) {
                    addNoItemPlaceholder();
                }
            }
            // The non-null body is what lets onPostExecute in single-video mode update the icon;
            // the failure path below returns null.
            return strResult2;
        } catch (Exception e) {
            // Logged only; in list mode onPostExecute still clears the dialog or the spinner.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Appends rather than replaces, so it relies on being called just after the list is set to a
     * fresh empty ArrayList.
     */
    public final void addNoItemPlaceholder() {
        ActivityLikedVideos.videos.add(new VideoItem("no_item", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
    }
}
