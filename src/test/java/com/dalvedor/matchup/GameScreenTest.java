/*
 * Drives the game screen under Robolectric. start builds SurfaceActivity with a STAGE extra, takes
 * the MainGamePanel out of its layout and renders one frame into a Frame, because that first frame
 * is what builds the level. The helpers then read the private cell grid, group its cells by
 * picture and tap them with a down and an up event through the panel. Each test checks what
 * follows: the texts and pictures of a fresh frame, the sounds played, the vibration, and the
 * records file kept through FileManager.
 */
package com.dalvedor.matchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private static final String RECORDS = SurfaceGame.FILENAME + ".txt";
	private ActivityController<SurfaceActivity> controller;
	private SurfaceActivity activity;
	private MainGamePanel panel;

	/**
	 * The game's timerloop keeps running after a test ends, so it is cancelled here; start also
	 * calls this before it replaces the screen.
	 */
	@After
	public void stopTimer() {
		if (panel != null)
			panel.surfaceGame.timerloop.cancel();
	}

	/** Starts the game screen as the selector does, and draws the frame that builds the level. */
	private void start(int stage) {
		stopTimer();
		// setup() runs create, start and resume; the STAGE extra chooses the level that is built.
		controller = Robolectric.buildActivity(SurfaceActivity.class, new Intent().putExtra("STAGE", stage)).setup();
		activity = controller.get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// This relies on the panel being the first child of the layout the activity sets as its
		// content.
		panel = (MainGamePanel) layout.getChildAt(0);
		// Sounds from earlier starts are cleared before the build frame, so the new-level sound
		// that this frame plays is the only one left in the record.
		shadowOf(Multimedia.soundPool).clearPlayed();
		frame();
	}

	/**
	 * The frame is rendered on the test thread, not by the panel's drawing thread, so each Frame
	 * holds exactly one frame's calls.
	 */
	private Frame frame() {
		Frame frame = new Frame();
		panel.render(frame);
		return frame;
	}

	/**
	 * cellGrid is private and is filled only by the build frame, so it is read by reflection after
	 * start.
	 */
	private Cell[][] cells() throws Exception {
		Field field = SurfaceGame.class.getDeclaredField("cellGrid");
		field.setAccessible(true);
		return (Cell[][]) field.get(panel.surfaceGame);
	}

	/** The level's cells with a picture, two to a picture. */
	private List<List<Cell>> pairs() throws Exception {
		// Keyed by picture number in a TreeMap, so the pairs come out in the same order on every
		// call; object type 0 is an empty cell and is skipped. For example, level 3 gives 6 lists
		// of 2 cells each.
		Map<Integer, List<Cell>> byPicture = new TreeMap<>();
		for (Cell[] column : cells())
			for (Cell cell : column)
				if (cell.getObjectType() != 0)
					byPicture.computeIfAbsent(cell.getObjectType(), k -> new ArrayList<>()).add(cell);
		return new ArrayList<>(byPicture.values());
	}

	private void tap(float x, float y) {
		// SurfaceGame handles both the press and the release, so every tap sends both at the same
		// point.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void tap(Cell cell) {
		// The point is two pixels in from the cell's location, so that it falls inside the cell
		// rather than on its edge.
		tap(cell.getLocation().x + 2, cell.getLocation().y + 2);
	}

	/**
	 * Each pair holds one picture, so every pair of taps is a match and the score ends at the
	 * number of pairs: 3 on level 1.
	 */
	private void solve() throws Exception {
		for (List<Cell> pair : pairs()) {
			tap(pair.get(0));
			tap(pair.get(1));
		}
	}

	/**
	 * Work done by timers on other threads is polled every 100 ms, up to 100 times (about ten
	 * seconds); the closing assert fails the test if it never happens.
	 */
	private void waitFor(BooleanSupplier shown) throws InterruptedException {
		for (int tries = 0; tries < 100 && !shown.getAsBoolean(); tries++)
			Thread.sleep(100);
		assertTrue(shown.getAsBoolean());
	}

	private boolean playedSound(int rawId) {
		return shadowOf(Multimedia.soundPool).wasResourcePlayed(rawId);
	}

	private void write(String... records) {
		new FileManager().writeLinesToFile(RECORDS, records, false);
	}

	private String[] records() {
		return new FileManager().readLinesFromFile(RECORDS);
	}

	/**
	 * Level 3 has 6 pairs, so all 12 of its picture cells should be drawn as the question mark.
	 */
	@Test
	public void aLevelStartsWithItsPairsCovered() throws Exception {
		start(3);
		List<List<Cell>> pairs = pairs();
		assertEquals(6, pairs.size());
		for (List<Cell> pair : pairs) {
			assertEquals(2, pair.size());
			assertFalse(pair.get(0).getRevealed() || pair.get(1).getRevealed());
		}
		Frame frame = frame();
		assertEquals(12, frame.cellPictures.stream().filter(b -> b == Multimedia.questionmark).count());
		assertTrue(frame.texts.containsAll(List.of("Record 0", "Score 0", "Level 3")));
		assertTrue(playedSound(R.raw.sound_new_level));
	}

	/**
	 * Each pair of cells uncovered adds one to the score, whether or not it matches. A match stays
	 * uncovered, plays its sound and vibrates for 40 ms. A mismatch stays shown until the next
	 * tap.
	 */
	@Test
	public void uncoveringScoresEachPairAndKeepsOnlyMatches() throws Exception {
		start(2);
		List<List<Cell>> pairs = pairs();
		Cell first = pairs.get(0).get(0);
		tap(first);
		assertTrue(first.getRevealed());
		assertTrue(playedSound(R.raw.sound_uncover));
		tap(pairs.get(0).get(1));
		assertTrue(frame().texts.contains("Score 1"));
		assertTrue(playedSound(R.raw.sound_match));
		assertEquals(40, shadowOf(Multimedia.vibe).getMilliseconds());

		// Cells from two different pictures, so a and b make a mismatch.
		Cell a = pairs.get(1).get(0), b = pairs.get(2).get(0), next = pairs.get(3).get(0);
		tap(a);
		tap(b);
		assertTrue(frame().texts.contains("Score 2"));
		assertTrue(a.getRevealed() && b.getRevealed());
		// The third tap covers the mismatched pair before it uncovers next, and it leaves the
		// earlier match alone.
		tap(next);
		assertFalse(a.getRevealed() || b.getRevealed());
		assertTrue(playedSound(R.raw.sound_cover));
		assertTrue(next.getRevealed() && first.getRevealed() && pairs.get(0).get(1).getRevealed());
	}

	/**
	 * With no further tap, the game's timer covers a mismatch again, so the test waits for it.
	 */
	@Test
	public void aMismatchIsCoveredAgainAfterAShortDelay() throws Exception {
		start(1);
		List<List<Cell>> pairs = pairs();
		Cell a = pairs.get(0).get(0), b = pairs.get(1).get(0);
		tap(a);
		tap(b);
		assertTrue(a.getRevealed() && b.getRevealed());
		waitFor(() -> !a.getRevealed() && !b.getRevealed());
	}

	/**
	 * A tap on an empty cell, or a second tap on a cell already uncovered, adds nothing to the
	 * score; only the cell that completes the pair counts.
	 */
	@Test
	public void aPressOnAnUncoveredOrEmptyCellCountsForNothing() throws Exception {
		start(1);
		Cell empty = null;
		for (Cell[] column : cells())
			for (Cell cell : column)
				if (cell.getObjectType() == 0)
					empty = cell;
		tap(empty);
		assertFalse(empty.getRevealed());
		List<Cell> pair = pairs().get(0);
		tap(pair.get(0));
		tap(pair.get(0));
		assertTrue(frame().texts.contains("Score 0"));
		tap(pair.get(1));
		assertTrue(frame().texts.contains("Score 1"));
	}

	@Test
	public void solvingALevelKeepsTheRecordThenOffersRestart() throws Exception {
		start(1);
		int background = frame().sprites.size();
		solve();
		assertEquals("1", records()[0]);
		assertEquals("3", records()[1]);
		Frame solved = frame();
		assertTrue(solved.texts.contains("NEW RECORD!"));
		assertTrue(solved.sprites.size() > background);
		assertTrue(playedSound(R.raw.sound_solved));

		waitFor(() -> frame().sprites.containsAll(List.of(Multimedia.nextLevel, Multimedia.restart)));
		// Taps at mid-width, half a button below three quarters of the screen height, which is
		// where the test expects Restart to be.
		tap(SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT * 3 / 4 + Multimedia.restart.getHeight() / 2);
		Frame restarted = frame();
		assertTrue(restarted.texts.containsAll(List.of("Level 1", "Score 0", "Record 3")));
		assertFalse(restarted.texts.contains("NEW RECORD!"));
		// Level 1 is rebuilt with its 3 pairs covered again, 6 question marks, and the record of 3
		// is now shown.
		assertEquals(6, restarted.cellPictures.stream().filter(b -> b == Multimedia.questionmark).count());
	}

	/**
	 * After level 10, Next level opens the rating dialog and leaves the interstitial count
	 * unchanged; level 11 is built with 24 pairs.
	 */
	@Test
	public void theNextLevelAfterLevelTenAsksForARating() throws Exception {
		start(10);
		solve();
		waitFor(() -> frame().sprites.contains(Multimedia.nextLevel));
		int interstitials = SurfaceGame.countInterstitial;
		tap(SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT / 2);
		assertEquals("Please help us, rate the game...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(interstitials, SurfaceGame.countInterstitial);
		assertTrue(frame().texts.contains("Level 11"));
		assertEquals(24, pairs().size());
	}

	/**
	 * Level 16 is the last level, so solving it writes 16 as the highest level solved and shows
	 * GAME OVER. Back then consumes the key and finishes the activity with result 1, without
	 * asking first.
	 */
	@Test
	public void solvingTheLastLevelEndsTheGameAndBackClosesAtOnce() throws Exception {
		start(16);
		solve();
		assertEquals("16", records()[0]);
		waitFor(() -> frame().texts.contains("GAME OVER!"));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());
	}

	@Test
	public void recordsAreKeptAcrossGames() throws Exception {
		write("5", "9", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
		start(1);
		assertTrue(frame().texts.contains("Record 9"));
		solve();
		assertEquals("5", records()[0]);
		assertEquals("3", records()[1]);

		write("5", "2", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
		start(1);
		solve();
		assertEquals("2", records()[1]);
		assertFalse(frame().texts.contains("NEW RECORD!"));
	}

	/**
	 * A pause shows Play. Taps on cells do nothing until a tap at the screen centre presses Play.
	 */
	@Test
	public void pausingShowsPlayAndHoldsTheCellsUntilPlayIsPressed() throws Exception {
		start(1);
		controller.pause();
		assertTrue(frame().sprites.contains(Multimedia.play));
		Cell cell = pairs().get(0).get(0);
		tap(cell);
		assertFalse(cell.getRevealed());
		tap(SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT / 2);
		assertFalse(frame().sprites.contains(Multimedia.play));
		tap(cell);
		assertTrue(cell.getRevealed());
	}

	/**
	 * A thread can be started only once, so a second surfaceCreated has to start a new thread
	 * after the first one was stopped.
	 */
	@Test
	public void drawingComesBackWhenTheSurfaceIsMadeAgain() {
		start(1);
		SurfaceHolder holder = panel.getHolder();
		panel.surfaceCreated(holder);
		Thread first = panel.thread;
		assertTrue(first.isAlive());
		panel.surfaceDestroyed(holder);
		assertFalse(first.isAlive());
		panel.surfaceCreated(holder);
		assertTrue(panel.thread.isAlive());
		panel.surfaceDestroyed(holder);
	}

	@Test
	public void backAsksBeforeAbandoningAndTheClosedScreenLeavesNoThread() throws Exception {
		// Taking the threads before start lets the check below find the one thread that
		// SurfaceActivity's nested class adds.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		start(1);
		List<Thread> banner = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getClass().getEnclosingClass() == SurfaceActivity.class)
				banner.add(thread);
		assertEquals(1, banner.size());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's click handlers run through the main looper, so it is drained before the
		// activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Each press of Back builds a new dialog. Its positive button finishes the activity with
		// result 1, and destroying the activity ends the thread found above within three seconds.
		assertNotEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());

		controller.pause().stop().destroy();
		banner.get(0).join(3000);
		assertFalse(banner.get(0).isAlive());
	}

	@Test
	public void theMenuClosesTheAppThroughTheMainMenuOrGoesBack() {
		start(1);
		shadowOf(activity).clickMenuItem(R.id.menu_close);
		Intent close = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), close.getComponent().getClassName());
		assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Building the menu from that intent finishes it at once, which MainMenuActivity does only
		// when END_GAME is 1.
		assertTrue(Robolectric.buildActivity(MainMenuActivity.class, close).setup().get().isFinishing());
		assertFalse(activity.isFinishing());

		shadowOf(activity).clickMenuItem(R.id.menu_back);
		assertTrue(activity.isFinishing());
	}
}
