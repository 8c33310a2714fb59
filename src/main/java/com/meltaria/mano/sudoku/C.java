package com.meltaria.mano.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltaria.mano.sudoku.type.GameLevelType;

import java.util.Locale;

/**
 * Screen sizes set by the activity before the canvas is created, and the player's settings.
 */
public class C {
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static int TIMER_X_OFFSET = 0;

	/**
	 * Blank squares for each GameLevelType, in its order.
	 */
	public static final int[] LEVEL_BLANK_COUNT = { 30, 38, 46, 52, 58 };

	/**
	 * The board is square, from 5 to WIDTH - 5 across and from 5 down.
	 */
	public static int getBoardBottom() {
		return WIDTH - 5;
	}

	/**
	 * Minutes and seconds, two digits each: 600 gives "10:00" and 75 gives "01:15"; 6000 or more
	 * widens the minutes to three digits.
	 */
	public static String getVisibleMinuteString(int seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static GameLevelType getGameLevel(Context context) {
		// The stored text must be an exact GameLevelType constant name such as "VeryHard", or
		// valueOf throws IllegalArgumentException.
		return GameLevelType.valueOf(preferences(context).getString("game_level", GameLevelType.Normal.name()));
	}

	public static boolean isTimerExist(Context context) {
		return preferences(context).getBoolean("use_timer", true);
	}

	/**
	 * The game time in seconds.
	 */
	public static int getGameTime(Context context) {
		// The time is stored as text, so a value that is not a whole number makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(preferences(context).getString("game_time", "600"));
	}
}
