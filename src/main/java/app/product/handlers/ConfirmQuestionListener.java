/*
 * Confirm-button handler for the question screen. Each click creates and executes a new
 * SubmitQuestionTask from the ActivityProductQuestion instance, then dismisses the dialog it was
 * attached to.
 */
package app.product.handlers;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductQuestion;

// 執行 SubmitQuestionTask 並關閉對話框
public class ConfirmQuestionListener implements DialogInterface.OnClickListener {
    public final ActivityProductQuestion question;

    public ConfirmQuestionListener(ActivityProductQuestion question) {
        this.question = question;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        question.new SubmitQuestionTask().execute();
        dialog.dismiss();
    }
}
