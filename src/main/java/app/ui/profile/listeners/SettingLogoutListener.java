/*
 * Logs the user out from a confirmation dialog. It dismisses the dialog, clears the user and share
 * info held by PriceFormatter, starts a cart update task, refreshes the main menu icon and leaves
 * the settings screen.
 */
package app.ui.profile.listeners;

import android.content.DialogInterface;

import app.api.task.UpdateCartTask;
import app.global.PriceFormatter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Profile.ActivityNewSetting;

public class SettingLogoutListener
  implements DialogInterface.OnClickListener
{
  public final ActivityNewSetting activity;

  public SettingLogoutListener(ActivityNewSetting paramActivityNewSetting)
  {
    this.activity = paramActivityNewSetting;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    PriceFormatter.resetUserInfo();
    PriceFormatter.resetShareInfo();
    // Started after both resets, so the cart update sees the cleared user info.
    new UpdateCartTask(this.activity).execute(new String[0]);
    MainActivity.refreshMenuIcon();
    // Leaving through onBackPressed comes last, after the menu icon refresh, so the screen
    // returned to shows the logged-out icon.
    this.activity.onBackPressed();
  }
}
