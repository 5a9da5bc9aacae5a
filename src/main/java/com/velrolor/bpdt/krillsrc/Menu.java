/*
 * Runs the title menu, with main, highscore and about screens drawn over a scrolling fish
 * background. init loads images and builds five buttons; then drawRect is called each frame to
 * show the right set of buttons, react to a finished game and paint the current screen. Button
 * presses come back through btnHandler, which tells them apart by picture file name and either
 * swaps the visible buttons or sets requestGameView. The caller polls that flag and clears it with
 * resetViewFlag.
 */
package com.velrolor.bpdt.krillsrc;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GdxWrapper;
import com.velrolor.bpdt.krillsrc.Tooling.Highscore;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class Menu implements Button.ButtonHandler {

	enum menuStates {
		MENU_SCREEN,
		HIGHSCORE_SCREEN,
		ABOUT_SCREEN
	};
	/**
	 * Picks which overlay drawRect paints; separate from GameManager's own state.
	 */
	menuStates state;
	
	Button btnStart;
	Button btnResume;
	Button btnHighscore;
	Button btnAbout;
	Button btnBack;

	boolean requestGameView;
	/**
	 * When true, the next drawRect call re-adds the main buttons; set by init and by Start and
	 * Resume.
	 */
	boolean mainScreen;
	/**
	 * Shows the new-record badge on the highscore screen until the main screen is painted again.
	 */
	boolean newHighscore;
	
	float posSwarm1, posSwarm2;
	
	public void init()  {
		requestGameView = false;
		state = menuStates.MENU_SCREEN; // Menu als Einstiegspunkt bitte

		//Priorize Graphics here by loading them manually 
		Tool.getPic("background.png");
		Tool.getPic("Menu_Start.png");
		Tool.getPic("Menu_Highscore.png");
		Tool.getPic("Menu_About.png");
		Tool.getPic("Record_new.png");
		Tool.getPic("BGFische512x256.png");

		Tool.getPic("Button_Resume_207x36.png");
		Tool.getPic("Button_Back_207x36.png");
		Tool.getPic("Button_About_207x36.png");
		Tool.getPic("Button_HScore_207x36.png");
		Tool.getPic("Button_Start_207x36.png");

		newHighscore = false;
		
		posSwarm1 = 100;
		// The two background copies start 512 pixels apart (the image width), so they tile
		// seamlessly.
		posSwarm2 = posSwarm1 - 512;
		
		// 103 is about half the 207-pixel button width, which centres the buttons horizontally.
		// Start and Resume share one slot, as do About and Back, since only one of each pair is
		// shown at a time.
		int x = Tool.W/2-103; // Buttonbreite/2
		int y = 150;
		
		btnStart = new Button();
		btnStart.initWithPic("Button_Start_207x36.png", new Vector2(x, y), this);

		btnResume = new Button().initWithPic("Button_Resume_207x36.png", new Vector2(x, y), this);
		btnHighscore = new Button().initWithPic("Button_HScore_207x36.png", new Vector2(x, 190), this);
		btnAbout = new Button().initWithPic("Button_About_207x36.png", new Vector2(x, 230), this);
		btnBack = new Button().initWithPic("Button_Back_207x36.png", new Vector2(x, 230), this);

		btnStart.setDim(207, 36);
		btnResume.setDim(207, 36);
		btnHighscore.setDim(207, 36);
		btnAbout.setDim(207, 36);
		btnBack.setDim(207, 36);

		
		mainScreen = true;
	}

	public boolean requestGameView() {
		return requestGameView;
	}
	public void resetViewFlag() {
		requestGameView = false;
	}

	
	public void addSubview(Button btn) {
		btn.add();
	}
	
	/**
	 * Screen changes remove the main buttons and add Back; Back restores them, offering Resume
	 * instead of Start while a game is paused.
	 */
	public void btnHandler(Button btn) {
	    String type = btn.getPicName();
	    if (type.equals("Button_Start_207x36.png")) {
	    	requestGameView = true;
	    	mainScreen = true;
	        GdxWrapper.getInstance().playWav("music.wav", true);
	    }
	    if (type.equals("Button_Resume_207x36.png")) {
	        requestGameView = true;
	        GameManager.getInstance().setState(GameManager.states.PLAY_GAME);
	        mainScreen = true;
	        GdxWrapper.getInstance().playWav("music.wav", true);
	    }
	    if (type.equals("Button_HScore_207x36.png")) {
	    	state = menuStates.HIGHSCORE_SCREEN;
	    	btnStart.remove();
	    	btnHighscore.remove();
	    	btnAbout.remove();
	    	btnResume.remove();
	    	addSubview(btnBack);
	   }
	    if (type.equals("Button_About_207x36.png")) {
	    	state = menuStates.ABOUT_SCREEN;
	    	btnStart.remove();
	    	btnHighscore.remove();
	    	btnAbout.remove();
	    	btnResume.remove();
	    	addSubview(btnBack);
	    }

	    if (type.equals("Button_Back_207x36.png")) {
	    	state = menuStates.MENU_SCREEN;
	    	if (GameManager.getInstance().getState() == GameManager.states.GAME_PAUSED) {
		    	addSubview(btnResume);
	    	} else {
		    	addSubview(btnStart);
	    	}
	    	addSubview(btnHighscore);
	    	addSubview(btnAbout);
	    	btnBack.remove();
	   }
	}
	
	/**
	 * The main buttons are added on the first call after mainScreen is set, not in init. The
	 * choice between Resume and Start is made then, from the game state.
	 */
	public void drawRect(Rectangle rect) {
		if (mainScreen) {
			mainScreen = false;

	    	if (GameManager.getInstance().getState() == GameManager.states.GAME_PAUSED) {
		    	addSubview(btnResume);
		    	btnStart.remove();
	    	} else {
	    		addSubview(btnStart);
	    		btnResume.remove();
	    	}

			addSubview(btnHighscore);
		    addSubview(btnAbout);
	     }
		
		// Switching to LOAD_GAME first makes this block run only once per finished game. The
		// screen changes to the highscores only when saveHighscore reports the score was recorded.
		if (GameManager.getInstance().getState() == GameManager.states.GAME_OVER) {
			GameManager.getInstance().setState( GameManager.states.LOAD_GAME );
			int score = GameManager.getInstance().getScore();
			if (Highscore.saveHighscore(score) ) {
				state = menuStates.HIGHSCORE_SCREEN;
		    	btnStart.remove();
		    	btnHighscore.remove();
		    	btnAbout.remove();
		    	btnResume.remove();
		    	addSubview(btnBack);
		    	newHighscore = true;
			}
		}
		Tool.drawImage("background.png", 0, 0);
		
		drawSwarm();
		
				
		btnStart.drawRect();
		btnResume.drawRect();
		btnHighscore.drawRect();
		btnAbout.drawRect();
		btnBack.drawRect();

		int xCenterBG = Tool.W/2-240;
		
		switch (state) {
			case MENU_SCREEN:
				newHighscore = false;
		    	if (GameManager.getInstance().getState() == GameManager.states.GAME_PAUSED) {
					Tool.drawImage("Menu_Start.png", xCenterBG, 0);
				} else {
					Tool.drawImage("Menu_Start.png", xCenterBG, 0);
				}
					break;
			case HIGHSCORE_SCREEN:
					Tool.drawImage("Menu_Highscore.png", xCenterBG, 0);
					if (newHighscore) 
						Tool.drawImage("Record_new.png", 400, 20);
					Highscore.drawHighscoresAtY(70);
					break;
			case ABOUT_SCREEN:
					Tool.drawImage("Menu_About.png", xCenterBG, 0);
					break;
				
		}		
	}
	
	public void drawSwarm() {
		Tool.drawImage("BGFische512x256.png", (int) posSwarm1, 100);
		Tool.drawImage("BGFische512x256.png", (int) posSwarm2, 100);
		// Moves both copies right by one pixel per frame. Once a copy passes the right edge, it is
		// moved 512 pixels left of the other, so the pair keeps covering the strip.
		posSwarm1 += 1;
		posSwarm2 += 1;
		if (posSwarm1 > Tool.W) posSwarm1 = posSwarm2 - 512;
		if (posSwarm2 > Tool.W) posSwarm2 = posSwarm1 - 512;
	}
	
	
	public void dealloc() {
	}
	
	/**
	 * Forwards every touch to all five buttons, whether or not they are currently added.
	 */
	public void touchesBegan(Vector2 pos)
	{
		btnStart.touchesBegan(pos);
		btnResume.touchesBegan(pos);
		btnHighscore.touchesBegan(pos);
		btnAbout.touchesBegan(pos);
		btnBack.touchesBegan(pos);
	}
	
	public void touchesMoved(Vector2 pos)
	{
	}
	
	public void touchesEnded()
	{
		btnStart.touchesEnded();
		btnResume.touchesEnded();
		btnHighscore.touchesEnded();
		btnAbout.touchesEnded();
		btnBack.touchesEnded();
	}
}
