/*
 * Runs a small raindrop-catching demo on top of GdxWrapper. create loads the textures, places a
 * 64x64 bucket near the screenHeight edge and spawns the first drop. gameLoop then draws
 * everything, spawns a drop each second, moves the drops, and removes each one that passes
 * screenHeight or hits the bucket. touch slides the bucket sideways within the screen, and resize
 * updates the stored size used for spawning, clamping and removal. create must run before gameLoop
 * or touch, since both use the bucket and drop list it builds.
 */
package com.velrolor.bpdt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

public class TheGameExample implements GdxWrapper.GdxWrapperClient {
	
	private String bucketPngId = "bucket.png";
	private String actorPngId = "actor_13x23.png";
	private int actorFrame = 0;
	private int screenWidth;
	private int screenHeight;
	private Rectangle bucket;
	private Array<Raindrop> raindrops;
	private long lastDropTime;

	@Override
	public void create(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		GdxWrapper.getInstance().loadTexture(bucketPngId);
		GdxWrapper.getInstance().loadTexture(actorPngId);
		
		bucket = new Rectangle();
		bucket.width = 64;
		bucket.height = 64;
		// The width is halved as an integer before the float subtraction; with screenWidth 800 the
		// bucket x is 400 - 32 = 368.
		bucket.x = screenWidth / 2 - bucket.width / 2;
		bucket.y = screenHeight - 20 - bucket.height;
		
		raindrops = new Array<Raindrop>();
		createRaindrop();
	}
	
	@Override
	public void gameLoop(){
		GdxWrapper.getInstance().renderRect(300, 140, 20, 20, Color.WHITE);
		GdxWrapper.getInstance().renderTextureFrame(actorPngId, 13, 24, actorFrame, 100, 300);
		actorFrame++;
		// Wraps the actor frame so it cycles 0, 1, 2, 3 and back to 0 on successive frames.
		if(actorFrame == 4) actorFrame = 0;
		GdxWrapper.getInstance().renderTextureFrame(actorPngId, 13, 24, 5, 130, 300);
		GdxWrapper.getInstance().renderTexture(bucketPngId, (int)bucket.x, (int)bucket.y);
		
		for(Raindrop raindrop : raindrops){
			GdxWrapper.getInstance().renderTexture(raindrop.raindropPngId, (int)raindrop.rectangle.x, (int)raindrop.rectangle.y);
		}
		
		// A new drop spawns once more than one second (10^9 ns) has passed since the last spawn,
		// because createRaindrop resets lastDropTime.
		if (TimeUtils.nanoTime() - lastDropTime > 1000000000)
			createRaindrop();
		
		float deltaTime = Gdx.graphics.getDeltaTime();
		float deltaSpeed = 200 * deltaTime;
		
		deltaSpeed = 3;
		Iterator<Raindrop> iter = raindrops.iterator();
		// The explicit iterator lets drops be removed while the list is being walked.
		while (iter.hasNext()) {
			Raindrop raindrop = iter.next();
			raindrop.rectangle.y += deltaSpeed;
			if (raindrop.rectangle.y > screenHeight)
				iter.remove();
			else if (raindrop.rectangle.overlaps(bucket)) {
				GdxWrapper.getInstance().playWav("drop.wav", false);
				iter.remove();
				raindrop.dispose();
			}
		}

		GdxWrapper.getInstance().renderFont("dfgsd dgsdf", Color.LIGHT_GRAY, 1, 200, 100);
		
		GdxWrapper.getInstance().renderLine(0, 0, screenWidth, screenHeight, Color.GREEN);
		GdxWrapper.getInstance().renderRect(30, 40, 20, 50, Color.BLUE);
		GdxWrapper.getInstance().renderCircle(30, 300, 30, Color.RED);
		
	}
	@Override
	public void resize(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void dispose() {
		
	}

	@Override
	public void touch(int x, int y) {
		// Centres the bucket on the touch x, then clamps it; with screenWidth 800, a touch at 790
		// gives 758, which is clamped to 736.
		bucket.x = x - bucket.width / 2;
		if (bucket.x < 0)
			bucket.x = 0;
		if (bucket.x > screenWidth - bucket.width)
			bucket.x = screenWidth - bucket.width;
	}

	@Override
	public void touchEnded() {
		
	}

	@Override
	public void keyPressed(GdxWrapper.Key key) {
		
	}

	@Override
	public void keyReleased(GdxWrapper.Key key) {
		
	}
	private class Raindrop {
		Rectangle rectangle;
		String raindropPngId = "droplet.png";
		public Raindrop(){
			GdxWrapper.getInstance().loadTexture(raindropPngId);
			rectangle = new Rectangle();
			rectangle.width = 64;
			rectangle.height = 64;
			// The random x keeps the whole drop within the width, and y = -64 starts it just
			// beyond the y = 0 edge, from which gameLoop moves it toward screenHeight.
			rectangle.x = MathUtils.random(0, screenWidth - rectangle.width);
			rectangle.y = 0 - rectangle.height;
		}
		public void dispose(){
			
		}
	}
		
	private void createRaindrop() {
		raindrops.add(new Raindrop());
		lastDropTime = TimeUtils.nanoTime();
	}
}
