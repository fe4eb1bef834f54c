package app.data;

import app.global.AppLog;

/**
 * Starts a ConnectTask only while the owner is not connected. Any exception is logged, not
 * rethrown.
 */
public class CameraStartRunnable implements Runnable {
    public final QrCodeFragment owner;
    public CameraStartRunnable(QrCodeFragment owner){this.owner = owner;}
    @Override
    public void run() {
        try {
            if (!owner.connected) {
                owner.new ConnectTask().execute();
            }
        }catch (Exception e){
            AppLog.logError("runnable error" , e.toString());
        }

    }
}
