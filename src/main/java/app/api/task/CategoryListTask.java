package app.api.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.CategoryItem;
import app.shop.ui.NameValue;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * An {@link AsyncTask} task that retrieve the category list from server
 *
 */
public class CategoryListTask extends AsyncTask<String, Void, String> {

    @SuppressLint("StaticFieldLeak")
    public Activity activity;
    // Filled in doInBackground and appended to AppConfig in onPostExecute, on the main thread.
    public ArrayList<NameValue> loadedCategories = new ArrayList<NameValue>();
    public ArrayList<String> loadedNames = new ArrayList<String>();

    //Constructor of this class
    public CategoryListTask(Activity a){activity = a;}

    //An asynchronous method to communicate with server
    @Override
    public String doInBackground(String... strings) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(AppConfig.LOCAL + activity.getResources().getString(R.string.api_app_pdscat));

            //Add api parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);

            //Response from server
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("ChatListApi", result);
            // The parsed response is stored in the shared AppConfig.categoryJson, replacing any
            // earlier value, and the loop below reads back from that object.
            AppConfig.categoryJson = new JSONObject(result);

            //Add title "ALL" of the category list firstly
            loadedNames.add(activity.getResources().getString(R.string.all));

            // Entries are appended to the shared categories and categoryNames lists in
            // onPostExecute; nothing clears them first, so the lists grow each time the task runs.
            int a = AppConfig.categoryJson.getJSONArray("cat").length();
            for(int i=0; i < a; i++){
                // Every element of "cat" must have cat_id and cat_desc. A missing key throws, the
                // outer catch logs it, and the entries added before it stay in the lists.
                String catId = AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_id");
                String catDesc = AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc");

                loadedCategories.add(new NameValue(catId, catDesc));
                loadedNames.add(catDesc);
            }

        } catch (Exception e) {
            // Network and parse failures are only logged; doInBackground returns null either way.
            AppLog.error("InputStream", e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        AppConfig.categories.addAll(loadedCategories);
        AppConfig.categoryNames.addAll(loadedNames);
        // This runs on the UI thread after every request, successful or not, so the "all" item
        // with id "0" is always added.
        AppConfig.subCategories.add(new CategoryItem("0", activity.getResources().getString(R.string.all), "0"));
    }
}
