package app.listeners.product;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

public class CreateLiveClearListener implements DialogInterface.OnClickListener {

    public final ActivityCreateLive activity;

    public CreateLiveClearListener(ActivityCreateLive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clears both the shown time and the stored start time, so the two stay in step.
        ActivityCreateLive.getTimeText(activity).setText("");
        ActivityCreateLive.setDonationAmount(activity, "");
    }
}
