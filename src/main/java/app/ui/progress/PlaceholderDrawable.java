/*
 * Declares a Drawable that is also Animatable, in which each of the seven overrides runs throw
 * null and so raises a NullPointerException. Any draw, alpha, filter, opacity or animation call on
 * an instance fails at run time.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class PlaceholderDrawable extends Drawable implements Animatable{
	
	@Override
	public void draw(Canvas canvas){
		throw null;
	}
	
	@Override
	public void setAlpha(int alpha){
		throw null;
	}
	
	@Override
	public void setColorFilter(ColorFilter cf){
		throw null;
	}
	
	@Override
	public int getOpacity(){
		throw null;
	}
	
	@Override
	public void start(){
		throw null;
	}
	
	@Override
	public void stop(){
		throw null;
	}
	
	@Override
	public boolean isRunning(){
		throw null;
	}
}
