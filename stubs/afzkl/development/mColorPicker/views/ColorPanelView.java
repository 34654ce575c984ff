/*
 * Stand-in for the colour panel view of the mColorPicker library, which no registry serves: a small
 * working replacement written for this app, with only the members that ColorPickerDialog calls.
 * It fills itself with its colour and writes its text on it in black or white, whichever reads.
 */
package afzkl.development.mColorPicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorPanelView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.BLACK;
	private String text = "";

	public ColorPanelView(Context context) {
		this(context, null);
	}

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().density);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
		int light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114;
		paint.setColor(light > 128000 ? Color.BLACK : Color.WHITE);
		canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
