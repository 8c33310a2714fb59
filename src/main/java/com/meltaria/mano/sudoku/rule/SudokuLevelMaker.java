/*
 * Builds a puzzle by hiding a level-dependent number of distinct, randomly chosen squares. The
 * constructor marks the hidden positions once. makeLevel then pairs each Cell with Question at a
 * marked position and Block everywhere else.
 */
package com.meltaria.mano.sudoku.rule;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.item.Block;
import com.meltaria.mano.sudoku.type.GameLevelType;
import com.meltaria.mano.sudoku.type.NumberType;

import java.util.Random;

public class SudokuLevelMaker {

    private int currentBlankCount = 0;
    private Random r = new Random();
    private boolean[][] levelRandomValues;

    public SudokuLevelMaker(GameLevelType level) {
        levelRandomValues = new boolean[9][9];
        // The blank count must not exceed 81, or the loop below can never find a free square.
        currentBlankCount = C.LEVEL_BLANK_COUNT[level.ordinal()];

        for (int i = 0; i < currentBlankCount; i++) {
            int xIndex = r.nextInt(9);
            int yIndex = r.nextInt(9);
            // Redraws until it finds an unmarked square, so exactly currentBlankCount distinct
            // squares end up hidden.
            while (levelRandomValues[xIndex][yIndex]) {
                xIndex = r.nextInt(9);
                yIndex = r.nextInt(9);
            }
            levelRandomValues[xIndex][yIndex] = true;
        }
    }

    public NumberType randomType(int x, int y) {
        if (levelRandomValues[x][y]) {
            return NumberType.Question;
        } else {
            return NumberType.Block;
        }
    }

    /**
     * Expects at least a 9x9 cells grid. Each Block built here calls init, so hidden squares start
     * empty.
     */
    public Block[][] makeLevel(Cell[][] cells) {
        Block[][] blocks = new Block[9][9];
        for (int i = 0; i < 9; i++) {
            blocks[i] = new Block[9];
            for (int j = 0; j < 9; j++) {
                blocks[i][j] = new Block(cells[i][j], randomType(i, j));
            }
        }
        return blocks;
    }

}
