package app.data;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.global.GridSpacingDecoration;
import app.shop.ui.HomeAdapter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ItemGridFragment extends Fragment {
    public static GridSpacingDecoration gridDecoration;
    public static boolean loading;
    public static HomeAdapter gridAdapter;
    public static RecyclerView recyclerView;
    public static a.b.h.a.o_2 context;

    /**
     * Rebuilds the grid from HomeFragment.productItems, and needs context and recyclerView to be
     * set. The old decoration is removed first so repeat calls do not stack spacing, then the grid
     * returns to the top.
     */
    public static void setupItemGrid() {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, MainActivity.gridSpanCount);
        recyclerView.setLayoutManager(layoutManager);
        gridAdapter = new HomeAdapter(HomeFragment.productItems, context);
        recyclerView.setAdapter(gridAdapter);
        layoutManager.setSpanSizeLookup(new SpanLookup(layoutManager));
        if (gridDecoration != null) recyclerView.b(gridDecoration);
        gridDecoration = new GridSpacingDecoration(MainActivity.gridSpacing,-1,0,1);
        recyclerView.a(gridDecoration);
        layoutManager.scrollToPosition(0);
    }
}
