/*
 * Marks a cover as chosen by copying its categoryKey and categoryValue into static fields of
 * CoverAdapter. It then redraws all rows so each can compare itself against the shared selection.
 * The row position is fixed when the listener is built.
 */
package app.shop.ui;

import android.view.View;

import app.global.AppLog;

public class SelectItemClickListener implements View.OnClickListener {
    public final int position;
    public final CoverAdapter adapter;

    public SelectItemClickListener(CoverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both values come from the same row, so the key and value stay paired.
        CoverAdapter.selectedCover = adapter.covers.get(position).categoryKey;
        CoverAdapter.pendingCover = adapter.covers.get(position).categoryValue;
        AppLog.debug("Select", CoverAdapter.selectedCover+" : "+adapter.covers.get(position).categoryKey);
        adapter.notifyDataSetChanged();
    }
}
