/*
 * Lists videos in a RecyclerView with one extra row at position 0. That row is a banner slider
 * when a VideoListFragment is set and a filter header otherwise, so an item at position p comes
 * from items[p - 1]. getItemViewType returns the position itself and records it in lastPosition.
 * onCreateViewHolder then picks the holder type from lastPosition and the marker in the item's
 * vidId, so it depends on getItemViewType having just run for the same position. Thumbnails load
 * when a row is attached, and an attached load-more footer asks the fragment or ActivityMoreVideo
 * for the next page. Upcoming videos get a per-holder countdown timer, which is cancelled on
 * rebind and on recycle.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import app.data.HomeFragment;
import app.data.VideoListFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import org.joda.time.format.DateTimeFormat;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

public class MainLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public final String TAG = MainLiveAdapter.class.getSimpleName();
    public Activity activity;

    /**
     * When this is null, the adapter serves ActivityMoreVideo through its static methods. This
     * choice decides the position-0 row, the header listeners, the no-item text and the page
     * loading.
     */
    public VideoListFragment fragment = null;

    public List<OrderItemSummary> items;

    /**
     * The viewType that RecyclerView passes in is the position, because getItemViewType returns
     * it, so these constants are only used inside onCreateViewHolder.
     */
    private final int ITEM_VIEW_TYPE_HEADER = 0;
    private final int ITEM_VIEW_TYPE_ITEM = 1;
    private final int ITEM_VIEW_TYPE_FOOTER_LOAD_MORE = 2;
    private final int ITEM_VIEW_TYPE_FOOTER_NO_ITEM = 3;
    private final int ITEM_VIEW_TYPE_SLIDER = 4;

    public static class LiveVideoViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public CircleImageView profileImage;

        public LinearLayout liveLayout;
        public LinearLayout profileLayout;

        public RelativeLayout imageParent;

        public LinearLayout playLayout;

        public TextView title;
        public TextView store;
        public TextView watchCount;
        public TextView videoLength;
        public TextView playText;
        public TextView playPluginText;

        public ImageView playImage;
        public DigitalText comingSoon;



        /**
         * Set by startCountdown. It is cancelled on rebind and set to null on recycle, so no timer
         * outlives its row.
         */
        public CountDownTimer countDownTimer = null;

        public LiveVideoViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.live_image);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.live_linearlayout);
            profileLayout = (LinearLayout) itemView.findViewById(R.id.main_video_profile_linearLayout);
            title = (TextView) itemView.findViewById(R.id.live_title);
            store = (TextView) itemView.findViewById(R.id.store);
            watchCount = (TextView) itemView.findViewById(R.id.watch_count);
            videoLength = (TextView) itemView.findViewById(R.id.main_video_length);
            playText = (TextView) itemView.findViewById(R.id.main_video_play_text);
            playPluginText = (TextView) itemView.findViewById(R.id.main_video_play_plugin_text);
            playImage = (ImageView)itemView.findViewById(R.id.main_video_play_image);
            imageParent = (RelativeLayout) itemView.findViewById(R.id.live_image_parent_layout);
            playLayout = (LinearLayout)itemView.findViewById(R.id.main_video_play_linearLayout);

            comingSoon = (DigitalText) itemView.findViewById(R.id.coming_soon);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(final View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout classificationLayout;
        public LinearLayout sortLayout;
        public LinearLayout typeLayout;

        public TextView classificationText;
        public TextView sortText;
        public TextView typeText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            classificationLayout = (LinearLayout) itemView.findViewById(R.id.vod_classification_linearlayout);
            sortLayout = (LinearLayout) itemView.findViewById(R.id.vod_sort_linearlayout);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.vod_type_linearlayout);
            classificationText = (TextView)itemView.findViewById(R.id.vod_classification);
            sortText = (TextView) itemView.findViewById(R.id.vod_sort);
            typeText = (TextView) itemView.findViewById(R.id.vod_type);
        }
    }

    public static class NoItemViewHolder extends RecyclerView.ViewHolder {

        public TextView noItemText;

        public NoItemViewHolder(View itemView) {
            super(itemView);
            noItemText = (TextView)itemView.findViewById(R.id.product_management_no_item);
        }
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {

        public SliderLayout slider;

        public SliderViewHolder(View itemView) {
            super(itemView);
            slider = (SliderLayout) itemView.findViewById(R.id.sliderLayout);
            // The buy section of the shared slider layout is hidden for this list.
            itemView.findViewById(R.id.SliderMainBuyLinearLayout).setVisibility(View.GONE);
        }
    }

    public MainLiveAdapter(List<OrderItemSummary> items, Activity act) {
        this.items = items;
        this.activity = act;

        // Initialize Fresco
        Fresco.initialize(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppLog.log("viewType",""+viewType);
        RecyclerView.ViewHolder viewHolder = null;
        int defaultViewType = ITEM_VIEW_TYPE_HEADER;

        // The view type is chosen from the last position passed to getItemViewType
        if (isFirstPosition(lastPosition)) {
            if(fragment != null)
                defaultViewType = ITEM_VIEW_TYPE_SLIDER;
            else
                defaultViewType = ITEM_VIEW_TYPE_HEADER;
        } else {
            final String itemType = items.get(lastPosition - 1).vidId;
            if (itemType.equals("load_more")) {
                defaultViewType = ITEM_VIEW_TYPE_FOOTER_LOAD_MORE;
            } else if (itemType.equals("is_empty")) {
                defaultViewType = ITEM_VIEW_TYPE_FOOTER_NO_ITEM;
            } else if (itemType.equals("classfication")) {
                defaultViewType = ITEM_VIEW_TYPE_HEADER;
            } else {
                defaultViewType = ITEM_VIEW_TYPE_ITEM;
            }
        }

        if (defaultViewType == ITEM_VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_main_live_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (defaultViewType == ITEM_VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_main_new_live_video, parent, false);
            viewHolder = new LiveVideoViewHolder(view);
        } else if (defaultViewType == ITEM_VIEW_TYPE_FOOTER_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else if (defaultViewType == ITEM_VIEW_TYPE_FOOTER_NO_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_no_item, parent, false);
            viewHolder = new NoItemViewHolder(view);
        } else if (defaultViewType == ITEM_VIEW_TYPE_SLIDER) {
            AppLog.log(TAG,"ITEM_VIEW_TYPE_SLIDER");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_slider_main, parent, false);
            viewHolder = new SliderViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All fields come from items[position - 1]. startTime and totalLength must be numeric
        // strings, or Long.valueOf throws. The timer is cancelled and the countdown is hidden
        // first, so a recycled holder does not keep the countdown of an earlier row.
        if (holder instanceof LiveVideoViewHolder) {
            final String title = items.get(position - 1).title;
            final String storeName = items.get(position - 1).storeName;
            final String channelName = items.get(position - 1).views;
            final String liveStatus = items.get(position -1).status; //0：已結束,1：即將上線,2：播放中
            final String actionType = items.get(position -1).plugin; //3：拍賣,4：銷售,5：救助,6：演唱會
            final String timestampValue = items.get(position -1).startTime;
            final Long timestampLong = Long.valueOf(items.get(position -1).startTime);
            final String duration = PriceFormatter.formatTime(Long.valueOf(items.get(position - 1).totalLength),2);

            if (((LiveVideoViewHolder) holder).countDownTimer != null)
                ((LiveVideoViewHolder) holder).countDownTimer.cancel();
            ((LiveVideoViewHolder) holder).comingSoon.setVisibility(View.GONE);
            ((LiveVideoViewHolder) holder).videoLength.setVisibility(View.VISIBLE);

            // 0：已結束
            if(liveStatus.equals("0")) {
                ((LiveVideoViewHolder) holder).videoLength.setText(duration);
            }
            // 1：即將上線
            else if(liveStatus.equals("1")) {
                ((LiveVideoViewHolder) holder).videoLength.setVisibility(View.GONE);
                ((LiveVideoViewHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
                ((LiveVideoViewHolder) holder).playText.setText(activity.getResources().getString(R.string.main_soon_play));
                ((LiveVideoViewHolder) holder).playImage.setImageResource(R.drawable.soon_icon);

                // For an upcoming video, the length is hidden and the countdown view is shown, and
                // startCountdown stores a new timer on this holder.
                if (((LiveVideoViewHolder) holder).countDownTimer != null)
                    ((LiveVideoViewHolder) holder).countDownTimer.cancel();

                ((LiveVideoViewHolder) holder).comingSoon.setVisibility(View.VISIBLE);
                AppLog.log("LONG",""+timestampLong);
                startCountdown(((LiveVideoViewHolder) holder),timestampLong);
            }
            // 2：播放中
            else if(liveStatus.equals("2")) {
                ((LiveVideoViewHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
                ((LiveVideoViewHolder) holder).playText.setText(activity.getResources().getString(R.string.main_live_play));
                ((LiveVideoViewHolder) holder).playImage.setImageResource(R.drawable.signal_icon);
                ((LiveVideoViewHolder) holder).videoLength.setText(duration);
            }

            // 拍賣
            if(actionType.equals("3")) {
                ((LiveVideoViewHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.bidding_icon_word));
            }
            // 銷售
            else if(actionType.equals("4")) {
                ((LiveVideoViewHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.shopping_icon_word));
            }
            // 救助
            else if(actionType.equals("5")) {
                ((LiveVideoViewHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.donate_icon_word));
            }
            // 演唱會
            else if(actionType.equals("6")) {
                ((LiveVideoViewHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.concert_word));
            }

            ((LiveVideoViewHolder) holder).title.setText(title);
            ((LiveVideoViewHolder) holder).store.setText(storeName);
            ((LiveVideoViewHolder) holder).watchCount.setText(channelName);
            ((LiveVideoViewHolder) holder).liveLayout.setOnClickListener(new SearchItemClickListener(this,position,actionType));
            ((LiveVideoViewHolder) holder).profileLayout.setOnClickListener(new StoreSearchClickListener(this,position));

            ((LiveVideoViewHolder) holder).imageParent.getLayoutParams().height = MainActivity.itemImageHeight;
            ((LiveVideoViewHolder) holder).imageParent.requestLayout();
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);
        } else if (holder instanceof HeaderViewHolder) {
            // The header shows the current category, sort and type read from HomeFragment statics.
            // The labels for sort and type come from getSortLabel and getTypeLabel.
            String classification = "";

            HomeFragment.category.equals("1");
            // filterName "0" means all categories. Any other value must parse as an int and index
            // into liveCategories, or this throws.
            if (HomeFragment.filterName.equals("0"))
                classification = activity.getResources().getString(R.string.all);
            else
                classification = AppConfig.liveCategories.get(Integer.valueOf(HomeFragment.filterName)).toString();


            ((HeaderViewHolder) holder).classificationText.setText(classification);
            ((HeaderViewHolder) holder).sortText.setText(getSortLabel());
            ((HeaderViewHolder) holder).typeText.setText(getTypeLabel());

            // With a fragment, the three header areas open the picker and option dialogs, which
            // are given the holder so they can update its text. Without one, they open the dialogs
            // used by the more-video screen.
            if(fragment != null) {
                ((HeaderViewHolder) holder).classificationLayout.setOnClickListener(new ShowPickerListener(this, ((HeaderViewHolder) holder)));
                ((HeaderViewHolder) holder).sortLayout.setOnClickListener(new ShowOptionDialogListener(this, ((HeaderViewHolder) holder)));
                ((HeaderViewHolder) holder).typeLayout.setOnClickListener(new TypeDialogOpener(this, ((HeaderViewHolder) holder)));
            }
            else {
                ((HeaderViewHolder) holder).classificationLayout.setOnClickListener(new SortOpenClickListener(this));
                ((HeaderViewHolder) holder).sortLayout.setOnClickListener(new ListDialogClickListener(this));
                ((HeaderViewHolder) holder).typeLayout.setOnClickListener(new MoreVideoTypeDialogOpener(this));
            }
        } else if (holder instanceof NoItemViewHolder) {
            // Under the fragment, the no-item text is hidden. On the more-video screen, it shows
            // the no_video string.
            if(fragment != null)
                ((NoItemViewHolder) holder).noItemText.setVisibility(View.GONE);
            else
                ((NoItemViewHolder) holder).noItemText.setText(activity.getResources().getString(R.string.no_video));
        } else if(holder instanceof SliderViewHolder) {
            // removeAllSliders runs before slides are added, so rebinding the banner does not
            // duplicate them. When hotProducts is empty, the slider is hidden. Any exception is
            // logged, and the bind ends without rethrowing.
            try {
                ((SliderViewHolder)holder).slider.getLayoutParams().height = MainActivity.bannerHeight;
                ((SliderViewHolder)holder).slider.requestLayout();

                ((SliderViewHolder)holder).slider.removeAllSliders();
                if (HomeFragment.hotProducts.size() > 0) {
                    for (int i = 0; i < HomeFragment.hotProducts.size(); i++) {
                        String adLocation = "";
                        adLocation = HomeFragment.hotProducts.get(i).imageUrl;

                        DefaultSliderView slideImageView = new DefaultSliderView(activity);
                        slideImageView.image(adLocation);
                        slideImageView.setScaleType(BaseSliderView.ScaleType.Fit);

                        AppLog.log("IMAGE",""+adLocation);
                        // The click listener gets the slide index i, which matches the index in
                        // hotProducts.
                        slideImageView.setOnSliderClickListener(new AdClickListener(this, i));

                        ((SliderViewHolder)holder).slider.addSlider(slideImageView);
                    }

                    ((SliderViewHolder)holder).slider.setCustomAnimation(new DescriptionAnimation());
                    ((SliderViewHolder)holder).slider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                    ((SliderViewHolder)holder).slider.setDuration(3000);
                    ((SliderViewHolder)holder).slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    ((SliderViewHolder)holder).slider.setCurrentPosition(0);
                    ((SliderViewHolder)holder).slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                } else {
                    ((SliderViewHolder)holder).slider.setVisibility(View.GONE);
                }
            } catch(Exception ex) {
                AppLog.log("AdapterVid error:",ex.getMessage());
                return;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // When the load-more footer is attached to the window, the next page is requested, so
        // paging starts as the footer scrolls into view.
        if (holder instanceof ProgressViewHolder) {
            if(fragment != null)
                fragment.loadVideos();
            else
                ActivityMoreVideo.loadNextPage();
        } else if(holder instanceof LiveVideoViewHolder) {
            // Images load at attach time, using the holder's current adapter position minus one to
            // find the item. An empty thumbnail or store image falls back to the background
            // drawable, and the cover is center-cropped.
            DrawableTypeRequest request;

            String imageUrl = items.get(((LiveVideoViewHolder) holder).getAdapterPosition() - 1).thumbnail;
            if(imageUrl.isEmpty()) {
                request = Glide.with(activity).load(R.drawable.background);
            }
            else {
                request = Glide.with(activity).load(imageUrl);
            }
            request.centerCrop();
            request.into(((LiveVideoViewHolder) holder).image);


            String profileImageUrl = items.get(((LiveVideoViewHolder) holder).getAdapterPosition() - 1).storeThumb;
            (profileImageUrl.isEmpty()
                    ? Glide.with(activity).load(R.drawable.background)
                    : Glide.with(activity).load(profileImageUrl))
                    .into(((LiveVideoViewHolder) holder).profileImage);

        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cover view is invalidated and any countdown timer on the holder is cancelled.
        if (holder instanceof LiveVideoViewHolder) {
            ((LiveVideoViewHolder) holder).image.invalidate();
            if (((LiveVideoViewHolder) holder).countDownTimer != null) {
                ((LiveVideoViewHolder) holder).countDownTimer.cancel();
                ((LiveVideoViewHolder) holder).countDownTimer = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the position-0 header or slider row.
        return items.size() + 1;
    }

    /**
     * This runs on every call: it tells the fragment, or ActivityMoreVideo, which position is
     * being asked about. It returns the position itself, so each position has its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        if(fragment != null)
            fragment.selectItem(position);
        else
            ActivityMoreVideo.updateTopButton(position);

        this.lastPosition = position;
        return position;
    }

    /**
     * Written by getItemViewType and read by onCreateViewHolder to choose the holder type.
     */
    public int lastPosition;

    public boolean isFirstPosition(int position) {
        return position ==0;
    }

    /**
     * Uses the same offset as binding: position 3 checks items[2]. It returns false for an empty
     * list or for position 0, where the index would be negative.
     */
    public boolean isLoadMore(int position) {
        if (items.size() == 0) {
            return false;
        }
        int index = position - 1;
        if (index < 0) {
            return false;
        }
        if(items.get(index).vidId.equals("load_more")) {
            AppLog.log("LOADMORE","TRUE");
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * HomeFragment.sortOrder "0", "1" and "2" map to the latest, hot and favourite strings. Any
     * other value gives an empty label.
     */
    public String getSortLabel() {
        if(HomeFragment.sortOrder.equals("0"))
            return activity.getResources().getString(R.string.latest_vod);
        else if(HomeFragment.sortOrder.equals("1"))
            return activity.getResources().getString(R.string.hot_video);
        else if(HomeFragment.sortOrder.equals("2"))
            return activity.getResources().getString(R.string.fav);
        else
            return "";
    }

    /**
     * HomeFragment.type "0", "1" and "2" map to the all, video and live strings. Any other value
     * gives an empty label.
     */
    public String getTypeLabel(){
        if(HomeFragment.type.equals("0"))
            return activity.getResources().getString(R.string.all);
        else if(HomeFragment.type.equals("1"))
            return activity.getResources().getString(R.string.video);
        else if(HomeFragment.type.equals("2"))
            return activity.getResources().getString(R.string.live);
        else
            return "";
    }

    /**
     * aLong is a start time in epoch seconds. The start time and now both pass through the same
     * "yyyy-MM-dd HH:mm:ss" text, so their Joda difference is in whole seconds. Example: a start
     * 90 s ahead gives a 90000 ms timer ticking every 1000 ms, and a start in the past gives a
     * negative length. The date as "MM/dd" and the time as "HH:mm" go to ComingSoonTimer, and the
     * started timer is stored on the holder so that bind and recycle can cancel it.
     */
    public void startCountdown(RecyclerView.ViewHolder holder,long aLong) {
        Date date = new Date(aLong*1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // the format of your date
        String formattedStartDate = sdf.format(date);

        SimpleDateFormat endDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // the format of your date
        String formattedEndDate = endDf.format(new Date());


        DateTime endStartTime1 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedEndDate);
        DateTime startStartTime1 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedStartDate);

        SimpleDateFormat mm = new SimpleDateFormat("MM/dd"); // the format of your date
        String month = mm.format(new Date(aLong*1000L));

        SimpleDateFormat hh = new SimpleDateFormat("HH:mm"); // the format of your date
        String time = hh.format(new Date(aLong*1000L));


        // Milliseconds from now until the start time
        long days = Seconds.secondsBetween(endStartTime1,startStartTime1).getSeconds() * 1000L;

        ((LiveVideoViewHolder) holder).countDownTimer = new ComingSoonTimer(this,days, 1000,holder,month,time).start();
    }
}
