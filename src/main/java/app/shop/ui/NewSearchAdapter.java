/*
 * Feeds a RecyclerView with search results for videos, shops or products, and most methods choose
 * the mode from the static ActivityNewSearch.searchType. Rows begin with a header: position 0 is a
 * hidden search bar and position 1 a result-count row whose text is hidden. Video and product
 * modes add a sort bar at 2, so their items start at 3, while shop items start at 2. A result
 * whose key field (id, code or itemId) is "load_more" becomes a progress row, and attaching that
 * row asks the activity for the next page. Video and product images load when rows attach, and
 * live-video rows in countdown state run a per-holder timer that is cancelled on rebind and
 * detach.
 */
package app.shop.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import app.global.AppLog;
import app.global.PriceFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import org.joda.time.format.DateTimeFormat;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Search.ActivityNewSearch;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

public class NewSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Only the list matching searchType at construction is stored and the other two stay null, so
     * searchType must not change while this adapter is in use.
     */
    public List<OrderInfo> videoList;
    public List<OptionItem> shopList;
    public List<ProductInfo> productList;
    /**
     * Last position passed to getItemViewType in shop and video mode; onCreateViewHolder derives
     * the holder kind from it, relying on RecyclerView querying a position's type just before
     * creating its holder.
     */
    public int viewType = 0;
    /**
     * Static so the static nested holders can reach resources and ActivityNewSearch; each new
     * adapter overwrites it, so every holder uses the most recently constructed adapter's
     * activity.
     */
    public static Activity activity = null;

    /**
     * Static accessor for other classes; it returns null unless the adapter was built in product
     * mode.
     */
    public static List<ProductInfo> getProductList(NewSearchAdapter adapter) {
        return adapter.productList;
    }

    public NewSearchAdapter(Activity activity, List<OrderInfo> videoList, List<OptionItem> shopList, List<ProductInfo> productList) {
        // This assigns the static field, so it also replaces the activity seen by holders of any
        // earlier adapter.
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        if (ActivityNewSearch.searchType.equals("search_videos")) {
            this.videoList = videoList;
        } else if (ActivityNewSearch.searchType.equals("search_shops")) {
            this.shopList = shopList;
        } else if (ActivityNewSearch.searchType.equals("search_products")) {
            this.productList = productList;
        }
    }

    // The top search bar
    public static class SearchBarViewHolder extends RecyclerView.ViewHolder {
        public ImageView search_button;
        public EditText searchEditText;

        public SearchBarViewHolder(View view) {
            super(view);

            // Zero height keeps the bar hidden
            view.getLayoutParams().height = 0;

            // Search button for product search
            search_button = (ImageView) view.findViewById(com.facebook.R.id.search_button);
            searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        }

    }

    // Sorting video bar
    public static class VideoSortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Video-mode bar at position 2, with two labels wired in onBindViewHolder and three
         * buttons that set the order directly.
         */
        public LinearLayout sortTimeLayout, sortTypeLayout;
        public TextView sortTimeLabel, sortTypeLabel, allButton, hotVideoButton, likedButton;

        public VideoSortViewHolder(View view) {
            super(view);

            // Sort layout
            sortTimeLayout = (LinearLayout) view.findViewById(R.id.ll_video_sort_time);
            sortTypeLayout = (LinearLayout) view.findViewById(R.id.ll_video_sort_type);
            sortTimeLabel = (TextView) view.findViewById(R.id.sort_time);
            sortTypeLabel = (TextView) view.findViewById(R.id.sort_type);
            allButton = (TextView) view.findViewById(R.id.video_all);
            hotVideoButton = (TextView) view.findViewById(R.id.video_hot);
            likedButton = (TextView) view.findViewById(R.id.video_liked);

            // Listen for sort selection
            allButton.setOnClickListener(this);
            hotVideoButton.setOnClickListener(this);
            likedButton.setOnClickListener(this);

            // Set default selected button
            if (ActivityNewSearch.orderByParam.equals("0")) {
                // orderByParam "0", "1" and "2" are all, hot and liked, the same codes onClick
                // writes back; any other value highlights none of the buttons.
                highlightSort(R.id.video_all);
            } else if (ActivityNewSearch.orderByParam.equals("1")) {
                highlightSort(R.id.video_hot);
            } else if (ActivityNewSearch.orderByParam.equals("2")) {
                highlightSort(R.id.video_liked);
            }
        }

        /**
         * The button whose view id equals sortID becomes orange with white text and the other two
         * light gray with black text; an id matching none leaves all three gray.
         */
        public void highlightSort(int sortID) {
            if (sortID == R.id.video_all) {
                allButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                allButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                allButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                allButton.setBackgroundResource(R.drawable.round_lightgray);
            }

            if (sortID == R.id.video_hot) {
                hotVideoButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                hotVideoButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                hotVideoButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                hotVideoButton.setBackgroundResource(R.drawable.round_lightgray);
            }

            if (sortID == R.id.video_liked) {
                likedButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                likedButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                likedButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                likedButton.setBackgroundResource(R.drawable.round_lightgray);
            }

        }

        // Handle button listeners
        @Override
        public void onClick(View v) {
            highlightSort(v.getId());

            // The highlight is applied first, and then the tapped id is mapped to its order code;
            // any other view id keeps the default "0".
            String sortBy = "0";
            switch (v.getId()) {
                case R.id.video_all:
                    sortBy = "0"; break;
                case R.id.video_hot:
                    sortBy = "1"; break;
                case R.id.video_liked:
                    sortBy = "2"; break;
            }
            // reloadResults is reached through a cast to ActivityNewSearch. The adapter must be built
            // with that activity, or the cast throws ClassCastException.
            ActivityNewSearch.orderByParam = sortBy;

            // Run the search again
            ((ActivityNewSearch) activity).reloadResults();
        }

    }

    // Sorting product bar
    public static class ProductSortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Product-mode bar at position 2, with one label wired in onBindViewHolder and four direct
         * sort buttons.
         */
        public LinearLayout sortProductLayout;
        public TextView sortProductLabel, latestButton, hotButton, lowPriceButton, highPriceButton;

        public ProductSortViewHolder(View view) {
            super(view);

            sortProductLabel = (TextView) view.findViewById(R.id.sort_product);
            sortProductLayout = (LinearLayout) view.findViewById(R.id.ll_sort_product);
            latestButton = (TextView) view.findViewById(R.id.latest_product);
            hotButton = (TextView) view.findViewById(R.id.hot_product);
            lowPriceButton = (TextView) view.findViewById(R.id.low_product);
            highPriceButton = (TextView) view.findViewById(R.id.high_product);

            // Listen for sort selection
            latestButton.setOnClickListener(this);
            hotButton.setOnClickListener(this);
            lowPriceButton.setOnClickListener(this);
            highPriceButton.setOnClickListener(this);

            // Set default selected button
            if (ActivityNewSearch.apiAction.equals("latest")) {
                // apiAction values latest, hot, lowprice and highprice match the codes onClick
                // writes; any other value highlights nothing.
                highlightSort(R.id.latest_product);
            } else if (ActivityNewSearch.apiAction.equals("hot")) {
                highlightSort(R.id.hot_product);
            } else if (ActivityNewSearch.apiAction.equals("lowprice")) {
                highlightSort(R.id.low_product);
            } else if (ActivityNewSearch.apiAction.equals("highprice")) {
                highlightSort(R.id.high_product);
            }

        }

        /**
         * Same one-of-four rule as the video bar: the matching button is orange with white text,
         * and each other button is gray with black text.
         */
        public void highlightSort(int sortID) {
            if (sortID == R.id.latest_product) {
                latestButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                latestButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                latestButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                latestButton.setBackgroundResource(R.drawable.round_lightgray);
            }

            if (sortID == R.id.hot_product) {
                hotButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                hotButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                hotButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                hotButton.setBackgroundResource(R.drawable.round_lightgray);
            }

            if (sortID == R.id.low_product) {
                lowPriceButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                lowPriceButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                lowPriceButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                lowPriceButton.setBackgroundResource(R.drawable.round_lightgray);
            }

            if (sortID == R.id.high_product) {
                highPriceButton.setTextColor(activity.getResources().getColor(R.color.white_text));
                highPriceButton.setBackgroundResource(R.drawable.round_orange);
            } else {
                highPriceButton.setTextColor(activity.getResources().getColor(R.color.black_text));
                highPriceButton.setBackgroundResource(R.drawable.round_lightgray);
            }

        }

        // Handle button listeners
        @Override
        public void onClick(View v) {
            highlightSort(v.getId());

            // Starts from the current apiAction, so a view id outside the four buttons leaves the
            // order unchanged.
            String sortBy = ActivityNewSearch.apiAction;
            switch (v.getId()) {
                case R.id.latest_product:
                    sortBy = "latest"; break;
                case R.id.hot_product:
                    sortBy = "hot"; break;
                case R.id.low_product:
                    sortBy = "lowprice"; break;
                case R.id.high_product:
                    sortBy = "highprice"; break;
            }
            // As with the video sort, the activity must be an ActivityNewSearch for the reloadResults
            // cast to succeed.
            ActivityNewSearch.apiAction = sortBy;

            // Run the search again
            ((ActivityNewSearch) activity).reloadResults();
        }

    }

    // Search result total count bar
    public static class ResultCountViewHolder extends RecyclerView.ViewHolder {
        public TextView resultDetails;

        public ResultCountViewHolder(View view) {
            super(view);

            resultDetails = (TextView) view.findViewById(R.id.search_result_details);
        }
    }

    // For 直播 Live streaming videos search result room
    public static class LiveVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for one video result, inflated from item_main_live_video in product mode and from
         * item_main_new_live_video otherwise.
         */
        public SimpleDraweeView liveImage;
        public CircleImageView profileImage;
        public LinearLayout liveLayout, profileLayout, playLayout;
        public TextView liveTitle, storeName, watchCount, videoLength, playText, playPluginText;
        public ImageView playImage;
        public RelativeLayout liveImageParent;
        /**
         * Per-holder timer, replaced by startCountdown and cancelled on rebind and on detach, so a
         * recycled holder stops ticking for its earlier item.
         */
        public CountDownTimer countDownTimer = null;
        public DigitalText comingSoon;

        public LiveVideoViewHolder(View view) {
            super(view);

            liveImage = (SimpleDraweeView) view.findViewById(R.id.live_image);
            profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
            liveLayout = (LinearLayout) view.findViewById(R.id.live_linearlayout);
            profileLayout = (LinearLayout) view.findViewById(R.id.main_video_profile_linearLayout);
            liveTitle = (TextView) view.findViewById(R.id.live_title);
            storeName = (TextView) view.findViewById(R.id.store);
            watchCount = (TextView) view.findViewById(R.id.watch_count);
            videoLength = (TextView) view.findViewById(R.id.main_video_length);
            playText = (TextView) view.findViewById(R.id.main_video_play_text);
            playPluginText = (TextView) view.findViewById(R.id.main_video_play_plugin_text);
            playImage = (ImageView) view.findViewById(R.id.main_video_play_image);
            // itemView is the view passed to super, so these lookups behave like the
            // view.findViewById calls above.
            liveImageParent = (RelativeLayout) itemView.findViewById(R.id.live_image_parent_layout);
            playLayout = (LinearLayout) itemView.findViewById(R.id.main_video_play_linearLayout);
            comingSoon = (DigitalText) itemView.findViewById(R.id.coming_soon);
        }

        public static CircleImageView getProfileImage(LiveVideoViewHolder holder) {
            return holder.profileImage;
        }
    }

    // Shops search result room
    public static class ShopViewHolder extends RecyclerView.ViewHolder {
        public TextView title, details;
        public ImageView shareButton, chatButton, likeButton;
        public LinearLayout shopLayout;
        public CircleImageView shopThumbnail;

        public ShopViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(com.facebook.R.id.title);
            details = (TextView) view.findViewById(R.id.details);
            shopThumbnail = (CircleImageView) view.findViewById(R.id.shopThumbnail);
            shopLayout = (LinearLayout) view.findViewById(R.id.search_shop_root_layout);
            // Chat, like and share may be absent from the inflated layout, in which case
            // findViewById gives null; onBindViewHolder checks each one before setting a listener.
            chatButton = (ImageView) view.findViewById(R.id.img_chat);
            likeButton = (ImageView) view.findViewById(R.id.img_like);
            shareButton = (ImageView) view.findViewById(R.id.img_share);
        }

    }

    // Products search result room
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView title, storeName, price, specialPrice;
        /**
         * Captured from the freshly inflated layout before any bind, so a no-discount bind can
         * undo the styling that a discount bind left on a recycled holder.
         */
        public int defaultPriceColor;
        public float defaultPriceSize;
        public ImageView productImage;
        public LinearLayout productLayout;

        public ProductViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(com.facebook.R.id.title);
            storeName = (TextView) view.findViewById(R.id.store_name);
            price = (TextView) view.findViewById(R.id.price);
            specialPrice = (TextView) view.findViewById(R.id.special_price);
            defaultPriceColor = price.getCurrentTextColor();
            // getTextSize reports pixels, which is why the restore uses COMPLEX_UNIT_PX.
            defaultPriceSize = price.getTextSize();
            productImage = (ImageView) view.findViewById(R.id.product_img);
            productLayout = (LinearLayout) view.findViewById(R.id.product_linearlayout);
        }

        public static TextView getTitle(ProductViewHolder holder) {
            return holder.title;
        }
        public static TextView getStoreName(ProductViewHolder holder) {
            return holder.storeName;
        }
        public static TextView getPrice(ProductViewHolder holder) {
            return holder.price;
        }
        public static TextView getSpecialPrice(ProductViewHolder holder) {
            return holder.specialPrice;
        }
        public static LinearLayout getProductLayout(ProductViewHolder holder) {
            return holder.productLayout;
        }
        public static ImageView getProductImage(ProductViewHolder holder) {
            return holder.productImage;
        }
    }

    // Progress bar for [Load More]
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


    // Check if the current position is [Load More]
    public final boolean isLoadMoreItem(int position) {
        // Only meaningful past the header, which typeForPosition checks first; there the offsets
        // give valid indexes, for example video position 3 reads index 0 and shop position 2 reads
        // index 0.
        String searchType = ActivityNewSearch.searchType;
        String newsTitle = "";

        if (searchType.equals("search_videos")) {
            newsTitle = videoList.get(position - 3).id;

        } else if (searchType.equals("search_shops")) {
            newsTitle = shopList.get(position - 2).code;
        } else if (searchType.equals("search_products")) {
            newsTitle = productList.get(position - 3).itemId;
        } else {
            return false;
        }

        // Only the exact key "load_more" marks the progress row; any other key is a regular
        // result.
        if (newsTitle.equals("load_more")) {
            return true;
        } else {
            return false;
        }

    }

    // Check if the position of "搜尋結果: (999)件"
    public final boolean isResultCountPosition(int position) {
        // Position 1 in all three modes; an unknown searchType gives false.
        String searchType = ActivityNewSearch.searchType;

        if (searchType.equals("search_videos")) {
            return position == 1;
        } else if (searchType.equals("search_shops")) {
            return position == 1;
        } else if (searchType.equals("search_products")) {
            return position == 1;
        }

        return false;
    }

    // Check if the position is on the search bar
    public final boolean isSearchBarPosition(int position) {
        // Position 0 in every mode, including an unknown searchType.
        return position == 0;
    }

    // Check if the position is on the products sort bar
    public final boolean isProductSortPosition(int position) {
        String searchType = ActivityNewSearch.searchType;

        if (searchType.equals("search_products")) {
            return position == 2;
        } else {
            return false;
        }
    }

    // Check if the position is on the videos sort bar
    public final boolean isVideoSortPosition(int position) {
        String searchType = ActivityNewSearch.searchType;

        if (searchType.equals("search_videos")) {
            return position == 2;
        } else {
            return false;
        }
    }

    // Check if the position is in product list item region
    public final boolean isProductItemPosition(int position) {
        String searchType = ActivityNewSearch.searchType;

        if (searchType.equals("search_products")) {
            // Every position after the sort bar, which includes the load-more row, so callers test
            // isLoadMoreItem before this.
            return position > 2;
        } else {
            return false;
        }
    }

    // Check if the position is in shops list item region
    public final boolean isShopItemPosition(int position) {
        String searchType = ActivityNewSearch.searchType;

        if (searchType.equals("search_shops")) {
            // Shops have no sort bar, so their items begin at 2.
            return position > 1;
        } else {
            return false;
        }
    }

    // Check if the position is in video list item region
    public final boolean isVideoItemPosition(int position) {
        String searchType = ActivityNewSearch.searchType;

        if (searchType.equals("search_videos")) {
            return position > 2;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (ActivityNewSearch.searchType.equals("search_products")) {
            int type = typeForPosition(position);
            // -1 is only logged here; onCreateViewHolder then reaches its final else branch and
            // returns a null holder.
            if (type == -1) {
                AppLog.log("AdapterSearch: ", "return value is -1");
            }
            return type;
        } else {
            // hideTopButton receives each queried position in shop and video mode only; product
            // mode skips it.
            ActivityNewSearch.hideTopButton(position);

            // Remember the position; onCreateViewHolder maps it to the holder type
            this.viewType = position;
            // Shop rows change in place on load more (notifyDataSetChanged), so they get their row
            // kind as type. A video search gets a new adapter per page and keeps one type per
            // position, which its play badge relies on.
            return ActivityNewSearch.searchType.equals("search_shops") ? typeForPosition(position) : position;
        }
    }

    /** The row kind as view type: 3 search bar, 4 video sort, 5 product sort, 6 result count, 7 load more, 0 video, 1 shop, 2 product. */
    private int typeForPosition(int position) {
        // Order matters. Header positions are tested before isLoadMoreItem, which indexes a list
        // with the header offset, and load-more is tested before the item ranges that also cover
        // it. For example, in video mode with "load_more" at list index 10, position 13 gives 7
        // and position 12 gives 0.
        if (isSearchBarPosition(position)) {
            return 3;
        } else if (isVideoSortPosition(position)) {
            return 4;
        } else if (isProductSortPosition(position)) {
            return 5;
        } else if (isResultCountPosition(position)) {
            return 6;
        } else if (isLoadMoreItem(position)) {
            return 7;
        } else if (isVideoItemPosition(position)) {
            return 0;
        } else if (isShopItemPosition(position)) {
            return 1;
        } else if (isProductItemPosition(position)) {
            return 2;
        }
        // Reached for positions other than 0 when searchType is none of the three modes.
        return -1;
    }

    // Load more when the progress bar shows up, and reload the item images
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Each attach of the progress row, including a re-attach after scrolling away and back,
        // calls loadMoreResults; the cast requires the adapter's activity to be an
        // ActivityNewSearch.
        if (holder instanceof ProgressViewHolder) {
            // Run loadMoreResults() in ActivityNewSearch.java
            ((ActivityNewSearch) activity).loadMoreResults();
        } else if (holder instanceof LiveVideoViewHolder) {
            // Same -3 offset as binding; loading images here means they are requested again
            // whenever the row comes back on screen.
            int position = holder.getAdapterPosition() - 3;

            // 直播預覽圖
            String imageUrl1 = videoList.get(position).createTime;
            // The preview URL comes from the item's createTime field; an empty value falls back to
            // the local background drawable.
            DrawableTypeRequest previewRequest;
            if (imageUrl1.isEmpty()) {
                previewRequest = Glide.with(activity).load(Integer.valueOf(R.drawable.background));
            } else {
                previewRequest = Glide.with(activity).load(imageUrl1);
            }
            // The preview is center-cropped; the avatar below is not.
            previewRequest.centerCrop();
            previewRequest.into(((LiveVideoViewHolder) holder).liveImage);

            // 用戶大頭貼
            String imageUrl2 = videoList.get(position).imageUrl;
            // The avatar URL is the item's imageUrl, with the same empty-value fallback.
            DrawableTypeRequest request;
            if (imageUrl2.isEmpty()) {
                request = Glide.with(activity).load(Integer.valueOf(R.drawable.background));

            } else {
                request = Glide.with(activity).load(imageUrl2);
            }
            request.into(LiveVideoViewHolder.getProfileImage((LiveVideoViewHolder)holder));

            // Status "1", the countdown state, restarts the timer on each attach after cancelling
            // any timer still held, because detach cancels it.
            if (videoList.get(position).shopName.equals("1")) {
                LiveVideoViewHolder liveHolder = (LiveVideoViewHolder) holder;
                if (liveHolder.countDownTimer != null) {
                    liveHolder.countDownTimer.cancel();
                }
                startCountdown(liveHolder, Long.valueOf(videoList.get(position).quantity));
            }

        } else if (holder instanceof ProductViewHolder) {
            // Product rows use the same -3 offset as product binding.
            int position = holder.getAdapterPosition() - 3;

            // Product images
            String imageUrl2 = productList.get(position).imageUrl;
            DrawableTypeRequest request;
            if (imageUrl2.isEmpty()) {
                request = Glide.with(activity).load(Integer.valueOf(R.drawable.background));

            } else {
                request = Glide.with(activity).load(productList.get(position).imageUrl);
            }
            request.into(ProductViewHolder.getProductImage((ProductViewHolder)holder));
        }
    }

    // Stop the countdown of a live video item
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Cancelling here stops a row that left the screen from ticking; attach restarts it for
        // status "1".
        if (holder instanceof LiveVideoViewHolder) {
            if ((((LiveVideoViewHolder) holder).countDownTimer != null)) {
                ((LiveVideoViewHolder) holder).countDownTimer.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (ActivityNewSearch.searchType.equals("search_videos")) {
            count = (videoList != null) ? videoList.size() + 3 : 0;  // 3 -> search bar, "搜尋結果: 999件" and sort bar
        } else if (ActivityNewSearch.searchType.equals("search_shops")) {
            // Shops have two header rows, the search bar and the result count.
            count = (shopList != null) ? shopList.size() + 2 : 0;
        } else if (ActivityNewSearch.searchType.equals("search_products")) {
            count = (productList != null) ? productList.size() + 3 : 0;  // 3 -> search bar, item count and sort bar
        } else {
            // An unknown searchType reports -1 rows.
            count = -1;
        }
        return count;
    }

    /**
     * In product mode, type is the row kind from getItemViewType. In shop and video mode it is
     * derived again from the stored viewType position, because for videos the incoming type is the
     * raw position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        RecyclerView.ViewHolder holder = null;
        View view;

        if (ActivityNewSearch.searchType.equals("search_products")) {

            if (type == 3) {
                view = inflater.inflate(R.layout.item_search, parent, false);
                holder = new SearchBarViewHolder(view);
            } else if (type == 4) {
                view = inflater.inflate(R.layout.item_search_sort_video, parent, false);
                holder = new VideoSortViewHolder(view);
            } else if (type == 5) {
                view = inflater.inflate(R.layout.item_search_sort_product, parent, false);
                // An empty result list keeps the product sort bar's space but hides its content.
                if (productList.size() == 0) {
                    view.setVisibility(View.INVISIBLE);
                }
                holder = new ProductSortViewHolder(view);
            } else if (type == 6) {
                view = inflater.inflate(R.layout.item_search_result_count, parent, false);
                holder = new ResultCountViewHolder(view);
            } else if (type == 0) {
                // Product mode uses item_main_live_video for video rows, while the other branch
                // uses item_main_new_live_video.
                view = inflater.inflate(R.layout.item_main_live_video, parent, false);
                holder = new LiveVideoViewHolder(view);
            } else if (type == 1) {
                view = inflater.inflate(R.layout.item_newsearch_shop, parent, false);
                holder = new ShopViewHolder(view);
            } else if (type == 2) {
                view = inflater.inflate(R.layout.item_new_product, parent, false);
                holder = new ProductViewHolder(view);
            } else if (type == 7) {
                view = inflater.inflate(R.layout.progressbar, parent, false);
                holder = new ProgressViewHolder(view);
            } else {
                // An unmatched type leaves holder null, which is returned as is.
                AppLog.log("AdapterSearch", "AdapterSearch onCreateViewHolder returns null!");
            }

        } else {

            // The type is the position stored by getItemViewType
            if (isSearchBarPosition(viewType)) {
                type = 3;
            } else if (isVideoSortPosition(viewType)) {
                type = 4;
            } else if (isProductSortPosition(viewType)) {
                type = 5;
            } else if (isResultCountPosition(viewType)) {
                type = 6;
            } else if (isLoadMoreItem(viewType)) {
                type = 7;
            } else if (isVideoItemPosition(viewType)) {
                type = 0;
            } else if (isShopItemPosition(viewType)) {
                type = 1;
            } else if (isProductItemPosition(viewType)) {
                type = 2;
            }

            // For example, a video query of position 5 that is not load-more leaves viewType 5 and
            // becomes type 0 above; if no check matched, type is still the value RecyclerView
            // passed in.
            if (type == 3) {
                view = inflater.inflate(R.layout.item_search, parent, false);
                holder = new SearchBarViewHolder(view);
            } else if (type == 4) {
                view = inflater.inflate(R.layout.item_search_sort_video, parent, false);
                // An empty videoList keeps the video sort bar's space but hides its content.
                if (videoList.size() == 0) {
                    view.setVisibility(View.INVISIBLE);
                }
                holder = new VideoSortViewHolder(view);
            } else if (type == 5) {
                view = inflater.inflate(R.layout.item_search_sort_product, parent, false);
                holder = new ProductSortViewHolder(view);
            } else if (type == 6) {
                view = inflater.inflate(R.layout.item_search_result_count, parent, false);
                holder = new ResultCountViewHolder(view);
            } else if (type == 0) {
                view = inflater.inflate(R.layout.item_main_new_live_video, parent, false);
                holder = new LiveVideoViewHolder(view);
            } else if (type == 1) {
                view = inflater.inflate(R.layout.item_newsearch_shop, parent, false);
                holder = new ShopViewHolder(view);
            } else if (type == 2) {
                view = inflater.inflate(R.layout.item_new_product, parent, false);
                holder = new ProductViewHolder(view);
            } else if (type == 7) {
                view = inflater.inflate(R.layout.progressbar, parent, false);
                holder = new ProgressViewHolder(view);
            } else {
                AppLog.log("AdapterSearch", "AdapterSearch onCreateViewHolder returns null!");
            }

        }

        return holder;
    }

    /**
     * The argument is a Unix time in seconds and is multiplied by 1000 for Date. The start and the
     * current time are both formatted to whole seconds in the default time zone and parsed back
     * with Joda, so the timer length is the whole-second difference. For example, a start 90 s
     * ahead gives 90 and a 90000 ms timer; a start in the past gives zero or a negative length.
     */
    public void startCountdown(RecyclerView.ViewHolder viewHolder, long millisUntilFinished) {
        LiveVideoViewHolder holder = (LiveVideoViewHolder) viewHolder;

        Date date = new Date(millisUntilFinished * 1000); //to milliseconds
        String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        String strDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(strDate2);
        DateTime dateTime2 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(strDate);
        // The start's local month/day and hour:minute strings are handed to the timer along with
        // the length.
        String monthDay = new SimpleDateFormat("MM/dd").format(new Date(millisUntilFinished * 1000));
        String hourMinute = new SimpleDateFormat("HH:mm").format(new Date(millisUntilFinished * 1000));
        long countDownSecond = Seconds.secondsBetween(dateTime, dateTime2).getSeconds();
        long countDownMillisecond = countDownSecond * 1000 ;
        // Ticks every 1000 ms. The started timer is stored on the holder so that rebind and detach
        // can cancel it; this method does not cancel an earlier timer, so callers do that first.
        holder.countDownTimer =  new NewSearchCountdownTimer(this, countDownMillisecond, 1000L, holder, monthDay, hourMinute).start();
    }


    /**
     * Holders are recycled, so each branch sets every view property it touches; list indexes use
     * the header offsets, 3 for videos and products and 2 for shops.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SearchBarViewHolder) {

            SearchBarViewHolder viewHolder = (SearchBarViewHolder) holder;
            // Hide the whole search bar
            viewHolder.itemView.setVisibility(View.GONE);

        } else if (holder instanceof LiveVideoViewHolder) {

            final LiveVideoViewHolder viewHolder = (LiveVideoViewHolder) holder;

            String title, store, watchCount, status, productId, videoLength;
            Long countdown;

            // OrderInfo fields are shown by role: orderNo as the title, name as the store,
            // productName as the watch count, shopName as the status and productId as the plugin
            // kind.
            title = videoList.get(position - 3).orderNo;
            store = videoList.get(position - 3).name;
            watchCount = videoList.get(position - 3).productName;
            status = videoList.get(position - 3).shopName;
            productId = videoList.get(position - 3).productId;
            // quantity is parsed for every status, not just "1"; Long.valueOf throws
            // NumberFormatException if it is not a whole number.
            countdown = Long.valueOf(videoList.get(position - 3).quantity);

            // remark is parsed as a long and passed to PriceFormatter.formatTime with 2; the
            // result is shown only for statuses "0" and "2".
            videoLength = PriceFormatter.formatTime(Long.valueOf(videoList.get(position - 3).remark), 2);

            // These resets run before the switch so that a holder last bound as status "1" does
            // not keep its timer, coming-soon text or hidden length.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
            viewHolder.comingSoon.setVisibility(View.GONE);
            viewHolder.videoLength.setVisibility(View.VISIBLE);

            // Status "0" shows the length, "1" a countdown and "2" the live badge. Any other value
            // leaves the length text and badge as they were.
            switch (status) {
                case "0": {
                    viewHolder.videoLength.setText(videoLength);
                    break;
                }
                case "1": {
                    // Countdown
                    viewHolder.videoLength.setVisibility(View.GONE);
                    viewHolder.playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
                    viewHolder.playText.setText(activity.getResources().getString(R.string.main_soon_play));
                    viewHolder.playImage.setImageResource(R.drawable.soon_icon);

                    if (viewHolder.countDownTimer != null) {
                        viewHolder.countDownTimer.cancel();
                    }
                    viewHolder.comingSoon.setVisibility(View.VISIBLE);

                    AppLog.log("LONG", countdown + "");
                    startCountdown(viewHolder, countdown);
                    break;
                }
                case "2": {
                    viewHolder.playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
                    viewHolder.playText.setText(activity.getResources().getString(R.string.main_live_play));
                    viewHolder.playImage.setImageResource(R.drawable.signal_icon);
                    viewHolder.videoLength.setText(videoLength);
                    break;
                }
            }

            // productId "3" to "6" choose the plugin label; any other value leaves whatever label
            // the layout or an earlier bind set.
            switch (productId) {
                case "3": {
                    viewHolder.playPluginText.setText(activity.getResources().getString(R.string.bidding_icon_word));
                    break;
                }
                case "4": {
                    viewHolder.playPluginText.setText(activity.getResources().getString(R.string.shopping_icon_word));
                    break;
                }
                case "5": {
                    viewHolder.playPluginText.setText(activity.getResources().getString(R.string.donate_icon_word));
                    break;
                }
                case "6": {
                    viewHolder.playPluginText.setText(activity.getResources().getString(R.string.concert_word));
                    break;
                }
            }

            viewHolder.liveTitle.setText(title);
            viewHolder.storeName.setText(store);
            viewHolder.watchCount.setText(watchCount);
            // The row and the profile strip get separate listeners, and both receive the item
            // itself rather than a position.
            viewHolder.liveLayout.setOnClickListener(new StoreLoadClickListener(this, videoList.get(position - 3), productId));
            viewHolder.profileLayout.setOnClickListener(new NewSearchVideoStoreClickListener(this, videoList.get(position - 3)));
            // The image area's height comes from MainActivity.itemImageHeight; requestLayout
            // applies the changed layout params.
            viewHolder.liveImageParent.getLayoutParams().height = MainActivity.itemImageHeight;
            viewHolder.liveImageParent.requestLayout();


        } else if (holder instanceof ShopViewHolder) {

            final ShopViewHolder viewHolder = (ShopViewHolder) holder;
            viewHolder.title.setText(shopList.get(position - 2).name);
            viewHolder.details.setText(shopList.get(position - 2).description);

            // Shop thumbnails load at bind, unlike video and product images, and have no empty-URL
            // fallback.
            final DrawableTypeRequest request = Glide.with(activity).load(shopList.get(position - 2).imageUrl);
            request.centerCrop();
            request.into(viewHolder.shopThumbnail);

            viewHolder.shopLayout.setOnClickListener(new NewSearchShopClickListener(this, shopList.get(position - 2)));
            if (viewHolder.chatButton != null) {
                viewHolder.chatButton.setOnClickListener(new NewSearchChatClickListener(this, shopList.get(position - 2)));
            }
            if (viewHolder.likeButton != null) {
                viewHolder.likeButton.setOnClickListener(new UnfollowClickListener(this));
            }
            if (viewHolder.shareButton != null) {
                viewHolder.shareButton.setOnClickListener(new NoopClickListener(this));
            }
        } else if (holder instanceof ProductViewHolder) {

            final ProductViewHolder viewHolder = (ProductViewHolder) holder;

            String title = productList.get(position - 3).title;
            String store = productList.get(position - 3).description;
            String price = productList.get(position - 3).price;
            String specialPrice = productList.get(position - 3).specialPrice;

            String formattedPrice = PriceFormatter.formatPrice(price);
            String formattedSpecialPrice = PriceFormatter.formatPrice(specialPrice);

            ProductViewHolder.getTitle(viewHolder).setText(title);
            ProductViewHolder.getStoreName(viewHolder).setText(store);
            // No discount when specialPrice is "0.00", "0" or the same text as price. For example,
            // price "100" with specialPrice "80" shows the formatted 100 struck through beside the
            // formatted 80. "80.00" against "80" still counts as a discount because the strings
            // differ.
            if (specialPrice.equals("0.00") || specialPrice.equals("0") || specialPrice.equals(price)) { //無折扣
                ProductViewHolder.getPrice(viewHolder).setTextColor(viewHolder.defaultPriceColor);
                // Clearing with a mask removes only the strike-through and keeps the view's other
                // paint flags.
                ProductViewHolder.getPrice(viewHolder).setPaintFlags(ProductViewHolder.getPrice(viewHolder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                ProductViewHolder.getPrice(viewHolder).setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultPriceSize);
                ProductViewHolder.getPrice(viewHolder).setText(formattedPrice);
                ProductViewHolder.getSpecialPrice(viewHolder).setText("");
            } else { //有折扣
                ProductViewHolder.getPrice(viewHolder).setTextColor(activity.getResources().getColor(R.color.textColor));
                ProductViewHolder.getPrice(viewHolder).setPaintFlags(ProductViewHolder.getPrice(viewHolder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //水平刪除線
                ProductViewHolder.getPrice(viewHolder).setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.original_price_textsize));
                ProductViewHolder.getPrice(viewHolder).setText(formattedPrice);
                ProductViewHolder.getSpecialPrice(viewHolder).setText(formattedSpecialPrice);
            }

            // The product listener receives the list index, not the item, so productList must
            // still hold that item at that index when the click arrives.
            ProductViewHolder.getProductLayout(viewHolder).setOnClickListener(new NewSearchProductClickListener(this, position - 3));

        } else if (holder instanceof ResultCountViewHolder) {

            ResultCountViewHolder viewHolder = (ResultCountViewHolder) holder;

            // totalCount, keywords and pageTitle fill the search_result_counts format in that
            // order; a count of zero or less shows the no-result string.
            if (ActivityNewSearch.totalCount > 0) {
                viewHolder.resultDetails.setText(String.format(activity.getResources().getString(R.string.search_result_counts), ActivityNewSearch.totalCount, ActivityNewSearch.keywords, ActivityNewSearch.pageTitle));
            } else {
                viewHolder.resultDetails.setText(R.string.search_no_result);
            }

            // The text is filled and then hidden on every bind.
            viewHolder.resultDetails.setVisibility(View.GONE);

        } else if (holder instanceof VideoSortViewHolder) {

            VideoSortViewHolder viewHolder = (VideoSortViewHolder) holder;

            // Labels show the selections kept in ActivityNewSearch's static fields, and each of
            // the two layouts gets its own listener.
            viewHolder.sortTimeLabel.setText(ActivityNewSearch.selectedVideoSort);
            viewHolder.sortTypeLabel.setText(ActivityNewSearch.selectedVideoFilter);
            viewHolder.sortTimeLayout.setOnClickListener(new SearchOptionDialogClickListener(this));
            viewHolder.sortTypeLayout.setOnClickListener(new SearchDialogClickListener(this));

        } else if (holder instanceof ProductSortViewHolder) {

            ProductSortViewHolder viewHolder = (ProductSortViewHolder) holder;

            viewHolder.sortProductLabel.setText(ActivityNewSearch.selectedProductSort);
            // The product sort label likewise comes from ActivityNewSearch, and its layout gets a
            // listener built with this adapter.
            viewHolder.sortProductLayout.setOnClickListener(new NewSearchDialogOpenListener(this));

        } else if (holder instanceof ProgressViewHolder) { //Needed by [Load More] event handling

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);

        }

    }

}
