package com.dalvedor.matchup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that notes what a frame of the game draws: texts, pictures placed in a cell, and
 * pictures placed at a point (buttons and stars).
 */
class Frame extends Canvas {

	final List<String> texts = new ArrayList<>();
	final List<Bitmap> cellPictures = new ArrayList<>();
	final List<Bitmap> sprites = new ArrayList<>();

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		texts.add(text);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
		cellPictures.add(bitmap);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		sprites.add(bitmap);
	}
}
