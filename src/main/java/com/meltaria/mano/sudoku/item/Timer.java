/*
 * Holds a countdown in seconds and draws it centred in a box between the board bottom and 55
 * pixels above the screen bottom. setTime sets the seconds and their text. decreaseTime removes
 * one second per call and reports whether time remains; SudokuCanvas calls it once a second. The
 * text position is re-measured whenever setTime runs or the count reaches zero.
 */
package com.meltaria.mano.sudoku.item;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.type.ColorType;

public class Timer {
	private int totalTime = 0;
	/**
	 * Shown when the timer is off or has run out.
	 */
	private String visibleString = "--:--";

	private RectF rect = null;
	private PointF textPoint = null;
	private boolean useTimer = false;

	public Timer() {
		float left = C.TIMER_X_OFFSET, top = C.getBoardBottom() + 5, right = C.WIDTH - 5,
				bottom = C.HEIGHT - 50 - 5;
		rect = new RectF(left, top, right, bottom);
		setTextBound();
	}

	private void setTextBound() {
		Rect bounds = new Rect();
		ColorType.TIMER_TEXT_PAINT.getTextBounds(visibleString, 0, visibleString.length(), bounds);

		// Centres the measured text: x is left plus half the spare width, and the baseline is half
		// the spare height above the bottom. In a 60-high box with 20-high text, the baseline sits
		// 20 above the bottom.
		textPoint = new PointF(rect.left + (rect.width() - bounds.width()) / 2, rect.bottom
				- (rect.height() - bounds.height()) / 2);
	}

	public Timer(boolean useTimer, int time) {
		this();
		setTime(useTimer, time);
	}

	public void setTime(boolean useTimer, int time) {
		this.useTimer = useTimer;
		setTime(time);
	}

	public boolean decreaseTime() {
		boolean timeRemains = false;
		// From 2, one call leaves 1 and returns true; the next reaches 0, shows "--:--" and
		// returns false. A start of 0 or less returns false at once. useTimer is not checked here,
		// so the caller must check it.
		totalTime--;
		if (totalTime <= 0) {
			totalTime = 0;
			visibleString = "--:--";
			setTextBound();
		} else {
			// The text position is not re-measured here, so it keeps the placement from the last
			// setTime.
			visibleString = C.getVisibleMinuteString(totalTime);
			timeRemains = true;
		}
		return timeRemains;
	}

	public void doDraw(Canvas c) {
		c.drawRect(rect, ColorType.TIMER_PAINT);
		c.drawText(visibleString, textPoint.x, textPoint.y, ColorType.TIMER_TEXT_PAINT);
	}

	public void setTime(int time) {
		if (useTimer)
			visibleString = C.getVisibleMinuteString(time);
		else
			visibleString = "--:--";
		// The seconds are stored even when the timer is off, and getRemainingTime returns them.
		totalTime = time;
		setTextBound();
	}

	public int getRemainingTime() {
		return totalTime;
	}
}
