/*
 * Loads the stored chat messages of one video into the shared live chat list, then opens the
 * player screen chosen by the video flag, the live flag and the stream type. It posts vid_id with
 * type "get" and turns each reply entry into a chat message of kind "chat". Messages from the
 * given username are labelled with the stream owner string. onPostExecute dismisses the static
 * progress dialog of VideoShopItemsTask, so that dialog must already exist when this task
 * finishes.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.LiveChatMessage;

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

import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityLiveYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoIshowlife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.ActivityVideoYoutube;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitIshowLife;
import tw.com.velmedor.ishowlife.Activity.LiveAndVideo.Portrait.ActivityLivePortraitYoutube;

@SuppressLint("StaticFieldLeak")
public class FetchLiveChatsTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public String vidId;
    public String username;
    public String streamType;
    public String videoFlag;
    public String liveFlag;

    public FetchLiveChatsTask(Activity activity, String vidId, String username, String streamType, String videoFlag, String liveFlag) {
        this.activity = activity;
        this.vidId = vidId;
        this.username = username;
        this.streamType = streamType;
        this.videoFlag = videoFlag;
        this.liveFlag = liveFlag;
    }

    @Override
    public void onPostExecute(String message) {
        super.onPostExecute(message);
        VideoShopItemsTask.progressDialog.dismiss();

        Intent starter;

        // videoFlag "0" picks a recorded-video screen. Otherwise liveFlag "0" picks a live screen
        // and any other liveFlag picks a portrait live screen. Within each pair, streamType picks
        // the screen: only an exact match of the checked literal takes the second one. For
        // example, videoFlag "1" with liveFlag "1" gives a portrait screen.
        if (videoFlag.equals("0")) {
            if (!streamType.equals("youtube")) {
                starter = new Intent(activity, ActivityVideoIshowlife.class);
            } else {
                starter = new Intent(activity, ActivityVideoYoutube.class);
            }
        } else {
            if (liveFlag.equals("0")) {
                if (!streamType.equals("youtube")) {
                    starter = new Intent(activity, ActivityLiveIshowlife.class);
                } else {
                    starter = new Intent(activity, ActivityLiveYoutube.class);
                }
            } else {
                if (!streamType.equals("youtube")) {
                    starter = new Intent(activity, ActivityLivePortraitIshowLife.class);
                } else {
                    starter = new Intent(activity, ActivityLivePortraitYoutube.class);
                }
            }
        }

        // The screen starts whatever the fetch outcome; the chat list then holds whatever
        // doInBackground left in it.
        activity.startActivity(starter);
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpClient = new DefaultHttpClient();
        try {
            AppLog.debug("AppLiveChatsApi:", "start");

            // Uses the AppConfig.LOCAL base, not baseUrl.
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_livechats));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("vid_id", vidId));
            nameValuePairs.add(new BasicNameValuePair("type", "get"));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);

            // The owner label is read once, before parsing, and reused for every matching message.
            String name = activity.getResources().getString(R.string.stream_owner);
            String inputStream = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            AppLog.debug("LiveChatsApi", inputStream);

            JSONObject responseObject = new JSONObject(inputStream);

            // The shared list is cleared on a true status, or when an exception is thrown. A false
            // status keeps the previous entries.
            if (responseObject.getBoolean("status")) {

                AppConfig.liveChatEntries.clear();

                // "data" must be an array. If an entry is missing a field, the loop throws and the
                // list is cleared in the catch below.
                for (int i = 0, count = responseObject.getJSONArray("data").length(); i < count; i++) {

                    String vidchat_id = responseObject.getJSONArray("data").getJSONObject(i).getString("vidchat_id");

                    String vidchat_nickname = responseObject.getJSONArray("data").getJSONObject(i).getString("vidchat_nickname");

                    String vidchat_content = responseObject.getJSONArray("data").getJSONObject(i).getString("vidchat_content");

                    String vidchat_createdate = responseObject.getJSONArray("data").getJSONObject(i).getString("vidchat_createdate");

                    String vidchat_username = responseObject.getJSONArray("data").getJSONObject(i).getString("vidchat_username");

                    String vidchat_time = responseObject.getJSONArray("data").getJSONObject(i).getString("vidchat_time");

                    // messages from the given user are shown under the stream owner label
                    if (vidchat_username.equals(username)) {
                        // Only the display name differs between these two branches; the last two
                        // arguments are always "" and "chat".
                        AppConfig.liveChatEntries.add(new LiveChatMessage(vidchat_id, name, vidchat_content, vidchat_createdate, vidchat_username, vidchat_time, "", "chat"));
                    } else {
                        AppConfig.liveChatEntries.add(new LiveChatMessage(vidchat_id, vidchat_nickname, vidchat_content, vidchat_createdate, vidchat_username, vidchat_time, "", "chat"));
                    }
                }
            }

        } catch (Exception exception) {
            AppLog.error("InputStream", exception.getLocalizedMessage());
            AppConfig.liveChatEntries.clear();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Returns null; the screens read AppConfig.liveChatEntries.
        return null;

    }

}
