/*
 * Live and video list tab. Its first onCreateView stores the activity and a Handler, then refills
 * AppConfig's media-type and sort-type label lists. It inflates its layout through inflateList
 * with status "live", finds the scroll-to-top button and builds the grid; the super call then only
 * detaches the view. Paging advances HomeFragment.page and starts MediaFilterMoreTask, while
 * ReloadRunnable rebuilds the adapter and jumps a page down. resetQuery returns the shared filters
 * and position to their starting values.
 */
package app.data;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.api.task.MediaFilterMoreTask;
import app.api.task.MediaFilterTask;
import app.global.AppConfig;
import app.global.PriceFormatter;
import app.global.SpacingItemDecoration;
import app.shop.ui.LiveAndVideoAdapter;
import app.shop.ui.OrderItemSummary;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ProductListFragment extends ListProductFragment {
	public static android.support.v4.app.FragmentActivity context;
	public static String sortKey = "0", filterKey = "0",listType ="0";
	public static RecyclerView recyclerView;
	public static Handler handler;
	public static LiveAndVideoAdapter adapter;
	public static SpacingItemDecoration spacingDecoration;
	public static boolean loading;
	public static ArrayList<OrderItemSummary> items;
	/**
	 * Scroll target for scrollDownByPage. It advances by 20 items per call and is set back to 0 by
	 * resetQuery.
	 */
	public static int position;

	public static ImageView top;

	/**
	 * More than five items shows the button, so a count of 6 shows it and 5 hides it. A new
	 * listener carrying the count is set on each call that shows it.
	 */
	public static void updateScrollTopButton(int count) {
		if (count > 5){
			top.setVisibility(View.VISIBLE);
			top.setOnClickListener(new ProductListScrollToTopListener(count));
		}else {
			top.setVisibility(View.GONE);
		}
	}

	public static void loadProducts() {
		new MediaFilterTask(context).execute();
	}
	public static void resetQuery() {
		HomeFragment.category = "0";
		HomeFragment.filterName = "0";
		HomeFragment.sortOrder = "0";
		HomeFragment.type ="0";
		HomeFragment.page = "0";
		position = 0;
	}

	public static Runnable reloadRunnable = new ReloadRunnable();

	public static void setupRecyclerView() {
		final GridLayoutManager layoutManager = new GridLayoutManager(context, MainActivity.productColumns);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new LiveAndVideoAdapter(items, context);
		recyclerView.setAdapter(adapter);
		layoutManager.setSpanSizeLookup(new ProductListHeaderSpanLookup(layoutManager));
		if (spacingDecoration != null) recyclerView.removeItemDecoration(spacingDecoration);
		spacingDecoration = new SpacingItemDecoration(MainActivity.productItemWidth,0,1,2,1);
		recyclerView.addItemDecoration(spacingDecoration);
	}

	public static void scrollToTop() {
		recyclerView.smoothScrollToPosition(0);
	}

	/**
	 * Jumps without animation: position 0 becomes 20, then 40 on the next call.
	 */
	public static void scrollDownByPage() {
		position += 20;
		recyclerView.scrollToPosition(position);
	}


	// --------------------- Page Loader ---------------------

	public static void loadNextPage() {
		// The page string goes from "0" to "1" and so on before the task starts; a non-numeric
		// page makes parseInt throw NumberFormatException.
		HomeFragment.page = String.valueOf(Integer.parseInt(HomeFragment.page)+1);
		new MediaFilterMoreTask(context,1).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			context = getActivity();
			// new Handler() binds to the current thread's looper, here the main thread that runs
			// onCreateView.
			handler = new Handler();
			// The header's sort and type pickers offer these lists.
			AppConfig.mediaTypeList.clear();
			AppConfig.mediaTypeList.add(getString(R.string.all));
			AppConfig.mediaTypeList.add(getString(R.string.video));
			AppConfig.mediaTypeList.add(getString(R.string.live));
			AppConfig.sortTypeList.clear();
			AppConfig.sortTypeList.add(getString(R.string.latest_vod));
			AppConfig.sortTypeList.add(getString(R.string.hot_video));
			AppConfig.sortTypeList.add(getString(R.string.fav));
			recyclerView = inflateList(inflater, container, R.layout.fragment_store, "live");
			top = (ImageView) view.findViewById(R.id.top);
			setupRecyclerView();
			PriceFormatter.setLayoutAnimation(recyclerView, currentDecoration);
		}
		return super.onCreateView(inflater, container, savedInstanceState); // takes the view off its old parent
	}
}
