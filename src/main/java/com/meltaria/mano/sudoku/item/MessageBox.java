/*
 * A two-button dialog drawn over the board. The constructor fixes its layout from C, so C.WIDTH
 * must already be set. setAction loads the message and button labels from string resources and
 * stores the two Delegators, and doDraw paints the box, the lines and the buttons. The caller
 * hit-tests a touch with isPositive or isNegative, then runs the matching action.
 */
package com.meltaria.mano.sudoku.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.rule.Delegator;
import com.meltaria.mano.sudoku.type.ColorType;

public class MessageBox {
	private Context context = null;
	private String[] messageLines = new String[0];
	private String positiveText = "", negativeText = "";
	private Delegator positive = null, negative = null;
	private Paint messagePaint = ColorType.MESSAGE_TEXT;

	private RectF rect, positiveRect, negativeRect;

	public MessageBox(Context context) {
		this.context = context;
		// The box covers the middle three fifths of the board; the buttons share its bottom third.
		float left = 20, right = C.WIDTH - 20;
		// getBoardBottom() returns an int, so both divisions truncate before the float: with WIDTH
		// 1080 the board bottom is 1075, giving top 215 and bottom 860.
		float top = C.getBoardBottom() / 5, bottom = C.getBoardBottom() * 4 / 5;
		rect = new RectF(left, top, right, bottom);
		// With that box the height is 645, so buttonTop is 645; each button is inset 10 from the
		// box edge and 5 from the centre line.
		float buttonTop = bottom - rect.height() / 3, middle = rect.centerX();
		positiveRect = new RectF(left + 10, buttonTop, middle - 5, bottom - 10);
		negativeRect = new RectF(middle + 5, buttonTop, right - 10, bottom - 10);
	}

	/**
	 * The ids are string resources; a line break in the message starts a new line.
	 */
	public void setAction(int messageId, int positiveId, int negativeId, Delegator positive,
			Delegator negative, Paint messagePaint) {
		this.messageLines = context.getString(messageId).split("\n");
		this.positiveText = context.getString(positiveId);
		this.negativeText = context.getString(negativeId);
		this.positive = positive;
		this.negative = negative;
		this.messagePaint = messagePaint;
	}

	public void doDraw(Canvas c) {
		c.drawRoundRect(rect, 5, 5, ColorType.MESSAGE_PAINT);
		// The lines are centred in the space above the buttons.
		float lineHeight = messagePaint.getFontSpacing();
		// Half the space the text block leaves goes above it: with box top 100, button top 300 and
		// two lines of 40, y is 160, so the lines fill 160 to 240 around 200.
		float y = (rect.top + positiveRect.top - lineHeight * messageLines.length) / 2;
		for (String line : messageLines) {
			RectF lineRect = new RectF(rect.left, y, rect.right, y + lineHeight);
			NumberSelector.drawCentered(c, line, lineRect, messagePaint);
			y += lineHeight;
		}
		c.drawRoundRect(positiveRect, 5, 5, ColorType.START_SCREEN_PAINT);
		NumberSelector.drawCentered(c, positiveText, positiveRect, ColorType.BUTTON_TEXT);
		c.drawRoundRect(negativeRect, 5, 5, ColorType.START_SCREEN_PAINT);
		NumberSelector.drawCentered(c, negativeText, negativeRect, ColorType.BUTTON_TEXT);
	}

	public boolean isPositive(float x, float y) {
		return positiveRect.contains(x, y);
	}

	public boolean isNegative(float x, float y) {
		return negativeRect.contains(x, y);
	}

	/**
	 * Only usable after setAction has stored a Delegator, which is run as given.
	 */
	public void doPositiveAction() {
		positive.execute();
	}

	public void doNegativeAction() {
		negative.execute();
	}
}
