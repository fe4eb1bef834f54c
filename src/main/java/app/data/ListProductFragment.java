/*
 * Base list tab that builds its view once and caches it in view, so later onCreateView calls only
 * detach it from its previous parent. The first call stores the activity in the static context and
 * binds pull-to-refresh. It then fills a grid from HomeFragment.listItems using
 * StoreProductAdapter, GridSpanLookup and a spacing decoration. Subclasses create view first
 * through inflateList, so their call to this onCreateView takes the detach path. The adapter, list
 * and decoration are statics shared by every instance of this class.
 */
package app.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishowlife.cn.R;

import app.global.ProductGridSpacingDecoration;
import app.global.NamedResource;
import app.global.PriceFormatter;
import app.shop.ui.StoreProductAdapter;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class ListProductFragment extends Fragment {
	public static android.support.v4.app.FragmentActivity context;
	public View view;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Created with the instance; RefreshListener reads this fragment's view, refresh layout,
	 * current decoration and status when a refresh starts.
	 */
	public SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(ListProductFragment.this);
	public NamedResource[] decorations;
	public NamedResource currentDecoration;
	/**
	 * Passed along on each refresh; inflateList replaces this default with the subclass's value.
	 */
	public String status = "items";

	public static StoreProductAdapter adapter;
	public static RecyclerView recyclerView;
	public static ProductGridSpacingDecoration listDecoration;

	public static SwipeRefreshLayout getRefreshLayout(ListProductFragment fragment) {
		return fragment.refreshLayout;
	}

	public static NamedResource getCurrentDecoration(ListProductFragment fragment) {
		return fragment.currentDecoration;
	}

	public static void refreshProductGrid() {
		setupProductGrid();
	}

	/**
	 * Needs context and recyclerView set first, as onCreateView does through initViews. The span
	 * lookup receives the adapter's own product list.
	 */
	public static void setupProductGrid() {
		final GridLayoutManager layoutManager = new GridLayoutManager(context, MainActivity.itemsPerRow);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new StoreProductAdapter(context, HomeFragment.listItems);
		recyclerView.setAdapter(adapter);
		layoutManager.setSpanSizeLookup(new GridSpanLookup(layoutManager, adapter.products));
		// Removing the previous decoration first keeps repeated refreshProductGrid calls from
		// adding the spacing again each time.
		if (listDecoration != null) recyclerView.removeItemDecoration(listDecoration);
		listDecoration = new ProductGridSpacingDecoration(MainActivity.productItemWidth,-1,0,1);
		recyclerView.addItemDecoration(listDecoration);
	}

	public void initViews(View view){
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.laySwipe);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
	}

	/**
	 * A list tab's view (Featured, Live and video, Upcoming lives): its layout with its refresh
	 * target and pull-to-refresh bound; returns its list.
	 */
	public RecyclerView inflateList(LayoutInflater inflater, ViewGroup container, int layout, String status) {
		view = inflater.inflate(layout, container, false);
		this.status = status;
		decorations = createDecorations();
		// createDecorations returns a one-element array, so index 0 is the only choice.
		currentDecoration = decorations[0];
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.laySwipe);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		return (RecyclerView) view.findViewById(R.id.recyclerview);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this fragment take part in the activity's options menu.
		setHasOptionsMenu(true);
	}

	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view may have only one parent, so re-adding the cached view without detaching it would
		// throw IllegalStateException.
		if (view != null) {
			//Remove the parent if already have
			ViewGroup parent = (ViewGroup) view.getParent();
			if(parent != null)
				parent.removeView(view);
		} else{
			MainActivity.entryPage = "main";
			view = inflater.inflate(R.layout.fragment_main_new_product, container, false);
			context = getActivity();
			decorations = createDecorations();
			currentDecoration = decorations[0];
			initViews(view);
			setupProductGrid();
			PriceFormatter.setLayoutAnimation(recyclerView, currentDecoration);
		}
		return view;
	}

	//Decorations
	public NamedResource[] createDecorations() {
		return new NamedResource[]{
				new NamedResource("Slide from right",
						R.anim.layout_animation_from_right),
		};}

}
