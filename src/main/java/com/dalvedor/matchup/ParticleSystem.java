package com.dalvedor.matchup;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * A burst of stars. start sets every particle off from one point in a random direction, and each
 * updatePhysics moves them one frame, pulled down, until they fall below the screen.
 */
public class ParticleSystem {

	private static final int PARTICLES = 20;
	private Particle[] particles = new Particle[PARTICLES];
	private int maxSpeed;
	private int gravity;
	private Random rand = new Random();

	private static class Particle {
		Bitmap image;
		float x, y, speedX, speedY;
		boolean alive = false;
	}

	/**
	 * Each particle takes one of the four stars, drawn width x height; maxSpeed and gravity are
	 * in pixels a frame.
	 */
	public ParticleSystem(int width, int height, Bitmap star1, Bitmap star2, Bitmap star3,
			Bitmap star4, int maxSpeed, int gravity) {
		Bitmap[] stars = { Bitmap.createScaledBitmap(star1, width, height, true),
				Bitmap.createScaledBitmap(star2, width, height, true),
				Bitmap.createScaledBitmap(star3, width, height, true),
				Bitmap.createScaledBitmap(star4, width, height, true) };
		for (int i = 0; i < PARTICLES; i++) {
			particles[i] = new Particle();
			particles[i].image = stars[i % stars.length];
		}
		this.maxSpeed = maxSpeed;
		this.gravity = gravity;
	}

	public void start(int x, int y) {
		for (Particle particle : particles) {
			double angle = rand.nextDouble() * 2 * Math.PI;
			float speed = (rand.nextFloat() * 0.5f + 0.5f) * maxSpeed;
			particle.x = x;
			particle.y = y;
			particle.speedX = (float) Math.cos(angle) * speed;
			particle.speedY = (float) Math.sin(angle) * speed;
			particle.alive = true;
		}
	}

	public void updatePhysics() {
		for (Particle particle : particles) {
			if (particle.alive) {
				particle.x += particle.speedX;
				particle.y += particle.speedY;
				particle.speedY += gravity;
				if (particle.y > SurfaceActivity.SCREEN_HEIGHT)
					particle.alive = false;
			}
		}
	}

	public void draw(Canvas canvas) {
		for (Particle particle : particles) {
			if (particle.alive)
				canvas.drawBitmap(particle.image, particle.x - particle.image.getWidth() / 2,
						particle.y - particle.image.getHeight() / 2, null);
		}
	}
}
