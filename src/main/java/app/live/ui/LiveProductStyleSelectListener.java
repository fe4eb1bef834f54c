/*
 * Handles a choice in the product style dialog: it shows the chosen style's name, rebuilds the
 * shared static quantity list from that style's stock, and sets the count field.
 * VideoProductFragment.styles and stockCounts are both read at the same index, so their entries
 * must line up.
 */
package app.live.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.global.AppLog;
import com.ishowlife.cn.R;

public class LiveProductStyleSelectListener implements DialogInterface.OnClickListener {

    public final LiveProductFragment liveFragment;

    public LiveProductStyleSelectListener(LiveProductFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.log("which", which + "");
        liveFragment.styleText.setText(VideoProductFragment.styles.get(which).toString());

        VideoProductFragment.count = new ArrayList<String>();

        // The stock text sets how many quantity options exist, capped at 20. For example, stock 35
        // gives "1" to "20", stock 3 gives "1", "2" and "3", and stock 0 gives an empty list.
        if (Integer.valueOf(VideoProductFragment.stockCounts.get(which).toString()) > 20) {
            VideoProductFragment.count = new ArrayList<String>();
            for (int i = 0; i < 20; i++) {
                VideoProductFragment.count.add(String.valueOf(i + 1));
            }
        } else {
            VideoProductFragment.count = new ArrayList<String>();
            for (int i = 0; i < Integer.valueOf(VideoProductFragment.stockCounts.get(which).toString()); i++) {
                VideoProductFragment.count.add(String.valueOf(i + 1));
            }
        }

        // When stock is "0", the insufficient-inventory message replaces the starting count of 1.
        if (VideoProductFragment.stockCounts.get(which).toString().equals("0")) {
            liveFragment.countText.setText(liveFragment.getActivity().getResources().getString(R.string.insufficient_inventory));
        } else {
            liveFragment.countText.setText("1");
        }
    }
}
