/*
 * Draws a two-frame texture button, with frame 0 idle and frame 1 pressed, and calls its handler
 * on release. A touch that starts inside the frame while the button is visible sets state 1 and
 * plays a sound. touchesEnded then fires the handler wherever the touch ends and resets state to
 * 0.
 */
package com.velrolor.bpdt.krillsrc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GdxWrapper;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class Button {
	String pic;
	int state, frameW, frameH;
	boolean visible=false;
	Vector2 pos;
	Color backgroundColor;
	public void add(){
		visible = true;
	}
	public void remove(){
		visible = false;
	}
	public interface ButtonHandler {
		void btnHandler(Button btn);
	}

	ButtonHandler delegate;
	
	public Button initWithPic(String picName, Vector2 pxy, ButtonHandler handler) {
		Texture tex = GdxWrapper.getInstance().loadTexture(picName);
		int picW = tex.getWidth();
		// The texture holds both frames side by side, so a 128x40 picture gives 64x40 frames
		// unless setDim overrides them.
		frameW = picW / 2;
		frameH = tex.getHeight();
		pos = pxy;
		pic = picName;
		state = 0;
		delegate = handler;
		backgroundColor = Color.CLEAR;
		return this;
	}
	
	public void setDim(int w, int h){
		frameW = w;
		frameH = h;
	}
	
	public String getPicName(){
		return pic;
	}
	
	public void drawRect() {
		if (visible)
			GdxWrapper.getInstance().renderTextureFrame(pic, frameW, frameH, state, (int)pos.x, (int)pos.y);
	}

	
	public void touchesBegan(Vector2 touches) {
		if (visible && checkColWithPoint(touches)) {
			state = 1;
			Tool.playSound("select.wav");
		}
	}

	public void touchesEnded() {
		// The handler must be non-null for any button that can be pressed.
		if (state == 1)
		delegate.btnHandler(this);
		state = 0;
	}

	public boolean checkColWithPoint(Vector2 p) {
		Rectangle rect = new Rectangle(pos.x, pos.y, frameW, frameH);
		// The bounds are strict: with pos (10,10) and 32x32 frames, x = 10 misses and x = 11 hits.
		if (p.x > rect.x && p.x < rect.x + rect.width && p.y > rect.y && p.y < rect.y + rect.  height)
			return true;
		else
			return false;
	}

}
