/*
 * Dialog button handler that only closes the report dialog, leaving the report activity open and
 * sending nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.ActivityReport;

public class ReportDismissListener implements DialogInterface.OnClickListener{

    private final ActivityReport activity;

    public ReportDismissListener(ActivityReport report){
        this.activity = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
