/*
 * Closes the dialog and then calls the activity's logout, so the dialog is gone before logout
 * runs.
 */
package app.ui.profile.listeners;

import android.app.Dialog;
import android.view.View;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityNewSetting;

public class SettingDismissAndRunListener
  implements View.OnClickListener
{
  public final ActivityNewSetting activity;
  public final Dialog dialog;

  public SettingDismissAndRunListener(ActivityNewSetting paramActivityNewSetting, Dialog paramDialog)
  {
    this.activity = paramActivityNewSetting;
    this.dialog = paramDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
    // Logout is called on every click, with no further confirmation in this listener.
    this.activity.logout();
  }
}
