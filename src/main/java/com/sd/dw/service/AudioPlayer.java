/*
 * Wraps one Android MediaPlayer for the song given by DreamActivity.context.songId and offers
 * play, pause, seek and stop to the rest of the app. The player and its flags are static, so every
 * AudioPlayer instance drives the same player. start() records the wish to play and creates the
 * player on demand, but starts it at once only if it is already prepared; otherwise onPrepared()
 * starts it. stop() releases the player and resets the time code index in Compute, and
 * onCompletion() stops the activity and then this player.
 */
package com.sd.dw.service;

import android.media.MediaPlayer;

import com.sd.dw.DreamActivity;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	
	protected static int volume = 1;
	protected static MediaPlayer mp = null;
	protected static int pos = 0;
	protected static boolean prepared = false, start = false;

	public int getPosition() {
		if (mp==null) getMp();
		// Returns 0 when there is no player or the call throws.
		if (mp!=null) try { 
			return mp.getCurrentPosition();
		} catch (Exception ex) { ex.printStackTrace(); }
		return 0;
	}

	public int getDuration() {
		if (mp==null) getMp();
		if (mp!=null) try { 
			return mp.getDuration();
		} catch (Exception ex) { ex.printStackTrace(); }
		return 0;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		AudioPlayer.volume = volume;
	}

	public MediaPlayer getMp() {
		return mp;
	}

	public MediaPlayer createMp() {
		try {
			// An existing player is reused, and a failure while creating leaves mp null so the
			// next start() tries again.
			if (mp == null) {
				mp = MediaPlayer.create(DreamActivity.context, DreamActivity.context.songId);
				mp.setOnCompletionListener(this);
				mp.setOnPreparedListener(this);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			mp = null;
		}
		return mp;
	}

	public boolean isPlaying() {
		if (mp != null) {
			return mp.isPlaying();
		}
		return false;
	}

	public void pause() {
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					// The position is kept in the shared pos field before pausing; a player that
					// is not playing is left as is.
					pos = mp.getCurrentPosition();
					mp.pause();
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void start() {
		try {
			start = true;
			if (mp == null) createMp();
			if (getMp() != null && prepared) mp.start();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void stop() {
		start = false;
		// With prepared cleared, a player created by a later start() must report prepared again
		// before it plays.
		prepared = false;
		Compute.setTimeCodeId(0);
		
		if (mp != null) {
			try {
				mp.stop();
				mp.release();
				mp = null;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void destroy() {
		this.stop();
	}

	public void seek(int pos) {
		if (mp==null) getMp();
		if (mp!=null) try { 
			mp.seekTo(pos);
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			DreamActivity.context.stop();
			stop();
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (start) mp.start();
	  }
	
}
