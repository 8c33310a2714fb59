package com.meltaria.mano.sudoku.rule;

import java.util.Random;

public class ManoSudokuMaker {

    private Random r = new Random();

    /**
     * A complete valid grid: the pattern (3 * (x % 3) + x / 3 + y) % 9 holds 1-9 once in each row,
     * column and box, and stays valid when its digits, its rows inside a band, its bands, its
     * columns inside a stack and its stacks are shuffled.
     */
    public Cell[][] makeSudoku() {
        int[] digits = shuffled(9);
        int[] rows = shuffledLines();
        int[] columns = shuffledLines();
        Cell[][] cells = new Cell[9][9];
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // For example, rows[x] 4 and columns[y] 7 give (3 + 1 + 7) % 9 = 2.
                int pattern = (3 * (rows[x] % 3) + rows[x] / 3 + columns[y]) % 9;
                // The shuffled digit plus 1 is always 1-9.
                cells[x][y] = new Cell(x, y, digits[pattern] + 1);
            }
        }
        return cells;
    }

    /**
     * Order of the nine lines: the three groups of three are shuffled, then the lines inside each.
     */
    private int[] shuffledLines() {
        int[] groups = shuffled(3);
        int[] lines = new int[9];
        for (int i = 0; i < 3; i++) {
            int[] inGroup = shuffled(3);
            for (int j = 0; j < 3; j++) {
                // Lines never leave their group of three, so the boxes keep 1-9 each.
                lines[i * 3 + j] = groups[i] * 3 + inGroup[j];
            }
        }
        return lines;
    }

    private int[] shuffled(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // Inside-out Fisher-Yates: gives a uniform permutation of 0 to count - 1.
            int j = r.nextInt(i + 1);
            values[i] = values[j];
            values[j] = i;
        }
        return values;
    }
}
