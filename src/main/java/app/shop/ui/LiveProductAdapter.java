/*
 * Lists the products offered when setting up a live session and shows which of them are already
 * chosen. On each bind a row is marked when its itemId appears in the static
 * ActivityCreateLive.productItems list, the shared selection count is written into countView, one
 * price text is picked, and the image is loaded with Glide. Each row's layout gets a
 * ToggleSelectListener holding this adapter, the position and the holder, so taps can change the
 * shared selection. The price text depends on the global AppConfig.isBidding flag and on the
 * item's specialPrice.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.global.AppConfig;
import app.global.AppLog;
import app.global.PriceFormatter;
import com.ishowlife.cn.R;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

import tw.com.velmedor.ishowlife.Activity.PersonalInformation.ElectronicMall.ActivityCreateLive;

/*
 * 新建直播時選擇商品的Adapter
 */
public class LiveProductAdapter extends RecyclerView.Adapter<LiveProductAdapter.ProductHolder> {
    /**
     * Simple class name, used as the tag for log lines.
     */
    public final String TAG = LiveProductAdapter.class.getSimpleName();

    /**
     * Rows shown by the adapter, held by reference from the constructor; getItemCount and every
     * bind read from it.
     */
    public List<LiveSetupProductItem> items;
    /**
     * Number shown in countView. Each bind sets it to the size of
     * ActivityCreateLive.productItems.
     */
    public int count = 0;
    /**
     * Used as the Glide context and to read the bidding start-price string.
     */
    public Activity activity;
    /**
     * Label outside the list that receives the selection count on every bind.
     */
    public TextView countView;

    /**
     * Looks up the row's views once, when the holder is created, so binds only set their contents.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public ImageView selectIcon, selectBackground;
        public TextView title, price;
        public LinearLayout itemLayout;

        public ProductHolder(View view) {
            super(view);

            productImage = view.findViewById(R.id.img);
            selectIcon = view.findViewById(R.id.img_select);
            selectBackground = view.findViewById(R.id.img_select_background);
            // The title view is looked up with an id from com.facebook.R, not the app's own R
            // class.
            title = view.findViewById(com.facebook.R.id.title);
            price = view.findViewById(R.id.price);
            itemLayout = view.findViewById(R.id.item);
        }


    }

    /**
     * Only stores references; countView is not written until the first row is bound.
     */
    public LiveProductAdapter(List<LiveSetupProductItem> data, Activity activity, TextView count) {
        AppLog.debug(TAG, "onCreate");

        this.items = data;
        this.activity = activity;
        this.countView = count;

    }

    /**
     * The lint warning is suppressed because the bidding branch builds display text by joining a
     * resource string and a price.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ProductHolder holder, final int position) {
        // 添加已被選中的商品
        for (int i=0; i<ActivityCreateLive.productItems.size(); i++) {
            // Matching is by itemId equality, called on the selected entries, so each entry in
            // ActivityCreateLive.productItems needs a non-null itemId. Rows with no match keep
            // their icons as inflated.
            if (ActivityCreateLive.productItems.get(i).itemId.equals(items.get(position).itemId)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.selectBackground.setVisibility(View.VISIBLE);
            }
        }
        // Rewritten on every bind from the current selection size.
        count = ActivityCreateLive.productItems.size();
        // Every bound row writes the same value, so the label follows the latest selection size
        // after any rebind.
        countView.setText(String.valueOf(count));

        final String name = items.get(position).title;
        String price = items.get(position).price;
        String bid_price = items.get(position).specialPrice;

        // Both values are formatted before the branch below, so each branch only chooses which one
        // to show.
        price = PriceFormatter.format(price);
        bid_price = PriceFormatter.format(bid_price);


        holder.title.setText(name);

        // 顯示競標起標價
        if (AppConfig.isBidding) {
            // In bidding mode the row always shows the start-price label plus the formatted price,
            // whatever specialPrice holds.
            holder.price.setText(activity.getResources().getString(R.string.edit_bidding_start_price) + price);
        }
        // 顯示競標底標
        else if (!items.get(position).specialPrice.equals("0")) {
            // The check uses the raw specialPrice, so only the exact string "0" falls through to the
            // normal price.
            holder.price.setText(bid_price);
        }
        // 顯示原價
        else {
            // Example: specialPrice "0" with bidding off shows the formatted price; specialPrice
            // "120" shows the formatted "120" instead.
            holder.price.setText(price);
        }

        String imgUrl = items.get(position).imageUrl;
        // The image is requested as a bitmap and centre-cropped to fill productImage.
        BitmapTypeRequest request = Glide.with(activity).load(imgUrl)
                .asBitmap();
        request.centerCrop();
        request.into(holder.productImage);

        // 當點選後將圖示顯現
        holder.itemLayout.setOnClickListener(
                new ToggleSelectListener(this, position, holder));

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to the base class.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView never reuses a holder bound for
        // one position at another; this is why the bind never has to hide the select icons again.
        return position;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_live_add_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
