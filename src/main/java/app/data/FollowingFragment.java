/*
 * Screen with two tabs, one listing followed stores and one listing favourite videos, each filled
 * by a background HTTP POST task whose results land in static lists. A follower load parses the
 * whole list into allFollowers but shows only the first ten plus a load-more marker;
 * loadMoreFollowers later moves further items across and refreshes the adapter after a delay. The
 * video task either fetches the favourites list or acts on one video and then refetches the list.
 * Manage mode toggles delete controls on the adapter of the selected tab, and every resume resets
 * manage mode and reloads the selected tab.
 */
package app.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.ui.FollowingAdapter;
import app.shop.ui.LiveVideoAdapter;
import app.shop.ui.UserItem;
import app.shop.ui.VideoItem;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.GridSpacingDecoration;
import app.global.NamedResource;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class FollowingFragment extends Fragment implements View.OnClickListener {
	
    public final String TAG = FollowingFragment.class.getSimpleName();
	public RecyclerView followerRecycler;
	public RecyclerView.LayoutManager followerLayoutManager;
	public static FollowingAdapter followerAdapter;
	public static List<UserItem> allFollowers;
	/**
	 * Visible follower rows: real users, then optionally a trailing item whose third field is
	 * load_more, or a single no_item item when the result is empty.
	 */
	public static ArrayList<UserItem> shownFollowers ;
	/**
	 * Set by computeSpanCount to a value from 2 to 5, but setupFollowerList sets it to 1 before
	 * building the follower grid.
	 */
	public static int spanCount;
	/**
	 * followerTotal is the size of allFollowers after a load and followerLoaded the number of
	 * those already copied into shownFollowers; loadMoreFollowers relies on followerLoaded not
	 * exceeding followerTotal.
	 */
	public static int followerTotal;
	public static int followerLoaded;
	/**
	 * Resource id of the active tab, follow_list or like_video; decides which adapter manage mode
	 * acts on and which list onResume reloads.
	 */
	public int selectedTabId;
	public TextView followListTab;
	public TextView likeVideoTab;
	public View viewFollowList;
	public View viewLikeVideo;
	public static RecyclerView videoRecycler;
	public static ImageView likeVideoTop;
	public static RecyclerView.LayoutManager videoLayoutManager;
	public static LiveVideoAdapter videoAdapter;
	public static ArrayList<VideoItem> videoFavorites;
    public LinearLayout backPressedLayout;
	public View rootView;
	public TextView manageFollowingTab;
	public TextView complete;
	public TextView header;
	/**
	 * When true the adapters show delete or edit controls; reset to false on every tab switch and
	 * every resume.
	 */
	public boolean manageMode = false;
	public TextView loadMoreTab;
	public static Handler handler;
	/**
	 * Set in the constructor, so get() returns the most recently constructed fragment.
	 */
	public static FollowingFragment instance;
	/**
	 * Kept between rebuilds so setupVideoList can remove the previous decoration before adding a
	 * new one; item decorations stack on a RecyclerView, so each rebuild would otherwise add more
	 * spacing.
	 */
	public static GridSpacingDecoration videoSpacingDecoration;

	/**
	 * The follower tab is selected by default, and the static instance is pointed at this
	 * fragment.
	 */
	public FollowingFragment() {
		selectedTabId = R.id.follow_list;
		instance = this;
	}

	/*
	 * Replaces the trailing "load more" item with the next 10 followers, or
	 * with the remaining ones if fewer are left, then refreshes the adapter.
	 */
	public static void loadMoreFollowers() {
		// Removes the trailing load-more marker placed by the previous load; on an empty list this
		// index is -1 and the call throws.
		shownFollowers.remove(shownFollowers.size() - 1);
		int scrollDataSize = followerTotal - followerLoaded;
		// isMaxData means followers remain after this batch, so a new marker must be appended;
		// with exactly 10 remaining no marker is added.
		boolean isMaxData = false;
		// Example: followerTotal 25 and followerLoaded 10 leave 15, so the end index becomes 20
		// and a marker follows; the next call leaves 5, the end index becomes 25 and no marker is
		// added.
		if (scrollDataSize > 10) {
			scrollDataSize = followerLoaded + 10;
			isMaxData = true;
		} else {
			scrollDataSize = followerLoaded + followerTotal - followerLoaded;
		}
		// followerLoaded grows inside the loop while i starts from its old value, so after the
		// loop it equals the end index.
		for (int i = followerLoaded; i < scrollDataSize; i++) {
			followerLoaded++;
			shownFollowers.add(allFollowers.get(i));
		}
		if (isMaxData) {
			shownFollowers.add(new UserItem("null", "null", "load_more", "null"));
		}
		// A fresh Handler binds to the calling thread's looper and posts the shared refresh one
		// second later, so this must run on a thread with a looper, such as the main thread.
		handler = new Handler();
		handler.postDelayed(runnable, 1000);
	}

	public static Runnable runnable = new AdapterRefresher();

	/**
	 * Shows the top button only when index exceeds 5, each time installing a new listener built
	 * with that index; otherwise the button is removed from layout.
	 */
	public static void updateLikeVideoTop(int index) {
		if(index>5){
			likeVideoTop.setVisibility(View.VISIBLE);
			likeVideoTop.setOnClickListener(new FollowingScrollToTopListener(index));
		}else{
			likeVideoTop.setVisibility(View.GONE);
		}
	}

	public static FollowingFragment get() {
		return instance;
	}
	/**
	 * Builds a single-column grid over the static shownFollowers list, so a load must have set
	 * that list first; the adapter receives the current manageMode.
	 */
	public void setupFollowerList() {
		spanCount = 1;
		followerLayoutManager = new GridLayoutManager(getActivity(), spanCount);
		followerRecycler.setLayoutManager(followerLayoutManager);
		followerAdapter = new FollowingAdapter(getActivity(), shownFollowers, manageMode);
		followerAdapter.showDeleteButton = manageMode;
		followerRecycler.setAdapter(followerAdapter);
		((GridLayoutManager) followerLayoutManager).setSpanSizeLookup(new ProductSpanSizeLookup(this));
		// More than one row means at least two followers, since an empty result is one no_item row
		// and a single follower is one row.
		if (shownFollowers.size() > 1) {
			manageFollowingTab.setVisibility(View.VISIBLE);
			header.setVisibility(View.VISIBLE);
		} else {
			manageFollowingTab.setVisibility(View.INVISIBLE);
			header.setVisibility(View.INVISIBLE);
		}
		// updateManageButtons sets manageFollowingTab again from manageMode, so its final
		// visibility follows manageMode; only header keeps the row-count rule.
		updateManageButtons();
	}

	/**
	 * Rebuilds the favourite-video grid over videoFavorites with MainActivity.itemsPerRow columns,
	 * copying the current manageMode into the new adapter's editMode.
	 */
	public void setupVideoList() {
		videoLayoutManager = new GridLayoutManager(getActivity(), MainActivity.itemsPerRow);
		videoAdapter = new LiveVideoAdapter(getActivity(), videoFavorites);
		videoAdapter.editMode = manageMode;
		videoRecycler.setLayoutManager(videoLayoutManager);
		videoRecycler.setAdapter(videoAdapter);
		// Removing first keeps exactly one spacing decoration on the recycler across repeated
		// rebuilds.
		if (videoSpacingDecoration != null) {
			videoRecycler.removeItemDecoration(videoSpacingDecoration);
		}
		videoSpacingDecoration = new GridSpacingDecoration(MainActivity.itemColumnMargin,-1,-1,0);
		videoRecycler.addItemDecoration(videoSpacingDecoration);
		((GridLayoutManager) videoLayoutManager).setSpanSizeLookup(new StoreSpanSizeLookup(this));
		updateManageButtons();
	}

	/**
	 * All six controls route to this fragment's onClick, which switches on the view id; bindViews
	 * must run first or these fields are null.
	 */
	public final void setClickListeners() {
		backPressedLayout.setOnClickListener(this);
		manageFollowingTab.setOnClickListener(this);
		complete.setOnClickListener(this);
		loadMoreTab.setOnClickListener(this);
		followListTab.setOnClickListener(this);
		likeVideoTab.setOnClickListener(this);
	}

	/**
	 * Starts a fresh follower load in api_load mode, which shows a blocking progress dialog while
	 * it runs.
	 */
	public void reloadFollowers(int fromId) {
		FollowerListTask task = new FollowerListTask("api_load");
		task.execute();
	}

	/**
	 * Looks up every view the fragment uses in the inflated layout; the video recycler and top
	 * button go into static fields shared across instances.
	 */
	public final void bindViews(View view) {
		followerRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_following);
		backPressedLayout = (LinearLayout) view.findViewById(R.id.back_pressed);
		manageFollowingTab = (TextView) view.findViewById(R.id.manage_following);
		complete = (TextView) view.findViewById(R.id.complete);
		loadMoreTab = (TextView) view.findViewById(R.id.load_more);
		header = (TextView) view.findViewById(R.id.header);
		followListTab = (TextView) view.findViewById(R.id.follow_list);
		viewFollowList = (View) view.findViewById(R.id.view_follow_list);
		likeVideoTab = (TextView) view.findViewById(R.id.like_video);
		viewLikeVideo = (View) view.findViewById(R.id.view_like_video);
		videoRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_video);
		likeVideoTop = (ImageView) view.findViewById(R.id.like_video_top);
	}

	/**
	 * position must be a valid index in videoFavorites; the task sees a non-empty vidId, so after
	 * the delete it refetches the whole list, which rebuilds the grid.
	 */
	public void deleteVideoFavorite(int position) {
		String deleteVideoId = videoFavorites.get(position).vidId;
		VideoFavoriteTask task = new VideoFavoriteTask(getActivity(), AppConfig.token,deleteVideoId, "delete", null);
		task.execute();
	}

	/**
	 * Shows exactly one of the manage and complete buttons, according to manageMode.
	 */
	public void updateManageButtons()  {
		if (manageMode) {
			manageFollowingTab.setVisibility(View.INVISIBLE);
			complete.setVisibility(View.VISIBLE);
		} else {
			manageFollowingTab.setVisibility(View.VISIBLE);
			complete.setVisibility(View.INVISIBLE);
		}
		// The layout_manage container is visible only while a tab other than the follower list is
		// selected.
		int visibility = View.INVISIBLE;
		if (selectedTabId != R.id.follow_list) {
			visibility = View.VISIBLE;
		}
		rootView.findViewById(R.id.layout_manage).setVisibility(visibility);
	}

	/**
	 * Resets both tab labels and underline views, then highlights tabId and shows viewId; tabId
	 * must name a TextView inside rootView.
	 */
	public void showTab(int tabId, int viewId)  {
		followListTab.setTextColor(getResources().getColor(R.color.textColor));
		likeVideoTab.setTextColor(getResources().getColor(R.color.textColor));
		viewFollowList.setVisibility(android.view.View.INVISIBLE);
		viewLikeVideo.setVisibility(android.view.View.INVISIBLE);
		((TextView) rootView.findViewById(tabId)).setTextColor(getResources().getColor(R.color.chat_message_self_background));
		rootView.findViewById(viewId).setVisibility(View.VISIBLE);
		ViewGroup layoutFollow = (ViewGroup) rootView.findViewById(R.id.layout_follow);
		ViewGroup layoutLike = (ViewGroup) rootView.findViewById(R.id.layout_like);
		// Only follow_list shows the follower layout; any other id shows the like layout.
		if (tabId == R.id.follow_list) {
			layoutFollow.setVisibility(View.VISIBLE);
			layoutLike.setVisibility(View.GONE);
		} else {
			layoutFollow.setVisibility(View.GONE);
			layoutLike.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Picks the largest column count from 5 down to 3 whose items plus one more gap than items fit
	 * strictly inside the screen width, else 2. Example: item 100 px, gap 10 px, screen 480 px: 5
	 * columns need 560 and 4 need 450, so spanCount is 4.
	 */
	public final void computeSpanCount() {
		int itemWidth = (int) getResources().getDimension(R.dimen.item_following_width);
		int spaceWidth = (int) getResources().getDimension(R.dimen.item_following_space);
		if (itemWidth * 5 + spaceWidth * 6 < MainActivity.screenWidth) {
			spanCount = 5;
		} else if (itemWidth * 4 + spaceWidth * 5 < MainActivity.screenWidth) {
			spanCount = 4;
		} else if (itemWidth * 3 + spaceWidth * 4 < MainActivity.screenWidth) {
			spanCount = 3;
		} else {
			spanCount = 2;
		}
	}

	/**
	 * Posts to the video-collection endpoint with the token, the type and, when vidId is
	 * non-empty, the video id. An empty vidId makes a list request whose response replaces
	 * videoFavorites, after which onPostExecute rebuilds the grid. A non-empty vidId makes a
	 * single-video check, add or delete whose result goes to in_status, after which a new list
	 * task is started.
	 */
	public class VideoFavoriteTask extends AsyncTask<String, Void, String> {
		public String token;
		public JSONObject jsonObject;
		/**
		 * Empty by default, so the seven-argument constructor yields a list task and the
		 * five-argument one, given a video id, yields an action task.
		 */
		public String vidId = "";
		public String requestType;
		public Activity activity;
		public ProgressDialog progressDialog;
		public boolean isSilent;
		/**
		 * Result of a check, add or delete, read from user.vid_fav or user.status; false unless
		 * that field is the string true.
		 */
		public boolean in_status;
		public ImageView imageView;
		public SwipeRefreshLayout swipeRefreshLayout;
		public RecyclerView recyclerView;
		public NamedResource lisitener;
    		
    		
		public VideoFavoriteTask(Activity act, String token, String vidId,
								 String type, ImageView imageView) {
			activity = act;
			this.token = token;
			this.vidId = vidId;
			requestType = type;
			this.imageView = imageView;
		}
		/**
		 * List-mode constructor; with isSilent false, onPreExecute shows a progress dialog and
		 * onPostExecute dismisses it.
		 */
		public VideoFavoriteTask(Activity act, String token,
				String type, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, NamedResource lisitener, boolean isSilent) {
			this.activity = act;
			this.token = token;
			requestType = type;
			this.swipeRefreshLayout = swipeRefreshLayout;
			this.recyclerView = recyclerView;
			this.lisitener = lisitener;
			this.isSilent = isSilent;
		}

		@Override
		public void onPostExecute(String response) {
			// After a single-video action the list is refetched rather than edited locally, so the
			// grid shows the server's state.
			if (!vidId.isEmpty()) {
				AppLog.debug(TAG, "in_status=" + in_status);
				// The follow-up list task is not silent, so it shows its own progress dialog.
				VideoFavoriteTask task = new VideoFavoriteTask(getActivity(), AppConfig.token, "list", null, videoRecycler, null, false);
				task.execute();
			} else {
				AppLog.debug(TAG, "onPostExecute");
				// Runs on the main thread after doInBackground has replaced videoFavorites, so the
				// new adapter gets the fresh list.
				setupVideoList();
				if (!isSilent) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		public String doInBackground(String... params) {
			// Returns null on every path; results travel through the static videoFavorites and the
			// in_status field instead.
			String responseString = null;
			HttpClient httpClient = new DefaultHttpClient();
			try {
					HttpPost httpPost = new HttpPost(AppConfig.baseUrl
							+ activity.getResources().getString(R.string.api_app_user_vidCollect));
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					NameValuePair tokenNameValue = new BasicNameValuePair("token",token);
					nameValuePairs.add(tokenNameValue);
					if (!vidId.isEmpty()) {
						NameValuePair followNameValue = new BasicNameValuePair("vid_id", vidId);
						nameValuePairs.add(followNameValue); 
					}
					NameValuePair typeNameValue = new BasicNameValuePair("type",requestType);
					nameValuePairs.add(typeNameValue);
					// Form fields are URL-encoded as UTF-8, matching the UTF-8 decoding of the
					// response below.
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
					HttpResponse response = httpClient.execute(httpPost);
					responseString = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
					AppLog.debug("VidCollectApi:", responseString);
					jsonObject = new JSONObject(responseString);
					if (!vidId.isEmpty()) {
						if (requestType.equals("check")) {
							if (jsonObject.getJSONObject("user").getString("vid_fav").equals("true")) {
								in_status = true;
							}else{
								in_status = false;
							}
						} else if (requestType.equals("add") || requestType.equals("delete")) {
							if (jsonObject.getJSONObject("user").getString("status").equals("true")) {
								in_status = true;
							}else{
								in_status = false;
							}
						}
					} else {
						// A new list is assigned before parsing, so a failure mid-loop leaves a
						// partly filled list that the catch block then replaces.
						videoFavorites = new ArrayList<VideoItem>();
						int dataSize = jsonObject.getJSONArray("videoFavoriteList").length();
						// An empty array yields one no_item placeholder row, so an empty result
						// still shows one row.
						if (dataSize == 0) {
							addPlaceholderItem();
						}
						AppLog.debug(TAG, "like_video_list=" + dataSize);
						for(int i = 0; i < dataSize; i++) {
							// Each field is read with getString, so a missing key throws
							// JSONException and the whole list falls back to the placeholder in
							// the catch block.
							String vid_id = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_id");
							String vid_title = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_title");
							String vid_user_id = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_user_id");
							String vid_thumbnail = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_thumbnail");
							String vid_status = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_status");
							String vid_views = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_views");
							String vid_type = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_type");
							String vid_plugin = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_plugin");
							String vid_location = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_location");
							String vid_desc = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_desc");
							String vid_release = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_release");
							String vid_total_length = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_total_length");
							String vid_starttime = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("vid_starttime");
							String store_name = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("store_name");
							String store_thumb_img = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("store_thumb_img");
							String store_id = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("store_id");
							String profile_nickname = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("profile_nickname");
							String user_username = jsonObject.getJSONArray("videoFavoriteList").getJSONObject(i).getString("user_username");
							videoFavorites.add(new VideoItem(vid_id, vid_title, vid_user_id, vid_thumbnail, vid_status, vid_views, vid_type, vid_plugin, vid_location, vid_desc,vid_release, vid_total_length, vid_starttime,store_name,store_thumb_img,store_id,profile_nickname,user_username));
						}
					}
			} catch (final Exception e) {
				AppLog.error("InputStream", e.getLocalizedMessage());
				if (vidId.isEmpty()) {
					videoFavorites = new ArrayList<VideoItem>();
					addPlaceholderItem();
				}
			} finally {
				// Shuts down the client's connection manager on every outcome, releasing its
				// connections.
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}
		
		@Override
		public void onPreExecute() {
			// Only list requests show the dialog, and only when not silent; onPostExecute
			// dismisses it under the same two conditions.
			if (vidId.isEmpty()) {
				if (!isSilent) {
					progressDialog = ProgressDialog.show(activity, null,activity.getResources().getString(R.string.loading_text), true);
				}
			}
		}

		/**
		 * The placeholder is marked by vid_id no_item, with zeros in every other field.
		 */
		public final void addPlaceholderItem() {
			videoFavorites.add(new VideoItem("no_item", "0", "0", "0","0", "0", "0", "0", "0", "0", "0", "0", "0","0", "0", "0", "0", "0"));
		}
	}

	/**
	 * Fetches the followers list in the background, rebuilding shownFollowers, allFollowers and
	 * the counters, then rebuilds the follower grid on the main thread. refreshMode swipe_refresh
	 * skips the progress dialog.
	 */
	public class FollowerListTask extends AsyncTask<String, Void, Void> {
		public ProgressDialog progressDialog;
		public String responseString;
		public boolean status;
		public String refreshMode;

		public FollowerListTask(String type) {
			this.refreshMode = type;
		}

		@Override
		public Void doInBackground(String... params) {
			responseString = null;
			status = false;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("type", "list"));
			nameValuePairs.add(new BasicNameValuePair("token", AppConfig.token));
			nameValuePairs.add(new BasicNameValuePair("follow_id", ""));
			HttpClient httpClient = new DefaultHttpClient();
			try {
				// Uses AppConfig.LOCAL as the base URL, while the video task uses
				// AppConfig.baseUrl.
				HttpPost httpPost = new HttpPost(AppConfig.LOCAL
						+ getResources().getString(R.string.api_app_followers));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
				HttpResponse response = httpClient.execute(httpPost);
				responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				JSONObject jsonObject = new JSONObject(responseString);
				AppLog.debug("responseString", responseString);
				try {
					status = jsonObject.getBoolean("status");
					// The lists are replaced only when status is true; otherwise the previous
					// static lists stay, or stay null if never loaded, which onPostExecute
					// handles.
					if (status) {
						shownFollowers = new ArrayList<UserItem>();
						allFollowers = new ArrayList<UserItem>();
						followerLoaded = 0;
						followerTotal = jsonObject.getJSONArray("followers").length();
						try {
							if (jsonObject.getJSONArray("followers").length() > 0) {
								// Example: 25 followers give allFollowers of 25, shownFollowers of
								// items 0 to 9 plus a load_more marker added at i == 10, and
								// followerLoaded 10; exactly 10 followers give no marker.
								for (int i = 0; i < jsonObject.getJSONArray("followers").length(); i++) {
									// A malformed entry is skipped without stopping the loop; its
									// index still uses up a slot of the first-ten window and, at
									// index 10, the marker.
									try {
										UserItem userItem = new UserItem(
												jsonObject.getJSONArray("followers").getJSONObject(i).getString("store_name"),
												jsonObject.getJSONArray("followers").getJSONObject(i).getString("store_thumb_img"),
												jsonObject.getJSONArray("followers").getJSONObject(i).getString("user_id"),
												jsonObject.getJSONArray("followers").getJSONObject(i).getString("user_username"));
										allFollowers.add(userItem);
										if (i < 10) {
											followerLoaded++;
											shownFollowers.add(userItem);
										}
										if (i == 10) {
											shownFollowers.add(new UserItem("null", "null", "load_more", "null"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							} else {
								shownFollowers.add(new UserItem("null", "null", "no_item", "null"));
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						} catch (Exception z) {
							z.printStackTrace();
						}
						// followerTotal is reset to the number of entries actually parsed, so
						// skipped entries are not counted by loadMoreFollowers.
						followerTotal = allFollowers.size();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// shownFollowers is still null when no load has ever succeeded, so a single no_item
			// row is substituted.
			if (shownFollowers == null) {
				shownFollowers = new ArrayList<UserItem>();
				shownFollowers.add(new UserItem("null", "null", "no_item", "null"));
			}
			setupFollowerList();
		}

		@Override
		public void onPreExecute() {
			// Any mode other than swipe_refresh shows a blocking progress dialog.
			if (!refreshMode.equals("swipe_refresh")) {
				progressDialog = ProgressDialog.show(getActivity(), null,getResources().getString(R.string.loading_text), true);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_pressed:
			getActivity().onBackPressed();
			break;
		case R.id.manage_following:
		case R.id.complete:
            RecyclerView.Adapter adapter;
            // manage_following enters manage mode and complete leaves it; the flag goes to the
            // adapter of the selected tab, which must already have been built.
            manageMode = view.getId() == R.id.manage_following;
			if (selectedTabId == R.id.follow_list) {
				followerAdapter.showDeleteButton = manageMode;
				adapter = followerAdapter;
			} else {
				videoAdapter.editMode = manageMode;
				adapter = videoAdapter;
			}
			adapter.notifyDataSetChanged();
			updateManageButtons();
			break;
		// Switching tabs leaves manage mode and reloads that tab's data from the server.
		case R.id.follow_list:
			manageMode = false;
			selectedTabId = R.id.follow_list;
			showTab(R.id.follow_list, R.id.view_follow_list);
			FollowerListTask task = new FollowerListTask("api_load");
			task.execute();
			break;
		case R.id.like_video:
			manageMode = false;
			selectedTabId = R.id.like_video;
			showTab(R.id.like_video, R.id.view_like_video);
			VideoFavoriteTask videoTask = new VideoFavoriteTask(getActivity(), AppConfig.token,"list", null, videoRecycler, null, false);
			videoTask.execute();
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		AppLog.debug("FragmentFollowing", "onCreateView");
		// rootView must be set before anything else, since updateManageButtons and showTab look
		// views up through it.
		rootView = inflater.inflate(R.layout.activity_following,container, false);
		bindViews(rootView);
		setClickListeners();
		computeSpanCount();
		MainActivity.entryPage = "main";
		FollowerListTask task = new FollowerListTask("api_load");
	    task.execute();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.entryPage = "main";
		// entryPage, bottomNav and flagPending are static fields on MainActivity, shared with that
		// activity.
		MainActivity.bottomNav.setVisibility(View.VISIBLE);
		// flagPending is a one-shot flag: it is reset here, so the bar is hidden on this resume
		// only.
		if (MainActivity.flagPending) {
			MainActivity.flagPending = false;
			MainActivity.bottomNav.setVisibility(View.GONE);
		}
		// Every resume leaves manage mode and reloads the data of whichever tab is selected.
		manageMode = false;
		if (selectedTabId == R.id.like_video) {
			VideoFavoriteTask task = new VideoFavoriteTask(getActivity(), AppConfig.token,"list", null, videoRecycler, null, false);
			task.execute();
		} else {
			FollowerListTask task = new FollowerListTask("api_load");
		    task.execute();
		}
	}
}
