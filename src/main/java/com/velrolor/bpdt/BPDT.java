/*
 * Hands each libGDX lifecycle callback (create, render, resize, pause, resume, dispose) straight
 * to the single GdxWrapper instance, which holds all game, drawing and input logic.
 */
package com.velrolor.bpdt;

import com.badlogic.gdx.ApplicationAdapter;

public class BPDT extends ApplicationAdapter {
	
	@Override
	public void create () {
		GdxWrapper.getInstance().create();
	}

	@Override
	public void render () {
		GdxWrapper.getInstance().render();
	}
	
	@Override
	public void resize (int width, int height) {
		GdxWrapper.getInstance().resize(width, height);
	}
	
	@Override
	public void pause () {
		GdxWrapper.getInstance().pause();
	}

	@Override
	public void resume () {
		GdxWrapper.getInstance().resume();
	}
	
	@Override
	public void dispose() {
		GdxWrapper.getInstance().dispose();
	}
}
