/*
 * Dialog listener for the style picker. It shows the chosen style, rebuilds the shared quantity
 * list from that style's stock and resets the shown quantity.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.global.AppLog;

/**
 * Shows the chosen style and rebuilds the quantity choices from its stock count.
 */
public class QuantityDialogListener implements DialogInterface.OnClickListener{
    public final VideoProductFragment videoProductFragment;

    public QuantityDialogListener(VideoProductFragment videoProductFragment) {
        this.videoProductFragment = videoProductFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.log("which", which + "");
        // which indexes styles and stockCounts in parallel, so both lists must have the same
        // order.
        videoProductFragment.styleText.setText(VideoProductFragment.styles.get(which).toString());

        VideoProductFragment.count = new ArrayList<>();
        // Fills count with "1" through the stock number, e.g. stock "3" gives ["1","2","3"]; stock
        // "0" leaves it empty and the message below is shown instead of "1".
        for (int stockIndex = 0; stockIndex < Integer.valueOf(VideoProductFragment.stockCounts.get(which).toString()); stockIndex++)
            VideoProductFragment.count.add(String.valueOf(stockIndex + 1));

        if (VideoProductFragment.stockCounts.get(which).toString().equals("0")) {
            videoProductFragment.countText.setText(videoProductFragment.getString(R.string.insufficient_inventory));
        } else {
            videoProductFragment.countText.setText("1");
        }
    }
}
