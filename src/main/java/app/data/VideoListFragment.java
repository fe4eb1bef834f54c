/*
 * Keeps a static instance and a shared static list of OrderItemSummary items; scrollToTop reaches
 * the layoutManager through get(), which returns that instance.
 */
package app.data;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;

import java.util.ArrayList;

import app.global.AppLog;
import app.shop.ui.OrderItemSummary;

public class VideoListFragment extends Fragment {
    public static VideoListFragment instance;
    public static VideoListFragment get(){return instance;}
    public static ArrayList<OrderItemSummary> videoItems = new ArrayList<>();
    public GridLayoutManager layoutManager;

    public void loadVideos() {
        throw null;
    }

    public void selectItem(int position) {
        throw null;
    }
    /**
     * Puts position 1 at the top edge with zero offset, leaving position 0 scrolled above the
     * visible area.
     */
    public static void scrollToTop(){
        AppLog.logError("FragmentNewVideo", "ZeroTop");
        get().layoutManager.scrollToPositionWithOffset(1, 0);
    }
}
