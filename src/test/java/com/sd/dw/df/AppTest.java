package com.sd.dw.df;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.sd.dw.ui.PicView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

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
