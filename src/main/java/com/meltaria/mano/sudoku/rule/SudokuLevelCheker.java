package com.meltaria.mano.sudoku.rule;

import com.meltaria.mano.sudoku.item.Block;

public class SudokuLevelCheker {

    /**
     * Solved when every square holds a valid value and each row, column and 3x3 box holds 1-9
     * once; a null grid is not solved.
     */
    public static boolean isSuccess(Block[][] blocks) {
        if (blocks == null)
            return false;
        for (int i = 0; i < 9; i++) {
            // Size 10 so digits 1-9 index directly; slot 0 is unused.
            boolean[] row = new boolean[10], column = new boolean[10], box = new boolean[10];
            for (int j = 0; j < 9; j++) {
                // Over all i and j this checks every square once.
                if (!blocks[i][j].isValid())
                    return false;
                // The first index is x, so [j][i] walks a row; i picks a box, e.g. i 4 starts at
                // (3,3).
                if (!mark(row, blocks[j][i].getValue()) || !mark(column, blocks[i][j].getValue())
                        || !mark(box, blocks[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3].getValue()))
                    return false;
            }
        }
        return true;
    }

    private static boolean mark(boolean[] seen, int value) {
        // Catches -1 and repeats alike.
        if (value < 1 || value > 9 || seen[value])
            return false;
        seen[value] = true;
        return true;
    }
}
