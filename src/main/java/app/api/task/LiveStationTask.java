/*
 * Loads the videos the server returns for the session token and passes them to ActivityManageLive
 * through its static fields. onPreExecute shows a progress dialog. doInBackground posts the token,
 * replaces ActivityManageLive.liveList with a new list and adds one ManagedLiveItem per "vid"
 * entry. onPostExecute dismisses the dialog, shows or hides the empty view, rebuilds the recycler
 * view and shows a toast on failure. A non-null result from doInBackground is what signals the
 * failure.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.ManagedLiveItem;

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

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;

@SuppressLint("StaticFieldLeak")
public class LiveStationTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public ProgressDialog progressDialog;

    public LiveStationTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String s) {
        progressDialog.dismiss();
        // Reads liveList in whatever state the background work left it. After a failure before the
        // new list was assigned, it is the list from before this run. After a failure inside the
        // loop, it holds only the entries parsed so far.
        ActivityManageLive.noItemView.setVisibility(ActivityManageLive.liveList.size() == 0 ? View.VISIBLE : View.GONE);
        ActivityManageLive.setupRecyclerView();
        // doInBackground returns "failed" only from its catch block and null otherwise.
        if (s != null) {
            Toast.makeText(activity, "Loading failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_livestation));
            List<NameValuePair> data = new ArrayList<>(2);
            data.add(new BasicNameValuePair("token", AppConfig.token));
            post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
            HttpResponse resp = httpClient.execute(post);
            String result = EntityUtils.toString(resp.getEntity(), "UTF-8");
            AppLog.debug("api_app_livestation", result);

            JSONObject jsonObject = new JSONObject(result);

            // A new list is assigned here instead of clearing the old one, so any other reference
            // to the previous list keeps its old contents.
            ActivityManageLive.liveList = new ArrayList<>();

            // getJSONArray throws when "vid" is missing, and that counts as a failure.
            int size = jsonObject.getJSONArray("vid").length();

            for (int i = 0; i < size; i++) {
                String vid = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_id");
                String uid = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_user_id");
                String vidType = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_type");
                String title = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_title");
                String desc = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_desc");
                String category = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_cat");
                String photo = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_thumbnail");
                String location = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_location");
                String status = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_status");
                String liveDate = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_release");
                String viewer = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_num");
                String plugin = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_plugin");
                String privacy = jsonObject.getJSONArray("vid").getJSONObject(i).getString("vid_straight");
                // bid_limited_time is read for every entry, whatever its plugin value, so an entry
                // without it fails the whole load.
                String deadline = jsonObject.getJSONArray("vid").getJSONObject(i).getString("bid_limited_time");

                ManagedLiveItem item2;

                // Extra fields depend on the video's plugin type
                if (plugin.equals("5")) {
                    // Plugin "5" entries also need cf_id and cf_warning; the five concert slots
                    // after them are filled with empty strings.
                    String bidding = jsonObject.getJSONArray("vid").getJSONObject(i).getString("cf_id");
                    String warning = jsonObject.getJSONArray("vid").getJSONObject(i).getString("cf_warning");
                    item2 = new ManagedLiveItem(vid, uid, vidType, title, desc, category, photo, location, status, liveDate, viewer, plugin, privacy, deadline, bidding, warning, "", "", "", "", "");
                    ActivityManageLive.liveList.add(item2);

                } else {
                    if (plugin.equals("6")) {
                        // Plugin "6" entries read five concert_* fields, and the two cf slots
                        // before them are left empty.
                        String liveId = jsonObject.getJSONArray("vid").getJSONObject(i).getString("concert_id");
                        String price = jsonObject.getJSONArray("vid").getJSONObject(i).getString("concert_price");
                        String preview = jsonObject.getJSONArray("vid").getJSONObject(i).getString("concert_preview_mins");
                        String period = jsonObject.getJSONArray("vid").getJSONObject(i).getString("concert_period");
                        String showTime = jsonObject.getJSONArray("vid").getJSONObject(i).getString("concert_opening");
                        item2 = new ManagedLiveItem(vid, uid, vidType, title, desc, category, photo, location, status, liveDate, viewer, plugin, privacy, deadline, "", "", liveId, price, preview, period, showTime);
                        ActivityManageLive.liveList.add(item2);

                    } else {
                        // Any other plugin value, for example "3", gets empty strings in all seven
                        // extra slots of the 21-argument constructor.
                        item2 = new ManagedLiveItem(vid, uid, vidType, title, desc, category, photo, location, status, liveDate, viewer, plugin, privacy, deadline, "", "", "", "", "", "", "");
                        ActivityManageLive.liveList.add(item2);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("InputStream", e.getLocalizedMessage());
            // Returning "failed" makes onPostExecute show the toast, while liveList may already
            // hold the entries added before the error.
            return "failed";
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        // This must run before onPostExecute, which dismisses progressDialog without checking it
        // first.
        progressDialog = ProgressDialog.show(activity,
                null, activity.getResources().getString(R.string.loading_text), true);

    }
}
