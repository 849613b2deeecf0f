package com.gardara.tvbapp;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that shrinks and shifts each child by its distance from the gallery's horizontal center.
 */
public class VanGallery extends Gallery {

	public VanGallery(Context context) {
		super(context);
	}

	public VanGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VanGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Shrinks and offsets children the further they are from the gallery center
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Clear first so no matrix from an earlier call for this child carries over.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		float childCenterPos = child.getLeft() + child.getWidth() / 2.0f;
		// Integer division, so an odd width loses its half pixel.
		float center = getWidth() / 2;
		float diff = Math.abs(center - childCenterPos);
		// Doubling makes the effect reach its cap at half the distance.
		diff *= 2;
		// Capping at 100 limits the shrink to 100/width and the shift to about 11 px. With a width
		// of 480 and a child center at 340, diff is 280, capped to 100, so the scale is about
		// 0.79.
		if (diff > 100) {
			diff = 100;
		}
		float scale = diff / getWidth();
		matrix.preScale(1.f - scale, 1.f - scale);
		matrix.postTranslate(diff / 9, diff / 9);
		// Returning true tells Gallery to apply this transformation.
		return true;
	}
}
