/*
 * Reacts to long presses on rows of a question list by logging the pressed position; plain taps
 * are received but do nothing.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppLog;
import app.global.RecyclerItemClickListener;

public class ItemClickLogger implements RecyclerItemClickListener.ItemClickListener {

    public final QuestionAdapter adapter;

    public ItemClickLogger(QuestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View child, int position) {
    }

    @Override
    public void onItemLongClick(View child, int position) {
        AppLog.logError("CLICK", "onLongClick position : " + position);

    }
}
