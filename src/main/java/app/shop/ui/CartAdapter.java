/*
 * Shows one cart row per store entry and nests each store's products in an inner list inside that
 * row. For each bind, onBindViewHolder parses the store's recordId JSON array into a fresh
 * cartItems list, sets the store name, and toggles the detail views against the static
 * CartFragment.selectedPosition. It then calls setupItemList, which hands that cartItems list to a
 * new CartStoreAdapter. The cartItems and itemAdapter fields are overwritten on every bind, so
 * they always reflect the row bound most recently. Row clicks, name clicks and chat clicks go to
 * listener objects that receive this adapter and the row position.
 */
package app.shop.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cart.payment.callbacks.CartFragment;
import app.global.AppLog;
import app.global.RecyclerItemClickListener;

import com.ishowlife.cn.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {


    /**
     * Rebuilt at the start of each onBindViewHolder; setupItemList reads it, so it must be filled
     * before that call.
     */
    public ArrayList<ProductDetail> cartItems;
    public ArrayList<CartPlaceholderItem> placeholders = new ArrayList<>();
    /**
     * Replaced by each setupItemList call, so it points at the inner adapter of the last bound row
     * only.
     */
    public CartStoreAdapter itemAdapter;
    /**
     * Kept from the constructor; the inner lists each get their own LinearLayoutManager in
     * setupItemList instead.
     */
    public LinearLayoutManager layoutManager;
    public List<CartStoreEntry> stores;
    public Activity context;


    public CartAdapter(List<CartStoreEntry> stores, Activity context, LinearLayoutManager layoutManager) {
        this.stores = stores;
        this.context = context;
        this.layoutManager = layoutManager;
    }

    /**
     * Builds the inner product list for one row from whatever cartItems holds at call time.
     */
    public void setupItemList(CartViewHolder itemViewHolder, final int outerPosition){

        itemViewHolder.itemRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this.context);
        itemViewHolder.itemRecyclerView.setLayoutManager(layoutManager);

        itemAdapter = new CartStoreAdapter(this.cartItems,this.context);
        itemViewHolder.itemRecyclerView.setAdapter(itemAdapter);

        // Adds the touch listener once per holder; without the null check every rebind would stack
        // another listener on the same inner list, and each one would receive the same touches.
        if (itemViewHolder.itemTouchListener == null) {
            itemViewHolder.itemTouchListener = new RecyclerItemClickListener(context, new ItemLongClickLogger(this));
            itemViewHolder.itemRecyclerView.addOnItemTouchListener(itemViewHolder.itemTouchListener);
        }

    }

    @Override
    public void onBindViewHolder(final CartViewHolder viewHolder, final int outerPosition) {

        try {
            // recordId is expected to be JSON array text. A parse error or a missing key jumps to
            // the catch, leaving cartItems with only the entries added before the failure,
            // possibly none, and binding carries on.
            JSONArray obj = new JSONArray(stores.get(outerPosition).recordId);
            AppLog.d("ITEM_CART", obj.toString());

            cartItems = new ArrayList<ProductDetail>();
            // A "bid" store prefixes the name with the bid string and maps each entry differently.
            // The price slot gets bid_total_increment, the next slot gets bid_id, and the five
            // option slots get empty strings.
            if(stores.get(outerPosition).type.toString().equals("bid"))
            {
                viewHolder.storeNameText.setText(context.getResources().getString(R.string.bid)+stores.get(outerPosition).nickname);
                for (int data = 0; data < obj.length(); data++)
                    cartItems.add(new ProductDetail("bid",
                            obj.getJSONObject(data).getString("item_id_crypt"),
                            obj.getJSONObject(data).getString("item_title"),
                            obj.getJSONObject(data).getString("bid_total_increment"),
                            obj.getJSONObject(data).getString("bid_id"),
                            obj.getJSONObject(data).getString("image_1"),
                            "","","","","",obj.getJSONObject(data).getString("cart_id")));
            }else{
                viewHolder.storeNameText.setText(stores.get(outerPosition).nickname);

                // Any other type maps special price, fee, merge, top-up, spec, cart spec and
                // quantity from each entry.
                for (int data = 0; data < obj.length(); data++)
                    cartItems.add(new ProductDetail("data",
                            obj.getJSONObject(data).getString("item_id_crypt"),
                            obj.getJSONObject(data).getString("item_title"),
                            obj.getJSONObject(data).getString("item_special_price"),

                            obj.getJSONObject(data).getString("item_fee"),
                            obj.getJSONObject(data).getString("image_1"),
                            obj.getJSONObject(data).getString("item_merge"),
                            obj.getJSONObject(data).getString("item_topup"),
                            obj.getJSONObject(data).getString("item_spec"),
                            obj.getJSONObject(data).getString("cart_item_spec"),
                            obj.getJSONObject(data).getString("cart_item_num"),
                            obj.getJSONObject(data).getString("cart_id")
                    ));


            }


        }catch (JSONException e)
        {
            // The failure is only logged; the row still binds with the partial list.
            AppLog.d("ITEM_CART", "ERROR");
            e.printStackTrace();
        }



        // only the selected store shows its marker and details
        if(CartFragment.selectedPosition==outerPosition)
        {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
            viewHolder.cartDetailLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectImage.setVisibility(View.GONE);
            viewHolder.cartDetailLayout.setVisibility(View.GONE);
        }

        // Keeps this holder from being reused for another position, so each bound row keeps the
        // inner adapter created for it.
        viewHolder.setIsRecyclable(false);

        // Must follow the parsing above, because setupItemList reads the cartItems just built.
        setupItemList(viewHolder, outerPosition);

        // The position is captured at bind time; the listeners use that value, not a position
        // looked up at click time.
        viewHolder.storeChatButton.setOnClickListener(new ChatRoomOpenListener(this,outerPosition));

        viewHolder.rootLayout.setOnClickListener(new StoreSelectClickListener(this,outerPosition));

        viewHolder.storeNameText.setOnClickListener(new CartStoreNameClickListener(this,outerPosition) );


    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart,parent,false);
        return new CartViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Exactly one row per store entry, regardless of how many products each one holds.
        return stores.size();
    }

    /**
     * An inner class, so its constructor can reset the enclosing adapter's placeholders each time
     * a holder is created.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder{

        public ImageView storeChatButton;
        public RecyclerView itemRecyclerView;
        public LinearLayout selectCartLayout;
        public LinearLayout cartDetailLayout;
        public ImageView selectImage;
        public LinearLayout rootLayout;
        public EditText couponText;
        public TextView storeNameText;
        private RecyclerItemClickListener itemTouchListener;
        public CartViewHolder(View itemView) {
            super(itemView);


            storeChatButton=(ImageView)itemView.findViewById(R.id.store_chat);
            itemRecyclerView=(RecyclerView) itemView.findViewById(R.id.recyclerview);
            // resets the adapter's placeholder list to two empty entries
            placeholders = new ArrayList<CartPlaceholderItem>();
            for (int j = 0; j < 2; j++) {
                placeholders.add(new CartPlaceholderItem("", "", ""));
            }

            selectCartLayout=(LinearLayout)itemView.findViewById(R.id.select_cart);

            cartDetailLayout=(LinearLayout)itemView.findViewById(R.id.cart_detail);

            rootLayout=(LinearLayout)itemView.findViewById(R.id.linearlayout);

            selectImage=(ImageView)itemView.findViewById(R.id.select);

            couponText= (EditText)itemView.findViewById(R.id.coupon_text);

            storeNameText=(TextView)itemView.findViewById(R.id.store_name);

        }
    }


}
