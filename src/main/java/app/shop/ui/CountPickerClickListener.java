/*
 * Builds a quantity picker for one checkout row: it finds the row's selected style in productList,
 * reads the matching serviceList entry as an amount, fills adapter.count with "1" up to that
 * amount and shows the choices in a dialog handled by CountChoiceListener.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

public class CountPickerClickListener implements View.OnClickListener {
    public final CheckoutAdapter adapter;
    public final int position;
    public final CheckoutAdapter.CheckoutViewHolder holder;

    public CountPickerClickListener(CheckoutAdapter adapter, int position, CheckoutAdapter.CheckoutViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        for (int u=0; u< adapter.items.get(position).productList.size(); u++){
            if (holder.styleText.getText().toString().equals( adapter.items.get(position).productList.get(u).toString())){
                adapter.count = new ArrayList<>();
                // productList and serviceList are matched by index u; the amount must parse as an
                // integer and is capped at 20, so 7 gives "1" to "7", 35 gives "1" to "20" and 0
                // gives an empty list.
                if (Integer.valueOf(adapter.items.get(position).serviceList.get(u).toString())>20){
                    for (int c=0; c<20; c++){
                        adapter.count.add(String.valueOf(c + 1));
                    }
                }
                else{
                    for (int c=0; c<Integer.valueOf(adapter.items.get(position).serviceList.get(u).toString()); c++){
                        adapter.count.add(String.valueOf(c + 1));
                    }
                }
            }
        }
        // If no style matched, adapter.count keeps whatever list it held before.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setItems(adapter.count.toArray(new String[adapter.count.size()]),  new CountChoiceListener(this));
        builder.show();
    }
}
