/*
 * Closes the given dialog when the view is clicked; the activity reference is stored, but onClick
 * touches only the dialog.
 */
package app.ui.profile.listeners;

import android.app.Dialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityNewSetting;

public class NewSettingDismissAltListener
  implements View.OnClickListener
{
  public final ActivityNewSetting activity;
  public final Dialog dialog;

  public NewSettingDismissAltListener(ActivityNewSetting paramActivityNewSetting, Dialog paramDialog)
  {
    this.activity = paramActivityNewSetting;
    this.dialog = paramDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // Nothing else happens on click, so the settings screen stays as it was.
    this.dialog.dismiss();
  }
}
