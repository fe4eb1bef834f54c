package tw.com.velmedor.ishowlife.Tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Square photo slot: its height always equals its width, so a grid of slots lines up.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
