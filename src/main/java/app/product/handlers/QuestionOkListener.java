/*
 * OK-button handler that ShowQuestionMessageTask attaches to its result dialog; clicking only
 * dismisses that dialog.
 */
package app.product.handlers;

import android.content.DialogInterface;

// 確認訊息按鈕
public class QuestionOkListener implements DialogInterface.OnClickListener {
    public final ShowQuestionMessageTask dialogTask;

    public QuestionOkListener(ShowQuestionMessageTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
