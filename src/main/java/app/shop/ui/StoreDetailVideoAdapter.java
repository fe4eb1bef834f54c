/*
 * Feeds a store's video list into a RecyclerView. Row 0 is a header showing the current category,
 * sort and type filters from VideoFragment. Each later row maps to items[position - 1] and is
 * drawn as a video card, a load-more spinner or an empty notice, depending on the item's id.
 * getItemViewType records the position it is asked about, and onCreateViewHolder builds the layout
 * from that recorded value, so the two calls must arrive in that order for the same row. Cards
 * with status "1" run a per-holder countdown that is started on bind or re-attach and cancelled on
 * detach. Images are loaded when a card attaches, not when it binds.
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

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import app.store.detail.VideoFragment;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import org.joda.time.format.DateTimeFormat;

public class StoreDetailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Supplies string and drawable resources, serves as the context for Glide requests and
     * initializes Fresco.
     */
    public Activity activity;

    /**
     * Holds one entry per row after the header. Entries whose id is "load_more" or "is_empty" are
     * sentinels drawn as spinner or empty-notice rows. The list is used as passed in, so edits to
     * it appear on the next layout pass.
     */
    public List<OrderInfoCopy> items;
    /**
     * Holds the last position passed to getItemViewType; onCreateViewHolder reads this field
     * instead of its viewType argument.
     */
    public int position;



    public StoreDetailVideoAdapter(List<OrderInfoCopy> videoCategory, Activity activity)
    {
        this.items = videoCategory;
        this.activity = activity;

        // Fresco is initialized with the activity because the card's cover view is a Fresco
        // SimpleDraweeView. This runs each time an adapter is constructed.
        Fresco.initialize(activity);
    }

    /**
     * Returns the adapter's own list, so callers read and change the same entries the rows are
     * drawn from.
     */
    public static List<OrderInfoCopy> getItems(StoreDetailVideoAdapter adapter)
    {
        return adapter.items;
    }

    /**
     * Maps VideoFragment.typeId "0", "1" and "2" to the latest, hot and favourite labels. Any
     * other value gives an empty label, and a null typeId makes equals throw.
     */
    public String getSortText()
    {
        //排序
        if(VideoFragment.typeId.equals("0"))
        {
            return activity.getResources().getString(R.string.latest_vod);
        }
        else if(VideoFragment.typeId.equals("1"))
        {
            return activity.getResources().getString(R.string.hot_video);
        }
        else if(VideoFragment.typeId.equals("2"))
        {
            return activity.getResources().getString(R.string.fav);
        }

        return "";
    }

    /**
     * Uses the same pattern for VideoFragment.statusId: "0" gives all, "1" video and "2" live,
     * while any other value yields an empty label.
     */
    public String getTypeText()
    {
        if(VideoFragment.statusId.equals("0"))
        {
            return activity.getResources().getString(R.string.all);
        }
        else if(VideoFragment.statusId.equals("1"))
        {
            return activity.getResources().getString(R.string.video);
        }
        else if(VideoFragment.statusId.equals("2"))
        {
            return activity.getResources().getString(R.string.live);
        }

        return "";
    }

    /**
     * Row 0 is the header, which is why every item lookup elsewhere subtracts one from the
     * position.
     */
    public boolean isHeader(int position)
    {
        return position == 0;
    }

    /**
     * Checks the item behind a row (position - 1) for the load_more sentinel. Calling it for the
     * header row would index -1 and throw.
     */
    public boolean isLoadMore(int position)
    {
        String loadMore = items.get(position - 1).id;
        if(loadMore.equals("load_more"))
        {
            AppLog.log("LOADMORE", "TRUE");
            return true;
        }

        return false;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // The row's content is chosen from the holder's class, which onCreateViewHolder fixed when
        // it built the holder.
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;


            // Sub-category "0" means all. Any other value is parsed as an integer and used as an
            // index into AppConfig.categoryNames, so a non-numeric id throws
            // NumberFormatException.
            if (VideoFragment.subCategoryId.equals("0")) {
                headerHolder.classificationText.setText(activity.getResources().getString(R.string.all));
            } else {
                headerHolder.classificationText.setText(AppConfig.categoryNames.get(Integer.valueOf(VideoFragment.subCategoryId)));
            }

            headerHolder.sortText.setText(getSortText());
            headerHolder.typeText.setText(getTypeText());

            // Each of the three filter areas (classification, sort and type) gets its own listener
            // built with this adapter.
            headerHolder.classificationLayout.setOnClickListener(new PickerOpenListener(this));
            headerHolder.sortLayout.setOnClickListener(new ListPickerListener(this));
            headerHolder.typeLayout.setOnClickListener(new ListPickerTwoListener(this));

        } else if (holder instanceof LiveHolder) {
            // Card values come from item position - 1 under their stored names. orderNo is the
            // title, name the store, productName the watch count, shopName the status code tested
            // below, productId the plugin type, quantity the start time in epoch seconds and
            // remark the length.
            String orderNo = items.get(position - 1).orderNo;
            String name = items.get(position - 1).name;
            String productName = items.get(position - 1).productName;
            String shopName = items.get(position - 1).shopName;
            String productId = items.get(position - 1).productId;
            String hit = items.get(position - 1).quantity;
            // Both Long.valueOf calls run for every card before the status branch. quantity and
            // remark must therefore parse as numbers even on cards that never show a countdown, or
            // a NumberFormatException ends the bind.
            Long liveLongTime = Long.valueOf(items.get(position - 1).quantity);
            String liveLength = PriceFormatter.formatTime(Long.valueOf(items.get(position - 1).remark), 2);

            // Status "0" only fills the length. Status "1" turns the card into a coming-soon
            // notice with a countdown, and status "2" gives the live look plus the length. Any
            // other value leaves whatever the views last showed.
            if(shopName.equals("0"))
            {
                ((LiveHolder) holder).lengthText.setText(liveLength);
            }
            else if (shopName.equals("1"))
            {
                ((LiveHolder) holder).lengthText.setVisibility(View.GONE);
                ((LiveHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
                ((LiveHolder) holder).playText.setText(activity.getResources().getString(R.string.main_soon_play));
                ((LiveHolder) holder).playImage.setImageResource(R.drawable.soon_icon);

                // Any timer already on this holder is cancelled first, so a re-bind never leaves
                // two timers writing into the same text.
                if (((LiveHolder) holder).countdownTimer != null)
                {
                    ((LiveHolder) holder).countdownTimer.cancel();
                }


                ((LiveHolder) holder).comingSoonText.setVisibility(View.VISIBLE);

                AppLog.log("LONG", liveLongTime + "");

                // The countdown target is the item's quantity, read as a start time in epoch
                // seconds.
                startCountdown(((LiveHolder) holder), liveLongTime);


            }
            else if (shopName.equals("2"))
            {
                ((LiveHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
                ((LiveHolder) holder).playText.setText(activity.getResources().getString(R.string.main_live_play));
                ((LiveHolder) holder).playImage.setImageResource(R.drawable.signal_icon);
                ((LiveHolder) holder).lengthText.setText(liveLength);
            }
            // Plugin types "3" to "6" each get their own label. Other values keep the text from
            // the layout or an earlier bind.
            if (productId.equals("3"))
            {
                ((LiveHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.bidding_icon_word));
            }
            else if (productId.equals("4"))
            {
                ((LiveHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.shopping_icon_word));
            }
            else if (productId.equals("5"))
            {
                ((LiveHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.donate_icon_word));
            }
            else if (productId.equals("6"))
            {
                ((LiveHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.concert_word));
            }

            ((LiveHolder) holder).titleText.setText(orderNo);
            ((LiveHolder) holder).storeText.setText(name);
            ((LiveHolder) holder).watchCountText.setText(productName);
            ((LiveHolder) holder).liveLayout.setOnClickListener(new OrderActionClickListener(this, position, productId));
            ((LiveHolder) holder).imageParent.getLayoutParams().height = MainActivity.itemImageHeight;
            ((LiveHolder) holder).imageParent.requestLayout();

        } else if (holder instanceof ProgressHolder) {
            // Only the spinner's indeterminate flag is set here. The fetch of more videos is
            // triggered when this row attaches.
            ProgressHolder progressHolder = (ProgressHolder) holder;
            progressHolder.progressBar.setIndeterminate(false);

        } else if (holder instanceof NoItemHolder) {
            ((NoItemHolder) holder).noItemText.setText(activity.getResources().getString(R.string.no_video));
        }
    }

    /**
     * Turns a start time in epoch seconds into a running countdown stored on the holder, which
     * must be a LiveHolder or the final cast throws.
     */
    public void startCountdown(RecyclerView.ViewHolder holder, long longTime)
    {
        final Date date = new Date(longTime * 1000);
        SimpleDateFormat start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time= start.format(date);

        SimpleDateFormat start2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time2= start2.format(new Date());

        // Both times are written as yyyy-MM-dd HH:mm:ss in the default time zone and parsed back
        // with Joda. This drops milliseconds, so the difference below counts whole seconds.
        DateTime today = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(time2);
        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(time);

        // The start's month/day and hour:minute texts are handed to the timer together with the
        // duration.
        SimpleDateFormat monthDf = new SimpleDateFormat("MM/dd");
        String monthText = monthDf.format(new Date(date.getTime()));

        SimpleDateFormat timeDf = new SimpleDateFormat("HH:mm");
        String timeText = timeDf.format(new Date(date.getTime()));

        // A start 90 seconds from now gives 90 seconds, which makes a 90000 ms timer ticking every
        // 1000 ms. A start already past gives zero or less, which CountDownTimer.start treats as
        // finished at once.
        Seconds seconds = Seconds.secondsBetween(today, dateTime);


        ((LiveHolder)holder).countdownTimer = (new StoreVideoCountdownTimer(this, seconds.getSeconds() * 1000L, 1000, holder, monthText, timeText)).start();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type codes used below are 0 for the header, 1 for a video card, 2 for the load-more
        // spinner and 3 for the empty notice. The sentinel ids are checked before falling back to
        // a card.
        RecyclerView.ViewHolder holder = null;
        int type;

        // the layout is chosen from the position last passed to getItemViewType
        if (isHeader(position))
        {
            type = 0;
        }
        else if (items.get(position - 1).id.equals("load_more"))
        {
            type = 2;
        }
        else if (items.get(position - 1).id.equals("is_empty"))
        {
            type = 3;
        }
        else
        {
            type = 1;
        }

        // Each type inflates its own layout against the parent with attachToRoot false, as
        // RecyclerView expects.
        if (type == 0)
        {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_live_header, parent, false);
            holder = new HeaderHolder(headerView);
        }
        else if (type == 1)
        {
            View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_new_live_video, parent, false);
            holder = new LiveHolder(postView);
        }
        else if (type == 2)
        {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            holder = new ProgressHolder(progressView);
        }
        else if (type == 3)
        {
            View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_item, parent, false);
            holder = new NoItemHolder(postView);
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        // The spinner row appearing is the load-more trigger. It calls
        // VideoFragment.loadMoreVideos each time that holder attaches, so scrolling it away and
        // back asks again.
        if(holder instanceof ProgressHolder)
        {
            VideoFragment.loadMoreVideos();
        }

        if (holder instanceof LiveHolder)
        {
            // The item's createTime holds the cover image URL and imageUrl the profile image. An
            // empty string for either falls back to the background drawable, and the item is found
            // through getAdapterPosition() - 1.
            String liveImage = ((OrderInfoCopy) items.get(((LiveHolder) holder).getAdapterPosition() - 1)).createTime;

            DrawableTypeRequest requestCreator = liveImage.isEmpty() ? Glide.with(activity).load(Integer.valueOf(R.drawable.background)) : Glide.with(activity).load(liveImage);
            // Only the cover is center-cropped; the profile image goes into its circle view
            // without cropping.
            requestCreator.centerCrop();
            requestCreator.into(((LiveHolder) holder).liveImage);

            String profileImage = ((OrderInfoCopy) items.get(((LiveHolder) holder).getAdapterPosition() - 1)).imageUrl;


            requestCreator = profileImage.isEmpty() ? Glide.with(activity).load(Integer.valueOf(R.drawable.background)) : Glide.with(activity).load(profileImage);
            requestCreator.into(LiveHolder.getProfileImage((LiveHolder) holder));

            // A countdown stopped on detach starts again when the row comes back.
            OrderInfoCopy item = (OrderInfoCopy) items.get(((LiveHolder) holder).getAdapterPosition() - 1);
            // A countdown restarts only when none is running and the status is still "1", using
            // the same quantity start time as in bind.
            if (((LiveHolder) holder).countdownTimer == null && item.shopName.equals("1"))
            {
                startCountdown(holder, Long.valueOf(item.quantity));
            }
        }

    }

    /**
     * Invalidates a video row's cover image and stops its countdown.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        // Only video cards hold a timer or a cover image; the other holders need nothing here.
        if (holder instanceof LiveHolder)
        {
            ((LiveHolder) holder).liveImage.invalidate();
            // Setting the field to null after the cancel is what lets onViewAttachedToWindow start
            // a fresh countdown later.
            if (((LiveHolder) holder).countdownTimer != null)
            {
                ((LiveHolder) holder).countdownTimer.cancel();
                ((LiveHolder) holder).countdownTimer = null;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // One extra row is counted for the header. With 3 items there are 4 rows, and positions 1
        // to 3 show items 0 to 2.
        return (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each type query also passes the position to VideoFragment.updateTopButton and saves it
        // for onCreateViewHolder.
        VideoFragment.updateTopButton(position);
        this.position = position;
        // Returning the position makes every row its own view type. RecyclerView therefore reuses
        // a holder only for the same position, and viewType always equals the saved position.
        return position;
    }

    /**
     * Holds the header row's three filter areas, each a clickable layout with its label.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder
    {
        public TextView classificationText;
        public TextView sortText;
        public TextView typeText;
        public LinearLayout classificationLayout;
        public LinearLayout sortLayout;
        public LinearLayout typeLayout;
        public HeaderHolder(View itemView)
        {
            super(itemView);

            classificationLayout = (LinearLayout) itemView.findViewById(R.id.vod_classification_linearlayout);
            sortLayout = (LinearLayout) itemView.findViewById(R.id.vod_sort_linearlayout);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.vod_type_linearlayout);

            classificationText = (TextView) itemView.findViewById(R.id.vod_classification);
            sortText = (TextView) itemView.findViewById(R.id.vod_sort);
            typeText = (TextView) itemView.findViewById(R.id.vod_type);
        }
    }

    /**
     * Holds the views of one video card plus the countdown currently writing into its coming-soon
     * text.
     */
    public static class LiveHolder extends RecyclerView.ViewHolder {
        public CircleImageView profileImage;
        public SimpleDraweeView liveImage;
        public LinearLayout liveLayout;
        public LinearLayout playLayout;
        public LinearLayout profileLayout;

        public TextView titleText;
        public TextView storeText;
        public TextView watchCountText;
        public TextView lengthText;
        public TextView playText;
        public TextView playPluginText;
        public DigitalText comingSoonText;

        public ImageView playImage;
        public RelativeLayout imageParent;

        /**
         * Null means no countdown is running. Bind cancels any old timer before starting one,
         * attach starts one only when this is null, and detach cancels and nulls it, so at most
         * one timer drives a card.
         */
        public CountDownTimer countdownTimer = null;

        public LiveHolder(View itemView) {
            super(itemView);
            liveImage = (SimpleDraweeView) itemView.findViewById(R.id.live_image);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.live_linearlayout);
            profileLayout = (LinearLayout) itemView.findViewById(R.id.main_video_profile_linearLayout);
            titleText = (TextView) itemView.findViewById(R.id.live_title);
            storeText = (TextView) itemView.findViewById(R.id.store);
            watchCountText = (TextView) itemView.findViewById(R.id.watch_count);
            lengthText = (TextView) itemView.findViewById(R.id.main_video_length);
            playText = (TextView) itemView.findViewById(R.id.main_video_play_text);
            playPluginText = (TextView) itemView.findViewById(R.id.main_video_play_plugin_text);
            playImage = (ImageView) itemView.findViewById(R.id.main_video_play_image);
            imageParent = (RelativeLayout) itemView.findViewById(R.id.live_image_parent_layout);
            playLayout = (LinearLayout) itemView.findViewById(R.id.main_video_play_linearLayout);
            comingSoonText = (DigitalText) itemView.findViewById(R.id.coming_soon);
        }

        /**
         * Static accessor used when the profile image is loaded on attach.
         */
        public static CircleImageView getProfileImage(LiveHolder holder) {
            return holder.profileImage;
        }
    }
    /**
     * Holds the load-more spinner row shown for a load_more sentinel.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressHolder(View itemView)
        {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Holds the row shown for the is_empty sentinel; bind sets its text to the no-video message.
     */
    public static class NoItemHolder extends RecyclerView.ViewHolder
    {
        public TextView noItemText;

        public NoItemHolder(View itemView)
        {
            super(itemView);
            noItemText = (TextView) itemView.findViewById(R.id.product_management_no_item);
        }
    }
}
