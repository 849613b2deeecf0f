/*
 * Turns the platform SeekBar upright. It swaps width and height for measuring and sizing and
 * rotates the canvas before drawing, then handles touch and DPAD keys itself so that the value
 * follows the vertical axis. Every change goes through moveTo, which clamps the value to the bar's
 * range and reports it to the bar's own listener.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn upright (bottom is 0) with its own change listener; DPAD up/down move it.
 */
public class VerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener mOnSeekBarChangeListener;

	public interface OnSeekBarChangeListener {
		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);

		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
	}

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mOnSeekBarChangeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing height as width lets the base bar lay out its track along the long, vertical
		// side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree rotation the drawing would lie above the view; shifting by the
		// height brings it back inside the bounds.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	// Sets the progress and tells the listener
	private void moveTo(int progress, boolean fromUser) {
		setProgress(Math.max(0, Math.min(getMax(), progress)));
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), fromUser);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStartTrackingTouch(this);
			}
			// fall through
		case MotionEvent.ACTION_MOVE:
			// The top edge gives max and the bottom gives 0. With max 100 and height 400, a touch
			// at y 100 gives 100 - 25 = 75. Math.max(1, ...) avoids dividing by zero before
			// layout, and moveTo clamps touches outside the bar.
			moveTo(getMax() - (int) (getMax() * event.getY() / Math.max(1, getHeight())), true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			moveTo(getProgress() + 1, true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			moveTo(getProgress() - 1, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
