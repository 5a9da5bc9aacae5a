/*
 * Wraps one texture loaded through GdxWrapper and records its size, a hashCode-based ID and a
 * frame height for drawing strips. createTexFromImage must run first, because both draw methods
 * pass picName to GdxWrapper, and frameH defaults to the full image height.
 */
package com.velrolor.bpdt.krillsrc.Tooling;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GdxWrapper;

public class Tex {
	String picName;
	int frameH;
	int width, height;
    int textureID;


    public void dealloc() {
	}

	public void createTexFromImage(String picName) {

        Texture tex = GdxWrapper.getInstance().loadTexture(picName);
        textureID = tex.hashCode();
        width = tex.getWidth();
        height = tex.getHeight();

		setFrameH(height);
		this.picName = picName;
	}

	public void setFrameH(int newFrameH) {
		frameH = newFrameH;
	}

	public void drawAt(Vector2 p) {
		GdxWrapper.getInstance().renderTexture(picName, (int) p.x, (int) p.y);
	}

	/**
	 * Draws frame frameNr, fw wide and frameH high, at p truncated to int.
	 */
	public void drawFrame(int frameNr, int fw, int degrees, Vector2 p) {

		GdxWrapper.getInstance().renderTextureFrame(picName, fw, frameH,
			frameNr, (int) p.x, (int) p.y);
	}

	public int getTextureID() {
		return textureID;
	}

	public int getWidth() {
		return width;
	}


	public int getHeight() {
		return height;
	}

}
