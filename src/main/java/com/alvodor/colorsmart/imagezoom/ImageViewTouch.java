/*
 * Passes each touch event to a pinch detector and then a gesture detector. A pinch scales the
 * image around the fingers' focus point through zoomBy. A one-finger scroll pans through panBy,
 * but only while no pinch is running. A confirmed single tap reaches the listener only when
 * tapping has been enabled and a listener is set.
 */
package com.alvodor.colorsmart.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The zoomable image view of the photo screens: pinch to zoom, drag to pan, and, when enabled, a
 * single tap told to the OnImageViewTouchSingleTapListener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	public interface OnImageViewTouchSingleTapListener {
		void onSingleTapConfirmed(MotionEvent event);
	}

	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private boolean mSingleTapEnabled;
	private OnImageViewTouchSingleTapListener mSingleTapListener;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent event) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
				// Pans are skipped during a pinch, so a two-finger move does not also shift the
				// image.
				if (!mScaleDetector.isInProgress()) {
					// distanceX and distanceY are the last position minus the new one, so they are
					// negated to make the image follow the finger. For example, a finger moving 10
					// px right gives distanceX -10 and a pan of +10.
					panBy(-distanceX, -distanceY);
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				if (mSingleTapEnabled && mSingleTapListener != null) {
					mSingleTapListener.onSingleTapConfirmed(event);
				}
				return true;
			}
		});
	}

	public void setmSingleTapEnabled(boolean enabled) {
		mSingleTapEnabled = enabled;
	}

	public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
		mSingleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees the event first, so isInProgress is already current when the
		// gesture detector calls onScroll for the same event.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Every event is consumed, so the later moves of a gesture keep arriving at this view.
		return true;
	}
}
