/*
 * Lays out and draws the title screen: the two title words in rounded boxes near the top quarter
 * of the screen and a small "touch" prompt just below the board area. The constructor measures
 * each string with the paint later used to draw it and stores the three boxes, so doDraw only
 * replays fixed geometry. Screen size and board bottom are read once here and not recomputed
 * afterwards.
 */
package com.meltaria.mano.sudoku.item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.type.ColorType;

public class StartScreen {
	private static final String PUZZLE_TEXT = "Puzzle";
	private static final String SUDOKU_TEXT = "Sudoku";
	private static final String TOUCH_TEXT = "Touch to Start";

	private RectF puzzleRect = new RectF();
	private RectF sudokuRect = new RectF();
	private RectF touchRect = new RectF();
	/**
	 * offset is the gap kept from the screen edges and between the two title boxes; inset is the
	 * padding added to each measured text size.
	 */
	private int offset = 10, inset = 10;

	public StartScreen() {
		// The first box ends at a quarter of the screen height. With a height of 800 and "Puzzle"
		// measuring 120x40, bottom is 200, top is 200-40-10=150, and the box is (10,150,140,200).
		float bottom = C.HEIGHT / 4;
		Rect tmpRect = new Rect();
		ColorType.PUZZLE_LARGE_TEXT.getTextBounds(PUZZLE_TEXT, 0, PUZZLE_TEXT.length(), tmpRect);
		float left = offset;
		float top = bottom - tmpRect.height() - inset;
		puzzleRect.set(left, top, left + tmpRect.width() + inset, bottom);

		ColorType.SUDOKU_LARGE_TEXT.getTextBounds(SUDOKU_TEXT, 0, SUDOKU_TEXT.length(), tmpRect);
		// Right-aligned: the right edge sits offset from the screen edge and the width is text
		// width plus inset; the box starts 2*offset below the first one.
		left = C.WIDTH - tmpRect.width() - offset - inset;
		top = bottom + offset * 2;
		sudokuRect.set(left, top, C.WIDTH - offset, top + tmpRect.height() + inset);

		top = C.getBoardBottom() + offset;
		ColorType.TITLE_SMALL_TEXT.getTextBounds(TOUCH_TEXT, 0, TOUCH_TEXT.length(), tmpRect);
		// Centred horizontally, using half the inset as padding.
		left = (C.WIDTH - tmpRect.width()) / 2 - (inset / 2);
		touchRect.set(left, top, left + tmpRect.width() + (inset / 2), top + tmpRect.height() + (inset / 2));
	}

	public void doDraw(Canvas c) {
		c.drawRoundRect(puzzleRect, 5, 5, ColorType.START_SCREEN_PAINT);
		// The text baseline sits offset above the box bottom, half an offset in from its left
		// edge.
		c.drawText(PUZZLE_TEXT, puzzleRect.left + (offset / 2), puzzleRect.bottom - offset, ColorType.PUZZLE_LARGE_TEXT);
		c.drawRoundRect(sudokuRect, 5, 5, ColorType.START_SCREEN_PAINT);
		c.drawText(SUDOKU_TEXT, sudokuRect.left + (offset / 2), sudokuRect.bottom - offset, ColorType.SUDOKU_LARGE_TEXT);
		c.drawRoundRect(touchRect, 5, 5, ColorType.START_SCREEN_PAINT);
		c.drawText(TOUCH_TEXT, touchRect.left + (inset / 2), touchRect.bottom - (inset / 2), ColorType.TITLE_SMALL_TEXT);
	}

}
