/*
 * Lets the member pick a personal cover from a list the server provides and save the choice.
 * onCreate binds the views and starts LoadCoverListTask. That task posts a list request and hands
 * the parsed JSON to CoverListParser on the main thread. Its onPostExecute then builds the
 * RecyclerView adapter from covers. Tapping the save view starts SaveCoverTask, which posts the
 * filename held in CoverAdapter.selectedCover and hands the reply to CoverAlertRunnable. Both
 * requests go to the same URL and differ in the type field.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.CoverAlertRunnable;
import app.listeners.CoverListParser;
import app.shop.ui.CategoryPair;
import app.shop.ui.CoverAdapter;
import app.global.PriceFormatter;
import app.global.AppConfig;
import app.global.AppLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// 修改個人封面
public class ActivityChangeCover extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView coverList;
    public CoverAdapter coverAdapter;
    public TextView saveButton;
    /**
     * setupList hands this list, as it stands at that moment, to a new CoverAdapter.
     */
    public ArrayList<CategoryPair> covers;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every context this activity uses is the one returned by PriceFormatter.wrapContext.
        super.attachBaseContext(PriceFormatter.wrapContext(newBase));
    }

    public class LoadCoverListTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the enclosing activity; the task itself, not the activity, is what gets passed to
         * CoverListParser.
         */
        public final ActivityChangeCover activity = ActivityChangeCover.this;
        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The URL is AppConfig.LOCAL followed by the path held in a string resource.
                HttpEntityEnclosingRequestBase request = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_app_changecover));

                List<NameValuePair> urlParameters = new ArrayList<>(2);
                urlParameters.add(new BasicNameValuePair("token", AppConfig.token));
                // type "list" asks for the covers, while SaveCoverTask sends "update" to the same
                // URL.
                urlParameters.add(new BasicNameValuePair("type", "list"));
                urlParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {
                    // If UTF-8 were refused, execution would continue with no body set; the catch
                    // only prints the error.
                    request.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String responseString = null;

                try {
                    HttpResponse response = httpClient.execute(request);
                    HttpEntity entity = response.getEntity();
                    responseString = EntityUtils.toString(entity, "UTF-8");
                    AppLog.debug("api_app_livestation", responseString);

                    JSONObject jsonObject = new JSONObject(responseString);

                    // The parser is posted to the main thread while doInBackground is still
                    // running, so it is queued ahead of onPostExecute and runs before setupList.
                    runOnUiThread(new CoverListParser(this, jsonObject));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Any other failure, such as a reply that is not JSON, is logged here, and the
                // task still ends normally.
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs on every path and releases the client's connections after each request.
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Runs even when the request failed, so the list view always gets an adapter built
            // from whatever covers holds.
            setupList();
        }
    }

    public class SaveCoverTask extends AsyncTask<String, Void, String> {
        public final ActivityChangeCover activity = ActivityChangeCover.this;
        @Override
        public String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpEntityEnclosingRequestBase request = new HttpPost(AppConfig.LOCAL+getResources().getString(R.string.api_app_changecover));

                List<NameValuePair> urlParameters = new ArrayList<>(2);
                urlParameters.add(new BasicNameValuePair("token", AppConfig.token));
                urlParameters.add(new BasicNameValuePair("type", "update"));
                // Reads the static selection kept by CoverAdapter, so it saves whatever cover the
                // adapter last recorded.
                urlParameters.add(new BasicNameValuePair("cover_filename", CoverAdapter.selectedCover));
                urlParameters.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

                try {
                    request.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String responseString;

                try {
                    HttpResponse response = httpClient.execute(request);
                    HttpEntity entity = response.getEntity();
                    responseString = EntityUtils.toString(entity, "UTF-8");
                    AppLog.debug("SaveCoverApi", responseString);

                    JSONObject jsonObject = new JSONObject(responseString);

                    // The server reply goes to CoverAlertRunnable on the main thread;
                    // onPostExecute does nothing further.
                    runOnUiThread(new CoverAlertRunnable(this, jsonObject));

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {}
    }

    /**
     * Public with a single View parameter, which is the form Android needs for an onClick
     * attribute in a layout.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save_changes) {
            // A fresh SaveCoverTask is created for each tap, since an AsyncTask instance can
            // execute only once.
            new SaveCoverTask().execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_member_cover);
        // Shared flag also set by the other activities: true from onCreate and onResume, false
        // from onPause.
        AppConfig.inForeground = true;

        initViews();

        new LoadCoverListTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the launcher badge count whenever the screen comes back.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
    }

    public void setupList() {
        // Rebuilt on each call: a new layout manager and a new CoverAdapter replace any earlier
        // ones.
        coverList.setHasFixedSize(true);
        coverList.setNestedScrollingEnabled(false);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        coverList.setLayoutManager(layoutManager);

        // 使用自訂的 adapter
        coverAdapter = new CoverAdapter(covers, this);
        coverList.setAdapter(coverAdapter);
    }

    public final void initViews() {
        coverList = (RecyclerView) findViewById(R.id.change_cover);
        saveButton = (TextView) findViewById(R.id.save_changes);
        // The activity's onClick reacts only to this view's id.
        saveButton.setOnClickListener(this);
    }
}
