/*
 * Home screen list: a grid of HomeFragment.itemSummaries with MainActivity.productColumns columns,
 * where ListSpanSizeLookup widens the header and special rows. The adapter, activity, list and
 * decoration are static, so setupRecycler can rebuild the grid without a fragment instance.
 */
package app.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishowlife.cn.R;

import android.support.v4.app.FragmentActivity;

import app.global.GridSpacingDecoration;
import app.global.PriceFormatter;
import app.shop.ui.MainListAdapter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class RecyclerFragment extends ListProductFragment {
    public static MainListAdapter adapter;
    public static FragmentActivity activity;
    public static RecyclerView recyclerView;
    public static GridSpacingDecoration itemDecoration;

    /**
     * Needs activity and recyclerView set first, and onCreateView assigns both before calling it.
     * Errors are printed and leave the grid only partly set up.
     */
    public static void setupRecycler() {
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(activity, MainActivity.productColumns);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MainListAdapter(activity , HomeFragment.itemSummaries);
            recyclerView.setAdapter(adapter);
            layoutManager.setSpanSizeLookup(new ListSpanSizeLookup(layoutManager));

            // The previous decoration is removed first. Otherwise each rebuild would add another
            // one and the item spacing would stack.
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new GridSpacingDecoration(MainActivity.itemColumnMargin, -1, 0, 1);
            recyclerView.addItemDecoration(itemDecoration);
            // Each rebuild starts at the top, even if the old list was scrolled.
            layoutManager.scrollToPosition(0);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built only while view is null. Later calls reuse the existing view and do
        // not rebuild the grid.
        if (view == null) {
            activity = getActivity();
            recyclerView = inflateList(inflater, container, R.layout.fragment_main_new_product, "home");
            setupRecycler();
            PriceFormatter.setLayoutAnimation(recyclerView, currentDecoration);
        }
        return super.onCreateView(inflater, container, savedInstanceState); // takes the view off its old parent
    }
}
