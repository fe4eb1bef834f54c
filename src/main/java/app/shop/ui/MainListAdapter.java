/*
 * Feeds a RecyclerView with a banner slider at row 0 followed by one row per LiveItem, so row n
 * shows items[n-1] and every item lookup subtracts one. getItemViewType returns the position
 * itself, onCreateViewHolder turns it into one of five holder kinds by the item's itemType, and
 * onBindViewHolder fills each holder by its class. Images of live rows are loaded with Glide when
 * a row is attached to the window, not when it is bound. Banner slides come from the static
 * HomeFragment.hotProducts list and row heights from static MainActivity sizes.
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

import app.data.HomeFragment;
import app.global.AppLog;
import app.global.NetworkUtil;
import app.global.PriceFormatter;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

import tw.com.velmedor.ishowlife.Activity.MainActivity;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public LayoutInflater inflater;
    public List<LiveItem> items;
    public Activity activity;
    /**
     * Last position passed to getItemViewType; onCreateViewHolder works from its own parameter
     * instead.
     */
    public int viewType;
    public String category;
    /**
     * Last value computed by getItemCount.
     */
    public int count;


    /**
     * The given list is assigned directly, so later changes to it show in the adapter after a
     * notify call.
     */
    public MainListAdapter(Activity activity, ArrayList<LiveItem> data) {
        items = data;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);

        // Live rows inflate SimpleDraweeView, which needs Fresco initialized before inflation;
        // this runs again for each new adapter.
        Fresco.initialize(activity);



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch is picked by the holder's class, which onCreateViewHolder chose from the
        // row's itemType, because the view type itself is only a position.
        if (holder instanceof SliderViewHolder) {

            try {
                ((SliderViewHolder) holder).slider.getLayoutParams().height = MainActivity.bannerHeight;
                ((SliderViewHolder) holder).slider.requestLayout();
                ((SliderViewHolder) holder).slider.removeAllSliders();
                // Slides are cleared first so rebinding row 0 adds no duplicates; with no hot
                // products the slider is hidden instead, and any exception stops the binding at
                // that point and is logged.
                if (HomeFragment.hotProducts.size() > 0) {
                    ((SliderViewHolder) holder).slider.setVisibility(View.VISIBLE);
                    for (int i = 0; i < HomeFragment.hotProducts.size(); i += 1) {
                        String imageUrl = HomeFragment.hotProducts.get(i).imageUrl;
                        BaseSliderView image = new DefaultSliderView(activity);
                        image.image(imageUrl);
                        image.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                        AppLog.error("IMAGE",""+imageUrl);

                        // Each slide's listener gets its index i in hotProducts along with this
                        // adapter.
                        image.setOnSliderClickListener(new BannerClickListener(this , i));

                        ((SliderViewHolder) holder).slider.addSlider(image);
                    }
                    ((SliderViewHolder) holder).slider.setCustomAnimation(new DescriptionAnimation());
                    ((SliderViewHolder) holder).slider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                    ((SliderViewHolder) holder).slider.setDuration(3000);
                    ((SliderViewHolder) holder).slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    ((SliderViewHolder) holder).slider.setCurrentPosition(0);
                    ((SliderViewHolder) holder).slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                } else {
                    ((SliderViewHolder) holder).slider.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                AppLog.error("AdapterVid error:", e.getMessage());
            }
        }
        else if (holder instanceof LiveViewHolder) {
            // Row 0 is the banner, so position 3 reads items[2].
            String title = items.get(position-1).title;
            String store = items.get(position-1).storeName;
            // The watch-count view is filled with the channel name, not with a count.
            String liveStoreId = items.get(position-1).channelName;
            String status = items.get(position-1).liveStatus;
            String actionType = items.get(position-1).actionType;
            // duration must parse as a long, otherwise Long.valueOf throws NumberFormatException;
            // the parsed value goes to PriceFormatter.formatTime with 2.
            String time = PriceFormatter.formatTime(Long.valueOf(items.get(position-1).duration), 2);

            ((LiveViewHolder) holder).comingSoonText.setVisibility(View.GONE);
            ((LiveViewHolder) holder).count.setVisibility(View.VISIBLE);
            ((LiveViewHolder) holder).liveTitle.setText(title);
            ((LiveViewHolder) holder).storeText.setText(store);
            ((LiveViewHolder) holder).watchCountText.setText(liveStoreId);

            // Status "2" gets the live background, play text and signal icon plus the length; "0"
            // gets only the length; any other status leaves lengthText unchanged.
            if (status.equals("2")){
                ((LiveViewHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
                ((LiveViewHolder) holder).playText.setText(activity.getResources().getString(R.string.main_live_play));
                ((LiveViewHolder) holder).playIcon.setImageResource(R.drawable.signal_icon);
                ((LiveViewHolder) holder).lengthText.setText(time);
            }
            else if (status.equals("0")){
                ((LiveViewHolder) holder).lengthText.setText(time);
            }

            // Only action types "5" and "6" set the plugin label; any other value leaves it
            // unchanged.
            if(actionType.equals("5")){
                ((LiveViewHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.donate_icon_word));
            }
            else if(actionType.equals("6")){
                ((LiveViewHolder) holder).playPluginText.setText(activity.getResources().getString(R.string.concert_word));
            }


            ((LiveViewHolder) holder).liveLayout.setOnClickListener(new LiveVideoClickListener(this, holder, position , actionType));

            ((LiveViewHolder) holder).profileLayout.setOnClickListener(new FeaturedStoreClickListener(this, position));

            ((LiveViewHolder) holder).imageParent.getLayoutParams().height = MainActivity.itemImageHeight;
            ((LiveViewHolder) holder).imageParent.requestLayout();
        }
        else if (holder instanceof SpacingViewHolder){
            // All four views are made visible before one pair is hidden, because a holder may be
            // bound again; "is_concert" hides the donate pair and "is_donate" hides the concert
            // pair.
            String actionType = items.get(position-1).itemType;
            ((SpacingViewHolder) holder).donateLayout.setVisibility(View.VISIBLE);
            ((SpacingViewHolder) holder).concertLayout.setVisibility(View.VISIBLE);
            ((SpacingViewHolder) holder).donateView.setVisibility(View.VISIBLE);
            ((SpacingViewHolder) holder).concertView.setVisibility(View.VISIBLE);
            if (actionType.equals("is_concert")){
                ((SpacingViewHolder) holder).donateLayout.setVisibility(View.GONE);
                ((SpacingViewHolder) holder).donateView.setVisibility(View.GONE);
            }
            else if (actionType.equals("is_donate")){
                ((SpacingViewHolder) holder).concertLayout.setVisibility(View.GONE);
                ((SpacingViewHolder) holder).concertView.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof MoreViewHolder){
            ((MoreViewHolder) holder).moreLayout.setOnClickListener(new MoreVideoClickListener(this, position));
        }
        else if (holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).emptyText.setText(activity.getResources().getString(R.string.no_item_video));
        }
    }

    /**
     * The holder kind is chosen from the viewType parameter, which is the position returned by
     * getItemViewType. Mapping: 0 is the slider, "is_empty" is 4, "is_more" is 3,
     * "is_concert"/"is_donate" is 2, and anything else is 1. An unmatched type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view= null;
        String category = "";
        int type = viewType;
        // A nonzero viewType is a row position and selects that row's item, so viewType 3 reads
        // items[2].itemType.
        if (viewType != 0){
            category = items.get(viewType-1).itemType;
        }
        if (viewType==0)
            type = 0;
        if (viewType>0){
            if (category.equals("is_empty")){
                type = 4;
            }
            else if (category.equals("is_more")){
                type = 3;
            }
            else if (category.equals("is_concert") || category.equals("is_donate")){
                type = 2;
            }
            else{
                type = 1;
            }
        }
        if (type==0){
            view = inflater.inflate(R.layout.item_slider_main, parent, false);
            holder = new SliderViewHolder(view);
        }
        else if (type==1){
            view = inflater.inflate(R.layout.item_main_new_live_video, parent, false);
            holder = new LiveViewHolder(view);
        }
        else if (type==2){
            view = inflater.inflate(R.layout.item_main_new_spacing, parent, false);
            holder = new SpacingViewHolder(view);
        }
        else if (type==3){
            view = inflater.inflate(R.layout.item_main_new_more, parent, false);
            holder = new MoreViewHolder(view);
        }
        else if (type==4){
            view = inflater.inflate(R.layout.item_no_item, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof LiveViewHolder) {
            // Runs on every attach, not once per bind; the item is found from the holder's current
            // adapter position minus one for the banner row.
            String img = items.get(holder.getAdapterPosition()-1).imageUrl;
            DrawableTypeRequest request;
            // An empty URL loads R.drawable.background instead; the cover image is center-cropped,
            // while the profile image below gets the same fallback without cropping.
            if(img.isEmpty()){
                request = Glide.with(activity).load(R.drawable.background);
            }
            else{
                request= Glide.with(activity).load(img);
            }
            request.centerCrop();
            request.into(((LiveViewHolder)holder).liveImage);

            String imgProfile = items.get(holder.getAdapterPosition()-1).profileImageUrl;
            DrawableTypeRequest request2;
            if(imgProfile.isEmpty()){
                request2 = Glide.with(activity).load(R.drawable.background);
            }
            else{
                request2= Glide.with(activity).load(imgProfile);
            }

            request2.into(((LiveViewHolder)holder).profileImage);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // After the superclass handles the detach, both image views of a live row are invalidated.
        if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder)holder).profileImage.invalidate();
            ((LiveViewHolder)holder).liveImage.invalidate();
        }
    }

    /**
     * Looks up the views of one live-video row once in the constructor, so binding only sets
     * values; timer starts as null.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView liveImage;
        public CircleImageView profileImage;
        public ImageView playIcon;
        public TextView liveTitle;
        public TextView storeText;
        public TextView watchCountText;
        public TextView comingSoonText;
        public TextView playPluginText;
        public TextView playText;
        public TextView lengthText;
        public LinearLayout count;
        public LinearLayout liveLayout;
        public LinearLayout playLayout;
        public LinearLayout profileLayout;
        public RelativeLayout imageParent;
        public CountDownTimer timer = null;

        public LiveViewHolder(View itemView) {
            super(itemView);
            // liveImage is a SimpleDraweeView, which is why the adapter constructor initializes
            // Fresco.
            liveImage = (SimpleDraweeView) itemView.findViewById(R.id.live_image);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            playIcon = (ImageView) itemView.findViewById(R.id.main_video_play_image);
            liveTitle = (TextView) itemView.findViewById(R.id.live_title);
            storeText = (TextView) itemView.findViewById(R.id.store);
            watchCountText = (TextView) itemView.findViewById(R.id.watch_count);
            comingSoonText = itemView.findViewById(R.id.coming_soon);
            playText = itemView.findViewById(R.id.main_video_play_text);
            playPluginText = (TextView) itemView.findViewById(R.id.main_video_play_plugin_text);
            lengthText = (TextView) itemView.findViewById(R.id.main_video_length);
            count = itemView.findViewById(R.id.count);
            liveLayout = (LinearLayout)itemView.findViewById(R.id.live_linearlayout);
            playLayout = (LinearLayout)itemView.findViewById(R.id.main_video_play_linearLayout);
            profileLayout = (LinearLayout)itemView.findViewById(R.id.main_video_profile_linearLayout);
            imageParent = (RelativeLayout)itemView.findViewById(R.id.live_image_parent_layout);
        }

    }

    /**
     * Views of a divider row; onBindViewHolder shows or hides its concert and donate pairs by
     * itemType.
     */
    public class SpacingViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout concertLayout;
        public LinearLayout donateLayout;
        public View concertView;
        public View donateView;

        public SpacingViewHolder(View itemView) {
            super(itemView);
            concertLayout = itemView.findViewById(R.id.main_spacing_concert_linearLayout);
            donateLayout = itemView.findViewById(R.id.main_spacing_donate_linearLayout);
            concertView = itemView.findViewById(R.id.main_spacing_concert_view);
            donateView = itemView.findViewById(R.id.main_spacing_donate_view);
        }
    }

    /**
     * Its moreLayout gets a MoreVideoClickListener with the row position in onBindViewHolder.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder{
        public TextView moreText;
        public ImageView moreIcon;
        public LinearLayout moreLayout;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.item_more_video_text);
            moreIcon = (ImageView)itemView.findViewById(R.id.item_more_video_icon);
            moreLayout = itemView.findViewById(R.id.item_main_new_more_linearLayout);
        }
    }

    /**
     * Banner row holder; its height is set from MainActivity.bannerHeight at bind time.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder{

        public SliderLayout slider;

        public SliderViewHolder(View itemView) {
            super(itemView);
            slider = (SliderLayout) itemView.findViewById(R.id.sliderLayout);
        }

    }

    /**
     * Used for "is_empty" items; onBindViewHolder sets its text to the no_item_video string.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder{
        public TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.product_management_no_item);
        }
    }

    /**
     * Returns the position itself, so every row has its own view type and holders are reused only
     * for the same position. onCreateViewHolder gets it as its viewType parameter.
     */
    @Override
    public int getItemViewType(int position) {
        viewType = position;

        return viewType;
    }

    /**
     * The last count is kept in this.count. On any exception this returns 0, which hides even the
     * slider.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // One extra row for the banner, so 5 items give 6 rows and an empty list still gives
            // 1; a null items list throws here and reaches the catch.
            count = items.size() + 1;
            this.count = count;
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
