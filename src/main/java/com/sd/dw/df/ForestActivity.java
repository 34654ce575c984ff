/*
 * Gives a DreamActivity the content for one piece. It supplies about and help text and the song
 * name from string resources, a picture decoded from a drawable, a raw audio resource id and a
 * schedule of TimeCode entries. The menu and creation overrides only pass through to the base
 * class, and all of the piece's data is set in loadVars after the base version has run. Across the
 * schedule, the given levels and pulse widths both run from 1 to 10, so stored levels span 0 to 9
 * and stored pulse widths span 0.1 to 1.0.
 */
package com.sd.dw.df;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;

import com.sd.dw.DreamActivity;
import com.sd.dw.data.TimeCode;

import java.util.Arrays;

public class ForestActivity extends DreamActivity {
	
	/**
	 * Adds nothing to the base menu handling and returns whatever the base class returns.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void loadVars()
	{
		// The base version runs first, so the fields below are written after it and are the values
		// left in place when this method returns.
		super.loadVars();
		
		// The text comes from this module's R.string entries through getMsg, so changing the
		// wording means editing those resources rather than this class.
		aboutIntro = getMsg(R.string.about_intro);
		aboutMsg = getMsg(R.string.about_msg);

		songPicId = R.drawable.photo9;
		// Decodes the drawable whose id was just stored, so songPicId must be assigned before this line.
		songPic = BitmapFactory.decodeResource(getResources(), songPicId);
	
		songId = R.raw.forest;
		songName = getMsg(R.string.song_name);		

		helpIntro = getMsg(R.string.help_intro);
		helpMsg = getMsg(R.string.help_msg);
		
		// Each row is passed through the string constructor as time, hz, level, pulse width in
		// tenths, bp and on. For example, "00:02:22.000", 64, 7, 5, 1, true stores hz 64, level 6,
		// pw 0.5, bp 1 and on true. Rows are in ascending time order, from an off entry at zero
		// with hz 0 to an off entry at 00:22:05.500. Two rows share 00:04:35.000 and differ only
		// in bp. Arrays.asList gives a fixed-size list, so entries can be replaced in place but
		// not added or removed.
		timeCodes = Arrays.asList(
				new TimeCode("00:00:00.000" , 0, 1, 10, 0, false), 						
				new TimeCode("00:01:44.000" , 8,  1, 10, 1, false), 						
				new TimeCode("00:02:22.000" , 64, 7, 5, 1, true), 						
				new TimeCode("00:02:25.000" , 128, 10, 10, 2, true), 						
				new TimeCode("00:02:26.000" , 48, 6, 8, 1, true), 						
				new TimeCode("00:02:28.000" , 64, 6, 6, 1, true), 						
				new TimeCode("00:02:29.000" , 12, 4, 6, 11, true), 						
				new TimeCode("00:02:32.000" , 24, 1, 1, 11, false), 						
				new TimeCode("00:02:49.000" , 24, 1, 1, 2, false), 						
				new TimeCode("00:02:51.000" , 16, 1, 10, 0, true), 						
				new TimeCode("00:02:52.000" , 24, 2, 10, 0, true), 						
				new TimeCode("00:02:53.500" , 36, 3, 5, 0, true), 						
				new TimeCode("00:02:54.000" , 48, 4, 8, 0, true), 						
				new TimeCode("00:02:55.000" , 64, 5, 8, 0, true), 						
				new TimeCode("00:02:56.000" , 96, 6, 8, 0, true), 						
				new TimeCode("00:03:01.000" , 128, 7, 8, 0, true), 						
				new TimeCode("00:03:05.000" , 164, 8, 8, 0, true), 						
				new TimeCode("00:03:10.000" , 196, 9, 8, 0, true), 						
				new TimeCode("00:03:13.000" , 256, 10, 10, 10, false), 						
				new TimeCode("00:04:24.000" , 256, 10, 9, 10, true), 						
				new TimeCode("00:04:26.000" , 128, 5, 6, 9, false), 						
				new TimeCode("00:04:35.000" , 128, 5, 6, 8, false), 						
				new TimeCode("00:04:35.000" , 128, 5, 6, 10, false), 						
				new TimeCode("00:04:58.000" , 256, 10, 9, 9, true), 						
				new TimeCode("00:05:00.000" , 128, 10, 10, 8, false), 						
				new TimeCode("00:05:04.500" , 256, 8, 8, 9, true), 						
				new TimeCode("00:05:06.000" , 128, 6, 6, 10, false), 						
				new TimeCode("00:05:10.000" , 128, 6, 6, 11, false), 						
				new TimeCode("00:05:20.000" , 512, 10, 10, 4, true), 						
				new TimeCode("00:05:22.000" , 64, 2, 10, 3, false), 						
				new TimeCode("00:05:27.000" , 64, 2, 10, 9, false), 						
				new TimeCode("00:05:32.000" , 64, 2, 10, 1, false), 						
				new TimeCode("00:05:40.000" , 256, 8, 3, 2, true), 						
				new TimeCode("00:05:42.000" , 16, 3, 7, 1, false), 						
				new TimeCode("00:06:08.000" , 12, 4, 5, 5, true), 						
				new TimeCode("00:06:10.000" , 12, 5, 5, 5, true), 						
				new TimeCode("00:06:13.600" , 12, 6, 5, 5, true), 						
				new TimeCode("00:06:20.000" , 12, 5, 5, 5, true), 						
				new TimeCode("00:06:24.000" , 12, 4, 5, 5, true), 						
				new TimeCode("00:06:27.000" , 12, 4, 5, 5, true), 						
				new TimeCode("00:06:34.000" , 12, 1, 5, 4, true), 						
				new TimeCode("00:07:30.000" , 8, 5, 5, 3, true), 						
				new TimeCode("00:09:00.000" , 8, 7, 5, 3, true), 						
				new TimeCode("00:09:30.000" , 8, 10, 5, 4, true), 						
				new TimeCode("00:11:00.000" , 8, 8, 5, 1, true), 						
				new TimeCode("00:11:30.000" , 8, 7, 5, 4, true), 						
				new TimeCode("00:13:00.000" , 8, 6, 5, 6, true), 						
				new TimeCode("00:14:30.000" , 8, 5, 5, 7, true), 						
				new TimeCode("00:16:00.000" , 8, 4, 5, 9, true), 						
				new TimeCode("00:17:30.000" , 8, 3, 5, 11, true), 						
				new TimeCode("00:19:30.000" , 8, 2, 5, 2, true), 						
				new TimeCode("00:20:30.000" , 8, 1, 5, 9, true), 						
				new TimeCode("00:21:25.000" , 8, 6, 5, 10, true), 						
				new TimeCode("00:21:32.000" , 8, 7, 4, 7, true), 						
				new TimeCode("00:21:39.000" , 8, 8, 3, 4, true), 						
				new TimeCode("00:21:45.000" , 8, 3, 2, 5, true), 						
				new TimeCode("00:21:46.000" , 8, 5, 1, 5, true), 						
				new TimeCode("00:21:47.000" , 8, 3, 1, 5, true), 						
				new TimeCode("00:21:48.000" , 8, 7, 1, 5, true), 						
				new TimeCode("00:21:48.500" , 8, 3, 1, 5, true), 						
				new TimeCode("00:21:49.000" , 8, 9, 1, 5, true), 						
				new TimeCode("00:21:50.000" , 8, 3, 1, 2, false), 						
				new TimeCode("00:21:52.000" , 8, 7, 1, 2, true), 						
				new TimeCode("00:21:54.000" , 8, 3, 1, 2, true), 						
				new TimeCode("00:21:55.000" , 12, 4, 1, 1, true), 						
				new TimeCode("00:21:57.000" , 36, 7, 5, 1, true), 						
				new TimeCode("00:21:59.000" , 48, 8, 9, 1, true), 						
				new TimeCode("00:22:05.500" , 64, 9, 9, 0, false));		
		
	}
}
