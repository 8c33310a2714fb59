/*
 * Three game states: Start, Game and Message.
 */
package com.meltaria.mano.sudoku.type;

public enum GameStatus {
		Start,
		Game,
		Message
}
