package com.alvodor.colorsmart.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image through a matrix: a base matrix that places the image in the
 * view by its DisplayType, and the user's zoom and pan on top of it. Each change of the matrix is
 * told to the OnMatrixChangedListener.
 */
public class ImageViewTouchBase extends ImageView {

	/** How the image is placed in the view before any zoom. */
	public enum DisplayType {
		/** At its own size, centred. */
		NONE,
		/** Scaled to fit the view, centred. */
		FIT_TO_SCREEN
	}

	public interface OnMatrixChangedListener {
		void onImageMatrixChanged();
	}

	/** The largest zoom over the base placement. */
	protected static final float MAX_ZOOM = 4f;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;
	private OnMatrixChangedListener mOnMatrixChangedListener;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setmOnMatrixChangedListener(OnMatrixChangedListener listener) {
		mOnMatrixChangedListener = listener;
	}

	public void setDisplayType(DisplayType type) {
		mDisplayType = type;
		resetMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		resetMatrix();
	}

	/** The image's bounds in view coordinates, or null without an image. */
	public RectF getBitmapRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mDisplayMatrix.mapRect(rect);
		return rect;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateMatrix();
		}
	}

	/** Zooms by factor around the view point (focusX, focusY), within the zoom limits. */
	protected void zoomBy(float factor, float focusX, float focusY) {
		float scale = getZoom() * factor;
		float min = getMinZoom();
		if (scale < min) {
			factor = min / getZoom();
		} else if (scale > MAX_ZOOM) {
			factor = MAX_ZOOM / getZoom();
		}
		mSuppMatrix.postScale(factor, factor, focusX, focusY);
		updateMatrix();
	}

	protected void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		updateMatrix();
	}

	private void resetMatrix() {
		mSuppMatrix.reset();
		updateMatrix();
	}

	private float getZoom() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private float getFitScale(Drawable drawable) {
		return Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
				(float) getHeight() / drawable.getIntrinsicHeight());
	}

	/** A picture larger than the view may be zoomed out until it fits. */
	private float getMinZoom() {
		Drawable drawable = getDrawable();
		if (drawable == null || mDisplayType == DisplayType.FIT_TO_SCREEN) {
			return 1f;
		}
		return Math.min(1f, getFitScale(drawable));
	}

	/** Places the image by the display type, keeps it on the view, and draws it. */
	private void updateMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float scale = mDisplayType == DisplayType.FIT_TO_SCREEN ? getFitScale(drawable) : 1f;
		mBaseMatrix.setScale(scale, scale);
		mBaseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
				(getHeight() - drawable.getIntrinsicHeight() * scale) / 2);

		// keep the image centred when smaller than the view, and its edges on the view's otherwise
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		RectF rect = getBitmapRect();
		mSuppMatrix.postTranslate(keepOnView(rect.left, rect.right, getWidth()),
				keepOnView(rect.top, rect.bottom, getHeight()));
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);

		setImageMatrix(mDisplayMatrix);
		if (mOnMatrixChangedListener != null) {
			mOnMatrixChangedListener.onImageMatrixChanged();
		}
	}

	private static float keepOnView(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
