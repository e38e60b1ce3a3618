package com.dalvedor.matchup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * The game's pictures, sounds and vibrator, shared through static fields. The stars and buttons
 * are loaded here; the cells' pictures are loaded for each level by SurfaceGame.loadPiece.
 */
public class Multimedia {

	public static Bitmap star1, star2, star3, star4;
	public static Bitmap play, nextLevel, restart;
	public static Bitmap questionmark, frontpiece, frontpiece1;
	public static Bitmap piece1, piece2, piece3, piece4, piece5, piece6, piece7, piece8, piece9, piece10;
	public static Bitmap piece11, piece12, piece13, piece14, piece15, piece16, piece17, piece18, piece19, piece20;
	public static Bitmap piece21, piece22, piece23, piece24, piece25, piece26, piece27, piece28, piece29, piece30;
	public static Bitmap piece31, piece32, piece33, piece34, piece35, piece36, piece37, piece38, piece39, piece40;
	public static Bitmap piece41, piece42, piece43;
	/**
	 * Sound ids follow the load order: 1 new level, 2 level solved, 3 cell uncovered, 4 pair
	 * covered again, 5 unused, 6 pair matched.
	 */
	public static SoundPool soundPool;
	public static Vibrator vibe;

	/**
	 * Needs SurfaceActivity.SCREEN_HEIGHT: the buttons are a fifth of it high and twice that wide,
	 * so a finger can hit them.
	 */
	public Multimedia(Context context) {
		Resources resources = context.getResources();
		star1 = BitmapFactory.decodeResource(resources, R.drawable.star1);
		star2 = BitmapFactory.decodeResource(resources, R.drawable.star2);
		star3 = BitmapFactory.decodeResource(resources, R.drawable.star3);
		star4 = BitmapFactory.decodeResource(resources, R.drawable.star4);

		int buttonHeight = SurfaceActivity.SCREEN_HEIGHT / 5;
		play = loadButton(resources, R.drawable.play, buttonHeight);
		nextLevel = loadButton(resources, R.drawable.nextlevel, buttonHeight);
		restart = loadButton(resources, R.drawable.restart, buttonHeight);

		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		soundPool.load(context, R.raw.sound_new_level, 1);
		soundPool.load(context, R.raw.sound_solved, 1);
		soundPool.load(context, R.raw.sound_uncover, 1);
		soundPool.load(context, R.raw.sound_cover, 1);
		soundPool.load(context, R.raw.sound_spare, 1);
		soundPool.load(context, R.raw.sound_match, 1);

		vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static Bitmap loadButton(Resources resources, int id, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, id), height * 2,
				height, true);
	}
}
