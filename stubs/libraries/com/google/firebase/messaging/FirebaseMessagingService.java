// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService: a Service that hands each started Intent's extras to onMessageReceived as a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    /**
     * Any started Intent with extras becomes a message here, each extra turned into a string; the
     * library's service takes its messages from Firebase Cloud Messaging.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
