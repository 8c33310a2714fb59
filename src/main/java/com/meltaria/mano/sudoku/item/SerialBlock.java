package com.meltaria.mano.sudoku.item;

import com.meltaria.mano.sudoku.rule.Cell;
import com.meltaria.mano.sudoku.type.NumberType;

import java.io.Serializable;

/**
 * Saved state of one square: its Cell, type, shown value (-1 when empty), candidate marks and
 * wrong flag.
 */
public class SerialBlock implements Serializable {
    private static final long serialVersionUID = 7329146705215448913L;
    /**
     * Its value is the solution digit.
     */
    public Cell cell;
    public NumberType numberType;
    public int userValue = -1;
    public boolean hasCandinate = false;
    /**
     * Index i is digit i + 1; Block and NumberSelector both assume nine entries.
     */
    public boolean[] valueCandinate = new boolean[9];
    public boolean wrongAnswer = false;
}
