/*
 * Shows an image scaled through one Matrix. fitImage resets the matrix to fit and center the image
 * whenever a bitmap is set or the view resizes. Pinch gestures scale it around the fingers,
 * between 1x and MAX_ZOOM times the fitted size, and a one-finger drag pans it while zoomed in.
 * zoom tracks the factor above the fitted scale, and each fit resets it to 1.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** ImageView that fits its image and lets the user pinch-zoom and drag it. */
public class ViewTouchImage extends ImageView {
	private static final float MAX_ZOOM = 5f;

	private final Matrix imageMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private float baseScale = 1f;
	private float zoom = 1f;
	private float lastX, lastY;

	public ViewTouchImage(Context context) {
		this(context, null);
	}

	public ViewTouchImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewTouchImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps the running zoom and recomputes the step from it; for example, zoom 4.5
				// and factor 1.2 give next 5 and an applied factor of about 1.11.
				float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
				factor = next / zoom;
				zoom = next;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(imageMatrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		// Skips fitting before layout, when the size is 0, and for drawables without an intrinsic
		// size, such as a plain color.
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// Takes the smaller ratio so the whole image fits; for example, a 1000x500 image in a
		// 500x500 view gives 0.5 and a vertical offset of 125 pixels.
		baseScale = Math.min((float) vw / dw, (float) vh / dh);
		zoom = 1f;
		imageMatrix.setScale(baseScale, baseScale);
		imageMatrix.postTranslate((vw - dw * baseScale) / 2f, (vh - dh * baseScale) / 2f);
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning works only while zoomed in and not mid-pinch; lastX and lastY still update,
			// so the next move starts from the current point.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
				imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(imageMatrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When one finger of two lifts, tracking moves to the remaining pointer, so the next
			// drag step does not jump.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		}
		// Always consumes the event, so the rest of the gesture keeps arriving here.
		return true;
	}
}
