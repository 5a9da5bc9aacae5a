/*
 * Forwards per-frame drawing and touch events to the shared GameManager. It exposes the static
 * requestMenu flag, which a touch in the top-right corner raises. Callers poll requestMenu and
 * clear it with resetViewFlag.
 */
package com.velrolor.bpdt.krillsrc;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class GameView {
	
	public static boolean requestMenu;

	public boolean requestMenu() {
		return requestMenu;
	}
	
	public void resetViewFlag() {
		requestMenu = false;
	}

	public void drawRect(Rectangle rect) {
		GameManager.getInstance().drawStatesWithFrame(rect);
	}
	
	public void touchesBegan(Vector2 touches) {
        GameManager.getInstance().touchBegan(touches);

		// The same corner as handlePauseKey also plays the select sound.
		if (touches.y > Tool.H - 40 && touches.x > Tool.W - 40) {
			GameManager.getInstance().setMenuButton(1);
			Tool.playSound("select.wav");
		}
	}
	
	public void touchesMoved(Vector2 touches) {
		GameManager.getInstance().touchMoved(touches);
	}
	
	public void touchesEnded() {
		GameManager.getInstance().touchEnded();
		GameManager.getInstance().setMenuButton(0);
	}
	
	public void dealloc() {

	}

}
