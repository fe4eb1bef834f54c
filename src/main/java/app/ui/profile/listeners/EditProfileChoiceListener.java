/*
 * Applies a choice from the gender list dialog: the clicked index picks both the stored code from
 * genderValues and the label shown in genderText.
 */
package app.ui.profile.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityEditProfile;

public class EditProfileChoiceListener
  implements DialogInterface.OnClickListener
{
  public final ActivityEditProfile activity;

  public EditProfileChoiceListener(ActivityEditProfile paramActivityEditProfile)
  {
    this.activity = paramActivityEditProfile;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The two arrays are indexed in parallel, so they must match in order and length; index 1 sets
    // the code genderValues[1] and shows genderOptions[1].
    this.activity.genderCode = this.activity.genderValues[paramInt];
    this.activity.genderText.setText(this.activity.genderOptions[paramInt]);
  }
}
