/*
 * Zooms and pans an image by editing one Matrix and pushing it to the view with setImageMatrix.
 * fitImage resets that matrix whenever the drawable or the view size changes, and it derives the
 * three zoom levels from the fit scale. onTouch gives each event to the double-tap detector first,
 * then to the pinch detector, then pans. Each pinch, pan and animation step ends in applyMatrix,
 * which pulls the image back to the view's edges or centre. ScaleRunnable repeats itself through
 * postDelayed on the view until its target is reached.
 */
package tw.com.velmedor.ishowlife.Activity.Chat;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.chat.media.ScaleGestureListener;

/**
 * Zoomable chat image. The image first fits the view; pinching zooms between that scale and four
 * times it, dragging pans, and a double tap (ScaleGestureListener) steps the zoom to medium and
 * then to max with a ScaleRunnable.
 */
public class ScaleImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * These are defaults only. Once the view has a size and a drawable, fitImage replaces all
     * three with the fit scale times 1, 2 and 4.
     */
    public float initScale = 1f;
    public float mediumScale = 2f;
    public float maxScale = 4f;
    public boolean animating;
    public final Matrix scaleMatrix = new Matrix();
    /**
     * getScale reuses this buffer so it does not allocate on every call.
     */
    public final float[] matrixValues = new float[9];
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final int touchSlop;
    public float lastX, lastY;
    /**
     * This is the pointer count of the previous event. When it changes, the pan anchor is reset.
     */
    public int lastPointerCount;
    public boolean dragging;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect under the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ScaleGestureListener(this, context));
        // This is the device-scaled distance in pixels that a finger must move before a move
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    public static float getMaxScale(ScaleImageView view) {
        return view.maxScale;
    }

    public static float getMediumScale(ScaleImageView view) {
        return view.mediumScale;
    }

    public static boolean isAnimating(ScaleImageView view) {
        return view.animating;
    }

    public static void setAnimating(ScaleImageView view, boolean animating) {
        view.animating = animating;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refitting on each new drawable keeps the zoom of the previous image from carrying over.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitImage needs a non-zero size, so a drawable set before layout is first fitted here.
        fitImage();
    }

    /**
     * Scales the image to fit the view and centres it; the zoom steps follow from that scale.
     */
    public void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 540x480 image give min(2.0, 4.0) = 2.0, so mediumScale
        // is 4 and maxScale is 8.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        initScale = scale;
        mediumScale = scale * 2;
        maxScale = scale * 4;
        scaleMatrix.reset();
        // The image is centred at scale 1 first and then scaled about the view centre, so it stays
        // centred. With a 1080-wide view and a 540-wide image, left goes to 270, and scaling by 2
        // about 540 moves it to 0.
        scaleMatrix.postTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
        scaleMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(scaleMatrix);
    }

    public float getScale() {
        scaleMatrix.getValues(matrixValues);
        // Only uniform postScale and postTranslate touch the matrix, so the X scale stands for the
        // whole zoom.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // The factor is clamped so the result stays in [initScale, maxScale]. At scale 2 with
        // initScale 2, a factor of 0.9 becomes 1. At scale 7.5 with maxScale 8, a factor of 1.2
        // becomes 8/7.5 ≈ 1.067.
        if (scale * factor < initScale) {
            factor = initScale / scale;
        }
        if (scale * factor > maxScale) {
            factor = maxScale / scale;
        }
        scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the double-tap detector consumes an event, neither the pinch detector nor the
        // panning below sees it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);

        // Panning follows the centre of all pointers, so it goes on smoothly after a pinch.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // A MotionEvent always has at least one pointer, so count is never zero here.
        x /= count;
        y /= count;
        // Adding or lifting a finger shifts the centroid, and moving the anchor avoids a sudden
        // jump.
        if (count != lastPointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = count;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Movement has to pass touchSlop only once. After that, every move pans.
                    dragging = Math.hypot(dx, dy) > touchSlop;
                }
                if (dragging && getDrawable() != null) {
                    scaleMatrix.postTranslate(dx, dy);
                    applyMatrix();
                    // The anchor moves only while dragging, so small moves add up until they pass
                    // the slop.
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Setting the count to zero makes the next gesture's first event reset the anchor.
                lastPointerCount = 0;
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Keeps an image larger than the view covering it, centres one that is smaller, and shows the
     * result.
     */
    public void applyMatrix() {
        Drawable d = getDrawable();
        // applyMatrix assumes a drawable. Each caller checks for null first.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        scaleMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // If the image is wider than the view, gaps are closed at the sides. A rect from 50 to
        // 2210 in a 1080 view gives dx = -50. A narrower image is centred: a width of 540 with
        // centreX 300 gives dx = 240.
        if (rect.width() >= getWidth()) {
            if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
        } else {
            dx = getWidth() / 2f - rect.centerX();
        }
        if (rect.height() >= getHeight()) {
            if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
        } else {
            dy = getHeight() / 2f - rect.centerY();
        }
        scaleMatrix.postTranslate(dx, dy);
        setImageMatrix(scaleMatrix);
    }

    /**
     * Zooms a step around (x, y) each frame until targetScale is reached, then clears animating.
     */
    public class ScaleRunnable implements Runnable {
        public final float targetScale;
        public final float x, y;
        public final float step;

        public ScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is chosen once, from the scale at construction.
            this.step = getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            if (getDrawable() == null) {
                animating = false;
                return;
            }
            // Going from 2 to 4 takes 11 steps: 2·1.07^10 ≈ 3.93 is still below 4, and the 11th
            // step reaches ≈ 4.21.
            scaleMatrix.postScale(step, step, x, y);
            applyMatrix();
            float scale = getScale();
            if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
                // Integer division gives a delay of 16 ms, about 60 frames a second.
                postDelayed(this, 1000 / 60);
            } else {
                // This undoes the overshoot. For example, 4/4.21 ≈ 0.95 lands exactly on the
                // target. applyMatrix afterwards may shift the image but does not change its
                // scale.
                float last = targetScale / scale;
                scaleMatrix.postScale(last, last, x, y);
                applyMatrix();
                animating = false;
            }
        }
    }
}
