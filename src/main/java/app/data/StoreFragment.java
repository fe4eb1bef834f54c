/*
 * Runs the shop's product grid with pull-to-refresh, paging and a scroll-to-top button. Nearly all
 * of its state is static, so the static methods called by the category and product tasks and by
 * the listeners can reach the list, adapter, page number, category and sort key without an
 * instance. onCreateView does the work once per instance: it resets that shared state, binds the
 * views, creates the Handler, and starts the category and first-page product loads. The static
 * helpers rely on activity, productList and topButton, so they need onCreateView to have run
 * first.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.api.task.CategoryListTask;
import app.api.task.PdsListMoreTask;
import app.api.task.PdsListTask;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.ProductGridSpacingDecoration;
import app.shop.ui.StoreProductAdapter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class StoreFragment extends Fragment implements View.OnClickListener {
    //Create view 需要用到
    public View rootView;
    public static Handler handler;
    /**
     * Created once when the class loads and shared by every instance. onDestroy removes it from
     * handler so it does not run after the fragment is gone.
     */
    public static Runnable pendingRunnable = new ReloadTask();
    /**
     * Page numbers start at 1. loadNextPage raises the page before it sends the request.
     */
    public static int page = 1;
    public static String catId = "0";
    public static String sortKey = "latest";
    public static Activity activity;
    public static RecyclerView productList;
    public static ArrayList products = new ArrayList<>();
    public static StoreProductAdapter productAdapter;
    public static ProductGridSpacingDecoration gridDecoration;
    /**
     * scrollByPage advances this offset by 20 item positions per call.
     */
    public static int scrollOffset;
    public SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new CoverRefreshListener(this);
    //分類的頁面標題
    public static String classificationTitle;
    public static String smallerClassificationTitle;
    public static String sortTitle;
    //是否顯示(置頂)按鈕
    public static ImageView topButton;
    public static int selectedPosition = -1;


    /**
     * fragment中建立view的初始動作
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per instance. A reused view is detached from its old
        // parent before it is returned, and the reset and loads are not repeated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_store, container, false);
            activity = getActivity();
            resetState();
            MainActivity.entryPage = "main";
            handler = new Handler();
            bindViews(rootView);
            //Load Category
            new CategoryListTask(activity).execute();
            //load product list
            new PdsListTask(activity, catId, page, sortKey, false, null).execute();
        }
        return rootView;
    }

    /**
     * Calls getActivity(), so the fragment must be attached. The four sort names are added in the
     * order latest, hot, lowprice, highprice, so the default sortKey "latest" matches the first
     * entry. Sub-categories restart with only the localized "all" entry.
     */
    public void resetState() {
        scrollOffset = 0;
        //reset page
        page = 1;
        products = new ArrayList<>();
        AppConfig.storeCatIds.clear();
        AppConfig.sortNames.clear();
        AppConfig.sortNames.add(getActivity().getResources().getString(R.string.latest));
        AppConfig.sortNames.add(getActivity().getResources().getString(R.string.hot));
        AppConfig.sortNames.add(getActivity().getResources().getString(R.string.lowprice));
        AppConfig.sortNames.add(getActivity().getResources().getString(R.string.highprice));
        sortKey = "latest";
        AppLog.debug("FragmentStore", "STORE_CAT_ID.isEmpty()");
        catId = "0";
        classificationTitle = getResources().getString(R.string.store_classification);
        AppConfig.categories.clear();
        AppConfig.categoryNames.clear();
        smallerClassificationTitle = this.getResources().getString(R.string.store_smaller_classification);
        sortTitle = getResources().getString(R.string.store_sort);

        AppConfig.subCategoryNames.clear();
        AppConfig.subCategoryNames.add(getActivity().getResources().getString(R.string.all));
    }

    @SuppressLint("ResourceType")
    public final void bindViews(View view) {
        //儲存拖拉更新物件
        productList = ((RecyclerView) view.findViewById(R.id.recyclerview));
        swipeRefresh = ((SwipeRefreshLayout) view.findViewById(R.id.laySwipe));
        swipeRefresh.setOnRefreshListener(this.refreshListener);
        // The refresh spinner cycles through these four colors.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        topButton = ((ImageView) view.findViewById(R.id.top));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top button's real click handling comes from the ScrollToTopListener set in
            // updateTopButton, so this case does nothing.
            case R.id.top:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is shown on every resume. flagPending hides it for one resume only, because it
        // is cleared as soon as it is read.
        MainActivity.entryPage = "main";
        // Shows the bottom navigation on each resume. If flagPending is set, it is hidden for this
        // resume only, because the flag is cleared as soon as it is read.
        MainActivity.bottomNav.setVisibility(View.VISIBLE);
        if (MainActivity.flagPending) {
            MainActivity.flagPending = false;
            MainActivity.bottomNav.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pendingRunnable);
    }

    /**
     * Requests with the current category, page and sort key, so callers set those statics first.
     */
    public static void reloadProducts() {
        new PdsListTask(activity, catId, page, sortKey, false, null).execute();
    }

    /**
     * Builds a fresh layout manager and adapter over the current products list, with the column
     * count from MainActivity. The old spacing decoration is removed before the new one is added;
     * otherwise each call would add extra spacing.
     */
    public static void setupProductList() {
        GridLayoutManager localGridLayoutManager = new GridLayoutManager(activity, MainActivity.productColumns);
        productList.setLayoutManager(localGridLayoutManager);
        productAdapter = new StoreProductAdapter(products, activity);
        productList.setAdapter(productAdapter);
        HeaderSpanLookup headerSpanLookup = new HeaderSpanLookup(localGridLayoutManager);
        localGridLayoutManager.setSpanSizeLookup(headerSpanLookup);
        if (gridDecoration != null) {
            productList.removeItemDecoration(gridDecoration);
        }
        gridDecoration = new ProductGridSpacingDecoration(MainActivity.productItemWidth, 0, 1, 2);
        productList.addItemDecoration(gridDecoration);
    }

    /**
     * Increments before requesting. For example, from page 1 this asks PdsListMoreTask for page 2.
     */
    public static void loadNextPage() {
        page = page + 1;
        AppLog.debug("PAGES", page + "");
        new PdsListMoreTask(activity, catId, page, sortKey).execute();
    }

    public static void scrollToTop() {
        productList.smoothScrollToPosition(0);
    }

    /**
     * Jumps without animation. For example, an offset of 0 becomes 20 and the list scrolls to
     * position 20; the next call goes to 40.
     */
    public static void scrollByPage() {
        StoreFragment.scrollOffset = StoreFragment.scrollOffset + 20;
        StoreFragment.productList.scrollToPosition(StoreFragment.scrollOffset);
    }

    public static SwipeRefreshLayout getSwipeRefresh(StoreFragment instance) {
        return instance.swipeRefresh;
    }

    /**
     * The button appears only past position 10: pos 11 shows it, pos 10 hides it. Each call while
     * visible sets a new listener that holds the latest pos.
     */
    public static void updateTopButton(int pos) {
        if (pos > 10) {
            //顯示置頂按鈕
            topButton.setVisibility(View.VISIBLE);
            topButton.setOnClickListener((new ScrollToTopListener(pos)));
        } else {
            //隱藏置頂按鈕
            topButton.setVisibility(View.GONE);
        }
    }
}
