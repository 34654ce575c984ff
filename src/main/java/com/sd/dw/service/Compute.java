/*
 * Holds the static state and helpers shared by playback, the light strobe and the view: the single
 * AudioPlayer and CamLight, the current time code index, the current frequency, pulse width and
 * level, and the light on and off intervals derived from them. Time codes come from
 * DreamActivity.context.timeCodes. updateHertz() reads the player position, moves the index
 * forward as codes are passed and interpolates between the current and the next code. Seeking
 * through setPosition() relocates the index with getTimeCodeByProgress(). The other methods format
 * and parse times, build colours and test for empty values.
 */
package com.sd.dw.service;

import android.annotation.SuppressLint;

import com.sd.dw.DreamActivity;
import com.sd.dw.R;
import com.sd.dw.data.TimeCode;
import com.sd.dw.ui.DreamView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Compute {

    public static final boolean VERBOSE = false, LOG = false, DEBUG = false, ERROR = true;

    public static final long LONG_ZERO = 0;
    public static final long LONG_ONE = 1;
    public static final long LONG_FIVE = 5;
    
    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;

    public static final int FIVE_TWELVE = 512;

    public static final double DOUBLE_ZERO = 0.0;
    public static final double DOUBLE_HALF = 0.5;
    public static final double DOUBLE_EIGHTYFIFTH = 0.85;
    public static final double DOUBLE_ONE = 1.0;
    public static final double DOUBLE_TEN = 10.0;
    public static final double DOUBLE_HUNDRED = 100.0;
    public static final double DOUBLE_THOUSAND = 1000.0;
    public static final double DOUBLE_THOUSANDTH = 0.001;
    public static final int LEVEL_255 = 255;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TEN = 10;
    public static final int NONE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int SIXTEEN = 16;
    public static final int THIRTY_TWO = 32;
    public static final int THIRTY_SIX = 36;
    public static final int FORTY = 40;
    public static final int FORTY_EIGHT = 48;
    public static final int FIFTY_SIX = 56;
    public static final int SIXTY_FOUR = 64;
    public static final long LONG_HUNDRED = 100L;
    public static final int HUNDRED = 100;
    public static final int THOUSAND = 1000;
    public static final long LONG_THOUSAND = 1000L;
    public static final int EIGHTY = 80;
    public static final int SEVENTY_TWO = 72;
    public static final int TWO_FIFTY_FIVE = 255;
    public static final long LONG_TEN = 10;
    public static final long LONG_SIXTY = 60;
    public static final long LONG_TWENTY_FOUR = 24;
    public static final int MS_PER_SEC = 1000;
    public static final int MS_PER_MIN = 60000;
    public static final int MS_PER_HR = 3600000;
    public static final long HELP_PIC_DELAY = 3500L;
    public static final int MS_PER_DAY = 86400000;

    /**
     * Set once to the wall-clock time in milliseconds when the class is loaded.
     */
    public static final long SINCE_1970 = System.currentTimeMillis();
    public static final int AGREED_MAGICK_SAUCE = 42;

    public static final int TWENTY_TWELVE = 2012;
    public static final String TWENTY_TWELVE_STR = "20.12";
    public static final int TWENTY_FOUR = 24;
    public static final int SIXTY = 60;
    public static final int TOAST_SECS = 10;
    public static final String EMPTY_STRING = "";
    public static final String ZERO_STR = "0";
    public static final String DOT_STRING = ".";
    /**
     * Renders hours, two-digit minutes, a dot and two-digit seconds, as in 0:01.05; ZERO_FORMAT is
     * its zero value.
     */
    public static final String VISIBLE_TIME_FORMAT = "%01d:%02d" + DOT_STRING + "%02d";
    public static final String ZERO_FORMAT = "0:00.00";
    @SuppressLint("SimpleDateFormat")
	public static final DateFormat COMPUTED_TIME_FORMAT = new SimpleDateFormat ( "HH:mm:ss.SSS" );
    
    public static final String SHOW_GEAR = "show_gear";
    public static final String AGREED_TO_WARNING = "agreed_to_warning";
    public static final String BACK_CHANGE_BTN = "back_change_btn";
    public static final String CAMERA_STROBE_BTN = "camera_strobe_btn";
    public static final String SHOW_STROBE_ICONS_BTN = "show_strobe_icons_btn";
    public static final String PIC_STROBE_BTN = "phone_strobe_btn";
    
    public static final String[] LEVEL = {
	    "levelOneBtn",
	    "levelTwoBtn",
	    "levelThreeBtn",
	    "levelFourBtn",
	    "levelFiveBtn",
	    "levelSixBtn",
	    "levelSevenBtn",
	    "levelEightBtn",
	    "levelNineBtn",
	    "levelTenBtn"	
    };

    public static AudioPlayer player = null;
    public static CamLight camLight = null;
    
    protected static int level = LEVEL_TEN;
    protected static double pw = DOUBLE_ZERO;
    protected static double currentHertz = DOUBLE_ZERO;
    protected static long lightOnTimeInterval = LONG_ZERO, lightOffTimeInterval = LONG_ZERO;
    /**
     * Starts at NONE, so getCurrentTimeCode() gives null and getNextTimeCode() gives the first
     * code until an index is set.
     */
    protected static int timeCodeId = NONE;
    /**
     * Cached duration text for getDurationString(); empty means it is not yet computed.
     */
    protected static String totalTimeStr = EMPTY_STRING;
	
    public static boolean notEmpty(Object item) {
    	return !isEmpty(item);
    }
	
    /**
     * Null is empty; a String or StringBuffer is empty when it holds only whitespace, a Long when
     * it is zero or negative, and an Object[] when it has no elements; any other type, even an
     * Integer of 0, is never empty.
     */
    public static boolean isEmpty(Object item) {
    	boolean empty = true;
    	if (item!=null) {
    		if (item instanceof String || item instanceof StringBuffer) {
    			String text = null;
    			if (item instanceof String) text = (String) item;
    			else
    			if (item instanceof StringBuffer) text = item.toString();
    			empty = text.trim().length() == 0;
    		} else
    		if (item instanceof Long) {
    			empty = ((Long) item) <= LONG_ZERO;
    		} else
    		if (item instanceof Object[]) {
    			empty = ((Object[]) item).length < ONE;
    		} else empty = false;
    	}
    	return empty;
    }

	/**
	 * A whitespace-only string gives 0 because notEmpty() trims, while any other string gives its
	 * full length, spaces included.
	 */
	public static int getLength(String txt) {
	    int len = 0;
	    if (notEmpty(txt)) {
	    	len = txt.length();
	    }
	    return len;
	}

	/**
	 * Adds the parsed hours, minutes and seconds as milliseconds, then the digits after the last
	 * dot: 00:01:05.250 gives 60000 + 5000 + 250 = 65250. Text that cannot be parsed gives 0.
	 */
	public static int toPosition(String timeStr) {
        Date time = null;
        int result = 0;
		try { 
			time = COMPUTED_TIME_FORMAT.parse(timeStr); 
		} catch (ParseException ex) { ex.printStackTrace(); }
		if (time != null) {
            result = time.getHours() * MS_PER_HR;
            result += time.getMinutes() * MS_PER_MIN;
            result += time.getSeconds() * MS_PER_SEC;
            result += getLastNum(timeStr, DOT_STRING);
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	public static String toPositionString(long val) {
		String result = ZERO_FORMAT;
		if (val > 0) {
			long hr = TimeUnit.MILLISECONDS.toHours(val);
			long min = TimeUnit.MILLISECONDS.toMinutes(val - TimeUnit.HOURS.toMillis(hr));
			long sec = TimeUnit.MILLISECONDS.toSeconds(val - TimeUnit.HOURS.toMillis(hr) - TimeUnit.MINUTES.toMillis(min));
			result = String.format(VISIBLE_TIME_FORMAT, hr, min, sec);
		}
		return result;
	}
	
	/**
	 * Parses the text after the last lastChar; a missing separator, a separator at index 0 or a
	 * non-numeric tail gives 0, so 12.5 gives 5 but .5 gives 0.
	 */
	public static int getLastNum(String txt, String lastChar) {
	    int num = ZERO;
	    if (notEmpty(txt)) {
		    int pos = txt.lastIndexOf(lastChar);
		    if (pos > ZERO) {
		    	try { num = Integer.parseInt(txt.substring(++pos)); }
		    	catch (NumberFormatException ex) { ex.printStackTrace(); num = ZERO; }
		    }
	    }
	    return num;
	}
	
	public static long getLightOnTimeInterval() {
		return lightOnTimeInterval;
	}
	public static void setLightOnTimeInterval(long lightOnTimeInterval) {
		Compute.lightOnTimeInterval = lightOnTimeInterval;
	}
	public static long getLightOffTimeInterval() {
		return lightOffTimeInterval;
	}
	public static void setLightOffTimeInterval(long lightOffTimeInterval) {
		Compute.lightOffTimeInterval = lightOffTimeInterval;
	}
	
	public static int random() {
		// Value from 0 to 9999.
		return new Random().nextInt(10000);
	}

	/**
	 * Both ends are inclusive: with 1 and 3, Math.random()*3 truncates to 0, 1 or 2, so the result
	 * is 1, 2 or 3.
	 */
	public static final int random(int min, int max) {
        return (int) (Math.random()*(max-min+1)) + min;
	}

	/**
	 * Gives playback as a percentage of the duration: position 30000 in a 120000 ms song is
	 * divided by 1200 to give 25. Nothing is computed while the position is 0.
	 */
	public static int getProgress() {
		int result = 0;
		int pos = getPosition();
		if (pos > 0) {
			int dur = getDuration() / HUNDRED;
			result = pos / dur;
		}
		return result;
	}

	/**
	 * Moves the seek bar, seeking the player when the user dragged it, and shows position /
	 * duration text; at progress 0 with nothing playing the press-play message replaces it. The
	 * check at progress 0 goes through getAudioPlayer(), which creates the player if none exists
	 * yet.
	 */
	public static void updateProgress(int progress, boolean fromUser) {
		String durationText = getDurationString(), 
			   progressTxt = setPosition(progress, fromUser);

		if (progress == Compute.ZERO && !Compute.getAudioPlayer().isPlaying()) {
			progressTxt = DreamActivity.getMsg(R.string.press_play_to_start);
		} else progressTxt += " / " + durationText;
		if (DreamView.dv!=null) DreamView.dv.setProgressText(progressTxt);
		setDuration();
	}
	
	/**
	 * Pushes the player's duration, or 0 without a player, to the seek bar as its range.
	 */
	public static int setDuration() {
        int result = 0;
		if (Compute.player != null) result = Compute.player.getDuration();
		if (DreamView.dv!=null) DreamView.dv.setSeekBarDuration(result);
		return result;
	}
	
	public static int getDuration() {
        int result = 0;
		if (Compute.player != null) result = Compute.player.getDuration();
		return result;
	}
	
	/**
	 * Caches the text once the duration is known; while the duration is 0 it returns 0:00.00 and
	 * leaves the cache empty, so the next call tries again.
	 */
	public static String getDurationString() {
		if (Compute.isEmpty(totalTimeStr)) {
			int duration = Compute.getDuration();
			if (duration > Compute.ZERO) totalTimeStr = Compute.toPositionString(duration);
			else return Compute.ZERO_FORMAT;
		}
		return totalTimeStr;
	}
	
	public static AudioPlayer getAudioPlayer() {
		// Lazily creates the shared player; methods that read player directly, such as
		// getPosition(), see null until this has run.
		if (player==null) player = new AudioPlayer();
		return player;
	}
	
	public static CamLight getCamLight() {
		if (camLight==null) camLight = new CamLight();
		return camLight;
	}
	
	public static boolean isOn() {
		TimeCode tc = getCurrentTimeCode();
		return tc!=null ? tc.isOn() : false;
	}
		
	public static int getBp() {
		TimeCode tc = getCurrentTimeCode();
		return tc!=null ? tc.getBp() : ZERO;
	}

	public static void setBp(int bp) {
		TimeCode tc = getCurrentTimeCode();
		if (tc!=null) tc.setBp(bp);
	}

	public static int getLevel() {
		return level;
	}

	public static void setLevel(int currentLevel) {
		Compute.level = currentLevel;
	}

	public static TimeCode getCurrentTimeCode() { return getCurrentTimeCode(timeCodeId); }
	/**
	 * Returns null when there is no list or the index is out of range, NONE included.
	 */
	public static TimeCode getCurrentTimeCode(int tcn) {
        TimeCode tc = null;
		List<TimeCode> timeCodes = DreamActivity.context.timeCodes;
		if (timeCodes!=null && tcn >= Compute.ZERO && tcn < timeCodes.size()) tc = timeCodes.get(tcn);
		return tc;
	}

	public static TimeCode getNextTimeCode() {
		return getCurrentTimeCode(timeCodeId+1);
	}

	public static int getCurrentTimeCodeId() {
		return timeCodeId;
	}

	public static void setTimeCodeId(int timeCodeId) {
		Compute.timeCodeId = timeCodeId;
	}

	/**
	 * Advances even past the end, and returns false once the new index lies beyond the last time
	 * code.
	 */
	public static boolean incTimeCodeId() {
		timeCodeId++;
		int size = Compute.ZERO;
		List<TimeCode> timeCodes = DreamActivity.context.timeCodes;
		if (timeCodes!=null) size = timeCodes.size();
		return timeCodeId < size;
	}
	
	public static boolean camLightOn() {
        TimeCode tcc = getCurrentTimeCode();
		return tcc!=null ? tcc.on : false;
	}

	public static double getPulseWidth() {
        TimeCode tcc = getCurrentTimeCode();
		return tcc!=null ? tcc.pw : DOUBLE_ZERO;
	}
	
	/**
	 * Returns false when the run should end: either no time code is current, and then the activity
	 * and player are stopped here, or incTimeCodeId() has moved past the last code. Without a
	 * player or light, before the current code's position, or at the last code, nothing changes
	 * and it returns true.
	 */
	public static boolean updateHertz() {
		boolean proceed = true;
		if (Compute.player != null && Compute.camLight!=null) {
			TimeCode tcc = getCurrentTimeCode();
			if (tcc!=null) {
				int curPos = getPosition(), sincetcc = curPos - tcc.getPosition();
				if (curPos > Compute.ZERO && sincetcc > Compute.ZERO) {
					TimeCode tcn = getNextTimeCode();
					if (tcn!=null) {
						int sincetcn = curPos - tcn.getPosition(), distance = tcn.getPosition() - tcc.getPosition();
						// fraction of the way from the current to the next time code
						double pos = distance > 0 ? (double) sincetcc / distance : 0;
						// Worked example: the current code at 10000 ms has 10 Hz, pulse width 0.5
						// and level 10, and the next one at 20000 ms has 4 Hz, 0.3 and level 4; at
						// 15000 ms pos is 0.5, giving 7 Hz, 0.4 and level 7.
						double newHZ,
								hz1 = tcc.getHZ(), hz2 = tcn.getHZ(), 
								pw1 = tcc.getPw(), pw2 = tcn.getPw(), 
								newPW;
						int lvl1 = tcc.getLevel(), lvl2 = tcn.getLevel(), 
								newLvl;

						// Once the position has passed the next code, the index advances and the
						// next code's values are taken as they are.
						if (sincetcn > Compute.ZERO) {
							proceed = incTimeCodeId();

							newHZ = hz2;
							newPW = pw2;
							newLvl = lvl2;
						} else {
							// interpolate between the current and the next time code
							if (hz1 < hz2) {
								newHZ = hz1 + ((hz2-hz1) * pos);
							} else if (hz1 > hz2) {
								newHZ = hz1 - ((hz1-hz2) * pos);
							} else newHZ = hz1;
							
							if (pw1 < pw2) {
								newPW = pw1 + ((pw2-pw1) * pos);
							} else if (pw1 > pw2) {
								newPW = pw1 - ((pw1-pw2) * pos);
							} else newPW = pw1;

							if (lvl1 < lvl2) {
								// The cast truncates toward the first level, so a gap of 3 at pos
								// 0.5 moves the level by only 1.
								newLvl = lvl1 + (int) ((lvl2-lvl1) * pos);
							} else if (lvl1 > lvl2) {
								newLvl = lvl1 - (int) ((lvl1-lvl2) * pos);
							} else newLvl = lvl1;
						}

						// Turns the new frequency and pulse width into light on and off intervals.
						Compute.setCurrentHertz(newHZ, newPW);
						Compute.setLevel(newLvl);
					}
				}
			} else {
				// Having no current time code, which includes the starting index NONE, ends
				// playback.
				proceed = false;
				DreamActivity.context.stop();
				if (Compute.player != null) Compute.player.stop();
			}
		}
		return proceed;
	}
	
	public static int getPosition() {
        int result = Compute.ZERO;
		if (Compute.player != null) result = Compute.player.getPosition();
		return result;
	}

	/**
	 * Seeks the player and relocates the time code index only for moves made by the user; the
	 * returned text uses the player's position when progress is 0.
	 */
	public static String setPosition(int progress, boolean fromUser) {
		if (DreamView.dv!=null) DreamView.dv.setSeekBarProgress(progress);
		if (Compute.player != null && fromUser) {
			Compute.player.seek(progress);
			setTimeCodeId(getTimeCodeByProgress(progress));
		}
		return getPositionString(progress);
	}
	
	public static String getPositionString(int progress) {
		return Compute.toPositionString(progress>Compute.ZERO ? progress : getPosition());
	}
	
	/**
	 * Returns the index of the last code whose position is at or below progress; before the first
	 * code, with a single code or without a list, it returns 0.
	 */
	public static int getTimeCodeByProgress(int progress) {
		List<TimeCode> timeCodes = DreamActivity.context.timeCodes;
		if (timeCodes!=null) {
			int size = timeCodes.size() - 1;
			TimeCode cur, next;
			for (int pos=0; pos < size; pos++) {
				cur = timeCodes.get(pos);
				next = timeCodes.get(pos+1);
				// The code in force: with codes at 0, 5000 and 9000, progress 6000 or 5000 gives 1,
				// and anything from 9000 on gives 2.
				if (cur!=null && next!=null && (progress >= cur.getPosition() && progress < next.getPosition())) {
					return pos;
				}
			}
			if (size > Compute.ZERO && timeCodes.get(size)!=null && progress >= timeCodes.get(size).getPosition()) return size;
		}
		return Compute.ZERO;
	}
	
	/**
	 * Grey for a level: level 10 gives 240 in each channel, 0xFFF0F0F0, and level 0 gives opaque
	 * black. Each channel must stay within 0 to 255 for the packing to hold.
	 */
	public static int getLevelColor(int lvl) {
		lvl *= Compute.TWENTY_FOUR;
		return Compute.getColor(lvl);
	}

	public static int getColor(int lvl) {
		return Compute.getColor(lvl, lvl, lvl);
	}

	/**
	 * With 240 in each channel this adds 0xFF000000, 0xF00000, 0xF000 and 0xF0.
	 */
	public static int getColor(int lvlRed, int lvlGreen, int lvlBlue) {
		return 0xFF000000 + (lvlRed*0x10000) + (lvlGreen*0x100) + lvlBlue; // 0xFFRRGGBB 
	}
	
	public static double getCurrentHertz() {
		return currentHertz;
	}
	/**
	 * One period lasts 1000 / hz ms, split by pulse width into light on and light off, each
	 * truncated: 7 Hz at 0.4 gives a period of about 142.9 ms, so 57 ms on and 85 ms off. A zero
	 * or negative frequency sets both to 0.
	 */
	public static void setCurrentHertz(double hz, double pw) {
		Compute.currentHertz = hz;
		if (Compute.currentHertz > DOUBLE_ZERO) {
			Compute.setLightOnTimeInterval((long) ((Compute.DOUBLE_ONE / hz * pw * Compute.DOUBLE_THOUSAND)));
			Compute.setLightOffTimeInterval((long) ((Compute.DOUBLE_ONE / hz * (Compute.DOUBLE_ONE - pw) * Compute.DOUBLE_THOUSAND)));
		} else {
			Compute.setLightOnTimeInterval(Compute.LONG_ZERO);
			Compute.setLightOffTimeInterval(Compute.LONG_ZERO);
		}
	}
}
