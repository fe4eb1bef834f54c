package account;

import android.os.AsyncTask;
import android.os.Looper;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    @Test
    public void t() throws Exception {
        AccountJobsTest.startBackend();
        long t0 = System.currentTimeMillis();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ishowlife", 0).edit().putString("agree", "true").commit();
        android.app.Activity splash = run.Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("DBG launched " + (System.currentTimeMillis() - t0));
        android.app.Activity main = run.Host.follow(15000);
        System.out.println("DBG followed " + (System.currentTimeMillis() - t0));
        run.Host.settle(15000);
        System.out.println("DBG settled " + (System.currentTimeMillis() - t0));
        long t1 = System.currentTimeMillis();
        AccountJobsTest.start(true);
        System.out.println("DBG second start " + (System.currentTimeMillis() - t1));
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("DBG active=" + pool.getActiveCount() + " queue=" + pool.getQueue().size() + " idle=" + shadowOf(Looper.getMainLooper()).isIdle());
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (!e.getKey().getName().startsWith("AsyncTask")) continue;
                StackTraceElement[] st = e.getValue();
                StringBuilder b = new StringBuilder("DBG " + e.getKey().getName() + ":");
                for (int k = 0; k < Math.min(12, st.length); k++) b.append("\n    ").append(st[k]);
                System.out.println(b);
            }
            Thread.sleep(1000);
        }
        System.out.println("DBG texts " + run.Host.texts(main));
        AccountJobsTest.stopBackend();
    }
}
