/*
 * Builds an AlertDialog from an inflated layout holding a color picker, an old-color panel, a
 * new-color panel and two buttons. The constructor calls init, which sets the window pixel format
 * and then calls setUp to find and wire the views. The picker reports each change to
 * onColorChanged, which paints the new-color panel and passes the color on to mListener when one
 * is set. Both buttons start with this dialog as their click listener, so either one closes it.
 * getColor reads the color straight from the picker.
 */
package afzkl.development.mColorPicker;

import afzkl.development.mColorPicker.views.ColorPanelView;
import afzkl.development.mColorPicker.views.ColorPickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Dialog that lets the user pick a color and shows the initial color next to
 * the newly selected one. Both buttons close the dialog.
 */
public class ColorPickerDialog extends AlertDialog implements
		ColorPickerView.OnColorChangedListener, View.OnClickListener {

	private Context context = null;
	private ColorPickerView mColorPicker;

	private ColorPanelView mOldColor;
	private ColorPanelView mNewColor;
	
	private Button mOkButton, mCancelButton;
	
	private ColorPickerView.OnColorChangedListener mListener;

	public ColorPickerDialog(Context context, final String title,
			int initialColor) {
		super(context);
		this.context = context;
		// Runs from the constructor, so every view field is set before any public method can be
		// called.
		init(title, initialColor);
	}

	private void init(final String title, int color) {
		// to fight color banding.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setUp(title, color);
	}
	
	/**
	 * Replaces the default handler that closes the dialog, so a custom listener must close it
	 * itself if that is wanted. Does nothing when the button is null.
	 */
	public void setOKClickListener(View.OnClickListener lis) {
		if(mOkButton != null) {
			mOkButton.setOnClickListener(lis);
		}
	}
	
	public void setCancelClickListener(View.OnClickListener lis) {
		if(mCancelButton != null) {
			mCancelButton.setOnClickListener(lis);
		}
	}

	private void setUp(final String title, int color) {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.dialog_color_picker, null);

		setView(layout);

		setTitle(title);

		mColorPicker = layout
				.findViewById(R.id.color_picker_view);
		mOldColor = layout.findViewById(R.id.old_color_panel);
		mNewColor = layout.findViewById(R.id.new_color_panel);
		
		mOldColor.setText((String) context.getResources().getText(R.string.oldColor));
		mNewColor.setText((String) context.getResources().getText(R.string.newColor));

		((LinearLayout) mOldColor.getParent()).setPadding(
				Math.round(mColorPicker.getDrawingOffset()), 0,
				Math.round(mColorPicker.getDrawingOffset()), 0);

		mColorPicker.setOnColorChangedListener(this);

		// The old panel keeps this starting color. The new panel changes only through
		// onColorChanged.
		mOldColor.setColor(color);
		mColorPicker.setColor(color, true);
		
		mOkButton = layout.findViewById(R.id.okButton);
		mCancelButton = layout.findViewById(R.id.cancelButton);
		
		// Runs after both buttons are found, because the setters skip a null button.
		setOKClickListener(this);
		setCancelClickListener(this);

	}

	@Override
	public void onColorChanged(int color) {

		mNewColor.setColor(color);

		if (mListener != null) {
			mListener.onColorChanged(color);
		}

	}

	public void setAlphaSliderVisible(boolean visible) {
		mColorPicker.setAlphaSliderVisible(visible);
	}

	public int getColor() {
		return mColorPicker.getColor();
	}

	@Override
	public void onClick(View v) {
		close();
	}
	
	public void close() {
		hide();
		dismiss();
	}

}
