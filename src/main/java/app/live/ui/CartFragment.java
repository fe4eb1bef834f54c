/*
 * Shows the shopping cart inside a player layout: onCreateView binds the views, wires the back and
 * confirm clicks and starts LoadCartTask. The task posts the token, video id, language and a bid
 * flag to the cart-store API on a background thread. It parses the JSON into the items list and
 * into static store, delivery and payment-method fields, sets statusOk, and then back on the UI
 * thread calls setupRecycler when statusOk is true. The confirm button opens PaymentFragment in a
 * container picked from AppConfig.dataReady, MainActivity.contentType and MainActivity.platform,
 * or shows an alert when statusOk is false, and refresh reruns the task.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.global.AppConfig;
import app.global.AppLog;
import app.shop.ui.CheckoutAdapter;
import app.shop.ui.StoreInfo;
import app.shop.ui.StringPair;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.MaxHeightLinearLayout;

public class CartFragment extends Fragment implements View.OnClickListener{
	
	public View rootView;
	public Context mContext;
	public CheckoutAdapter cartAdapter;
	public RelativeLayout backLayout;
	public MaxHeightLinearLayout buttonsLayout;
	public TextView makeSureButton;
	public RecyclerView itemRecycler;
	/**
	 * Holds this fragment; setupRecycler attaches it to itemRecycler after each successful load.
	 */
	public RecyclerView.OnScrollListener scrollListener = new ScrollListener(CartFragment.this);;
	public TextView video_title;
	
	public static int selectedIndex = -1;
	/**
	 * These store and delivery strings are static, so every successful load overwrites them for
	 * all CartFragment instances; they keep the server's text as returned.
	 */
	public static String storeName;
	public static String storeId;
	public static String storeUserId;
	public static String storeTopupPrice;
	public static String deliveryFee;
	public static String deliveryTotal;
	public static String deliveryId;
	
	/**
	 * Written by LoadCartTask in the background and read on the UI thread; it stays false until a
	 * load reports success and gates both setupRecycler and the confirm button.
	 */
	public boolean statusOk;
	/**
	 * Static list of StringPair (payment_method_id, payment_method_subject), rebuilt on each
	 * successful load.
	 */
	public static ArrayList paymentMethods;
	public ArrayList<StoreInfo> items;
	/**
	 * In bid mode one pair of empty lists is shared by every item; otherwise each item gets its
	 * own pair, and these fields end up pointing at the last item's lists.
	 */
	public ArrayList style;
	public ArrayList itemAmounts;
	
	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept only between attach and detach so contextOf can tell the task whether a progress
        // dialog can be shown.
        mContext = context;
    }
	
	@Override
    public void onDetach(){
        super.onDetach();
        mContext = null;
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			getActivity().onBackPressed();
			break;
		case R.id.make_sure:
			if(statusOk){
				Fragment paymentFragment;
				// Container choice, e.g. dataReady true, contentType "Live", platform "Ishowlife"
				// gives live_ishow_portrait_frame_linearLayout; a non-Live, non-Ishowlife case
				// gives video_youtube_portrait_frame_linearLayout.
				if (!AppConfig.dataReady) {
					paymentFragment = new PaymentFragment();
					replaceFragment(paymentFragment, R.id.player_linearlayout);
				} else{
					if(MainActivity.contentType.equals("Live")){
						if(MainActivity.platform.equals("Ishowlife")){
							paymentFragment = new PaymentFragment();
							replaceFragment(paymentFragment, R.id.live_ishow_portrait_frame_linearLayout);
						}else{
							paymentFragment = new PaymentFragment();
							replaceFragment(paymentFragment, R.id.live_youtube_portrait_frame_linearLayout);
						}
					}else{
						if(MainActivity.platform.equals("Ishowlife")){
							paymentFragment = new PaymentFragment();
							replaceFragment(paymentFragment, R.id.video_ishow_portrait_frame_linearLayout);
						}else{
							paymentFragment = new PaymentFragment();
							replaceFragment(paymentFragment, R.id.video_youtube_portrait_frame_linearLayout);
						}
						
					}
				}
			}else{
				// Reached when no load has succeeded or the server reported a false status;
				// nothing is navigated.
				new AlertDialog.Builder(getActivity())
	            .setMessage(getActivity().getResources().getString(R.string.cart_no_item))
	            .show();
			}

			break;
	    }
	}
	
	/**
	 * Swaps whatever is in layoutId for the given fragment; the transaction is not added to the
	 * back stack and commit applies it asynchronously.
	 */
	public final void replaceFragment(Fragment fragment, int layoutId) {

        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.commit();
        
    }
	
    /**
     * Returns null after onDetach, which onPreExecute checks.
     */
    public static Context contextOf(CartFragment instance) {
        return instance.mContext;
    }
    
    
  // Loads the cart items, payment methods, store and delivery info
  	public class LoadCartTask extends AsyncTask<String, Void, String> {
  	    public final CartFragment cartFragment = CartFragment.this;
  		
  		public ProgressDialog ringProgressDialog;
  		
  		@Override
  		public void onPreExecute() {
  			
  			// When detached, ringProgressDialog stays null and onPostExecute skips the dismiss.
  			if(contextOf(CartFragment.this) != null){
  				ringProgressDialog = ProgressDialog.show(contextOf(CartFragment.this), 
						null, 
						contextOf(CartFragment.this).getResources().getString(R.string.loading_text), 
						true);
  			}else{
  				AppLog.log("CartStoreApi", "mContext is null");
  			}	
  		}

  		@Override
  		public String doInBackground(String... params) {

  			// A new client per run; the finally block shuts its connection manager down on every
  			// path, including exceptions.
  			HttpClient httpClient = new DefaultHttpClient();
  			try{
   				HttpPost request = new HttpPost(AppConfig.LOCAL+ getResources().getString(R.string.api_app_cart_store));
   				
   				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
                nameValuePairs.add(new BasicNameValuePair("vid_id", AppConfig.vidId));
                nameValuePairs.add(new BasicNameValuePair("user_lang", AppConfig.userLang));
                
                // Example: pluginType "3" sends is_bid=1; any other value sends is_bid=0.
                if (AppConfig.pluginType.toString().equals("3")) {
                	nameValuePairs.add(new BasicNameValuePair("is_bid", "1"));
                }
                else {
                	nameValuePairs.add(new BasicNameValuePair("is_bid", "0"));
                }
               
               
                try {
                    // If encoding failed, the stack trace is printed and the request goes out
                    // without a form body.
                    request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                
                try {
                    HttpResponse response = httpClient.execute(request);
                    final String jsonResult = EntityUtils.toString(response.getEntity(),"UTF-8");
                    AppLog.log("ItemDataApi", jsonResult);

                     JSONObject jsonResponse = new JSONObject(jsonResult);
                     // A missing or non-boolean status throws JSONException, caught below, so
                     // statusOk and the lists from any earlier load stay as they were.
                     statusOk=jsonResponse.getBoolean("status");
                     if(jsonResponse.getString("status").toString().equals("true")){
                    	 // items is replaced before parsing and statusOk is already set, so a JSON
                    	 // error partway through still lets onPostExecute show the items parsed so
                    	 // far.
                    	 items = new ArrayList<StoreInfo>();
                    	 // Bid items fill the spec, count and special-price slots with empty
                    	 // strings and put bid_total_increment where the other branch puts
                    	 // item_taxprice.
                    	 if (AppConfig.pluginType.equals("3")) {
                    	     style = new ArrayList();
                    	     itemAmounts = new ArrayList();
                    	    for(int i=0;i<jsonResponse.getJSONArray("item").length();i++) {
	                    	    items.add(new StoreInfo(
	                                    jsonResponse.getJSONArray("item").getJSONObject(i).getString("cart_id"),
	                                    jsonResponse.getJSONArray("item").getJSONObject(i).getString("item_title"),
	                                    jsonResponse.getJSONArray("item").getJSONObject(i).getString("item_desc"),
	                                    "",
	                                    "",
	                                    "",
	                                    jsonResponse.getJSONArray("item").getJSONObject(i).getString("bid_total_increment"),
	                                    jsonResponse.getJSONArray("item").getJSONObject(i).getString("image_1"),
	                                    style,
	                                    itemAmounts
	                            ));
                    	    }

                    	 	// One StringPair per storepayments entry, in server order.
                    	 	paymentMethods =new ArrayList<StringPair>(); 
                            for(int j=0;j<jsonResponse.getJSONArray("storepayments").length();j++) {
                                paymentMethods.add(new StringPair(
                                        jsonResponse.getJSONArray("storepayments").getJSONObject(j).getString("payment_method_id"),
                                        jsonResponse.getJSONArray("storepayments").getJSONObject(j).getString("payment_method_subject")));
                            }
                            
                            storeId=jsonResponse.getJSONObject("store").getString("store_id").toString();
                    	 	storeName=jsonResponse.getJSONObject("store").getString("store_name").toString();
                    	 	storeUserId=jsonResponse.getJSONObject("store").getString("store_user_id").toString();
                    	 	storeTopupPrice=jsonResponse.getJSONObject("store").getString("store_topup_price").toString();
                	 
                	 		deliveryTotal=jsonResponse.getJSONObject("delivery").getString("delivery_total").toString();
                    	 	deliveryFee=jsonResponse.getJSONObject("delivery").getString("delivery_fee").toString();
                    	 	deliveryId=jsonResponse.getJSONObject("delivery").getString("delivery_id").toString();
                    	 } else {
	                    	 // For each item, style and amt are read from item_spec in the same
	                    	 // order, so index k matches: specs [{style A, amt 3}, {style B, amt
	                    	 // 0}] give style [A, B] and amounts [3, 0].
	                    	 for(int i=0;i<jsonResponse.getJSONArray("item").length();i++) {
	                    		 // New lists per item keep items from sharing spec data.
	                    		 style = new ArrayList();
	                    		 itemAmounts = new ArrayList();
	                    		 for (int j=0;j<jsonResponse.getJSONArray("item").getJSONObject(i).getJSONArray("item_spec").length();j++) {
	                    			 style.add(jsonResponse.getJSONArray("item").getJSONObject(i).getJSONArray("item_spec").getJSONObject(j).getString("style"));
	                    			 itemAmounts.add(jsonResponse.getJSONArray("item").getJSONObject(i).getJSONArray("item_spec").getJSONObject(j).getString("amt"));
	                    		 }
	                    		 
	                    	   	 items.add(new StoreInfo(
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("cart_id"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("item_title"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("item_desc"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("cart_item_spec"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("cart_item_num"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("item_special_price"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("item_taxprice"),
	                                     jsonResponse.getJSONArray("item").getJSONObject(i).getString("image_1"),
	                                     style,
	                                     itemAmounts
	                             ));
                    	 	}
                    	 		
                    	 	paymentMethods =new ArrayList<StringPair>(); 
                            for(int j=0;j<jsonResponse.getJSONArray("storepayments").length();j++) {
                                paymentMethods.add(new StringPair(
                                        jsonResponse.getJSONArray("storepayments").getJSONObject(j).getString("payment_method_id"),
                                        jsonResponse.getJSONArray("storepayments").getJSONObject(j).getString("payment_method_subject")));
                            }
                            storeId=jsonResponse.getJSONObject("store").getString("store_id").toString();
                    	 	storeName=jsonResponse.getJSONObject("store").getString("store_name").toString();
                    	 	storeUserId=jsonResponse.getJSONObject("store").getString("store_user_id").toString();
                    	 	storeTopupPrice=jsonResponse.getJSONObject("store").getString("store_topup_price").toString();
                	 
                	 		deliveryTotal=jsonResponse.getJSONObject("delivery").getString("delivery_total").toString();
                    	 	deliveryFee=jsonResponse.getJSONObject("delivery").getString("delivery_fee").toString();
                    	 	deliveryId=jsonResponse.getJSONObject("delivery").getString("delivery_id").toString();
                    	 }
                     } else {
                        // A false status hands the whole response to ShowMessageRunnable on the UI
                        // thread; items is left untouched.
                        getActivity().runOnUiThread(new ShowMessageRunnable(this, jsonResponse));
                     }
                } catch (IOException e) {
                    e.printStackTrace();
                }

  			}catch(Exception e){
  				// JSON and other runtime errors are logged here; IOException is handled by the
  				// inner catch.
  				AppLog.logError("InputStream", e.getLocalizedMessage());
  			}finally{
  				httpClient.getConnectionManager().shutdown();
  			}

  			// The result is unused; onPostExecute works from the fields set above.
  			return null;
  		}

  		@Override
  		public void onPostExecute(String result) {
  			if(ringProgressDialog!=null){
  				ringProgressDialog.dismiss();
  			}
  			
  			// On failure the previous adapter, if any, stays on screen.
  			if (statusOk) {
            	setupRecycler();
            }
  		}

  	}
  	
  	/**
  	 * Builds a new CheckoutAdapter over items on every call, passing this fragment, so each
  	 * refresh replaces the adapter rather than updating it.
  	 */
  	public void setupRecycler() {
  		itemRecycler.setHasFixedSize(true);
  		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
  		itemRecycler.setLayoutManager(layoutManager);
  		this.cartAdapter = new CheckoutAdapter(items, getActivity(), this);
  		this.cartAdapter.notifyDataSetChanged();
  		this.itemRecycler.setAdapter(this.cartAdapter);
  		this.itemRecycler.setOnScrollListener(this.scrollListener);
  	}
	
  	/**
  	 * Must run before setClickListeners and before the first load, since both use the views found
  	 * here.
  	 */
  	public void bindViews(View rootView) {
  		buttonsLayout = (MaxHeightLinearLayout) rootView.findViewById(R.id.buttonsLayout);
  		  
  		DisplayMetrics displayMetrics = new DisplayMetrics();
  		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);;
  		int height = displayMetrics.heightPixels;
  		int width = displayMetrics.widthPixels;
  		AppLog.log("手機銀幕大小為 ", width + " X " + height);
  		// Passes 70% of the screen height in pixels, e.g. 1920 px gives 1344.
  		buttonsLayout.setMaxHeightDp((int)(height * 0.70));
  		this.itemRecycler = (RecyclerView)rootView.findViewById(R.id.checkout_recycler);
  		backLayout = (RelativeLayout)rootView.findViewById(R.id.back);
  		video_title = (TextView)rootView.findViewById(R.id.video_title);
  		
  		// The layout's own title stays when AppConfig.videoTitle is empty.
  		if(!AppConfig.videoTitle.isEmpty())
  			video_title.setText(AppConfig.videoTitle);
  		
  		makeSureButton = (TextView)rootView.findViewById(R.id.make_sure);
  		
  		// On tablets both the buttons area and the list take MainActivity.tabletVideoCartWidth;
  		// requestLayout makes the new widths apply.
  		if(MainActivity.isTablet){
			buttonsLayout.getLayoutParams().width=MainActivity.tabletVideoCartWidth;
			buttonsLayout.requestLayout();
			itemRecycler.getLayoutParams().width=MainActivity.tabletVideoCartWidth;
			itemRecycler.requestLayout();
		}
  	}
  	
  	public void setClickListeners() {
  		// Both views route to onClick, which switches on the view id.
  		backLayout.setOnClickListener(this);
  		makeSureButton.setOnClickListener(this);

  	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			                 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.fragment_cart, container, false);
		AppConfig.currentPage = "cart";
		bindViews(rootView);
		setClickListeners();
		// Started after bindViews so itemRecycler exists when setupRecycler runs.
		new LoadCartTask().execute();
	    return rootView;
	}
	
	public void refresh() {
		AppLog.log("FragmentCart", "Update");
		// Each call starts another task; whichever finishes last leaves its items on screen.
		new LoadCartTask().execute();
	}
}
