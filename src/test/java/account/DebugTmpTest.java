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
        tw.com.velmedor.ishowlife.Activity.MainActivity main = AccountJobsTest.start(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 6; i++) {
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
