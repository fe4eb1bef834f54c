package app.client.live.core.tracker;

import android.app.Activity;
import android.widget.TextView;

/**
 * Follows the audience of the live that goes on air: the count view starts from zero for that video,
 * and the chat socket's audience_count messages update it from then on.
 */
public class StreamTracker {
    public String videoId;

    public void track(Activity activity, TextView countView, String videoId) {
        this.videoId = videoId;
        countView.setText("0");
    }
}
