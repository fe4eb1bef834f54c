/*
 * Feeds live-stream rows from a list of TitledCount items into a RecyclerView. Rows are inflated
 * from item_live_managment, and each holder looks up a title text, a start-button layout and a
 * report text. onBindViewHolder writes nothing into these views, so every row shows what its
 * inflated layout holds. The row count follows the size of liveItems.
 */
package app.shop.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishowlife.cn.R;

import java.util.ArrayList;

/**
 * Home-->直播則表
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveHolder> {

    // Context Variable
    public Context mContext;
    public ArrayList<TitledCount> liveItems;

    public LiveListAdapter(Context context, ArrayList<TitledCount> items) {
        mContext = context;
        liveItems = items;
    }

    /**
     * RecyclerView Item Java Code
     *
     */
    public class LiveHolder extends RecyclerView.ViewHolder {

        public TextView title;               // 直播狀況： 開始 未開始
        public LinearLayout startLayout;    // 開始的按鈕
        public TextView reportText;             // 內容的文字

        public LiveHolder(View view) {
            super(view);

            // The title view is found with an id from com.facebook.R, not from the app's own R
            // class.
            title = (TextView)view.findViewById(com.facebook.R.id.title);
            startLayout = (LinearLayout) view.findViewById(R.id.start_linearlayout);
            reportText = (TextView)view.findViewById(R.id.report);
        }
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, int position) {
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_live_managment, parent, false);
        LiveHolder holder = new LiveHolder(row);

        return holder;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so changes to it show after the
        // adapter is notified.
        return liveItems.size();
    }
}
