// Stand-in for an unidentified library that MainActivity initialises (no served artifact matches): keeps the context.
package e.g.a;

import android.content.Context;

public class a_2 {
    public static Context context;

    public static void init(Context context) {
        a_2.context = context;
    }
}
