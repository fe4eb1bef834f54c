package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.util.List;

import app.data.HomeFragment;
import app.global.AppConfig;
import app.global.NetworkUtil;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

//recycler view
public class StoreProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row 0 is always the slider header and row n shows items[n - 1]. An itemId of "is_empty"
     * gives an empty row, "is_recommend" a spacing row, and any other value a product row.
     */
    public List<ProductDetails2> items;
    public Activity activity;
    /**
     * Holds the last position passed to getItemViewType. onCreateViewHolder reads this field
     * instead of its own parameter, so the two calls must stay paired.
     */
    public int viewType;

    private static final String EMPTY = "is_empty";
    private static final String RECOMMEND = "is_recommend";

    public static String getSelectedCategory(StoreProductAdapter adapter) {
        return adapter.selectedCategory;
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static String setSelectedCategory(StoreProductAdapter adapter, String selectedCategory) {
        adapter.selectedCategory = selectedCategory;
        return selectedCategory;
    }

    public static Activity getActivity(StoreProductAdapter adapter) {
        return adapter.activity;
    }

    public static List getItems(StoreProductAdapter adapter) {
        return adapter.items;
    }

    public String selectedCategory;

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView title, nicknameText, price, specialPriceText;
        public SimpleDraweeView productImage;
        public LinearLayout productLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.nicknameText = itemView.findViewById(R.id.store_name);
            this.price = itemView.findViewById(R.id.price);
            this.specialPriceText = itemView.findViewById(R.id.special_price);
            this.productImage = itemView.findViewById(R.id.product_img);
            this.productLayout = itemView.findViewById(R.id.product_linearlayout);
        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView loadMoreText;
        public LinearLayout loadMoreLayout;

        protected LoadMoreViewHolder() {
            super(null);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.emptyText = itemView.findViewById(R.id.product_management_no_item);
        }
    }

    //捐款, 演唱會banner
    public static class SpacingViewHolder extends RecyclerView.ViewHolder {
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
            secondImage.setImageResource(R.drawable.hot_item_icon);
        }
    }

    /**
     * items may be null; getItemCount then reports no rows at all.
     */
    public StoreProductAdapter(List<ProductDetails2> items, Activity activity) {
        super();
        this.items = items;
        this.activity = activity;

        //初始化fresco
        Fresco.initialize(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String itemCode;
        int checkTypeValue;

        //判斷view type
        if (this.viewType != 0) {
            // Minus one because row 0 is the slider, so position 3 reads items.get(2).
            itemCode = items.get(this.viewType - 1).itemId;
        } else {
            itemCode = "";
        }

        checkTypeValue = viewType;

        // Position 0 is always the slider, whatever the item list holds.
        if (this.viewType == 0) {
            checkTypeValue = 0;
        }

        if (this.viewType > 0) {
            if (itemCode.equals(EMPTY)) {
                checkTypeValue = 3;
            } else if (itemCode.equals(RECOMMEND)) {
                checkTypeValue = 2;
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
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SliderViewHolder) {

            ((SliderViewHolder)holder).sliderLayout.getLayoutParams().height = MainActivity.sliderHeight;
            ((SliderViewHolder)holder).sliderLayout.requestLayout();
            ((SliderViewHolder)holder).sliderLayout.yi();

            ((SliderViewHolder)holder).secondText.setText(activity.getResources().getString(R.string.commodity_second_icon_word));

            // With no recommended products, no slides are added and the slider is hidden.
            if (HomeFragment.recommendedProducts != null && HomeFragment.recommendedProducts.size() > 0) {

                for (int i=0; i < HomeFragment.recommendedProducts.size(); i++) {
                    // The recommended product's userName field is used as the slide image URL, and
                    // the click listener gets the slide index i.
                    String imageUrl = HomeFragment.recommendedProducts.get(i).userName;
                    BaseSliderView defaultSliderView = new e.c.a.a.c.d_2(activity);

                    defaultSliderView
                            .ca(imageUrl)
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                            .a(new SliderClickListener3(this, i));

                    //slider layout set url and add to slider layout
                    ((SliderViewHolder)holder).sliderLayout.c(defaultSliderView);
                }

                ((SliderViewHolder)holder).sliderLayout.setCustomAnimation(new e.c.a.a.a.b_2());
                ((SliderViewHolder)holder).sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                ((SliderViewHolder)holder).sliderLayout.setDuration(3000);
                ((SliderViewHolder)holder).sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                ((SliderViewHolder)holder).sliderLayout.setCurrentPosition(0);
                ((SliderViewHolder)holder).sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            } else {
                ((SliderViewHolder)holder).sliderLayout.setVisibility(View.GONE);
            }


        } else if (holder instanceof ProductViewHolder) {
            // Product rows sit one below their position: position 1 shows items.get(0).
            int productPosition = position - 1;

            String title = items.get(productPosition).name;
            String nickname = items.get(productPosition).nickname;
            // Here description is treated as the original price and category as the current price.
            // Both raw strings go through PriceFormatter.
            String origin_price = items.get(productPosition).description;
            String price = items.get(productPosition).category;

            String strOriginPrice = PriceFormatter.format(price);
            String orginCost = PriceFormatter.format(origin_price);

            // The discount branch changes text colour, strike-through and size without undoing
            // them, so this holder is kept out of recycling.
            holder.setIsRecyclable(false);
            ((ProductViewHolder)holder).title.setText(title);
            ((ProductViewHolder)holder).nicknameText.setText(nickname);

            // This is a plain string comparison. Only "0.00", "0" or a value equal to the current
            // price counts as no discount, so "0.0" would still be struck through.
            if (origin_price.equals("0.00") || origin_price.equals("0") || origin_price.equals(price)) {
                ((ProductViewHolder)holder).price.setText(strOriginPrice);
            } else {
                ((ProductViewHolder)holder).price.setTextColor(activity.getResources().getColor(R.color.textColor));
                ((ProductViewHolder)holder).price.setPaintFlags(((ProductViewHolder)holder).price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ProductViewHolder)holder).price.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.original_price_textsize));
                ((ProductViewHolder)holder).price.setText(strOriginPrice);
                ((ProductViewHolder)holder).specialPriceText.setText(orginCost);
            }

            ((ProductViewHolder)holder).productLayout.setOnClickListener(new ProductOpenListener(this, productPosition));

        } else if (holder instanceof SpacingViewHolder) {
            // Spacing rows are offset by one for the slider, like product rows.
            int productPosition = position - 1;
            String itemCode = items.get(productPosition).itemId;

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

        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder)holder).emptyText.setText(activity.getResources().getString(R.string.no_product));
        }
    }

    /**
     * Every position returns its own view type, so a holder is only reused for the same position.
     * The saved value is what onCreateViewHolder reads back.
     */
    @Override
    public int getItemViewType(int position) {
        //先將getItemViewType方法的position保存起來，須讓onCreateViewHolder可以取得當前的position
        viewType = position;
        return position;
    }

    @Override
    public void f(RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductViewHolder) {
            // Minus one for the slider row at position 0.
            int positions = holder.Nm() - 1;

            String type = items.get(positions).endDate;
            String image = items.get(positions).location;

            // Items whose endDate is "117" show their image only while
            // AppConfig.adultContentAllowed is set; otherwise the no_18 drawable replaces it.
            if (type.equals("117")) {
                if (AppConfig.adultContentAllowed) {
                    // An empty image string falls back to the background drawable.
                    if (!image.isEmpty()) {
                        e.b.a.l_2.h(activity)
                                .load(image)
                                .ps()
                                .d(((ProductViewHolder) holder).productImage);
                    } else {
                        e.b.a.l_2.h(activity)
                                .a(Integer.valueOf(R.drawable.background))
                                .ps()
                                .d(((ProductViewHolder) holder).productImage);
                    }
                } else {
                    //設定18禁圖片
                    ((ProductViewHolder)holder).productImage.setImageDrawable(activity.getDrawable(R.drawable.no_18));
                }
            } else {
                if (!image.isEmpty()) {
                    e.b.a.l_2.h(activity)
                            .load(image)
                            .ps()
                            .d(((ProductViewHolder) holder).productImage);
                } else {
                    e.b.a.l_2.h(activity)
                            .a(Integer.valueOf(R.drawable.background))
                            .ps()
                            .d(((ProductViewHolder) holder).productImage);
                }
            }
        }
    }

    @Override
    public void g(RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder)holder).productImage.invalidate();
        }
    }

    @Override
    public int getItemCount() {

        try{
            // Gives one extra row for the slider, so 5 items make 6 rows. When offline or with no
            // list, even the slider is not shown.
            if (NetworkUtil.isConnected(activity) && items != null) {
                return items.size() + 1;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached when offline, when items is null, or after any exception in the check.
        return 0;
    }
}
