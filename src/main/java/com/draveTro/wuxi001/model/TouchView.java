package com.draveTro.wuxi001.model;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose picture is dragged with one finger and pinch-zoomed with two.
 */
public class TouchView extends ImageView {
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private final Matrix matrix = new Matrix();
	private final Matrix saved = new Matrix();
	private float startX, startY, midX, midY;
	private float oldDist = 1f;
	private int mode = NONE;

	public TouchView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	private static float spacing(MotionEvent ev) {
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			saved.set(matrix);
			startX = ev.getX();
			startY = ev.getY();
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(ev);
			if (oldDist > 10f) {
				saved.set(matrix);
				midX = (ev.getX(0) + ev.getX(1)) / 2;
				midY = (ev.getY(0) + ev.getY(1)) / 2;
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(saved);
				matrix.postTranslate(ev.getX() - startX, ev.getY() - startY);
			} else if (mode == ZOOM && ev.getPointerCount() > 1) {
				float newDist = spacing(ev);
				if (newDist > 10f) {
					matrix.set(saved);
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, midX, midY);
				}
			}
			break;
		}
		setImageMatrix(matrix);
		return true;
	}
}
