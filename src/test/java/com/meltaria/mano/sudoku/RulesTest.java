/*
 * Checks ManoSudokuMaker, SudokuLevelCheker and the clock text. Maker grids are wrapped as
 * all-given Blocks so the checker sees complete grids. Then one square at a time is blanked,
 * marked, flagged or swapped to reach each way the check can fail.
 */
package com.meltaria.mano.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltaria.mano.sudoku.item.Block;
import com.meltaria.mano.sudoku.rule.Cell;
import com.meltaria.mano.sudoku.rule.ManoSudokuMaker;
import com.meltaria.mano.sudoku.rule.SudokuLevelCheker;
import com.meltaria.mano.sudoku.type.NumberType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The puzzle maker, the solved check and the clock's text.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static Block[][] givens(Cell[][] cells) {
        Block[][] blocks = new Block[9][9];
        // Each square becomes a given built from its Cell, so the checker reads the maker's
        // values.
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                blocks[x][y] = new Block(cells[x][y], NumberType.Block);
        return blocks;
    }

    /** A solved grid with the values of squares a and b ({x, y}) swapped. */
    private static Block[][] swapped(Cell[][] solved, int[] a, int[] b) {
        // This changes the Cells passed in, so each call takes a fresh grid from the maker.
        int value = solved[a[0]][a[1]].value;
        solved[a[0]][a[1]].value = solved[b[0]][b[1]].value;
        solved[b[0]][b[1]].value = value;
        return givens(solved);
    }

    @Test
    public void makerGivesValidGridsThatDiffer() {
        ManoSudokuMaker maker = new ManoSudokuMaker();
        Cell[][] first = maker.makeSudoku();
        assertTrue(SudokuLevelCheker.isSuccess(givens(first)));
        boolean differs = false;
        // Up to five more grids are made, stopping at the first that differs. With 9! digit orders
        // alone, five exact repeats are practically impossible.
        for (int i = 0; i < 5 && !differs; i++) {
            Cell[][] next = maker.makeSudoku();
            assertTrue(SudokuLevelCheker.isSuccess(givens(next)));
            for (int x = 0; x < 9; x++)
                for (int y = 0; y < 9; y++)
                    differs |= next[x][y].value != first[x][y].value;
        }
        assertTrue(differs);
    }

    @Test
    public void unfinishedOrWrongSquaresAreNotSolved() {
        assertFalse(SudokuLevelCheker.isSuccess(null));
        Cell[][] cells = new ManoSudokuMaker().makeSudoku();
        Block[][] blocks = givens(cells);
        // As a blank with no entry, the centre square has no value, so the grid fails.
        blocks[4][4] = new Block(cells[4][4], NumberType.Question);
        assertFalse("empty", SudokuLevelCheker.isSuccess(blocks));

        boolean[] candidates = new boolean[9];
        candidates[cells[4][4].value - 1] = true;
        // value % 9 is the index of the next digit, wrapping 9 round to 1: value 9 marks indices 8
        // and 0.
        candidates[cells[4][4].value % 9] = true;
        blocks[4][4].setValueCandinate(candidates);
        assertFalse("candidates only", SudokuLevelCheker.isSuccess(blocks));

        candidates[cells[4][4].value % 9] = false;
        blocks[4][4].setValueCandinate(candidates);
        // With only the right digit marked, the test expects that single candidate to count as the
        // square's value.
        assertTrue(SudokuLevelCheker.isSuccess(blocks));
        // A wrong flag fails the grid even when the value is right.
        blocks[4][4].setWrongAnswer(true);
        assertFalse("flagged wrong", SudokuLevelCheker.isSuccess(blocks));
    }

    @Test
    public void repeatInRowColumnOrBoxIsNotSolved() {
        ManoSudokuMaker maker = new ManoSudokuMaker();
        // Within one box: a swap along a row repeats digits in two columns, one along a column
        // in two rows.
        assertFalse("column", SudokuLevelCheker.isSuccess(
                swapped(maker.makeSudoku(), new int[] { 0, 0 }, new int[] { 1, 0 })));
        assertFalse("row", SudokuLevelCheker.isSuccess(
                swapped(maker.makeSudoku(), new int[] { 0, 0 }, new int[] { 0, 1 })));

        // Each row and column of (x + y) % 9 + 1 holds 1-9 once, but the top-left box repeats: 2
        // sits at both (1, 0) and (0, 1).
        Cell[][] latin = new Cell[9][9];
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                latin[x][y] = new Cell(x, y, (x + y) % 9 + 1);
        assertFalse("box", SudokuLevelCheker.isSuccess(givens(latin)));
    }

    @Test
    public void clockTextIsMinutesAndSeconds() {
        // 65 seconds is one minute and five, and both fields are padded to two digits.
        assertEquals("01:05", C.getVisibleMinuteString(65));
        assertEquals("00:07", C.getVisibleMinuteString(7));
    }
}
