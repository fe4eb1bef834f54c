/*
 * Cancels any pending countdownRunnable on the fragment's mainHandler. Then, when
 * LiveDonateFragment.isLiveOn is set, it sends one live_donate_push message over the static
 * socket, built from the fragment's arguments. isLiveOn is cleared after sending, so running this
 * again sends nothing until the flag is set true again.
 */
package app.live.ui;

import app.global.AppLog;

import com.ishowlife.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DonatePushRunnable implements Runnable {
    public final WebSocketMessageListener listener;

    public DonatePushRunnable(WebSocketMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The handler may still be null. removeCallbacks drops any pending post of
        // countdownRunnable, so it is not run again from this handler.
        if (this.listener.task.fragment.mainHandler != null) {
            AppLog.log("reconnectHandler", "reconnectHandler close");
            this.listener.task.fragment.mainHandler.removeCallbacks(this.listener.task.fragment.countdownRunnable);
        }

        if (LiveDonateFragment.isLiveOn) {
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("host", this.listener.task.fragment.getArguments().getString("host"));
                dataJson.put("token", this.listener.task.fragment.getArguments().getString("token"));
                // While LiveDonateFragment.isConnected is true, the donate_anonymous string
                // replaces the nickname argument.
                dataJson.put("nickname", LiveDonateFragment.isConnected ? this.listener.task.fragment.getActivity().getResources().getString(R.string.donate_anonymous) : this.listener.task.fragment.getArguments().getString("nickname"));
                dataJson.put("photo", this.listener.task.fragment.getArguments().getString("photo"));
                dataJson.put("amount", this.listener.task.fragment.getArguments().getString("amount"));
                dataJson.put("said", this.listener.task.fragment.getArguments().getString("said"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The outer message is built even if a put above failed, so a data object holding only
            // the keys added before the failure can still be sent.
            JSONObject messageJson = new JSONObject();
            try {
                messageJson.put("type", "live_donate_push");
                messageJson.put("data", dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // ws is a static field of LiveDonateFragment, so every fragment instance sends through
            // the same socket.
            LiveDonateFragment.ws.sendText(messageJson.toString());

            // Cleared after the send, so each time isLiveOn is set true it yields at most one
            // push.
            LiveDonateFragment.isLiveOn = false;
        }
    }
}
