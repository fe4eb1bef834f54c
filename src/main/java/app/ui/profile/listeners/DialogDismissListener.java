/*
 * Closes the dialog on any button press and leaves the change-password activity running, unlike
 * the listener that also finishes it.
 */
package app.ui.profile.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Profile.ActivityChangePassword;

public class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  /**
   * Held by the listener; onClick touches only the dialog.
   */
  public final ActivityChangePassword.ChangePasswordTask task;

  public DialogDismissListener(ActivityChangePassword.ChangePasswordTask paramChangePasswordTask)
  {
    this.task = paramChangePasswordTask;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
