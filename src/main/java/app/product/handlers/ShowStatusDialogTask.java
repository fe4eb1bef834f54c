/*
 * Shows the result of a comment post from PostCommentTask in a dialog on the product activity.
 * Both outcomes show the server message with an "ok" button. Only a status string of exactly
 * "true" gets ClearAndReloadListener, which clears the input and reloads the item. Any other
 * value, such as "false", gets DismissOnOkListener. A missing status or message is only printed.
 */
package app.product.handlers;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

// 顯示狀態訊息對話框工作
public class ShowStatusDialogTask implements Runnable {
    public final ActivityProduct.PostCommentTask task;
    public final JSONObject response;

    public ShowStatusDialogTask(ActivityProduct.PostCommentTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = response.getString("status").equals("true")
                    ? new AlertDialog.Builder(task.product)
                            .setMessage(response.getString("message").toString())
                            .setPositiveButton("ok", new ClearAndReloadListener(this))
                    : new AlertDialog.Builder(task.product)
                            .setMessage(response.getString("message").toString())
                            .setPositiveButton("ok", new DismissOnOkListener(this));
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
