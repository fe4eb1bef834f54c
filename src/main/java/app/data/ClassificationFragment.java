/*
 * Shows the shop's product categories as a three-column grid of buttons. On its first view
 * creation the fragment clears the shared category lists and resets StoreFragment's category, sort
 * key and title. It then starts CategoryLoadTask, which posts the user's language to the category
 * endpoint on a background thread and fills AppConfig.categories and AppConfig.categoryNames from
 * the JSON reply. When the task finishes, setupRecyclerView builds the grid from categoryNames on
 * the UI thread, so the grid depends on the task having filled that list first.
 */
package app.data;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.ItemSpacingDecoration;
import app.global.RecyclerItemClickListener;
import app.shop.ui.ClassifyAdapter;
import app.shop.ui.NameValue;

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

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ClassificationFragment extends Fragment {
    public final String TAG = "FragmentClassification";
    public View rootView;
    public RecyclerView recyclerView;
    public boolean paused = false;
    //
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the life of the fragment instance. On a later call it is
        // detached from its old parent so the container can add it again, and the inflate-and-load
        // path runs only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            MainActivity.entryPage = "main";
            rootView = inflater.inflate(R.layout.fragment_classification, container, false);
            rootView.setTag(TAG);
            activity = getActivity();
            //BindViews
            bindViews(rootView);
        }
        return rootView;
    }

    /**
     * Clearing categoryNames here keeps the grid from showing the previous load's names, because
     * the task only appends. Setting catId "0" and sortKey "latest" returns StoreFragment to its
     * default query.
     */
    public void bindViews(View rootView) {
        //reset parameters
        AppConfig.categoryNames.clear();
        AppConfig.storeCatIds.clear();
        StoreFragment.catId = "0";
        StoreFragment.sortKey = "latest";
        StoreFragment.classificationTitle = this.getResources().getString(R.string.store_classification);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        //Load Categories
        new CategoryLoadTask().execute();
    }

    /**
     * 按鈕分類
     */
    public void setupRecyclerView() {
        // Called once per inflation from onPostExecute. Each call adds another touch listener and
        // another spacing decoration, so calling it again would stack them.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        ClassifyAdapter adapter = new ClassifyAdapter(activity, AppConfig.categoryNames, -1);
        recyclerView.setAdapter(adapter);
        // Taps go through ClassificationItemClickListener, which is given this fragment so it can
        // reach its state.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ClassificationItemClickListener(this)));
        int spacingInPixels = activity.getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacingInPixels));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug("Pause", "暫停");
        this.paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug("Destroy", "毀滅了");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug("Resume", "回來了");
        if (paused) {
            paused = false;
        }
    }

    /**
     * 取得購物商店的商品分類
     */
    private class CategoryLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // result stays null unless the whole reply parses. onPostExecute builds the grid
            // whatever the result is.
            String result = null;
            HttpClient htpClient = new DefaultHttpClient();
            try {
                HttpPost postclient = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_pdscat));
                //建立post 資訊
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                // The only form field is user_lang. It is sent URL-encoded as UTF-8.
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                //
                AppLog.info("getProduct", AppConfig.userLang);
                //送出post
                try {
                    postclient.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = htpClient.execute(postclient);
                    String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    AppConfig.categoryJson = new JSONObject(body);
                    // "all" goes in first, so category i of the reply sits at index i+1 in
                    // categoryNames. For example, a "cat" array of two entries gives categoryNames
                    // ["all", desc0, desc1]. Meanwhile categories only gains the two NameValue
                    // pairs of cat_id and cat_desc.
                    AppConfig.categoryNames.add("all");
                    for (int i = 0; i < AppConfig.categoryJson.getJSONArray("cat").length(); i++) {
                        AppConfig.categories.add(new NameValue(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_id"),
                                AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc")));
                        AppConfig.categoryNames.add(AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                        AppLog.debug("ChatListApi", AppConfig.categoryJson.getJSONArray("cat").getJSONObject(i).getString("cat_desc"));
                    }
                    result = "ok";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Catches failures outside the request itself, such as building the endpoint from
                // resources.
                AppLog.error("InputStream", e.getLocalizedMessage());
            } finally {
                // Runs on every path, so the client's connections are released after success or
                // failure.
                htpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            setupRecyclerView();
        }
    }
}
