/*
 * Opens the live WebSocket and announces the viewer to a host. The constructor registers a
 * LiveSocketListener. doInBackground then connects and sends one link message built from hostId
 * and AppConfig.token.
 */
package app.live.socket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.neovisionaries.ws.client.WebSocket;

import app.live.portrait.ui.ProductCallback;
import app.global.AppConfig;

import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class LiveLinkTask extends AsyncTask<String, String, Void> {
    public Activity activity;
    public WebSocket socket;
    public String hostId;
    public ProductCallback callback;

    /**
     * Registers the listener here, before execute() is called, so it is already in place when
     * doInBackground connects.
     */
    public LiveLinkTask(Activity activity, String hostId, WebSocket socket, ProductCallback callback) {
        this.activity = activity;
        this.socket = socket;
        this.hostId = hostId;
        this.callback = callback;
        connect();
    }

    @Override
    public Void doInBackground(String... voids) {
        try {
            socket.connect();

            JSONObject dataObj = new JSONObject();
            dataObj.put("host", hostId);
            dataObj.put("token", AppConfig.token);

            JSONObject wrapObj = new JSONObject();
            // An empty token picks the guest link type and any other token picks the user link
            // type; the token is sent in data either way.
            String type = AppConfig.token.isEmpty()? "live_guest_link" : "live_user_link";
            wrapObj.put("type", type);
            wrapObj.put("data", dataObj);

            socket.sendText(wrapObj.toString());

        } catch (Exception e) {
            // Any failure, including in the connect call, is only printed and nothing retries.
            e.printStackTrace();
        }

        return null;
    }

    public final void connect() {
        try {
            socket.addListener(new LiveSocketListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
