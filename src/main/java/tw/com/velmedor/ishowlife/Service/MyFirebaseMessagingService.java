/*
 * Turns incoming push data messages into system notifications and keeps the device push token.
 * onMessageReceived reads the title, tickerText and type keys, using an empty string for any that
 * are missing, and logs the payload. It calls showNotification only while AppConfig.inForeground
 * is false. showNotification picks the screen a tap opens and posts the notification, on the
 * high-importance push_channel on Android O and later. It then sets the launcher badge. The static
 * notificationId lets non-chat notifications stack, while every chat notification replaces the
 * previous one.
 */
package tw.com.velmedor.ishowlife.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ishowlife.cn.R;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.Map;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.ActivitySplash;
import tw.com.velmedor.ishowlife.Activity.Chat.ActivityChat;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Only non-chat notifications take this id, and it goes up by one after each: the first uses
     * 1, the next 2. Chat notifications always use id 0. Being static, the counter goes back to 1
     * whenever the process starts again.
     */
    public static int notificationId = 1;

    private static final String CHANNEL_ID = "push_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Pop up system notification then jump to specific activity.
        super.onMessageReceived(remoteMessage);

        Map<String,String> data = remoteMessage.getData();
        String title = data.get("title");
        if ( title == null ) title = "";
        String tickerText = data.get("tickerText");
        if ( tickerText == null ) tickerText = "";
        String type = data.get("type");
        if ( type == null ) type = "";

        AppLog.log("onMessage", "onMessageReceived = " + data.toString());
        // The payload is logged even while a screen of the app is in front; only the popup is
        // suppressed.
        if( !AppConfig.inForeground )
        	showNotification(tickerText, title, type);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLog.log("firebase_token", token);
        // The token is only logged and kept in the static AppConfig.deviceToken. Nothing in this
        // class writes it anywhere else.
        AppConfig.deviceToken = token;
    }

    @SuppressLint("NewApi")
    public final void showNotification(String tickTitle, String title, String type) {
    	
        // Set before anything else, so the flag is true even when no NotificationManager is
        // available and nothing is posted.
        AppConfig.notificationShown = true;
        // If AppConfig.LOCAL is empty, loadLoginInfo is tried first. If it is still empty
        // afterwards, the tap opens ActivitySplash; otherwise the type decides between the chat
        // screen and the main screen.
        if( AppConfig.LOCAL.isEmpty() ) PriceFormatter.loadLoginInfo(this);

        Intent intent = null;

        if ( !AppConfig.LOCAL.isEmpty() ) {
            if (type != null && type.equals("Message"))
            {
                intent = new Intent(this, ActivityChat.class);
            }
            else
            {
                intent = new Intent(this, MainActivity.class);
            }
        }
        else
        {
            intent = new Intent(this, ActivitySplash.class);
        }

        // Guarded here as well because showNotification is public and may be called with nulls by
        // code other than onMessageReceived.
        if ( tickTitle == null ) tickTitle = "";
        if ( title == null ) title = "";

        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same activity
        // updates the existing PendingIntent rather than adding a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(
                this)
                .setSmallIcon(R.drawable.ishowlife_icon)
                .setLargeIcon(
                        BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_launcher)).setContentTitle(title)
                .setContentText(tickTitle).setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if ( notificationManager != null ) {
            // Channels exist only from Android O. Creating the channel again with the same id
            // keeps the one already registered, so calling this on every notification is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        getApplicationInfo().loadLabel(getPackageManager()),
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(CHANNEL_ID);
            }
            // "Message" notifications always post under id 0, so a new chat message replaces the
            // last one. Other types post under a fresh id each time.
            if (type != null && type.equals("Message")) {
                notificationManager.notify(0, notificationBuilder.build());
            }
            else {
                notificationManager.notify(notificationId, notificationBuilder.build());
                notificationId++;
            }
        }

        // The badge count is always set to 1, not to the number of notifications shown.
        ShortcutBadger.applyCount(this, 1);
    }
}
