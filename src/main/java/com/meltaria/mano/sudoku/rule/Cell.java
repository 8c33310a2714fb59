/*
 * Holds one grid position and its solution value; Block reads the value for given squares.
 */
package com.meltaria.mano.sudoku.rule;

import java.io.Serializable;

public class Cell implements Serializable {
    private static final long serialVersionUID = 3105616499084336194L;
    public int xIndex;
    public int yIndex;
    public int value;

    public Cell(int xIndex, int yIndex, int value) {
        super();
        this.xIndex = xIndex;
        this.yIndex = yIndex;
        this.value = value;
    }


}
