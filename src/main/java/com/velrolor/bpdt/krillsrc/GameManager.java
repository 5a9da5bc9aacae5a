/*
 * Runs the single shared game as a state machine over states, driven by the per-frame draw call
 * and the touch handlers. getInstance builds it once and preloads textures and sounds, leaving it
 * in LOAD_GAME. The first frame in LOAD_GAME resets the sprites and the score and moves on to
 * START_GAME. Each playing frame draws the background, the scrolling swarm and the HUD, lets the
 * level spawn sprites, applies queued additions and removals to the live sprite list, then
 * collides and draws each active sprite. New sprites go to newSprites and inactive ones to
 * destroyableSprites, and manageSprites applies both before the render loop.
 */
package com.velrolor.bpdt.krillsrc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.GdxWrapper;
import com.velrolor.bpdt.krillsrc.GameElements.Animation;
import com.velrolor.bpdt.krillsrc.GameElements.JellyBlue;
import com.velrolor.bpdt.krillsrc.GameElements.JellyRed;
import com.velrolor.bpdt.krillsrc.GameElements.Krill;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite.types;
import com.velrolor.bpdt.krillsrc.GameElements.Whale;
import com.velrolor.bpdt.krillsrc.Tooling.Highscore;
import com.velrolor.bpdt.krillsrc.Tooling.Tex;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

import java.util.ArrayList;
import java.util.Hashtable;

public class GameManager {

	/**
	 * drawStatesWithFrame has no case for GAME_PAUSED, so a paused frame draws nothing and the
	 * timer stays frozen until touchBegan returns the game to PLAY_GAME.
	 */
	public enum states {
		LOAD_GAME, START_GAME, PLAY_GAME, GAME_OVER, GAME_PAUSED
	};

	static GameManager gameManager;
	int score;
	/**
	 * reduceLife lowers this, and reaching zero or below ends the game; bonusLife and drawHUD
	 * never raise it above LIFE_MAX.
	 */
	int krillLifes;
	int menuButton;
	int bonusCnt;
	/**
	 * Height of the floating 1UP text; bonusLife sets it to 10 and each frame lowers it by 0.3 for
	 * 181 frames, ending near -44.3.
	 */
	double bonusY;
	boolean drawBonus;
	/**
	 * The two swarm positions stay 512 apart so one copy of the 512-wide image trails the other.
	 */
	float posSwarm1;
	float posSwarm2;
	/**
	 * initScore starts this at 1, not 0, which shifts when the first bonus falls.
	 */
	int feededKrills;
	/**
	 * Remembers the feededKrills value that already got the 250 bonus, so drawHUD pays it once per
	 * multiple.
	 */
	int bonusFeededKrills;

	/**
	 * Counts frames while the game is not over; the LOAD_GAME frame resets it to 0.
	 */
	int timer;
	/**
	 * True while a krill has accepted a drag; after that, touchMoved sends moves only to that
	 * krill.
	 */
	boolean krillMoving;
	states state;
	/**
	 * Pushed into every visible whale by checkSprite on each krill check.
	 */
	float whaleSpeed;
	Level level;


	public static int LIFE_MAX = 5;
	public static int POINTS_KRILL_FEED = 5;
	public static  int POINTS_BLUEJELLY_KILLED = 5;
	public static  int POINTS_REDJELLY_KILLED = 10;
	/**
	 * drawHUD uses this both as the feededKrills multiple that triggers the bonus and as the
	 * points added.
	 */
	public static  int POINTS_FOR_BONUS_LIFE = 250;
	/**
	 * addFeededKrill sets this back to 15 on every call before using it.
	 */
	static int SCORE_FOR_BONUS_LIFE = 15;

	Tex intro;
	Tex gameOver;
	Tex pause;
	Tex heart;

    ArrayList<Sprite> sprites = new ArrayList<Sprite>();
    ArrayList<Sprite> newSprites = new ArrayList<Sprite>();
    ArrayList<Sprite> destroyableSprites = new ArrayList<Sprite>();

	/**
	 * Reached only through getDictionary and removeFromDictionary; this class never puts entries
	 * into it.
	 */
	Hashtable<String, Texture> dictionary = new Hashtable<String, Texture>();

	/**
	 * preloader runs right after construction, so the first call loads every asset before
	 * returning.
	 */
	public static GameManager getInstance() {
		if (gameManager == null) {
			gameManager = new GameManager();
			gameManager.preloader();
		}
		return gameManager;
	}

	/**
	 * Most getTex results are discarded; only intro, pause, gameOver and heart are kept for
	 * drawing. The heart frame height is set to 32 to match the heart width used in drawHUD.
	 */
	public void preloader() {

		getTex("background.png", true);
		getTex("BGFische512x256.png", true);
		getTex("Vordergrundpflanzen_512x128.png", true);

		this.intro = this.getTex("PushKrillType_512x32px_400x.png", true);

		this.pause = this.getTex("breakbutton64x32.png", true);
		this.gameOver = this.getTex("gameover.png", true);

		this.heart = this.getTex("Leben64x32.png", true);
		this.heart.setFrameH(32);

		this.getTex("QualleNormalBlue_64x64_34x48.png", true);
		this.getTex("QualleExploBlue_64x64_34x48_12f.png", true);

		this.getTex("QualleNormalRed_64x64_34x48.png", true);
		this.getTex("QualleExploRed_64x64_34x48_12f.png", true);

		this.getTex("KrillNormal_64x64px_28x38.png", true);

		this.getTex("KrillAuffloppen_64x64px_28x38.png", true);

		this.getTex("KrillExplo_64x64px_28x38_8f.png", true);

		this.getTex("KrillFressen_64x64px_28x38_variant.png", true);

		this.getTex("WalSchwimm_256x128_173x50.png", true);

		this.getTex("WalSchwimm_r_256x128_173x50.png", true);

		this.getTex("WalFressen_256x128_173x50.png", true);

		this.getTex("WalFressen_r_256x128_173x50.png", true);

		Tool.loadSound("select.wav");
		Tool.loadSound("krilldeath.wav");
		Tool.loadSound("plop.wav");
		Tool.loadSound("krillfressenneu.wav");
		Tool.loadSound("jellydeathred.wav");
		Tool.loadSound("bonus.wav");
		Tool.loadSound("gameover.wav");
		Tool.loadSound("music.wav");
		
		Highscore.initHighscores();

		this.level = new Level();

		setOGLProjection();
		this.posSwarm1 = 100;
		// posSwarm2 starts at 100 - 512 = -412, directly behind the first copy.
		this.posSwarm2 = posSwarm1 - 512;

		this.state = states.LOAD_GAME;
	}

	/**
	 * The cleared lists drop every sprite from the previous round. The whale and the krill are
	 * only queued, so they join the live list at the next manageSprites.
	 */
	public void loadGame() {

		this.sprites.clear();
		this.newSprites.clear();
		this.destroyableSprites.clear();
		this.level.setup();
		initScore();

		createSprite(types.WHALE, new Vector2(0, 0), new Vector2(0, 0));
		createSprite(types.KRILL, new Vector2(0, 0), new Vector2(Tool.W / 2 - 25, Tool.H / 2 + 20));

	}

	/**
	 * Maps a sprite kind to its texture and frame counts and queues the sprite. Every animation
	 * uses 64-pixel frames, and an unmatched kind adds nothing.
	 */
	public void createSprite(types type, Vector2 s_xy, Vector2 p_xy) {
		if (type == Sprite.types.KRILL) {
			Krill krill = new Krill("KrillNormal_64x64px_28x38.png", 10, 3, s_xy, p_xy);
			this.newSprites.add(krill);
		} else if (type == Sprite.types.JELLY_BLUE) {
			JellyBlue jelly = new JellyBlue("QualleNormalBlue_64x64_34x48.png", 10, 3, s_xy, p_xy);
			this.newSprites.add(jelly);
		} else if (type == Sprite.types.JELLY_RED) {
			JellyRed jelly = new JellyRed("QualleNormalRed_64x64_34x48.png", 10, 3, s_xy, p_xy);
			this.newSprites.add(jelly);
		} else if (type == Sprite.types.WHALE) {
			Whale whale = new Whale("WalSchwimm_256x128_173x50.png", 1, 1, s_xy, p_xy);
			this.newSprites.add(whale);
		} else if (type == Sprite.types.ANIMATION_EAT_KRILL) {
			Animation ani = new Animation("KrillFressen_64x64px_28x38_variant.png", 7, 1, s_xy, p_xy);
			ani.setType(Sprite.types.ANIMATION_EAT_KRILL);
			ani.setFrameW(64);
			this.newSprites.add(ani);
		} else if (type == Sprite.types.ANIMATION_DEATH_REDJELLY) {
			Animation ani = new Animation("QualleExploRed_64x64_34x48_12f.png", 12, 1, s_xy, p_xy);
			ani.setType(Sprite.types.ANIMATION_DEATH_REDJELLY);
			ani.setFrameW(64);
			this.newSprites.add(ani);
		} else if (type == Sprite.types.ANIMATION_DEATH_KRILL) {
			Animation ani = new Animation("KrillExplo_64x64px_28x38_8f.png", 8, 1, s_xy, p_xy);
			ani.setType(Sprite.types.ANIMATION_DEATH_KRILL);
			ani.setFrameW(64);
			this.newSprites.add(ani);
		} else if (type == Sprite.types.ANIMATION_DEATH_BLUEJELLY) {
			Animation ani = new Animation("QualleExploBlue_64x64_34x48_12f.png", 12, 1, s_xy, p_xy);
			ani.setType(Sprite.types.ANIMATION_DEATH_BLUEJELLY);
			ani.setFrameW(64);
			this.newSprites.add(ani);
		} else if (type == Sprite.types.ANIMATION_BIRTH_KRILL) {
			Animation ani = new Animation("KrillAuffloppen_64x64px_28x38.png", 12, 1, s_xy, p_xy);
			ani.setType(Sprite.types.ANIMATION_BIRTH_KRILL);
			ani.setFrameW(64);
			this.newSprites.add(ani);
		}
	}

	/**
	 * Picks the explosion texture and animation kind that match the dying sprite's kind.
	 */
	public void createExplosionFor(Sprite sprite) {
		String pic = "";
		int fw = 0;
		types type = types.KRILL;

		switch (sprite.getType()) {

		case KRILL:
			pic = "KrillExplo_64x64px_28x38_8f.png";
			fw = 64;
			type = types.ANIMATION_DEATH_KRILL;
			break;

		case JELLY_BLUE:
			pic = "QualleExploBlue_64x64_34x48_12f.png";
			fw = 64;
			type = types.ANIMATION_DEATH_BLUEJELLY;
			break;

		case JELLY_RED:
			pic = "QualleExploRed_64x64_34x48_12f.png";
			fw = 64;
			type = types.ANIMATION_DEATH_REDJELLY;
			break;

		default:
			break;
		}

		// The animation is centered on the sprite's rectangle rather than on its origin.
		Vector2 p = Animation.getOriginBasedOnCenterOf(sprite.getRect(), pic, fw);
		createSprite(type, new Vector2(0, 0), p);

	}
	
	public void createKrillEatingFor(Sprite sprite) {
		Vector2 p = Animation.getOriginBasedOnCenterOf(sprite.getRect(),"KrillFressen_64x64px_28x38_variant.png", 64);
		createSprite(types.ANIMATION_EAT_KRILL, new Vector2(0, 0), p);
	}
	
	public void createKrillBirthFor(Rectangle rect) {
		Vector2 p = Animation.getOriginBasedOnCenterOf(rect, "KrillAuffloppen_64x64px_28x38.png", 64);
		createSprite(types.ANIMATION_BIRTH_KRILL, new Vector2(0, 0), p);
	}

	/**
	 * START_GAME starts play silently and a paused game resumes with a click sound. After game
	 * over, only the pause corner reacts. In play, every sprite sees the touch before the corner
	 * is checked.
	 */
	public void touchBegan(Vector2 p) {

		switch (this.state) {
		case START_GAME:
			this.state = states.PLAY_GAME;
			break;

		case GAME_PAUSED:
			this.state = states.PLAY_GAME;
			Tool.playSound("select.wav");
			break;

		case GAME_OVER:
			handlePauseKey(p);
			break;
			
		case PLAY_GAME:
			for (Sprite sprite : this.sprites) {
				sprite.setTouch(p);
			}
			
			handlePauseKey(p);
			break;

		default:
			break;
		}

	}
	
	/**
	 * The corner is the 40-by-40 region past W-40 and H-40; with W=480 and H=320, a touch at
	 * (450,300) counts. The game is paused only if it is not already over.
	 */
	private void handlePauseKey(Vector2 p) {
		
		if (p.y > Tool.H - 40 && p.x > Tool.W - 40) {
			
			GameView.requestMenu = true;
			GdxWrapper.getInstance().stopWav("music.wav");

			if(GameManager.getInstance().getState() != states.GAME_OVER)
				GameManager.gameManager.setState(states.GAME_PAUSED);

		}
	}

	/**
	 * Until a krill reports a touch action, every sprite gets the move; the first krill that takes
	 * it sets krillMoving and stops the loop.
	 */
	public void touchMoved(Vector2 p) {
		if (this.state == states.PLAY_GAME) {
			
			// case krill is moving
			if(this.krillMoving) {
				for (Sprite sprite : this.sprites) {
					if (sprite.getType() == types.KRILL && sprite.getTouchAction()) {
							sprite.setTouchMoved(p);
							break;
					}
				}
			} else {
			// case krill is not yet moving
			
				for (Sprite sprite : this.sprites) {
					sprite.setTouchMoved(p);
	
					if (sprite.getType() == types.KRILL && sprite.getTouchAction()) {
							this.krillMoving = true;
							break;
						}
				}
			}
		}
	}
	
	public void touchEnded() {
		if (this.state == states.PLAY_GAME) {
			
			this.krillMoving = false;
			
			for (Sprite sprite : this.sprites) {
				sprite.touchEnded();
			}
		}
		
	}

	/**
	 * Tool.W and Tool.H are refreshed from the frame rectangle each call, so all layout below
	 * follows the current size.
	 */
	public void drawStatesWithFrame(Rectangle rect) {

		Tool.W = (int) rect.width;
		Tool.H = (int) rect.height;
		
		switch (this.state) {

		case START_GAME: // on start draw the krill title

			drawOGLImg("background.png", new Vector2(0, 0));
			playGame();
			// Offsets of 200 and 16 center the 400-by-32 title.
			this.intro.drawAt(new Vector2(Tool.W / 2 - 200, Tool.H / 2 - 16));

			break;

		case GAME_OVER: // on game over draw an other krill title

			playGame();
			this.gameOver.drawAt(new Vector2(Tool.W/2 - 108, Tool.H/2 - 64));

			break;

		case PLAY_GAME: // play != pause

			playGame();

			break;

		case LOAD_GAME: // on load game load all needed things

			this.timer = 0;
			drawOGLImg("background.png", new Vector2(0, 0));
			loadGame();
			// Loading takes exactly one frame before the title shows.
			this.state = states.START_GAME;

			break;
		}
	}

	/**
	 * Layers are drawn back to front: background, swarm, HUD, sprites, then the foreground plants
	 * over the sprites. After game over the timer and spawning stop, but the sprites still move
	 * and draw.
	 */
	public void playGame() {

		
		if (this.state != states.GAME_OVER) {
			timer++;
		}
		
		drawOGLImg("background.png", new Vector2(0, 0));

		drawSwarm();
		drawHUD();

		if (this.state != states.GAME_OVER) {
			this.level.generateNewSprites();
		}

		// Applying the queues first makes last frame's removals and this frame's spawns take
		// effect before drawing.
		manageSprites();
		renderSprites();

		drawOGLImg("Vordergrundpflanzen_512x128.png", new Vector2(0, Tool.H - 128));

		if (this.drawBonus) {
			drawOGLString("1UP", new Vector2(Tool.W - 60, (float) this.bonusY));
			this.bonusCnt++;
			this.bonusY -= 0.3;
			if (this.bonusCnt > 180) {
				this.drawBonus = false;
			}
		}

		// Frame 1 of the button strip is shown after game over, frame 0 otherwise.
		int pauseFrame = this.state == states.GAME_OVER ? 1 : 0;
		this.pause.drawFrame(pauseFrame, 32, 0, new Vector2(Tool.W - 40, Tool.H - 40));
	}

	/**
	 * Both copies move right by 1 each frame, and a copy that passes W jumps 512 behind the other.
	 * With W=480, posSwarm1 passes 480 after 381 frames; posSwarm2 is then -31, so posSwarm1
	 * becomes -543.
	 */
	public void drawSwarm() {

		drawOGLImg("BGFische512x256.png", new Vector2(this.posSwarm1, 100));
		drawOGLImg("BGFische512x256.png", new Vector2(this.posSwarm2, 100));

		this.posSwarm1 += 1;
		this.posSwarm2 += 1;

		if (this.posSwarm1 > Tool.W) {
			this.posSwarm1 = this.posSwarm2 - 512;
		}

		if (this.posSwarm2 > Tool.W) {
			this.posSwarm2 = this.posSwarm1 - 512;
		}
	}

	public void setWhaleSpeed(float speed) {
		this.whaleSpeed = speed;
	}

	/**
	 * Points arriving in any state other than PLAY_GAME are ignored.
	 */
	public void addScore(int points) {
		if (this.state == states.PLAY_GAME) {
			this.score += points;
		}
	}

	public int getScore() {
		return this.score;
	}

	/**
	 * The game-over sound and music stop happen only on the first drop to zero; later calls just
	 * keep decrementing.
	 */
	public void reduceLife() {
		this.krillLifes--;

		if(this.krillLifes <= 0 && this.state != states.GAME_OVER) {
			this.state = states.GAME_OVER;
			GdxWrapper.getInstance().stopWav("music.wav");
			Tool.playSound("gameover.wav");
		}
	}

	/**
	 * At full lives nothing happens, with no sound and no 1UP text.
	 */
	public void bonusLife() {
		if (this.krillLifes < LIFE_MAX) {
			this.krillLifes++;
			Tool.playSound("bonus.wav");
			this.drawBonus = true;
			this.bonusCnt = 0;
			this.bonusY = 10;
		}
	}

	/**
	 * Because feededKrills starts at 1, the first bonus comes on the 14th call (count 15), then on
	 * every 15th call after that.
	 */
	public void addFeededKrill() {
        // increase number of feeded krill for extralife
        this.feededKrills++;

        SCORE_FOR_BONUS_LIFE = 15;

        if(this.feededKrills % SCORE_FOR_BONUS_LIFE == 0){
            bonusLife();
        }
    }

	public void initScore() {
		this.krillLifes = LIFE_MAX;
		this.score = 0;
        this.feededKrills = 1;
        this.bonusFeededKrills = 0;
	}

	public void setMenuButton(int frame) {

	}

	public void drawHUD() {
		
		int heartW = 32;

		Color color = GdxWrapper.getInstance().getColor(193, 60, 34); 
		// The score sits just right of the heart row: 5*32 + 20 = 180.
		GdxWrapper.getInstance().renderFont("" + this.score, color, 1.0f, (LIFE_MAX*heartW) + 10 + 10, 18);
		
		// drawHUD runs every frame, so the count that got the bonus is kept to give it once.
		if (this.feededKrills % POINTS_FOR_BONUS_LIFE == 0 && this.feededKrills != this.bonusFeededKrills) {
			this.bonusFeededKrills = this.feededKrills;
			addScore(POINTS_FOR_BONUS_LIFE);
			this.krillLifes++;
			if (this.krillLifes > LIFE_MAX) {
				this.krillLifes = LIFE_MAX;
			}
		}

		// All LIFE_MAX slots are drawn as frame 1 first, then frame 0 is drawn over the first
		// krillLifes slots.
		for (int i = 0; i < LIFE_MAX; i++) {
			this.heart.drawFrame(1, heartW, 0, new Vector2(i * heartW + 10, 10));
		}

		for (int i = 0; i < this.krillLifes; i++) {
			this.heart.drawFrame(0, heartW, 0, new Vector2(i * heartW + 10, 10));
		}
	}

	public Vector2 getViewportOrigin() {
		return new Vector2(0,0);
	}

	
	/**
	 * Only krill sprites trigger checks, and each one scans the whole list. Jelly contact uses a
	 * margin of 40 and calls hit on the krill. Whale contact notifies both the krill and the
	 * whale.
	 */
	public void checkSprite(Sprite sprite) {

		if (sprite.getType() == types.KRILL) {

			// TODO: always runs over all sprites

			for (Sprite sprite2test : this.sprites) {

				if (sprite2test.isVisible()) {

					if (sprite2test.getType() == types.WHALE) {
						((Whale) sprite2test).setSpeed(this.whaleSpeed);
					}

					if ((sprite.getType() == types.KRILL && sprite2test.getType() == types.JELLY_BLUE)
							|| (sprite2test.getType() == types.JELLY_RED)) {

						if (sprite.checkColWithSprite(sprite2test, 40)) {

							sprite.hit();
						}
					}

					if (sprite.getType() == types.KRILL && sprite2test.getType() == types.WHALE) {
						if (((Whale) sprite2test).checkColWithKrill(sprite)) {
							((Krill) sprite).hitWhale();
							sprite2test.hit();
						}
					}
				}
			}
		}
	}

	public void setOGLProjection() { 

	}

	/**
	 * Coordinates are truncated to whole pixels.
	 */
	public void drawOGLImg(String picName, Vector2 p) {
		GdxWrapper.getInstance().renderTexture(picName, (int) p.x, (int) p.y);
	}

	public void drawOGLString(String s, Vector2 p) {
		
		GdxWrapper.getInstance().renderFont(s, Color.LIGHT_GRAY, 1.0f, (int) p.x, (int) p.y);
	}

	/**
	 * imgFlag does not affect the result, and each call builds a fresh Tex from the named image.
	 */
	public Tex getTex(String name, boolean imgFlag) {

		Tex tex = new Tex();
		tex.createTexFromImage(name);

		return tex;
	}

	public void dealloc() {
	}

	public void setState(states state) {
		this.state = state;
	}

	public states getState() {
		return this.state;
	}

	public int getTimer() {
		return this.timer;
	}

	/**
	 * Removal matches by identity. The break leaves the inner loop right after remove, so that
	 * loop never steps on over the changed list.
	 */
	public void manageSprites() {

		for (Sprite removeMe : this.destroyableSprites) {

			for (Sprite sprite : this.sprites) {
				if(removeMe == sprite) {
					this.sprites.remove(sprite);
					break;
				}
			}
		}
		
		for (Sprite sprite : this.newSprites) {
			this.sprites.add(sprite);
		}

		this.destroyableSprites.clear();
		this.newSprites.clear();
	}

	/**
	 * Inactive sprites are only queued here and leave the list at the next manageSprites;
	 * collision checks run only for visible ones.
	 */
	public void renderSprites() {

		for (Sprite sprite : this.sprites) {
			
			if (sprite.isActive()) {

				if (sprite.isVisible()) {
					checkSprite(sprite);
				}

				sprite.draw();

			} else { 
				
				this.destroyableSprites.add(sprite);
			}
		}
	}

	public ArrayList<Sprite> getSprites() {
		return this.sprites;
	}

	public Hashtable<String, Texture> getDictionary() {
		return this.dictionary;
	}

	public void removeFromDictionary(String key) {
		getDictionary().remove(key);
	}
	
	/**
	 * MathUtils.random includes both bounds, so (1, 3) can return 1, 2 or 3.
	 */
	public int getRndBetween(int b, int t) {
		return MathUtils.random(b, t);
	}

}
