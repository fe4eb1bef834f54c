/*
 * Keeps one Context and its NotificationManager in static fields; init must run before either is
 * read, or both stay null.
 */
package notify.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    public static Context context;
    public static NotificationManager notificationManager;

    public static void init(Context pContext) {
        context = pContext;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
