/*
 * Shows a store's products in a RecyclerView, with a search row at position 0 and a category and
 * sort header at position 1 ahead of the product rows. getItemViewType picks each row's type from
 * its position and from the sentinel productId values "load_more" and "no_item".
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in text and click
 * listeners. Product images are loaded only in onViewAttachedToWindow, not during binding. The
 * header reads its labels from AppConfig static fields, and the search row reads its text from the
 * ProductFragment, which is also told about every position whose type is queried.
 */
package app.shop.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ishowlife.cn.R;

import app.global.AppConfig;
import app.global.PriceFormatter;
import app.store.detail.ProductFragment;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * RecyclerView adapter to display a list of products.
 */

public class StoreDetailProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are laid out as follows: 0 is the search row, 1 is the header, and each later row shows
     * items[position - 2].
     */
    public Context context;
    /**
     * Holds the caller's list by reference, not a copy, so the caller's additions and removals
     * show up here. Entries with productId "load_more" or "no_item" mark the progress and empty
     * rows instead of products. getItemCount calls size() on it, so it must be set before the
     * RecyclerView asks for a count.
     */
    public List<StoreDetailProductItem> items = null;
    /**
     * This fragment supplies searchText and updateTopButton, and helper listeners reach it through
     * getListener.
     */
    public ProductFragment listener;
    /**
     * Because it is static, a single value is shared by every instance of this adapter.
     */
    public static String currentType;

    /**
     * Holds the views of a product row from item_new_product. The image is filled on attach, not
     * during binding.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public LinearLayout container;
        public TextView title, storeName, price, specialPrice;


        public ProductViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            storeName = (TextView) v.findViewById(R.id.store_name);
            price = (TextView) v.findViewById(R.id.price);
            specialPrice = (TextView) v.findViewById(R.id.special_price);
            image = (SimpleDraweeView) v.findViewById(R.id.product_img);
            container = (LinearLayout) v.findViewById(R.id.product_linearlayout);
        }
    }

    /**
     * Holds the row shown for a "load_more" entry, inflated from the progressbar layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The three text views show the category, subcategory and sort labels, and the three layouts
     * are the clickable areas bound in onBindViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView classificationText, smallerClassificationText, sortText;
        public LinearLayout action, catMainButton, catSecondButton;

        public HeaderViewHolder(View v) {
            super(v);
            catMainButton = (LinearLayout) v.findViewById(R.id.cat_main);
            catSecondButton = (LinearLayout) v.findViewById(R.id.cat_second);
            action = (LinearLayout) v.findViewById(R.id.action);
            classificationText     = (TextView) v.findViewById(R.id.store_classification);
            smallerClassificationText  = (TextView) v.findViewById(R.id.store_smaller_classification);
            sortText               = (TextView) v.findViewById(R.id.store_sort);
        }
    }

    /**
     * Holds the search field and send button of row 0.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public EditText searchInput;
        public LinearLayout sendButton;


        public SearchViewHolder(View v) {
            super(v);
            searchInput = (EditText) v.findViewById(R.id.store_search);
            sendButton = (LinearLayout) v.findViewById(R.id.send);
        }
    }

    /**
     * Holds the row shown for a "no_item" entry.
     */
    public static class NoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView noItemText;

        public NoItemViewHolder(View v) {
            super(v);
            noItemText = (TextView) v.findViewById(R.id.product_management_no_item);
        }
    }

    /**
     * Stores the list, context and fragment. The recyclerView argument is used only to read its
     * layout manager.
     */
    public StoreDetailProductAdapter(List<StoreDetailProductItem> items, Context context, RecyclerView recyclerView, ProductFragment fragment) {
        this.items =  items;
        this.context = context;
        this.listener = fragment;
        // Fresco is initialized here, before any SimpleDraweeView product row is inflated.
        Fresco.initialize(context);

        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();

        if (mLayoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView
                    .getLayoutManager();
        }

    }

    /**
     * Depends on the position alone and never touches items.
     */
    public boolean isHeader(int position)
    {
        return position == 1;
    }
    /**
     * Depends on the position alone, the same way as isHeader.
     */
    public boolean isSearchRow(int position)
    {
        return position == 0;
    }
    /**
     * This is true for the first two rows and for "no_item" rows. "load_more" rows return false.
     */
    public boolean isPlaceholder(int position) {
        // Example: position 1 returns true without reading items, while position 5 checks
        // items[3].productId.
        boolean status = false;

        if(position < 2) { status = true; }
        else if(items.get(position - 2).productId.equals("no_item")){ status = true; }

        return status;
    }

    /**
     * Static accessor that lets the package's helper listeners reach the context through the
     * adapter they hold.
     */
    public static Context getContext(StoreDetailProductAdapter adapter) { return adapter.context; }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header labels are read again from AppConfig on every bind, so rebinding row 1 shows
        // their current values. Each bind also attaches new listener instances.
        if (holder instanceof StoreDetailProductAdapter.HeaderViewHolder) {
            StoreDetailProductAdapter.HeaderViewHolder headerHolder = (StoreDetailProductAdapter.HeaderViewHolder) holder;

            headerHolder.classificationText.setText(AppConfig.selectedMainCategory);
            headerHolder.smallerClassificationText.setText(AppConfig.subCategoryTitle);
            headerHolder.sortText.setText(AppConfig.sortTitle);

            // Only the category listener also receives the holder.
            headerHolder.catMainButton.setOnClickListener(new CategoryOpenClickListener(this, holder));
            headerHolder.catSecondButton.setOnClickListener(new SortDialogClickListener(this));
            headerHolder.action.setOnClickListener(new ClassificationDialogOpener(this));
        } else if (holder instanceof StoreDetailProductAdapter.ProductViewHolder) {
            StoreDetailProductAdapter.ProductViewHolder userViewHolder = (StoreDetailProductAdapter.ProductViewHolder) holder;
            // Product holders are never recycled. The discount branch below changes the price
            // view's color, strike-through and text size, and nothing resets them.
            userViewHolder.setIsRecyclable(false);

            // Row position p shows items[p - 2], so position 2 shows items[0].
            userViewHolder.title.setText(items.get(position-2).title);
            userViewHolder.storeName.setText(items.get(position-2).detail);
            String price_str = items.get(position-2).price;
            String special_price_str = items.get(position-2).bidPrice;

            // Both strings are formatted first, but the discount test below compares the raw
            // strings, not these formatted ones.
            String price = PriceFormatter.format(price_str);
            String special_price = PriceFormatter.format(special_price_str);

            // A discount shows only when bidPrice differs from price as a raw string and is not
            // "0". For example, price "100" with bidPrice "80" shows 100 struck through and 80 as
            // the special price. "100" and "100.0" count as different. bidPrice must not be null.
            if(special_price_str.equals(price_str) || special_price_str.equals("0")){
                // In this branch specialPrice is never set, so it keeps whatever text its layout
                // gives it.
                userViewHolder.price.setText(price);
            }else{
                userViewHolder.price.setTextColor(context.getResources().getColor(R.color.textColor));
                userViewHolder.price.setPaintFlags( userViewHolder.price.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
                userViewHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.original_price_textsize));
                userViewHolder.price.setText(price);
                userViewHolder.specialPrice.setText(special_price);
            }

            // The listener receives the adapter position and subtracts 2 itself.
            userViewHolder.container.setOnClickListener(new StoreDetailProductClickListener(this, position));
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(false);

        } else if (holder instanceof NoItemViewHolder) {
            ((NoItemViewHolder) holder).noItemText.setText(context.getResources().getString(R.string.no_product));
        } else if (holder instanceof StoreDetailProductAdapter.SearchViewHolder) {
            // Only a non-empty saved search text is written back, so an empty one leaves the
            // field's current text in place.
            if(!listener.searchText.isEmpty()) {
                ((StoreDetailProductAdapter.SearchViewHolder) holder).searchInput.setText(listener.searchText);
            }
            ((StoreDetailProductAdapter.SearchViewHolder) holder).sendButton.setOnClickListener(new SearchButtonClickListener(this, holder));
        }
    }

    /**
     * Static accessor used by the helper listeners to reach the fragment.
     */
    public static ProductFragment getListener(StoreDetailProductAdapter adapter) {
        return adapter.listener;
    }
    /**
     * Returns the same list the adapter reads from, as a raw List.
     */
    public static List getItems(StoreDetailProductAdapter adapter) {
        return adapter.items;
    }

    /**
     * View types are 0 search, 1 header, 2 product, 3 progress and 4 no item. Any other type
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder vh = null;

        // The branches are exclusive, so the order in which the types are tested does not matter.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_detail_product_header, parent, false);
            vh = new StoreDetailProductAdapter.HeaderViewHolder(v);

        }else if(viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_product, parent, false);
            vh = new StoreDetailProductAdapter.ProductViewHolder(v);

        } else if(viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);

            vh = new StoreDetailProductAdapter.ProgressViewHolder(v);

        } else if(viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_product_search, parent, false);
            vh = new StoreDetailProductAdapter.SearchViewHolder(v);
        } else if(viewType == 4) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_item, parent, false);

            vh = new StoreDetailProductAdapter.NoItemViewHolder(v);

        }
        return vh;
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if(holder instanceof StoreDetailProductAdapter.ProgressViewHolder){

        }
        // Images load here rather than in onBindViewHolder, so a new Glide request is made each
        // time a product row is attached to the window.
        if(holder instanceof StoreDetailProductAdapter.ProductViewHolder){
            StoreDetailProductAdapter.ProductViewHolder userViewHolder = (StoreDetailProductAdapter.ProductViewHolder) holder;

            // the first two rows are the search row and the header
            int listPos = holder.getAdapterPosition()-2;


            DrawableTypeRequest request;
            // An empty imageUrl loads the local background drawable instead of a URL.
            if(items.get(listPos).imageUrl.isEmpty()) {
                 request = Glide.with(context)
                        .load(R.drawable.background);
            }else{
                 request = Glide.with(context)
                        .load(items.get(listPos).imageUrl);
            }

            // The crop is set on the request before into starts the load into the image view.
            request.centerCrop();
            request.into(userViewHolder.image);

        }
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
            // Only product rows react here. Their image view is invalidated, and no other state is
            // cleared.
            if (holder instanceof StoreDetailProductAdapter.ProductViewHolder) {
                ((StoreDetailProductAdapter.ProductViewHolder) holder).image.invalidate();
            }
    }
    @Override
    public int getItemCount() {
        // The 2 extra rows are the search row and the header, so an empty list still shows 2 rows.
        return items.size() + 2;
    }
    /**
     * The header test runs before the search test. Example: if items[1].productId is "load_more",
     * position 3 returns 3, and a normal product at that index returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        // updateTopButton runs for every position queried, including rows 0 and 1, before the type
        // is chosen.
        listener.updateTopButton(position);

        if(isHeader(position)){
            return 1;
        }else if(isSearchRow(position)){
            return 0;
        }else if(items.get(position - 2).productId.equals("load_more")) {
            return 3;
        }else if(items.get(position - 2).productId.equals("no_item")) {
            return 4;
        }else{
            return 2;
        }
    }

}
