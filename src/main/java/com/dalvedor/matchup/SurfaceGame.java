/*
 * Runs one memory-matching level on an Android canvas: a grid of Cell objects is sized for the
 * level and screen, filled with pairs of randomly chosen images, and the player turns up two cells
 * at a time to find equal pairs. The constructor sets sizes, fonts and the stored record, then
 * raises nextLevelEnabled so that the first draw call builds the grid; after that, draw renders
 * the grid, the star particles and the text on every frame. Touches go through handleActionDown,
 * which picks cells into startPoint and endPoint, and handleActionUp, which scores the pair and
 * handles the buttons. A Timer thread ticks every 100 ms to hide mismatched pairs and, after a
 * win, to show the next-level button or end the game. Best scores per level and the highest
 * completed level are kept in a text file, read by loadRecordFromFile and rewritten in
 * testEndGame.
 */
package com.dalvedor.matchup;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all state for the current level. Its fields are read and written by the drawing thread,
 * the touch handlers and the Timer thread. Only the timer's mismatch step and handleActionDown
 * share the object's lock.
 */
public class SurfaceGame {

	///////////////////////////////////////
	public static boolean foundSolutionGame = false;
	/**
	 * Size of the image pool: resetInfoGridForNewLevel draws ids from 1 to this value, and
	 * loadPiece decodes ids 1 through 43.
	 */
	private static final int MAX_IMAGES = 43;
	/**
	 * Four star bursts, started at random points near the centre in testEndGame and drawn by draw
	 * while a solved level is on screen.
	 */
	private ParticleSystem particleStarSystem1 = null;
	private ParticleSystem particleStarSystem2 = null;
	private ParticleSystem particleStarSystem3 = null;
	private ParticleSystem particleStarSystem4 = null;
	// Chronometer
	public Timer timerloop = new Timer();
	// Painters and Rect
	private Rect bounds = new Rect();
	/**
	 * Each pt paint draws the visible text, and the matching ptB paint draws a shifted copy first
	 * as its shadow.
	 */
	private Paint pt1 = new Paint();
	private Paint ptB1 = new Paint();
	private Paint pt2 = new Paint();
	private Paint ptB2 = new Paint();
	private Paint pt3 = new Paint();
	private Paint ptB3 = new Paint();
	/**
	 * Set to false while generateGrid refills the cells, so draw skips the grid until the new
	 * level is complete.
	 */
	private boolean isGridGenerated = false;
	public boolean onPause = false;
	/**
	 * Set by the timer once a solved level's countdown ends. It shows the next-level and restart
	 * buttons and arms their touch zones in handleActionUp.
	 */
	private boolean buttonNextLevelEnable = false;
	// //////////////////////// Variables
	private final int timingTimer = 100; // 100 ms
	/**
	 * Background music player, static so that every SurfaceGame instance shares it through
	 * getMultimediaGame.
	 */
	private static MediaPlayer mediasound = null;

	// Levels
	public static String FILENAME = "MatchUpFK";
	/**
	 * Highest level. Solving it makes the timer set endGame instead of offering a next level.
	 */
	public static int MAX_LEVELS = 16;
	public static boolean endGame = false;
	private int currentLevel = 1;

	/**
	 * Extra grid rows for some screen sizes. setScreen adds this to every level's height, and the
	 * shuffle leaves those last rows out of its random picks.
	 */
	private int numberRowsToAdd = 0;

	// Particle Timer
	private int downTimeNewLevel = 0;

	// Random class
	private Random rand = new Random();
	// Control Max Levels
	private int maxLevelCompleted = 0;

	// Ready To Start a new game
	private boolean startParticles = false;
	/**
	 * Rebuild request: draw consumes it by calling setNextLevel at the start of the next frame, so
	 * the grid is always rebuilt on the drawing thread.
	 */
	private boolean nextLevelEnabled = false;

	// Cell Objects
	private int[] imageToShow;
	/**
	 * Created on first use in generateGrid and then reused; its Generate call fills the static
	 * GameMaps.gridCells array that setDataOnCell copies.
	 */
	private GameMaps gameMaps;
	/**
	 * Indexed [column][row]. A cell's object type is 0 for an empty slot; otherwise it is the id
	 * of the image the cell hides.
	 */
	private Cell[][] cellGrid;
	/**
	 * Grid indexes of the first and second cell picked in the current turn; an x of -1 means that
	 * pick has not happened yet.
	 */
	private Point startPoint = new Point(-1, -1);
	private Point endPoint = new Point(-1, -1);

	// SurfaceView Context
	private MainGamePanel mainGamePanel;

	/**
	 * Columns and rows of the current level's grid, set by setScreen.
	 */
	private int dimensionWidth, dimensionHeight;
	private boolean downTimeStart = false;
	/**
	 * Ticks left before a mismatched pair is hidden; it counts down only while downTimeStart is
	 * true.
	 */
	private int downTimeTik = 0;
	public static int countInterstitial = 0;
	private float unitX, unitY;
	/**
	 * Set once a level is solved and cleared by reset; while it is true, handleActionDown ignores
	 * every touch.
	 */
	private boolean waitRestart = false;
	/**
	 * Number of distinct images, and so of pairs, in the current level; it sets the size of
	 * imageToShow.
	 */
	private int MAX_IMAGE = 0;
	/**
	 * Pair attempts in this level, one for each handleActionUp with both cells picked; a lower
	 * score is a better record.
	 */
	private int currentScore = 0;
	/**
	 * Best score of the current level, read from the file. A value of 0 means no score is stored
	 * yet, and testEndGame treats that as beaten.
	 */
	private int bestRecord;
	/**
	 * File lines: index 0 holds the highest level completed and index n the best score of level n,
	 * so the file needs MAX_LEVELS + 1 numeric lines.
	 */
	private String[] recordByLevel;
	private boolean newBestRecord = false;
	private int FONT_SIZE1;
	private int FONT_SIZE2;
	private int FONT_SIZE3;
	/**
	 * Pixel offset between a text row and its shadow copy; initialize overrides it for each
	 * screen-width band.
	 */
	private int OFFSET_TEXT = 2;
	private int yTextFirstRow;
	private int xTextRow;

	/** * Constructor */
	public SurfaceGame(MainGamePanel mainGamePanel) {
		System.gc();
		this.mainGamePanel = mainGamePanel;
		initialize();

		// Must come after initialize, because the paints read the FONT_SIZE values chosen there.
		setFontSize();

		// new Game
		startNewGame();

		// Launch timer loop
		startTimerLoopGame();
	}

	/** * Initialize Game */
	private void initialize() {
		// Set Current State
		currentLevel = MainGamePanel.CURRENT_STAGE;

		// Chooses extra rows by width, then by height. Only widths under 400, widths 500 to 899
		// with a height of at least 550, and widths 900 to 1099 with a height above 700 get 1;
		// every other case gets 0. Example: 720 × 1280 falls in the 500 to 899 band with a height
		// of at least 550, so it gets 1.
		if (SurfaceActivity.SCREEN_WIDTH < 400)
			numberRowsToAdd = 1;
		else if (SurfaceActivity.SCREEN_WIDTH < 500)
			numberRowsToAdd = 0;
		else if (SurfaceActivity.SCREEN_WIDTH < 900)
			if (SurfaceActivity.SCREEN_HEIGHT < 550)
				numberRowsToAdd = 0;
			else
				numberRowsToAdd = 1;
		else if (SurfaceActivity.SCREEN_WIDTH < 1100)
			if (SurfaceActivity.SCREEN_HEIGHT > 700)
				numberRowsToAdd = 1;
			else
				numberRowsToAdd = 0;
		else if (SurfaceActivity.SCREEN_WIDTH < 1400)
			if (SurfaceActivity.SCREEN_HEIGHT > 720)
				numberRowsToAdd = 0;
			else
				numberRowsToAdd = 0;
		else if (SurfaceActivity.SCREEN_HEIGHT > 1100)
			numberRowsToAdd = 0;
		else
			numberRowsToAdd = 0;

		// Font sizes and text positions by screen width
		if (SurfaceActivity.SCREEN_WIDTH < 400) {
			// Text sizes, first-row baseline and side margin are set per width band. Example: a
			// 720-wide screen lands in the under-850 band, giving title size 50, small text 20,
			// row text 20, baseline 40 and margin 10.
			FONT_SIZE1 = 16;
			FONT_SIZE2 = 8;
			FONT_SIZE3 = 9;
			yTextFirstRow = 18;
			xTextRow = 5;
			OFFSET_TEXT = 1;
		} else if (SurfaceActivity.SCREEN_WIDTH < 700) {

			FONT_SIZE1 = 34;
			FONT_SIZE2 = 14;
			FONT_SIZE3 = 15;
			yTextFirstRow = 18;
			xTextRow = 5;
			OFFSET_TEXT = 1;
		} else if (SurfaceActivity.SCREEN_WIDTH < 850) {
			FONT_SIZE1 = 50;
			FONT_SIZE2 = 20;
			FONT_SIZE3 = 20;
			yTextFirstRow = 40;
			xTextRow = 10;
			OFFSET_TEXT = 1;
		} else if (SurfaceActivity.SCREEN_WIDTH < 900) {
			FONT_SIZE1 = 50;
			FONT_SIZE2 = 22;
			FONT_SIZE3 = 22;
			yTextFirstRow = 40;
			xTextRow = 10;
			OFFSET_TEXT = 1;
		} else if (SurfaceActivity.SCREEN_WIDTH < 1000) {
			FONT_SIZE1 = 53;
			FONT_SIZE2 = 24;
			FONT_SIZE3 = 28;
			yTextFirstRow = 40;
			xTextRow = 10;
			OFFSET_TEXT = 2;
		} else if (SurfaceActivity.SCREEN_WIDTH < 1100) {
			FONT_SIZE1 = 55;
			FONT_SIZE2 = 25;
			FONT_SIZE3 = 28;
			yTextFirstRow = 55;
			xTextRow = 15;
			OFFSET_TEXT = 2;
		} else if (SurfaceActivity.SCREEN_WIDTH < 1300) {
			FONT_SIZE1 = 80;
			FONT_SIZE2 = 30;
			FONT_SIZE3 = 34;
			yTextFirstRow = 55;
			xTextRow = 15;
			OFFSET_TEXT = 2;
		} else if (SurfaceActivity.SCREEN_WIDTH < 1400) {
			FONT_SIZE1 = 80;
			FONT_SIZE2 = 35;
			FONT_SIZE3 = 38;
			yTextFirstRow = 55;
			xTextRow = 15;
			OFFSET_TEXT = 2;
		} else if (SurfaceActivity.SCREEN_WIDTH < 2000) {
			FONT_SIZE1 = 110;
			FONT_SIZE2 = 45;
			FONT_SIZE3 = 50;
			yTextFirstRow = 80;
			xTextRow = 20;
			OFFSET_TEXT = 3;
		} else {
			FONT_SIZE1 = 130;
			FONT_SIZE2 = 55;
			FONT_SIZE3 = 65;
			yTextFirstRow = 100;
			xTextRow = 25;
			OFFSET_TEXT = 4;
		}

		// Background Music
		if (MainMenuActivity.SOUND_ON) {
			// Music starts only when sound is on; the null check covers MediaPlayer.create failing
			// and returning null.
			setMultimediaGame(MediaPlayer.create(mainGamePanel.getContext(),R.raw.retrosound));
			if (getMultimediaGame() != null)
				getMultimediaGame().start();
		}

		// setScreen reads numberRowsToAdd and currentLevel, both set above.
		setScreen();
		
		// Particle Score
		particleStarSystem1 = new ParticleSystem(SurfaceActivity.SCREEN_HEIGHT / 50, SurfaceActivity.SCREEN_HEIGHT / 50, Multimedia.star1,
				Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);
		// All four systems get identical arguments: the first two are both SCREEN_HEIGHT / 50 (25
		// on a 1280-pixel-high screen), followed by the same four star bitmaps.
		particleStarSystem2 = new ParticleSystem(SurfaceActivity.SCREEN_HEIGHT / 50, SurfaceActivity.SCREEN_HEIGHT / 50, Multimedia.star1,
				Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);
		particleStarSystem3 = new ParticleSystem(SurfaceActivity.SCREEN_HEIGHT / 50, SurfaceActivity.SCREEN_HEIGHT / 50, Multimedia.star1,
				Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);
		particleStarSystem4 = new ParticleSystem(SurfaceActivity.SCREEN_HEIGHT / 50, SurfaceActivity.SCREEN_HEIGHT / 50, Multimedia.star1,
				Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);
		// Reads the record for currentLevel, so it has to run after currentLevel is set at the top
		// of this method.
		loadRecordFromFile();
	}

	/**
	 * Maps the level to its image count and grid size, derives the cell size in pixels, and
	 * allocates fresh zero-filled grid and image arrays. A level outside 1 to 16 keeps the image
	 * count and size from the previous call.
	 */
	private void setScreen() {
		switch (currentLevel) {
		case 1: {
			MAX_IMAGE = 3;
			dimensionWidth = 5;
			dimensionHeight = (numberRowsToAdd + 4);
			break;
		}
		case 2: {
			MAX_IMAGE = 4;
			dimensionWidth = 5;
			dimensionHeight = (numberRowsToAdd + 4);
			break;
		}
		case 3: {
			MAX_IMAGE = 6;
			dimensionWidth = 6;
			dimensionHeight = (numberRowsToAdd + 5);
			break;
		}
		case 4: {
			MAX_IMAGE = 8;
			dimensionWidth = 6;
			dimensionHeight = (numberRowsToAdd + 5);
			break;
		}
		case 5: {
			MAX_IMAGE = 10;
			dimensionWidth = 7;
			dimensionHeight = (numberRowsToAdd + 6);
			break;
		}
		case 6: {
			MAX_IMAGE = 12;
			dimensionWidth = 7;
			dimensionHeight = (numberRowsToAdd + 6);
			break;
		}
		case 7: {
			MAX_IMAGE = 15;
			dimensionWidth = 8;
			dimensionHeight = (numberRowsToAdd + 7);
			break;
		}
		case 8: {
			MAX_IMAGE = 18;
			dimensionWidth = 8;
			dimensionHeight = (numberRowsToAdd + 7);
			break;
		}
		case 9: {
			MAX_IMAGE = 21;
			dimensionWidth = 9;
			dimensionHeight = (numberRowsToAdd + 8);
			break;
		}
		case 10: {
			MAX_IMAGE = 23;
			dimensionWidth = 9;
			dimensionHeight = (numberRowsToAdd + 8);
			break;
		}
		case 11: {
			MAX_IMAGE = 24;
			dimensionWidth = 10;
			dimensionHeight = (numberRowsToAdd + 8);
			break;
		}
		case 12: {
			MAX_IMAGE = 28;
			dimensionWidth = 10;
			dimensionHeight = (numberRowsToAdd + 8);
			break;
		}
		case 13: {
			MAX_IMAGE = 31;
			dimensionWidth = 10;
			dimensionHeight = (numberRowsToAdd + 8);
			break;
		}
		case 14: {
			MAX_IMAGE = 36;
			dimensionWidth = 11;
			dimensionHeight = (numberRowsToAdd + 10);
			break;
		}
		case 15: {
			MAX_IMAGE = 40;
			dimensionWidth = 11;
			dimensionHeight = (numberRowsToAdd + 10);
			break;
		}
		case 16: {
			// Level 16 uses all 43 pool images, so resetInfoGridForNewLevel has to pick every id.
			MAX_IMAGE = 43;
			dimensionWidth = 11;
			dimensionHeight = (numberRowsToAdd + 10);
			break;
		}
		}
		// Cell size in pixels. Example: 720 wide with 5 columns gives 144; 1280 high with 5 rows
		// gives 256.
		unitX = (float) SurfaceActivity.SCREEN_WIDTH / (float) dimensionWidth;
		unitY = (float) SurfaceActivity.SCREEN_HEIGHT / (float) dimensionHeight;
		// Preparing Grid for Current Level
		cellGrid = new Cell[dimensionWidth][dimensionHeight];
		// Fresh zeros matter: resetInfoGridForNewLevel treats any equal entry as a duplicate, and
		// 0 is never a valid image id.
		imageToShow = new int[MAX_IMAGE];
	}

	/**
	 * Clears the win, pause and end flags and the score, and raises nextLevelEnabled so the next
	 * draw builds the level in currentLevel; the cells themselves are not touched here.
	 */
	public void startNewGame() {
		SurfaceActivity.loadADS();
		SurfaceActivity.showADS = false;
		foundSolutionGame = false;
		startParticles = false;
		onPause = false;
		endGame = false;
		downTimeNewLevel = 0;
		currentScore = 0;
		nextLevelEnabled = true;
	}

	/** * Initialization of fonts */
	private void setFontSize() {

		// All six paints share this serif italic face and differ only in size and colour.
		Typeface tf1 = Typeface.create(Typeface.SERIF, Typeface.ITALIC);

		pt1.setTextSize(FONT_SIZE1);
		pt1.setTypeface(tf1);
		pt1.setColor(Color.argb(255, 240, 20, 20));
		pt1.setAntiAlias(true);

		ptB1.setTextSize(FONT_SIZE1);
		ptB1.setTypeface(tf1);
		ptB1.setColor(Color.WHITE);
		ptB1.setAntiAlias(true);

		pt2.setTextSize(FONT_SIZE2);
		pt2.setTypeface(tf1);
		pt2.setColor(Color.DKGRAY);
		pt2.setAntiAlias(true);

		ptB2.setTextSize(FONT_SIZE2);
		ptB2.setTypeface(tf1);
		ptB2.setColor(Color.RED);
		ptB2.setAntiAlias(true);

		pt3.setTextSize(FONT_SIZE3);
		pt3.setTypeface(tf1);
		pt3.setColor(Color.argb(255, 30, 30, 30));
		pt3.setAntiAlias(true);

		ptB3.setTextSize(FONT_SIZE3);
		ptB3.setTypeface(tf1);
		ptB3.setColor(Color.WHITE);
		ptB3.setAntiAlias(true);
	}

	/**
	 * Draws the panel.
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		// Consumes the rebuild request before any drawing, so this frame already shows the new
		// grid.
		if (nextLevelEnabled) {
			setNextLevel();
			nextLevelEnabled = false;
		}
		if (isGridGenerated) {
			drawScreen(canvas);
		}
		// Each system is drawn and then advanced one physics step per frame, only while a solved
		// level is on screen.
		if (startParticles && foundSolutionGame) {
			particleStarSystem1.draw(canvas);
			particleStarSystem1.updatePhysics();

			particleStarSystem2.draw(canvas);
			particleStarSystem2.updatePhysics();

			particleStarSystem3.draw(canvas);
			particleStarSystem3.updatePhysics();

			particleStarSystem4.draw(canvas);
			particleStarSystem4.updatePhysics();
		}
		// Text is drawn last so it stays above the grid and the particles.
		drawInfoGame(canvas);
	}

	/**
	 * Draws the overlays that match the current state, then the record, score and level row, which
	 * is always shown. The shared bounds Rect is overwritten by every getTextBounds call, so each
	 * measurement has to stay just before the text that uses it.
	 */
	private void drawInfoGame(Canvas canvas) {

		if (endGame) {

			// The title is centred from its measured bounds: two shifted copies are drawn first,
			// then the main text on top.
			pt1.getTextBounds("GAME OVER!", 0, "GAME OVER!".length(), bounds);
			// Cast Shadow
			canvas.drawText("GAME OVER!", (SurfaceActivity.SCREEN_WIDTH / 2)
					- (bounds.width() / 2) + 2, (SurfaceActivity.SCREEN_HEIGHT / 2)
					- (bounds.height() / 2) - 2, pt1);
			// Cast Shadow
			canvas.drawText("GAME OVER!", (SurfaceActivity.SCREEN_WIDTH / 2)
					- (bounds.width() / 2) + 1, (SurfaceActivity.SCREEN_HEIGHT / 2)
					- (bounds.height() / 2) - 1, ptB1);
			// write original text
			canvas.drawText("GAME OVER!",
					(SurfaceActivity.SCREEN_WIDTH / 2) - (bounds.width() / 2),
					(SurfaceActivity.SCREEN_HEIGHT / 2) - (bounds.height() / 2), pt1);

			// The y position uses SCREEN_HEIGHT / 3 * 2 in integer math; a height of 1280 gives
			// 852 before the bounds offset is subtracted.
			pt2.getTextBounds("Stay tuned. New levels added soon!", 0,
					"Stay tuned. New levels added soon!".length(), bounds);
			canvas.drawText("Stay tuned. New levels added soon!",
					(SurfaceActivity.SCREEN_WIDTH / 2) - (bounds.width() / 2) + 2,
					(SurfaceActivity.SCREEN_HEIGHT / 3 * 2) - (bounds.height() * 3) - 2,
					pt2);
			pt2.getTextBounds("Try the other levels and beat your record!", 0,
					"Try the other levels and beat your record!".length(), bounds);
			canvas.drawText("Try the other levels and beat your record!",
					(SurfaceActivity.SCREEN_WIDTH / 2) - (bounds.width() / 2),
					(SurfaceActivity.SCREEN_HEIGHT / 3 * 2) - (bounds.height() / 2), pt2);

		}
		// The play button shows only while paused during play, never over a solved or finished
		// level.
		if (onPause) {
			if (!foundSolutionGame && !endGame)
				canvas.drawBitmap(Multimedia.play, (SurfaceActivity.SCREEN_WIDTH / 2)
						- (Multimedia.play.getWidth() / 2),
						(SurfaceActivity.SCREEN_HEIGHT / 2) - (Multimedia.play.getHeight() / 2),
						null);
		} else {
			// When not paused, the button pair takes priority; NEW RECORD shows only while the
			// buttons are hidden, that is during the post-win countdown or after the final level.
			if (buttonNextLevelEnable) {
				canvas.drawBitmap(Multimedia.nextLevel,
						(SurfaceActivity.SCREEN_WIDTH / 2) - (Multimedia.nextLevel.getWidth() / 2),
						(SurfaceActivity.SCREEN_HEIGHT / 2) - (Multimedia.nextLevel.getHeight() / 2),
						null);
				canvas.drawBitmap(Multimedia.restart,
						(SurfaceActivity.SCREEN_WIDTH / 2) - (Multimedia.restart.getWidth() / 2),
						(SurfaceActivity.SCREEN_HEIGHT / 4 * 3), null);
			} else if (newBestRecord) {
				pt1.getTextBounds("NEW RECORD!", 0, "NEW RECORD!".length(), bounds);
				// Cast Shadow
				canvas.drawText("NEW RECORD!",
						(SurfaceActivity.SCREEN_WIDTH / 2) - (bounds.width() / 2) + 2,
						(SurfaceActivity.SCREEN_HEIGHT / 2) + 8, pt1);
				// Cast Shadow
				canvas.drawText("NEW RECORD!",
						(SurfaceActivity.SCREEN_WIDTH / 2) - (bounds.width() / 2) + 1,
						(SurfaceActivity.SCREEN_HEIGHT / 2) + 9, ptB1);
				// write original text
				canvas.drawText("NEW RECORD!",
						(SurfaceActivity.SCREEN_WIDTH / 2) - (bounds.width() / 2),
						(SurfaceActivity.SCREEN_HEIGHT / 2) + 10, pt1);
			}
		} // Display Infos top

		// Write Best Record
		canvas.drawText("Record " + bestRecord, xTextRow + OFFSET_TEXT, yTextFirstRow
				- OFFSET_TEXT, ptB3);
		// Record row at the left margin; its shadow copy is drawn just before, shifted by
		// +OFFSET_TEXT in x and -OFFSET_TEXT in y.
		canvas.drawText("Record " + bestRecord, xTextRow, yTextFirstRow, pt3);
		// Write Score
		pt3.getTextBounds("Score " + currentScore, 0, ("Score " + currentScore)
				.length(), bounds);
		// Score is right-aligned at x = width - text width - margin; for example 720 - 90 - 10 =
		// 620.
		canvas.drawText("Score " + currentScore, SurfaceActivity.SCREEN_WIDTH
				- bounds.width() - xTextRow + OFFSET_TEXT, yTextFirstRow - OFFSET_TEXT,
				ptB3);
		canvas.drawText("Score " + currentScore, SurfaceActivity.SCREEN_WIDTH
				- bounds.width() - xTextRow, yTextFirstRow, pt3);
		// Write Level
		pt3.getTextBounds("Level " + currentLevel, 0, ("Level " + currentLevel)
				.length(), bounds);
		// Level text is centred, then also shifted left by the margin.
		canvas.drawText("Level " + currentLevel, (SurfaceActivity.SCREEN_WIDTH / 2)
				- (bounds.width() / 2) - xTextRow + OFFSET_TEXT, yTextFirstRow
				- OFFSET_TEXT, ptB3);
		canvas.drawText("Level " + currentLevel, (SurfaceActivity.SCREEN_WIDTH / 2)
				- (bounds.width() / 2) - xTextRow, yTextFirstRow, pt3);

	}

	// Chronometer for Touch event
	public void startTimerLoopGame() {

		// Starts at once and repeats every timingTimer ms on the timer's own thread. The body does
		// nothing while paused or after the game has ended.
		timerloop.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				if (!onPause && !endGame) {
						// Hide two images if they are different images. The lock keeps a touch in
						// handleActionDown from hiding the same pair at the same moment.
						synchronized (SurfaceGame.this) {
							if (!onPause && !foundSolutionGame && downTimeStart) {
								// A mismatch sets downTimeTik to 6, and the pair hides once it
								// drops below 0, on the seventh tick, about 700 ms later.
								downTimeTik--;
								if (downTimeTik < 0) {
									downTimeStart = false;
									resetImagesCells();
									waitRestart = false;
								}
							}
						} // Manage timer for new level
						// After a win, downTimeNewLevel counts down by one per tick until the
						// buttons appear.
						if (foundSolutionGame && !buttonNextLevelEnable) {
							// The post-decrement compares the old value, so starting from 60 the
							// branch fires on the 61st tick, about 6.1 s after the win.
							if (downTimeNewLevel-- <= 0) {
								// The last level has no next button: its win becomes endGame,
								// which also stops this loop's body from running again.
								if (currentLevel >= MAX_LEVELS ) {
									foundSolutionGame = false;
									endGame = true; // END GAME
									startParticles = false;
									currentLevel = MAX_LEVELS;
								} else 
									buttonNextLevelEnable = true;
							
							}
						}

				}
			}
		}, 0, timingTimer);

	}// timer

	/**
	 * Turns a mismatched pair face down and clears both picks. It runs only while downTimeStart is
	 * true, which handleActionUp sets only with both points filled, so both indexes are valid
	 * here.
	 */
	private void resetImagesCells() {
		cellGrid[startPoint.x][startPoint.y].setRevealed(false);
		cellGrid[endPoint.x][endPoint.y].setRevealed(false);
		cellGrid[startPoint.x][startPoint.y].setClicked(false);
		cellGrid[endPoint.x][endPoint.y].setClicked(false);
		startPoint.x = startPoint.y = endPoint.x = endPoint.y = -1;
		if (MainMenuActivity.SOUND_ON)
			Multimedia.soundPool.play(4, 1, 1, 1, 0, 1.0f);
	}

	/** * Set Next Level */
	private void setNextLevel() {
		// Initialize for the next level
		setScreen();
		// setScreen above has just replaced cellGrid with an empty array, so every cell is created
		// below before any cell is read.
		startPoint.x = startPoint.y = endPoint.x = endPoint.y = -1;
		foundSolutionGame = false;
		startParticles = false;
		onPause = false;
		endGame = false;
		// A new or restarted level always starts from a score of 0.
		currentScore = 0;
		downTimeNewLevel = 0;
		nextLevelEnabled = false;
		newBestRecord = false;
		if (MainMenuActivity.SOUND_ON)
			Multimedia.soundPool.play(1, 1, 1, 1, 0, 1.0f);
		// Set background
		mainGamePanel.setBackground(currentLevel);
		// Create grid matrix
		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {
				// Each cell gets its top-left pixel position and its grid index; for example,
				// column 2 with a unitX of 144 starts at x 288.
				cellGrid[x][y] = new Cell(new PointF(x * unitX, y * unitY), new Point(x, y),
						unitX, unitY);

			}
		}

		// Reset images
		resetInfoGridForNewLevel();
	}

	/** * drawScreen */
	private void drawScreen(Canvas mCacheCanvas) {

		// Draws every cell with a non-zero object type; empty slots leave the background showing.
		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {
				if (cellGrid[x][y].getObjectType() != 0)
					cellGrid[x][y].drawImages(mCacheCanvas);
			}
		}

	}

	/** * manageAndMixImagesCells */
	private void manageAndMixImagesCells() {

		// Set two images for each imageToShow
		int count = 0;
		// The first pass walks columns, then rows, giving each non-empty cell imageToShow[count]
		// and advancing count after every second cell, so consecutive non-empty cells share an
		// image: with 3 images, six cells get a, a, b, b, c, c. The map must have no more than 2 ×
		// MAX_IMAGE non-empty cells, or count runs past the end of imageToShow.
		int countPair = 0;
		// Insert two images of each type
		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {
				if (cellGrid[x][y].getObjectType() != 0) {
					cellGrid[x][y].setObjectType(imageToShow[count]);
					countPair++;
					if (countPair % 2 == 0) {
						count++;
					}
				}
			}
		}

		// Mix the cells
		count = 0;
		while (true) {

			// Shuffle step: picks two random cells. Rows come from 0 to dimensionHeight -
			// numberRowsToAdd - 1, so with one extra row the bottom row keeps its first-pass
			// images.
			int x = rand.nextInt(dimensionWidth), x1 = rand.nextInt(dimensionWidth), y = rand
					.nextInt(dimensionHeight - numberRowsToAdd), y1 = rand
					.nextInt(dimensionHeight - numberRowsToAdd);

			// Only images not empty to mix
			int tmpObj = cellGrid[x][y].getObjectType();
			// Only swaps between two non-empty cells are counted, including a cell swapped with
			// itself; the loop stops after MAX_IMAGE × 3 of them, for example 9 on level 1.
			if (tmpObj != 0 && cellGrid[x1][y1].getObjectType() != 0) {

				cellGrid[x][y].setObjectType(cellGrid[x1][y1].getObjectType());
				cellGrid[x1][y1].setObjectType(tmpObj);

				count++;
			}

			if (count >= MAX_IMAGE * 3)
				break;

		} // end while

	}

	/** * setDataOnCell */
	private void setDataOnCell(int[][] gridCells) {
		// Copies the generated map cell by cell, so gridCells must be at least dimensionWidth by
		// dimensionHeight. Only zero versus non-zero matters here, because manageAndMixImagesCells
		// rewrites every non-zero type.
		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {
				cellGrid[x][y].setObjectType(gridCells[x][y]);

			}
		}

	}

	/** * generateGrid */
	private void generateGrid() {
		// Cleared first so draw skips the grid while the cells are being refilled.
		isGridGenerated = false;
		// A level past the last one ends the game instead of building a grid.
		if (currentLevel > MAX_LEVELS) {
			endGame = true; // END GAME
			currentLevel = MAX_LEVELS;
		} else {
			if (gameMaps == null) {
				gameMaps = new GameMaps();
			}
			// Order matters: the map marks which cells are used, loadPiece decodes bitmaps for the
			// ids already in imageToShow, and only then are those ids placed and shuffled.
			gameMaps.Generate(dimensionWidth, dimensionHeight, currentLevel);
			setDataOnCell(GameMaps.gridCells);

			loadPiece(currentLevel);
			manageAndMixImagesCells();

			System.gc();
			isGridGenerated = true;
		}

	}

	/** * testEndGame */
	public boolean testEndGame() {

		// Get the value in the cellGrid
		for (int x = 0; x < dimensionWidth; x++) {
			// The level counts as solved only when no non-empty cell is still face down; the first
			// hidden cell found returns false at once, with no side effects.
			for (int y = 0; y < dimensionHeight; y++) {
				// Test for end of levelS
				if (cellGrid[x][y].getObjectType() != 0 && !cellGrid[x][y].getRevealed())
					return false;
			}
		}
		// All pairs found
		SurfaceActivity.showADS = true;
		// waitRestart blocks new picks, and 60 ticks give about 6 seconds before the next-level
		// button shows.
		waitRestart = true;
		downTimeNewLevel = 60;
		foundSolutionGame = true;
		try {
			// Lower scores are better. The file is rewritten when this score beats the stored one,
			// when none is stored, or when this level is above the highest completed so far.
			// Example: best 14 and score 11 save 11 as the new record for this level.
			if (currentScore < bestRecord || bestRecord == 0
					|| currentLevel > maxLevelCompleted) {
				if (currentScore < bestRecord || bestRecord == 0) {
					newBestRecord = true;
					bestRecord = currentScore; // New best score
					recordByLevel[currentLevel] = String.valueOf(currentScore);
				}
				if (currentLevel > maxLevelCompleted)
					recordByLevel[0] = String.valueOf(currentLevel); // New maximum LEVEL

				// write Levels
				FileManager util = new FileManager();
				String filename = FILENAME + ".txt";
				// Writes the whole recordByLevel array back; any exception is caught below, so the
				// celebration still runs.
				util.writeLinesToFile(filename, recordByLevel, false);
			}
		} catch (Exception e) {
		}

		// Each burst starts at a random point in the middle half of the screen, x = nextInt(W / 2)
		// + W / 4, which gives 180 to 539 on a 720-wide screen.
		particleStarSystem1.start(rand.nextInt(SurfaceActivity.SCREEN_WIDTH / 2)
				+ (SurfaceActivity.SCREEN_WIDTH / 4), rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 2)
				+ (SurfaceActivity.SCREEN_HEIGHT / 4));
		particleStarSystem2.start(rand.nextInt(SurfaceActivity.SCREEN_WIDTH / 2)
				+ (SurfaceActivity.SCREEN_WIDTH / 4), rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 2)
				+ (SurfaceActivity.SCREEN_HEIGHT / 4));
		particleStarSystem3.start(rand.nextInt(SurfaceActivity.SCREEN_WIDTH / 2)
				+ (SurfaceActivity.SCREEN_WIDTH / 4), rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 2)
				+ (SurfaceActivity.SCREEN_HEIGHT / 4));
		particleStarSystem4.start(rand.nextInt(SurfaceActivity.SCREEN_WIDTH / 2)
				+ (SurfaceActivity.SCREEN_WIDTH / 4), rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 2)
				+ (SurfaceActivity.SCREEN_HEIGHT / 4));

		// Enables particle drawing in draw, which also requires the foundSolutionGame flag set
		// above.
		startParticles = true;
		if (MainMenuActivity.SOUND_ON) {
			Multimedia.soundPool
					.play(2, 1, 1, 1, 0, 1.0f);
		}
		if (MainMenuActivity.VIBRATION_ON)
			Multimedia.vibe.vibrate(40);

		return true;

	}

	/**
	 * Handles a finger lift in two steps on the same event. First it checks the centre button zone
	 * (play while paused, next level or restart once the buttons show). Then it scores the pair
	 * picked by handleActionDown: a match is kept revealed, and a mismatch is left for the timer
	 * to hide.
	 */
	public void handleActionUp(int eventX, int eventY) throws InterruptedException {

		//////////////////// Handle Click ON NEXT LEVEL
		if (eventX >= (SurfaceActivity.SCREEN_WIDTH / 2)
				- (Multimedia.nextLevel.getWidth() / 2)
				&& eventX <= (SurfaceActivity.SCREEN_WIDTH / 2)
						+ (Multimedia.nextLevel.getWidth() / 2)) {
			// The play and next-level buttons share this centre rectangle, sized from the
			// nextLevel bitmap.
			if (eventY >= (SurfaceActivity.SCREEN_HEIGHT / 2)
					- (Multimedia.nextLevel.getHeight() / 2)
					&& eventY <= (SurfaceActivity.SCREEN_HEIGHT / 2)
							+ (Multimedia.nextLevel.getHeight() / 2)) {

				// Click on PLAY
				if (onPause) {
					onPause = false;
				}
				// Click on NEXT LEVEL
				else if (buttonNextLevelEnable) {
					// The button never shows on level 16, so only level 10 passes this test and
					// goes to testRate instead of displayInterstitial.
					if (currentLevel % 10 == 0)
						mainGamePanel.surfaceActivity.testRate();
					else
						SurfaceActivity.displayInterstitial();
					// Advancing only raises the level number; reset then requests the rebuild that
					// the next draw carries out.
					currentLevel += 1;
					reset();
				}

			} else if (buttonNextLevelEnable
					&& eventY > (SurfaceActivity.SCREEN_HEIGHT / 4 * 3)
							- (Multimedia.restart.getWidth() / 2)) {
				// Click on RESTART
				if (rand.nextInt(10) == 0)
					mainGamePanel.surfaceActivity.testRate();
				else
					SurfaceActivity.displayInterstitial();
				// Restart takes any touch in the centre column below a line near three quarters of
				// the height, calls testRate with a 1 in 10 chance, and keeps currentLevel so
				// reset rebuilds the same level.
				reset();
			}

		}
			// ////////////////////// END Handle Click ON NEXT LEVEL

		// ////////////////////// Handle the selected pair of cells
		if (startPoint.x != -1 && endPoint.x != -1) {
			// //////////////////////////////////
			// Add Score
			currentScore += 1;
			//
			if (cellGrid[startPoint.x][startPoint.y].getObjectType() == cellGrid[endPoint.x][endPoint.y]
					.getObjectType()) {
				// The images match - keep them revealed
				cellGrid[startPoint.x][startPoint.y].setClicked(false);
				// On a match both cells stay revealed and only lose the clicked mark, so
				// testEndGame counts them as found.
				cellGrid[endPoint.x][endPoint.y].setClicked(false);
				// Picks are cleared before testEndGame, so the next turn can start at once.
				startPoint.x = startPoint.y = endPoint.x = endPoint.y = -1;
				// Test for end of levelS
				if (!testEndGame()) {
					if (MainMenuActivity.SOUND_ON)
						Multimedia.soundPool.play(6, 1, 1, 1, 0, 1.0f);
					if (MainMenuActivity.VIBRATION_ON)
						Multimedia.vibe.vibrate(40); 
				}

			} else if (!downTimeStart) {
				// The images do not match - shows them for a moment
				downTimeTik = 6;
				// A mismatch starts the countdown from 6; if one is already running, it is left as
				// it is.
				downTimeStart = true;
			}

		}

	}

	// reset Level for Next Game
	private void reset() {
		// Prepares a restart or the next level without touching currentLevel: it clears the win
		// state, hides the buttons, reopens touches, raises nextLevelEnabled for the next draw and
		// reloads the record of whichever level is now current.
		System.gc();
		foundSolutionGame = false;
		startParticles = false;
		nextLevelEnabled = true;
		SurfaceActivity.showADS = false;
		SurfaceActivity.loadADS();
		buttonNextLevelEnable = false;
		waitRestart = false;
		loadRecordFromFile();
	}

	/**
	 * Picks cells on touch-down under the object's lock. A touch while a mismatch is still showing
	 * hides it at once, and the touched cell then becomes the first or second pick. Touches during
	 * a win, the end, a pause or the post-win wait are ignored, and a third touch with both picks
	 * set does nothing until handleActionUp clears them.
	 */
	public synchronized void handleActionDown(int eventX, int eventY) throws InterruptedException {

		if (!foundSolutionGame && !endGame && !onPause && !waitRestart) {

			if (downTimeStart) {
				downTimeStart = false;
				resetImagesCells();
				waitRestart = false;
			}

			if (startPoint.x == -1) {
				// Converts pixels to a grid index by truncating division; for example, x 300 with
				// a unitX of 144 gives column 2.
				int x = (int) (eventX / unitX);
				int y = (int) (eventY / unitY);

				// Empty and already revealed cells cannot be picked, so the second pick can never
				// be the first cell again.
				if (cellGrid[x][y].getObjectType() != 0
						&& !cellGrid[x][y].getRevealed()) {
					cellGrid[x][y].setClicked(true);
					cellGrid[x][y].setRevealed(true);
					startPoint.x = x;
					startPoint.y = y;
					if (MainMenuActivity.SOUND_ON)
						Multimedia.soundPool.play(3, 1, 1, 1, 0, 1.0f); 
				}
			} else if (endPoint.x == -1) {
				int x = (int) (eventX / unitX);
				int y = (int) (eventY / unitY);

				if (cellGrid[x][y].getObjectType() != 0
						&& !cellGrid[x][y].getRevealed()) {
					// new point clicked to test
					cellGrid[x][y].setClicked(true);
					cellGrid[x][y].setRevealed(true);
					endPoint.x = x;
					endPoint.y = y;
					if (MainMenuActivity.SOUND_ON)
						Multimedia.soundPool.play(3, 1, 1, 1, 0, 1.0f);
				}
			}

		}
	}

	// GENERATE NEW LEVEL GRID
	private void resetInfoGridForNewLevel() {
		// Reset Array Image
		for (int i = 0; i < MAX_IMAGE; i++) {
			// Picks MAX_IMAGE distinct ids from 1 to MAX_IMAGES, retrying on any repeat. It relies
			// on imageToShow being freshly zeroed by setScreen and on MAX_IMAGE not exceeding
			// MAX_IMAGES; otherwise the retry loop never ends. On level 16 all 43 ids are needed,
			// so the last picks can take many tries.
			do {
				boolean isNewImage = true;
				int nextImage = rand.nextInt(MAX_IMAGES) + 1;
				// Avoid Duplicate images
				for (int j = 0; j < MAX_IMAGE; j++) {
					if (imageToShow[j] == nextImage) {
						isNewImage = false;
						break;
					}
				}

				if (isNewImage) {
					imageToShow[i] = nextImage;
					break;
				}
			} while (true);
		}
		// The grid is built only after every image id is chosen, because generateGrid loads their
		// bitmaps.
		generateGrid();
	}

	// load the Image for current level
	public void loadPiece(int currentLevel) {
		// DECONSTRUCT PIECES
		Multimedia.piece10 = null;
		// Drops every piece bitmap reference first, so only the ones for this level stay loaded,
		// then asks for a collection before decoding new ones.
		Multimedia.piece9 = null;
		Multimedia.piece8 = null;
		Multimedia.piece7 = null;
		Multimedia.piece6 = null;
		Multimedia.piece5 = null;
		Multimedia.piece4 = null;
		Multimedia.piece3 = null;
		Multimedia.piece2 = null;
		Multimedia.piece1 = null;
		Multimedia.questionmark = null;
		Multimedia.frontpiece1 = null;
		Multimedia.frontpiece = null;
		Multimedia.piece20 = null;
		Multimedia.piece19 = null;
		Multimedia.piece18 = null;
		Multimedia.piece17 = null;
		Multimedia.piece16 = null;
		Multimedia.piece15 = null;
		Multimedia.piece14 = null;
		Multimedia.piece13 = null;
		Multimedia.piece12 = null;
		Multimedia.piece11 = null;
		Multimedia.piece30 = null;
		Multimedia.piece29 = null;
		Multimedia.piece28 = null;
		Multimedia.piece27 = null;
		Multimedia.piece26 = null;
		Multimedia.piece25 = null;
		Multimedia.piece24 = null;
		Multimedia.piece23 = null;
		Multimedia.piece22 = null;
		Multimedia.piece21 = null;
		Multimedia.piece40 = null;
		Multimedia.piece39 = null;
		Multimedia.piece38 = null;
		Multimedia.piece37 = null;
		Multimedia.piece36 = null;
		Multimedia.piece35 = null;
		Multimedia.piece34 = null;
		Multimedia.piece33 = null;
		Multimedia.piece32 = null;
		Multimedia.piece31 = null;
		Multimedia.piece43 = null;
		Multimedia.piece42 = null;
		Multimedia.piece41 = null;

		// Piece size is set by width band and level, with larger boards getting smaller images;
		// for example, 720 wide on level 3 gives 192.
		int imageSize;
		System.gc();
		// Image size by screen width and level
		if (SurfaceActivity.SCREEN_WIDTH < 400) {
			switch (currentLevel) {
			case 1:
				imageSize = 192;
				break;
			case 2:
				imageSize = 156;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				imageSize = 128;
				break;
			default:
				imageSize = 92;
				break;
			}
		} else if (SurfaceActivity.SCREEN_WIDTH < 700) {
			switch (currentLevel) {
			case 1:
				imageSize = 256;
				break;
			case 2:
				imageSize = 192;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				imageSize = 156;
				break;
			default:
				imageSize = 128;
				break;
			}
		} else if (SurfaceActivity.SCREEN_WIDTH < 1100) {
			switch (currentLevel) {
			case 1:
				imageSize = 312;
				break;
			case 2:
				imageSize = 256;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				imageSize = 192;
				break;
			default:
				imageSize = 156;
				break;
			}
		} else if (SurfaceActivity.SCREEN_WIDTH < 1400) {
			switch (currentLevel) {
			case 1:
				imageSize = 412;
				break;
			case 2:
				imageSize = 312;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				imageSize = 256;
				break;
			default:
				imageSize = 192;
				break;
			}

		} else if (SurfaceActivity.SCREEN_WIDTH < 2000) {
			switch (currentLevel) {
			case 1:
				imageSize = 512;
				break;
			case 2:
				imageSize = 400;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				imageSize = 256;
				break;
			default:
				imageSize = 192;
				break;
			}
		} else {
			switch (currentLevel) {
			case 1:
				imageSize = 550;
				break;
			case 2:
				imageSize = 440;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				imageSize = 276;
				break;
			default:
				imageSize = 200;
				break;
			}
		}

		// The suffix is empty, so the resource names are plain i1 to i43.
		String extraText = "";
		// questionmark
		Resources resource = mainGamePanel.getResources();
		String packageName = mainGamePanel.surfaceActivity.getPackageName();
		// Drawables are looked up by name at run time rather than through R constants.
		int id = resource.getIdentifier("questionmark", "drawable", packageName);
		Multimedia.questionmark = BitmapFactory.decodeResource(mainGamePanel.getResources(), id); // QUESTION MARK
		// Card faces are scaled 4:3, wider than tall (an imageSize of 192 gives 256 × 192), while
		// pieces stay square.
		Multimedia.questionmark = Bitmap.createScaledBitmap(Multimedia.questionmark, imageSize
				+ (imageSize / 3), imageSize, true);
		// frontpiece
		id = resource.getIdentifier("frontpiece1", "drawable", packageName);
		Multimedia.frontpiece = BitmapFactory.decodeResource(mainGamePanel.getResources(), id); // front 1
		Multimedia.frontpiece = Bitmap.createScaledBitmap(Multimedia.frontpiece, imageSize
				+ (imageSize / 3), imageSize, true);

		// frontpiece1
		id = resource.getIdentifier("frontpiece2", "drawable", packageName);
		Multimedia.frontpiece1 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id); // front 2
		Multimedia.frontpiece1 = Bitmap.createScaledBitmap(Multimedia.frontpiece1, imageSize
				+ (imageSize / 3), imageSize, true);

		// //////////////// LEVEL
		for (int i = 0; i < MAX_IMAGE; i++) {
			// NEW LEVEL
			if (imageToShow[i] == 1) {
				// Only ids present in imageToShow are decoded, each into its own static field, so
				// the pieces for other ids stay null from the reset above.
				id = resource.getIdentifier("i1" + extraText, "drawable", packageName);
				Multimedia.piece1 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece1 = Bitmap
						.createScaledBitmap(Multimedia.piece1, imageSize, imageSize, true);

			} else if (imageToShow[i] == 2) {

				id = resource.getIdentifier("i2" + extraText, "drawable", packageName);
				Multimedia.piece2 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece2 = Bitmap
						.createScaledBitmap(Multimedia.piece2, imageSize, imageSize, true);

			}

			else if (imageToShow[i] == 3) {

				id = resource.getIdentifier("i3" + extraText, "drawable", packageName);
				Multimedia.piece3 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece3 = Bitmap
						.createScaledBitmap(Multimedia.piece3, imageSize, imageSize, true);

			} else if (imageToShow[i] == 4) {
				id = resource.getIdentifier("i4" + extraText, "drawable", packageName);
				Multimedia.piece4 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece4 = Bitmap
						.createScaledBitmap(Multimedia.piece4, imageSize, imageSize, true);

			} else if (imageToShow[i] == 5) {
				id = resource.getIdentifier("i5" + extraText, "drawable", packageName);
				Multimedia.piece5 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece5 = Bitmap
						.createScaledBitmap(Multimedia.piece5, imageSize, imageSize, true);

			} else if (imageToShow[i] == 6) {
				id = resource.getIdentifier("i6" + extraText, "drawable", packageName);
				Multimedia.piece6 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece6 = Bitmap
						.createScaledBitmap(Multimedia.piece6, imageSize, imageSize, true);

			} else if (imageToShow[i] == 7) {

				id = resource.getIdentifier("i7" + extraText, "drawable", packageName);
				Multimedia.piece7 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece7 = Bitmap
						.createScaledBitmap(Multimedia.piece7, imageSize, imageSize, true);

			} else if (imageToShow[i] == 8) {

				id = resource.getIdentifier("i8" + extraText, "drawable", packageName);
				Multimedia.piece8 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece8 = Bitmap
						.createScaledBitmap(Multimedia.piece8, imageSize, imageSize, true);

			} else if (imageToShow[i] == 9) {

				id = resource.getIdentifier("i9" + extraText, "drawable", packageName);
				Multimedia.piece9 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece9 = Bitmap
						.createScaledBitmap(Multimedia.piece9, imageSize, imageSize, true);

			} else if (imageToShow[i] == 10) {
				id = resource.getIdentifier("i10" + extraText, "drawable", packageName);
				Multimedia.piece10 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece10 = Bitmap.createScaledBitmap(Multimedia.piece10, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 11) {

				id = resource.getIdentifier("i11" + extraText, "drawable", packageName);
				Multimedia.piece11 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece11 = Bitmap.createScaledBitmap(Multimedia.piece11, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 12) {
				id = resource.getIdentifier("i12" + extraText, "drawable", packageName);
				Multimedia.piece12 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece12 = Bitmap.createScaledBitmap(Multimedia.piece12, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 13) {
				id = resource.getIdentifier("i13" + extraText, "drawable", packageName);
				Multimedia.piece13 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece13 = Bitmap.createScaledBitmap(Multimedia.piece13, imageSize,
						imageSize, true);
			} else if (imageToShow[i] == 14) {
				id = resource.getIdentifier("i14" + extraText, "drawable", packageName);
				Multimedia.piece14 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece14 = Bitmap.createScaledBitmap(Multimedia.piece14, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 15) {
				id = resource.getIdentifier("i15" + extraText, "drawable", packageName);
				Multimedia.piece15 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece15 = Bitmap.createScaledBitmap(Multimedia.piece15, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 16) {
				id = resource.getIdentifier("i16" + extraText, "drawable", packageName);
				Multimedia.piece16 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece16 = Bitmap.createScaledBitmap(Multimedia.piece16, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 17) {
				id = resource.getIdentifier("i17" + extraText, "drawable", packageName);
				Multimedia.piece17 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece17 = Bitmap.createScaledBitmap(Multimedia.piece17, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 18) {
				id = resource.getIdentifier("i18" + extraText, "drawable", packageName);
				Multimedia.piece18 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece18 = Bitmap.createScaledBitmap(Multimedia.piece18, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 19) {
				id = resource.getIdentifier("i19" + extraText, "drawable", packageName);
				Multimedia.piece19 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece19 = Bitmap.createScaledBitmap(Multimedia.piece19, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 20) {
				id = resource.getIdentifier("i20" + extraText, "drawable", packageName);
				Multimedia.piece20 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece20 = Bitmap.createScaledBitmap(Multimedia.piece20, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 21) {
				id = resource.getIdentifier("i21" + extraText, "drawable", packageName);
				Multimedia.piece21 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece21 = Bitmap.createScaledBitmap(Multimedia.piece21, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 22) {
				id = resource.getIdentifier("i22" + extraText, "drawable", packageName);
				Multimedia.piece22 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece22 = Bitmap.createScaledBitmap(Multimedia.piece22, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 23) {
				id = resource.getIdentifier("i23" + extraText, "drawable", packageName);
				Multimedia.piece23 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece23 = Bitmap.createScaledBitmap(Multimedia.piece23, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 24) {
				id = resource.getIdentifier("i24" + extraText, "drawable", packageName);
				Multimedia.piece24 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece24 = Bitmap.createScaledBitmap(Multimedia.piece24, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 25) {
				id = resource.getIdentifier("i25" + extraText, "drawable", packageName);
				Multimedia.piece25 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece25 = Bitmap.createScaledBitmap(Multimedia.piece25, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 26) {
				id = resource.getIdentifier("i26" + extraText, "drawable", packageName);
				Multimedia.piece26 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece26 = Bitmap.createScaledBitmap(Multimedia.piece26, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 27) {
				id = resource.getIdentifier("i27" + extraText, "drawable", packageName);
				Multimedia.piece27 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece27 = Bitmap.createScaledBitmap(Multimedia.piece27, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 28) {
				id = resource.getIdentifier("i28" + extraText, "drawable", packageName);
				Multimedia.piece28 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece28 = Bitmap.createScaledBitmap(Multimedia.piece28, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 29) {
				id = resource.getIdentifier("i29" + extraText, "drawable", packageName);
				Multimedia.piece29 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece29 = Bitmap.createScaledBitmap(Multimedia.piece29, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 30) {
				id = resource.getIdentifier("i30" + extraText, "drawable", packageName);
				Multimedia.piece30 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece30 = Bitmap.createScaledBitmap(Multimedia.piece30, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 31) {
				id = resource.getIdentifier("i31" + extraText, "drawable", packageName);
				Multimedia.piece31 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece31 = Bitmap.createScaledBitmap(Multimedia.piece31, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 32) {
				id = resource.getIdentifier("i32" + extraText, "drawable", packageName);
				Multimedia.piece32 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece32 = Bitmap.createScaledBitmap(Multimedia.piece32, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 33) {
				id = resource.getIdentifier("i33" + extraText, "drawable", packageName);
				Multimedia.piece33 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece33 = Bitmap.createScaledBitmap(Multimedia.piece33, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 34) {
				id = resource.getIdentifier("i34" + extraText, "drawable", packageName);
				Multimedia.piece34 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece34 = Bitmap.createScaledBitmap(Multimedia.piece34, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 35) {
				id = resource.getIdentifier("i35" + extraText, "drawable", packageName);
				Multimedia.piece35 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece35 = Bitmap.createScaledBitmap(Multimedia.piece35, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 36) {
				id = resource.getIdentifier("i36" + extraText, "drawable", packageName);
				Multimedia.piece36 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece36 = Bitmap.createScaledBitmap(Multimedia.piece36, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 37) {
				id = resource.getIdentifier("i37" + extraText, "drawable", packageName);
				Multimedia.piece37 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece37 = Bitmap.createScaledBitmap(Multimedia.piece37, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 38) {
				id = resource.getIdentifier("i38" + extraText, "drawable", packageName);
				Multimedia.piece38 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece38 = Bitmap.createScaledBitmap(Multimedia.piece38, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 39) {
				id = resource.getIdentifier("i39" + extraText, "drawable", packageName);
				Multimedia.piece39 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece39 = Bitmap.createScaledBitmap(Multimedia.piece39, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 40) {
				id = resource.getIdentifier("i40" + extraText, "drawable", packageName);
				Multimedia.piece40 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece40 = Bitmap.createScaledBitmap(Multimedia.piece40, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 41) {
				id = resource.getIdentifier("i41" + extraText, "drawable", packageName);
				Multimedia.piece41 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece41 = Bitmap.createScaledBitmap(Multimedia.piece41, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 42) {
				id = resource.getIdentifier("i42" + extraText, "drawable", packageName);
				Multimedia.piece42 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece42 = Bitmap.createScaledBitmap(Multimedia.piece42, imageSize,
						imageSize, true);

			} else if (imageToShow[i] == 43) {
				id = resource.getIdentifier("i43" + extraText, "drawable", packageName);
				Multimedia.piece43 = BitmapFactory.decodeResource(mainGamePanel.getResources(), id);
				Multimedia.piece43 = Bitmap.createScaledBitmap(Multimedia.piece43, imageSize,
						imageSize, true);

			}

		}
	}

	// Background Sound Creation Methods
	public static MediaPlayer getMultimediaGame() {
		return mediasound;
	}

	public static void setMultimediaGame(MediaPlayer mediasound) {
		// Replaces the shared player reference and turns on looping when the new player is not
		// null.
		SurfaceGame.mediasound = mediasound;
		if (mediasound != null)
			SurfaceGame.mediasound.setLooping(true);
	}

	public void loadRecordFromFile() {
		// read max record and max level
		FileManager util = new FileManager();
		String filename = FILENAME + ".txt";
		// Load Levels
		recordByLevel = util.readLinesFromFile(filename);

		maxLevelCompleted = Integer.parseInt(recordByLevel[0]); // 0 is the max level
		bestRecord = Integer.parseInt(recordByLevel[currentLevel]); // record of the current level
	}
}
