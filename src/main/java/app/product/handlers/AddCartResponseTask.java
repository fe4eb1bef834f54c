/*
 * Applies an add-to-cart server response to its AddToCartTask. It copies status and message into
 * the task, then branches on status. On success it finishes the product activity only when
 * getBuyNowFlag is true for it. On failure it clears the static shouldFinish flag and shows the
 * message in a dialog. A response missing either key is only printed.
 */
package app.product.handlers;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.Product.ActivityProduct;

public class AddCartResponseTask implements Runnable {
    public final ActivityProduct.AddToCartTask task;
    public final JSONObject response;

    public AddCartResponseTask(ActivityProduct.AddToCartTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            task.status = response.getBoolean("status");
            task.message = response.getString("message");

            if (task.status) {
                if (ActivityProduct.getBuyNowFlag(task.product)) {
                    task.product.finish();
                }
            } else {
                ActivityProduct.shouldFinish = false;
                new AlertDialog.Builder(task.product)
                        .setMessage(task.message)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
