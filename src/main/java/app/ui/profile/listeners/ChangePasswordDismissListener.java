/*
 * Handles a dialog button press for the change-password task by closing the dialog, then finishing
 * the activity that owns the task.
 */
package app.ui.profile.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityChangePassword;

public class ChangePasswordDismissListener
  implements DialogInterface.OnClickListener
{
  public final ActivityChangePassword.ChangePasswordTask task;

  public ChangePasswordDismissListener(ActivityChangePassword.ChangePasswordTask paramChangePasswordTask)
  {
    this.task = paramChangePasswordTask;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Finishing comes after dismiss, so the dialog is closed before its activity goes away.
    this.task.activity.finish();
  }
}
