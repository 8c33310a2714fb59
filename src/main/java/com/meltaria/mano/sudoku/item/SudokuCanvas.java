/*
 * A SurfaceView that owns the game screen, holding the blocks, board, number selector, timer,
 * start screen and message box, and repainting them all on its surface. The status (Start, Game or
 * Message), read through synchronized accessors, decides what is drawn and how touches are
 * handled. A game begins through init(), which generates a puzzle, or init(blocks, ...) for given
 * blocks. Both end in loadCompleted, which switches to Game and starts a TimerThread that redraws
 * every second, counts down and raises the fail or clear dialog. Events go out through the Handler
 * as arg1 codes: 0 for a start-screen touch, 1 for exit choices and 2 on a clear.
 */
package com.meltaria.mano.sudoku.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltaria.mano.sudoku.C;
import com.meltaria.mano.sudoku.R;
import com.meltaria.mano.sudoku.rule.Cell;
import com.meltaria.mano.sudoku.rule.Delegator;
import com.meltaria.mano.sudoku.rule.ManoSudokuMaker;
import com.meltaria.mano.sudoku.rule.SudokuLevelCheker;
import com.meltaria.mano.sudoku.rule.SudokuLevelMaker;
import com.meltaria.mano.sudoku.type.ColorType;
import com.meltaria.mano.sudoku.type.GameStatus;

import java.util.concurrent.atomic.AtomicBoolean;

public class SudokuCanvas extends SurfaceView implements SurfaceHolder.Callback {
	private Context context = null;
	private SurfaceHolder holder = null;
	private Handler handler;
	private SudokuBoard board;
	private NumberSelector selector;

	private Block[][] blocks = null;

	/**
	 * Indices of the touched block, or -1 while no cell has been chosen.
	 */
	private int selectedX, selectedY;

	private Timer timer = null;
	private StartScreen startScreen = null;
	private MessageBox messageBox = null;
	/**
	 * Read and written from both the UI thread and TimerThread, hence the synchronized
	 * getStatus/setStatus.
	 */
	private GameStatus currentGameStatus = GameStatus.Start;

	private boolean useTimer;
	private int startSecond;

	/**
	 * When true, touching a cell highlights its row, column and box; when false, only the cell
	 * itself.
	 */
	private AtomicBoolean showSelect = new AtomicBoolean(true);

	private TimerThread timerThread = null;

	public SudokuCanvas(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		setFocusable(true);
		setFocusableInTouchMode(true);

		setStatus(GameStatus.Start);

		startScreen = new StartScreen();
		messageBox = new MessageBox(this.context);
		board = new SudokuBoard();
		selector = new NumberSelector(this.context);
		timer = new Timer();
	}

	public void init(Block[][] blocks, boolean isUseTimer, int startSecond) {
		// Already-solved blocks are discarded and a freshly generated puzzle is used instead.
		if (SudokuLevelCheker.isSuccess(blocks)) {
			init();
		} else {

			this.useTimer = isUseTimer;
			// A start time of 0 or less falls back to the configured game time.
			if (startSecond <= 0)
				this.startSecond = C.getGameTime(context);
			else
				this.startSecond = startSecond;

			this.blocks = blocks;
			// With no selection, selector touches change nothing until a cell is touched.
			selectedX = -1;
			selectedY = -1;
			selector.init();
			board.initBlocks(blocks);
			loadCompleted();
		}
	}

	public void loadCompleted() {
		// Status must be Game before startTimer, which only launches a thread in that status.
		setStatus(GameStatus.Game);
		doDraw();

		timer.setTime(useTimer, startSecond);
		startTimer();
	}

	public void retryGame() {
		stopTimer();
		boolean isUseTimer = C.isTimerExist(context);
		if (isUseTimer)
			startSecond = C.getGameTime(context);
		else
			startSecond = -1;
		// Each block is reset, then the same grid is replayed. With the timer off, startSecond is
		// -1, which init turns back into the configured game time.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				blocks[i][j].init();
			}
		}
		init(blocks, isUseTimer, startSecond);
	}

	public void init() {
		// Stops the old thread first so it cannot fire gameOver or gameClear while blocks is being
		// replaced.
		stopTimer();
		setStatus(GameStatus.Game);

		boolean isUseTimer = C.isTimerExist(context);
		if (isUseTimer)
			startSecond = C.getGameTime(context);
		else
			startSecond = -1;
		SudokuLevelMaker levelMaker = new SudokuLevelMaker(C.getGameLevel(context));
		ManoSudokuMaker game = new ManoSudokuMaker();
		Cell[][] resultArray = game.makeSudoku();
		blocks = levelMaker.makeLevel(resultArray);
		init(blocks, isUseTimer, startSecond);
	}

	private void doDraw() {

		// lockCanvas returns null while the surface is unavailable, in which case nothing is
		// drawn.
		Canvas c = holder.lockCanvas();
		if (c != null) {
			try {
				GameStatus status = getStatus();
				c.drawColor(Color.WHITE);
				// Draw order: cells first, then grid lines over them, then selector and timer,
				// then any overlay on top.
				if (status != GameStatus.Start && blocks != null) {
					for (int i = 0; i < 9; i++) {
						for (int j = 0; j < 9; j++) {
							blocks[i][j].doDraw(c);
						}
					}
				}

				board.doDraw(c);

				if (status != GameStatus.Start) {
					selector.doDraw(c);
					timer.doDraw(c);
				}

				if (status == GameStatus.Start) {
					startScreen.doDraw(c);
				} else if (status == GameStatus.Message) {
					messageBox.doDraw(c);
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		doDraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Countdown stops with the surface; only startTimer restarts it.
		stopTimer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled; other actions return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			GameStatus status = getStatus();

			if (status == GameStatus.Start) {
				sendMessage(0);
				return true;
			} else if (status == GameStatus.Message) {
				// A message-box touch that hits neither button falls through to return false.
				if (messageBox.isPositive(x, y)) {
					messageBox.doPositiveAction();
					return true;
				} else if (messageBox.isNegative(x, y)) {
					messageBox.doNegativeAction();
					return true;
				}
			} else if (status == GameStatus.Game) {
				// A non-null result means the selector was hit; its flags become the selected
				// cell's candidates.
				boolean[] selectValue = selector.processTouch(x, y);
				if (selectValue != null) {
					if (selectedX != -1 && selectedY != -1) {
						blocks[selectedX][selectedY].setValueCandinate(selectValue);
						boolean wrongAnswer = false;
						int selectedValue = blocks[selectedX][selectedY].getValue();
						// A value of -1 skips the conflict check. Otherwise each highlighted cell
						// holding the same value is marked wrong and the other highlighted cells
						// are cleared. Only highlighted cells are compared, so with showSelect off
						// no peers are checked.
						if (selectedValue != -1) {
							for (int i = 0; i < 9; i++) {
								for (int j = 0; j < 9; j++) {
									if (i == selectedX && j == selectedY)
										continue;
									if (blocks[i][j].isSelected()) {
										if (blocks[i][j].getValue() == selectedValue) {
											blocks[i][j].setWrongAnswer(true);
											wrongAnswer = true;
										} else
											blocks[i][j].setWrongAnswer(false);
									}
								}
							}
						}
						blocks[selectedX][selectedY].setWrongAnswer(wrongAnswer);
						doDraw();
					}
					return true;
				}

				// Every block is deselected, and the last block containing the point becomes the
				// selection. A touch that hits no cell keeps the previous selection and
				// re-highlights it.
				for (int i = 0; i < 9; i++) {
					for (int j = 0; j < 9; j++) {
						blocks[i][j].setSelected(false);
						if (blocks[i][j].isTouch(x, y)) {
							selectedX = i;
							selectedY = j;
						}
					}
				}
				if (selectedX != -1 && selectedY != -1) {
					if (showSelect.get()) {
						for (int i = 0; i < 9; i++) {
							blocks[i][selectedY].setSelected(true);
						}
						for (int j = 0; j < 9; j++) {
							blocks[selectedX][j].setSelected(true);
						}
						// Rounds down to the box start: for example, selectedX 4 gives boxX 3,
						// covering columns 3 to 5.
						int boxX = (selectedX < 3) ? 0 : (selectedX < 6) ? 3
								: 6;
						int boxY = (selectedY < 3) ? 0 : (selectedY < 6) ? 3
								: 6;
						for (int i = boxX; i < boxX + 3; i++) {
							for (int j = boxY; j < boxY + 3; j++) {
								blocks[i][j].setSelected(true);
							}
						}

						// Only the peers stay highlighted, not the chosen cell itself.
						blocks[selectedX][selectedY].setSelected(false);
					} else {
						blocks[selectedX][selectedY].setSelected(true);
					}
					// The selector mirrors the chosen cell's current candidates.
					selector.setSelectedValues(blocks[selectedX][selectedY].getValueCandinate());
					doDraw();
					return true;
				}
			}
		}
		return false;
	}

	public void sendMessage(int messageId) {
		Message message = handler.obtainMessage();
		message.arg1 = messageId;
		handler.sendMessage(message);
	}

	/**
	 * Runs on TimerThread when time runs out. "Yes" retries the same puzzle and "exit" sends code
	 * 1.
	 */
	private void gameOver() {
		// The buttons are set before the status changes, so a touch never finds them unset.
		messageBox.setAction(R.string.fail_game, R.string.yes, R.string.exit,
				new Delegator() {
					@Override
					public void execute() {
						retryGame();
					}
				}, new Delegator() {
					@Override
					public void execute() {
						sendMessage(1);
					}
				}, ColorType.MESSAGE_SMALL_TEXT);
		setStatus(GameStatus.Message);
		doDraw();
	}

	/**
	 * Sends code 2 before showing the dialog. "Yes" starts a newly generated puzzle.
	 */
	private void gameClear() {
		sendMessage(2);
		messageBox.setAction(R.string.clear_game, R.string.yes, R.string.exit,
				new Delegator() {
					@Override
					public void execute() {
						init();
					}
				}, new Delegator() {
					@Override
					public void execute() {
						sendMessage(1);
					}
				}, ColorType.MESSAGE_SMALL_TEXT);
		setStatus(GameStatus.Message);
		doDraw();

	}

	/**
	 * Pauses the game behind a confirm dialog. The status becomes Message before the timer stops,
	 * and "no" restores Game before startTimer so the thread is allowed to start.
	 */
	public void exitGame() {
		setStatus(GameStatus.Message);
		stopTimer();
		messageBox.setAction(R.string.msg_exit_app, R.string.yes, R.string.no,
				new Delegator() {
					@Override
					public void execute() {
						sendMessage(1);
					}
				}, new Delegator() {
					@Override
					public void execute() {
						setStatus(GameStatus.Game);
						startTimer();
						doDraw();
					}
				}, ColorType.MESSAGE_TEXT);
		doDraw();
	}

	public void startTimer() {
		// Stopping any previous thread first keeps a single countdown running.
		stopTimer();
		if (getStatus() == GameStatus.Game) {
			timerThread = new TimerThread();
			timerThread.start();
		}
	}

	public void stopTimer() {
		if (timerThread != null) {
			// The interrupt wakes the sleep so the thread exits at once rather than after up to a
			// second.
			timerThread.setStop();
			timerThread = null;
		}
	}

	private class TimerThread extends Thread {

		private boolean stop = false;

		private void setStop() {
			stop = true;
			interrupt();
		}

		@Override
		public void run() {
			while (!stop) {
				doDraw();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					if (stop)
						return;
				}
				// Time is checked before success. With 1 second left, decreaseTime hits 0 and
				// returns false, so gameOver fires even if that same tick completes the puzzle.
				if (useTimer && (!timer.decreaseTime())) {
					gameOver();
					stop = true;
					break;
				}
				if (SudokuLevelCheker.isSuccess(blocks)) {
					gameClear();
					stop = true;
					break;
				}
			}
		}
	}

	public Block[][] getBlocks() {
		return blocks;
	}

	/**
	 * Returns -1 outside the Game and Message statuses.
	 */
	public int getRemainingTime() {
		GameStatus status = getStatus();
		if ((status == GameStatus.Game || status == GameStatus.Message) && timer != null)
			return timer.getRemainingTime();
		else
			return -1;
	}

	public boolean isUseTimer() {
		return useTimer;
	}

	public synchronized GameStatus getStatus() {
		return currentGameStatus;
	}

	public synchronized void setStatus(GameStatus status) {
		currentGameStatus = status;
	}

	public void setShowSelect(boolean selectedStyle) {
		showSelect.set(selectedStyle);
	}

}
