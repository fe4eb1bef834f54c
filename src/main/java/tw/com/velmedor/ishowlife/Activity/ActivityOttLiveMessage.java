/*
 * Shows a live-chat screen for a video number typed by the user. The connect button saves the
 * number, closes any open socket and runs FetchUserTask. That task looks up the host's username
 * over HTTP and, on success, chains into WebSocketLinkTask, which opens a WebSocket and sends a
 * live_user_link message. The send button runs SendMessageTask only while CONNECT is true, and a
 * successful post appends the text to the RecyclerView through appendMessage. The tasks share
 * videoId, liveUsername, ws and the edit fields with the activity; onPause and onDestroy close the
 * socket, and destroyed tells a connect still in progress to give up.
 */
package tw.com.velmedor.ishowlife.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;
import com.neovisionaries.ws.client.WebSocketException;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.listeners.OttMessageTextWatcher;
import app.listeners.OttLivePollRunnable;
import app.listeners.OttSendMessageRunnable;
import app.listeners.OttErrorDialogRunnable;
import app.listeners.OttSocketListener;
import app.shop.ui.OttLiveAdapter;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOttLiveMessage extends Activity implements View.OnClickListener{

    public EditText messageEdit, numEdit;
    public TextView connectButton;
    public LinearLayout connectLayout;
    public RecyclerView messageList;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list handed to OttLiveAdapter; it must exist before setupRecyclerView runs, which
     * onCreate ensures by creating it first.
     */
    public ArrayList messages;
    public OttLiveAdapter adapter;
    public ImageView sendButton;
    public WebSocket ws;
    public boolean autoReconnect = false;
    /**
     * Set true just before each disconnect this screen starts itself, from the connect button and
     * from onPause.
     */
    public boolean manualDisconnect = false;
    /**
     * Written on the UI thread in onDestroy and read on the WebSocketLinkTask background thread;
     * volatile makes that write visible to the background thread.
     */
    private volatile boolean destroyed = false;
    /**
     * Gates the send button: while false, a tap only shows the connect_text alert. It starts
     * false.
     */
    public Boolean CONNECT = false;

    public Boolean connectRequested=true;
    public String videoId, liveUsername;

    public Handler handler;

    /**
     * Built during field initialisation with this activity; onDestroy removes it from handler so
     * it no longer runs once the screen is gone.
     */
    public final Runnable heartbeatRunnable = new OttLivePollRunnable(this);

    // Gives the helper classes access to the heartbeat runnable
    public static Runnable getHeartbeatRunnable(ActivityOttLiveMessage activity) {
        return activity.heartbeatRunnable;
    }

    public void Back(View view){
        finish();
    }

    public void appendMessage(String message) {
        // Inserts at index getItemCount(), which is the end of the list. With 3 messages shown,
        // the new one goes to index 3 and the list then scrolls to that last position.
        adapter.addMessage(message, adapter.getItemCount());
        messageList.scrollToPosition(adapter.getItemCount()-1);
    }

    /**
     * Needs messageList from init and a non-null messages list; onCreate calls it only after both
     * exist.
     */
    public void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        adapter = new OttLiveAdapter(this, messages);
        messageList.setAdapter(adapter);
        messageList.scrollToPosition(adapter.getItemCount()-1);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is replaced by the one PriceFormatter wraps, before the activity uses
        // it for resources.
        Context context = PriceFormatter.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    public void init(){
        connectButton = (TextView)findViewById(R.id.connect_button);
        connectLayout = (LinearLayout)findViewById(R.id.connect);
        messageEdit = (EditText)findViewById(R.id.message_edit);
        numEdit = (EditText)findViewById(R.id.num_edit);
        numEdit.addTextChangedListener(new OttMessageTextWatcher(this));
        messageList = (RecyclerView)findViewById(R.id.message_recyclerview);
        sendButton = (ImageView)findViewById(R.id.send_message);
    }

    public void bindListeners(){
        sendButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_message:

                // The literal text "null" is treated like an empty field, so in both cases nothing
                // is sent.
                if (!messageEdit.getText().toString().equals("null") && !messageEdit.getText().toString().isEmpty()) {
                    if (CONNECT){
                        new SendMessageTask().execute();
                    }else {
                        new AlertDialog.Builder(ActivityOttLiveMessage.this)
                                .setMessage((getResources().getString(R.string.connect_text)))
                                .show();
                    }
                }
                break;

            case R.id.connect_button:
                if (!numEdit.getText().toString().equals("null") && !numEdit.getText().toString().isEmpty()) {
                    // Any previous socket is closed before a new lookup starts; the ws field is
                    // then replaced by WebSocketLinkTask once the lookup succeeds.
                    if( ws != null){
                        manualDisconnect = true;
                        ws.disconnect();
                    }
                    // The lookup reads numEdit again when it runs; messages are posted with this
                    // saved number, so editing the field after connecting does not change their
                    // vid_id.
                    videoId = numEdit.getText().toString();
                    connectRequested=true;
                    new FetchUserTask().execute();
                }
                break;
        }
    }

    /**
     * -----生命週期------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ott_live_message);

        // Marks the app as in the foreground; onPause clears the flag and onResume sets it again.
        AppConfig.inForeground = true;
        videoId = "";
        // onDestroy relies on this handler to remove heartbeatRunnable, so it is created before
        // anything else in setup.
        handler = new Handler();

        init();
        bindListeners();

        // Created after init but before setupRecyclerView, which passes this list to the adapter.
        messages = new ArrayList<>();
        setupRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.inForeground = false;
        // Pausing drops any open socket, flagged as a manual disconnect; the ws field itself is
        // kept and not set to null.
        if(ws != null) {
            manualDisconnect = true;
            ws.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
        AppConfig.inForeground = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A socket still connecting in onPause is closed here, and the heartbeat stops opening new
        // ones.
        destroyed = true;
        handler.removeCallbacks(heartbeatRunnable);
        if (ws != null) {
            // Listeners are cleared before disconnect, so OttSocketListener gets no callbacks from
            // this final close.
            ws.clearListeners();
            ws.disconnect();
        }
    }

    /**
     * 發送留言
     */
    public class SendMessageTask extends AsyncTask<String, Void, String>
    {
        /**
         * Reference to the enclosing activity, kept on the task object that OttSendMessageRunnable
         * receives.
         */
        public final ActivityOttLiveMessage activity = ActivityOttLiveMessage.this;
        @Override
        public void onPreExecute() {
        }

        /**
         * Posts token, vid_id, type=add and content as a UTF-8 form. A parse or network failure is
         * only logged and null is returned; a true status returns the response.
         */
        @Override
        public String doInBackground(String... param)
        {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint is AppConfig.LOCAL joined with the api_app_livechats string
                // resource.
                String url = AppConfig.LOCAL+getResources().getString(R.string.api_app_livechats);
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(url);
                ArrayList<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>(2);

                pairList.add(new BasicNameValuePair("token", AppConfig.token));
                pairList.add(new BasicNameValuePair("vid_id", videoId));
                pairList.add(new BasicNameValuePair("type", "add"));
                pairList.add(new BasicNameValuePair("content", messageEdit.getText().toString()));

                try {
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(pairList, HTTP.UTF_8);
                    httpPost.setEntity(urlEncodedFormEntity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    String data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

                    AppLog.debug("LiveChatsApi",data);
                    // Invalid JSON or a missing status key throws JSONException. That falls to the
                    // outer catch, is logged under InputStream, and the method returns null.
                    final JSONObject jObj = new JSONObject(data);
                    // only a true status counts as sent
                    if (jObj.getString("status").toString().equals("true")) {
                        return data;
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }catch(Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                // Runs on every path, including the return from inside the try, so the client's
                // connections are shut down after each post.
                httpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        /**
         * Appends only when the post returned a true status. The text is appended before the field
         * is cleared; in the opposite order an empty message would be appended.
         */
        @Override
        public void onPostExecute(String result){
            if (result == null) {
                return;
            }
            appendMessage(messageEdit.getText().toString());
            // Both JSON objects are still empty when handed over. Because onPostExecute runs on
            // the UI thread, runOnUiThread executes the runnable immediately, before the field is
            // cleared below.
            final JSONObject jObj = new JSONObject();
            final JSONObject jData = new JSONObject();
            runOnUiThread(new OttSendMessageRunnable(this, jObj, jData));
            messageEdit.setText("");
        }
    }

    /**
     * 以vid_id獲取直播用戶名
     */
    public class FetchUserTask extends AsyncTask<String, Void, String> {
        /**
         * Reference to the enclosing activity, kept on the task object that OttErrorDialogRunnable
         * receives.
         */
        public final ActivityOttLiveMessage activity = ActivityOttLiveMessage.this;

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // Shows an indeterminate progress dialog with the ott_text message; onPostExecute
            // dismisses it whether or not the lookup succeeded.
            progressDialog = ProgressDialog.show(
                    ActivityOttLiveMessage.this,
                    null,
                    ActivityOttLiveMessage.this.getResources().getString(R.string.ott_text),
                    true);
        }

        @Override
        public String doInBackground(String... param) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String url = AppConfig.LOCAL + getResources().getString(R.string.api_app_viduser);
                HttpEntityEnclosingRequestBase httpPost = new HttpPost(url);
                ArrayList<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
                pairList.add(new BasicNameValuePair("vid_id", numEdit.getText().toString()));

                try
                {
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(pairList, HTTP.UTF_8);
                    httpPost.setEntity(urlEncodedFormEntity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    String data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    final JSONObject jObj = new JSONObject(data);

                    AppLog.debug("VidUserApi", data);

                    // Only a status of true leads on. The user_username value is stored in
                    // liveUsername before WebSocketLinkTask starts, because that task sends it as
                    // the host. Any other status hands the whole response to
                    // OttErrorDialogRunnable on the UI thread.
                    if (jObj.getBoolean("status") == true) {
                        liveUsername=jObj.getString("user_username");
                        new WebSocketLinkTask().execute();
                    } else {
                        runOnUiThread(new OttErrorDialogRunnable(this, jObj));
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }catch(Exception e){
                AppLog.error("InputStream", e.getLocalizedMessage());
            }finally{
                httpClient.getConnectionManager().shutdown();
            }

            // Always null; onPostExecute only closes the dialog and ignores it.
            return null;
        }

        @Override
        public void onPostExecute(String result){
            progressDialog.dismiss();
        }
    }

    public class WebSocketLinkTask extends AsyncTask<String, String, Void> {
        public final ActivityOttLiveMessage activity = ActivityOttLiveMessage.this;
        @Override
        public Void doInBackground(String... param) {
            WebSocketFactory factory = new WebSocketFactory();

            try {
                // Assigned to the shared field before connecting, so onPause or onDestroy can
                // close the socket while connect is still blocking.
                ws = factory.createSocket("wss://ws.example");
                ws.addListener(new OttSocketListener(this));
                try {
                    // Blocks this background thread until the handshake completes or throws
                    // WebSocketException.
                    ws.connect();
                    // If onDestroy ran during the blocking connect, the socket is closed here and
                    // no link message is sent.
                    if (destroyed) {
                        ws.clearListeners();
                        ws.disconnect();
                        return null;
                    }
                    final JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("host", liveUsername);
                        jObj.put("token", AppConfig.token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final JSONObject jData = new JSONObject();
                    try {
                        jData.put("type", "live_user_link");
                        jData.put("data", jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent as one text frame shaped like
                    // {"type":"live_user_link","data":{"host":liveUsername,"token":AppConfig.token}}.
                    ws.sendText(jData.toString());

                } catch (WebSocketException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
