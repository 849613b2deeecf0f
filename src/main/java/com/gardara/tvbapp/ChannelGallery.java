/*
 * Gallery that shrinks and shifts each child by its distance from the centre, so the centred item
 * draws full size and items further out draw smaller.
 */
package com.gardara.tvbapp;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ChannelGallery extends Gallery {
	public ChannelGallery(Context context){
		super(context);
	}

	public ChannelGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		Matrix matrix = t.getMatrix();
		// Example: width 400, child centre 300: diff 100 doubles to 200, is capped at 100, scale
		// 0.25, so the child draws at 75% and moves about 11 px right and down.
		float childCenterPos = child.getLeft() + child.getWidth() / 2.0f;
		float center = getWidth() / 2;
		float diff = Math.abs((center - childCenterPos));
		diff *= 2; // Scale distance
		if(diff>100){
			diff = 100;
		}
		// Distance is too long, set it to 100
		float scale = diff / this.getWidth();
		matrix.preScale(1.0f - scale, 1.0f - scale); // Scaling
		
		matrix.postTranslate(diff/9, diff/9); // Translation
		return true;
	}
	
}
