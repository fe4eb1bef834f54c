// Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar: draws five stars filled up to the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * No touch handling here: the rating changes only through setRating and restored state, while the
 * library's bar lets the user tap or drag to set it unless it is an indicator.
 */
public class SimpleRatingBar extends View {
    public int numberOfStars = 5;
    private float rating;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View: colours, star count and star size are fixed, while the
     * library reads them from XML attributes.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.rgb(0xDB, 0xA1, 0x00));
        fill.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(rating, numberOfStars));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * numberOfStars, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) numberOfStars);
        for (int i = 0; i < numberOfStars; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float radius = (p % 2 == 0 ? 0.5f : 0.2f) * size;
                float x = i * size + size / 2 + (float) (radius * Math.cos(angle));
                float y = size / 2 + (float) (radius * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * filled, size);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
            canvas.drawPath(star, border);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.rating = rating;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setRating(saved.rating);
    }

    public static class SavedState extends BaseSavedState {
        public float rating;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            rating = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(rating);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
