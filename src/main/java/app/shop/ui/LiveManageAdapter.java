/*
 * Binds ManagedLiveItem rows into a RecyclerView for managing live sessions. For each row it
 * chooses which controls show, based on the row's status and badge type, and attaches start, edit,
 * delete and report listeners. Three AsyncTasks post forms carrying AppConfig.token to server
 * endpoints. CloseLiveTask posts a close request and, back on the UI thread, starts LiveKeyTask,
 * which fetches a stream key, builds liveUrl and launches the intent field for a result. removeAt
 * starts DeleteLiveTask and then drops the row locally without waiting for the server's answer.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ishowlife.cn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import app.global.AppConfig;
import app.global.AppLog;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityManageLive;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

/**
 * Adapter for the live-management list. Each row shows one ManagedLiveItem and wires its start, edit,
 * delete and report buttons. The intent and liveUrl fields feed LiveKeyTask.
 */
public class LiveManageAdapter extends RecyclerView.Adapter<LiveManageAdapter.LiveManageHolder>{
    /**
     * The caller's list is held by reference, so removeAt changes the caller's list as well.
     */
    public ArrayList<ManagedLiveItem> items;
    public Activity mContext;
    /**
     * LiveKeyTask adds the "rtmp_url" extra to this intent and launches it. Nothing in this class
     * assigns it, so it must be set before a key fetch succeeds.
     */
    public Intent intent;
    /**
     * Written on the background thread by LiveKeyTask. It is "" when the server returns an empty
     * livekey; otherwise it is url + "/" + livekey, e.g. "u" and "k" give "u/k".
     */
    public String liveUrl;
    public LiveManageAdapter(Activity context, ArrayList<ManagedLiveItem> items){
        this.mContext = context;
        this.items = items;

    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LiveManageHolder holder, int position) {

        // equals is called on badgeType and status below, so both must be non-null for every item.
        String type = items.get(position).badgeType;
        String title = items.get(position).title;
        String status = items.get(position).status;
        // Long.valueOf throws NumberFormatException unless startTime is a decimal number, so
        // binding fails for any item without a parseable value.
        Long startTime = Long.valueOf(items.get(position).startTime);

        // Status "2" swaps the start controls for the report button. Every other status, including
        // unknown codes, shows the start controls and hides report.
        if (status.equals("2")){
            holder.startLayout.setVisibility(View.GONE);
            holder.reportView.setVisibility(View.VISIBLE);
        }else {
            holder.startLayout.setVisibility(View.VISIBLE);
            holder.reportView.setVisibility(View.GONE);
        }
        // Badge types "5" and "6" hide the product area; all other types show it.
        if (type.equals("5") || type.equals("6")){
            holder.productLayout.setVisibility(View.GONE);
        }else {
            holder.productLayout.setVisibility(View.VISIBLE);
        }

        // Glide loads the cover as a bitmap asynchronously, centre-cropped into the row's image
        // view.
        BitmapTypeRequest request = Glide.with(mContext).load(items.get(position).coverUrl).asBitmap();
        request.centerCrop();
        request.into(holder.image);
        // Types "1" and "4" show the bare title, while "3", "5" and "6" prefix a bracketed
        // resource word. Any other type leaves the TextView untouched, so a recycled holder keeps
        // the title it showed before.
        if (type.equals("1")||type.equals("4")){
            holder.title.setText(title);
        }else if(type.equals("3")){
            holder.title.setText("『"+ mContext.getResources().getString(R.string.bid)+"』"+title);
        }else if(type.equals("5")){
            holder.title.setText("『"+ mContext.getResources().getString(R.string.donate_icon_word)+"』"+title);
        }else if (type.equals("6")){
            holder.title.setText("『"+mContext.getResources().getString(R.string.concert_word)+"』"+title);
        }

        holder.count.setText(items.get(position).viewCount);

        // Fresh listeners are made on each bind. The start and edit listeners capture the holder,
        // and the delete listener captures the position as it was at this bind.
        holder.start.setOnClickListener(new LiveManageStartListener(this,holder));


        holder.editButton.setOnClickListener(new LiveManageEditListener(this,holder));

        holder.deleteView.setOnClickListener(new LiveManageDeleteListener(this,position));

        holder.reportView.setOnClickListener(new RunOnUiClickListener(this));

        // Forces every row to the shared height in MainActivity.manageLiveItemSize; requestLayout
        // makes the changed params take effect.
        holder.itemLayout.getLayoutParams().height = MainActivity.manageLiveItemSize;
        holder.itemLayout.requestLayout();

    }

    @Override
    public LiveManageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_live_managment, parent, false);

        return new LiveManageHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * The item is read before it is removed, so the request must be started first. The item's type
     * field is sent as vid_id, and the local list and display change at once whatever the server
     * answers.
     */
    public void removeAt(int position) {
        new DeleteLiveTask().execute(items.get(position).type);
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Caches each row's view lookups so binding avoids repeated findViewById calls.
     */
    public  class LiveManageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView count;
        public LinearLayout startLayout, itemLayout,rootLayout,productLayout;
        public TextView start;
        public TextView editButton;
        public TextView deleteView;
        public TextView reportView;
        public DigitalText comingSoonView;
        public LiveManageHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.img);
            editButton = (TextView) itemView.findViewById(R.id.edit_product);
            count = (TextView)itemView.findViewById(R.id.count);
            title = (TextView)itemView.findViewById(R.id.live_manage_title);
            startLayout = (LinearLayout)itemView.findViewById(R.id.start_linearlayout);
            reportView = (TextView) itemView.findViewById(R.id.report);
            start = (TextView)itemView.findViewById(R.id.start);
            deleteView = (TextView)itemView.findViewById(R.id.delete);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.item_linearlayout);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.root_linearlayout);
            productLayout = itemView.findViewById(R.id.live_manage_product_linearLayout);
            comingSoonView = (DigitalText)itemView.findViewById(R.id.coming_soon);
        }
    }


    /**
     * Static accessors that give inner tasks and outside listeners the adapter's activity and
     * list.
     */
    public static Activity getActivity(LiveManageAdapter liveManageAdapter) {
        return liveManageAdapter.mContext;
    }

    public static ArrayList<ManagedLiveItem> getItems(LiveManageAdapter liveManageAdapter) {
        return liveManageAdapter.items;
    }

    /**
     * status and message are written in doInBackground and read in onPostExecute. If the request
     * throws, status stays false and the exception text becomes the toast.
     */
    private class LiveKeyTask extends AsyncTask<String,Void,String> {
        public ProgressDialog progressDialog;
        public String message;
        public boolean status;

        @Override
        public void onPreExecute() {

            // An indeterminate progress dialog stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(LiveManageAdapter.this), null, getActivity(LiveManageAdapter.this).getResources().getString(R.string.prepare_text), true);

        }

        @Override
        public String doInBackground(String... args) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL followed by a path from string resources; only
                // the token is posted.
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getActivity(LiveManageAdapter.this).getResources().getString(R.string.api_app_livekey));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                String body = EntityUtils.toString(response.getEntity(),"UTF-8");

                JSONObject jObject = new JSONObject(body);
                // getBoolean and getString throw JSONException when a key is missing, which the
                // catch below turns into the error message.
                status = jObject.getBoolean("status");
                if (!status) {
                    message = jObject.getString("message");
                } else {
                    String h = jObject.getString("livekey");
                    // An empty livekey gives an empty liveUrl rather than a URL ending in "/".
                    if (h.isEmpty())
                        liveUrl = "";
                    else
                        liveUrl = jObject.getString("url")+"/"+jObject.getString("livekey");
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
                message = e.toString();
            } finally {
                // Runs on success and on failure, releasing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            // The result travels through the task's fields, not through the return value.
            return null;
        }

        ;

        @Override
        public void onPostExecute(String response) {
            // The dialog is dismissed first, so it never stays behind the toast or the launched
            // activity.
            progressDialog.dismiss();
            if (!status){
                Toast.makeText(getActivity(LiveManageAdapter.this),message,Toast.LENGTH_LONG).show();
            }else {
                intent.putExtra("rtmp_url",liveUrl);
                // ActivityManageLive.reloadRequestCode is the request code the host activity
                // receives back in its result callback.
                getActivity(LiveManageAdapter.this).startActivityForResult(intent,ActivityManageLive.reloadRequestCode);
            }

        }
    }

    /**
     * Posts a close request and only logs the reply. onPostExecute always starts LiveKeyTask, even
     * when the close failed, so a key is fetched after every close attempt.
     */
    class CloseLiveTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... args) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getActivity(LiveManageAdapter.this).getResources().getString(R.string.api_app_editlive_close));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                try {
                    nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    JSONObject jObject = new JSONObject(body);
                    // The inner catch handles request and parse errors; the outer one only sees
                    // errors from building the client or the URL.
                    Boolean status = jObject.getBoolean("status");
                    AppLog.debug("EndHttpAsyncTask", jObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }


            return null;
        }

        ;

        @Override
        public void onPostExecute(String n) {
            new LiveKeyTask().execute();
        }
    }

    /**
     * Posts type "delete" with vid_id args[0]. The reply is only logged and onPostExecute does
     * nothing, so the list never learns of a failed delete.
     */
    private class DeleteLiveTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... args) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(AppConfig.LOCAL + getActivity(LiveManageAdapter.this).getResources().getString(R.string.api_app_editlive));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                try {
                    nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                    nameValuePairs.add(new BasicNameValuePair("type", "delete"));
                    nameValuePairs.add(new BasicNameValuePair("vid_id", args[0]));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    AppLog.debug("api_app_livestation", body);
                    JSONObject jObject = new JSONObject(body);
                    String message = jObject.getString("status").toString();
                    message.equals("true");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                AppLog.error("InputStream", e.getLocalizedMessage());
            }


            return null;
        }

        ;

        @Override
        public void onPostExecute(String n) {
        }
    }
}
