package com.dalvedor.matchup;

import java.util.Random;

/**
 * Chooses which cells of a level's grid hold a piece.
 */
public class GameMaps {

	/**
	 * Pairs in levels 1 to 16, as SurfaceGame.setScreen gives them.
	 */
	private static final int[] PAIRS_BY_LEVEL = { 3, 4, 6, 8, 10, 12, 15, 18, 21, 23, 24, 28, 31,
			36, 40, 43 };
	/**
	 * width x height; 1 marks a cell with a piece, 0 an empty one.
	 */
	public static int[][] gridCells;
	private Random rand = new Random();

	/**
	 * Marks exactly two cells a pair, at random: SurfaceGame's pairing pass gives each image to
	 * two marked cells and can fill no more than that.
	 */
	public void Generate(int width, int height, int level) {
		gridCells = new int[width][height];
		int cellsToMark = 2 * PAIRS_BY_LEVEL[level - 1];
		while (cellsToMark > 0) {
			int x = rand.nextInt(width);
			int y = rand.nextInt(height);
			if (gridCells[x][y] == 0) {
				gridCells[x][y] = 1;
				cellsToMark--;
			}
		}
	}
}
