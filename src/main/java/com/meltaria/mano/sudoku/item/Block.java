/*
 * Models one Sudoku grid square on screen. A Block wraps a SerialBlock record holding the square's
 * cell, type, entered value, candidate flags and wrong-answer flag, and adds selection state and
 * pixel geometry. setDrawRect must run before isTouch or doDraw, because both read valueRect and
 * doDraw also reads the candidate positions. setValueCandinate turns the player's choice of digits
 * into either one answer or a set of pencil marks, and doDraw renders whichever mode is active.
 */
package com.meltaria.mano.sudoku.item;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meltaria.mano.sudoku.rule.Cell;
import com.meltaria.mano.sudoku.type.ColorType;
import com.meltaria.mano.sudoku.type.NumberType;

import java.io.Serializable;

public class Block implements Serializable {

    private static final long serialVersionUID = -5845215162070363653L;

    private RectF valueRect;
    private Rect valueTextRect = new Rect();
    /**
     * Baseline positions for candidate digits 1..9, filled by setDrawRect in a 3x3 layout.
     */
    private PointF[] candinatePoints = new PointF[9];
    private SerialBlock block;
    private boolean selected = false;

    /**
     * Used when restoring saved state, so init is not called and the record's entered values and
     * marks are kept.
     */
    public Block(SerialBlock block) {
        super();
        this.block = block;
    }

    /**
     * Builds a fresh record for a new puzzle; init then resets it from the cell's solution.
     */
    public Block(Cell cell, NumberType numberType) {
        super();
        this.block = new SerialBlock();
        this.block.cell = cell;
        this.block.numberType = numberType;
        init();
    }

    /**
     * Only Question squares respond to touches; given squares always report false.
     */
    public boolean isTouch(float x, float y) {
        if (block.numberType != NumberType.Question) {
            return false;
        } else {
            return valueRect.contains(x, y);
        }
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    /**
     * Squares holding candidates draw only the small digits; otherwise a set value is centred in
     * the square, and an empty square is drawn only when selected.
     */
    public void doDraw(Canvas canvas) {
        if (block.hasCandinate) {
            if(selected){
                canvas.drawRect(valueRect, ColorType.BLOCK_SELECT_PAINT);
            }
            for (int i = 0; i < block.valueCandinate.length; i++) {
                if (block.valueCandinate[i]) {
                    canvas.drawText(String.valueOf(i + 1), candinatePoints[i].x, candinatePoints[i].y,
                            ColorType.CANDIDATE_TEXT_PIANT);
                }
            }
        } else {
            if (block.userValue != -1) {
                if(selected){
                    canvas.drawRect(valueRect, ColorType.BLOCK_SELECT_PAINT);
                }else{
                    if (block.numberType == NumberType.Block) {
                        canvas.drawRect(valueRect, ColorType.BLOCK_PAINT);
                    } else {
                        canvas.drawRect(valueRect, ColorType.BLOCK_Q_PAINT);
                    }
                }
                // Measures just the first character, which matches the single-digit values 1..9.
                ColorType.BLOCK_TEXT_PIANT.getTextBounds(String.valueOf(block.userValue), 0, 1, valueTextRect);
                // Centres the text; for a 90-px-wide square and 20-px-wide text, left is rect.left
                // + 35.
                float left = valueRect.left + (valueRect.width() - valueTextRect.width()) / 2;
                float bottom = valueRect.bottom - (valueRect.height() - valueTextRect.height()) / 2;
                if (block.numberType == NumberType.Block) {
                    canvas.drawText(String.valueOf(block.userValue), left, bottom, ColorType.BLOCK_TEXT_PIANT);
                } else {
                    // Only player-entered values can be flagged wrong; givens always use the plain
                    // text paint.
                    if(block.wrongAnswer){
                        canvas.drawText(String.valueOf(block.userValue), left, bottom, ColorType.BLOCK_Q_W_TEXT_PIANT);
                    }else{
                        canvas.drawText(String.valueOf(block.userValue), left, bottom, ColorType.BLOCK_Q_TEXT_PIANT);
                    }
                }
            }else{
                if(selected){
                    canvas.drawRect(valueRect, ColorType.BLOCK_SELECT_PAINT);
                }
            }
        }
    }

    /**
     * Splits the square into a 3x3 grid for candidates 1..9, row by row. For rect (0,0,90,90) with
     * text bounds 10 wide and 12 high: px = 30, x offset = 10, y offset = 9, so digit 1 sits at
     * (10, 21) and digit 5 at (40, 51).
     */
    public void setDrawRect(RectF rect) {
        this.valueRect = rect;
        Rect tmpRect = new Rect();
        float preLeft = 0;
        float preBottom = rect.top;
        float px = rect.width() / 3;
        float py = rect.height() / 3;
        for (int i = 0; i < candinatePoints.length; i++) {
            ColorType.CANDIDATE_TEXT_PIANT.getTextBounds(String.valueOf(i + 1), 0, 1, tmpRect);
            float x = (px - tmpRect.width()) / 2;
            float y = (py - tmpRect.height()) / 2;
            // At the start of each row of three, x returns to the left edge and the baseline drops
            // by one third of the height.
            if (i % 3 == 0) {
                preLeft = rect.left;
                preBottom += py;
            }
            candinatePoints[i] = new PointF(preLeft + x, preBottom -y);
            preLeft += px;
        }
    }

    /**
     * Given squares show their solution value; Question squares start empty, marked by -1, with
     * every candidate cleared.
     */
    public void init() {
        if (block.numberType != NumberType.Question) {
            block.userValue = block.cell.value;
        } else {
            block.userValue = -1;
        }
        block.hasCandinate = false;
        for (int i = 0; i < block.valueCandinate.length; i++) {
            block.valueCandinate[i] = false;
        }
    }

    /**
     * Ignored for given squares. Assumes selectedValue is at least as long as valueCandinate.
     */
    public void setValueCandinate(boolean[] selectedValue) {
        if (block.numberType != NumberType.Block) {
            int valueCount = 0;
            for (int i = 0; i < block.valueCandinate.length; i++) {
                block.valueCandinate[i] = selectedValue[i];
                if (block.valueCandinate[i]) {
                    valueCount++;
                    // Ends holding the highest selected digit; it only matters when exactly one
                    // digit is chosen, e.g. {false,true,false,...} gives 2.
                    block.userValue = (i + 1);
                }
            }
            if (valueCount == 0) {
                block.userValue = -1;
                block.hasCandinate = false;
            } else if (valueCount == 1) {
                block.hasCandinate = false;
            } else {
                block.userValue = -1;
                block.hasCandinate = true;
            }
        }
    }

    /**
     * Returns the record's own array, so changes made by the caller alter this square's state.
     */
    public boolean[] getValueCandinate() {
        return block.valueCandinate;
    }

    public SerialBlock getSerialBlock() {
        return this.block;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getValue() {
        return block.userValue;
    }

    public void setWrongAnswer(boolean wrongAnswer){
        block.wrongAnswer = wrongAnswer;
    }
    
    /**
     * True only for a filled square not flagged wrong.
     */
    public boolean isValid(){
        return !block.wrongAnswer && block.userValue != -1;
    }

}
