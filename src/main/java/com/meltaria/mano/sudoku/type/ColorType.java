/*
 * Holds the shared Paint objects used for drawing, each set up once in the static block with its
 * color, fill style, anti-aliasing and, for text paints, a size. The text sizes start as plain
 * numbers meant as dp. initFontSizeToDP later turns them into pixels for the device's screen
 * density, so it should run before any text is drawn; until then, text draws at the raw sizes. All
 * fields are public static and final, but the Paint objects themselves can still be changed.
 */
package com.meltaria.mano.sudoku.type;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ColorType {
	/**
	 * Each Paint is a single shared, mutable instance, so a setter called on it anywhere changes
	 * how every user of that field draws.
	 */
	public final static Paint HARD_LINE = new Paint();
	public final static Paint NORMAL_LINE = new Paint();
	public final static Paint NUMBER_RECT = new Paint();
	public final static Paint NUMBER_SELECT_RECT = new Paint();
	
	public final static Paint ERASER_RECT = new Paint();
	public final static Paint SELECT_NUMBER = new Paint();
	public final static Paint TIMER_PAINT = new Paint();
	public final static Paint TIMER_TEXT_PAINT = new Paint();
	public final static Paint BLOCK_PAINT = new Paint();
	public final static Paint BLOCK_Q_PAINT = new Paint();
	public final static Paint BLOCK_TEXT_PIANT = new Paint();
	public final static Paint BLOCK_Q_TEXT_PIANT = new Paint();
	public final static Paint CANDIDATE_TEXT_PIANT = new Paint();
	public final static Paint BLOCK_SELECT_PAINT = new Paint();
	public final static Paint START_SCREEN_PAINT = new Paint();

	public final static Paint PUZZLE_LARGE_TEXT = new Paint();
	public final static Paint SUDOKU_LARGE_TEXT = new Paint();
	public final static Paint TITLE_SMALL_TEXT = new Paint();
	public final static Paint MESSAGE_PAINT = new Paint();
	public final static Paint MESSAGE_TEXT = new Paint();
	public final static Paint BUTTON_TEXT = new Paint();
	public final static Paint MESSAGE_SMALL_TEXT = new Paint();	
	public final static Paint BLOCK_Q_W_TEXT_PIANT = new Paint();
	
	
	static {
		
		HARD_LINE.setStyle(Style.STROKE);
		// The stroke widths 3 and 1 are pixels, and initFontSizeToDP does not scale them the way
		// it scales text sizes.
		HARD_LINE.setStrokeWidth(3);
		HARD_LINE.setAntiAlias(true);
		
		NORMAL_LINE.setStyle(Style.STROKE);
		NORMAL_LINE.setStrokeWidth(1);
		NORMAL_LINE.setAntiAlias(true);
		
		NUMBER_RECT.setAntiAlias(true);
		NUMBER_RECT.setStyle(Style.FILL_AND_STROKE);
		NUMBER_RECT.setColor(Color.LTGRAY);
		
		NUMBER_SELECT_RECT.setAntiAlias(true);
		NUMBER_SELECT_RECT.setStyle(Style.FILL_AND_STROKE);
		NUMBER_SELECT_RECT.setColor(Color.DKGRAY);
		// setAlpha has to come after setColor, because setColor also replaces the alpha byte; here
		// the opaque dark gray ends at 150 of 255.
		NUMBER_SELECT_RECT.setAlpha(150);		

		// A light red, so the eraser stands apart from the digits and its word stays readable.
		ERASER_RECT.setAntiAlias(true);
		ERASER_RECT.setStyle(Style.FILL_AND_STROKE);
		ERASER_RECT.setColor(0xffffc8c8);
		
		SELECT_NUMBER.setAntiAlias(true);
		// Text sizes set in this block are dp amounts stored as if they were pixels until
		// initFontSizeToDP multiplies them by the screen density.
		SELECT_NUMBER.setTextSize(24);
		SELECT_NUMBER.setFakeBoldText(true);
		SELECT_NUMBER.setColor(0xff295599);

		TIMER_PAINT.setAntiAlias(true);
		TIMER_PAINT.setColor(Color.DKGRAY);
		TIMER_PAINT.setStyle(Style.FILL);
		TIMER_PAINT.setAlpha(100);
		
		TIMER_TEXT_PAINT.setAntiAlias(true);
		TIMER_TEXT_PAINT.setColor(Color.YELLOW);
		TIMER_TEXT_PAINT.setTextSize(41);
		TIMER_TEXT_PAINT.setFakeBoldText(true);

		BLOCK_PAINT.setAntiAlias(true);
		BLOCK_PAINT.setStyle(Style.FILL_AND_STROKE);
		BLOCK_PAINT.setColor(Color.LTGRAY);
		BLOCK_PAINT.setAlpha(100);
		
		BLOCK_Q_PAINT.setAntiAlias(true);
		BLOCK_Q_PAINT.setStyle(Style.FILL_AND_STROKE);
		BLOCK_Q_PAINT.setColor(0xffffffff);
		
		BLOCK_TEXT_PIANT.setAntiAlias(true);
		BLOCK_TEXT_PIANT.setTextSize(27);
		BLOCK_TEXT_PIANT.setFakeBoldText(true);
		BLOCK_TEXT_PIANT.setColor(0xff000000);

		BLOCK_Q_TEXT_PIANT.setAntiAlias(true);
		BLOCK_Q_TEXT_PIANT.setTextSize(27);
		BLOCK_Q_TEXT_PIANT.setFakeBoldText(true);
		BLOCK_Q_TEXT_PIANT.setColor(0xff295599);

		BLOCK_Q_W_TEXT_PIANT.setAntiAlias(true);
		BLOCK_Q_W_TEXT_PIANT.setTextSize(27);
		BLOCK_Q_W_TEXT_PIANT.setFakeBoldText(true);
		BLOCK_Q_W_TEXT_PIANT.setColor(0xffff0000);
		
		CANDIDATE_TEXT_PIANT.setAntiAlias(true);
		CANDIDATE_TEXT_PIANT.setTextSize(13);
		CANDIDATE_TEXT_PIANT.setFakeBoldText(true);
		CANDIDATE_TEXT_PIANT.setColor(0xffff0000);
		
		// The alpha byte of this color is zero, so on its own the paint would draw nothing. The
		// setAlpha call that follows raises it to 150 of 255, which leaves the orange at about 59
		// percent opacity.
		BLOCK_SELECT_PAINT.setColor(0x00ffa500);
		BLOCK_SELECT_PAINT.setAlpha(150);
		BLOCK_SELECT_PAINT.setAntiAlias(true);
		BLOCK_SELECT_PAINT.setStyle(Style.FILL_AND_STROKE);
		
		START_SCREEN_PAINT.setAntiAlias(true);
		START_SCREEN_PAINT.setStyle(Style.FILL_AND_STROKE);
		START_SCREEN_PAINT.setColor(Color.LTGRAY);
		START_SCREEN_PAINT.setAlpha(100);

		PUZZLE_LARGE_TEXT.setTextSize(80);
		PUZZLE_LARGE_TEXT.setColor(0xff000000);
		PUZZLE_LARGE_TEXT.setFakeBoldText(true);
		PUZZLE_LARGE_TEXT.setStyle(Style.FILL);
		// A negative horizontal skew slants the glyphs to the right and gives an italic look.
		PUZZLE_LARGE_TEXT.setTextSkewX(-0.5f);
		PUZZLE_LARGE_TEXT.setAntiAlias(true);

		SUDOKU_LARGE_TEXT.setTextSize(70);
		SUDOKU_LARGE_TEXT.setColor(0xff000000);
		SUDOKU_LARGE_TEXT.setFakeBoldText(true);
		SUDOKU_LARGE_TEXT.setStyle(Style.FILL);
		SUDOKU_LARGE_TEXT.setAntiAlias(true);

		TITLE_SMALL_TEXT.setTextSize(40);
		TITLE_SMALL_TEXT.setColor(0xff000000);
		TITLE_SMALL_TEXT.setFakeBoldText(true);
		TITLE_SMALL_TEXT.setStyle(Style.FILL);
		TITLE_SMALL_TEXT.setAntiAlias(true);

		MESSAGE_PAINT.setAntiAlias(true);
		MESSAGE_PAINT.setColor(Color.DKGRAY);
		MESSAGE_PAINT.setStyle(Style.FILL_AND_STROKE);
		MESSAGE_PAINT.setAlpha(200);
		
		MESSAGE_TEXT.setTextSize(40);
		MESSAGE_TEXT.setColor(Color.WHITE);
		MESSAGE_TEXT.setFakeBoldText(true);
		MESSAGE_TEXT.setAntiAlias(true);
		
		MESSAGE_SMALL_TEXT.setTextSize(25);
		MESSAGE_SMALL_TEXT.setColor(Color.WHITE);
		MESSAGE_SMALL_TEXT.setFakeBoldText(true);
		MESSAGE_SMALL_TEXT.setAntiAlias(true);
		
		BUTTON_TEXT.setTextSize(40);
		BUTTON_TEXT.setColor(Color.WHITE);
		BUTTON_TEXT.setFakeBoldText(true);
		BUTTON_TEXT.setAntiAlias(true);
		
	}
	
	/**
	 * Static, so it stays set for as long as the class stays loaded; it makes density scaling
	 * happen only once.
	 */
	private static boolean inited = false;
	/**
	 * Converts the size of every paint given a text size in the static block (twelve of them) from
	 * dp to pixels. TypedValue.applyDimension with COMPLEX_UNIT_DIP multiplies by the display
	 * density, so at density 2.0 the 27 of BLOCK_TEXT_PIANT becomes 54 px and the 13 of
	 * CANDIDATE_TEXT_PIANT becomes 26 px.
	 */
	public static void initFontSizeToDP(Context context){
		// Without this guard, a second call would scale the sizes again, for example 27 to 54 to
		// 108 at density 2.0.
		if (!inited){
			
			DisplayMetrics dms = context.getResources().getDisplayMetrics();
			// Each line reads the paint's current size back as its dp input. This depends on the
			// static block having already set that size, which class initialization ensures before
			// this method can run.
			PUZZLE_LARGE_TEXT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PUZZLE_LARGE_TEXT.getTextSize(), dms));
			SUDOKU_LARGE_TEXT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SUDOKU_LARGE_TEXT.getTextSize(), dms));
			TITLE_SMALL_TEXT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TITLE_SMALL_TEXT.getTextSize(), dms));
			MESSAGE_TEXT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MESSAGE_TEXT.getTextSize(), dms));
			MESSAGE_SMALL_TEXT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MESSAGE_SMALL_TEXT.getTextSize(), dms));
			BUTTON_TEXT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUTTON_TEXT.getTextSize(), dms));			

			SELECT_NUMBER.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SELECT_NUMBER.getTextSize(), dms));
			TIMER_TEXT_PAINT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TIMER_TEXT_PAINT.getTextSize(), dms));
			BLOCK_TEXT_PIANT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BLOCK_TEXT_PIANT.getTextSize(), dms));
			BLOCK_Q_TEXT_PIANT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BLOCK_Q_TEXT_PIANT.getTextSize(), dms));
			BLOCK_Q_W_TEXT_PIANT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BLOCK_Q_W_TEXT_PIANT.getTextSize(), dms));
			CANDIDATE_TEXT_PIANT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CANDIDATE_TEXT_PIANT.getTextSize(), dms));
			
			// Set only after all twelve sizes have been rewritten.
			inited = true;
		}
	}
}
