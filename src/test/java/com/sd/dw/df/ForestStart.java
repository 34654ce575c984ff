/*
 * Launches the app under Robolectric the way the launcher would and hands PicView a surface that
 * draws into a bitmap. It then prints every visible text to standard output and composes one PNG
 * from the window, PicView's bitmap and any dialog that is showing.
 */
package com.sd.dw.df;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.dw.ui.PicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, with Robolectric as the Android host, prints the texts
 * that the screen and any open dialog show, and writes a screenshot to target/forest-start.png.
 * Run it with: mvn -B test -Dtest=ForestStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForestStart {

	@Test
	public void start() throws Exception {
		Host.prepare();
		ActivityController<Activity> controller = Host.launch();
		Activity activity = controller.get();
		Host.Screen screen = Host.surface(activity);
		// A real-time pause, so the app's own threads can paint into the screen's bitmap before it
		// is copied.
		Thread.sleep(300);
		View decor = activity.getWindow().getDecorView();
		System.out.println("== screen");
		print(decor);
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		decor.draw(canvas);
		PicView pv = (PicView) activity.findViewById(R.id.songPic);
		int[] at = new int[2];
		pv.getLocationInWindow(at);
		// The decor drawing does not hold PicView's picture, because its frames go to the Screen
		// bitmap; that 320x240 bitmap is scaled to PicView's size and pasted at its position in
		// the window.
		canvas.drawBitmap(Bitmap.createScaledBitmap(screen.bitmap, pv.getWidth(), pv.getHeight(), true), at[0], at[1], null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dv = dialog.getWindow().getDecorView();
			System.out.println("== dialog");
			print(dv);
			canvas.save();
			// Centres the dialog on the shot: a 480-wide shot and a 400-wide dialog give a shift
			// of 40. Save and restore keep this shift off anything drawn later.
			canvas.translate((shot.getWidth() - dv.getWidth()) / 2f, (shot.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream("target/forest-start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/forest-start.png");
		pv.surfaceDestroyed(screen);
		controller.pause().stop().destroy();
	}

	private static void print(View view) {
		// The return comes before the recursion, so an invisible view hides its whole subtree from
		// the printout.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
