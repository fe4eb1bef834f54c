/*
 * Opens the full video list for a home-list section, first setting the shared HomeFragment
 * category from the section's header entry.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import app.data.HomeFragment;
import tw.com.velmedor.ishowlife.Activity.ActivityMoreVideo;

public class MoreVideoClickListener implements View.OnClickListener {

    public final MainListAdapter adapter;
    public final int position;

    public MoreVideoClickListener(MainListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The header is the entry just before the clicked position and must be a LiveItem. Titles
        // other than 1, 5 and 6 leave the previous category unchanged.
        String listType = ((LiveItem)adapter.items.get(position-1)).title;
        if (listType.equals("1")) {
            HomeFragment.category = "1";
        } else if (listType.equals("5")) {
            HomeFragment.category = "5";
        } else if (listType.equals("6")) {
            HomeFragment.category = "6";
        }
        Intent intent = new Intent(v.getContext(), ActivityMoreVideo.class);
        v.getContext().startActivity(intent);
    }
}
