/*
 * Holds the main screen's widgets and keeps them in step with playback state and with the boolean
 * and int preferences stored through DreamActivity. The constructor puts the activity and this
 * instance in static fields that other classes and the static helpers here read, so it must run
 * before any of them. initGui then looks up the views and wires their clicks to the activity,
 * Compute and the dialogs. Most updates are posted with runOnUiThread, so other threads, such as
 * the PicView draw loop, can call them. updateButtons is where the preferences decide which
 * buttons are visible.
 */
package com.sd.dw.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.dw.DreamActivity;
import com.sd.dw.R;
import com.sd.dw.service.Compute;

import java.util.Arrays;
import java.util.List;

public class DreamView {

  /**
   * Single live instance, set by the constructor; the dialogs and PicView reach the widgets
   * through it.
   */
  public static DreamView dv = null;
  protected PicView pv = null;
  protected SeekBar seekbar = null;
  protected TextView progressText = null;
  protected TextView songTitle = null;
  protected ImageButton playBtn = null;
  protected ImageButton pauseBtn = null;
  protected ImageButton cameraStrobeBtn = null;
  protected ImageButton picStrobeBtn = null;
  protected ImageButton prefBtn = null;
  protected ImageButton helpBtn = null;
  protected ImageButton aboutBtn = null;

  /**
   * Must run before initGui or any static helper, because they all read DreamActivity.context.
   */
  public DreamView(DreamActivity context) {
    DreamActivity.context = context;
    dv = this;
  }

  public PicView getPv() {
    return pv;
  }

  public void setPv(PicView pv) {
    this.pv = pv;
  }


  /**
   * Runs again on every surface change, so each lookup replaces the old widget reference and
   * attaches its listener again. Each button is null-checked, so a layout without it still loads.
   * resetProgress true rewinds to position 0 and pauses.
   */
  public void initGui(boolean resetProgress) {
    pv = DreamActivity.context.findViewById(R.id.songPic);
    songTitle = DreamActivity.context.findViewById(R.id.songTitle);
    songTitle.setText(DreamActivity.context.songName);
    playBtn = DreamActivity.context.findViewById(R.id.playBtn);
    if (null != playBtn) {
      playBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DreamActivity.context.play();
        }
      });
    }
    pauseBtn = DreamActivity.context.findViewById(R.id.pauseBtn);
    if (null != pauseBtn) {
      pauseBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DreamActivity.context.pause();
        }
      });
    }
    cameraStrobeBtn = DreamActivity.context.findViewById(R.id.cameraStrobeBtn);
    if (null != cameraStrobeBtn) {
      cameraStrobeBtn.setBackgroundResource(R.drawable.camera);
      cameraStrobeBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Toggle: reads the stored flag, inverts it and announces the new state in a toast.
          DreamView.dv.updateCameraStrobeBtn(!DreamActivity.getBooleanPref("camera_strobe_btn"), true);
        }
      });
    }
    picStrobeBtn = DreamActivity.context.findViewById(R.id.picStrobeBtn);
    if (null != picStrobeBtn) {
      picStrobeBtn.setBackgroundResource(R.drawable.phone);
      picStrobeBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DreamView.dv.updatePicStrobeBtn(!DreamActivity.getBooleanPref("phone_strobe_btn"), true);
        }
      });
    }
    prefBtn = DreamActivity.context.findViewById(R.id.prefBtn);
    if (null != prefBtn) {
      prefBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DreamActivity.context.pause();
            new PrefsDialog(DreamActivity.context).show();
        }
      });
    }
    aboutBtn = DreamActivity.context.findViewById(R.id.aboutBtn);
    if (null!=aboutBtn) {
      aboutBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DreamActivity.context.pause();
						// When the position string contains Compute.TWENTY_TWELVE_STR after its
						// first character, the about button switches show_gear between 0 and
						// Compute.TWENTY_TWELVE instead of opening the dialog. updateButtons then
						// shows or hides the gear and strobe buttons to match.
						if (Compute.toPositionString(Compute.getPosition()).indexOf(Compute.TWENTY_TWELVE_STR)>0) {
							if (Compute.TWENTY_TWELVE==DreamActivity.getIntPref("show_gear", 0)) {
								DreamActivity.setIntPref("show_gear", 0);
							} else {
								DreamActivity.setIntPref("show_gear", Compute.TWENTY_TWELVE);
							}
							updateButtons();
						} else {
							
              // ImageDialog's own thread cycles these drawables, and that thread starts when the
              // dialog is constructed.
              List<Integer> images = Arrays.asList(R.drawable.use1, R.drawable.use2, R.drawable.use3, R.drawable.use4);
              new ImageDialog(DreamActivity.context,
							DreamActivity.getMsg(R.string.about),
							DreamActivity.context.aboutIntro,
							DreamActivity.context.aboutMsg,
							R.layout.dream_about,
							images,
							DreamActivity.getMsg(R.string.prompt)).show();
		 			}
        }
      });
    }
    helpBtn = DreamActivity.context.findViewById(R.id.helpBtn);
    if (null!=helpBtn) {
      helpBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DreamActivity.context.pause();
          List<Integer> images = Arrays.asList(R.drawable.use5, R.drawable.use7, R.drawable.use8);
          new ImageDialog(DreamActivity.context,
							DreamActivity.getMsg(R.string.help),
							DreamActivity.context.helpIntro,
							DreamActivity.context.helpMsg,
							R.layout.dream_help,
							images,
							DreamActivity.getMsg(R.string.prompt)).show();
        }
      });
    }
    progressText = DreamActivity.context.findViewById(R.id.progressText);
    seekbar = DreamActivity.context.findViewById(R.id.seekbar);
    if (null != seekbar) {
      seekbar.setIndeterminate(false);
      seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Called for both drags and programmatic changes; fromUser lets Compute tell a user seek
          // from a progress update, such as one made by setSeekBarProgress.
          Compute.updateProgress(progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
    }
    // Rewinds before pausing, so the paused screen shows position 0.
    if (resetProgress) {
      Compute.updateProgress(0, false);
      DreamActivity.context.pause();
    }
    updateButtons();
  }

  /**
   * Posted to the UI thread because a Toast must be shown there. With toast false it only writes
   * to the log under the app name.
   */
  public static void logMessage(final String msg, final boolean toast) {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.v(DreamActivity.context.appName, msg);
        if (toast) {
          Toast.makeText(DreamActivity.context, msg, Compute.TOAST_SECS).show();
        }
      }
    });
  }

  public static void logErrorMessage(final String msg, final boolean toast) {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.e(DreamActivity.context.appName, msg);
        if (toast) {
          Toast.makeText(DreamActivity.context, msg, Compute.TOAST_SECS).show();
        }
      }
    });
  }

  /**
   * The prompt button has no listener, so it only closes the dialog.
   */
  public static void showMsg(final String title, final String message, final String prompt) {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DreamActivity.context);
        builder.setMessage(message);
        builder.setPositiveButton(prompt, null);
        AlertDialog ad = builder.create();
        ad.setTitle(title);
        ad.show();
      }
    });
  }

  /**
   * setProgress fires onProgressChanged with fromUser false when the value changes, so this also
   * reaches Compute.updateProgress.
   */
  public void setSeekBarProgress(final int progress) {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (seekbar != null) {
          seekbar.setProgress(progress);
        }
      }
    });
  }

  /**
   * Sets the seek bar maximum, in the same units that setSeekBarProgress uses.
   */
  public void setSeekBarDuration(final int duration) {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (seekbar != null) {
          seekbar.setMax(duration);
        }
      }
    });
  }

  public void setProgressText(final String msg) {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (progressText != null) {
          progressText.setText(msg);
        }
      }
    });
  }

  /**
   * Stores isPressed as the camera_strobe_btn preference, which PicView.run reads on every cycle
   * to decide whether to fire the camera light. logMessage false is used when the button is only
   * being synced to a stored value.
   */
  public void updateCameraStrobeBtn(boolean isPressed, boolean logMessage) {
    if (null != cameraStrobeBtn) cameraStrobeBtn.setBackgroundResource(isPressed ? R.drawable.camera : R.drawable.camera_pressed);
    DreamActivity.setBooleanPref("camera_strobe_btn", isPressed);
    if (null != cameraStrobeBtn) cameraStrobeBtn.setPressed(isPressed);
    if (logMessage) {
      logMessage(DreamActivity.getMsg(isPressed ? R.string.camera_strobe_on : R.string.camera_strobe_off), true);
    }
  }

  /**
   * Same for phone_strobe_btn, which makes PicView flash the level colour and black instead of
   * drawing the picture.
   */
  public void updatePicStrobeBtn(boolean isPressed, boolean logMessage) {
    if (null != picStrobeBtn) picStrobeBtn.setBackgroundResource(isPressed ? R.drawable.phone : R.drawable.phone_pressed);
    DreamActivity.setBooleanPref("phone_strobe_btn", isPressed);
    if (null != picStrobeBtn) picStrobeBtn.setPressed(isPressed);
    if (logMessage) {
      logMessage(DreamActivity.getMsg(isPressed ? R.string.phone_strobe_on : R.string.phone_strobe_off), true);
    }
  }

  /**
   * Applies both stored flags to the buttons again, without toasts.
   */
  public void updateStrobeBtns() {
    dv.updateCameraStrobeBtn(DreamActivity.getBooleanPref("camera_strobe_btn"), false);
    dv.updatePicStrobeBtn(DreamActivity.getBooleanPref("phone_strobe_btn"), false);
  }

  public void updateButtons() {
    DreamActivity.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Pushes the current position back through Compute so the progress text and bar match it.
        Compute.updateProgress(Compute.getPosition(), false);
        if (null != playBtn) {
          playBtn.setVisibility(DreamActivity.context.isPaused() ? View.VISIBLE : View.GONE);
        }
        if (null != pauseBtn) {
          pauseBtn.setVisibility(DreamActivity.context.isPaused() ? View.GONE : View.VISIBLE);
        }
        // Only the instance held in dv is refreshed, whichever instance this runnable belongs to.
        if (null != DreamView.dv) {
          DreamView.dv.updateStrobeBtns();
        }
        // show_gear equal to Compute.TWENTY_TWELVE shows the preferences button, and also the
        // strobe buttons when show_strobe_icons_btn is set. Any other value hides all three.
        if (Compute.TWENTY_TWELVE==DreamActivity.getIntPref("show_gear", 0)) {
          if (null != prefBtn) prefBtn.setVisibility(View.VISIBLE);
          if (DreamActivity.getBooleanPref("show_strobe_icons_btn")) {
            if (null != cameraStrobeBtn) cameraStrobeBtn.setVisibility(View.VISIBLE);
            if (null != picStrobeBtn) picStrobeBtn.setVisibility(View.VISIBLE);
          } else {
            if (null != cameraStrobeBtn) cameraStrobeBtn.setVisibility(View.GONE);
            if (null != picStrobeBtn) picStrobeBtn.setVisibility(View.GONE);
          }
        } else {
					if (null != prefBtn) prefBtn.setVisibility(View.GONE);
					if (null != cameraStrobeBtn) cameraStrobeBtn.setVisibility(View.GONE);
					if (null != picStrobeBtn) picStrobeBtn.setVisibility(View.GONE);
					// While the gear is hidden, the flags are reset: background change on, camera
					// strobe on, phone strobe off. updateStrobeBtns has already run above, so the
					// buttons show these values from the next call onward.
					DreamActivity.setBooleanPref("back_change_btn", true);
					DreamActivity.setBooleanPref("camera_strobe_btn", true);
					DreamActivity.setBooleanPref("phone_strobe_btn", false);
				}
      }
    });
  }
}
