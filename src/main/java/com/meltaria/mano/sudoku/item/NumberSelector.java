package com.meltaria.mano.sudoku.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.R;
import com.meltaria.mano.sudoku.type.ColorType;

import java.util.Arrays;

public class NumberSelector {
	private String eraserText;
	// Buttons 0-8 are the digits 1-9 in three rows of three; button 9, the eraser, is a fourth row.
	private RectF[] rects = new RectF[10];
	private boolean[] selected = new boolean[9];

	public NumberSelector(Context context) {
		eraserText = context.getString(R.string.eraser);
		// The selector takes the space under the board left of the timer box, above the same 55
		// pixels the timer leaves free.
		float left = 5, top = C.getBoardBottom() + 5, right = C.TIMER_X_OFFSET - 5,
				bottom = C.HEIGHT - 50 - 5;
		float px = (right - left) / 3;
		float py = (bottom - top) / 4;
		for (int i = 0; i < 9; i++) {
			float x = left + (i % 3) * px, y = top + (i / 3) * py;
			// The 2-pixel inset leaves a 4-pixel gap between neighbouring buttons.
			rects[i] = new RectF(x + 2, y + 2, x + px - 2, y + py - 2);
		}
		rects[9] = new RectF(left + 2, top + 3 * py + 2, right - 2, bottom - 2);
	}

	public void init() {
		selected = new boolean[9];
	}

	public void setSelectedValues(boolean[] values) {
		// A copy, so toggling here does not change the square's own array, which Block returns
		// live.
		selected = values.clone();
	}

	/**
	 * Null when the touch misses every button; a digit toggles, the eraser clears all. Returns a
	 * copy of the nine flags.
	 */
	public boolean[] processTouch(float x, float y) {
		for (int i = 0; i < rects.length; i++) {
			if (rects[i].contains(x, y)) {
				if (i < 9)
					selected[i] = !selected[i];
				else
					Arrays.fill(selected, false);
				// A copy, so the caller's array is not changed by later touches.
				return selected.clone();
			}
		}
		return null;
	}

	public void doDraw(Canvas c) {
		for (int i = 0; i < 9; i++) {
			c.drawRect(rects[i], ColorType.NUMBER_RECT);
			if (selected[i])
				c.drawRect(rects[i], ColorType.NUMBER_SELECT_RECT);
			drawCentered(c, String.valueOf(i + 1), rects[i], ColorType.SELECT_NUMBER);
		}
		c.drawRect(rects[9], ColorType.ERASER_RECT);
		drawCentered(c, eraserText, rects[9], ColorType.SELECT_NUMBER);
	}

	static void drawCentered(Canvas c, String text, RectF rect, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Subtracting the bounds' centre centres the ink itself, not the baseline.
		c.drawText(text, rect.centerX() - bounds.exactCenterX(), rect.centerY() - bounds.exactCenterY(), paint);
	}
}
