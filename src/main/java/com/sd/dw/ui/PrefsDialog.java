/*
 * Shows a preferences dialog with four on/off boxes and ten colour buttons, one for each level,
 * and keeps them in step with values read and written through DreamActivity's static preference
 * methods. Each box change and each colour pick stores its preference at once, so the stored
 * values are already current while the dialog is open. Reset and Random first write new values
 * into the preferences and then call getValues, which reloads every widget from them. OK refreshes
 * DreamView.dv's buttons, when that view exists, and then dismisses.
 */
package com.sd.dw.ui;

import afzkl.development.mColorPicker.ColorPickerDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sd.dw.DreamActivity;
import com.sd.dw.R;
import com.sd.dw.service.Compute;

public class PrefsDialog extends Dialog {

        protected CheckBox showStrobeIconsBox = null;
		protected CheckBox cameraStrobeBox = null;
		protected CheckBox picStrobeBox = null;
		protected CheckBox backChangeBox = null;

		/**
		 * Index i holds the button for level i+1 and pairs with the preference key
		 * Compute.LEVEL[i]; the loops below expect exactly 10 entries.
		 */
		protected Button[] levelBtn = new Button[10];
		protected Button okButton = null;
		protected Button resetButton = null;
		protected Button randomButton = null;

	/**
	 * The host activity, passed as the owner of each colour picker dialog.
	 */
	protected DreamActivity context = null;
		
	public PrefsDialog(DreamActivity context) {
		super(context);
		this.context = context;
		setContentView(R.layout.dream_prefs);
		setTitle(R.string.prefs_title);

		showStrobeIconsBox = findViewById(R.id.showStrobeIconsBox);
		cameraStrobeBox = findViewById(R.id.cameraStrobeBox);
		picStrobeBox = findViewById(R.id.picStrobeBox);
		backChangeBox = findViewById(R.id.backChangeBox);

		levelBtn[0] = findViewById(R.id.levelOneBtn);
		levelBtn[1] = findViewById(R.id.levelTwoBtn);
		levelBtn[2] = findViewById(R.id.levelThreeBtn);
		levelBtn[3] = findViewById(R.id.levelFourBtn);
		levelBtn[4] = findViewById(R.id.levelFiveBtn);
		levelBtn[5] = findViewById(R.id.levelSixBtn);
		levelBtn[6] = findViewById(R.id.levelSevenBtn);
		levelBtn[7] = findViewById(R.id.levelEightBtn);
		levelBtn[8] = findViewById(R.id.levelNineBtn);
		levelBtn[9] = findViewById(R.id.levelTenBtn);

		okButton = findViewById(R.id.okBtn);
		resetButton = findViewById(R.id.resetBtn);
		randomButton = findViewById(R.id.randomBtn);

		// Nothing is saved here, because every control has already stored its value; this only
		// refreshes the main view's buttons and closes the dialog.
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (DreamView.dv != null)
					DreamView.dv.updateButtons();
				dismiss();
			}
		});
		
		// The reset helpers change only the stored preferences, so getValues must run last, or the
		// widgets would keep showing the old values.
		resetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				resetBoxes();
				resetLevels();
				getValues();
			}
		});

		// The boxes go back to checked, while every level colour is replaced by a random one.
		randomButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				resetBoxes();
				randomizeValues();
				getValues();
			}
		});

		showStrobeIconsBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						DreamActivity.setBooleanPref("show_strobe_icons_btn", isChecked);
						// Calling setChecked with the state the box already has does not fire the
						// listener again, so this does not loop.
						showStrobeIconsBox.setChecked(isChecked);
					}
				});

		cameraStrobeBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						DreamActivity.setBooleanPref("camera_strobe_btn", isChecked);
						cameraStrobeBox.setChecked(isChecked);
					}
				});

		picStrobeBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						DreamActivity.setBooleanPref("phone_strobe_btn", isChecked);
						picStrobeBox.setChecked(isChecked);
					}
				});

		backChangeBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						DreamActivity.setBooleanPref("back_change_btn", isChecked);
						backChangeBox.setChecked(isChecked);
					}
				});
		
	    // The index is copied into a final local so that each listener keeps its own level. For i
	    // = 2 the picker is titled "Pick Level 3 Color", edits the key Compute.LEVEL[2], and
	    // starts from the stored colour or from Compute.getLevelColor(3).
	    for (int i=0; i < 10; i++) {
	    	final int level = i;
			levelBtn[level].setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					updateColor("Pick Level "+(level+1)+" Color",Compute.LEVEL[level],levelBtn[level],
							DreamActivity.getIntPref(Compute.LEVEL[level],Compute.getLevelColor(level+1)));
				}
			});
	    }
		// This runs after all listeners are attached, so a box whose stored value is true fires
		// its listener here, which writes that same value back to its key.
		getValues();
	}

	/**
	 * Copies the stored preferences into the widgets. A level with no stored colour shows
	 * Compute.getLevelColor(level number) instead.
	 */
	public void getValues() {
		showStrobeIconsBox.setChecked(DreamActivity.getBooleanPref("show_strobe_icons_btn"));
		cameraStrobeBox.setChecked(DreamActivity.getBooleanPref("camera_strobe_btn"));
		picStrobeBox.setChecked(DreamActivity.getBooleanPref("phone_strobe_btn"));
		backChangeBox.setChecked(DreamActivity.getBooleanPref("back_change_btn"));
	    for (int i=0; i < 10; i++)
			levelBtn[i].setBackgroundColor(
					DreamActivity.getIntPref(Compute.LEVEL[i],Compute.getLevelColor(i+1)));
	}

	/**
	 * Sets all four box preferences to true without touching the checkboxes; callers follow this
	 * with getValues.
	 */
	public void resetBoxes() {
		DreamActivity.setBooleanPref("show_strobe_icons_btn", true);
		DreamActivity.setBooleanPref("camera_strobe_btn", true);
		DreamActivity.setBooleanPref("phone_strobe_btn", true);
		DreamActivity.setBooleanPref("back_change_btn", true);
	}
	
	/**
	 * Stores the colour resources as each level's colour, replacing any picked or random value;
	 * the buttons change only once getValues runs.
	 */
	public void resetLevels() {
		DreamActivity.setIntPref(Compute.LEVEL[0],DreamActivity.context.getResources().getColor(R.color.level_one_color));
		DreamActivity.setIntPref(Compute.LEVEL[1],DreamActivity.context.getResources().getColor(R.color.level_two_color));
		DreamActivity.setIntPref(Compute.LEVEL[2],DreamActivity.context.getResources().getColor(R.color.level_three_color));
		DreamActivity.setIntPref(Compute.LEVEL[3],DreamActivity.context.getResources().getColor(R.color.level_four_color));
		DreamActivity.setIntPref(Compute.LEVEL[4],DreamActivity.context.getResources().getColor(R.color.level_five_color));
		DreamActivity.setIntPref(Compute.LEVEL[5],DreamActivity.context.getResources().getColor(R.color.level_six_color));
		DreamActivity.setIntPref(Compute.LEVEL[6],DreamActivity.context.getResources().getColor(R.color.level_seven_color));
		DreamActivity.setIntPref(Compute.LEVEL[7],DreamActivity.context.getResources().getColor(R.color.level_eight_color));
		DreamActivity.setIntPref(Compute.LEVEL[8],DreamActivity.context.getResources().getColor(R.color.level_nine_color));
		DreamActivity.setIntPref(Compute.LEVEL[9],DreamActivity.context.getResources().getColor(R.color.level_ten_color));
	}
	
	/**
	 * Picks one channel value for a level, with an upper bound that depends on the theme. For
	 * level 9, theme 2 allows up to 230, theme 3 up to 250 and the others up to 240, the level's own
	 * grey channel that Compute.getLevelColor gives, so higher levels can get brighter
	 * channels.
	 */
	public int getRandomRGB(int theme, int level) {
		int rgb;
		switch(theme) {
			case 1:
				rgb = Compute.random(1, Compute.LEVEL_255);
				break;
			// The bound grows with the level index: theme 2 at index 4 uses 23*5 = 115, and theme
			// 3 at index 0 uses 25. Theme 1 ignores the level.
			case 2:
				rgb = Compute.random(1,23*(level+1));
				break;
			case 3:
				rgb = Compute.random(1,25*(level+1));
				break;
			default:
				rgb = Compute.random(1,(level+1)*Compute.TWENTY_FOUR);
				break;
		}
		return rgb;
	}
	
	/**
	 * One theme is drawn for all ten levels. Red, green and blue are then drawn separately for
	 * each level, so a level's three channels share one bound but differ in value.
	 */
	public void randomizeValues() {
		resetBoxes();
		int theme = Compute.random(1,4);
	    for (int i=0; i < 10; i++) {
	    	int rr = getRandomRGB(theme,i);
	    	int rg = getRandomRGB(theme,i);
	    	int rb = getRandomRGB(theme,i);
			// Compute.getColor combines the three channels. The button shows the result only after
			// the caller runs getValues.
			DreamActivity.setIntPref(Compute.LEVEL[i], Compute.getColor(rr, rg, rb));
	    }
	}

	/**
	 * Opens a colour picker that starts at color. The preference prefName and the background of
	 * btn change only inside the picker's OK listener.
	 */
	public void updateColor(String title, final String prefName, final Button btn, int color) {
		final ColorPickerDialog d = new ColorPickerDialog(context, title, color);
		d.setAlphaSliderVisible(false);
		d.setOKClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				int newColor = d.getColor();
				DreamActivity.setIntPref(prefName, newColor);
				btn.setBackgroundColor(newColor);
				d.close();
			}
		});
		d.show();
	}
}
