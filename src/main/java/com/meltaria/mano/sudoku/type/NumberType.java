package com.meltaria.mano.sudoku.type;

/**
 * Two values, Block and Question.
 */
public enum NumberType {
		Block,   //九宫格内
		Question //外部回答
}
