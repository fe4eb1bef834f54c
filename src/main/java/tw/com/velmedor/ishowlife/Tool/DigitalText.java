package tw.com.velmedor.ishowlife.Tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text for countdowns and clock times: every digit has the same width, so a running time such as
 * "02:05" does not shift as it changes.
 */
public class DigitalText extends TextView {

    public DigitalText(Context context) {
        this(context, null);
    }

    public DigitalText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
    }
}
