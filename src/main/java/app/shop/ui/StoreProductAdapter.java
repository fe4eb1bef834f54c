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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import java.util.List;

import org.json.JSONException;

import app.data.StoreFragment;
import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import tw.com.velmedor.ishowlife.Activity.MainActivity;

/**
 * Row layout: 0 is the cover image and 1 is the category/sort header. Rows 2 and up are
 * items.get(position - 2). An item whose productId is "load_more" becomes a progress row, and
 * "no_item" becomes an empty-state row.
 */
public class StoreProductAdapter extends RecyclerView.a_2<RecyclerView.x> {

    public List<ProductInfo2> items;
    public Activity activity;
    /**
     * The last position passed to getItemViewType. d() reads it to pick the layout.
     */
    public int currentPosition;

    public StoreProductAdapter(List<ProductInfo2> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Fresco must be initialized before any SimpleDraweeView is inflated. It runs on every
        // construction of this adapter.
        Fresco.initialize(activity);
    }

    public static class ProductViewHolder extends RecyclerView.x {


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

    public static class ProgressViewHolder extends RecyclerView.x {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public static class CoverViewHolder extends RecyclerView.x {

        public ImageView coverImage;

        public CoverViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.store_cover_photo);
        }
    }

    public static class NoItemViewHolder extends RecyclerView.x {

        public TextView noItemText;

        public NoItemViewHolder(View view) {
            super(view);
            noItemText = (TextView) view.findViewById(R.id.product_management_no_item);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public List<ProductInfo2> getItems() {
        return items;
    }


    public boolean isFirstRow(int position) {
        return position == 1;
    }

    public boolean isHeaderRow(int position) {
        return position == 0;
    }

    /**
     * Valid only for position >= 2. Lower positions index before the start of the list.
     */
    public boolean isNoItemRow(int position) {
        String item_id = items.get(position - 2).productId;
        AppLog.log("no_item", item_id);
        if (item_id.equals("no_item")) {
            return true;
        }

        return false;
    }


    public boolean isLoadMoreRow(int position) {

        if (items.get(position - 2).productId.equals("load_more")) {
            return true;
        }
        return false;
    }


    /**
     * Sets the shared category state for the top-level category at this position in
     * AppConfig.categoryNames, then reloads the products.
     */
    public void selectCategory(int position, TextView textView) {

        StoreFragment.classificationTitle = AppConfig.categoryNames.get(position);

        // "All" sets catId to "0" and leaves only "all" in the subcategory names.
        // StoreFragment.page is reset only in the other branch.
        if (StoreFragment.classificationTitle.equals(activity.getResources().getString(R.string.all))) {
            StoreFragment.catId = "0";

            AppConfig.subCategoryNames.clear();
            AppConfig.subCategoryNames.add(activity.getResources().getString(R.string.all));

            StoreFragment.smallerClassificationTitle = activity.getResources().getString(R.string.store_smaller_classification);

        } else {
            StoreFragment.smallerClassificationTitle = activity.getResources().getString(R.string.store_smaller_classification);

            AppConfig.subCategoryNames.clear();
            AppConfig.subCategoryNames.add(activity.getResources().getString(R.string.all));

            // The position is compared as text with categoryId. This matches only when ids equal
            // list positions, e.g. position 3 matches categoryId "3". With no match, catId keeps
            // its previous value.
            String temp = String.valueOf(position);

            for (int i = 0; i < AppConfig.categories.size(); i++) {
                if (temp.equals(AppConfig.categories.get(i).categoryId)) {
                    StoreFragment.catId = AppConfig.categories.get(i).categoryId;

                    AppLog.log("CAT_ID", StoreFragment.catId);

                    textView.setText(activity.getResources().getString(R.string.store_smaller_classification));

                    // Cleared only on a match; subCategoryNames was already reset above.
                    AppConfig.subCategories.clear();

                    try {
                        AppConfig.subCategories.add(new CategoryItem(AppConfig.categories.get(i).categoryId, activity.getResources().getString(R.string.all), AppConfig.categories.get(i).categoryId));

                        int catSortLength = AppConfig.categoryJson.getJSONArray("cat_sort").length();

                        // Each cat_sort entry whose cat_subcat_id equals this category's id
                        // becomes a subcategory. Both lists start with "all" and grow together, so
                        // index k in subCategoryNames names subCategories.get(k).
                        for (int j = 0; j < catSortLength; j++) {

                            String catId = AppConfig.categories.get(i).categoryId;
                            String catSubCatId = AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_subcat_id");

                            if (catSubCatId.equals(catId)) {
                                String id = AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_id");
                                String store = AppConfig.categoryJson.getJSONArray("cat_sort").getJSONObject(j).getString("cat_desc");


                                AppConfig.subCategories.add(new CategoryItem(id, store, catSubCatId));

                                AppConfig.subCategoryNames.add(store);
                            }
                        }

                    } catch (JSONException e) {
                        // A JSON error stops adding; entries already added stay.
                        e.printStackTrace();
                    }
                }
            }

            StoreFragment.page = 1;
        }

        StoreFragment.reloadProducts();


    }


    @SuppressLint("SetTextI18n")
    @Override
    public void b(RecyclerView.x holder, int position) {


        if (holder instanceof CategoryViewHolder) {

            ((CategoryViewHolder) holder).classificationText.setText(StoreFragment.classificationTitle);
            ((CategoryViewHolder) holder).smallerClassificationText.setText(StoreFragment.smallerClassificationTitle);
            ((CategoryViewHolder) holder).sortText.setText(StoreFragment.sortTitle);


            //run the deferred action after 100 ms
            if (StoreFragment.selectedPosition >= 0) {
                // Posted on every bind of the header while selectedPosition stays non-negative.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredCallRunnable(this, (CategoryViewHolder) holder), 100);
            }

            ((CategoryViewHolder) holder).mainCategoryLayout.setOnClickListener(new CategoryClickListener(this, (CategoryViewHolder) holder));

            ((CategoryViewHolder) holder).secondCategoryLayout.setOnClickListener(new CategoryClickListener2(this, (CategoryViewHolder) holder));

            ((CategoryViewHolder) holder).action.setOnClickListener(new HeaderClickListener(this, (CategoryViewHolder) holder));


        } else if (holder instanceof ProductViewHolder) {
            holder.pa(false);

            // Items are offset by 2 for the cover and header rows.
            String title = items.get(position - 2).title;
            String store_name = items.get(position - 2).detail;
            // bidPrice is the special price. It counts as absent when it reads "0.00" or "0", or
            // when it equals price as text. So "100" against "100.00" shows both prices.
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

            ((ProductViewHolder) holder).productLayout.setOnClickListener(new ProductClickListener2(this, position));

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);

        } else if (holder instanceof NoItemViewHolder) {
            ((NoItemViewHolder) holder).noItemText.setText(activity.getResources().getString(R.string.no_product));
        } else if (holder instanceof CoverViewHolder) {

            ((CoverViewHolder) holder).coverImage.getLayoutParams().height = MainActivity.coverHeight;
            ((CoverViewHolder) holder).coverImage.requestLayout();
        }
    }

    /**
     * The viewType argument is ignored. The layout comes from currentPosition, which relies on
     * getItemViewType having just been called for the row being created.
     */
    @Override
    public RecyclerView.x d(ViewGroup parent, int viewType) {

        RecyclerView.x vh = null;

        int viewTypeItem;

        AppLog.log("viewType", "" + viewType);

        // Position 1 is the category header and position 0 is the cover. Other rows are chosen by
        // productId.
        if (isFirstRow(currentPosition)) {
            viewTypeItem = 1;
        } else if (isHeaderRow(currentPosition)) {

            viewTypeItem = 0;
        } else {
            String item_id = items.get(currentPosition - 2).productId;

            if (item_id.equals("load_more")) {
                viewTypeItem = 3;
            } else if (item_id.equals("no_item")) {
                viewTypeItem = 4;
            } else {
                viewTypeItem = 2;
            }
        }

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

        return vh;
    }

    @Override
    public void f(RecyclerView.x holder) {
        // Each time this runs for a progress row it requests the next page. Product rows load
        // their image here instead of in b().
        if (holder instanceof ProgressViewHolder) {
            StoreFragment.loadNextPage();
        } else if (holder instanceof ProductViewHolder) {
            e.b.a.f_2 imageRequest;

            String img_url = items.get(holder.Nm() - 2).imageUrl;

            // An empty URL falls back to the background drawable. A null URL throws on isEmpty().
            if (img_url.isEmpty()) {
                imageRequest = e.b.a.l_2.h(activity).a(Integer.valueOf(R.drawable.background));
            } else {
                imageRequest = e.b.a.l_2.h(activity).load(img_url);
            }

            imageRequest.ps();
            imageRequest.d(((ProductViewHolder) holder).productImage);
        }

    }

    @Override
    public void g(RecyclerView.x holder) {
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).productImage.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows precede the items, so an empty list still yields 2 rows.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Has side effects: it updates the top button and records currentPosition for d().
        StoreFragment.updateTopButton(position);
        currentPosition = position;

        // Returning the position makes every row its own view type. A holder is only reused for
        // the same position.
        return position;
    }
}
