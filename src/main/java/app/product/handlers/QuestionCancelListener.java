/*
 * Cancel-button handler for the question screen. Clicking dismisses the dialog without starting
 * SubmitQuestionTask or touching the ActivityProductQuestion it holds.
 */
package app.product.handlers;

import android.content.DialogInterface;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductQuestion;

// 關閉對話框
public class QuestionCancelListener implements DialogInterface.OnClickListener {
    public final ActivityProductQuestion question;
    
    public QuestionCancelListener(ActivityProductQuestion question) {
        this.question = question;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
