/*
 * Acts as the wrapper client that switches between a Menu and a GameView, and stores the screen
 * size in the static Tool.W and Tool.H for both. Each gameLoop first applies any pending switch
 * requests, then draws only the active view over the full screen. Touch input goes to the active
 * view: the first call after touchEnded becomes touchesBegan, later calls become touchesMoved, and
 * touchEnded resets touchBegan and forwards touchesEnded.
 */
package com.velrolor.bpdt.krillsrc;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GdxWrapper;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class AppDelegate implements  GdxWrapper.GdxWrapperClient{
	
	GameView gameView ;
	Menu menu ;
	boolean showMenu, touchBegan=false;

	@Override
	public void create(int w, int h) {

		Tool.W = w;
		Tool.H = h;
        
		gameView = new GameView();
        showMenu = true;
        menu = new Menu();
        menu.init();

	}

	@Override
	public void gameLoop() {
		
		if (menu.requestGameView()) {
			menu.resetViewFlag();
			showMenu = false;
		}

		// This is checked after the menu's request, so if both requests are pending in one frame,
		// the menu is shown.
		if (GameView.requestMenu) {
			gameView.resetViewFlag();
			showMenu = true;
		}
		
		if (showMenu)
			menu.drawRect(new Rectangle(0,0,Tool.W,Tool.H));
		else
			gameView.drawRect(new Rectangle(0,0,Tool.W,Tool.H));
		

	}


	public void dealloc(){
	}

	@Override
	public void resize(int w, int h) {
		Tool.W = w;
		Tool.H = h;

	}
	

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {

	}
	

	@Override
	public void dispose(){
			
	}
	
	@Override
	public void keyPressed(GdxWrapper.Key key) {
			
	}

	@Override
	public void keyReleased(GdxWrapper.Key key) {
	}

	@Override
	public void touch(int touchX, int touchY) {
			if (showMenu) {
				if (!touchBegan)
					menu.touchesBegan(new Vector2(touchX,touchY));
				if (touchBegan)
					menu.touchesMoved(new Vector2(touchX,touchY));
			}
			else
			if (!showMenu) {
				if (!touchBegan)
					gameView.touchesBegan(new Vector2(touchX,touchY));
				if (touchBegan)
					gameView.touchesMoved(new Vector2(touchX,touchY));
			}
		touchBegan = true;	
	}

	@Override
	public void touchEnded() {
		touchBegan = false;
		if (showMenu)
			menu.touchesEnded();
		else
			gameView.touchesEnded();
		
	}
	
	
}
