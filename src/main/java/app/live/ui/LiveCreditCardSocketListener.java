/*
 * Socket callbacks for the credit-card link flow, all acting on the CreditCardFragment held by the
 * link task. A connect sets paused and posts StopPollingRunnable. A disconnect clears paused and,
 * until loaded is set, posts StartPollingRunnable, rebuilds and reconnects the socket and sends a
 * fresh live_user_link. A billing_close_response whose status reads "true" sets loaded, which
 * stops those reconnects. It then posts OpenDonationRunnable in donate mode; with the concert
 * plugin it disconnects and runs ConcertOrderDetailTask; otherwise it posts OpenOrderRunnable.
 */
package app.live.ui;

import android.app.Activity;

import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.task.ConcertOrderDetailTask;
import app.global.AppConfig;
import app.global.AppLog;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class LiveCreditCardSocketListener extends WebSocketAdapter {
	
	public final CreditCardFragment.LinkUserTask linkTask;

	public LiveCreditCardSocketListener(CreditCardFragment.LinkUserTask linkTask) {
		this.linkTask = linkTask;
	}
	
	@Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws IOException {
		AppLog.log("closedByServer:", (new Boolean(closedByServer)).toString());
		CreditCardFragment fragment = linkTask.fragment;
		fragment.paused = false;
		fragment.time = 1;
		// reconnect and re-link the user unless billing has already completed
		if (!fragment.loaded) {
			try {
				fragment.getActivity().runOnUiThread(new StartPollingRunnable(this));
				// A neovisionaries socket cannot be reconnected once closed, so recreate() builds
				// a new one with the same settings, and it replaces the fragment's field before
				// connect().
				linkTask.fragment.webSocket = linkTask.fragment.webSocket.recreate();
				// connect() blocks until the handshake finishes or throws WebSocketException, in
				// which case the link message below is not sent.
				linkTask.fragment.webSocket.connect();
				JSONObject data = new JSONObject();
				try {
					data.put("host", linkTask.fragment.url);
					data.put("token", AppConfig.token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject message = new JSONObject();
				try {
					message.put("type", "live_user_link ");
					message.put("data", data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				linkTask.fragment.webSocket.sendText(message.toString());
			} catch (WebSocketException e) {
				e.toString();
			}
		}
    }
		
	@Override
    public void onTextMessage(WebSocket websocket, String text) throws JSONException {
        JSONObject json = new JSONObject(text);
		AppLog.log("msgTesting",text);
        String type = json.getString("type");
        int typeId = -1;
        
		// The hash switch only pre-filters; equals still has to match, so typeId stays -1 and
		// nothing happens for any other type.
		switch (type.hashCode()) {
		case 199902444:
			if (type.equals("billing_close_response")) {
				typeId = 0;
			}
			break;
		}
		switch (typeId) {
		case 0:
			AppLog.log("billing_close_response", "status:"+json.getJSONObject("data").getBoolean("status"));
			// getString turns a JSON boolean true into "true", so either a boolean or a string
			// status passes this test.
			if(json.getJSONObject("data").getString("status").toString().equals("true")){
				this.linkTask.fragment.loaded = true;
				if (AppConfig.donateMode) {
					AppLog.log("Donate", "Donate");
					Activity act = this.linkTask.fragment.getActivity();
					act.runOnUiThread(new OpenDonationRunnable(this));
				} else {
					if(AppConfig.isConcertPlugin){
						ConcertFragment.connected = true;
						// Because loaded is already true, the onDisconnected that this disconnect
						// triggers does not reconnect.
						this.linkTask.fragment.webSocket.disconnect();
						// Entry types 0 and 1 both run ConcertOrderDetailTask with the fragment's
						// orderId; any other entry type returns before resultCode is set.
						if (MainActivity.entryType == 0) {
							ConcertOrderDetailTask ticketTask = new ConcertOrderDetailTask(this.linkTask.fragment.getActivity(), this.linkTask.fragment.orderId);
							ticketTask.execute(new String[0]);
						} else if(MainActivity.entryType == 1){
							ConcertOrderDetailTask ticketTask = new ConcertOrderDetailTask(this.linkTask.fragment.getActivity(), this.linkTask.fragment.orderId);
							ticketTask.execute(new String[0]);
						} else {
							return;
						}
						this.linkTask.fragment.resultCode = 1;
						return;
					}
					AppLog.log("NOT Donate", "NOT Donate");
					Activity act2 = this.linkTask.fragment.getActivity();
					act2.runOnUiThread(new OpenOrderRunnable(this));
				}
			}
			break;
		}
    }

	@Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
    	AppLog.log("websocket", "connected");
    	// paused is true while connected and is cleared again in onDisconnected.
    	this.linkTask.fragment.paused = true;
    	Activity act = this.linkTask.fragment.getActivity();
        act.runOnUiThread(new StopPollingRunnable(this));
    }
}
