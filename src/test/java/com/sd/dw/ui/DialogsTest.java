/*
 * Opens the About, Help and preferences dialogs from the main screen. It checks their texts,
 * ImageDialog's picture thread, the stored level colours and the colour picker. Each dialog is
 * fetched from ShadowDialog as the latest shown, right after the click that opens it. Colours are
 * read from button backgrounds, from prefs, or from pixels of a view drawn into a bitmap.
 */
package com.sd.dw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import afzkl.development.mColorPicker.ColorPickerDialog;
import afzkl.development.mColorPicker.views.ColorPickerView;

import com.sd.dw.DreamActivity;
import com.sd.dw.df.AppTest;
import com.sd.dw.df.Host;
import com.sd.dw.df.R;
import com.sd.dw.service.Compute;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** Jobs 9 to 12: About, Help, the preferences and the level colour picker. */
public class DialogsTest extends AppTest {

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int imageShown(Dialog dialog) {
		// Identifies the picture shown by the resource its drawable was created from.
		return shadowOf(((ImageView) dialog.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}

	/** The colour a view shows, read from a drawing of it away from its centred text. */
	private static int shown(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Pixel (1, 1) sits in a corner, clear of the text that a colour panel centres on itself.
		return bitmap.getPixel(1, 1);
	}

	/** Opens the About or Help dialog with its button on the agreed main screen. */
	private ImageDialog opens(int button) throws Exception {
		startAgreed();
		click(button);
		return (ImageDialog) ShadowDialog.getLatestDialog();
	}

	/** The prompt button closes the dialog and stops its picture thread. */
	private static void closes(ImageDialog dialog) {
		dialog.findViewById(R.id.okBtn).performClick();
		assertFalse(dialog.isShowing());
		// The picture thread must already have ended when the click returns; there is no wait.
		assertFalse(dialog.thread.isAlive());
	}

	private static int background(View view) {
		// Throws ClassCastException if the background is not a plain ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void aboutShowsItsTextsAndCyclesItsPictures() throws Exception {
		ImageDialog about = opens(R.id.aboutBtn);
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle().toString());
		assertEquals("Forest: a light and sound session.", text(about, R.id.intro));
		// The span range reaches past the message's end, so every span counts; exactly one link is
		// expected.
		assertEquals(1, ((Spanned) ((TextView) about.findViewById(R.id.msg)).getText()).getSpans(0, 1000, URLSpan.class).length);
		await(() -> imageShown(about) == R.drawable.use2);
		// The first picture shows; then, after 3.4 s of real time, the dialog must have moved on
		// to the next one.
		Thread.sleep(3400);
		await(() -> imageShown(about) == R.drawable.use3);
		closes(about);
	}

	@Test
	public void helpShowsItsTextsAndPictures() throws Exception {
		ImageDialog help = opens(R.id.helpBtn);
		assertEquals("Help", shadowOf(help).getTitle().toString());
		assertEquals("How to use it", text(help, R.id.intro));
		assertTrue(text(help, R.id.msg).startsWith("Press Play to start"));
		await(() -> imageShown(help) == R.drawable.use7);
		closes(help);
	}

	@Test
	public void backClosesTheDialogAndStopsItsPictures() throws Exception {
		ImageDialog about = opens(R.id.aboutBtn);
		about.onBackPressed();
		assertFalse(about.isShowing());
		assertFalse(about.thread.isAlive());
	}

	@Test
	public void thePreferencesShowStoreResetAndRandomize() throws Exception {
		// A colour stored before launch for level index 1 must appear on its button, while index 0
		// shows its default.
		storedPrefs().putInt(Compute.LEVEL[1], 0xFF123456).commit();
		startWithGear();
		click(R.id.prefBtn);
		PrefsDialog prefs = (PrefsDialog) ShadowDialog.getLatestDialog();
		assertTrue(prefs.isShowing());
		assertTrue(prefs.showStrobeIconsBox.isChecked());
		assertTrue(prefs.cameraStrobeBox.isChecked());
		assertFalse(prefs.picStrobeBox.isChecked());
		assertTrue(prefs.backChangeBox.isChecked());
		assertEquals(0xFF181818, background(prefs.levelBtn[0]));
		assertEquals(0xFF123456, background(prefs.levelBtn[1]));
		prefs.picStrobeBox.performClick();
		assertTrue(DreamActivity.getBooleanPref("phone_strobe_btn"));
		prefs.resetButton.performClick();
		// Reset restores the defaults; in these tests they grow by 0x18 per channel and level:
		// 0x18, 0x30, 0x48, 0x60 for indexes 0 to 3.
		assertEquals(0xFF303030, DreamActivity.getIntPref(Compute.LEVEL[1], 0));
		assertEquals(0xFF303030, background(prefs.levelBtn[1]));
		prefs.randomButton.performClick();
		// Each random colour is opaque, and each of the ten buttons shows the colour that was
		// stored for it.
		for (int i = 0; i < 10; i++) {
			int colour = DreamActivity.getIntPref(Compute.LEVEL[i], 0);
			assertEquals(0xFF, colour >>> 24);
			assertEquals(colour, background(prefs.levelBtn[i]));
		}
		prefs.showStrobeIconsBox.performClick();
		assertFalse(DreamActivity.getBooleanPref("show_strobe_icons_btn"));
		prefs.okButton.performClick();
		Host.idle();
		assertFalse(prefs.isShowing());
		// With the strobe icons hidden, OK removes the camera strobe button, but the preferences
		// button stays.
		assertEquals(View.GONE, activity.findViewById(R.id.cameraStrobeBtn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.prefBtn).getVisibility());
	}

	@Test
	public void randomChannelsVaryWithinTheirThemesBounds() throws Exception {
		startWithGear();
		click(R.id.prefBtn);
		PrefsDialog prefs = (PrefsDialog) ShadowDialog.getLatestDialog();
		for (int level = 0; level < 10; level++) {
			// Upper bounds per theme: theme 1 allows up to 255, and themes 2 to 4 grow with the
			// level; at level index 9 they are 230, 250 and 240. Every draw must be at least 1,
			// and 50 draws must not all be equal.
			int[] bounds = { 255, 23 * (level + 1), 25 * (level + 1), 24 * (level + 1) };
			for (int theme = 1; theme <= 4; theme++) {
				Set<Integer> drawn = new HashSet<>();
				for (int i = 0; i < 50; i++) {
					int rgb = prefs.getRandomRGB(theme, level);
					assertTrue(rgb >= 1 && rgb <= bounds[theme - 1]);
					drawn.add(rgb);
				}
				assertTrue(drawn.size() > 1);
			}
		}
	}

	@Test
	public void aLevelButtonPicksAndStoresItsColour() throws Exception {
		startWithGear();
		click(R.id.prefBtn);
		PrefsDialog prefs = (PrefsDialog) ShadowDialog.getLatestDialog();
		prefs.levelBtn[2].performClick();
		Host.idle();
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		// Button index 2 is titled Level 3 and opens at that level's default colour.
		assertEquals("Pick Level 3 Color", shadowOf((AlertDialog) picker).getTitle().toString());
		assertEquals(0xFF484848, picker.getColor());
		ColorPickerView view = (ColorPickerView) picker.findViewById(R.id.color_picker_view);
		float offset = view.getDrawingOffset();
		long now = SystemClock.uptimeMillis();
		// A touch 40 and 20 pixels into the picker's drawing area picks a new colour. The new
		// panel shows it, and the old panel keeps the original.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, offset + 40, offset + 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, offset + 40, offset + 20, 0));
		int picked = picker.getColor();
		assertNotEquals(0xFF484848, picked);
		assertEquals(picked, shown(picker.findViewById(R.id.new_color_panel)));
		assertEquals(0xFF484848, shown(picker.findViewById(R.id.old_color_panel)));
		picker.findViewById(R.id.okButton).performClick();
		assertFalse(picker.isShowing());
		assertEquals(picked, DreamActivity.getIntPref(Compute.LEVEL[2], 0));
		assertEquals(picked, background(prefs.levelBtn[2]));

		prefs.levelBtn[3].performClick();
		Host.idle();
		ColorPickerDialog cancelled = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		ColorPickerView other = (ColorPickerView) cancelled.findViewById(R.id.color_picker_view);
		// The second picker reuses the first one's drawing offset, and only a press is sent before
		// Cancel.
		other.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, offset + 40, offset + 20, 0));
		cancelled.findViewById(R.id.cancelButton).performClick();
		assertFalse(cancelled.isShowing());
		// Cancel stores nothing, so the pref reads back its default 0 and the button keeps
		// 0xFF606060.
		assertEquals(0, DreamActivity.getIntPref(Compute.LEVEL[3], 0));
		assertEquals(0xFF606060, background(prefs.levelBtn[3]));
	}
}
