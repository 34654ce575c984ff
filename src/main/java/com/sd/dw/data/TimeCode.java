/*
 * Holds one timed setting: an int position, a frequency in hz, a level, a pulse width, a bp value
 * and an on flag. The string constructor converts its text position with Compute.toPosition and
 * then delegates to the int constructor, so both paths store level and pulse width in the same
 * converted form.
 */
package com.sd.dw.data;

import com.sd.dw.service.Compute;

public class TimeCode {

   	/**
   	 * These defaults are already in stored form: level 1 here stays 1, while passing 1 to a
   	 * converting constructor stores 0.
   	 */
   	public int position = 0;
   	public double hz = 0D;
   	public int level = 1;
   	public double pw = 0.5D;
   	public int bp = 1;
   	public boolean on = true;

   	public TimeCode()
   	{  		
   	}
   	   	
   	public TimeCode(String positionString, double hz, int level, double pw, int bp, boolean on)
   	{
   		this(Compute.toPosition(positionString), hz, level, pw, bp, on);
   	}
   	
   	// Level is given 1-based and stored 0-based; pulse width is given in tenths.
   	public TimeCode(int pos, double hz, int level, double pw, int bp, boolean on)
   	{
   		this();
   		
   		this.position = pos;
   		this.hz = hz;
   		// For example, level 7 is stored as 6, and a pulse width of 5 is stored as 0.5.
   		this.level = level - 1;
   		this.pw= pw / 10D;
   		this.bp = bp;
   		this.on = on;
   	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * getHZ/setHZ and getHz/setHz read and write the same field.
	 */
	public double getHZ() {
		return hz;
	}

	public void setHZ(double hz) {
		this.hz = hz;
	}

	public double getHz() {
		return hz;
	}

	public void setHz(double hz) {
		this.hz = hz;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getPw() {
		return pw;
	}

	public void setPw(double pw) {
		this.pw = pw;
	}

	public int getBp() {
		return bp;
	}

	public void setBp(int bp) {
		this.bp = bp;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	@Override
	public String toString() {
		return "Pos: " + position + " HZ: " + hz + " PW: " + pw + " I: " + level + " On:" + on;
	}
}
