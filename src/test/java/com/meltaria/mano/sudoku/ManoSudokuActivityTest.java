/*
 * Drives ManoSudokuActivity end to end under Robolectric. launch builds the activity and runs the
 * main looper so the posted canvas creation happens. The touch helpers then work out points from C
 * with the same arithmetic the board, NumberSelector and MessageBox use for their layout. Each
 * test starts with launch, which sets the shared fields, and stopClock stops the canvas clock
 * after every test.
 */
package com.meltaria.mano.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meltaria.mano.sudoku.item.Block;
import com.meltaria.mano.sudoku.item.SerialBlock;
import com.meltaria.mano.sudoku.item.SudokuCanvas;
import com.meltaria.mano.sudoku.save.SaveVo;
import com.meltaria.mano.sudoku.type.GameStatus;
import com.meltaria.mano.sudoku.type.NumberType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Each job of the game, through the launcher activity, with touches at the canvas's own
 * coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class ManoSudokuActivityTest {
    /**
     * Set by launch and used by every helper, so each test calls launch before anything else.
     */
    private ActivityController<ManoSudokuActivity> controller;
    private ManoSudokuActivity activity;
    private SudokuCanvas canvas;

    @After
    public void stopClock() {
        // A game clock left running would keep going after the test ends.
        if (canvas != null)
            canvas.stopTimer();
    }

    private void launch() {
        // setup() takes the activity through create, start and resume, but the canvas is not there
        // yet, because onCreate only posts its creation to the frame.
        controller = Robolectric.buildActivity(ManoSudokuActivity.class).setup();
        // Running the looper lets the posted runnable size C and add the canvas.
        idle();
        activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // content holds the activity's FrameLayout, whose first child is the canvas.
        canvas = (SudokuCanvas) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(float x, float y) {
        // Only a down event is sent. The idle afterwards runs whatever the canvas posted to the
        // activity's handler, such as the init that a start touch asks for.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private void touchSquare(int x, int y) {
        // Squares are (WIDTH - 10) / 9 wide from an edge at 5, and half a square more gives the
        // centre: with WIDTH 1000, square (2, 0) is touched at x 5 + 2.5 * 110 = 280, y 60.
        float size = (C.WIDTH - 10) / 9f;
        touch(5 + (x + 0.5f) * size, 5 + (y + 0.5f) * size);
    }

    /** Digit 1-9, or 10 for the eraser. */
    private void touchSelector(int digit) {
        // The same grid as NumberSelector: three columns across 5 to TIMER_X_OFFSET - 5, and four
        // rows from just below the board down to HEIGHT - 55.
        float top = C.getBoardBottom() + 5, width = (C.TIMER_X_OFFSET - 10) / 3f;
        float height = (C.HEIGHT - 55 - top) / 4;
        // Digit d sits at column (d - 1) % 3 and row (d - 1) / 3, so 5 is the middle button and 10
        // lands in row 3, column 0, inside the full-width eraser.
        touch(5 + ((digit - 1) % 3 + 0.5f) * width, top + ((digit - 1) / 3 + 0.5f) * height);
    }

    private void touchMessageButton(boolean positive) {
        float top = C.getBoardBottom() / 5, bottom = C.getBoardBottom() * 4 / 5;
        // The buttons run from bottom - height / 3 down to bottom - 10, so this is their vertical
        // middle. A quarter of WIDTH falls in the left (positive) button and three quarters in the
        // right (negative) one.
        float y = bottom - (bottom - top) / 6 - 5;
        touch(positive ? C.WIDTH / 4f : C.WIDTH * 3 / 4f, y);
    }

    private void waitForStatus(GameStatus status) throws InterruptedException {
        // Polls every 100 ms for about five seconds at most, since the status changes while this
        // thread sleeps. The idle then runs the messages queued meanwhile, such as the save clear
        // the activity does when a game is cleared.
        for (int i = 0; i < 50 && canvas.getStatus() != status; i++)
            Thread.sleep(100);
        idle();
        assertEquals(status, canvas.getStatus());
    }

    private void setPreference(String key, String value) {
        // commit() writes synchronously, so the next read through C sees the new value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, value).commit();
    }

    private SerialBlock square(int x, int y) {
        return canvas.getBlocks()[x][y].getSerialBlock();
    }

    /** The squares of that type, as {x, y}, column by column. */
    private List<int[]> squares(NumberType type) {
        List<int[]> found = new ArrayList<>();
        // Because the scan is column by column, get(0) is the square with the smallest x, and the
        // smallest y within that column.
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                if (square(x, y).numberType == type)
                    found.add(new int[] { x, y });
        return found;
    }

    /** The row of the first given in column x. */
    private int givenInColumn(int x) {
        int y = 0;
        // Expects column x to hold at least one given, and stops at the smallest such y.
        while (square(x, y).numberType != NumberType.Block)
            y++;
        return y;
    }

    private int blankCount() {
        int count = 0;
        for (Block[] column : canvas.getBlocks())
            for (Block block : column)
                if (block.getSerialBlock().numberType == NumberType.Question)
                    count++;
        return count;
    }

    @Test
    public void startsOnStartScreenAndTouchStartsNewGame() {
        launch();
        assertEquals(GameStatus.Start, canvas.getStatus());
        assertNull(canvas.getBlocks());

        // Any touch on the start screen starts a game. With no save in a fresh test, init builds a
        // new grid at the stored level, with the 600-second default time.
        touch(C.WIDTH / 2f, C.HEIGHT / 2f);
        assertEquals(GameStatus.Game, canvas.getStatus());
        assertEquals(C.LEVEL_BLANK_COUNT[C.getGameLevel(activity).ordinal()], blankCount());
        assertEquals(600, canvas.getRemainingTime());
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                SerialBlock square = square(x, y);
                // Givens show their own value from the start, while blanks show -1.
                assertEquals(square.numberType == NumberType.Question ? -1 : square.cell.value, square.userValue);
            }
        }
    }

    @Test
    public void selectingBlankHighlightsRowColumnAndBoxButNotGivens() {
        launch();
        // touch(1, 1) is used throughout only to leave the start screen.
        touch(1, 1);
        Block[][] blocks = canvas.getBlocks();
        int[] blank = squares(NumberType.Question).get(0);
        int[] given = squares(NumberType.Block).get(0);
        // Touching a given selects nothing, so no square is highlighted.
        touchSquare(given[0], given[1]);
        for (Block[] column : blocks)
            for (Block block : column)
                assertFalse(block.isSelected());

        touchSquare(blank[0], blank[1]);
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                boolean sameBox = x / 3 == blank[0] / 3 && y / 3 == blank[1] / 3;
                // For example, a blank at (4, 7) lights column x 4, row y 7 and the box x 3-5, y
                // 6-8, which is 20 squares, but not itself.
                boolean highlighted = (x == blank[0] || y == blank[1] || sameBox)
                        && !(x == blank[0] && y == blank[1]);
                assertEquals(x + "," + y, highlighted, blocks[x][y].isSelected());
            }
        }
    }

    @Test
    public void selectorEntersValueCandidatesAndClearsAndFlagsRepeats() {
        launch();
        touch(1, 1);
        int[] blank = squares(NumberType.Question).get(0);
        SerialBlock selected = square(blank[0], blank[1]);

        // Until a square is chosen, the selector changes nothing on the board.
        touchSelector(3);
        assertEquals("no square selected yet", -1, selected.userValue);
        assertFalse(selected.valueCandinate[2]);

        touchSquare(blank[0], blank[1]);
        touchSelector(3);
        assertEquals(3, selected.userValue);
        // A second digit turns the entry into candidates: indices 2 and 4 stand for digits 3 and
        // 5.
        touchSelector(5);
        assertEquals(-1, selected.userValue);
        assertTrue(selected.hasCandinate && selected.valueCandinate[2] && selected.valueCandinate[4]);
        touchSelector(10);
        assertEquals(-1, selected.userValue);
        assertFalse(selected.hasCandinate || selected.valueCandinate[2] || selected.valueCandinate[4]);

        // A digit that a highlighted given of the same column holds is wrong on both.
        int x = blank[0], givenY = givenInColumn(x);
        // The given is highlighted because it shares the blank's column, so the clash flags both
        // squares. The eraser then clears the flag on the blank.
        touchSelector(square(x, givenY).cell.value);
        assertTrue(selected.wrongAnswer);
        assertTrue(square(x, givenY).wrongAnswer);
        touchSelector(10);
        assertFalse(selected.wrongAnswer);
    }

    @Test
    public void timeRunningOutOffersRetryThatClearsSamePuzzle() throws InterruptedException {
        launch();
        // Set before the start touch, because the new game reads its time when it is made.
        setPreference("game_time", "2");
        touch(1, 1);
        assertEquals(2, canvas.getRemainingTime());
        int[] blank = squares(NumberType.Question).get(0);
        touchSquare(blank[0], blank[1]);
        // A real entry lets the test check that the retry resets it.
        touchSelector(square(blank[0], blank[1]).cell.value);
        Block[][] puzzle = canvas.getBlocks();

        // The two seconds run out while waitForStatus sleeps.
        waitForStatus(GameStatus.Message);
        assertEquals(0, canvas.getRemainingTime());
        // Retry keeps the same Block array, empties the entries and restarts the clock from the
        // setting.
        touchMessageButton(true);
        assertEquals(GameStatus.Game, canvas.getStatus());
        assertSame(puzzle, canvas.getBlocks());
        assertEquals(-1, square(blank[0], blank[1]).userValue);
        assertEquals(2, canvas.getRemainingTime());

        waitForStatus(GameStatus.Message);
        // On the second expiry, the negative button ends the activity.
        touchMessageButton(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void solvedGridDeletesSaveOffersNewGameAndIsNotResumed() throws InterruptedException {
        launch();
        touch(1, 1);
        // A save exists before the grid is solved, so its deletion can be seen.
        SaveVo.save(activity, new SaveVo(canvas.getBlocks(), true, 100));
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (square(x, y).numberType == NumberType.Question) {
                    touchSquare(x, y);
                    // Entering each blank's cell value solves the grid, and the last entry brings
                    // up the cleared message.
                    touchSelector(square(x, y).cell.value);
                }
            }
        }
        waitForStatus(GameStatus.Message);
        assertNull(SaveVo.load(activity));

        Block[][] solved = canvas.getBlocks();
        touchMessageButton(true);
        assertEquals(GameStatus.Game, canvas.getStatus());
        // A new game gets a new array.
        assertNotSame(solved, canvas.getBlocks());

        // A solved save is not resumed: the next start makes a new game.
        controller.pause().stop().destroy();
        // Pausing saved the new game, so this overwrites that save with the solved grid before the
        // restart.
        SaveVo.save(activity, new SaveVo(solved, true, 100));
        launch();
        touch(1, 1);
        assertEquals(GameStatus.Game, canvas.getStatus());
        // Every blank is empty, which resuming the solved grid would not give.
        for (int[] blank : squares(NumberType.Question))
            assertEquals(-1, square(blank[0], blank[1]).userValue);
    }

    @Test
    public void backAsksAndNoResumesGameAndClock() throws InterruptedException {
        launch();
        touch(1, 1);
        // Back during a game asks first instead of leaving.
        activity.onBackPressed();
        assertEquals(GameStatus.Message, canvas.getStatus());
        int left = canvas.getRemainingTime();
        // 1.3 seconds is more than a whole second, so a running clock would have moved.
        Thread.sleep(1300);
        assertEquals("paused while asking", left, canvas.getRemainingTime());

        // No returns to the game and lets the clock run again.
        touchMessageButton(false);
        assertEquals(GameStatus.Game, canvas.getStatus());
        Thread.sleep(1300);
        assertTrue("clock runs again", canvas.getRemainingTime() < left);

        activity.onBackPressed();
        // Yes on the exit question finishes the activity.
        touchMessageButton(true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingMidGameSavesAndNextStartResumesIt() {
        launch();
        touch(1, 1);
        // The first blank gets a given's digit from its column (a value flagged wrong), the last
        // two candidates.
        List<int[]> blanks = squares(NumberType.Question);
        int[] blank = blanks.get(0), last = blanks.get(blanks.size() - 1);
        touchSquare(blank[0], blank[1]);
        touchSelector(square(blank[0], givenInColumn(blank[0])).cell.value);
        touchSquare(last[0], last[1]);
        // Two digits on the last blank leave it with candidates 1 and 2, as the selector test
        // shows.
        touchSelector(1);
        touchSelector(2);
        Block[][] before = canvas.getBlocks();
        int left = canvas.getRemainingTime();

        // Destroying runs onPause, which stops the clock and saves the blocks, the timer flag and
        // the remaining time.
        controller.pause().stop().destroy();
        // A different game time shows that the resumed clock comes from the save, not from the
        // setting.
        setPreference("game_time", "300");
        launch();
        // The save is only read once the start screen is touched.
        assertEquals(GameStatus.Start, canvas.getStatus());
        touch(1, 1);
        assertEquals(GameStatus.Game, canvas.getStatus());
        assertTrue(canvas.isUseTimer());
        assertEquals(left, canvas.getRemainingTime());
        int withCandidates = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                SerialBlock was = before[x][y].getSerialBlock(), now = square(x, y);
                assertEquals(was.cell.value, now.cell.value);
                assertEquals(was.numberType, now.numberType);
                assertEquals(was.userValue, now.userValue);
                assertEquals(was.hasCandinate, now.hasCandinate);
                assertArrayEquals(was.valueCandinate, now.valueCandinate);
                assertEquals(was.wrongAnswer, now.wrongAnswer);
                withCandidates += now.hasCandinate ? 1 : 0;
            }
        }
        // Only the last blank has candidates.
        assertEquals(1, withCandidates);
        assertTrue(square(blank[0], blank[1]).wrongAnswer);
        assertNotEquals(-1, square(blank[0], blank[1]).userValue);
    }

    @Test
    public void settingsFromMenuSetLevelTimerAndHighlight() {
        launch();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The single menu item opens SettingsActivity.
        activity.onOptionsItemSelected(menu.getItem(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // Pause and resume bracket the settings change, and resume applies show_select to the
        // canvas again.
        controller.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((ListPreference) settings.findPreference("game_level")).setValue("VeryHard");
        ((CheckBoxPreference) settings.findPreference("use_timer")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("show_select")).setChecked(false);
        controller.resume();

        touch(1, 1);
        // The test expects VeryHard at index 4, the last entry, which is 58 blanks.
        assertEquals(C.LEVEL_BLANK_COUNT[4], blankCount());
        assertFalse(canvas.isUseTimer());
        int[] blank = squares(NumberType.Question).get(0);
        touchSquare(blank[0], blank[1]);
        int highlighted = 0;
        for (Block[] column : canvas.getBlocks())
            for (Block block : column)
                if (block.isSelected())
                    highlighted++;
        // With show_select off, only the touched square is selected.
        assertEquals(1, highlighted);
        assertTrue(canvas.getBlocks()[blank[0]][blank[1]].isSelected());
    }
}
