/*
 * Backs a RecyclerView in one of two modes picked by the constructor: a store product list read
 * from items, or a home product list read from products. homeList routes create, bind, attach and
 * count to the matching code. View types carry no meaning: getItemViewType returns the position
 * and records it in currentPosition, and the create methods rebuild the layout choice from that
 * stored position, so each row is its own view type. Binding reads, and selectCategory writes,
 * shared static state in StoreFragment, AppConfig, HomeFragment and MainActivity. Product images
 * load when a row attaches to the window rather than when it binds, and in store mode an attached
 * progress row requests the next page.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.util.List;

import org.json.JSONException;

import app.data.HomeFragment;
import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.NetworkUtil;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Row layout: 0 is the cover image and 1 is the category/sort header. Rows 2 and up are
 * items.get(position - 2). An item whose productId is "load_more" becomes a progress row, and
 * "no_item" becomes an empty-state row.
 * Built with (activity, products) it is the home product list instead: row 0 is always the slider
 * header and row n shows products[n - 1]. An itemId of "is_empty" gives an empty row,
 * "is_recommend" a spacing row, "is_more" a load-more row and any other value a product row.
 */
public class StoreProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null in home mode, so the store-mode paths that read it must not run there; getItemCount
     * adds two rows on top of its size.
     */
    public List<CategoryProductInfo> items;
    /**
     * Set by both constructors and passed to Fresco.initialize; binding reads resources from it,
     * and Glide loads are tied to it.
     */
    public Activity activity;
    /**
     * The last position passed to getItemViewType. onCreateViewHolder() reads it to pick the layout.
     */
    public int currentPosition;

    /**
     * Left null by the store constructor; in home mode a null list makes getHomeItemCount report
     * zero rows.
     */
    public List<HomeProductItem> products;
    /**
     * Set only by the home constructor. Every callback here except onViewDetachedFromWindow checks
     * it first and takes the home path when it is true.
     */
    public boolean homeList;

    /**
     * Matched with equals against each HomeProductItem.itemId, so the data must carry these exact
     * strings.
     */
    private static final String EMPTY = "is_empty";
    private static final String RECOMMEND = "is_recommend";
    private static final String MORE = "is_more";

    /**
     * Static accessors that take the adapter as a parameter and touch the same public fields as
     * the instance code.
     */
    public static String getSelectedCategory(StoreProductAdapter adapter) {
        return adapter.selectedCategory;
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static String setSelectedCategory(StoreProductAdapter adapter, String selectedCategory) {
        adapter.selectedCategory = selectedCategory;
        return selectedCategory;
    }

    /**
     * Static form of the instance getActivity(); both return the same field.
     */
    public static Activity getActivity(StoreProductAdapter adapter) {
        return adapter.activity;
    }

    public static List<HomeProductItem> getProducts(StoreProductAdapter adapter) {
        return adapter.products;
    }

    public String selectedCategory;

    /**
     * Store-mode constructor: homeList stays false and products stays null, so every callback runs
     * the store path.
     */
    public StoreProductAdapter(List<CategoryProductInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Fresco must be initialized before a SimpleDraweeView is inflated, and product rows
        // contain one; this runs again for every adapter built.
        Fresco.initialize(activity);
    }

    /**
     * products may be null; getItemCount then reports no rows at all.
     */
    public StoreProductAdapter(Activity activity, List<HomeProductItem> products) {
        // Home-mode constructor; items stays null, so only the home paths may run on this
        // instance.
        super();
        this.products = products;
        this.activity = activity;
        this.homeList = true;

        //初始化fresco
        Fresco.initialize(activity);
    }

    /**
     * Used by both modes. Store rows fill it from CategoryProductInfo and home rows from
     * HomeProductItem, with the same struck-through price styling.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {


        public TextView title;
        public TextView storeName;
        public TextView price;
        public TextView specialPrice;
        public LinearLayout productLayout;
        public SimpleDraweeView productImage;

        public ProductViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(com.facebook.R.id.title);
            storeName = (TextView) view.findViewById(R.id.store_name);
            price = (TextView) view.findViewById(R.id.price);
            specialPrice = (TextView) view.findViewById(R.id.special_price);
            productImage = (SimpleDraweeView) view.findViewById(R.id.product_img);
            productLayout = (LinearLayout) view.findViewById(R.id.product_linearlayout);

        }
    }

    /**
     * Store-mode load row; when it attaches to the window, onViewAttachedToWindow calls
     * StoreFragment.loadNextPage().
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Store-mode row 0; bind sizes its image to MainActivity.bannerHeight.
     */
    public static class CoverViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;

        public CoverViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.store_cover_photo);
        }
    }

    /**
     * Empty-state row for both modes; bind fills it with the no_product string.
     */
    public static class NoItemViewHolder extends RecyclerView.ViewHolder {

        public TextView noItemText;

        public NoItemViewHolder(View view) {
            super(view);
            noItemText = (TextView) view.findViewById(R.id.product_management_no_item);
        }
    }

    /**
     * Home-mode load-more row; bind sets its label and puts an OpenFragmentClickListener on its
     * layout.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView loadMoreText;
        public LinearLayout loadMoreLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.loadMoreText = itemView.findViewById(R.id.item_more_video_text);
            this.loadMoreLayout = itemView.findViewById(R.id.item_main_new_more_linearLayout);
        }
    }

    //捐款, 演唱會banner
    public static class SpacingViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindHomeHolder makes all four of these visible, then hides the concert pair for
         * is_recommend rows.
         */
        public LinearLayout donateLayout, concertLayout;
        public View donateView, concertView;
        public TextView firstText, secondText;
        public ImageView firstImage, secondImage;

        public SpacingViewHolder(View itemView) {
            super(itemView);
            this.concertLayout = itemView.findViewById(R.id.main_spacing_concert_linearLayout);
            this.donateLayout = itemView.findViewById(R.id.main_spacing_donate_linearLayout);
            this.concertView = itemView.findViewById(R.id.main_spacing_concert_view);
            this.donateView = itemView.findViewById(R.id.main_spacing_donate_view);

            this.firstText = itemView.findViewById(R.id.main_spacing_first_textView);
            this.secondText = itemView.findViewById(R.id.main_spacing_second_textView);

            this.firstImage = itemView.findViewById(R.id.main_spacing_first_imageView);
            this.secondImage = itemView.findViewById(R.id.main_spacing_second_imageView);
        }
    }

    /**
     * Home-mode row 0. The constructor hides the slider, and bindHomeHolder shows it only when
     * recommended products exist.
     */
    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        public SliderLayout sliderLayout;
        public ImageView secondImage;
        public TextView secondText;

        public SliderViewHolder(View itemView) {
            super(itemView);
            this.sliderLayout = itemView.findViewById(R.id.sliderLayout);
            sliderLayout.setVisibility(View.GONE);

            this.secondText = itemView.findViewById(R.id.itemSecondTextView);
            secondText.setVisibility(View.GONE);

            this.secondImage = itemView.findViewById(R.id.itemSecondImageView);
            // The icon is set once when the row is created, not on each bind.
            secondImage.setImageResource(R.drawable.hot_item_icon);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public List<CategoryProductInfo> getItems() {
        return items;
    }


    /**
     * True only for position 1, which onCreateViewHolder turns into the category/sort header.
     */
    public boolean isFirstRow(int position) {
        return position == 1;
    }

    /**
     * True only for position 0, which onCreateViewHolder turns into the cover image row.
     */
    public boolean isHeaderRow(int position) {
        return position == 0;
    }

    /**
     * Needs a position from 2 to items.size() + 1. A lower position indexes items at -1 or -2 and
     * throws, and a null productId throws as well.
     */
    public boolean isNoItemRow(int position) {
        String item_id = items.get(position - 2).productId;
        AppLog.log("no_item", item_id);
        if (item_id.equals("no_item")) {
            return true;
        }

        return false;
    }


    /**
     * Same precondition as isNoItemRow, but it checks for the load_more marker instead.
     */
    public boolean isLoadMoreRow(int position) {

        if (items.get(position - 2).productId.equals("load_more")) {
            return true;
        }
        return false;
    }


    /**
     * Applies the main category at index position of AppConfig.categoryNames. It updates
     * StoreFragment's titles and catId, rebuilds the sub-category lists from the cat_sort array in
     * AppConfig.categoryJson, and always ends by reloading products.
     */
    public void selectCategory(int position, TextView textView) {

        StoreFragment.classificationTitle = AppConfig.categoryNames.get(position);

        // The all choice is found by comparing with the localized all string, not by index. catId
        // becomes 0 and subCategoryNames shrinks to just all, while subCategories and
        // StoreFragment.page are left as they were.
        if (StoreFragment.classificationTitle.equals(activity.getResources().getString(R.string.all))) {
            StoreFragment.catId = "0";

            // Cleared before adding, so repeated selections do not pile up entries.
            AppConfig.subCategoryNames.clear();
            AppConfig.subCategoryNames.add(activity.getResources().getString(R.string.all));

            StoreFragment.smallerClassificationTitle = activity.getResources().getString(R.string.store_smaller_classification);

        } else {
            // Both branches set the same default title; the header textView is only updated below
            // when a category index matches.
            StoreFragment.smallerClassificationTitle = activity.getResources().getString(R.string.store_smaller_classification);

            AppConfig.subCategoryNames.clear();
            AppConfig.subCategoryNames.add(activity.getResources().getString(R.string.all));

            // Row 0 of categoryNames is "all", so the row at position names categories entry
            // position - 1.
            for (int i = 0; i < AppConfig.categories.size(); i++) {
                // If position - 1 is outside categories, nothing matches: catId keeps its old
                // value and subCategoryNames holds only all.
                if (i == position - 1) {
                    StoreFragment.catId = AppConfig.categories.get(i).value;

                    AppLog.log("CAT_ID", StoreFragment.catId);

                    textView.setText(activity.getResources().getString(R.string.store_smaller_classification));

                    AppConfig.subCategories.clear();

                    try {
                        // Entry 0 is a made-up all entry whose id and parent id are both the main
                        // category's value.
                        AppConfig.subCategories.add(new CategoryItem(AppConfig.categories.get(i).value, activity.getResources().getString(R.string.all), AppConfig.categories.get(i).value));

                        // Each cat_sort entry is checked, and it belongs here when its
                        // cat_subcat_id equals the main category value. Example: with value 5,
                        // entries whose cat_subcat_id is 5 and 7 add only the first.
                        int catSortLength = AppConfig.categoryJson.getJSONArray("cat_sort").length();

                        for (int j = 0; j < catSortLength; j++) {

                            String catId = AppConfig.categories.get(i).value;
                            String catSubCatId = AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_subcat_id");

                            if (catSubCatId.equals(catId)) {
                                String id = AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_id");
                                String store = AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_desc");


                                // Within a matched category, both lists start with all and grow in
                                // step, so index k names the same sub-category in each.
                                AppConfig.subCategories.add(new CategoryItem(id, store, catSubCatId));

                                AppConfig.subCategoryNames.add(store);
                            }
                        }

                    } catch (JSONException e) {
                        // Only printed: a missing cat_sort array or key ends the scan, entries
                        // added so far stay, and the reload below still runs.
                        e.printStackTrace();
                    }
                }
            }

            StoreFragment.page = 1;
        }

        // Runs on both branches after the shared fields are updated, so the reload sees the new
        // catId.
        StoreFragment.reloadProducts();


    }


    /**
     * In store mode the holder's class decides what is drawn, and onCreateViewHolder chose that
     * class from the row position; item rows read items at position - 2.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (homeList) {
            bindHomeHolder(holder, position);
            return;
        }

        // Titles come from StoreFragment statics, so each rebind shows the current values; the
        // three click listeners are replaced on every bind.
        if (holder instanceof CategoryViewHolder) {

            ((CategoryViewHolder) holder).classificationText.setText(StoreFragment.classificationTitle);
            ((CategoryViewHolder) holder).smallerClassificationText.setText(StoreFragment.smallerClassificationTitle);
            ((CategoryViewHolder) holder).sortText.setText(StoreFragment.sortTitle);


            //run the deferred action after 100 ms
            if (StoreFragment.selectedPosition >= 0) {
                // Queued only while StoreFragment.selectedPosition is 0 or more, and queued again
                // on every bind of this header.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredCallRunnable(this, (CategoryViewHolder) holder), 100);
            }

            ((CategoryViewHolder) holder).mainCategoryLayout.setOnClickListener(new CategoryClickListener(this, (CategoryViewHolder) holder));

            ((CategoryViewHolder) holder).secondCategoryLayout.setOnClickListener(new StoreSubCategoryClickListener(this, (CategoryViewHolder) holder));

            ((CategoryViewHolder) holder).action.setOnClickListener(new HeaderClickListener(this, (CategoryViewHolder) holder));


        } else if (holder instanceof ProductViewHolder) {
            // Product holders are kept out of the recycled pool, so the color, strike-through and
            // size set below never reach a different item.
            holder.setIsRecyclable(false);

            // The StoreProductClickListener set at the end of this branch gets the raw row
            // position, not position - 2.
            String title = items.get(position - 2).title;
            String store_name = items.get(position - 2).detail;
            // bidPrice is the special price. It counts as absent when it is 0.00, 0 or equal to
            // price, and then only price is shown. Otherwise price is struck through and bidPrice
            // goes in specialPrice; example: price 100 and bidPrice 80 strike 100 and show 80.
            String spec_price = items.get(position - 2).bidPrice;
            String price = items.get(position - 2).price;
            String comma_price = PriceFormatter.format(price);
            String comma_spec_price = PriceFormatter.format(spec_price);

            ((ProductViewHolder) holder).title.setText(title);
            ((ProductViewHolder) holder).storeName.setText(store_name);

            //no special price
            if (spec_price.equals("0.00") || spec_price.equals("0") || spec_price.equals(price)) {

                ((ProductViewHolder) holder).price.setText(comma_price);

            } else {
                //special color for original-price
                ((ProductViewHolder) holder).price.setTextColor(activity.getResources().getColor(R.color.textColor));

                //With line on original price
                ((ProductViewHolder) holder).price.setPaintFlags(((ProductViewHolder) holder).price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                ((ProductViewHolder) holder).price.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.original_price_textsize));


                ((ProductViewHolder) holder).price.setText(comma_price);
                ((ProductViewHolder) holder).specialPrice.setText(comma_spec_price);
            }

            ((ProductViewHolder) holder).productLayout.setOnClickListener(new StoreProductClickListener(this, position));

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);

        } else if (holder instanceof NoItemViewHolder) {
            ((NoItemViewHolder) holder).noItemText.setText(activity.getResources().getString(R.string.no_product));
        } else if (holder instanceof CoverViewHolder) {

            ((CoverViewHolder) holder).coverImage.getLayoutParams().height = MainActivity.bannerHeight;
            ((CoverViewHolder) holder).coverImage.requestLayout();
        }
    }

    /**
     * In store mode viewType is only logged. The layout comes from currentPosition, so this relies
     * on getItemViewType having just run for the same row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (homeList) {
            return createHomeHolder(parent, viewType);
        }

        RecyclerView.ViewHolder vh = null;

        int viewTypeItem;

        AppLog.log("viewType", "" + viewType);

        // Position 1 is checked before 0; rows 2 and up are decided by their item's productId.
        if (isFirstRow(currentPosition)) {
            viewTypeItem = 1;
        } else if (isHeaderRow(currentPosition)) {

            viewTypeItem = 0;
        } else {
            String item_id = items.get(currentPosition - 2).productId;

            // Example: items [A, load_more] make row 2 a product row and row 3 a progress row.
            if (item_id.equals("load_more")) {
                viewTypeItem = 3;
            } else if (item_id.equals("no_item")) {
                viewTypeItem = 4;
            } else {
                viewTypeItem = 2;
            }
        }

        // Codes 0 to 4 only select a layout here and are never returned to RecyclerView.
        if (viewTypeItem == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_product, parent, false);
            vh = new CategoryViewHolder(v);
        } else if (viewTypeItem == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_product, parent, false);
            vh = new ProductViewHolder(v);
        } else if (viewTypeItem == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            vh = new ProgressViewHolder(v);
        } else if (viewTypeItem == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_image, parent, false);
            vh = new CoverViewHolder(v);
        } else if (viewTypeItem == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_item, parent, false);
            vh = new NoItemViewHolder(v);
        }

        // Cannot be null, because each path above sets viewTypeItem to one of the five codes
        // handled.
        return vh;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (homeList) {
            attachHomeHolder(holder);
            return;
        }
        // Each time this runs for a progress row it requests the next page. Product rows load
        // their image here instead of in onBindViewHolder().
        if (holder instanceof ProgressViewHolder) {
            StoreFragment.loadNextPage();
        } else if (holder instanceof ProductViewHolder) {
            com.bumptech.glide.DrawableTypeRequest imageRequest;

            // Reads the position at attach time and subtracts the cover and header rows.
            String img_url = items.get(holder.getAdapterPosition() - 2).imageUrl;

            // An empty imageUrl loads the bundled background drawable instead.
            if (img_url.isEmpty()) {
                imageRequest = com.bumptech.glide.Glide.with(activity).load(Integer.valueOf(R.drawable.background));
            } else {
                imageRequest = com.bumptech.glide.Glide.with(activity).load(img_url);
            }

            // Each attach starts a new Glide load into the same view, so a row scrolled back into
            // view loads its image again.
            imageRequest.centerCrop();
            imageRequest.into(((ProductViewHolder) holder).productImage);
        }

    }

    /**
     * Runs in both modes; it only redraws the product image and does not cancel its Glide load.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).productImage.invalidate();
        }
    }

    /**
     * Store mode adds the cover and header rows: 3 items make 5 rows, and an empty list still
     * shows both.
     */
    @Override
    public int getItemCount() {
        if (homeList) {
            return getHomeItemCount();
        }
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Has side effects: it updates the top button and records currentPosition for onCreateViewHolder().
        //先將getItemViewType方法的position保存起來，須讓onCreateViewHolder可以取得當前的position
        if (!homeList) StoreFragment.updateTopButton(position);
        currentPosition = position;

        // Returning the position makes each row its own view type, so RecyclerView never reuses
        // one row's holder at another position.
        return position;
    }

    /**
     * Home counterpart of onCreateViewHolder. viewType is only a starting value that the checks
     * below always replace for positions 0 and up, and the layout comes from currentPosition and
     * that row's itemId.
     */
    public RecyclerView.ViewHolder createHomeHolder(ViewGroup parent, int viewType) {
        String itemCode;
        int checkTypeValue;

        //判斷view type
        if (this.currentPosition != 0) {
            // Minus one because row 0 is the slider, so position 3 reads products.get(2).
            itemCode = products.get(this.currentPosition - 1).itemId;
        } else {
            itemCode = "";
        }

        checkTypeValue = viewType;

        if (this.currentPosition == 0) {
            checkTypeValue = 0;
        }

        // Example: products [is_recommend, p, is_more] give row 1 a spacing row, row 2 a product
        // row and row 3 a load-more row.
        if (this.currentPosition > 0) {
            if (itemCode.equals(EMPTY)) {
                checkTypeValue = 3;
            } else if (itemCode.equals(RECOMMEND)) {
                checkTypeValue = 2;
            } else if (itemCode.equals(MORE)) {
                checkTypeValue = 4;
            } else {
                checkTypeValue = 1;
            }
        }

        RecyclerView.ViewHolder holder = null;

        if (checkTypeValue == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_main, parent, false);
            holder = new SliderViewHolder(view);
        } else if (checkTypeValue == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_product, parent, false);
            holder = new ProductViewHolder(view);
        } else if (checkTypeValue == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_new_spacing, parent, false);
            holder = new SpacingViewHolder(view);
        } else if (checkTypeValue == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_item, parent, false);
            holder = new NoItemViewHolder(view);
        } else if (checkTypeValue == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_new_more, parent, false);
            holder = new LoadMoreViewHolder(view);
        }
        // Never null for positions 0 and up, since the checks above leave checkTypeValue at 0 to
        // 4.
        return holder;
    }

    /**
     * Binds home rows by holder class. The slider is rebuilt from HomeFragment.recommendedProducts
     * on each bind, and other rows read products at position - 1.
     */
    public void bindHomeHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SliderViewHolder) {

            ((SliderViewHolder)holder).sliderLayout.getLayoutParams().height = MainActivity.bannerHeight;
            ((SliderViewHolder)holder).sliderLayout.requestLayout();
            ((SliderViewHolder)holder).sliderLayout.removeAllSliders();

            ((SliderViewHolder)holder).secondText.setText(activity.getResources().getString(R.string.commodity_second_icon_word));

            // The sliders were just removed, so rebinding does not stack duplicates; a null or
            // empty list leaves the slider hidden.
            if (HomeFragment.recommendedProducts != null && HomeFragment.recommendedProducts.size() > 0) {

                // Each slide gets a listener holding its own index i into recommendedProducts.
                for (int i=0; i < HomeFragment.recommendedProducts.size(); i++) {
                    String imageUrl = HomeFragment.recommendedProducts.get(i).imageUrl;
                    BaseSliderView defaultSliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(activity);

                    defaultSliderView
                            .image(imageUrl)
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                            .setOnSliderClickListener(new RecommendedSliderClickListener(this, i));

                    //slider layout set url and add to slider layout
                    ((SliderViewHolder)holder).sliderLayout.addSlider(defaultSliderView);
                }

                ((SliderViewHolder)holder).sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
                ((SliderViewHolder)holder).sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                ((SliderViewHolder)holder).sliderLayout.setDuration(3000);
                ((SliderViewHolder)holder).sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                ((SliderViewHolder)holder).sliderLayout.setCurrentPosition(0);
                ((SliderViewHolder)holder).sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                ((SliderViewHolder)holder).sliderLayout.setVisibility(View.VISIBLE);
            } else {
                ((SliderViewHolder)holder).sliderLayout.setVisibility(View.GONE);
            }


        } else if (holder instanceof ProductViewHolder) {
            // Product rows sit one below their position: position 1 shows products.get(0).
            int productPosition = position - 1;

            String title = products.get(productPosition).name;
            String nickname = products.get(productPosition).nickname;
            // description plays the special price and category the shown price. When description
            // is 0.00, 0 or equal to category, only category shows; otherwise category is struck
            // through and description goes in specialPrice. The ProductOpenListener set below gets
            // productPosition, the list index.
            String origin_price = products.get(productPosition).description;
            String price = products.get(productPosition).category;

            String strOriginPrice = PriceFormatter.format(price);
            String orginCost = PriceFormatter.format(origin_price);

            // Kept out of the recycled pool, as in store mode.
            holder.setIsRecyclable(false);
            ((ProductViewHolder)holder).title.setText(title);
            ((ProductViewHolder)holder).storeName.setText(nickname);

            if (origin_price.equals("0.00") || origin_price.equals("0") || origin_price.equals(price)) {
                ((ProductViewHolder)holder).price.setText(strOriginPrice);
            } else {
                ((ProductViewHolder)holder).price.setTextColor(activity.getResources().getColor(R.color.textColor));
                ((ProductViewHolder)holder).price.setPaintFlags(((ProductViewHolder)holder).price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ProductViewHolder)holder).price.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.original_price_textsize));
                ((ProductViewHolder)holder).price.setText(strOriginPrice);
                ((ProductViewHolder)holder).specialPrice.setText(orginCost);
            }

            ((ProductViewHolder)holder).productLayout.setOnClickListener(new ProductOpenListener(this, productPosition));

        } else if (holder instanceof SpacingViewHolder) {
            // All four parts are made visible before the is_recommend check, so each bind starts
            // from the same state.
            int productPosition = position - 1;
            String itemCode = products.get(productPosition).itemId;

            //Show spacing view
            ((SpacingViewHolder)holder).donateLayout.setVisibility(View.VISIBLE);
            ((SpacingViewHolder)holder).donateView.setVisibility(View.VISIBLE);
            ((SpacingViewHolder)holder).concertLayout.setVisibility(View.VISIBLE);
            ((SpacingViewHolder)holder).concertView.setVisibility(View.VISIBLE);

            //判斷每個view需要顯示的資訊
            if (itemCode.equals(RECOMMEND)) {
                ((SpacingViewHolder)holder).concertLayout.setVisibility(View.GONE);
                ((SpacingViewHolder)holder).concertView.setVisibility(View.GONE);

                ((SpacingViewHolder)holder).secondText.setText(activity.getResources().getString(R.string.recommend_icon_word));
                ((SpacingViewHolder)holder).secondImage.setImageResource(R.drawable.recommend_item_icon);
            }

        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder)holder).loadMoreText.setText(activity.getResources().getString(R.string.main_load_more_item));
            ((LoadMoreViewHolder)holder).loadMoreLayout.setOnClickListener(new OpenFragmentClickListener(this));

        } else if (holder instanceof NoItemViewHolder) {
            ((NoItemViewHolder)holder).noItemText.setText(activity.getResources().getString(R.string.no_product));
        }
    }

    public void attachHomeHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductViewHolder) {
            // Reads the position at attach time and subtracts the slider row; endDate is compared
            // with a code, and location is used as the image URL.
            int positions = holder.getAdapterPosition() - 1;

            String type = products.get(positions).endDate;
            String image = products.get(positions).location;

            // Items whose endDate is "117" show their image only while
            // AppConfig.isSexy is set; otherwise the no_18 drawable replaces it.
            if (type.equals("117")) {
                // isSexy is read at attach time, so a change shows only when rows next attach.
                if (AppConfig.isSexy) {
                    if (!image.isEmpty()) {
                        com.bumptech.glide.Glide.with(activity)
                                .load(image)
                                .centerCrop()
                                .into(((ProductViewHolder) holder).productImage);
                    } else {
                        com.bumptech.glide.Glide.with(activity)
                                .load(Integer.valueOf(R.drawable.background))
                                .centerCrop()
                                .into(((ProductViewHolder) holder).productImage);
                    }
                } else {
                    //設定18禁圖片
                    ((ProductViewHolder)holder).productImage.setImageDrawable(activity.getDrawable(R.drawable.no_18));
                }
            } else {
                // An empty location loads the background drawable instead of a URL.
                if (!image.isEmpty()) {
                    com.bumptech.glide.Glide.with(activity)
                            .load(image)
                            .centerCrop()
                            .into(((ProductViewHolder) holder).productImage);
                } else {
                    com.bumptech.glide.Glide.with(activity)
                            .load(Integer.valueOf(R.drawable.background))
                            .centerCrop()
                            .into(((ProductViewHolder) holder).productImage);
                }
            }
        }
    }

    public int getHomeItemCount() {

        try{
            // Gives one extra row for the slider, so 5 items make 6 rows. With no list, even the
            // slider is not shown.
            if (products != null) {
                return products.size() + 1;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached when products is null, or after any exception in the check.
        return 0;
    }
}
