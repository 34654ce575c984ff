/*
 * Covers the first launch and the warning dialog. It checks the window flags and song data set on
 * start, what OK and Cancel store, and that a stored agreement skips the warning.
 */
package com.sd.dw.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sd.dw.DreamActivity;

import org.junit.Test;

/** Jobs 1 (start) and 2 (warning). */
public class StartTest extends AppTest {

	@Test
	public void firstStartLoadsTheSongAndShowsTheWarning() throws Exception {
		start();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("Forest", activity.songName);
		assertEquals(R.raw.forest, activity.songId);
		assertNotNull(activity.songPic);
		// The session's time codes are loaded on start, 68 of them, with indices 0 to 67.
		assertEquals(68, activity.timeCodes.size());
		assertTrue(warningShows());
	}

	@Test
	public void okAgreesAndShowsTheScreen() throws Exception {
		start();
		warningButton(DialogInterface.BUTTON_POSITIVE);
		// The defaults 0 and -1 differ from the expected values, so each assert proves that
		// something was written.
		assertEquals(42, DreamActivity.getIntPref("agreed_to_warning", 0));
		assertEquals(0, DreamActivity.getIntPref("show_gear", -1));
		assertFalse(warningShows());
		assertEquals("Press play to start", text(R.id.progressText));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.playBtn).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pauseBtn).getVisibility());
	}

	@Test
	public void cancelClosesTheAppAndTheWarningShowsAgain() throws Exception {
		start();
		warningButton(DialogInterface.BUTTON_NEGATIVE);
		// The default -1 shows that Cancel writes 0 rather than leaving the key unset.
		assertEquals(0, DreamActivity.getIntPref("agreed_to_warning", -1));
		assertTrue(activity.isFinishing());
		// The finishing activity is torn down first, because start() replaces the controller and
		// activity fields that end() would clean up.
		controller.pause().stop().destroy();
		Host.idle();
		start();
		assertTrue(warningShows());
	}

	@Test
	public void aStartAfterAgreeingGoesStraightToTheScreen() throws Exception {
		// A stored 42, the value OK writes, stands for agreement in an earlier run.
		storedPrefs().putInt("agreed_to_warning", 42).commit();
		start();
		assertFalse(warningShows());
		assertEquals("Press play to start", text(R.id.progressText));
	}
}
