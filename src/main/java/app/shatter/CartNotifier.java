package app.shatter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Count badge drawn over the top-right corner of the view it is attached to. Hiding a shown badge
 * shatters it with a ShatterAnimator; the animator resets the badge when it ends.
 */
public class CartNotifier extends View {

    public int count;
    private int pendingCount;
    public ShatterAnimator animator;
    public final RectF badgeRect = new RectF();
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CartNotifier(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        setVisibility(GONE);
    }

    /**
     * Frame that holds a wrapped target together with its badge.
     */
    public static class BadgeFrame extends FrameLayout {
        public BadgeFrame(Context context) {
            super(context);
        }
    }

    /**
     * Puts the badge over target. A FrameLayout target holds the badge itself, any other view is
     * wrapped in a BadgeFrame that takes its place in the parent. A target shows one badge at a
     * time, so an earlier badge is replaced.
     */
    public CartNotifier attachTo(View target) {
        ViewGroup frame;
        if (target instanceof FrameLayout) {
            frame = (ViewGroup) target;
        } else if (target.getParent() instanceof BadgeFrame) {
            frame = (ViewGroup) target.getParent();
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            frame = new BadgeFrame(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        } else {
            return this;
        }
        for (int i = frame.getChildCount() - 1; i >= 0; i--) {
            if (frame.getChildAt(i) instanceof CartNotifier) {
                frame.removeViewAt(i);
            }
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Shows count on the badge; a count of 0 or less hides it.
     */
    public void showCount(int count) {
        if (count <= 0) {
            pendingCount = 0;
            setBadgeVisible(false);
            return;
        }
        if (animator != null) {
            pendingCount = count;
            return;
        }
        this.count = count;
        setBadgeVisible(true);
    }

    public void setBadgeVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            invalidate();
        } else if (isShown() && count > 0 && animator == null && getWidth() > 0) {
            // The badge as drawn now is broken into pieces that shrink away where it stood.
            updateBadgeRect();
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(badgeRect.width()), (int) Math.ceil(badgeRect.height()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-badgeRect.left, -badgeRect.top);
            drawBadge(canvas);
            animator = new ShatterAnimator(bitmap, new PointF(badgeRect.centerX(), badgeRect.centerY()), this);
            animator.start();
        } else if (animator == null) {
            reset();
        }
    }

    /**
     * Clears the finished animation; shows a count given during it, else clears the count and hides the badge.
     */
    public void reset() {
        animator = null;
        count = pendingCount;
        pendingCount = 0;
        if (count > 0) {
            setBadgeVisible(true);
        } else {
            setVisibility(GONE);
        }
    }

    public String getText() {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public void updateBadgeRect() {
        float height = textPaint.getTextSize() * 1.6f;
        float width = Math.max(height, textPaint.measureText(getText()) + height / 2);
        float margin = height / 4;
        badgeRect.set(getWidth() - margin - width, margin, getWidth() - margin, margin + height);
    }

    public void drawBadge(Canvas canvas) {
        float radius = badgeRect.height() / 2;
        canvas.drawRoundRect(badgeRect, radius, radius, badgePaint);
        float baseline = badgeRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getText(), badgeRect.centerX(), baseline, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator != null) {
            animator.draw(canvas);
        } else if (count > 0) {
            updateBadgeRect();
            drawBadge(canvas);
        }
    }
}
