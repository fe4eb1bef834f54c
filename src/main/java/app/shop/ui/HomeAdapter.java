/*
 * Feeds a RecyclerView whose row 0 is a banner slider built from HomeFragment.newProducts and
 * whose later rows show items entries. Row n uses items[n-1], as a video card or, when that
 * entry's userId is "is_empty", as an empty-list notice. getItemViewType returns the position and
 * stores it in viewType, which onCreateViewHolder then reads to choose the layout, so each row
 * gets its own type. Video cards with a nonzero birthday run a per-holder countdown.
 * onBindViewHolder restarts it, onViewDetachedFromWindow cancels it and onViewAttachedToWindow
 * resumes it. Images are loaded with Glide on attach.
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

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import app.data.HomeFragment;
import app.global.AppLog;
import app.global.NetworkUtil;
import org.joda.time.format.DateTimeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries behind rows 1 to size; row n reads index n-1.
     */
    public ArrayList<UserEntry> items;
    public String TAG = HomeAdapter.class.getSimpleName();
    public String username;
    public Activity activity;
    /**
     * Last position passed to getItemViewType; 0 means the header row.
     */
    public int viewType;

    /**
     * Holder for row 0. The slider and the second text both start hidden, and onBindViewHolder
     * shows the slider only when there are banner products.
     */
    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        public SliderLayout slider;
        public TextView secondText;
        public ImageView secondImage;

        public SliderViewHolder(View sliderView) {
            super(sliderView);
            slider = sliderView.findViewById(R.id.sliderLayout);
            slider.setVisibility(View.GONE);
            secondText = sliderView.findViewById(R.id.itemSecondTextView);
            secondText.setVisibility(View.GONE);
            secondText.setText(sliderView.getResources().getString(R.string.live_trailer));
            secondImage = sliderView.findViewById(R.id.itemSecondImageView);
            secondImage.setImageResource(R.drawable.trail_notice_icon);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView liveImage;
        public CircleImageView profileImage;
        public TextView liveTitle, storeName;
        public LinearLayout liveLayout, playLayout, profileLayout, count;
        public DigitalText comingSoon;
        public RelativeLayout liveImageParent;
        /**
         * The running countdown for this row, or null; kept on the holder so bind, attach and
         * detach can cancel or restart it.
         */
        public CountDownTimer timer = null;
        public TextView playText, playPluginText, videoLength, watchCount;
        public ImageView playImage;

        public VideoViewHolder(View videoView) {
            super(videoView);
            liveImage = videoView.findViewById(R.id.live_image);
            profileImage = videoView.findViewById(R.id.profile_image);
            liveTitle = videoView.findViewById(R.id.live_title);
            storeName = videoView.findViewById(R.id.store);
            playText = videoView.findViewById(R.id.main_video_play_text);
            playPluginText = videoView.findViewById(R.id.main_video_play_plugin_text);
            videoLength = videoView.findViewById(R.id.main_video_length);
            playImage = videoView.findViewById(R.id.main_video_play_image);
            watchCount = videoView.findViewById(R.id.watch_count);
            count = videoView.findViewById(R.id.count);
            comingSoon = videoView.findViewById(R.id.coming_soon);
            liveLayout = videoView.findViewById(R.id.live_linearlayout);
            liveImageParent = videoView.findViewById(R.id.live_image_parent_layout);
            playLayout = videoView.findViewById(R.id.main_video_play_linearLayout);
            profileLayout = videoView.findViewById(R.id.main_video_profile_linearLayout);
        }
    }

    public static class NoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;

        public NoItemViewHolder(View emptyView) {
            super(emptyView);
            emptyText = emptyView.findViewById(R.id.product_management_no_item);
        }
    }

    /**
     * Only row 0 is the header, so every item index is the position minus one.
     */
    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public HomeAdapter(ArrayList<UserEntry> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Fresco has to be initialized before layouts holding a SimpleDraweeView are inflated, so
        // it runs here before any holder is created.
        Fresco.initialize(activity);
    }

    public static String getUsername(HomeAdapter adapter) {
        return adapter.username;
    }

    /**
     * Stores the name in the given adapter and hands the same value back.
     */
    public static String setUsername(HomeAdapter adapter, String username) {
        adapter.username = username;
        return username;
    }

    public static Activity getActivity(HomeAdapter adapter) {
        return adapter.activity;
    }

    public static ArrayList getItems(HomeAdapter adapter) {
        return adapter.items;
    }

    public static String getTag(HomeAdapter adapter) {
        return adapter.TAG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type is taken from the position last stored by getItemViewType
        String msg_ = this.viewType != 0 ? this.items.get(this.viewType - 1).userId : "";
        // Example: viewType 3 reads items[2]; if its userId is "is_empty" the type is 2 (empty
        // notice), otherwise 1 (video card). viewType 0 skips the lookup and gives 0 (slider). The
        // viewType argument itself is not consulted.
        int TYPE_ = isHeaderPosition(this.viewType) ? 0 : (msg_.equals("is_empty")) ? 2 : 1;

        RecyclerView.ViewHolder holder = null;

        if (TYPE_ == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_main, parent, false);
            holder = new SliderViewHolder(v);
        } else if (TYPE_ == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_new_live_video, parent, false);
            holder = new VideoViewHolder(v);
        } else if (TYPE_ == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_item, parent, false);
            holder = new NoItemViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position_) {
        if (holder instanceof SliderViewHolder) {
            SliderViewHolder viewHolder = (SliderViewHolder) holder;
            // The banner height comes from MainActivity.bannerHeight, and requestLayout applies
            // the changed params.
            viewHolder.slider.getLayoutParams().height = MainActivity.bannerHeight;
            viewHolder.slider.requestLayout();
            // Old slides are removed first so a rebind does not append a second copy of each
            // banner.
            viewHolder.slider.removeAllSliders();
            if (HomeFragment.newProducts != null && HomeFragment.newProducts.size() > 0) {
                for (int i = 0; i < HomeFragment.newProducts.size(); i++) {
                    String image = HomeFragment.newProducts.get(i).imageUrl;

                    BaseSliderView textSliderView = new DefaultSliderView(this.activity);
                    textSliderView.image(image);
                    textSliderView.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                    // Each slide's listener gets its index in newProducts so a tap can find that
                    // product.
                    textSliderView.setOnSliderClickListener(new HomeSliderClickListener(this, i));
                    viewHolder.slider.addSlider(textSliderView);
                }

                viewHolder.slider.setCustomAnimation(new DescriptionAnimation());
                viewHolder.slider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                // Slides advance every 3000 ms.
                viewHolder.slider.setDuration(3000L);
                viewHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                viewHolder.slider.setCurrentPosition(0);
                viewHolder.slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                viewHolder.slider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.slider.setVisibility(View.GONE);
            }
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;

            String time = this.items.get(position_ - 1).birthday;

            // birthday holds the start time in epoch seconds as a decimal string; Long.valueOf
            // parses it, and "0" means no countdown.
            Long settime = Long.valueOf(this.items.get(position_ - 1).birthday);

            String image = this.items.get(position_ - 1).avatarUrl;

            String name = this.items.get(position_ - 1).bio;

            String showlive = this.items.get(position_ - 1).displayName;

            String type = this.items.get(position_ - 1).email;

            String channel = this.items.get(position_ - 1).country;

            viewHolder.watchCount.setText(channel);
            
            // A displayName of "1" switches the card to the coming-soon style: length hidden,
            // notice background, soon text and icon.
            if (showlive.equals("1")) {
                viewHolder.videoLength.setVisibility(View.GONE);
                viewHolder.playLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
                viewHolder.playText.setText(this.activity.getResources().getString(R.string.main_soon_play));
                viewHolder.playImage.setImageResource(R.drawable.soon_icon);
            }

            // The email field carries a type code. Values 3 to 6 pick the plugin label, and any
            // other value leaves the text as it was. The same code is passed to
            // VideoClickListener.
            if (type.equals("3")) {
                viewHolder.playPluginText.setText(this.activity.getResources().getString(R.string.bidding_icon_word));
            } else if (type.equals("4")) {
                viewHolder.playPluginText.setText(this.activity.getResources().getString(R.string.shopping_icon_word));
            } else if (type.equals("5")) {
                viewHolder.playPluginText.setText(this.activity.getResources().getString(R.string.donate_icon_word));
            } else if (type.equals("6")) {
                viewHolder.playPluginText.setText(this.activity.getResources().getString(R.string.concert_word));
            }

            if (time.equals("0")) {
                viewHolder.comingSoon.setVisibility(View.GONE);
            } else {
                // Cancelling the old timer before starting a new one keeps a recycled holder from
                // running two countdowns.
                if (viewHolder.timer != null) {
                    viewHolder.timer.cancel();
                }
                viewHolder.comingSoon.setVisibility(View.VISIBLE);

                AppLog.log("LONG", settime + "");
                startCountdown(viewHolder, settime);
            }

            // avatarUrl is shown as the title and bio as the store name.
            viewHolder.liveTitle.setText(image);
            viewHolder.storeName.setText(name);
            // Listeners are rebuilt on each bind so they carry this row's position rather than the
            // one the holder had before recycling.
            viewHolder.liveLayout.setOnClickListener(new VideoClickListener(this, position_, type));
            viewHolder.profileLayout.setOnClickListener(new StoreClickListener(this, position_));
            // The image area height comes from MainActivity.itemImageHeight.
            viewHolder.liveImageParent.getLayoutParams().height = MainActivity.itemImageHeight;
            viewHolder.liveImageParent.requestLayout();
        } else if (holder instanceof NoItemViewHolder) {
            NoItemViewHolder viewHolder = (NoItemViewHolder) holder;
            viewHolder.emptyText.setText(this.activity.getResources().getString(R.string.no_notice));
        }
    }

    // Every position is its own view type; the position is kept for onCreateViewHolder
    @Override
    public int getItemViewType(int position) {
        return this.viewType = position;
    }

    @Override
    public int getItemCount() {
        try {
            // The header row comes before the items. If the count throws, nothing is shown.
            return this.items.size() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder_) {
        if (holder_ instanceof VideoViewHolder) {
            // getAdapterPosition() minus one is the items index. phone holds the live image path and status holds
            // the profile picture path.
            String liveImgPath = this.items.get(holder_.getAdapterPosition() - 1).phone;
            String userPicPath = this.items.get(holder_.getAdapterPosition() - 1).status;
            // load the live image
            DrawableTypeRequest request = Glide.with(this.activity).load(liveImgPath);
            request.centerCrop();
            request.into(((VideoViewHolder) holder_).liveImage);

            // load the profile image
            DrawableTypeRequest request2 = Glide.with(this.activity).load(userPicPath);
            request2.centerCrop();
            request2.into(((VideoViewHolder) holder_).profileImage);

            // A countdown stopped on detach is started again when the row returns.
            VideoViewHolder videoHolder = (VideoViewHolder) holder_;
            String time = this.items.get(holder_.getAdapterPosition() - 1).birthday;
            // Bind already starts a timer, so a new one starts here only when none exists, as
            // after a detach, and only for a nonzero time.
            if (videoHolder.timer == null && !time.equals("0")) {
                startCountdown(videoHolder, Long.valueOf(time));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder_) {
        if (holder_ instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder_;
            viewHolder.profileImage.invalidate();
            viewHolder.liveImage.invalidate();
            // The countdown is stopped while the row is detached.
            if (viewHolder.timer != null) {
                viewHolder.timer.cancel();
                viewHolder.timer = null;
            }
        }
    }

    // Starts the holder's countdown from now until the given time in seconds
    public void startCountdown(VideoViewHolder holder, long settime) {
        // settime is in seconds, so it is scaled to milliseconds.
        Date nowDate = new Date(settime * 1000L);

        DateFormat nowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat e = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Now and the target are both formatted to whole seconds and parsed back with Joda, so
        // sub-second parts drop out of the difference.
        String dateResult = "" + e.format(date);

        DateTime dt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(dateResult);

        DateTime dt2 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(nowFormat.format(nowDate));

        SimpleDateFormat dateTimes = new SimpleDateFormat("MM/dd");
        // Day and hour-minute labels for the target time are handed to the timer for display.
        String timeday = dateTimes.format(new Date(settime * 1000L));
        SimpleDateFormat dateTimel = new SimpleDateFormat("HH:mm");
        String timehh = dateTimel.format(new Date(settime * 1000L));

        // Example: a target 90 s ahead gives secondsBetween 90 and l1 = 90000 ms; with second_ =
        // 1000 the timer ticks once per second.
        long l1 = Seconds.secondsBetween(dt, dt2).getSeconds() * 1000L;

        long second_ = 1000;

        // start() returns the timer, which is stored on the holder so it can be cancelled later.
        holder.timer = new HomeCountdownTimer(this, l1, second_, holder, timeday, timehh).start();
    }
}
