/*
 * Clears the chosen live start time by emptying both the visible label and the activity's
 * dateText, which LiveStartTimeSetListener otherwise fills with a compact timestamp.
 */
package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityEditLive;

public class ClearLiveTimeListener implements DialogInterface.OnClickListener {

    public final ActivityEditLive activity;

    public ClearLiveTimeListener(ActivityEditLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createLiveTimeText.setText("");
        // Clearing both together keeps the shown label and the stored value from disagreeing.
        activity.dateText = "";
    }
}
