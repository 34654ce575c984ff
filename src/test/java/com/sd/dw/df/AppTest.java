package com.sd.dw.df;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.sd.dw.ui.PicView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does, and ends it after each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	protected ActivityController<Activity> controller = null;
	protected ForestActivity activity = null;
	protected Host.Screen screen = null;

	@Before
	public void prepareHost() {
		Host.prepare();
	}

	@After
	public void end() {
		if (screen != null) {
			((PicView) activity.findViewById(R.id.songPic)).surfaceDestroyed(screen);
		}
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
			Host.idle();
		}
	}

	protected ForestActivity start() throws Exception {
		controller = Host.launch();
		activity = (ForestActivity) controller.get();
		return activity;
	}

	/** Starts the app, agrees to the warning with its OK button and hands PicView its surface. */
	protected ForestActivity startAgreed() throws Exception {
		start();
		warningButton(DialogInterface.BUTTON_POSITIVE);
		screen = Host.surface(activity);
		return activity;
	}

	/** Starts the app as a user does who has agreed (which forces the strobe prefs) and turned the hidden gear on. */
	protected ForestActivity startWithGear() throws Exception {
		storedPrefs().putInt("agreed_to_warning", 42).putInt("show_gear", 2012).putBoolean("back_change_btn", true)
				.putBoolean("camera_strobe_btn", true).putBoolean("phone_strobe_btn", false).commit();
		start();
		screen = Host.surface(activity);
		return activity;
	}

	/** The app's preferences, to store what a user set in an earlier run. */
	protected static SharedPreferences.Editor storedPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dream_prefs", 0).edit();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		Host.idle();
	}

	/** Plays the song for the given time of Robolectric's clock, which moves the player. */
	protected void playFor(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Waits, in real time, for the app's own threads. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			Host.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void warningButton(int which) {
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		warning.getButton(which).performClick();
		Host.idle();
	}

	protected static boolean warningShows() {
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		return warning != null && warning.isShowing()
				&& "Warning".equals(shadowOf(warning).getTitle().toString());
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
