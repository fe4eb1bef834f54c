/*
 * Loads the user's chat list into the shared static ActivityChat.chatList, then builds the two
 * chat tabs. doInBackground posts the token with type "list" and unread "0". On a true status it
 * replaces chatList with a new list that holds one DonorInfo per element of the data array.
 * onPostExecute then gives the pager an adapter with an AllChatFragment and an UnreadChatFragment.
 * The tabs are set up after every run, even when the request failed. In that case chatList keeps
 * whatever it held before.
 */
package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.Html;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.AllChatFragment;
import app.chat.ui.UnreadChatFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.DonorInfo;
import app.shop.ui.ReportPagerAdapter;

import android.support.v4.app.FragmentManager;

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

import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;

@SuppressLint("StaticFieldLeak")
public class ChatListTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public ViewPager pager;
    public FragmentManager fragmentManager;

    public ChatListTask(Activity activity, ViewPager pager, FragmentManager fragmentManager) {
        this.activity = activity;
        this.pager = pager;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onPostExecute(String result) {
        setupTabs(pager);
    }

    @Override
    public String doInBackground(String... params) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_talk));
            List<NameValuePair> pairs = new ArrayList<>(2);
            pairs.add(new BasicNameValuePair("token", AppConfig.token));
            pairs.add(new BasicNameValuePair("type", "list"));
            pairs.add(new BasicNameValuePair("unread", "0"));
            httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            String response_string = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("ChatListApi", response_string);
            JSONObject jObject = new JSONObject(response_string);
            if(jObject.getBoolean("status")) {
                // A new list is assigned rather than the old one cleared. If a later element fails
                // to parse, chatList holds only the entries added before the failure.
                ActivityChat.chatList = new ArrayList<>();
                int length = jObject.getJSONArray("data").length();
                for(int i = 0; i < length; i++) {
                    // Each element must carry every key read below, or getString or getBoolean
                    // throws and the loop stops at that element.
                    JSONObject cInfo = jObject.getJSONArray("data").getJSONObject(i);
                    // fromHtml followed by String.valueOf keeps only the plain text: tags are
                    // dropped and entities decoded. For example, "<b>a&amp;b</b>" becomes "a&b".
                    String pm_body = String.valueOf(Html.fromHtml(cInfo.getString("pm_body")));
                    AppLog.debug("pm_body", pm_body);
                    String author = cInfo.getString("user_username");
                    String author_info = cInfo.getString("pm_subject");
                    String chat_date = cInfo.getString("pm_date");
                    String pm_status = cInfo.getString("pm_status");
                    String photo = cInfo.getString("profile_photo");
                    String nickname = cInfo.getString("profile_nickname");
                    // org.json's getBoolean accepts a JSON boolean or the strings "true" and
                    // "false"; anything else throws.
                    boolean pm_author = cInfo.getBoolean("pm_author");
                    // The constructor takes the values in this order: username, subject, body,
                    // date, status, photo, nickname, author flag.
                    ActivityChat.chatList.add(new DonorInfo(author, author_info, pm_body, chat_date, pm_status, photo, nickname, pm_author));
                }
                AppLog.debug("chat_array", ActivityChat.chatList.size() + "");
            }
        } catch (Exception e) {
        	AppLog.error("InputStream",e.getLocalizedMessage());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * Builds a new adapter on each call, using the FragmentManager given to the constructor. The
     * All tab comes first and the Unread tab second, with titles from string resources.
     */
    public final void setupTabs(ViewPager viewPager) {
        ReportPagerAdapter adapter = new ReportPagerAdapter(fragmentManager);
        adapter.addFragment(new AllChatFragment(), activity.getResources().getString(R.string.all));
        adapter.addFragment(new UnreadChatFragment(), activity.getResources().getString(R.string.unread));
        viewPager.setAdapter(adapter);
    }
}
