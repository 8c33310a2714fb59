package com.meltaria.mano.sudoku;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The player's settings, which C reads: level, timer, game time and highlight style.
 */
public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keys here must match those read elsewhere: game_level, use_timer, game_time and
		// show_select.
		addPreferencesFromResource(R.xml.settings);
	}
}
