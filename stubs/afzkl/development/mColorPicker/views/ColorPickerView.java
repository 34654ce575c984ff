/*
 * Stand-in for the colour picker view of the mColorPicker library, which no registry serves: a small
 * working replacement written for this app, with only the members that ColorPickerDialog calls.
 * It shows saturation and value over a hue strip (and an alpha strip when asked), picks the colour
 * under the user's touch and reports it to its listener.
 */
package afzkl.development.mColorPicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch-down chooses the saturation/value square, the hue strip or the alpha strip, and later
 * moves clamp into that area and update the stored hue, saturation, value and alpha; each change
 * redraws, and all changes except setColor with callback false also call the listener with
 * getColor.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final float OFFSET_DP = 6f, HUE_WIDTH_DP = 30f, ALPHA_HEIGHT_DP = 20f, SPACING_DP = 10f;
	private static final int NONE = 0, SAT_VAL = 1, HUE = 2, ALPHA = 3;

	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float hue = 0f, sat = 0f, val = 0f;
	private int alpha = 0xFF;
	private boolean alphaVisible = false;
	private int touched = NONE;
	private OnColorChangedListener listener = null;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		marker.setStyle(Paint.Style.STROKE);
		marker.setStrokeWidth(2 * density);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/** The inset that the drawing keeps from each edge of the view. */
	public float getDrawingOffset() {
		return OFFSET_DP * density;
	}

	public void setAlphaSliderVisible(boolean visible) {
		alphaVisible = visible;
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(alpha, new float[] { hue, sat, val });
	}

	public void setColor(int color, boolean callback) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hue = hsv[0];
		sat = hsv[1];
		val = hsv[2];
		alpha = Color.alpha(color);
		changed(callback);
	}

	private void changed(boolean callback) {
		if (callback && listener != null) {
			listener.onColorChanged(getColor());
		}
		invalidate();
	}

	private float bottom() {
		return getHeight() - getDrawingOffset() - (alphaVisible ? (ALPHA_HEIGHT_DP + SPACING_DP) * density : 0);
	}

	private RectF satValRect() {
		float o = getDrawingOffset();
		return new RectF(o, o, getWidth() - o - (HUE_WIDTH_DP + SPACING_DP) * density, bottom());
	}

	private RectF hueRect() {
		float o = getDrawingOffset();
		return new RectF(getWidth() - o - HUE_WIDTH_DP * density, o, getWidth() - o, bottom());
	}

	private RectF alphaRect() {
		float o = getDrawingOffset();
		return new RectF(o, getHeight() - o - ALPHA_HEIGHT_DP * density, getWidth() - o, getHeight() - o);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF sv = satValRect(), h = hueRect();
		int pure = Color.HSVToColor(new float[] { hue, 1f, 1f });
		paint.setShader(new LinearGradient(sv.left, 0, sv.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
		canvas.drawRect(sv, paint);
		paint.setShader(new LinearGradient(0, sv.top, 0, sv.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(sv, paint);
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { i * 60f % 360f, 1f, 1f });
		}
		paint.setShader(new LinearGradient(0, h.top, 0, h.bottom, hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(h, paint);
		paint.setShader(null);
		marker.setColor(val > 0.5f ? Color.BLACK : Color.WHITE);
		canvas.drawCircle(sv.left + sat * sv.width(), sv.top + (1f - val) * sv.height(), 5 * density, marker);
		marker.setColor(Color.WHITE);
		float hy = h.top + hue / 360f * h.height();
		canvas.drawLine(h.left, hy, h.right, hy, marker);
		if (alphaVisible) {
			RectF a = alphaRect();
			int rgb = getColor() | 0xFF000000;
			paint.setShader(new LinearGradient(a.left, 0, a.right, 0, rgb, rgb & 0x00FFFFFF, Shader.TileMode.CLAMP));
			canvas.drawRect(a, paint);
			paint.setShader(null);
			float ax = a.left + (1f - alpha / 255f) * a.width();
			canvas.drawLine(ax, a.top, ax, a.bottom, marker);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touched = satValRect().contains(x, y) ? SAT_VAL : hueRect().contains(x, y) ? HUE
					: alphaVisible && alphaRect().contains(x, y) ? ALPHA : NONE;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touched = NONE;
			return true;
		}
		if (touched == SAT_VAL) {
			RectF r = satValRect();
			sat = fraction(x, r.left, r.right);
			val = 1f - fraction(y, r.top, r.bottom);
		} else if (touched == HUE) {
			RectF r = hueRect();
			hue = fraction(y, r.top, r.bottom) * 360f % 360f;
		} else if (touched == ALPHA) {
			RectF r = alphaRect();
			alpha = Math.round((1f - fraction(x, r.left, r.right)) * 255f);
		} else {
			return super.onTouchEvent(event);
		}
		changed(true);
		return true;
	}

	private static float fraction(float v, float from, float to) {
		return Math.max(0f, Math.min(1f, (v - from) / (to - from)));
	}
}
