/*
 * Confirm button for a report dialog. It submits the report type, content and target captured at
 * construction as a store task, then closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import app.api.task.ReportStoreTask;

import tw.com.velmedor.ishowlife.Activity.ActivityReport;

public class ReportConfirmListener implements DialogInterface.OnClickListener {

    private final ActivityReport activity;

    private final String reportType;
    private final String reportContent;
    private final String reportTarget;

    public ReportConfirmListener(ActivityReport report, String reportType, String reportContent, String reportTarget){
        this.activity = report;
        this.reportType = reportType;
        this.reportContent = reportContent;
        this.reportTarget = reportTarget;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new task is made per click, so each confirmation sends one request; the which argument
        // is ignored.
        new ReportStoreTask(this.activity, this.reportType, this.reportContent, this.reportTarget).execute();
        dialog.dismiss();
    }
}
