/*
 * Maps a 9x9 grid onto a rectangle from a 5-pixel margin down to the board bottom, and draws the
 * grid lines. px and py are the width and height of one cell. initBlocks gives each block its cell
 * rectangle and clears its selection. doDraw draws the outer border plus 8 inner lines each way.
 */
package com.meltaria.mano.sudoku.item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.type.ColorType;

public class SudokuBoard {
	private int left = 0, right = 0;
	private int top = 0, bottom = 0;
	private RectF rect = null;
	private float px = 0, py = 0;

	public SudokuBoard() {
		left = 5;
		top = 5;
		right = C.WIDTH - 5;
		bottom = C.getBoardBottom();
		rect = new RectF(left, top, right, bottom);
		// Cell size as a float, so rounding never accumulates. With a width of 480 the rect spans
		// 5..475, so px is 470/9, about 52.2.
		px = (rect.right - rect.left) / 9;
		py = (rect.bottom - rect.top) / 9;
	}

	public SudokuBoard(Block[][] blocks) {
		this();
		initBlocks(blocks);
	}

	public void initBlocks(Block[][] blocks) {
		for (int i = 0; i < blocks.length; i++) {
			for (int j = 0; j < blocks[i].length; j++) {
				// The first index moves along x and the second along y, so blocks[i][j] is column
				// i, row j.
				float left = this.left + i * px;
				float top = this.top + j * py;
				RectF tmpRect = new RectF(left, top, left + px, top + py);
				blocks[i][j].setDrawRect(tmpRect);
				blocks[i][j].setSelected(false);
			}
		}
	}

	public void doDraw(Canvas c) {
		c.drawRect(rect, ColorType.HARD_LINE);

		Paint paint;
		for (int i = 1; i < 9; i++) {
			if (i % 3 == 0)
				paint = ColorType.HARD_LINE;
			else
				paint = ColorType.NORMAL_LINE;
			float left = this.left + i * px, top = this.top;
			float bottom = this.bottom;
			c.drawLine(left, top, left, bottom, paint);
		}
		for (int i = 1; i < 9; i++) {
			if (i % 3 == 0)
				paint = ColorType.HARD_LINE;
			else
				paint = ColorType.NORMAL_LINE;
			float left = this.left, top = this.top + i * py;
			float right = this.right;
			c.drawLine(left, top, right, top, paint);
		}
	}

}
