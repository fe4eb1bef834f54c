package tw.com.velmedor.ishowlife.Tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that grows to show all of its rows instead of scrolling them, for use inside a
 * scrolling sheet.
 */
public class MyRecyclerview extends RecyclerView {

    public MyRecyclerview(Context context) {
        super(context);
    }

    public MyRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
