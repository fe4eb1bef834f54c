/*
 * Lists the logged-in user's conversations. onCreate binds the views and starts ChatListTask,
 * which posts the token to the talk API, turns each entry of the response's data array into a
 * DonorInfo in the static chatList, and on the UI thread calls showChatList. That method either
 * attaches a ChatListAdapter or shows the empty-list label. The search button is handled by
 * FollowClickListener, which receives this activity.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.FollowClickListener;
import app.shop.ui.ChatListAdapter;
import app.shop.ui.DonorInfo;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivityStoreFollow extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances and outlives them; it is replaced only by a
     * response whose status is true, and otherwise keeps its previous value, which is null before
     * any successful load.
     */
    public static ArrayList<DonorInfo> chatList;
    public RecyclerView recyclerView;
    public TextView userNameText, noItemText;
    public String type = "all";
    public EditText searchField;

    public void Back(View view) {
        finish();
    }

    /**
     * A null or empty list hides the RecyclerView and shows the no-item label instead; otherwise a
     * new layout manager and adapter are set on each call.
     */
    public void showChatList() {
        // the list stays unset when the request failed
        AppLog.debug("chat_array", "" + (chatList == null ? 0 : chatList.size()));
        if (chatList != null && chatList.size() > 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);
            ChatListAdapter adapter = new ChatListAdapter(chatList, this);
            recyclerView.setAdapter(adapter);
        } else {
            noItemText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    /**
     * Shows the logged-in user's nickname from AppConfig and must run after setContentView,
     * because it looks up views in that layout.
     */
    public void init() {
        userNameText = (TextView) this.findViewById(R.id.user_name);
        userNameText.setText(AppConfig.nickname);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        noItemText = (TextView) this.findViewById(R.id.noitem);
        searchField = (EditText) this.findViewById(R.id.search);
        this.findViewById(R.id.start_search).setOnClickListener(new FollowClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_follow);
        AppConfig.inForeground = true;
        init();
        // Started after init because onPostExecute uses recyclerView and noItemText.
        new ActivityStoreFollow.ChatListTask(ActivityStoreFollow.this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.inForeground = true;
    }

    /**
     * Posts the token with type "list" and unread "0" to AppConfig.LOCAL plus the api_app_talk
     * path. The list is created before the loop, so a missing key in one entry stops parsing there
     * but keeps the entries already added. For example, if the fifth entry lacks "pm_author", four
     * conversations are shown.
     */
    public class ChatListTask extends AsyncTask<String, Void, String> {

        public Activity activity;

        public ChatListTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public String doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_talk));
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("type", "list"));
                nameValuePairs.add(new BasicNameValuePair("unread", "0"));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpResponse response = httpClient.execute(httpPost);
                String resulta = EntityUtils.toString(response.getEntity(), "UTF-8");

                AppLog.debug("ChatListApi", resulta);
                JSONObject jsonObject = new JSONObject(resulta);
                boolean status = jsonObject.getBoolean("status");

                if (status) {
                    chatList = new ArrayList<>();
                    int listNum = jsonObject.getJSONArray("data").length();

                    for (int i = 0; i < listNum; i++) {
                        JSONObject data = jsonObject.getJSONArray("data").getJSONObject(i);
                        // Html.fromHtml parses the message body as HTML, and String.valueOf turns
                        // the result into plain text without markup.
                        String info = String.valueOf(Html.fromHtml(data.getString("pm_body")));
                        AppLog.debug("pm_body", info);
                        String user_username = data.getString("user_username");
                        String pm_subject = data.getString("pm_subject");
                        String pm_date = data.getString("pm_date");
                        String pm_status = data.getString("pm_status");
                        String profile_photo = data.getString("profile_photo");
                        String profile_nickname = data.getString("profile_nickname");
                        boolean author = data.getBoolean("pm_author");
                        chatList.add(new DonorInfo(user_username, pm_subject, info, pm_date, pm_status, profile_photo, profile_nickname, author));
                    }
                    AppLog.debug("chat_array", "" + chatList.size());
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        public void onPostExecute(String uni) {
            // Called even after a failed request, so the empty label appears when no list was
            // loaded.
            showChatList();
        }
    }
}
