package com.dalvedor.matchup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game screen. While the surface exists, thread paints the level's background and the game on
 * it; touches go to SurfaceGame.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * The stage being played; SurfaceGame reads it when it starts.
	 */
	public static int CURRENT_STAGE = 1;
	public SurfaceActivity surfaceActivity;
	public SurfaceGame surfaceGame;
	public Thread thread;
	private Bitmap background = null;

	public MainGamePanel(SurfaceActivity surfaceActivity, int stage) {
		super(surfaceActivity);
		this.surfaceActivity = surfaceActivity;
		setLevel(stage);
		getHolder().addCallback(this);
		thread = createThread();
		surfaceGame = new SurfaceGame(this);
	}

	public void setLevel(int stage) {
		CURRENT_STAGE = stage;
	}

	/**
	 * Loads the drawable "background" followed by the level, scaled to the screen.
	 */
	public void setBackground(int level) {
		int id = getResources().getIdentifier("background" + level, "drawable",
				surfaceActivity.getPackageName());
		background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id),
				SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT, true);
	}

	/**
	 * Paints one frame. The first frame builds the level, so it has no background yet.
	 */
	public void render(Canvas canvas) {
		if (background != null)
			canvas.drawBitmap(background, 0, 0, null);
		surfaceGame.draw(canvas);
	}

	private Thread createThread() {
		return new Thread() {
			@Override
			public void run() {
				SurfaceHolder holder = getHolder();
				while (!isInterrupted()) {
					Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						try {
							render(canvas);
						} finally {
							holder.unlockCanvasAndPost(canvas);
						}
					}
				}
			}
		};
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A thread runs only once, so the one stopped with the last surface is replaced.
		if (thread.getState() != Thread.State.NEW)
			thread = createThread();
		thread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.interrupt();
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				surfaceGame.handleActionDown((int) event.getX(), (int) event.getY());
			else if (event.getAction() == MotionEvent.ACTION_UP)
				surfaceGame.handleActionUp((int) event.getX(), (int) event.getY());
		} catch (InterruptedException e) {
		}
		return true;
	}
}
