/*
 * Shows a countdown received over the live socket by reading data.sec from the payload and writing
 * it as MM:SS into the fragment's countdown text. Once the value goes negative, it queues
 * BellPlayRunnable on the UI thread instead.
 */
package app.live.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class CountdownRunnable implements Runnable {

    public final LiveSocketListener listener;
    public final JSONObject payload;

    public CountdownRunnable(LiveSocketListener listener, JSONObject payload) {
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            String text;
            // sec arrives as a string inside the data object; a missing key or object throws
            // JSONException, which is caught below.
            int seconds = (Integer.valueOf(payload.getJSONObject("data").getString("sec")));
            int minutes = seconds / 60;
            int sec = seconds % 60;

            // Zero still shows as 00:00; only a negative value triggers the bell.
            if (seconds >= 0) {
                // Minutes are padded to two digits and values of ten or more print as they are, so
                // 125 seconds gives 02 and 600 seconds gives 10.
                if (minutes < 10) {
                    if (minutes > 0) {
                        text = "0" + minutes;
                    } else {
                        text = "00";
                    }
                } else {
                    text = minutes + "";
                }

                // Seconds get the same padding, so 125 seconds ends as 02:05 and 600 seconds as
                // 10:00.
                if (sec < 10) {
                    if (sec > 0) {
                        text += ":" + "0" + sec;
                    } else {
                        text += ":" + "00";
                    }
                } else {
                    text += ":" + sec;
                }

                listener.connectTask.fragment.countdownText.setText(text);

            } else {
                listener.connectTask.fragment.getActivity().runOnUiThread(new BellPlayRunnable(this));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
