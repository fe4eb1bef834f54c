/*
 * Shows the message from a question-submission response in a dialog anchored to the
 * ActivityProductQuestion, with an "ok" button handled by QuestionOkListener. No other response
 * field is read, so every response with a message is shown the same way. A response without
 * message is only printed and no dialog appears.
 */
package app.product.handlers;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProductQuestion;

// 顯示留言結果訊息
public class ShowQuestionMessageTask implements Runnable {
    public final ActivityProductQuestion.SubmitQuestionTask task;
    public final JSONObject response;

    public ShowQuestionMessageTask(ActivityProductQuestion.SubmitQuestionTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(task.question)
                    .setMessage(response.getString("message").toString())
                    .setPositiveButton("ok", new QuestionOkListener(this));
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
