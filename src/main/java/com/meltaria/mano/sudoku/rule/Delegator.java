package com.meltaria.mano.sudoku.rule;

/**
 * Single-method callback whose execute takes no arguments and returns nothing.
 */
public interface Delegator {
    public void execute();
}
