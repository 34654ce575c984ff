package com.sd.dw.df;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sd.dw.DreamActivity;
import com.sd.dw.service.AudioPlayer;
import com.sd.dw.service.Compute;
import com.sd.dw.ui.DreamView;
import com.sd.dw.ui.PicView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part under Robolectric, for the start class and the tests only: the song's media
 * info for the media player stand-in, the camera features, a surface for PicView, and a reset of
 * the app's statics, which outlive a test in Robolectric's sandbox.
 */
public final class Host {

	public static final int SONG_MS = 1350000;

	/** A SurfaceHolder whose canvas draws into a Bitmap: Robolectric's own gives none. */
	public static class Screen implements SurfaceHolder {
		public final Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);

		public int pixel() {
			return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		}

		@Override public Canvas lockCanvas() { return new Canvas(bitmap); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void unlockCanvasAndPost(Canvas canvas) { }
		@Override public void addCallback(Callback callback) { }
		@Override public void removeCallback(Callback callback) { }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		@Override public Surface getSurface() { return null; }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
	}

	/** The flash modes of the host's camera: a flash with a torch, unless a test sets others. */
	public static void flashModes(String... modes) {
		Camera camera = Camera.open();
		shadowOf(camera.getParameters()).setSupportedFlashModes(modes);
		camera.release();
	}

	/** Resets the app's statics and gives the host its song and camera. */
	public static void prepare() {
		new AudioPlayer().stop();
		Compute.player = null;
		Compute.camLight = null;
		Compute.setTimeCodeId(Compute.NONE);
		Compute.setCurrentHertz(0, 0);
		DreamView.dv = null;
		DreamActivity.context = null;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://com.sd.dw.df/" + R.raw.forest)), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
		flashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH);
	}

	/** Starts the activity that the launcher intent of the manifest resolves to. */
	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> launch() throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.sd.dw.df");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<Activity> cls = (Class<Activity>) Class.forName(info.activityInfo.name);
		ActivityController<Activity> controller = Robolectric.buildActivity(cls,
				main.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
		idle();
		return controller;
	}

	/** Hands PicView a surface, as the window does once it shows. */
	public static Screen surface(Activity activity) {
		Screen screen = new Screen();
		PicView pv = (PicView) activity.findViewById(R.id.songPic);
		pv.surfaceCreated(screen);
		pv.surfaceChanged(screen, 0, screen.bitmap.getWidth(), screen.bitmap.getHeight());
		idle();
		return screen;
	}

	/** Runs what the app's threads posted to the paused main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
