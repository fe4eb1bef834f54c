/*
 * Feeds a RecyclerView with search results whose row layout depends on the static
 * ActivitySearchResult.searchAction: a search box first, a result-count row, a sort row for video
 * or product search, then video, shop or product rows, where a list entry carrying the "load_more"
 * marker is drawn as a progress bar. The is...Item predicates map an adapter position to a row
 * kind, and the column-count constants turn a position into a list index. Product search uses
 * fixed view types, while video and shop search record the queried position in lastViewType so
 * that onCreateViewHolder picks the holder from it. Images load and countdowns start when rows
 * attach, countdowns stop on detach, and attaching the progress row asks the activity for more
 * results.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import org.joda.time.format.DateTimeFormat;
import app.global.AppLog;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;
import tw.com.velmedor.ishowlife.Activity.Search.ActivitySearchResult;
import tw.com.velmedor.ishowlife.Tool.DigitalText;

/**
 * 搜尋結果列表 Adapter，依搜尋類型顯示影片、商店或商品。
 */
public
class SearchResultAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Must be an ActivitySearchResult once a progress row attaches, because onViewAttachedToWindow
     * casts it to call loadMore.
     */
    public Activity activity;
    /**
     * Only the list matching searchAction at construction is kept and the other two stay null, so
     * the adapter assumes searchAction does not change while it is in use.
     */
    public List<OrderInfo> videos;
    public List<OptionItem> shops;
    public List<ProductInfo> products;
    /**
     * Last position passed to getItemViewType in video or shop search; onCreateViewHolder maps it
     * back to a row kind, so it picks the right holder only when creation follows the type query
     * for that same row.
     */
    public int lastViewType;

    /**
     * With an unknown searchAction all three lists stay null, and getItemCount returns -1 without
     * touching them.
     */
    public SearchResultAdapter(Activity activity,
                               List<OrderInfo> videos,
                               List<OptionItem> shops,
                               List<ProductInfo> products) {

        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if (ActivitySearchResult.searchAction.equals("search_videos")) {
            this.videos = videos;
        }
        else if (ActivitySearchResult.searchAction.equals("search_shops")) {
            this.shops = shops;
        }
        else if (ActivitySearchResult.searchAction.equals("search_products")) {
            this.products = products;
        }
    }

    /**
     * These static accessors take the adapter explicitly and return its fields as they are,
     * including a null list for a mode not chosen at construction.
     */
    public static Activity getActivity(SearchResultAdapter adapter) {
        return adapter.activity;
    }

    public static List<OptionItem> getShops(SearchResultAdapter adapter) {
        return adapter.shops;
    }

    public static List<ProductInfo> getProducts(SearchResultAdapter adapter) {
        return adapter.products;
    }

    //  影片 column count
    private final int VIDEO_COLUMN_COUNT = 3;
    /**
     * Despite the column-count names, these constants count the rows ahead of the first result:
     * shop search has two, the search box at 0 and the result count at 1, so position 4 reads
     * shops.get(2), while video and product search have three.
     */
    private final int SHOP_COLUMN_COUNT = 2;
    //  商品 column count
    private final int PRODUCT_COLUMN_COUNT = 3;
    //  search 搜尋欄
    private static final int SEARCH_BOX = 3;
    //  search 排序欄
    private static final int SORT_VIDEO = 4;
    /**
     * Product search returns these constants from getItemViewType; video search returns the raw
     * position, and shop search returns a constant that onCreateViewHolder still replaces with the
     * kind derived from lastViewType.
     */
    private static final int SORT_PRODUCT = 5;
    //  search 結果計數欄
    private static final int RESULT_COUNT = 6;
    //  search load more bar
    private static final int LOAD_MORE_PROGRESS = 7;
    //  search 影片
    private static final int VIDEO = 0;
    //  search 商店
    private static final int SHOP = 1;
    //  search 商品
    private static final int PRODUCT = 2;

    //  搜尋欄 viewholder
    public static class SearchBoxViewHolder extends RecyclerView.ViewHolder {
        public EditText searchBox;
        public ImageView search_button;

        public SearchBoxViewHolder(View itemView) {
            super(itemView);
            ImageView search_button = (ImageView) itemView.findViewById(R.id.search_button);
            EditText searchBox = (EditText) itemView.findViewById(R.id.search_edittext);
            this.search_button = search_button;
            this.searchBox = searchBox;
        }

        public static EditText getSearchEditText(SearchBoxViewHolder holder) {
            return holder.searchBox;
        }

        public static ImageView getSearchButton(SearchBoxViewHolder holder) {
            return holder.search_button;
        }
    }

    //  排序欄 viewholder
    public static class SortVideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout sortTimeLayout;
        public LinearLayout sortTypeLayout;
        public TextView sortTimeText;
        public TextView sortTypeText;

        public SortVideoViewHolder(View itemView) {
            super(itemView);
            sortTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_video_sort_time);
            sortTypeLayout = (LinearLayout) itemView.findViewById(R.id.ll_video_sort_type);
            sortTimeText = (TextView) itemView.findViewById(R.id.sort_time);
            sortTypeText = (TextView) itemView.findViewById(R.id.sort_type);
        }
    }

    //  商品排序欄 viewholder
    public static class SortProductViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout sortProductLayout;
        public TextView sortProductText;

        public SortProductViewHolder(View itemView) {
            super(itemView);
            sortProductText = (TextView) itemView.findViewById(R.id.sort_product);
            sortProductLayout = (LinearLayout) itemView.findViewById(R.id.ll_sort_product);
        }
    }

    //  結果計數列 viewholder
    public static class ResultCountViewHolder extends RecyclerView.ViewHolder {
        public TextView resultCountText;
        public ResultCountViewHolder(View itemView) {
            super(itemView);
            resultCountText = (TextView) itemView.findViewById(R.id.search_result_details);
        }
    }

    //  影片 viewholder
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView liveImage;
        public CircleImageView profileImage;
        public LinearLayout liveLayout;
        public LinearLayout profileLayout;
        public TextView liveTitle;
        public TextView storeName;
        public TextView watchCount;
        public RelativeLayout imageParentLayout;
        public TextView videoLength;
        public TextView playText;
        public TextView playPluginText;
        public ImageView playImage;
        public DigitalText comingSoonText;
        public LinearLayout playLayout;
        /**
         * Kept on the holder so that a rebind, reattach or detach can cancel the running countdown
         * before another starts on the same views.
         */
        public CountDownTimer countdownTimer = null;

        public VideoViewHolder(View itemView) {
            super(itemView);
            liveImage = (SimpleDraweeView) itemView.findViewById(R.id.live_image);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.live_linearlayout);
            profileLayout = (LinearLayout) itemView.findViewById(R.id.main_video_profile_linearLayout);
            liveTitle = (TextView) itemView.findViewById(R.id.live_title);
            storeName = (TextView) itemView.findViewById(R.id.store);
            watchCount = (TextView) itemView.findViewById(R.id.watch_count);
            videoLength = (TextView) itemView.findViewById(R.id.main_video_length);
            playText = (TextView) itemView.findViewById(R.id.main_video_play_text);
            playPluginText = (TextView) itemView.findViewById(R.id.main_video_play_plugin_text);
            playImage = (ImageView) itemView.findViewById(R.id.main_video_play_image);
            imageParentLayout = (RelativeLayout) itemView.findViewById(R.id.live_image_parent_layout);
            playLayout = (LinearLayout) itemView.findViewById(R.id.main_video_play_linearLayout);
            comingSoonText = (DigitalText) itemView.findViewById(R.id.coming_soon);
        }

        public static CircleImageView getProfileImage(VideoViewHolder holder) {
            return holder.profileImage;
        }
    }

    //  商店 viewholder
    public static class ShopViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout shopLayout;
        public ImageView shopImage;
        public TextView title;
        public TextView details;

        public ShopViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            details = (TextView) itemView.findViewById(R.id.details);
            shopImage = (ImageView) itemView.findViewById(R.id.shopThumbnail);
            shopLayout = (LinearLayout) itemView.findViewById(R.id.search_shop_root_layout);
        }
    }

    //  商品 viewholder
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout productLayout;
        public ImageView productImage;
        public TextView title;
        public TextView storeName;
        public TextView price;
        public TextView specialPrice;
        /**
         * Captured from the freshly inflated layout before any binding, so a product without a
         * discount can restore the original colour and size after a reused holder showed a
         * struck-through price.
         */
        public ColorStateList defaultPriceColors;
        public float defaultPriceSize;

        public ProductViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            price = (TextView) itemView.findViewById(R.id.price);
            specialPrice = (TextView) itemView.findViewById(R.id.special_price);
            defaultPriceColors = price.getTextColors();
            defaultPriceSize = price.getTextSize();
            productImage = (ImageView) itemView.findViewById(R.id.product_img);
            productLayout = (LinearLayout) itemView.findViewById(R.id.product_linearlayout);
        }

        /**
         * Static accessors hand back the holder's views as found in the constructor; product
         * binding reaches the views through them.
         */
        public static ImageView getProductImage(ProductViewHolder holder) {
            return holder.productImage;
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
    }

    //  載入更多進度列 viewholder
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Position 0 is the search box in every search mode.
     */
    public final boolean isSearchBoxItem(int position) {
        return (position == 0);
    }

    /**
     * Also true for the load-more row, which sits among the videos, so callers test isLoadMoreItem
     * before this.
     */
    public final boolean isVideoItem(int position) {
        return ActivitySearchResult.searchAction.equals("search_videos") &&
                (position > (2));
    }

    /**
     * Only video search has this sort row, at position 1.
     */
    public final boolean isSortVideoItem(int position) {
        if (ActivitySearchResult.searchAction.equals("search_videos")){
            return (position == 1);
        }
        else {
            return false;
        }
    }

    /**
     * Shop rows start at position 2; like isVideoItem, this also matches the load-more row.
     */
    public final boolean isShopItem(int position) {
        if (ActivitySearchResult.searchAction.equals("search_shops")) {
            return (position > (1));
        } else {
            return false;
        }
    }

    /**
     * Product rows start at position 3 and, as with videos, the load-more row matches here too.
     */
    public final boolean isProductItem(int position) {
        return ActivitySearchResult.searchAction.equals("search_products") &&
                (position > (2));
    }

    /**
     * Product search places its sort row after the result count, at position 2, the reverse of
     * video search.
     */
    public final boolean isSortProductItem(int position) {
        return ActivitySearchResult.searchAction.equals("search_products") &&
                (position == 2);
    }

    /**
     * The result count sits at 2 in video search and at 1 in shop and product search.
     */
    public final boolean isResultCountItem(int position) {
        if (ActivitySearchResult.searchAction.equals("search_videos")) {
            return (position == 2);
        }
        else if (ActivitySearchResult.searchAction.equals("search_shops")) {
            return (position == 1);
        }
        else {
            return ActivitySearchResult.searchAction.equals("search_products") &&
                    (position == 1);
        }
    }

    /**
     * Reads the list entry behind the position and reports whether its id, code or itemId is the
     * "load_more" marker; a position inside the header rows gives a negative index and get throws,
     * and every caller here checks the header rows first.
     */
    public final boolean isLoadMoreItem(int position) {
        String data = "";

        if (ActivitySearchResult.searchAction.equals("search_videos")) {
            data = videos.get(position - VIDEO_COLUMN_COUNT).id;
        }
        else if (ActivitySearchResult.searchAction.equals("search_shops")) {
            data = shops.get(position - SHOP_COLUMN_COUNT).code;
        }
        else if (ActivitySearchResult.searchAction.equals("search_products")) {
            data = products.get(position - PRODUCT_COLUMN_COUNT).itemId;
        }
        else {
            return false;
        }

        if (data.equals("load_more"))
            return true;
        else
            return false;
    }

    //  依開播時間（秒）啟動倒數計時
    public void startCountdown(final RecyclerView.ViewHolder holder,
                               final long timestamp){

        // timestamp is in seconds since the epoch, and multiplying by 1000 as a long gives the
        // Date milliseconds.
        Date effectiveTime = new Date(timestamp * 1000l);
        // Formatting both instants to whole-second strings and reparsing them with Joda drops the
        // milliseconds, so the difference below counts whole seconds in the default time zone.
        String EffectiveTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(effectiveTime);
        String CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        DateTime currentDatetime =
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(CurrentTime);
        DateTime effectiveDatetime =
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(EffectiveTime);
        // The start day as MM/dd and clock time as HH:mm are passed to the timer together with the
        // remaining time.
        String startDate =
                new SimpleDateFormat("MM/dd").format(new Date(timestamp*1000));
        String startTime =
                new SimpleDateFormat("HH:mm").format(new Date(timestamp*1000));
        // Example: a start 90 seconds from now gives 90 seconds, so the timer runs 90000 ms with a
        // tick every 1000 ms; a start already past gives a negative duration.
        Seconds seconds = Seconds.secondsBetween(currentDatetime, effectiveDatetime);
        // The holder must be a VideoViewHolder, since the cast below stores the started timer
        // there for later binds and detaches to cancel.
        long count_down_time = seconds.getSeconds() * 1000L;
        ((VideoViewHolder) holder).countdownTimer =
                new SearchResultCountdownTimer(this, count_down_time, 1000, holder, startDate, startTime).start();
    }

    //  顯示 item 內容
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        //  SearchBox 內容填充
        if (holder instanceof SearchBoxViewHolder) {
            // Each bind refills the box with the current static keywords and gives the button a
            // fresh listener tied to this holder.
            SearchBoxViewHolder.getSearchEditText((SearchBoxViewHolder) holder).setText(ActivitySearchResult.keywords);
            SearchBoxViewHolder.getSearchButton((SearchBoxViewHolder) holder).setOnClickListener(
                    new SearchKeywordClickListener(this, holder));
        }

        //  影片 item 內容
        else if (holder instanceof VideoViewHolder) {
            // Video rows start at position 3, so position 3 reads videos.get(0); OrderInfo fields
            // are shown as orderNo for the title, name for the store, productName for the watch
            // count, shopName for the state and productId for the plugin kind.
            String orderNo = videos.get(position - VIDEO_COLUMN_COUNT).orderNo;

            String name = videos.get(position - VIDEO_COLUMN_COUNT).name;

            String productName = videos.get(position - VIDEO_COLUMN_COUNT).productName;

            String shopName = videos.get(position - VIDEO_COLUMN_COUNT).shopName;

            String productId = videos.get(position - VIDEO_COLUMN_COUNT).productId;

            // quantity is parsed for every video row and serves as the start time in seconds for
            // upcoming ones; a non-numeric value throws NumberFormatException here.
            Long quantity = Long.valueOf(videos.get(position - VIDEO_COLUMN_COUNT).quantity);

            // remark must also parse as a long; PriceFormatter.formatTime turns it into the length
            // text shown for recorded and live rows.
            String remark = PriceFormatter.formatTime(
                    Long.valueOf(videos.get(position - VIDEO_COLUMN_COUNT).remark), 2);

            // shopName "0" is a recorded video showing its length, "1" is upcoming with a
            // countdown, and "2" is live. Other values only get the reset below.
            if (((VideoViewHolder) holder).countdownTimer != null) {
                ((VideoViewHolder) holder).countdownTimer.cancel();
            }
            ((VideoViewHolder) holder).comingSoonText.setVisibility(View.GONE);
            ((VideoViewHolder) holder).videoLength.setVisibility(View.VISIBLE);
            // The lines just above undo any upcoming state left on a reused holder, cancelling its
            // countdown, hiding the countdown text and showing the length again, so each branch
            // starts from the same base.
            if (shopName.equals("0")) {

                //  顯示影片長度
                ((VideoViewHolder) holder).videoLength.setText(remark);
            }
            else if (shopName.equals("1")) {

                //  即將播放
                ((VideoViewHolder) holder).videoLength.setVisibility(View.GONE);
                ((VideoViewHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_notice));
                ((VideoViewHolder) holder).playText.setText(activity.getResources().getString(R.string.main_soon_play));
                ((VideoViewHolder) holder).playImage.setImageResource(R.drawable.soon_icon);
                if (((VideoViewHolder) holder).countdownTimer != null) {
                    ((VideoViewHolder) holder).countdownTimer.cancel();
                }
                ((VideoViewHolder) holder).comingSoonText.setVisibility(View.VISIBLE);
                // Logs the raw start value before the countdown begins.
                AppLog.log("LONG", quantity.toString());
                // quantity is treated as seconds since the epoch; onViewAttachedToWindow cancels
                // and restarts this countdown when the row attaches.
                startCountdown(((VideoViewHolder) holder), quantity);
            }
            else if (shopName.equals("2")) {

                //  直播中
                ((VideoViewHolder) holder).playLayout.setBackground(activity.getResources().getDrawable(R.drawable.main_rectangle_live));
                ((VideoViewHolder) holder).playText.setText(activity.getResources().getString(R.string.main_live_play));
                ((VideoViewHolder) holder).playImage.setImageResource(R.drawable.signal_icon);
                ((VideoViewHolder) holder).videoLength.setText(remark);
            }

            // Only productId 3 to 6 set the plugin label; any other value leaves whatever text the
            // holder showed before.
            if (productId.equals("3")) {

                //  競標
                ((VideoViewHolder) holder).playPluginText.setText(
                        activity.getResources().getString(R.string.bidding_icon_word));
            }
            else if (productId.equals("4")) {

                //  搶購
                ((VideoViewHolder) holder).playPluginText.setText(
                        activity.getResources().getString(R.string.shopping_icon_word));
            }
            else if (productId.equals("5")) {

                //  捐贈
                ((VideoViewHolder) holder).playPluginText.setText(
                        activity.getResources().getString(R.string.donate_icon_word));
            }
            else if (productId.equals("6")) {
                //  場次
                ((VideoViewHolder) holder).playPluginText.setText(
                        activity.getResources().getString(R.string.concert_word));
            }
            ((VideoViewHolder) holder).liveTitle.setText(orderNo);

            ((VideoViewHolder) holder).storeName.setText(name);

            ((VideoViewHolder) holder).watchCount.setText(productName);

            //  顯示直播影片
            ((VideoViewHolder) holder).liveLayout.setOnClickListener(
                    new SearchItemVideoClickListener(this, videos.get(position - VIDEO_COLUMN_COUNT), productId));

            //  顯示商店
            ((VideoViewHolder) holder).profileLayout.setOnClickListener(
                    new SearchResultStoreClickListener(this, videos.get(position - VIDEO_COLUMN_COUNT)));

            ((VideoViewHolder) holder).imageParentLayout.getLayoutParams().height = MainActivity.itemImageHeight;
            ((VideoViewHolder) holder).imageParentLayout.requestLayout();
        }

        //  商店 item 內容
        else if (holder instanceof ShopViewHolder) {
            ((ShopViewHolder) holder).title.setText(shops.get(position - SHOP_COLUMN_COUNT).name);

            ((ShopViewHolder) holder).details.setText(shops.get(position - SHOP_COLUMN_COUNT).description);

            // Shop rows start at position 2; the image URL is loaded with Glide and
            // centre-cropped, and the click listener below receives the raw adapter position
            // rather than the list index.
            DrawableTypeRequest shopImageRequest = Glide.with(activity).load(
                    shops.get(position - SHOP_COLUMN_COUNT).imageUrl);
            shopImageRequest.centerCrop();
            shopImageRequest.into(((ShopViewHolder) holder).shopImage);

            ((ShopViewHolder) holder).shopLayout.setOnClickListener(
                    new StoreDetailOpenListener(this, position));
        }

        //  商品 item 內容
        else if (holder instanceof ProductViewHolder) {

            // Product rows start at position 3, so position 3 reads products.get(0); description
            // is the text shown as the store name.
            String title = products.get(position - PRODUCT_COLUMN_COUNT).title;

            String storeName = products.get(position - PRODUCT_COLUMN_COUNT).description;

            //  儲存原始數據
            String originalPrice = products.get(position - PRODUCT_COLUMN_COUNT).price;
            // specialPrice must not be null, since equals is called on it below.
            String specialPrice = products.get(position - PRODUCT_COLUMN_COUNT).specialPrice;

            // The formatted strings only feed the text views; the discount test below compares the
            // raw strings.
            String newCharPrice = PriceFormatter.formatPrice(originalPrice);
            String newCharSpecialPrice = PriceFormatter.formatPrice(specialPrice);

            ProductViewHolder.getTitle((ProductViewHolder) holder).setText(title);

            ProductViewHolder.getStoreName((ProductViewHolder) holder).setText(storeName);

            // A special price of "0.00", "0" or the same text as the original means no discount:
            // "100" with "100" shows a plain 100, while "100" with "80" strikes through 100 and
            // shows 80, and "100" against "100.00" counts as a discount because strings are
            // compared.
            if(specialPrice.equals("0.00") || specialPrice.equals("0") || specialPrice.equals(originalPrice)) {

                //  原始價格
                ProductViewHolder.getPrice((ProductViewHolder) holder).setTextColor(
                        ((ProductViewHolder) holder).defaultPriceColors);
                // Clearing the strike-through bit and restoring the saved size and colours is
                // needed because a reused holder may have just shown a discounted product.
                ProductViewHolder.getPrice((ProductViewHolder) holder).setPaintFlags(
                        ProductViewHolder.getPrice((ProductViewHolder) holder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                ProductViewHolder.getPrice((ProductViewHolder) holder).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, ((ProductViewHolder) holder).defaultPriceSize);
                ProductViewHolder.getPrice((ProductViewHolder) holder).setText(newCharPrice);
                // Emptying the special price keeps a reused holder from showing the previous
                // product's discount.
                ProductViewHolder.getSpecialPrice((ProductViewHolder) holder).setText("");
            }
            else {
                // In the discounted case the original price takes textColor, is struck through and
                // shrinks to original_price_textsize in pixels, and the special price appears
                // beside it.
                ProductViewHolder.getPrice((ProductViewHolder) holder).setTextColor(
                        activity.getResources().getColor(R.color.textColor));
                ProductViewHolder.getPrice((ProductViewHolder) holder).setPaintFlags(
                        ProductViewHolder.getPrice((ProductViewHolder) holder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ProductViewHolder.getPrice((ProductViewHolder) holder).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.original_price_textsize));
                ProductViewHolder.getPrice((ProductViewHolder) holder).setText(newCharPrice);
                ProductViewHolder.getSpecialPrice((ProductViewHolder) holder).setText(newCharSpecialPrice);
            }

            // This listener gets the list index, position minus 3, unlike the shop listener, which
            // gets the adapter position.
            ProductViewHolder.getProductLayout((ProductViewHolder) holder).setOnClickListener(
                    new ProductDetailClickListener(this, position - PRODUCT_COLUMN_COUNT));
        }

        //  排序欄 item 內容
        else if (holder instanceof SortVideoViewHolder) {

            ((SortVideoViewHolder) holder).sortTimeText.setText(ActivitySearchResult.sortLabel);

            ((SortVideoViewHolder) holder).sortTypeText.setText(ActivitySearchResult.filterLabel);

            ((SortVideoViewHolder) holder).sortTimeLayout.setOnClickListener(
                    new SortDialogOpenListener(this));

            ((SortVideoViewHolder) holder).sortTypeLayout.setOnClickListener(
                    new SearchFilterOpenListener(this));
        }

        //  排序欄 item 內容
        else if (holder instanceof SortProductViewHolder) {

            ((SortProductViewHolder) holder).sortProductText.setText(
                    ActivitySearchResult.currentSortLabel);

            ((SortProductViewHolder) holder).sortProductLayout.setOnClickListener(
                    new SearchSortDialogClickListener(this));
        }

        //  計數欄 item 內容
        else if (holder instanceof ResultCountViewHolder) {

            // With a positive total, the format string receives the count, keywords and label in
            // that order; zero or less shows the no-result text.
            if (ActivitySearchResult.totalCount > (0)) {
                ((ResultCountViewHolder) holder).resultCountText.setText(String.format(
                        activity.getResources().getString(R.string.search_result_counts),
                        ActivitySearchResult.totalCount,
                        ActivitySearchResult.keywords,
                        ActivitySearchResult.searchLabel));
            }
            else {
                ((ResultCountViewHolder) holder).resultCountText.setText(R.string.search_no_result);
            }
        }

        else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);
        }
    }

    //  產生 item viewholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Product search uses the viewType from getItemViewType as is, since that method returns
        // the constants directly; its video case inflates item_main_live_video.
        if (ActivitySearchResult.searchAction.equals("search_products")) {
            if (viewType  ==  SEARCH_BOX) {

                //  搜尋欄
                View v = inflater.inflate(R.layout.item_search, parent, false);
                return new SearchBoxViewHolder(v);
            }
            else if (viewType  ==  SORT_VIDEO) {

                //  排序欄
                View v = inflater.inflate(R.layout.item_search_sort_video, parent, false);
                return new SortVideoViewHolder(v);
            }
            else if (viewType  ==  SORT_PRODUCT) {

                //  排序欄
                View v = inflater.inflate(R.layout.item_search_sort_product, parent, false);
                return new SortProductViewHolder(v);
            }
            else if (viewType == RESULT_COUNT) {

                //  計數欄
                View v = inflater.inflate(R.layout.item_search_result_count, parent, false);
                return new ResultCountViewHolder(v);
            }
            else if (viewType == VIDEO) {

                //  影片
                View v = inflater.inflate(R.layout.item_main_live_video, parent, false);
                return new VideoViewHolder(v);
            }
            else if (viewType == SHOP) {

                //  商店
                View v = inflater.inflate(R.layout.item_search_shop, parent, false);
                return new ShopViewHolder(v);
            }
            else if (viewType == PRODUCT) {

                //  商品
                View v = inflater.inflate(R.layout.item_new_product, parent, false);
                return new ProductViewHolder(v);
            }
            else if (viewType == LOAD_MORE_PROGRESS) {
                //  載入更多進度列
                View v = inflater.inflate(R.layout.progressbar, parent, false);
                return new ProgressViewHolder(v);
            }
            // Reached only for a viewType none of the checks above match, such as -1; it logs and
            // returns null.
            AppLog.log("AdapterSearch", "AdapterSearch onCreateViewHolder returns null!");
            return null;
        }
        else {
            //  非商品搜尋時 getItemViewType 回傳的是 position，依最後記錄的 position 決定類型
            if (isSearchBoxItem(lastViewType)) {
                viewType = SEARCH_BOX;
            }
            else if (isSortVideoItem(lastViewType)) {
                viewType = SORT_VIDEO;
            }
            else if (isSortProductItem(lastViewType)) {
                viewType = SORT_PRODUCT;
            }
            else if (isResultCountItem(lastViewType)) {
                viewType = RESULT_COUNT;
            }
            else if (isLoadMoreItem(lastViewType)) {
                // Load-more is checked before the video, shop and product checks because those
                // also match the marker row.
                viewType = LOAD_MORE_PROGRESS;
            }
            else if (isVideoItem(lastViewType)) {
                viewType = VIDEO;
            }
            else if (isShopItem(lastViewType)) {
                viewType = SHOP;
            }
            else if (isProductItem(lastViewType)) {
                viewType = PRODUCT;
            }

            // By here, in video and shop search, viewType has been replaced by the kind derived
            // from lastViewType, since every position there matches one of the checks above.
            if (viewType  ==  SEARCH_BOX) {
                View v = inflater.inflate(R.layout.item_search, parent, false);
                return new SearchBoxViewHolder(v);
            }
            else if (viewType  ==  SORT_VIDEO) {
                View v = inflater.inflate(R.layout.item_search_sort_video, parent, false);
                return new SortVideoViewHolder(v);
            }
            else if (viewType  ==  SORT_PRODUCT) {
                View v = inflater.inflate(R.layout.item_search_sort_product, parent, false);
                return new SortProductViewHolder(v);
            }
            else if (viewType == RESULT_COUNT) {
                View v = inflater.inflate(R.layout.item_search_result_count, parent, false);
                return new ResultCountViewHolder(v);
            }
            else if (viewType == VIDEO) {
                // This branch inflates item_main_new_live_video for videos, a different layout
                // from the product-search branch.
                View v = inflater.inflate(R.layout.item_main_new_live_video, parent, false);
                return new VideoViewHolder(v);
            }
            else if (viewType == SHOP) {
                View v = inflater.inflate(R.layout.item_search_shop, parent, false);
                return new ShopViewHolder(v);
            }
            else if (viewType == PRODUCT) {
                View v = inflater.inflate(R.layout.item_new_product, parent, false);
                return new ProductViewHolder(v);
            }
            else if (viewType == LOAD_MORE_PROGRESS) {
                //  載入更多進度列
                View v = inflater.inflate(R.layout.progressbar, parent, false);
                return new ProgressViewHolder(v);
            }
            AppLog.log("AdapterSearch", "AdapterSearch onCreateViewHolder returns null!");
            return null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Images load when a row attaches rather than when it is bound, and an upcoming video
        // restarts its countdown here.
        DrawableTypeRequest im2 = null;
        ImageView im4 = null;
        // Each time the progress row comes on screen the activity is asked to load more, which
        // requires it to be an ActivitySearchResult for the cast.
        if (holder instanceof ProgressViewHolder) {
            //  進度列出現時載入更多
            ((ActivitySearchResult) activity).loadMore();
        }
        else  if (holder instanceof VideoViewHolder) {
            // Subtracting the three header rows from the adapter position gives the list index, so
            // adapter position 4 reads videos.get(1).
            int position = ((VideoViewHolder)holder).getAdapterPosition();
            position -= VIDEO_COLUMN_COUNT;

            String im1 = null;
            im1 = videos.get(position).createTime;
            // createTime is loaded as the large centre-cropped thumbnail, and an empty value falls
            // back to the background drawable.
            if (im1.isEmpty()) {
                im2 =  Glide.with(activity).load(
                        R.drawable.background);
            }
            else {
                im2 =  Glide.with(activity).load(
                        im1);
            }
            im2.centerCrop();
            im2.into(((VideoViewHolder) holder).liveImage);

            // imageUrl fills the round profile image, with the same empty-string fallback but no
            // crop.
            im1 = videos.get(position).imageUrl;
            if (im1.isEmpty()) {
                im2 =  Glide.with(activity).load(
                        R.drawable.background);
            }
            else {
                im2 =  Glide.with(activity).load(
                        im1);
            }
            im4 = ((VideoViewHolder) holder).getProfileImage(((VideoViewHolder) holder));
            im2.into(im4);

            // Upcoming rows, where shopName is "1", get a fresh countdown from quantity;
            // cancelling first keeps the timer started at bind from running alongside it.
            if (videos.get(position).shopName.equals("1")) {
                if (((VideoViewHolder) holder).countdownTimer != null) {
                    ((VideoViewHolder) holder).countdownTimer.cancel();
                }
                startCountdown(holder, Long.valueOf(videos.get(position).quantity));
            }
        }
        else if (holder instanceof ProductViewHolder) {
            // Product rows use the same three-row offset and the same empty-URL fallback, without
            // cropping.
            int position = ((ProductViewHolder)holder).getAdapterPosition();
            position -= PRODUCT_COLUMN_COUNT;

            String im1 = null;
            im1 = products.get(position).imageUrl;
            if (im1.isEmpty()) {
                im2 =  Glide.with(activity).load(
                        R.drawable.background);
            }
            else {
                im2 =  Glide.with(activity).load(
                        products.get(position).imageUrl);
            }
            im4 = ((ProductViewHolder) holder).getProductImage(((ProductViewHolder) holder));
            im2.into(im4);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        // Cancelling here stops an upcoming row's countdown once it scrolls off, and the next
        // attach starts a fresh one.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder) {
            if (((VideoViewHolder) holder).countdownTimer != null) {
                ((VideoViewHolder) holder).countdownTimer.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each count is the list size plus that mode's header rows, so 10 videos give 13 rows and
        // 10 shops give 12; an unknown searchAction returns -1.
        if (ActivitySearchResult.searchAction.equals("search_videos")) {
            //  搜尋欄、排序欄、結果計數欄大小
            return videos.size() +  VIDEO_COLUMN_COUNT;
        }
        else if (ActivitySearchResult.searchAction.equals("search_shops")) {
            //  搜尋欄、結果計數欄大小
            return shops.size() + SHOP_COLUMN_COUNT;
        }
        else if (ActivitySearchResult.searchAction.equals("search_products")) {
            //  搜尋欄、排序欄、結果計數欄大小
            return products.size() + PRODUCT_COLUMN_COUNT;
        }
        else {
            return -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each product-search position maps to a constant through the predicates, with load-more
        // tested before the product check since both match the marker row.
        if (ActivitySearchResult.searchAction.equals("search_products")){
            if (isSearchBoxItem(position)) {
                //  Search Box
                return SEARCH_BOX;
            } else if (isSortVideoItem(position)) {
                //  Sort
                return SORT_VIDEO;
            } else if (isSortProductItem(position)) {
                //  Sort
                return SORT_PRODUCT;
            } else if (isResultCountItem(position)) {
                //  Result Count
                return RESULT_COUNT;
            } else if (isLoadMoreItem(position)) {
                //  Load more bar
                return LOAD_MORE_PROGRESS;
            } else if (isVideoItem(position)) {
                //  影片
                return VIDEO;
            } else if (isShopItem(position)) {
                //  商店
                return SHOP;
            } else if (isProductItem(position)) {
                //  商品
                return PRODUCT;
            }
            // Logged and returned only when no predicate matches the position.
            AppLog.log("AdapterSearch: ", "return value is -1");
            return -1;
        }
        else {
            // Video search uses the position itself as the view type, so every row has its own type.
            // lastViewType keeps it for onCreateViewHolder to map back, and the position is also
            // reported to showScrollTopButton.
            ActivitySearchResult.showScrollTopButton(position);

            // Overwritten on every call, so when several types are queried before a holder is
            // created, only the latest position counts.
            lastViewType = position;

            // Shop rows change in place on load more (notifyDataSetChanged), so they get their row
            // kind as type; a position type would hand the old load-more holder to a shop row.
            if (ActivitySearchResult.searchAction.equals("search_shops")) {
                // Position 0 is SEARCH_BOX, 1 is RESULT_COUNT, a marker entry is
                // LOAD_MORE_PROGRESS and every other row is SHOP; load-more is tested before
                // falling to SHOP because isShopItem would match the marker too.
                return isSearchBoxItem(position) ? SEARCH_BOX : isResultCountItem(position) ? RESULT_COUNT
                        : isLoadMoreItem(position) ? LOAD_MORE_PROGRESS : SHOP;
            }
            // In video search, position 5 returns type 5, which numerically equals SORT_PRODUCT,
            // but onCreateViewHolder replaces that value with the kind derived from lastViewType.
            return position;
        }
    }
}
