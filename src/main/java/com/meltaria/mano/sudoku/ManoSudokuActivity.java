package com.meltaria.mano.sudoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.meltaria.mano.sudoku.item.SudokuCanvas;
import com.meltaria.mano.sudoku.save.SaveVo;
import com.meltaria.mano.sudoku.type.ColorType;
import com.meltaria.mano.sudoku.type.GameStatus;

/**
 * The launcher: creates the canvas once its space is laid out, and answers its messages.
 */
public class ManoSudokuActivity extends Activity {
	/**
	 * Null until the runnable posted in onCreate runs, so callbacks that can come earlier check it
	 * first.
	 */
	private SudokuCanvas canvas = null;

	// arg1 as SudokuCanvas sends it: 0 start touched, 1 exit requested, 2 game cleared.
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				// A stored game resumes with its own timer flag and remaining time, not the
				// current settings; with no save a new game is made.
				SaveVo save = SaveVo.load(ManoSudokuActivity.this);
				if (save != null)
					canvas.init(save.getBlocks(), save.isUseTimer(), save.getRemainTime());
				else
					canvas.init();
			} else if (msg.arg1 == 1) {
				finish();
			} else if (msg.arg1 == 2) {
				// The save is deleted so a cleared grid is not offered again.
				SaveVo.clear(ManoSudokuActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the measureText call below, which uses that paint's size.
		ColorType.initFontSizeToDP(this);
		final FrameLayout frame = new FrameLayout(this);
		setContentView(frame);
		// The items read C in their constructors, so the canvas is made once the frame has the
		// size that it gets below the bars.
		frame.post(new Runnable() {
			@Override
			public void run() {
				C.WIDTH = frame.getWidth();
				C.HEIGHT = frame.getHeight();
				// The timer box, which ends 5 from the right, holds "00:00" with 20 pixels each side.
				C.TIMER_X_OFFSET = C.WIDTH - 45 - (int) ColorType.TIMER_TEXT_PAINT.measureText("00:00");
				canvas = new SudokuCanvas(ManoSudokuActivity.this, handler);
				frame.addView(canvas);
				// The first onResume has already run with canvas still null, so resume settings
				// are applied here.
				resumeCanvas();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCanvas();
	}

	private void resumeCanvas() {
		if (canvas != null) {
			// Read again on every resume so changes made in SettingsActivity apply on return.
			canvas.setShowSelect(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_select", true));
			canvas.startTimer();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Null blocks mean the start screen is showing, so there is nothing to save.
		if (canvas != null && canvas.getBlocks() != null) {
			// The clock stops before the remaining time is read, so the saved time is the time at
			// pause.
			canvas.stopTimer();
			SaveVo.save(this, new SaveVo(canvas.getBlocks(), canvas.isUseTimer(), canvas.getRemainingTime()));
		}
	}

	@Override
	public void onBackPressed() {
		// On the start screen, or before the canvas exists, back leaves; during a game the canvas
		// asks first.
		if (canvas == null || canvas.getStatus() == GameStatus.Start)
			super.onBackPressed();
		else
			canvas.exitGame();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The only menu item, so any selection opens the settings.
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}
