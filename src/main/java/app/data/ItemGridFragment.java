/*
 * Grid tab built on ListProductFragment. Its first onCreateView inflates the layout through
 * inflateList with status "Notice" and builds the grid over HomeFragment.productItems. The super
 * call then only detaches the already set view. Its static context and recyclerView hide the
 * parent's, so setupItemGrid works on these.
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

import app.global.GridSpacingDecoration;
import app.global.PriceFormatter;
import app.shop.ui.HomeAdapter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ItemGridFragment extends ListProductFragment {
    public static GridSpacingDecoration gridDecoration;
    public static boolean loading;
    public static HomeAdapter gridAdapter;
    public static RecyclerView recyclerView;
    public static android.support.v4.app.FragmentActivity context;

    /**
     * Can be called again later. A fresh adapter replaces the old one, the previous decoration is
     * removed before a new one is added so spacing does not stack, and the list scrolls back to
     * the top.
     */
    public static void setupItemGrid() {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, MainActivity.productColumns);
        recyclerView.setLayoutManager(layoutManager);
        gridAdapter = new HomeAdapter(HomeFragment.productItems, context);
        recyclerView.setAdapter(gridAdapter);
        // SpanLookup reads the static gridAdapter, which is assigned just above.
        layoutManager.setSpanSizeLookup(new SpanLookup(layoutManager));
        if (gridDecoration != null) recyclerView.removeItemDecoration(gridDecoration);
        gridDecoration = new GridSpacingDecoration(MainActivity.itemColumnMargin,-1,0,1);
        recyclerView.addItemDecoration(gridDecoration);
        layoutManager.scrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            context = getActivity();
            recyclerView = inflateList(inflater, container, R.layout.fragment_main_new_product, "Notice");
            setupItemGrid();
            PriceFormatter.setLayoutAnimation(recyclerView, currentDecoration);
        }
        return super.onCreateView(inflater, container, savedInstanceState); // takes the view off its old parent
    }
}
