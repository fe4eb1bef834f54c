package app.ui.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

/**
 * Stores the picked date and shows it as year/month/day without zero padding.
 */
public class EditProfileDateListener
  implements DatePickerDialog.OnDateSetListener
{
  public final ActivityEditProfile activity;

  public EditProfileDateListener(ActivityEditProfile paramActivityEditProfile)
  {
    this.activity = paramActivityEditProfile;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    ActivityEditProfile.setDay(this.activity, paramInt3);
    // DatePicker months are zero-based
    ActivityEditProfile.setMonth(this.activity, paramInt2 + 1);
    ActivityEditProfile.setYear(this.activity, paramInt1);
    this.activity.dateText.setText(String.valueOf(ActivityEditProfile.getYear(this.activity)) + "/" + ActivityEditProfile.getMonth(this.activity) + "/" + ActivityEditProfile.getDay(this.activity));
  }
}
