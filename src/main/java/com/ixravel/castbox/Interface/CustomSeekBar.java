/*
 * SeekBar that remembers the last thumb drawable passed to setThumb so that getSeekBarThumb can
 * return it; the field stays null until setThumb runs.
 */
package com.ixravel.castbox.Interface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {

	Drawable thumbDrawable;

	public CustomSeekBar(Context context) {
		super(context);
		
	}
	
	public CustomSeekBar (Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public CustomSeekBar (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public Drawable getSeekBarThumb(){
		return thumbDrawable;
	}
	
	@Override
	public void setThumb(Drawable thumb){
		super.setThumb(thumb);
		// The field has no initializer, so a value stored while a superclass constructor calls
		// this override survives construction.
		thumbDrawable = thumb;
	}

}
