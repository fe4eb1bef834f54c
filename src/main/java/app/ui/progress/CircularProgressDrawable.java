/*
 * Draws an indeterminate progress spinner, a stroked arc that turns while it grows and shrinks by
 * turns. Two endless animators run together in animatorSet. rotationAnimator feeds startAngle
 * through RotationUpdateListener. sweepAnimator feeds sweepAngle through ProgressUpdateListener,
 * which also invalidates the view. On each sweep repeat, RepeatListener flips the direction and
 * pauses invalidation until the sweep falls below 5 degrees. draw combines startAngle,
 * rotationOffset, sweepAngle and reversed into one arc inside arcBounds.
 */
package app.ui.progress;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable
{
	public static final Interpolator linearInterpolator = new LinearInterpolator();
	public static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	/**
	 * The smallest arc draw produces, in degrees. The sweep animator stops 2 * minArc short of a
	 * full turn, so the drawn arc stays between 50 and 310 degrees.
	 */
	public static final Float minArc=50f;
	
	public final RectF arcBounds = new RectF();
	public Paint mPaint;
	public View view;
	public ValueAnimator rotationAnimator;
	public ValueAnimator sweepAnimator;
	public AnimatorSet animatorSet;

	/**
	 * Subtracted from startAngle in draw, and kept in [0, 360) by toggleDirection.
	 */
	public float rotationOffset;
	public float startAngle;
	public float sweepAngle;
	public float mBorderWidth;


	/**
	 * True while the drawn arc grows, and flipped on every sweep repeat.
	 */
	public boolean reversed;
	/**
	 * Makes a second start or stop call return at once.
	 */
	public boolean running;
	public boolean shouldInvalidate;

	
	public CircularProgressDrawable(View view, float mBorderWidth,int mColor)
	{
		this.view = view;
		this.mBorderWidth = mBorderWidth;
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setStyle(Paint.Style.STROKE);
		this.mPaint.setStrokeWidth(mBorderWidth);
		this.mPaint.setColor(mColor);
		// initAnimators must run before start, because start hands both animators to animatorSet.
		initAnimators();
		shouldInvalidate=true;
		animatorSet = new AnimatorSet();
	}
	
	public void setColor(int mColor){
		this.mPaint.setColor(mColor);
	}
	
	
	
	@Override
	public void draw(Canvas canvas){
		// These locals shadow the fields, so the direction adjustment below leaves the animated
		// state unchanged.
		float startAngle = this.startAngle - rotationOffset;
		float sweepAngle = this.sweepAngle;
		// Not reversed: the arc shrinks as sweepAngle grows; reversed: it grows
		if (!reversed) {
			startAngle += sweepAngle;
			// For example, sweepAngle 0 gives a 310 degree arc and sweepAngle 260 gives 50. The
			// start moves forward by sweepAngle, so the arc's far end stays at startAngle -
			// rotationOffset + 310.
			sweepAngle = 360 - sweepAngle - minArc;
		} else {
			// Here the arc grows from 50 to 310 degrees while its start stays at startAngle -
			// rotationOffset.
			sweepAngle += minArc;
		}
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, mPaint);
	}
	

	public final void initAnimators()
	{
		
		rotationAnimator = ValueAnimator.ofFloat(0, 360);
		rotationAnimator.setInterpolator(linearInterpolator);
		rotationAnimator.setDuration(2000);
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimator.addUpdateListener(new RotationUpdateListener(this));

		// The range is 0 to 260, so each 700 ms cycle takes the arc all the way between minArc and
		// 360 - minArc.
		sweepAnimator = ValueAnimator.ofFloat(0, 360 - minArc * 2);
		sweepAnimator.setInterpolator(accelerateDecelerateInterpolator);
		sweepAnimator.setDuration(700);
		sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
		sweepAnimator.addListener(new RepeatListener(this));
		sweepAnimator.addUpdateListener(new ProgressUpdateListener(this));
		
	}

	public final void toggleDirection()
	{
		reversed = !reversed;
		// Shift the offset so the arc keeps its position when the direction changes
		if (reversed)
		{
			// A forward phase ends with its arc starting at startAngle - offset + 260. The
			// reversed phase then starts at startAngle - (offset + 100), which is the same angle
			// modulo 360. Across reversals the offsets run 0, 100, 200, 300, 40.
			rotationOffset = (rotationOffset + minArc * 2) % 360;
		}
	}

	public void setStartAngle(float startAngle)
	{
		this.startAngle = startAngle;
	}

	public void setSweepAngle(float sweepAngle)
	{
		this.sweepAngle = sweepAngle;
	}

	public float getSweepAngle()
	{
		return sweepAngle;
	}

	public void onCycleRepeat()
	{
		toggleDirection();
	}

	public void setShouldInvalidate(boolean shouldInvalidate)
	{
		this.shouldInvalidate = shouldInvalidate;
	}

	public boolean isShouldInvalidate()
	{
		return shouldInvalidate;
	}

	public View getView()
	{
		return this.view;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Each edge is inset by half the stroke width plus half a pixel, so the stroke, which is
		// centred on the path, stays inside bounds. With width 8 and bounds 0..100, the arc box is
		// 4.5..95.5.
		arcBounds.left = bounds.left + mBorderWidth / 2f + 0.5f;
		arcBounds.right = bounds.right - mBorderWidth / 2f - 0.5f;
		arcBounds.top = bounds.top + mBorderWidth / 2f + 0.5f;
		arcBounds.bottom = bounds.bottom - mBorderWidth / 2f - 0.5f;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	public void start() {
		if (isRunning()) {
			return;
		}
		running = true;
		animatorSet.playTogether(rotationAnimator, sweepAnimator);
		animatorSet.start();
	}

	@Override
	public void stop() {
		if (!isRunning()) {
			return;
		}
		running = false;
		animatorSet.cancel();
	}
}
