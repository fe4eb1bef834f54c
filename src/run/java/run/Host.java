package run;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of running the app under Robolectric: the main looper, started activities, screens, the stand-in's other clients. */
public class Host {

    /** Runs the main looper until it and the AsyncTask pool have been quiet for half a second (at most limitMs). */
    public static void settle(long limitMs) {
        long end = System.currentTimeMillis() + limitMs, quietSince = 0;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            if (!quiet) quietSince = 0;
            else if (quietSince == 0) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 500) return;
            sleep(50);
        }
    }

    /**
     * Initialises the Facebook SDK as its init provider (merged into a device's manifest) does; the host runs no
     * providers. The SDK gets its own daemon threads: its ad-id lookup waits forever for a Play service that never
     * binds here, and in the AsyncTask pool that would keep settle() from ever seeing the app quiet.
     */
    public static void facebook() {
        if (com.facebook.FacebookSdk.isInitialized()) return;
        com.facebook.FacebookSdk.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    /** Waits (running the main looper) until an activity is started, and launches it; null if none comes in time. */
    public static Activity follow(long limitMs) {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return launch(next);
            sleep(50);
        }
        return null;
    }

    /** Launches the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        android.content.pm.ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (info.nativeLibraryDir == null) info.nativeLibraryDir = "/nonexistent"; // an installed app has one (SoLoader reads it)
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts a person sees on a dialog's window. */
    public static List<String> texts(android.app.Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Prints the activity's name and visible texts (and an open dialog's) and saves a PNG of it under target/screens. */
    public static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        for (String t : texts(activity)) System.out.println("   " + t.replace('\n', ' '));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            for (String t : texts(dialog)) System.out.println("   [dialog] " + t.replace('\n', ' '));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // starts the screen's animations (lists slide in); the host draws no frames to run them
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file + ")");
    }

    private static void endAnimations(View v) {
        v.clearAnimation();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endAnimations(((ViewGroup) v).getChildAt(i));
    }

    /** The app's saved-login start: terms agreed before, this login saved (none when account is null), the launcher started. */
    public static Activity savedLogin(String account, String password) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ishowlife", 0).edit().putString("agree", "true").commit();
        if (account != null) app.getSharedPreferences("login", 0).edit().putString("TYPE", "ishowlife").putString("ACCOUNT", account)
                .putString("PASSWORD", password).commit();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Calls the stand-in's API as another client would (form fields in key, value pairs). */
    public static JSONObject api(String name, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(body.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.BASE + "api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    public static String token(String account, String password) throws Exception {
        return api("login", "type", "login", "account", account, "password", password).getJSONObject("data").getString("token");
    }

    /** The device's MediaStore: a query finds one picture at this path (none when null); a scan of a camera file gives it an entry. */
    public static void mediaStore(String path) {
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable("uri", Uri.parse("content://media/external/images/media/1"));
                return out;
            }

            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                if (path == null) return null;
                MatrixCursor c = new MatrixCursor(new String[]{"_data", "_id"});
                c.addRow(new Object[]{path, 1});
                return c;
            }
            public String getType(Uri u) { return path == null ? null : "image/jpeg"; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", media);
    }

    /** Another client on a live's websocket (the host with live_host_link, or a viewer); it keeps what it hears. */
    public static class Client extends WebSocketClient {
        public final List<String> heard = new CopyOnWriteArrayList<>();

        public Client(String site, String link, String... kv) throws Exception {
            super(new URI("wss://" + site));
            setSocketFactory(SSLContext.getDefault().getSocketFactory());
            if (!connectBlocking(10, TimeUnit.SECONDS)) throw new AssertionError("no websocket at " + site);
            say(link, kv);
        }

        public void say(String type, String... kv) throws Exception {
            JSONObject data = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
            send(new JSONObject().put("type", type).put("data", data).toString());
        }

        public boolean heard(String text) {
            return heard.toString().contains(text);
        }

        public void onOpen(ServerHandshake handshake) { }
        public void onMessage(String message) { heard.add(message); }
        public void onClose(int code, String reason, boolean remote) { }
        public void onError(Exception ex) { }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
