/*
 * Models one square of a tile-matching board and paints it on an Android Canvas. Its screen
 * location and cell size determine two rectangles: rectFront fills the whole cell and takes the
 * tile background or question mark, while rect is a smaller centered square for the piece picture.
 * Moving the cell through setLocation or modifyLocation recomputes both rectangles, so drawImages,
 * which reads them along with the revealed, clicked and type flags, draws at the current place.
 */
package com.dalvedor.matchup;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

public class Cell {
	
	private int imageType;  // 0 means no piece image is drawn
	private boolean revealed;  
	private boolean clicked;
	/**
	 * Kept by reference, not copied, so setLocation and modifyLocation change the very PointF
	 * passed to the constructor, and any caller holding it sees the move.
	 */
	private PointF location;
	private Point position;
	/**
	 * Width and height of one cell in pixels; the smaller of the two sets the size of the piece
	 * square.
	 */
	private float unitX, unitY;
	private RectF rect; // rectangle for the piece
	private RectF rectFront; // rectangle for the background piece
	
	public Cell(PointF location, Point position, float unitX, float unitY) {
		this.imageType = 0;
		this.revealed = false;
		this.clicked = false;
		this.location = location;
		this.position = position;
		this.unitX = unitX;
		this.unitY = unitY;
	    // Builds both rectangles now so a cell can be drawn before it is ever moved.
	    this.setRectangleLocation(location);
	}

	/**
	 * Centers a square of side 0.76 times the smaller unit inside the cell, since x + unitX -
	 * unitX/2 is just the center x. For unitX=100 and unitY=80 at location (0,0), the half-side is
	 * 0.38*80=30.4, so rect runs from (19.6,9.6) to (80.4,70.4) and rectFront from (0,0) to
	 * (100,80).
	 */
	public void setRectangleLocation(PointF location){
		if (this.unitX > this.unitY){
			rect = new RectF(location.x + this.unitX/2 - this.unitY*0.38f, location.y + this.unitY/2 - this.unitY*0.38f, location.x + this.unitX - this.unitX/2 + this.unitY*0.38f, location.y + this.unitY - this.unitY/2 + this.unitY*0.38f);
		}else{
			rect = new RectF(location.x + this.unitX/2 - this.unitX*0.38f, location.y + this.unitY/2 - this.unitX*0.38f, location.x + this.unitX - this.unitX/2 + this.unitX*0.38f, location.y + this.unitY - this.unitY/2 + this.unitX*0.38f);
		}
		this.rectFront = new RectF(location.x,location.y,location.x+this.unitX,location.y+this.unitY);
	}
	
	public void setClicked(boolean clicked) {
		this.clicked =  clicked;
	}

	public boolean getClicked() {
		return this.clicked;
	}
	
	public void setRevealed(boolean revealed) {
		this.revealed =  revealed;
	}

	public boolean getRevealed() {
		return this.revealed;
	}

	public void setObjectType(int squareType) {
		this.imageType =  squareType;
	}

	public int getObjectType() {
		return this.imageType;
	}
	
	public PointF getLocation() {
		return this.location;
	}
	
	public void setLocation(float x, float y) {
		this.location.x = x; this.location.y = y;
		this.setRectangleLocation(this.location);
	}

	/**
	 * Shifts by a delta rather than setting absolute coordinates, so (10,0) moves the cell 10
	 * pixels right.
	 */
	public void modifyLocation(float x, float y) {
		this.location.x += x; this.location.y += y;
		this.setRectangleLocation(this.location);
	}

	public Point getPosition() {
		return position;
	}

	/**
	 * Changes only the grid indices; the screen location and rectangles stay as they are.
	 */
	public void setPosition(int x, int y) {
		this.position.x = x; this.position.y = y;
	}

	/**
	 * The background is drawn before the piece so the piece picture lands on top. A hidden cell
	 * shows only the question mark over the whole cell, whatever its type or clicked state. Type 0
	 * and any value outside 1 to 43 fall through the switch and leave just the background.
	 */
	public void drawImages(Canvas c){
		if( this.revealed) {
			if (this.clicked) {
				c.drawBitmap(Multimedia.frontpiece1, null, rectFront, null);
			}
			else {
				c.drawBitmap(Multimedia.frontpiece, null, rectFront, null);
			}
			switch (this.imageType) {
			case 1:
				c.drawBitmap(Multimedia.piece1, null, rect, null);
				break;
			case 2:
				c.drawBitmap(Multimedia.piece2, null, rect, null);
				break;
			case 3:
				c.drawBitmap(Multimedia.piece3, null, rect, null);
				break;
			case 4:
				c.drawBitmap(Multimedia.piece4, null, rect, null);
				break;
			case 5:
				c.drawBitmap(Multimedia.piece5, null, rect, null);
				break;
			case 6:
				c.drawBitmap(Multimedia.piece6, null, rect, null);
				break;
			case 7:
				c.drawBitmap(Multimedia.piece7, null, rect, null);
				break;
			case 8:
				c.drawBitmap(Multimedia.piece8, null, rect, null);
				break;
			case 9:
				c.drawBitmap(Multimedia.piece9, null, rect, null);
				break;
			case 10:
				c.drawBitmap(Multimedia.piece10, null, rect, null);
				break;
			case 11:
				c.drawBitmap(Multimedia.piece11, null, rect, null);
				break;
			case 12:
				c.drawBitmap(Multimedia.piece12, null, rect, null);
				break;
			case 13:
				c.drawBitmap(Multimedia.piece13, null, rect, null);
				break;
			case 14:
				c.drawBitmap(Multimedia.piece14, null, rect, null);
				break;
			case 15:
				c.drawBitmap(Multimedia.piece15, null, rect, null);
				break;
			case 16:
				c.drawBitmap(Multimedia.piece16, null, rect, null);
				break;
			case 17:
				c.drawBitmap(Multimedia.piece17, null, rect, null);
				break;
			case 18:
				c.drawBitmap(Multimedia.piece18, null, rect, null);
				break;
			case 19:
				c.drawBitmap(Multimedia.piece19, null, rect, null);
				break;
			case 20:
				c.drawBitmap(Multimedia.piece20, null, rect, null);
				break;
			case 21:
				c.drawBitmap(Multimedia.piece21, null, rect, null);
				break;
			case 22:
				c.drawBitmap(Multimedia.piece22, null, rect, null);
				break;
			case 23:
				c.drawBitmap(Multimedia.piece23, null, rect, null);
				break;
			case 24:
				c.drawBitmap(Multimedia.piece24, null, rect, null);
				break;
			case 25:
				c.drawBitmap(Multimedia.piece25, null, rect, null);
				break;
			case 26:
				c.drawBitmap(Multimedia.piece26, null, rect, null);
				break;
			case 27:
				c.drawBitmap(Multimedia.piece27, null, rect, null);
				break;
			case 28:
				c.drawBitmap(Multimedia.piece28, null, rect, null);
				break;
			case 29:
				c.drawBitmap(Multimedia.piece29, null, rect, null);
				break;
			case 30:
				c.drawBitmap(Multimedia.piece30, null, rect, null);
				break;
			case 31:
				c.drawBitmap(Multimedia.piece31, null, rect, null);
				break;
			case 32:
				c.drawBitmap(Multimedia.piece32, null, rect, null);
				break;
			case 33:
				c.drawBitmap(Multimedia.piece33, null, rect, null);
				break;
			case 34:
				c.drawBitmap(Multimedia.piece34, null, rect, null);
				break;
			case 35:
				c.drawBitmap(Multimedia.piece35, null, rect, null);
				break;
			case 36:
				c.drawBitmap(Multimedia.piece36, null, rect, null);
				break;
			case 37:
				c.drawBitmap(Multimedia.piece37, null, rect, null);
				break;
			case 38:
				c.drawBitmap(Multimedia.piece38, null, rect, null);
				break;
			case 39:
				c.drawBitmap(Multimedia.piece39, null, rect, null);
				break;
			case 40:
				c.drawBitmap(Multimedia.piece40, null, rect, null);
				break;
			case 41:
				c.drawBitmap(Multimedia.piece41, null, rect, null);
				break;
			case 42:
				c.drawBitmap(Multimedia.piece42, null, rect, null);
				break;
			case 43:
				c.drawBitmap(Multimedia.piece43, null, rect, null);
				break;
			}
		} else {
			c.drawBitmap(Multimedia.questionmark, null, rectFront, null);
		}
	}
}
