/*
 * Five difficulty levels, declared in order from easiest to hardest.
 */
package com.meltaria.mano.sudoku.type;

public enum GameLevelType {
	VeryEasy,
	Easy,
	Normal,
	Hard,
	VeryHard
}
