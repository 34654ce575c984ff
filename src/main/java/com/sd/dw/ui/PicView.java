/*
 * A full-screen SurfaceView that runs its own draw thread for as long as its surface exists. When
 * output is off or playback is paused, the thread repaints the song picture once a second.
 * Otherwise it runs strobe cycles: an on phase and an off phase whose lengths come from Compute.
 * The two strobe preferences choose between flashing the screen from the level colour to black and
 * switching the camera light. src and dest are shared between the draw thread and surfaceChanged
 * under the holder's lock.
 */
package com.sd.dw.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sd.dw.DreamActivity;
import com.sd.dw.R;
import com.sd.dw.service.Compute;

public class PicView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

		/**
		 * The draw loop starts in surfaceCreated and is joined in surfaceDestroyed; running is
		 * volatile so the loop sees the stop.
		 */
		protected Thread drawThread = null;
		protected SurfaceHolder holder = null;
		protected volatile boolean running = false;
		protected Rect src = null;
		protected Rect dest = null;

		public PicView(Context context) {
			super(context);
			init();
		}

		public PicView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public PicView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		/**
		 * Registers for surface events, which start and stop the draw thread.
		 */
		public void init() {
            getHolder().addCallback(this);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			this.holder = holder;
			if (!running) {
				// Set before the thread starts, so a surfaceDestroyed that comes first still stops it.
				running = true;
				drawThread = new Thread(this, "Surface Thread");
				drawThread.start();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The surface must not be drawn on after this returns, so the join is retried until
			// the draw thread has ended, even when interrupted.
			boolean retry = true;
			running = false;
			while(retry) {
				try {
					drawThread.join();
					retry = false;
				} catch (InterruptedException e) {}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		    synchronized (holder) {
		    	// Clearing dest makes doDrawBitmap size it to the new canvas on its next frame.
		    	src = null;
		    	dest = null;
		    }
		    // Rebuilds the screen's widget references without resetting progress.
		    DreamView.dv.initGui(false);
		}

		public void doDrawOn() {
			Canvas canvas = null;
			try {
				// lockCanvas returns null when the surface is not ready; the frame is then skipped
				// and nothing is unlocked.
				canvas = holder.lockCanvas(null);
				if (canvas != null) {
					synchronized (holder) {
						// The colour comes from an int pref keyed by Compute.LEVEL[level],
						// defaulting to Compute.getLevelColor(level + 1): the level is 0-based and
						// getLevelColor takes levels 1 to 10, as the preferences show them.
						canvas.drawColor(DreamActivity.getIntPref(Compute.LEVEL[Compute.getLevel()], Compute.getLevelColor(Compute.getLevel() + 1)));
					}
				}
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		public void doDrawOff() {
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas(null);
				if (canvas != null) {
					synchronized (holder) {
						canvas.drawColor(Color.BLACK);
					}
				}
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		/**
		 * An interrupt only shortens the wait, and the loop then checks running again.
		 */
		public void sleep(long time) {
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {}
		}

		@Override
		public void run() {
		    while(running) {
		    	// Idle: one picture frame a second. Strobing: one on phase and one off phase per
		    	// pass, so a pass lasts getLightOnTimeInterval plus getLightOffTimeInterval.
		    	if (!Compute.isOn() || DreamActivity.context.isPaused()) {
		    		doDrawBitmap();
		    		 sleep(Compute.MS_PER_SEC);
		    	} else {
					if(DreamActivity.getBooleanPref("camera_strobe_btn")) {
		        		Compute.camLight.turnOnLight();
					}
					if(DreamActivity.getBooleanPref("phone_strobe_btn")) {
						doDrawOn();
					} else {
						doDrawBitmap();
					}
					sleep(Compute.getLightOnTimeInterval());
					// The camera light is switched off after the on phase only when the pulse
					// width is below 10. Otherwise it is left as it is through the off phase.
					if (Compute.getPulseWidth()<10) {
						Compute.camLight.turnOffLight();
					}
					if(DreamActivity.getBooleanPref("phone_strobe_btn")) {
						doDrawOff();
					} else {
						doDrawBitmap();
					}
					sleep(Compute.getLightOffTimeInterval());
				}
		    }
		}

		public void doDrawBitmap() {
	        Canvas canvas = null;
	        try {
	            canvas = holder.lockCanvas(null);
	            if (canvas != null) {
	                synchronized (holder) {
	                	// Nothing is drawn while the activity has no song picture, even if a
	                	// background photo would be chosen.
	                	Bitmap pic = DreamActivity.context.songPic;
	            		if (null!=pic) {
	            			if (DreamActivity.getBooleanPref("back_change_btn")) {
	            				// getBp values 1 to 11 swap in the matching bundled photo; any
	            				// other value keeps the song picture.
	            				switch (Compute.getBp()) {
				    			case 1:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo1);
				    				break;
				    			case 2:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo2);
				    				break;
				    			case 3:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo3);
				    				break;
				    			case 4:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo4);
				    				break;
				    			case 5:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo5);
				    				break;
				    			case 6:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo6);
				    				break;
				    			case 7:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo7);
				    				break;
				    			case 8:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo8);
				    				break;
				    			case 9:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo9);
				    				break;
				    			case 10:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo10);
				    				break;
				    			case 11:
				    				pic = BitmapFactory.decodeResource(getResources(), R.drawable.photo11);
				    				break;
	            				}
	            			}
	            			// src covers the whole picture and dest the whole canvas, so the
	            			// picture is stretched to fill the view whatever its aspect ratio.
	            			src = new Rect(0, 0, pic.getWidth(), pic.getHeight());
	            			if (null==dest) {
	                			dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
	                		}
	            			canvas.drawBitmap(pic, src, dest, null);
	                	}
	                }
	            }
	        } finally {
	            if (canvas != null) {
	                holder.unlockCanvasAndPost(canvas);
	            }
	        }
		}
}
