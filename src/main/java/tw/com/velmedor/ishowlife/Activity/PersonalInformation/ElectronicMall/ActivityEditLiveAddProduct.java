/*
 * Shows the product list for a live session and filters it by a search key. init clears
 * AppConfig.chosenProducts and starts ProductListTask, and the list reaches the screen through the
 * static showProducts. That method builds a LiveAddProductAdapter over the static recyclerView and
 * chooseTextView. Tapping the search image or the key handled by EnterKeyListener runs
 * filterProducts over AppConfig.liveProducts. The Back view, the back key, the add button and a
 * result for request 3 all set RESULT_OK and finish.
 */
package tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

import app.listeners.product.EnterKeyListener;
import app.shop.ui.LiveAddProductAdapter;
import app.shop.ui.LiveSetupProductItem;
import app.api.task.ProductListTask;
import app.global.AppConfig;
import app.global.PriceFormatter;

import me.leolin.shortcutbadger.ShortcutBadger;

@SuppressLint("StaticFieldLeak")
public class ActivityEditLiveAddProduct extends AppCompatActivity implements OnClickListener {
	
	/**
	 * Static so that static showProducts can reach the views without an instance. onDestroy clears
	 * these only when the destroyed instance is the one registered.
	 */
	public static RecyclerView recyclerView ;
	
	private TextView addToLiveButton;

	public static TextView chooseTextView;
	
	private EditText searchEdit;
	
	private ImageView searchImage;
	
	private static Activity activity;
	
	private ArrayList<LiveSetupProductItem> products;

	public void Back(View v) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(PriceFormatter.wrapContext(base));
	}

	public void init() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		
		addToLiveButton = (TextView) findViewById(R.id.add_to_live);

		chooseTextView = (TextView) findViewById(R.id.create_live_choose_text);

		searchEdit = (EditText) findViewById(R.id.search_key_edit);
		
		searchImage = (ImageView) findViewById(R.id.search_image);

		// Cleared on every init, so each visit starts with no products chosen.
		AppConfig.chosenProducts.clear();

		activity = ActivityEditLiveAddProduct.this;
		
		// Loads products for AppConfig.isBidding, with false as the third argument.
		new ProductListTask(this, AppConfig.isBidding, false).execute();
		
	}
	
	/**
	 * Static entry point that reruns the current search on the given instance.
	 */
	public static void refreshProducts(ActivityEditLiveAddProduct obj) {
		
		obj.filterProducts();
		
	}
	
	public static void showProducts(ArrayList<LiveSetupProductItem> products) {
		
		// Returns silently before init has run or after the registered instance is destroyed.
		if (recyclerView == null || activity == null) {
			return;
		}
		
		recyclerView.setHasFixedSize(true);
		
		recyclerView.setNestedScrollingEnabled(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		
		recyclerView.setLayoutManager(layoutManager);

		// A new layout manager and adapter are built on every call, so each filter replaces the
		// whole list.
		LiveAddProductAdapter adapter = new LiveAddProductAdapter(products, activity, chooseTextView);
		
		recyclerView.setAdapter(adapter);			
		
	}

	/**
	 * A non-empty key keeps only products whose name contains it, matching case exactly. An empty
	 * key shows AppConfig.liveProducts itself, not a copy.
	 */
	private void filterProducts() {		
		
		String searchKey = searchEdit.getText().toString();		
		
		// Filters a copy so removals leave AppConfig.liveProducts intact. For example, key "tea"
		// over "Green tea", "Coffee" and "Teapot" keeps only "Green tea", because "Teapot" has a
		// capital T.
		products = new ArrayList<LiveSetupProductItem>(AppConfig.liveProducts);
		
		if(!searchKey.isEmpty()){
			
			for(int i = 0 ; i < products.size() ; i++){
			
				if(!products.get(i).title.contains(searchKey)){
					
					products.remove(i);
					
					// restart the scan after each removal
					i = -1;
					
				}
				
			}
			
		} else {
			
			products =AppConfig.liveProducts;
			
		}

		showProducts(products);
		
	}

	public void bindClickListeners() {
		
		addToLiveButton.setOnClickListener(this);
		
		searchImage.setOnClickListener(this);
		
	}
	
	private void bindKeyListener() {
		searchEdit.setOnKeyListener(new EnterKeyListener(this));
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		
		// Request 3 returning RESULT_OK closes this screen as well, passing RESULT_OK back.
		if (result == RESULT_OK && request == 3) {
			
			setResult(RESULT_OK);
			
			finish();
			
		}
		
	}

	@Override
	public void onBackPressed() {
		
		setResult(RESULT_OK);
		
		finish();
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.add_to_live:
				
				setResult(RESULT_OK);
				
				finish();			
				
				break;	
				
			case R.id.search_image:
				
				filterProducts();
				
				break;
		
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_create_live_add_product);

		AppConfig.inForeground = true;

		init();

		bindClickListeners();

		bindKeyListener();
		
	}
	
	@Override
	public void onDestroy() {
		
		// A newer instance may already have replaced the statics, so only the matching instance
		// clears them.
		if (activity == this) {
			activity = null;
			recyclerView = null;
			chooseTextView = null;
		}
		
		super.onDestroy();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Cleared on pause and set again in onCreate and onResume, so it tracks whether this
		// screen is visible.
		AppConfig.inForeground = false;
		
	}	
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		ShortcutBadger.removeCount(this);
		
		AppConfig.inForeground = true;
		
	}
	
}
