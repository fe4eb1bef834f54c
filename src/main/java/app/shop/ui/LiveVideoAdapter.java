/*
 * Shows a list of VideoItem cards, each with a cover, profile image, type badge, plugin label and
 * an optional release countdown, or a placeholder row when an item's vidId is "no_item".
 * getItemViewType returns the position itself and records it in selectedPosition, which
 * onCreateViewHolder then reads to choose a layout, so the two calls must run in that order. Data
 * is bound in onBindViewHolder and images are loaded by Glide when a row is attached. Each card's
 * CountDownTimer lives on its holder: it is started on bind or attach and cancelled on rebind or
 * detach.
 */
package app.shop.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import app.data.FollowingFragment;
import app.global.AppLog;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

public class LiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * Last position passed to getItemViewType; onCreateViewHolder reads this instead of its
	 * viewType argument, which carries the same number.
	 */
	public int selectedPosition;;
	/**
	 * When true, every bound card shows its delete icon; rows only pick up a change when they are
	 * rebound.
	 */
	public boolean editMode = false;

	public LayoutInflater inflater;
	public Activity activity;
	public List<VideoItem> items;

	public static class LiveVideoViewHolder extends RecyclerView.ViewHolder{

		public SimpleDraweeView coverImage;
		public CircleImageView profileImage;
		public LinearLayout liveLayout;
		public LinearLayout profileLayout;
		public RelativeLayout imageParent;

		public TextView title;
		public TextView storeName;
		public TextView watchCount;
		public TextView videoLength;
		public ImageView playIcon;
		public TextView playText;
		public TextView pluginText;
		public DigitalText comingSoon;
		public LinearLayout playLayout;
		public ImageView deleteLikeIcon;
		/**
		 * Timer for this card's release countdown, or null when none is running; attach checks for
		 * null to decide whether to start one.
		 */
		public CountDownTimer countdownTimer = null;

		public LiveVideoViewHolder(View view){
			super(view);

			coverImage = (SimpleDraweeView) view.findViewById(R.id.live_image);
			profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
			liveLayout = (LinearLayout) view.findViewById(R.id.live_linearlayout);
			profileLayout = (LinearLayout) view.findViewById(R.id.main_video_profile_linearLayout);
			title = (TextView) view.findViewById(R.id.live_title);
			storeName = (TextView) view.findViewById(R.id.store);
			watchCount = (TextView) view.findViewById(R.id.watch_count);
			videoLength = (TextView) view.findViewById(R.id.main_video_length);
			playText = (TextView) view.findViewById(R.id.main_video_play_text);
			pluginText = (TextView) view.findViewById(R.id.main_video_play_plugin_text);
			playIcon = (ImageView) view.findViewById(R.id.main_video_play_image);
			imageParent = (RelativeLayout) view.findViewById(R.id.live_image_parent_layout);
			playLayout = (LinearLayout) view.findViewById(R.id.main_video_play_linearLayout);
			comingSoon = (DigitalText) view.findViewById(R.id.coming_soon);
			deleteLikeIcon = (ImageView) view.findViewById(R.id.delete_like);


		}

		public static CircleImageView getProfileImage(LiveVideoViewHolder holder) {
			return holder.profileImage;
		}

	}

	public static class NoItemViewHolder extends RecyclerView.ViewHolder{

		public TextView noItemText;

		public NoItemViewHolder(View view){
			super(view);

			noItemText = (TextView) view.findViewById(R.id.no_item);
		}

	}

	/**
	 * True only when the item's vidId is exactly "no_item"; an out-of-range position or a null
	 * vidId throws.
	 */
	public boolean isNoItem(int position){

		boolean isNoItem = false;

		if(items.get(position).vidId.equals("no_item")){
			isNoItem = true;
		}else {
			isNoItem = false;
		}

		return isNoItem;
	}

	public LiveVideoAdapter(Activity activity, List<VideoItem> items){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public static List getItems(LiveVideoAdapter adapter) {
		return adapter.items;
	}

	public static Activity getActivity(LiveVideoAdapter adapter) {
		return adapter.activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Because the view type equals the position, a holder made here is only recycled for that
		// same position, so the chosen layout stays matched to its item.
		if(!isNoItem(selectedPosition)){
			View view = inflater.inflate(R.layout.item_main_new_live_video, parent, false);
			return new LiveVideoViewHolder(view);
		}else if(isNoItem(selectedPosition)) {
			View view = inflater.inflate(R.layout.item_liked_videos_no_item, parent, false);
			return new NoItemViewHolder(view);
		}

		return null;
	}
	/**
	 * Starts a timer that ticks every second until the release time, where countdownTime is in
	 * epoch seconds. Example: a release 90 seconds from now gives a duration of 90 and a 90000 ms
	 * timer; a past release gives a negative duration.
	 */
	public void startCountdown(RecyclerView.ViewHolder holder, long countdownTime){

		LiveVideoViewHolder vHolder = (LiveVideoViewHolder) holder;

        Date expire = new Date(countdownTime * 1000);

        // Both instants are printed and reparsed in the default time zone at whole-second
        // precision, so the difference below ignores milliseconds.
        String strExpire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expire);
        String dateNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        DateTime currentDateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(dateNow);
        DateTime expireDateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(strExpire);

        // Month/day and hour:minute of the release, passed to the timer along with the holder.
        String date = new SimpleDateFormat("MM/dd").format(new Date(countdownTime*1000));
        String time = new SimpleDateFormat("HH:mm").format(new Date(countdownTime*1000));

        Seconds seconds = Seconds.secondsBetween(currentDateTime, expireDateTime);

        long duration = seconds.getSeconds();


        // The timer is kept on the holder so a rebind or onViewDetachedFromWindow() can cancel it.
        vHolder.countdownTimer = new FavoriteVideoCountdownTimer(LiveVideoAdapter.this,(duration*1000), 1000, vHolder, date, time);
        vHolder.countdownTimer.start();

	}

	
	
	
	/**
	 * Only LiveVideoViewHolder rows are filled; the placeholder row keeps its layout as inflated.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){


		if(holder instanceof LiveVideoViewHolder) {
			LiveVideoViewHolder vHolder = (LiveVideoViewHolder) holder;

			String title = items.get(position).vidTitle;
			String storeName = items.get(position).nickname;
			String watchCount = items.get(position).vidCategory;
			String videoType = items.get(position).vidType;
			String pluginType = items.get(position).vidStraight;
			String comingSoonState = items.get(position).vidRelease;
			// vidRelease is parsed as a number on every bind, even when it is "0", so a
			// non-numeric value throws here.
			Long countdownTime = Long.valueOf(items.get(position).vidRelease);
			
			String videoLength = PriceFormatter.formatTime(Long.valueOf(items.get(position).bidLimitedTime), 2);

			// Type "0" shows only the length. Type "1" hides the length and switches the badge to
			// the upcoming style. Type "2" switches the badge to the live style and shows the
			// length. Any other value leaves the holder's views as they were.
			switch (videoType){
				
				case "0":
					vHolder.videoLength.setVisibility(View.VISIBLE);
					vHolder.videoLength.setText(videoLength);
                    break;
				case "1":
					vHolder.videoLength.setVisibility(View.GONE);
					vHolder.playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
					vHolder.playText.setText(activity.getResources().getString(R.string.main_soon_play));
					vHolder.playIcon.setImageResource(R.drawable.soon_icon);
                    break;
				case "2":
					vHolder.playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
					vHolder.playText.setText(activity.getResources().getString(R.string.main_live_play));
					vHolder.playIcon.setImageResource(R.drawable.signal_icon);
					vHolder.videoLength.setVisibility(View.VISIBLE);
					vHolder.videoLength.setText(videoLength);
                    break;
			}

			
			// Plugin types "3" to "6" each pick a label string; other values leave pluginText
			// unchanged.
			switch (pluginType){
				
				case "3":
					vHolder.pluginText.setText(activity.getResources().getString(R.string.bidding_icon_word));
					break;
				case "4":
					vHolder.pluginText.setText(activity.getResources().getString(R.string.shopping_icon_word));
					break;
				case "5":
					vHolder.pluginText.setText(activity.getResources().getString(R.string.donate_icon_word));
					break;
				case "6":
					vHolder.pluginText.setText(activity.getResources().getString(R.string.concert_word));
					break;
			}
			
			
			// A release value of "0" means no countdown, so the badge is hidden and any running
			// timer is stopped and cleared. Otherwise the old timer is cancelled before a new one
			// replaces it, so it stops before being replaced.
			if(comingSoonState.equals("0")) {
				vHolder.comingSoon.setVisibility(View.GONE);
				if(vHolder.countdownTimer != null){
					vHolder.countdownTimer.cancel();
					vHolder.countdownTimer = null;
				}
			}else{
				
				if(vHolder.countdownTimer != null){
					vHolder.countdownTimer.cancel();
				}

				vHolder.comingSoon.setVisibility(View.VISIBLE);
				AppLog.logError("LONG", String.valueOf(countdownTime));
				startCountdown(vHolder, countdownTime);

			}

			
			vHolder.title.setText(title);
			vHolder.storeName.setText(storeName);
			vHolder.watchCount.setText(watchCount);

			// Click listeners are rebuilt on each bind so they carry the current position and
			// plugin type.
			vHolder.liveLayout.setOnClickListener(new OrderClickListener(this,position,pluginType));

			vHolder.profileLayout.setOnClickListener(new FavoriteVideoStoreClickListener(this,position));

			// The image height is reapplied on every bind from MainActivity.itemImageHeight.
			vHolder.imageParent.getLayoutParams().height = MainActivity.itemImageHeight;
			vHolder.imageParent.requestLayout();

			// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
			// edit mode toggles.
			vHolder.deleteLikeIcon.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
			vHolder.deleteLikeIcon.setOnClickListener(new PhotoSelectListener(this, position));
		}else if(holder instanceof NoItemViewHolder){
			
		}
		
		
	}

	/**
	 * RecyclerView calls this before creating a holder. Besides returning the position as the view
	 * type, it stores selectedPosition and calls FollowingFragment.updateLikeVideoTop with the
	 * position each time.
	 */
	@Override
	public int getItemViewType(int position) {

		FollowingFragment.updateLikeVideoTop(position);
		selectedPosition = position;

		return position;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

		if (holder instanceof LiveVideoViewHolder) {
			LiveVideoViewHolder vHolder = (LiveVideoViewHolder) holder;

			// An empty vidThumbnail falls back to the local background drawable; the profile image
			// below does the same, using cfId as its source.
			com.bumptech.glide.DrawableTypeRequest coverRequest = items.get(holder.getAdapterPosition()).vidThumbnail.isEmpty() ?
					com.bumptech.glide.Glide.with(activity).load(Integer.valueOf(R.drawable.background)) :
					com.bumptech.glide.Glide.with(activity).load(items.get(holder.getAdapterPosition()).vidThumbnail);

			coverRequest.centerCrop();
			coverRequest.into(vHolder.coverImage);

			com.bumptech.glide.DrawableTypeRequest profileRequest = items.get(holder.getAdapterPosition()).cfId.isEmpty() ?
					com.bumptech.glide.Glide.with(activity).load(Integer.valueOf(R.drawable.background)) :
					com.bumptech.glide.Glide.with(activity).load(items.get(holder.getAdapterPosition()).cfId);

			profileRequest.into(LiveVideoViewHolder.getProfileImage(vHolder));

			// A holder whose timer was cancelled on detach gets it restarted here when the item's
			// release value is not "0".
			String release = items.get(holder.getAdapterPosition()).vidRelease;
			if(vHolder.countdownTimer == null && !release.equals("0")){
				startCountdown(vHolder, Long.valueOf(release));
			}
		}
	}

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

		if (holder instanceof LiveVideoViewHolder) {
			LiveVideoViewHolder vHolder = (LiveVideoViewHolder) holder;
			vHolder.coverImage.invalidate();
			// Clearing the field lets onViewAttachedToWindow start a fresh countdown when the card
			// comes back.
			if(vHolder.countdownTimer != null){
				vHolder.countdownTimer.cancel();
				vHolder.countdownTimer = null;
			}
		}
    }

    @Override
	public int getItemCount() {
		
		int count = 0;
		
		// A null list reports zero rows instead of throwing.
		if(items == null){
			count = 0;
		}else{
			count = items.size();
		}
		
		return  count;
	}




}
