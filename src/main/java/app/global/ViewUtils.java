/*
 * Wrapper around findViewById whose type T is inferred from the caller's assignment.
 */
package app.global;

import android.view.View;

public class ViewUtils {

    public static <T extends View> T findView(View view, int id){
        return view.findViewById(id);
    }
}
