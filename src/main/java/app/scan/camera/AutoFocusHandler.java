/*
 * Turns a camera auto-focus result into a delayed message on a registered Handler, delivering at
 * most one message per registration.
 */
package app.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class AutoFocusHandler implements Camera.AutoFocusCallback {
    public static final String TAG = "e.a.a.a.a";
    public Handler handler;
    public int messageId;

    public AutoFocusHandler() {
    }

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override // android.hardware.Camera.AutoFocusCallback
    public void onAutoFocus(boolean success, Camera camera) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(this.messageId, Boolean.valueOf(success));
            // The message, carrying the success flag as its object, arrives 1500 ms later;
            // clearing the handler afterwards means a second callback without a new setHandler
            // only logs.
            this.handler.sendMessageDelayed(message, 1500L);
            this.handler = null;
            return;
        }
        Log.v(TAG, "Got auto-focus callback, but no handler for it");
    }
}
