package app.shatter;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

/**
 * This will parse a bitmap into individual pieces which can be animated to shrink away.
 */
public class ShatterAnimator extends ValueAnimator {

    // A view reference
    public WeakReference<CartNotifier> viewRef;
    // Fragments laid out in rows and columns
    public Particle[][] mFragments;

    /**
     * Create a shatter animator.
     *
     */
    public ShatterAnimator(Bitmap bitmap, PointF finalPosition, CartNotifier cartNotifier) {
        // Held weakly so a running animation does not keep the view alive; listeners read it
        // through getViewRef.
        viewRef = new WeakReference<>(cartNotifier);
        // Progress runs from 0 to 1 over 500 ms; at 1 every particle has shrunk to zero radius.
        setFloatValues(0f, 1f);
        setDuration(500);
        // Initialize the fragments
        mFragments = createFragments(bitmap, finalPosition);
        // Add the listeners
        addUpdateListener(new AnimationUpdateListener(this));
        // The end listener resets the view after the animation ends or is cancelled.
        addListener(new AnimationEndListener(this));
    }

    /**
     * @return View reference of the given animator.
     */
    public static WeakReference getViewRef(ShatterAnimator animator) {
        return animator.viewRef;
    }

    /**
     * Given a bitmap, create a map of fragments so that each particle holds the same size.
     * To do this, generate a set array, and then create the fragments at a size depending
     * on the scale of the bitmap, which will be smaller than the original. Because of this,
     * you need to keep track of fragment size.
     *
     * @param map    Bitmap used for color values. It is recycled afterwards.
     * @param center Point the bitmap is drawn centered on.
     * @return Fragments to animate.
     */
    public final Particle[][] createFragments(final Bitmap map, final PointF center) {
        final int[] dims = new int[2];
        final int w = map.getWidth();
        final int h = map.getHeight();
        // The cell edge is a sixth of the shorter side. A 120x60 bitmap gives size 10, so 6 rows
        // and 12 columns.
        final float size = Math.min(w, h) / 6f;
        // Offsets that place the bitmap centered on the given point, so fragments land where the
        // bitmap was drawn.
        final float drawLeft = center.x - map.getWidth() / 2f;
        final float drawTop = center.y - map.getHeight() / 2f;
        dims[0] = (int) (h / size);
        dims[1] = (int) (w / size);
        // Builds a rectangular array of dims[0] rows, each with dims[1] columns.
        Particle[][] fragments =
                (Particle[][]) Array.newInstance(Particle.class, dims);
        // Create the actual fragments
        for (int i = 0; i < fragments.length; i++) {
            for (int j = 0; j < fragments[i].length; j++) {
                final Particle fragment = new Particle();
                final float x = j * size;
                final float y = i * size;
                // Samples the top-left pixel of each cell. j stays below w / size, so x stays
                // below w and the read is in bounds.
                final int color = map.getPixel((int) x, (int) y);
                // The position needs to be offset by the centered drawing
                fragment.color = color;
                fragment.x = x + drawLeft;
                fragment.y = y + drawTop;
                fragment.size = size;
                // The larger bitmap side bounds the random jitter in Particle.draw.
                fragment.maxSize = Math.max(w, h);
                fragments[i][j] = fragment;
            }
        }
        // No need to hold the bitmap anymore
        map.recycle();
        // The passed bitmap has been recycled here, so callers must not draw it again.
        return fragments;
    }

    /**
     * Draw the fragments to canvas. This draws from left to right
     * and top to bottom.
     *
     * @param canvas Canvas to draw on.
     */
    public void draw(final Canvas canvas) {
        // For the length of the array, draw each row, passing the
        // current animated value to every fragment.
        for (int i = 0; i < mFragments.length; i++) {
            // Every fragment gets the same current progress for this frame.
            for (int j = 0; j < mFragments[i].length; j++) {
                // Draw this on the canvas
                mFragments[i][j].draw(
                        Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    /**
     * A simple particle which will shrink as the animation goes through.
     */
    private class Particle {

        public Paint paint;
        public int color;
        public float x;
        public float y;
        public float size;
        public int maxSize;
        /**
         * Each particle has its own Random, so the jitter differs between particles.
         */
        public Random random;

        public Particle() {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            this.random = new Random();
        }

        public void draw(float progress, Canvas canvas) {
            paint.setColor(color);
            // Each draw moves the particle by up to 5% of maxSize per axis, and the moves add up
            // over frames. maxSize 120 allows up to 6 px.
            x += (random.nextInt(maxSize) * 0.1f) * (random.nextFloat() - 0.5f);
            y += (random.nextInt(maxSize) * 0.1f) * (random.nextFloat() - 0.5f);
            // The radius falls linearly from size to 0 as progress goes from 0 to 1.
            canvas.drawCircle(x, y, size - (progress * size), paint);
        }
    }
}
