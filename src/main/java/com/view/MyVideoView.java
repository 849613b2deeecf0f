/*
 * A VideoView that reports each finished touch to a listener and consumes every touch itself. It
 * can also be pinned to a fixed size, which replaces normal measuring.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * The player's VideoView: reports a tap to its OnSingleTouchListener and can be resized to a
 * given size.
 */
public class MyVideoView extends VideoView {
	private int mWidth = 0;
	private int mHeight = 0;
	private OnSingleTouchListener mOnSingleTouchListener;

	public interface OnSingleTouchListener {
		void OnSingleTouch();
	}

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		mOnSingleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mOnSingleTouchListener != null) {
			mOnSingleTouchListener.OnSingleTouch();
		}
		// Returning true without calling super claims every touch, so the listener is the only tap
		// handling this view has.
		return true;
	}

	public void resizeVideo(int width, int height) {
		mWidth = width;
		mHeight = height;
		getHolder().setFixedSize(width, height);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If either stored size is zero or negative, VideoView measures as usual; for example,
		// resizeVideo(0, 0) ends the fixed measuring.
		if (mWidth > 0 && mHeight > 0) {
			setMeasuredDimension(mWidth, mHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
