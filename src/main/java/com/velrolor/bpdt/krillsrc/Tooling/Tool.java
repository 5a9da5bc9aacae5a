/*
 * Holds shared helpers: a lazily created singleton that owns a texture map, the 480 by 320 size in
 * W and H that Highscore centres text on, angle conversion, a point-in-rectangle test and thin
 * calls into GdxWrapper for pictures and sounds.
 */
package com.velrolor.bpdt.krillsrc.Tooling;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GdxWrapper;

import java.util.Hashtable;

public class Tool {
	
	static Tool instance;


	/**
	 * Highscore.renderScore centres each line on W.
	 */
	public static int W = 480, H = 320;

    Hashtable<String, Texture> picDictionary = new Hashtable<String, Texture>();
	
	public static Tool getInstance() {
		if (instance == null) {
			instance = new Tool();
		}
		return instance;
	}
	
	public Hashtable<String, Texture> getDictionary() {
		return picDictionary;
	}

	public static void getPic(String picName) {
		GdxWrapper.getInstance().loadTexture(picName);
	}

	/**
	 * Example: 180 degrees gives π, about 3.1416; getGrad reverses it.
	 */
	public float getRad(float grad) {
		float rad = (float) (Math.PI / 180 * grad);
		return rad;
	}

	public float getGrad(float rad) {
		float grad = (float) (180 / Math.PI * rad);
		return grad;
	}

	/**
	 * Uses strict comparisons, so a point on an edge does not count as a hit. With x = 0 and width
	 * = 10, p.x = 10 returns false.
	 */
	public static boolean checkColPoint(Vector2 p, Rectangle rect) {
		if (p.x > rect.x && p.x < rect.x + rect.width) {
			if (p.y > rect.y && p.y < rect.y + rect.height) {
				return true;
			}
		}
		return false;
	}

	public static void loadSound(String soundName) {
		GdxWrapper.getInstance().loadSound(soundName);
	}

	public static void playSound(String soundName) {
		GdxWrapper.getInstance().playWav(soundName, false);
	}

    public static void saveObject(Object object, String key) {
    }

    public static Object readObjectforKey(String key) {
        return null;
    }

    public static void deleteObjectforKey(String key) {
    }

	public void dispose() {
	}


    public static void drawImage(String text, int x, int y) {
        GdxWrapper.getInstance().renderTexture(text, x, y);
    }
}
