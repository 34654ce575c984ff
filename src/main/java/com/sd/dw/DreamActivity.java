package com.sd.dw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sd.dw.data.TimeCode;
import com.sd.dw.service.Compute;
import com.sd.dw.ui.ConfirmDialog;
import com.sd.dw.ui.DreamView;

import java.util.List;

/**
 * The Main Class that keeps the state and options of the application.
 */
public class DreamActivity 
	extends Activity 
	implements Runnable  {

	// Global referenced to the Main context and Application persistent data.
	public static DreamActivity context = null;
	/**
	 * Assigned in onCreate; every static pref helper below uses it, so none may run before
	 * onCreate.
	 */
	protected static SharedPreferences prefs = null;
	
	// Update thread that advances the playback progress.
	protected Thread updateThread = null;

	// Current UI Layout Id resource.
	protected int layoutId = R.layout.active_dream;
	protected int menuId = R.menu.dream_menu;
	
	// Preference map name.
	protected String PREFS_NAME = "dream_prefs";	
	
	// Whether we are running and paused.
	protected volatile boolean running = false;
	protected volatile boolean paused = true;
	
	protected long onDelay = 10;
	
	// The current id of the TimeCodes list of {@link TimeCode}.
	protected int timeCodeId = Compute.NONE;
	
	//App name
	public String appName = "Dream Weaver";
	
	//Brief intro for about screen.
	public String aboutIntro = null;
	
	//Message displayed for about dialog.
	public String aboutMsg = null;
	
	// Bitmap for logo.
	public Bitmap logoImage = null;

	// Bitmap of Pic for Song.
	public Bitmap songPic = null;
	
	// Song ID.
	public int songId = 0;
	
	// Song Name.
	public String songName = null;
	
	// Song Event Data
	public List<TimeCode> timeCodes = null;
	
	public String helpIntro = null;
	public String helpMsg = null;

	public int songPicId = 0;
	
	// Gets resources for all the messages loaded into the application.
	public void loadVars() {
		
		appName = getMsg(R.string.app_name);
		
		logoImage = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
	
		
	}
	
	
	  
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(menuId, menu);
        return true;
    }
	
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set full screen mode.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Fully dim the background behind the window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount=1.0f;
		getWindow().setAttributes(lp);
		
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // The static context must be set before loadVars, getSharedPreferences and the static
        // getMsg helpers, which all go through it.
        context = this;

		prefs = context.getSharedPreferences(PREFS_NAME, 0);

		// Get View
		DreamView.dv = new DreamView(this);
		loadVars();
		


		// Show the warning until the user has agreed to it.	
		if(Compute.AGREED_MAGICK_SAUCE == DreamActivity.getIntPref("agreed_to_warning", 0))
		{
			init();
		}
		else
		{
			
			ConfirmDialog.show(DreamActivity.getMsg(R.string.warning_prompt), DreamActivity.getMsg(R.string.warning_msg), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Only the value 42 counts as agreed; agreeing also resets show_gear to 0.
					DreamActivity.setIntPref("agreed_to_warning", Compute.AGREED_MAGICK_SAUCE);
					DreamActivity.setIntPref("show_gear", 0);
					init();
				}
			}, 
			
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Declining stores 0 and closes the activity, so the warning shows again on
					// the next launch.
					DreamActivity.setIntPref("agreed_to_warning", 0);
					finish();
				}
			});
			
		}
	
		
		
	}

	

	/**
	 * Initialize the DreamView and build the layout and start.
	 */
	public void init() {
		
		DreamView.dv.initGui(true);
		
		// Initialize Strobe Position and Start Dreaming.
		Compute.setTimeCodeId(0);
		
		
		// Starts the update loop only when it is not already running. The flag is set before the
		// thread starts, so an onDestroy that comes first still ends the loop.
		if(!running) {
			running = true;
			updateThread = new Thread(this, "Main Activity.");
			updateThread.start();
		}	
			
		
	}
	
	
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	     super.onConfigurationChanged(newConfig);
	     
	     // Reload the view to re-render for the new configuration.
	     DreamView.dv.initGui(false);
	 }
	
	// Static convenience methods.
	public static String getMsg(int id) {
		return context.getResources().getString(id);
	}
	
	public static String getMsg(int id, Object arg) {
		// Wrapping the argument selects the Object[] overload; passed bare it would call this
		// method again without end. It also keeps an array argument as one format argument.
		return getMsg(id, new Object[]{arg});
	}
	
	public static String getMsg(int id, Object[] args) {
		return context.getResources().getString(id, args);
	}

	public static String getPref(String key) {
		// Missing keys read as an empty string.
		return prefs.getString(key, "");
	}
	
	public static void setPref(String key, String value) {
		// commit() writes to storage synchronously on the calling thread.
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, value);

		// Commit changes
		ed.commit();
		
	}
	
	
	public static boolean getBooleanPref(String key) {
		// Missing keys read as true, so unset flags default to on.
		return prefs.getBoolean(key, true);
	}
	
	public static void setBooleanPref(String key, boolean value) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(key, value);

		// Commit changes
		ed.commit();
		
	}
	
	public static int getIntPref(String key, int def) {
		return prefs.getInt(key, def);
	}
	
	public static void setIntPref(String key, int value) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(key, value);

		// Commit changes
		ed.commit();
		
	}
	
	/**
	 * Stop the update loop and release the player and camera light.
	 */
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		
		// Clearing running ends the loop in run() after its current sleep, within about 100 ms.
		running = false;
		destroy();
	}
	
	
	public boolean isRunning() {
		return running;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public void play() {
		
		paused = false;
		
		if(Compute.getAudioPlayer() != null) {
			Compute.getAudioPlayer().start();
		}
		
		if(Compute.getCamLight() != null) {
			Compute.getCamLight().start();
		}
		
		if(DreamView.dv != null) {
			DreamView.dv.updateButtons();
		}
	}
	
	public void pause() {
		
		paused = true;

		if(Compute.getAudioPlayer() != null) {
			Compute.getAudioPlayer().pause();
		}
		
		if(Compute.getCamLight() != null) {
			Compute.getCamLight().stop();
		}
		
		if(DreamView.dv != null) {
			DreamView.dv.updateButtons();
		}
	}
	
	public void stop() {
		
		pause();
		
		// Reset position and progress to the start.
		
		Compute.setTimeCodeId(0);
		Compute.updateProgress(0, true);
		
		context.pause();
		
		if(Compute.getCamLight() != null) {
			Compute.getCamLight().stop();
		}
		
		if(DreamView.dv != null) {
			DreamView.dv.updateButtons();
		}
	}
	

	public void destroy() {
		// stop() pauses and rewinds first; the player is then stopped and destroyed and the camera
		// light released.
		stop();
		
		if(Compute.player != null) {
    		Compute.player.stop();
    	}
    	if(Compute.player != null) {
    		Compute.player.destroy();
    	}
    	
    	if(Compute.getCamLight() != null) {
    		Compute.getCamLight().destroy();
    	}
	}
	
	/**
	 * Update loop: advances the progress while playing and stops at the end.
	 */
	public void run() {
		
		if(Compute.getCamLight() != null) {
			Compute.getCamLight().start();
		}
		
		while(running) {
			try {
				if(!paused) {
					// A false result from updateHertz is treated as the end: progress rewinds to 0
					// and playback pauses.
					if(Compute.updateHertz()) {
						Compute.updateProgress(Compute.getPosition(), false);
					} else {
						stop();
						if(Compute.player != null) {
				    		Compute.player.stop();
				    	}
					}
				}
			
				// Polls ten times a second; exceptions, including interruption, are swallowed so
				// only clearing running ends the loop.
				Thread.sleep(100);
			} catch (Exception e) { }
		}
		
	}
	
}
