/*
 * Drives the launched app through a session: play and pause, following the time codes to the
 * song's end, seeking, the camera and screen strobe, the hidden gear buttons, rotation and
 * leaving. playFor moves Robolectric's clock, while await polls in real time for the app's own
 * threads. Results are mostly read from Compute's statics, which Host.prepare resets before each
 * test.
 */
package com.sd.dw.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.sd.dw.DreamActivity;
import com.sd.dw.service.Compute;
import com.sd.dw.ui.DreamView;
import com.sd.dw.ui.PicView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Jobs 3 to 8 and 13 to 15: the session from the app's start. */
public class SessionTest extends AppTest {

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Calls the seek bar's listener directly with fromUser set to true, the way a user's drag
	 * reports its progress; the bar's own progress is left untouched.
	 */
	private void dragTo(int ms) {
		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, ms, true);
		Host.idle();
	}

	/** Plays to 2:30, where the time code of 2:29 (index 6) is on, at 12 Hz to 24 Hz. */
	private void playTo2m30() throws InterruptedException {
		click(R.id.playBtn);
		// playFor moves only the emulated clock; the time code is set by the app's threads, hence
		// the real-time wait.
		playFor(150000);
		await(() -> Compute.getCurrentTimeCodeId() == 6);
	}

	@Test
	public void playStartsTheSongAndPauseStopsIt() throws Exception {
		startAgreed();
		click(R.id.playBtn);
		assertTrue(Compute.getAudioPlayer().isPlaying());
		assertEquals(View.GONE, visibility(R.id.playBtn));
		assertEquals(View.VISIBLE, visibility(R.id.pauseBtn));
		playFor(5000);
		click(R.id.pauseBtn);
		assertFalse(Compute.getAudioPlayer().isPlaying());
		assertEquals(View.VISIBLE, visibility(R.id.playBtn));
		assertEquals(View.GONE, visibility(R.id.pauseBtn));
		click(R.id.playBtn);
		assertTrue(Compute.getAudioPlayer().isPlaying());
		assertTrue(Compute.getPosition() >= 5000 && Compute.getPosition() < 5100);
	}

	@Test
	public void theSessionFollowsTheTimeCodesAndRewindsAtTheEnd() throws Exception {
		startAgreed();
		playTo2m30();
		// 150000 ms reads as 0:02.30, and the song's 1350000 ms as 0:22.30.
		await(() -> "0:02.30 / 0:22.30".equals(text(R.id.progressText)));
		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
		assertEquals(150000, bar.getProgress());
		assertEquals(Host.SONG_MS, bar.getMax());
		// A third of the way from 2:29 (12 Hz, level 4, pw 6) to 2:32 (24 Hz, level 1, pw 1).
		await(() -> Math.abs(Compute.getCurrentHertz() - 16.0) < 0.01);
		// Level index 3 − 3/3 = 2. The pulse width is 0.6 − 0.5/3 ≈ 0.433, so on time is 1000/16 ×
		// 0.433 ≈ 27 ms, with 1 ms of slack for truncation.
		assertEquals(2, Compute.getLevel());
		assertEquals((long) (1000 / 16.0 * (0.6 - 0.5 / 3)), Compute.getLightOnTimeInterval(), 1);
		// Playing a full song length runs past the end. There the app pauses and returns to code
		// 0, and the next play starts from the beginning.
		playFor(Host.SONG_MS);
		await(() -> activity.isPaused());
		assertEquals(0, Compute.getCurrentTimeCodeId());
		assertEquals(View.VISIBLE, visibility(R.id.playBtn));
		click(R.id.playBtn);
		assertTrue(Compute.getAudioPlayer().isPlaying());
		assertTrue(Compute.getPosition() < 100);
	}

	@Test
	public void aDragOnTheSeekBarMovesTheSongAndTheTimeCode() throws Exception {
		startAgreed();
		click(R.id.playBtn);
		dragTo(280000);
		assertEquals(280000, Compute.getPosition());
		assertEquals(22, Compute.getCurrentTimeCodeId());
	}

	@Test
	public void theStrobeFlashesTheTorchAndTheScreenAtTheLevelColour() throws Exception {
		startWithGear();
		// startWithGear stored the screen strobe as off, so this click turns it on.
		click(R.id.picStrobeBtn);
		assertTrue(DreamActivity.getBooleanPref("phone_strobe_btn"));
		playTo2m30();
		Set<String> modes = new HashSet<>();
		Set<Integer> colours = new HashSet<>();
		// About 300 samples taken 3 ms apart, roughly a second of real time, collect every flash
		// mode and centre pixel seen. Both torch and off must appear, and both the level colour
		// and black.
		for (int i = 0; i < 300; i++) {
			modes.add(Compute.camLight.getFlashMode());
			colours.add(screen.pixel());
			Thread.sleep(3);
		}
		assertTrue(modes.contains(Camera.Parameters.FLASH_MODE_TORCH));
		assertTrue(modes.contains(Camera.Parameters.FLASH_MODE_OFF));
		// Level index 2 (a third of the way from 3 down to 0) is level three, as the preferences show it.
		assertTrue(colours.contains(activity.getResources().getColor(R.color.level_three_color)));
		assertTrue(colours.contains(0xFF000000));
	}

	@Test
	public void aFlashWithoutATorchModeIsNotSetToTorch() throws Exception {
		// The @Before prepare has already set three modes; this call replaces them, before the app
		// opens the camera, with a camera that has no torch.
		Host.flashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON);
		startAgreed();
		click(R.id.playBtn);
		Compute.camLight.turnOnLight();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, Compute.camLight.getFlashMode());
	}

	@Test
	public void aSurfaceDestroyedAtOnceStopsItsDrawThread() throws Exception {
		startAgreed();
		PicView pv = (PicView) activity.findViewById(R.id.songPic);
		pv.surfaceDestroyed(screen);
		// surfaceDestroyed must return even when it comes straight after surfaceCreated. The
		// five-second join bounds the wait, and isAlive shows whether the thread hung.
		Thread window = new Thread(() -> {
			pv.surfaceCreated(screen);
			pv.surfaceDestroyed(screen);
		});
		window.start();
		window.join(5000);
		assertFalse(window.isAlive());
	}

	@Test
	public void withoutTheScreenStrobeThePictureFollowsTheTimeCode() throws Exception {
		startAgreed();
		playTo2m30();
		int photo11 = 0xFF4E342E;
		// The picture is judged by the colour at the screen's centre, first at 2:30 and then,
		// after a drag back to 1:10, for another picture.
		await(() -> screen.pixel() == photo11);
		click(R.id.pauseBtn);
		dragTo(70000);
		await(() -> screen.pixel() == 0xFF2E5E2E);
	}

	@Test
	public void theStrobeButtonsToggleTheirPrefs() throws Exception {
		startWithGear();
		assertEquals(View.VISIBLE, visibility(R.id.cameraStrobeBtn));
		click(R.id.cameraStrobeBtn);
		assertFalse(DreamActivity.getBooleanPref("camera_strobe_btn"));
		// Each click flips its pref, swaps the button's background drawable and shows a toast with
		// the new state.
		assertEquals(R.drawable.camera_pressed, shadowOf(activity.findViewById(R.id.cameraStrobeBtn).getBackground()).getCreatedFromResId());
		assertEquals("Camera strobe off", ShadowToast.getTextOfLatestToast());
		click(R.id.picStrobeBtn);
		assertTrue(DreamActivity.getBooleanPref("phone_strobe_btn"));
		assertEquals(R.drawable.phone, shadowOf(activity.findViewById(R.id.picStrobeBtn).getBackground()).getCreatedFromResId());
		assertEquals("Screen strobe on", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theScreenGoesOnWithoutTheGearButtonsOrItsView() throws Exception {
		startAgreed();
		// With these two buttons removed from the layout, findViewById returns null for them.
		// initGui(false) must still run and clear the screen strobe pref, and a progress update
		// with DreamView.dv cleared must not throw.
		for (int id : new int[] { R.id.prefBtn, R.id.cameraStrobeBtn }) {
			View button = activity.findViewById(id);
			((ViewGroup) button.getParent()).removeView(button);
		}
		DreamActivity.setBooleanPref("phone_strobe_btn", true);
		DreamView.dv.initGui(false);
		Host.idle();
		assertFalse(DreamActivity.getBooleanPref("phone_strobe_btn"));
		DreamView.dv = null;
		Compute.updateProgress(1000, false);
		Host.idle();
	}

	@Test
	public void aboutAt2012TogglesTheHiddenGear() throws Exception {
		startAgreed();
		assertEquals(View.GONE, visibility(R.id.prefBtn));
		click(R.id.playBtn);
		// 20 × 60000 + 12500 = 1212500 ms, shown as 0:20.12. At this position About toggles
		// show_gear to 2012, and a second press sets it back to 0.
		dragTo(20 * 60000 + 12500);
		click(R.id.aboutBtn);
		assertEquals(2012, DreamActivity.getIntPref("show_gear", 0));
		assertEquals(View.VISIBLE, visibility(R.id.prefBtn));
		assertEquals(View.VISIBLE, visibility(R.id.cameraStrobeBtn));
		assertEquals(View.VISIBLE, visibility(R.id.picStrobeBtn));
		click(R.id.picStrobeBtn);
		click(R.id.aboutBtn);
		assertEquals(0, DreamActivity.getIntPref("show_gear", -1));
		assertEquals(View.GONE, visibility(R.id.prefBtn));
		assertEquals(View.GONE, visibility(R.id.picStrobeBtn));
		// Hiding the gear also turns off the screen strobe switched on just before, while
		// back_change_btn is left true.
		assertFalse(DreamActivity.getBooleanPref("phone_strobe_btn"));
		assertTrue(DreamActivity.getBooleanPref("back_change_btn"));
	}

	@Test
	public void theMenuKeyShowsSettings() throws Exception {
		startAgreed();
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.songTitle)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void rotationRebindsTheScreenAndKeepsThePosition() throws Exception {
		startAgreed();
		click(R.id.playBtn);
		playFor(150000);
		click(R.id.pauseBtn);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		Host.idle();
		// The same instance after the change shows that the activity handles rotation itself
		// instead of being recreated, so position and progress text survive.
		assertEquals(activity, controller.get());
		assertEquals(150000, Compute.getPosition());
		assertEquals("0:02.30 / 0:22.30", text(R.id.progressText));
		click(R.id.playBtn);
		assertTrue(Compute.getAudioPlayer().isPlaying());
	}

	@Test
	public void leavingEndsTheLoopAndReleasesThePlayerAndCamera() throws Exception {
		startAgreed();
		click(R.id.playBtn);
		// The camera is captured before teardown so that its release can be checked afterwards.
		Camera camera = Compute.getCamLight().getCamera();
		controller.pause().stop().destroy();
		Host.idle();
		assertFalse(activity.isRunning());
		assertNull(Compute.getAudioPlayer().getMp());
		assertTrue(shadowOf(camera).isReleased());
		// The app's loop thread, named "Main Activity.", ends in real time, so its absence is
		// polled.
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "Main Activity.".equals(t.getName())));
	}
}
