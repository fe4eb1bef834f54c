/*
 * Fills a list with two fixed rows ahead of the data: position 0 is a banner slider built from
 * HomeFragment.featuredProducts, and position 1 is a header with sort, classification and type
 * choices. Each later position p shows items.get(p - 2) as a video or live card, as a loading row
 * when its vidId is "load_more", or as an empty notice when it is "is_empty". getItemViewType
 * returns the position and saves it in viewPosition, which onCreateViewHolder reads to pick the
 * layout. Upcoming cards keep a countdown timer on their holder, and attaching the loading row
 * asks ProductListFragment for the next page.
 */
package app.shop.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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

import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

import app.data.HomeFragment;
import app.data.ProductListFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.NetworkUtil;
import app.global.PriceFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import org.joda.time.format.DateTimeFormat;

public class LiveAndVideoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The last position given to getItemViewType; onCreateViewHolder relies on it matching the row
     * it is creating.
     */
    public int viewPosition;
    public String selectedValue;

    public String TAG = LiveAndVideoAdapter.class.getSimpleName();

    /**
     * Data rows are offset by two: adapter position p shows items.get(p - 2).
     */
    public List<OrderItemSummary> items;
    public Activity activity;

    /**
     * Header row with three tappable layouts whose texts show the current classification, sort and
     * type.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout sortLayout;
        public LinearLayout classificationLayout;
        public LinearLayout typeLayout;

        public TextView sortText;
        public TextView classificationText;
        public TextView typeText;

        public HeaderViewHolder(View view) {
            super(view);
            sortLayout = (LinearLayout) view.findViewById(R.id.vod_sort_linearlayout);
            classificationLayout = (LinearLayout) view.findViewById(R.id.vod_classification_linearlayout);
            typeLayout = (LinearLayout) view.findViewById(R.id.vod_type_linearlayout);

            sortText = (TextView) view.findViewById(R.id.vod_sort);
            classificationText = (TextView) view.findViewById(R.id.vod_classification);
            typeText = (TextView) view.findViewById(R.id.vod_type);
        }
    }

    public static class LiveViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout liveLayout;
        public LinearLayout playLayout;
        public LinearLayout profileLayout;

        public  SimpleDraweeView liveImage;
        public RelativeLayout imageParentLayout;

        public CircleImageView profileImage;

        public TextView titleView;
        public TextView watchCountView;
        public TextView playText;
        public TextView playPluginText;
        public TextView storeView;
        public TextView lengthView;

        public DigitalText comingSoon;

        /**
         * Null when no countdown runs for this holder. Bind cancels any old timer before starting
         * a new one, detach cancels and clears it, and attach starts one only while it is null.
         */
        public CountDownTimer countDownTimer = null;

        public ImageView playImage;

        public LiveViewHolder(View view) {
            super(view);

            liveImage = (SimpleDraweeView) view.findViewById(R.id.live_image);
            profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
            liveLayout = (LinearLayout) view.findViewById(R.id.live_linearlayout);
            profileLayout = (LinearLayout) view.findViewById(R.id.main_video_profile_linearLayout);
            titleView = (TextView) view.findViewById(R.id.live_title);
            storeView = (TextView) view.findViewById(R.id.store);
            watchCountView = (TextView) view.findViewById(R.id.watch_count);
            lengthView = (TextView) view.findViewById(R.id.main_video_length);
            playText = (TextView) view.findViewById(R.id.main_video_play_text);
            playPluginText = (TextView) view.findViewById(R.id.main_video_play_plugin_text);
            playImage = (ImageView) view.findViewById(R.id.main_video_play_image);
            imageParentLayout = (RelativeLayout) view.findViewById(R.id.live_image_parent_layout);
            playLayout = (LinearLayout) view.findViewById(R.id.main_video_play_linearLayout);
            comingSoon = (DigitalText) view.findViewById(R.id.coming_soon);
        }

        public static CircleImageView getProfileImage(LiveViewHolder holder) {
            return holder.profileImage;
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public static class NoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView noItemText;

        public NoItemViewHolder(View view) {
            super(view);
            noItemText = (TextView) view.findViewById(R.id.product_management_no_item);
        }
    }

    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        public SliderLayout slider;
        public TextView secondText;
        public ImageView secondImage;

        public SliderViewHolder(View view) {
            super(view);
            slider = (SliderLayout) view.findViewById(R.id.sliderLayout);
            // The slider and secondText start hidden; bind shows the slider only when featured
            // products exist.
            slider.setVisibility(View.GONE);
            secondText = (TextView) view.findViewById(R.id.itemSecondTextView);
            secondText.setVisibility(View.GONE);
            secondText.setText(view.getResources().getString(R.string.live_and_video_word));
            secondImage = (ImageView) view.findViewById(R.id.itemSecondImageView);
            secondImage.setImageResource(R.drawable.video_live_icon);
        }
    }

    /**
     * Fresco.initialize runs for each new adapter, before any row inflates the SimpleDraweeView
     * used for liveImage.
     */
    public LiveAndVideoAdapter(List<OrderItemSummary> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        Fresco.initialize(activity);
    }

    public static Activity getActivity(LiveAndVideoAdapter adapter) {
        return adapter.activity;
    }

    public static String setSelectedValue(LiveAndVideoAdapter adapter, String selectedValue) {
        adapter.selectedValue = selectedValue;
        return selectedValue;
    }

    public static List getItems(LiveAndVideoAdapter adapter) {
        return adapter.items;
    }

    public static String getTag(LiveAndVideoAdapter adapter) {
        return adapter.TAG;
    }

    public static String getSelectedValue(LiveAndVideoAdapter adapter) {
        return adapter.selectedValue;
    }

    /**
     * Maps HomeFragment.sortOrder "0", "1" and "2" to the latest, hot and favourite labels; any
     * other value yields an empty string.
     */
    public String getSortName() {

        String name = "";

        if (HomeFragment.sortOrder.equals("0"))
            name = activity.getResources().getString(R.string.latest_vod);
        else if (HomeFragment.sortOrder.equals("1"))
            name = activity.getResources().getString(R.string.hot_video);
        else if (HomeFragment.sortOrder.equals("2"))
            name = activity.getResources().getString(R.string.fav);

        return name;
    }

    /**
     * Maps HomeFragment.type "0", "1" and "2" to the all, video and live labels; anything else
     * yields an empty string.
     */
    public String getTypeName() {

        String name = "";

        if (HomeFragment.type.equals("0"))
            name = activity.getResources().getString(R.string.all);
        else if (HomeFragment.type.equals("1"))
            name = activity.getResources().getString(R.string.video);
        else if (HomeFragment.type.equals("2"))
            name = activity.getResources().getString(R.string.live);

        return name;
    }

    public boolean isHeader(int position) {

        return position == 1;
    }

    public boolean isSlider(int position) {

        return position == 0;
    }

    /**
     * Ignores position: returns true when items holds two entries or fewer.
     */
    public boolean isListShort(int position) {

        if (items.size() <= 2) {
            return true;
        }

        return false;
    }

    /**
     * Takes an adapter position, so it must be 2 or more. Position 5 checks whether items.get(3)
     * is the "load_more" marker.
     */
    public boolean checkLoadMore(int position) {

        String value = items.get(position - 2).vidId;

        if (value.equals("load_more")) {
            AppLog.log("LOADMORE", "TRUE");
            return true;
        }

        return false;
    }

    /**
     * time is a start time in seconds since the epoch. Both it and the current time are formatted
     * to whole seconds and parsed back with Joda, so milliseconds drop out before the difference
     * is taken.
     */
    public void startCountDown(RecyclerView.ViewHolder holder, long time) {

        Date date = new Date(time * 1000L);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String comingSoonTime = simpleDateFormat.format(date);

        SimpleDateFormat simpleDateFormatNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = simpleDateFormatNow.format(new Date());

        DateTime nowDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(nowTime);
        DateTime comingSoonDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(comingSoonTime);

        // Month/day and hour:minute labels of the start, formatted in the default time zone, are
        // passed to the timer for the notice text.
        String dateTimeString = new SimpleDateFormat("MM/dd").format(new Date(time * 1000L));
        String timeString = new SimpleDateFormat("HH:mm").format(new Date(time * 1000L));

        // If the start is 90 seconds away, the timer gets 90000 ms and ticks every second. A start
        // already past gives zero or less, for which CountDownTimer calls onFinish at once.
        int seconds = Seconds.secondsBetween(nowDateTime, comingSoonDateTime).getSeconds();
        // Multiplying by 1000L makes the product long, so large gaps don't overflow int. The
        // started timer is stored on the holder so that later binds and detach can cancel it.
        long milliseconds = seconds * 1000L;

        ((LiveViewHolder) holder).countDownTimer = new LiveCountdownTimer(this, milliseconds, 1000L, holder, dateTimeString, timeString).start();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof HeaderViewHolder) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

            // "0" means no filter. Any other value must be a numeric index into
            // AppConfig.liveCategories.
            if (HomeFragment.filterName.equals("0"))
                headerViewHolder.classificationText.setText(activity.getResources().getString(R.string.all));
            else
                headerViewHolder.classificationText.setText(AppConfig.liveCategories.get(Integer.valueOf(HomeFragment.filterName)));

            headerViewHolder.sortText.setText(getSortName());
            headerViewHolder.typeText.setText(getTypeName());

            // Only one of the three ProductListFragment keys is handled per bind, checked in the
            // order sort, filter, type; the first one that is not "0" gets its reset runnable
            // posted to the main thread 100 ms later. The three picker listeners are attached only
            // when all keys are "0", so a bind that posts a reset leaves the header with whatever
            // listeners it already had.
            if (!ProductListFragment.sortKey.equals("0")) {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new ResetStateRunnable(this), 100);

            } else if (!ProductListFragment.filterKey.equals("0")) {

                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new ResetPendingRunnable(this), 100);

            } else if (!ProductListFragment.listType.equals("0")) {

                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new ResetTypeRunnable(this), 100);

            } else {

                headerViewHolder.classificationLayout.setOnClickListener(new OpenPickerListener(this, headerViewHolder));

                headerViewHolder.sortLayout.setOnClickListener(new ProductFilterClickListener(this, headerViewHolder));

                headerViewHolder.typeLayout.setOnClickListener(new TypeOpenClickListener(this, headerViewHolder));
            }

        } else if (viewHolder instanceof LiveViewHolder) {

            // Card for items.get(position - 2). Its click listeners get the adapter position, and
            // the image area height comes from MainActivity.itemImageHeight.
            String title = items.get(position - 2).title;
            String store = items.get(position - 2).storeName;
            String watchCount = items.get(position - 2).views;
            String liveStatus = items.get(position - 2).status;
            String code = items.get(position - 2).plugin;
            String timeStamp = items.get(position - 2).startTime;
            // startTime is parsed on every bind, whatever the status, so it must be numeric text.
            Long time = Long.valueOf(items.get(position - 2).startTime);
            // price holds the formatted totalLength, which fills lengthView for status "0" and
            // "2".
            String price = PriceFormatter.formatTime(Long.valueOf(items.get(position - 2).totalLength), 2);

            // Status "0" shows only the length, "1" marks an upcoming start and runs the
            // countdown, and "2" marks live. Any other status leaves the card views as a previous
            // bind set them.
            if (liveStatus.equals("0")) {

                ((LiveViewHolder) viewHolder).lengthView.setText(price);

            } else if (liveStatus.equals("1")) {

                //待稍候
                ((LiveViewHolder) viewHolder).lengthView.setVisibility(View.GONE);
                ((LiveViewHolder) viewHolder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
                ((LiveViewHolder) viewHolder).playText.setText(activity.getResources().getString(R.string.main_soon_play));
                ((LiveViewHolder) viewHolder).playImage.setImageResource(R.drawable.soon_icon);

                // Cancels the timer from an earlier bind of this holder, so the old timer stops
                // writing into comingSoon before the new one starts.
                if (((LiveViewHolder) viewHolder).countDownTimer != null)
                    ((LiveViewHolder) viewHolder).countDownTimer.cancel();

                ((LiveViewHolder) viewHolder).comingSoon.setVisibility(View.VISIBLE);

                AppLog.log("LONG", "" + time);

                startCountDown(viewHolder, time);

            } else if (liveStatus.equals("2")) {

                //直播中
                ((LiveViewHolder) viewHolder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
                ((LiveViewHolder) viewHolder).playText.setText(activity.getResources().getString(R.string.main_live_play));
                ((LiveViewHolder) viewHolder).playImage.setImageResource(R.drawable.signal_icon);
                ((LiveViewHolder) viewHolder).lengthView.setText(price);
            }

            // Plugin codes "3" to "6" choose the bidding, shopping, donation or concert badge
            // text; other codes leave the badge text unchanged.
            if (code.equals("3")) {

                ((LiveViewHolder) viewHolder).playPluginText.setText(activity.getResources().getString(R.string.bidding_icon_word));

            } else if (code.equals("4")) {

                ((LiveViewHolder) viewHolder).playPluginText.setText(activity.getResources().getString(R.string.shopping_icon_word));

            } else if (code.equals("5")) {

                ((LiveViewHolder) viewHolder).playPluginText.setText(activity.getResources().getString(R.string.donate_icon_word));

            } else if (code.equals("6")) {

                ((LiveViewHolder) viewHolder).playPluginText.setText(activity.getResources().getString(R.string.concert_word));
            }

            ((LiveViewHolder) viewHolder).titleView.setText(title);
            ((LiveViewHolder) viewHolder).storeView.setText(store);
            ((LiveViewHolder) viewHolder).watchCountView.setText(watchCount);

            ((LiveViewHolder) viewHolder).liveLayout.setOnClickListener(new VideoPlayClickListener(this, position, code));

            ((LiveViewHolder) viewHolder).profileLayout.setOnClickListener(new StoreDetailClickListener(this, position));

            ((LiveViewHolder) viewHolder).imageParentLayout.getLayoutParams().height = MainActivity.itemImageHeight;
            ((LiveViewHolder) viewHolder).imageParentLayout.requestLayout();

        } else if (viewHolder instanceof ProgressViewHolder) {

            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(false);

        } else if (viewHolder instanceof NoItemViewHolder) {

            ((NoItemViewHolder) viewHolder).noItemText.setText(activity.getResources().getString(R.string.no_video));

        } else if (viewHolder instanceof SliderViewHolder) {

            SliderViewHolder sliderViewHolder = (SliderViewHolder) viewHolder;

            // Banner height is taken from MainActivity.bannerHeight on each bind.
            sliderViewHolder.slider.getLayoutParams().height = MainActivity.bannerHeight;
            sliderViewHolder.slider.requestLayout();

            // Old slides are removed first, so a rebind doesn't stack a second copy of every
            // banner.
            sliderViewHolder.slider.removeAllSliders();

            // With no featured products, the slider is hidden and left empty.
            if (HomeFragment.featuredProducts.size() > 0) {

                sliderViewHolder.slider.setVisibility(View.VISIBLE);

                for (int i = 0; i < HomeFragment.featuredProducts.size(); i++) {

                    String image = HomeFragment.featuredProducts.get(i).imageUrl;

                    DefaultSliderView sliderImageView = new DefaultSliderView(activity);
                    sliderImageView.image(image);
                    sliderImageView.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                    // Each slide's listener gets its index i into HomeFragment.featuredProducts.
                    sliderImageView.setOnSliderClickListener(new SliderClickListener(this, i));

                    AppLog.log("IMAGE", "" + image);

                    sliderViewHolder.slider.addSlider(sliderImageView);
                }

                sliderViewHolder.slider.setCustomAnimation(new DescriptionAnimation());
                sliderViewHolder.slider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                sliderViewHolder.slider.setDuration(3000);
                sliderViewHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                // Restarts from the first slide each time the row binds.
                sliderViewHolder.slider.setCurrentPosition(0);
                sliderViewHolder.slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            } else {
                sliderViewHolder.slider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads viewPosition, the position last seen by getItemViewType, rather than its viewType
     * argument.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // the view type is taken from the position remembered in getItemViewType
        int type = 0;

        // Type codes are 0 slider, 1 header, 2 video card, 3 loading row and 4 empty notice. For
        // example, viewPosition 4 reads items.get(2), and a vidId of "is_empty" there gives type
        // 4.
        if (isHeader(viewPosition)) {
            type = 1;
        } else if (isSlider(viewPosition)) {
            type = 0;

        } else {

            String value = items.get(viewPosition - 2).vidId;

            if (value.equals("load_more")) {
                type = 3;
            } else if (value.equals("is_empty")) {
                type = 4;
            } else {
                type = 2;
            }
        }

        // Every branch above sets type to a value from 0 to 4, so one of these layouts is always
        // inflated.
        if (type == 1) {

            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_live_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(v1);

        } else if (type == 2) {

            View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_new_live_video, viewGroup, false);
            viewHolder = new LiveViewHolder(v2);

        } else if (type == 3) {

            View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false);
            viewHolder = new ProgressViewHolder(v3);

        } else if (type == 0) {

            View v4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_slider_main, viewGroup, false);
            viewHolder = new SliderViewHolder(v4);

        } else if (type == 4) {

            View v5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_item, viewGroup, false);
            viewHolder = new NoItemViewHolder(v5);
        }

        return viewHolder;
    }

    /**
     * Adds the two fixed rows to the item count. If the count throws, the list shows nothing, not
     * even the slider and header.
     */
    @Override
    public int getItemCount() {

        try {
            // Ten items give twelve rows: the slider, the header and the ten data rows.
            return items.size() + 2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the position itself, so every row has its own type and holders are reused only at
     * the same position. Each call also reports the position to
     * ProductListFragment.updateScrollTopButton and records it in viewPosition.
     */
    @Override
    public int getItemViewType(int position) {

        ProductListFragment.updateScrollTopButton(position);

        viewPosition = position;
        return viewPosition;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {

        // The loading row requests the next page each time it is attached, so scrolling it out and
        // back in requests again.
        if (viewHolder instanceof ProgressViewHolder) {

            //load more
            ProductListFragment.loadNextPage();

        } else if (viewHolder instanceof LiveViewHolder) {

            // Images load on attach rather than on bind. An empty thumbnail or storeThumb URL
            // falls back to the background drawable, and only the card image is center-cropped.
            String imageUrl = items.get(((LiveViewHolder) viewHolder).getAdapterPosition() - 2).thumbnail;

            DrawableTypeRequest ir = null;

            if (imageUrl.isEmpty())
                ir = Glide.with(activity).load(Integer.valueOf(R.drawable.background));
            else
                ir = Glide.with(activity).load(imageUrl);

            ir.centerCrop();
            ir.into(((LiveViewHolder) viewHolder).liveImage);

            DrawableTypeRequest ir2 = null;

            String profileImageUrl = items.get(((LiveViewHolder) viewHolder).getAdapterPosition() - 2).storeThumb;

            if (profileImageUrl.isEmpty())
                ir2 = Glide.with(activity).load(Integer.valueOf(R.drawable.background));
            else
                ir2 = Glide.with(activity).load(profileImageUrl);

            ir2.into(LiveViewHolder.getProfileImage((LiveViewHolder) viewHolder));

            OrderItemSummary item = items.get(((LiveViewHolder) viewHolder).getAdapterPosition() - 2);

            // Restarts the countdown for an upcoming item whose timer was cleared on detach; a
            // timer still set from bind is left running.
            if (item.status.equals("1") && ((LiveViewHolder) viewHolder).countDownTimer == null)
                startCountDown(viewHolder, Long.valueOf(item.startTime));
        }
    }

    /**
     * Cancelling and clearing the timer stops ticks while the row is off screen and lets the next
     * attach start a fresh one.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {

        if (viewHolder instanceof LiveViewHolder) {
            ((LiveViewHolder) viewHolder).liveImage.invalidate();

            if (((LiveViewHolder) viewHolder).countDownTimer != null) {
                ((LiveViewHolder) viewHolder).countDownTimer.cancel();
                ((LiveViewHolder) viewHolder).countDownTimer = null;
            }
        }
    }
}
