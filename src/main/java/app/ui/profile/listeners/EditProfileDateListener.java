/*
 * Stores the date picked in a DatePickerDialog on the edit-profile activity and shows it as
 * year/month/day in birthdateText.
 */
package app.ui.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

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
    // The activity keeps day, month and year as separate fields, and month is stored one-based.
    this.activity.day = paramInt3;
    // DatePicker months are zero-based
    this.activity.month = paramInt2 + 1;
    this.activity.year = paramInt1;
    // No zero padding is added, so a picker month of 0 with day 7 shows as month 1 and day 7, not
    // 01 and 07.
    this.activity.birthdateText.setText(String.valueOf(this.activity.year) + "/" + this.activity.month + "/" + this.activity.day);
  }
}
