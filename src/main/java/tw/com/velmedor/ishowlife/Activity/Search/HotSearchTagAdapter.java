/*
 * Supplies views for the hot-search tag flow layout. Each string in the array becomes a TextView
 * inflated from hot_search_tag and labelled with that string.
 */
package tw.com.velmedor.ishowlife.Activity.Search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ishowlife.cn.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

public class HotSearchTagAdapter extends TagAdapter<String> {

    public final ActivitySearch activity;

    public final LayoutInflater inflater;

    public HotSearchTagAdapter(ActivitySearch activity, String[] data, LayoutInflater inflater) {
        super(data);
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        // With attachToRoot false, the flow layout only supplies layout params, and the returned
        // view is not attached here.
        TextView textView = (TextView) inflater.inflate(R.layout.hot_search_tag, ActivitySearch.getmTagFlowLayout(activity), false);
        textView.setText(text);
        return textView;
    }
}
