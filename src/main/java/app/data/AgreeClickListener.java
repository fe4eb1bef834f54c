/*
 * Dialog button handler that records the user's agreement in shared preferences and then has the
 * home fragment load its data.
 */
package app.data;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public class AgreeClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment homeFragment;
    public final SharedPreferences preferences;

    public AgreeClickListener(HomeFragment homeFragment, SharedPreferences preferences) {
        this.homeFragment = homeFragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // commit writes synchronously, so the agree flag is stored before loadHomeData runs.
        this.preferences.edit().putString("agree", "true").commit();
        this.homeFragment.loadHomeData();
    }
}
