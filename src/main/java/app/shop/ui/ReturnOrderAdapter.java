/*
 * Fills RecyclerView rows from a list of OrderDetailProductItem for returning products.
 * onCreateViewHolder inflates item_return_order, and ReturnOrderHolder looks up each view in a row
 * once. onBindViewHolder then fills those views from the item at the row's position. It also picks
 * the return button's text and background from a status code and attaches a click listener only
 * for checked items. The Context is kept in a static field shared by all instances.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ishowlife.cn.R;

import app.global.PriceFormatter;

import java.util.List;

public class ReturnOrderAdapter extends RecyclerView.Adapter<ReturnOrderAdapter.ReturnOrderHolder>  {

    public List<OrderDetailProductItem> items;
    /**
     * This field is static, so each new adapter replaces the context that every existing instance
     * sees.
     */
    public static Context context;

    public ReturnOrderAdapter(List<OrderDetailProductItem> items, Context mContext) {
        this.items =  items;
        context = mContext;

    }

    public static class ReturnOrderHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, spec, price, quantity;
        public Button button;


        public ReturnOrderHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            spec = (TextView) v.findViewById(R.id.spec);
            price = (TextView) v.findViewById(R.id.price);
            quantity = (TextView) v.findViewById(R.id.num);
            button = (Button) v.findViewById(R.id.button);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ReturnOrderHolder holder, int position) {
        final OrderDetailProductItem productItem = items.get(position);

        // The item's subtitle field holds the image location, which is parsed into a URI for the
        // ImageView.
        final String itemUrl = productItem.subtitle;
        String title = productItem.title;
        String price = productItem.price;
        String quantity = productItem.count;

        Uri img = Uri.parse(itemUrl);
        holder.image.setImageURI(img);

        holder.title.setText(title);
        holder.spec.setText(productItem.category);
        holder.price.setText(PriceFormatter.format(price));
        // The count is shown with a prefix, so a count of "2" is displayed as "x 2".
        holder.quantity.setText("x "+quantity);

        int buttonTextId;
        // This starts at 0 so that an unknown status code leaves the button with no background
        // resource.
        int buttonColor = 0;

        // The item's imageUrl field carries the return status code. A null value would throw a
        // NullPointerException here, because Java throws on a switch over a null String.
        switch(productItem.imageUrl){
            case "0" :
                buttonTextId = R.string.return_product;
                buttonColor = R.drawable.round_pink;
                break;
            case "1":
                buttonTextId = R.string.return_requesting;
                buttonColor = R.drawable.round_orange;
                break;
            case "2":
                buttonTextId = R.string.return_success;
                buttonColor = R.drawable.round_gray;
                break;
            case "3":
                buttonTextId = R.string.return_request_fail;
                buttonColor = R.drawable.round_gray;
                break;
            // An unknown code sets the text id to 0, so such items depend on a non-empty remark to
            // give the button its text.
            default:
                buttonTextId = 0;
        }

        holder.button.setBackgroundResource(buttonColor);

        // The listener is also cleared for unchecked items. Holders are recycled, and without this
        // a reused row would keep the previous item's listener.
        if(productItem.checked) {
            holder.button.setOnClickListener(new OrderReturnClickListener(this, productItem));
        } else {
            holder.button.setOnClickListener(null);
        }

        // remark must not be null. When it is non-empty it replaces the status text. For example,
        // code "1" with an empty remark shows return_requesting.
        if(!productItem.remark.isEmpty()){
            holder.button.setText(productItem.remark);
        }else{
            holder.button.setText(buttonTextId);
        }


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ReturnOrderAdapter.ReturnOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReturnOrderAdapter.ReturnOrderHolder vh;

        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the layout parameters get resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order, parent, false);
        vh = new ReturnOrderAdapter.ReturnOrderHolder(v);

        return vh;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
