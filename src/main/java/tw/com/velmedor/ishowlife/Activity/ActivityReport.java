/*
 * Shows a list of report categories and, on send, asks the user to confirm a report against the
 * URL given by the launching Intent. onCreate binds views, reads the "reportUrl" extra and starts
 * LoadCategoriesTask, which POSTs to the report-categories API on a worker thread and fills the
 * shared categories list from the JSON "data" array. onPostExecute builds the RecyclerView adapter
 * only when the response status is true. Until then, onClick ignores the send button because it
 * checks categories and adapter for null.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.listeners.ReportConfirmListener;
import app.listeners.ReportDismissListener;
import app.shop.ui.LabelPair;
import app.shop.ui.ReportAdapter;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityReport extends AppCompatActivity implements View.OnClickListener
{
    public LinearLayout backButton;
    public TextView sendButton;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    /**
     * Read from the "reportUrl" Intent extra in onCreate; null if the caller did not supply it.
     */
    public String reportUrl;
    public String selectedCategory;
    /**
     * Set to an empty string in onCreate and changed only through setReportContent.
     */
    public String reportContent;
    /**
     * Null until the background task parses a true-status response; it is written on the worker
     * thread and later read on the UI thread by setupRecyclerView and onClick.
     */
    public List<LabelPair> categories;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; otherwise
     * these fields stay null and setListeners throws.
     */
    public final void findViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        backButton = (LinearLayout) findViewById(R.id.back_pressed);
        sendButton = (TextView) findViewById(R.id.send_report_button);
    }

    public final void setListeners()
    {
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * Called from onPostExecute once categories holds the parsed list; adapter stays null until
     * this runs.
     */
    public final void setupRecyclerView()
    {
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        // create adapter
        adapter = new ReportAdapter(this, categories, this);
        recyclerView.setAdapter(adapter);
        // Disables nested scrolling for the list, so it doesn't dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    // wrap the base context before attaching it
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(PriceFormatter.wrapContext(base));
    }

    public final void showReportDialog(String reportUrl, String reportCat, String reportContent)
    {
        // The dialog is not cancelable, so the user must choose Yes or No; both listeners get the
        // values passed in at call time, not later field changes.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.report_word))
                .setCancelable(false)
                .setPositiveButton("Yes", new ReportConfirmListener(this, reportUrl, reportCat, reportContent))
                .setNegativeButton("No", new ReportDismissListener(this))
                .show();
    }

    public void setReportContent(String content)
    {
        this.reportContent = content;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.send_report_button:
                // Skips a click made before categories loaded or after loading failed; adapter is
                // created only in setupRecyclerView.
                if (this.categories == null || this.adapter == null)
                {
                    break;
                }
                // Maps the adapter's selectedPosition to a list entry; for example, position 2
                // takes the labelKey of the third parsed LabelPair.
                this.selectedCategory = this.categories.get(this.adapter.selectedPosition).labelKey;
                this.showReportDialog(this.reportUrl, this.selectedCategory, this.reportContent);
                break;
            case R.id.back_pressed:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Its fields carry results from doInBackground to onPostExecute, which reads only status.
     */
    class LoadCategoriesTask extends AsyncTask<Void, Void, Void>
    {
        public InputStream is;
        public String jsonStr;
        public boolean status;
        public String message;

        @Override
        public Void doInBackground(Void... voids)
        {
            is = null;
            jsonStr = "";
            // status stays false on any network or parse failure, which keeps onPostExecute from
            // building the list.
            status = false;
            message = "";

            HttpClient client = new DefaultHttpClient();
            try
            {
                // The base URL comes from AppConfig.LOCAL, which the splash screen sets to the
                // test or live API.
                HttpPost post = new HttpPost(AppConfig.LOCAL + getResources().getString(R.string.api_app_report_cats));
                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();

                is = entity.getContent();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    // Each line gets back the line break that readLine strips; JSON parsing
                    // ignores this whitespace.
                    builder.append(line + "\n");
                }

                jsonStr = builder.toString();
                isr.close();
                reader.close();
            }
            catch (IOException e)
            {
                AppLog.log("HttpPost error", e.toString());
                // The finally block still runs before this return, and categories stays null.
                return null;
            }
            finally
            {
                // Closes the raw stream even when reading failed partway, then shuts down the
                // connection manager to release the client's connections.
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                client.getConnectionManager().shutdown();
            }

            try
            {
                // Expects {"status": true, "data": [{"report_id": ..., "report_cat": ...}]}; a
                // missing key or malformed text throws and is logged below.
                JSONObject jsonObject = new JSONObject(jsonStr);
                status = jsonObject.getBoolean("status");
                if (status)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // status is already true here, so if an element fails mid-loop, the entries
                    // added before it are still shown.
                    categories = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i ++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String reportID = obj.getString("report_id");
                        String reportCat = obj.getString("report_cat");
                        LabelPair labelPair = new LabelPair(reportID, reportCat);
                        categories.add(labelPair);
                    }
                }
            }
            catch (Exception e)
            {
                AppLog.log("JSONObject error", e.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread, where building the RecyclerView is allowed.
            if (status)
            {
                setupRecyclerView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // onPause clears this shared flag and onResume sets it again.
        AppConfig.inForeground = true;

        findViews();

        setListeners();

        // report url passed in by the caller
        this.reportUrl = this.getIntent().getStringExtra("reportUrl");
        this.setReportContent("");
        // Started after findViews, so recyclerView is already set when the task finishes and calls
        // setupRecyclerView.
        new ActivityReport.LoadCategoriesTask().execute();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppConfig.inForeground = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears the launcher icon badge count each time this screen returns to the foreground.
        ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }
}
