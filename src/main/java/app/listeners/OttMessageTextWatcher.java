/*
 * Watches the video-id field. When the text differs from the activity's current video id, it drops
 * the OTT socket and resets the connect button.
 */
package app.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.ishowlife.cn.R;

import tw.com.velmedor.ishowlife.Activity.ActivityOttLiveMessage;

public class OttMessageTextWatcher implements TextWatcher {

    private final ActivityOttLiveMessage activity;

    public OttMessageTextWatcher(ActivityOttLiveMessage message){
        this.activity = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Fires on each edit; typing back exactly the current id does nothing.
        if (!charSequence.toString().equals(activity.videoId)) {
            if (activity.ws != null) {
                // Set before disconnect so the disconnect callback treats the close as intended
                // and does not post the heartbeat.
                activity.manualDisconnect = true;
                activity.ws.disconnect();
            }
            // Uses the same colors and label as the disconnected state, so the user can connect to
            // the new id.
            activity.connectLayout.setBackgroundColor(Color.parseColor("#B2B2B2"));
            activity.connectButton.setEnabled(true);
            activity.connectButton.setBackgroundColor(Color.parseColor("#5F5F5F"));
            activity.connectButton.setText(activity.getResources().getString(R.string.connect));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
