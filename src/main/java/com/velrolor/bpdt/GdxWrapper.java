/*
 * Connects the libGDX application callbacks to a client object and gives that client drawing,
 * text, sound and preferences calls that use top-down screen coordinates. On each frame, render
 * clears the screen and updates the camera. It then turns touches and keys into Key events, runs
 * the client loop with optional frame pacing, and draws an on-screen gamepad over the game. The
 * first resize sets the screen size and only then calls the client's create. The gamepad strip
 * sits below the client area, and the pad borders worked out while drawing one frame are used to
 * hit-test the next frame's touches. The sprite batch is begun lazily and ended before any shape
 * drawing and at the end of each frame.
 */
package com.velrolor.bpdt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velrolor.bpdt.krillsrc.AppDelegate;

import java.util.Hashtable;

public class GdxWrapper {

	private enum GamePadStyle {JNR,FOUR_WAY_FIRE,NONE};

	public enum Key {UP, DOWN, LEFT, RIGHT, FIRE}

	public interface GdxWrapperClient {

		public abstract void resize(int width, int height);

		public abstract void gameLoop();

		public abstract void create(int width, int height);

		public abstract void pause();

		public abstract void resume();

		public abstract void touch(int x, int y);

		public abstract void touchEnded();

		public abstract void keyPressed(Key key);

		public abstract void keyReleased(Key key);
		
		public abstract void dispose();

	}

	/**
	 * Created lazily by getInstance; every BPDT callback reaches this same object.
	 */
	private static GdxWrapper instance;

	/**
	 * Static and true only until the first resize finishes, which does the one-time setup and
	 * calls the client's create.
	 */
	private static boolean initGame = true;

	private GdxWrapperClient gdxWrapperClient;

	/**
	 * Size given to the camera's ortho projection, with the gamepad strip included.
	 */
	private static int screenWidth = 200;

	private static int screenHeight = 200;

	/**
	 * Area the client draws in: the full width, and the height minus the gamepad strip, for
	 * example 360 - 50 = 310 with the JNR pad.
	 */
	private static int clientScreenWidth = 200;

	private static int clientScreenHeight = 200;

	private Viewport viewport;

	/**
	 * When true, the game uses a fixed fixedW x fixedH world scaled by a FitViewport, and touches
	 * are unprojected into it; when false, the camera uses the window's pixel size.
	 */
	private boolean resize = true;

	private int fixedW = 640;

	private int fixedH = 360;

	private GamePadStyle gamepadStyle = GamePadStyle.NONE;

	private Color gamepadBGColor = Color.WHITE;

	private Color gamepadFontColor = Color.WHITE;

	private Color gamepadPadColor = Color.BLACK;

	private Color gamepadHighlightColor = Color.GRAY;

	/**
	 * Frame pacing: each client gameLoop call is stretched to at least slowDownRate milliseconds.
	 */
	private boolean slowDown = true;

	private int slowDownRate = 15;

	// graphics stuff
	private BitmapFont font = new BitmapFont();

	/**
	 * Caches keyed by file name, so repeated play or render calls reuse the loaded asset.
	 */
	private Hashtable<String, Sound> sounds = new Hashtable<String, Sound>();

	private Hashtable<String, Music> musics = new Hashtable<String, Music>();

	private Hashtable<String, Texture> textures = new Hashtable<String, Texture>();

	/**
	 * Camera center asked for in top-down client coordinates; it is applied at the end of each
	 * render.
	 */
	private int newCamPosX = 0;

	private int newCamPosY = 0;

	/**
	 * Style that showGamepad brings back after hideGamepad.
	 */
	private GamePadStyle oldGamepadStyle = gamepadStyle;

	/**
	 * X positions of pad edges, set by the show*Gamepad drawing methods and read by the touch hit
	 * tests, so a touch is tested against the layout drawn on the previous frame.
	 */
	private int border1 = 0;

	private int border2 = 0;

	private int border3 = 0;

	/**
	 * Highlight flags: cleared at the start of each input pass, set by the hit tests, and read
	 * when the pads are drawn in the same frame.
	 */
	private boolean pad1Pressed = false;

	private boolean pad2Pressed = false;

	private boolean pad3Pressed = false;

	private boolean pad4Pressed = false;

	// LIBGDX
	private SpriteBatch spriteBatch = new SpriteBatch();

	private ShapeRenderer shapeRenderer = new ShapeRenderer();

	private OrthographicCamera camera = new OrthographicCamera();

	/**
	 * The camera starts at 200x200 until the first resize gives it the real size.
	 */
	private GdxWrapper() {
		camera.setToOrtho(false, clientScreenWidth, clientScreenHeight);
	}


	public static GdxWrapper getInstance() {
		if (instance == null)
			instance = new GdxWrapper();
		return instance;
	}

	/**
	 * Builds the client here, but the client's own create waits for the first resize, when the
	 * screen size is known.
	 */
	protected void create() {
		gdxWrapperClient = new AppDelegate();
	}

	protected void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);
		// Input is handled before the client loop, so the client sees this frame's key state.
		handleInput();
		gameLoop();
		// Gamepad is drawn after the client so it lies on top of the game.
		if (gamepadStyle == GamePadStyle.JNR) {
			showJnRGamepad();
		}
		if (gamepadStyle == GamePadStyle.FOUR_WAY_FIRE) {
			showFourWayGamepad();
		}
		// The new camera position takes effect at the next frame's camera.update.
		setCameraPosition();
		// Ends a batch left open by render* calls so its sprites are flushed this frame.
		if (spriteBatch.isDrawing())
			spriteBatch.end();
	}

	/**
	 * Example: with slowDownRate 15, a loop that takes 4 ms sleeps 11 ms, and one that takes 20 ms
	 * does not sleep.
	 */
	private void gameLoop() {
		long startTime = System.currentTimeMillis();
		gdxWrapperClient.gameLoop();
		if (slowDown) {
			Thread.yield();
			long executionTime = (System.currentTimeMillis() - startTime);
			if (executionTime < slowDownRate) {
				try {
					Thread.sleep(slowDownRate - executionTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * All keys are released first and then pressed again if still held, so a held key sends a
	 * release and a press every frame. Touches on pointers 0 to 2 take priority: while any of them
	 * is down, keys are ignored and touchEnded is not sent.
	 */
	private void handleInput() {
		releaseGameActionKeys();
		Gdx.input.setCatchMenuKey(false);
		// Catching the back key keeps the Android default action from running, so the check below
		// can exit the app instead.
		Gdx.input.setCatchBackKey(true);
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
			Gdx.app.exit();
			System.exit(0);
		}
		if (Gdx.input.isTouched(0) || Gdx.input.isTouched(1) || Gdx.input.isTouched(2)) {
			if (Gdx.input.isTouched(0)) {
				processTouchInput(0);
			}
			if (Gdx.input.isTouched(1)) {
				processTouchInput(1);
			}
			if (Gdx.input.isTouched(2)) {
				processTouchInput(2);
			}
		} else {
			gdxWrapperClient.touchEnded();
			if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
				gdxWrapperClient.keyPressed(Key.LEFT);
			if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
				gdxWrapperClient.keyPressed(Key.RIGHT);
			if (Gdx.input.isKeyPressed(Input.Keys.UP))
				gdxWrapperClient.keyPressed(Key.UP);
			if (Gdx.input.isKeyPressed(Input.Keys.DOWN))
				gdxWrapperClient.keyPressed(Key.DOWN);
			if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT))
				gdxWrapperClient.keyPressed(Key.FIRE);
			if (!Gdx.input.isKeyPressed(Input.Keys.LEFT))
				gdxWrapperClient.keyReleased(Key.LEFT);
			if (!Gdx.input.isKeyPressed(Input.Keys.RIGHT))
				gdxWrapperClient.keyReleased(Key.RIGHT);
			if (!Gdx.input.isKeyPressed(Input.Keys.UP))
				gdxWrapperClient.keyReleased(Key.UP);
			if (!Gdx.input.isKeyPressed(Input.Keys.DOWN))
				gdxWrapperClient.keyReleased(Key.DOWN);
			if (!Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT))
				gdxWrapperClient.keyReleased(Key.FIRE);
		}
	}

	/**
	 * Touches with a gamepad shown go only to the pad hit tests and never to the client's touch.
	 */
	private void processTouchInput(int index) {
		Vector3 touchPos = new Vector3();
		touchPos.set(Gdx.input.getX(index), Gdx.input.getY(index), 0);
		if (resize) {
			viewport.unproject(touchPos);
			// Simplifies to touchPos.x - getTopLeftX(): the unprojected world x made relative to
			// the visible left edge, for example world x 100 with left edge 0 gives 100.
			int tx = fixedW - (int) (getTopLeftX() - touchPos.x + fixedW);
			// Same for y: world y is turned back to top-down and made relative to the visible top
			// edge.
			int ty = fixedH - (int) (getTopLeftY() - convertYAxis((int) touchPos.y) + fixedH);
			touchPos.x = tx;
			touchPos.y = ty;
		}
		if (gamepadStyle == GamePadStyle.NONE) {
			gdxWrapperClient.touch((int) touchPos.x, (int) touchPos.y);
		} else {
			if (gamepadStyle == GamePadStyle.JNR)
				checkTouchForJnRGamepad((int) touchPos.x, (int) touchPos.y);
			else if (gamepadStyle == GamePadStyle.FOUR_WAY_FIRE)
				checkTouchForFourWayGamepad((int) touchPos.x, (int) touchPos.y);
		}
	}

	private void calculateFixedScreenSize(int width, int height) {
	}

	/**
	 * After the first call, the resize branch only runs in fixed-viewport mode, so with resize
	 * false later window changes leave the camera alone.
	 */
	protected void resize(int width, int height) {
		if (initGame) {
			calculateFixedScreenSize(width, height);
			if (resize) {
				updateViewport(width, height);
				setOrtho(fixedW, fixedH);
			} else {
				setOrtho(width, height);
			}
			// Centering the camera on half the client size puts client coordinate (0,0) at the
			// top-left of the view.
			getInstance().requestNewCameraPosition((clientScreenWidth / 2), (clientScreenHeight / 2));
			gdxWrapperClient.create(clientScreenWidth, clientScreenHeight);
			gdxWrapperClient.resize(clientScreenWidth, clientScreenHeight);
		}
		if (resize && !initGame) {
			updateViewport(width, height);
			setOrtho(fixedW, fixedH);
			gdxWrapperClient.resize(clientScreenWidth, clientScreenHeight);
		}
		initGame = false;
	}

	/**
	 * The FitViewport is built once around the shared camera; update works out its letterboxing
	 * for the new window size.
	 */
	private void updateViewport(int w, int h) {
		if (viewport == null) {
			viewport = new FitViewport(fixedW, fixedH, camera);
		}
		viewport.update(w, h);
	}

	/**
	 * Width and height here are the full view, gamepad included; the client height leaves out the
	 * pad strip, which is drawn from y = clientScreenHeight down.
	 */
	private void setOrtho(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		clientScreenWidth = screenWidth;
		clientScreenHeight = screenHeight - getGamePadHeight();
		camera.setToOrtho(false, w, h);
	}

	//
	// graphics
	//
	public Texture loadTexture(String fileName) {
		// Loads each file once and returns the same Texture on every later call.
		if (!textures.containsKey(fileName)) {
			Texture texture = new Texture(Gdx.files.internal(fileName));
			textures.put(fileName, texture);
		}
		return textures.get(fileName);
	}

	/**
	 * A name that is not cached is loaded first, then disposed and removed.
	 */
	public void unloadTexture(String fileName) {
		Texture texture = loadTexture(fileName);
		if (texture != null)
			texture.dispose();
		textures.remove(fileName);
	}

	public void renderTexture(String fileName, int x, int y) {
		if (!spriteBatch.isDrawing())
			spriteBatch.begin();
		Texture texture = loadTexture(fileName);
		// y is the texture's top edge, top-down; for example with client height 310, y 10 and a
		// 32-pixel texture, it is drawn at libGDX y 268.
		spriteBatch.draw(texture, x, convertYAxis(y) - texture.getHeight());
	}

	public void renderTextureFrame(String fileName, int clipwidth, int clipHeight, int frame, int x, int y) {
		if (!spriteBatch.isDrawing())
			spriteBatch.begin();
		Texture texture = loadTexture(fileName);
		// Frames lie in one row from x 0; for example frame 3 of width 16 starts at source x 48.
		int clipX = frame * clipwidth;
		int clipY = 0;
		spriteBatch.draw(texture, x, convertYAxis(y) - clipHeight, clipX, clipY, clipwidth, clipHeight);
	}

	private void setCameraPosition() {
		camera.position.x = newCamPosX;
		camera.position.y = convertYAxis(newCamPosY);
		// Moving the center down by half the pad height lets the view reach pad-height below the
		// client area. With 310 plus 50 and a requested y of 155, the center is 130 and the view
		// covers -50 to 310, where -50 to 0 is the pad strip.
		camera.position.y -= getGamePadHeight() / 2;
	}

	public void requestNewCameraPosition(int x, int y) {
		newCamPosX = x;
		newCamPosY = y;
	}

	public int getTopLeftX() {
		// Client x of the visible left edge.
		return (int) (camera.position.x - (clientScreenWidth / 2));
	}

	public int getTopLeftY() {
		// Top-down y of the visible top edge; in the example above, 180 - 155 - 25 gives 0.
		return convertYAxis((int) camera.position.y) - (clientScreenHeight / 2) - getGamePadHeight() / 2;
	}

	public TextBounds renderFont(String text, Color color, float scale, int x, int y) {
		if (!spriteBatch.isDrawing())
			spriteBatch.begin();
		// Scale and color are set on the shared font and stay set for later text calls.
		font.setScale(scale, scale);
		font.setColor(color);
		font.draw(spriteBatch, text, x, convertYAxis(y));
		// Bounds are measured at the scale just set.
		return font.getBounds(text);
	}

	public TextBounds renderFontCentered(String text, Color color, int scale, int x, int y) {
		// Scale must be set before getBounds so the measured size matches the drawn size. Example:
		// text 40x10 centered at (100,50) is drawn from (80,45).
		font.setScale(scale, scale);
		TextBounds bounds = font.getBounds(text);
		return renderFont(text, color, scale, x - (int) bounds.width / 2, y - (int) bounds.height / 2);
	}

	public TextBounds renderFontAbs(String text, Color color, int scale, int x, int y) {
		// x and y are offsets from the visible top-left, so the text stays in place on screen
		// while the camera moves.
		int xOrigin = getTopLeftX() + x;
		int yOrigin = (getTopLeftY() + y);
		return renderFont(text, color, scale, xOrigin, yOrigin);
	}

	public Color getColor(int r, int g, int b) {
		// Turns 0 to 255 channels into libGDX's 0 to 1 range, fully opaque; for example 255,0,0
		// gives 1,0,0.
		return new Color(r / 255f, g / 255f, b / 255f, 1);
	}

	public TextBounds renderFontAbsCentered(String text, Color color, int scale, int x, int y) {
		font.setScale(scale, scale);
		TextBounds bounds = font.getBounds(text);
		return renderFontAbs(text, color, scale, x - (int) bounds.width / 2, y - (int) bounds.height / 2);
	}

	public void renderLine(int x, int y, int x2, int y2, Color color) {
		// The sprite batch is ended before shape drawing; each shape call then runs its own begin
		// and end.
		if (spriteBatch.isDrawing())
			spriteBatch.end();
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(color);
		shapeRenderer.line(x, convertYAxis(y), x2, convertYAxis(y2));
		shapeRenderer.end();
	}

	public void renderRect(int x, int y, int width, int height, Color color) {
		if (spriteBatch.isDrawing())
			spriteBatch.end();
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(color);
		// y is the rectangle's top edge, so its height is taken off after flipping to get libGDX's
		// bottom-left corner.
		shapeRenderer.rect(x, convertYAxis(y) - height, width, height);
		shapeRenderer.end();
	}

	public void renderCircle(int x, int y, int radius, Color color) {
		if (spriteBatch.isDrawing())
			spriteBatch.end();
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(color);
		shapeRenderer.circle(x, convertYAxis(y), radius);
		shapeRenderer.end();
	}

	//
	// sound
	//
	public void loadSound(String fileName) {
		// The type is chosen by a substring of the name: a name containing "wav" becomes a Sound
		// and one containing "mp3" becomes a streamed Music. A cached mp3 is kept, while a wav
		// entry is loaded again and put in place of the old one.
		if (fileName.indexOf("wav") != -1) {
			Sound sound = Gdx.audio.newSound(Gdx.files.internal(fileName));
			sounds.put(fileName, sound);
		}
		if (fileName.indexOf("mp3") != -1) {
			if (!musics.containsKey(fileName)) {
				Music music = Gdx.audio.newMusic(Gdx.files.internal(fileName));
				musics.put(fileName, music);
			}
		}
	}

	public void playWav(String fileName, boolean loop) {
		if (!sounds.containsKey(fileName)) {
			loadSound(fileName);
		}
		Sound sound = sounds.get(fileName);
		if (loop)
			sound.loop();
		else
			sound.play();
	}

	public void playMp3(String fileName, boolean loop) {
		if (!musics.containsKey(fileName)) {
			loadSound(fileName);
		}
		Music music = musics.get(fileName);
		// Looping is updated even if the music is already playing, but play is only called when it
		// is stopped, so repeated calls don't restart it.
		music.setLooping(loop);
		if (!music.isPlaying()) {
			music.play();
		}
	}

	public void stopWav(String fileName) {
		// Names that were never loaded are ignored.
		Sound sound = sounds.get(fileName);
		if (sound != null) {
			sound.stop();
		}
	}

	public void stopMp3(String fileName) {
		Music music = musics.get(fileName);
		if (music != null) {
			music.stop();
		}
	}

	// converts top-down client coordinates to the bottom-up y axis of libGDX
	private int convertYAxis(int y) {
		return clientScreenHeight - y;
	}

	protected void pause() {
		gdxWrapperClient.pause();
	}

	protected void resume() {
		gdxWrapperClient.resume();
	}

	/**
	 * Frees the cached assets and renderers, then tells the client last.
	 */
	public void dispose() {
		// Texturen
		for (Texture texture : textures.values())
			texture.dispose();
		textures.clear();
		spriteBatch.dispose();
		shapeRenderer.dispose();
		font.dispose();
		// sounds
		for (Sound sound : sounds.values())
			sound.dispose();
		sounds.clear();
		for (Music music : musics.values())
			music.dispose();
		musics.clear();
		gdxWrapperClient.dispose();
	}

	public void showGamepad() {
		gamepadStyle = oldGamepadStyle;
		// Calling resize again recomputes the client height for the new pad height.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public void hideGamepad() {
		gamepadStyle = GamePadStyle.NONE;
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	private int getGamePadHeight() {
		// Pad strip height in pixels: JNR 50, four-way 100, none 0.
		return gamepadStyle == GamePadStyle.JNR ? 50
				: gamepadStyle == GamePadStyle.FOUR_WAY_FIRE ? 100 : 0;
	}

	private void releaseGameActionKeys() {
		gdxWrapperClient.keyReleased(Key.LEFT);
		gdxWrapperClient.keyReleased(Key.RIGHT);
		gdxWrapperClient.keyReleased(Key.UP);
		gdxWrapperClient.keyReleased(Key.DOWN);
		gdxWrapperClient.keyReleased(Key.FIRE);
		pad1Pressed = false;
		pad2Pressed = false;
		pad3Pressed = false;
		pad4Pressed = false;
	}

	//
	// spezielle methoden / gamepad
	//
	private boolean checkTouchForFourWayGamepad(int touchX, int touchY) {
		boolean result = true;
		// screenHeight minus the pad height is the pad strip's top; touches above it do nothing
		// and return false.
		int touchAreaBeginY = (screenHeight - getGamePadHeight());
		if (touchY < touchAreaBeginY) {
			result = false;
		} else {
			// A touch exactly on border1 sends no press but releases every key again.
			if (touchX < border1) { // pad left/right/up/down
				handleGamepadTouchArea(touchX, touchY);
				pad1Pressed = true;
			} else if (touchX > border1) { // action button
				gdxWrapperClient.keyPressed(Key.FIRE);
				pad2Pressed = true;
			} else {
				releaseGameActionKeys();
			}
		}
		return result;
	}

	/**
	 * Splits the left pad into four triangles by the two diagonals through (half, centerY).
	 * Example at 640x360: border1 321, half 160, centerY 310, so baseDiff is 150 and baseSum is
	 * 470. Touch (160,270) gives diff 110 and sum 430, both below, which means UP. A touch on a
	 * diagonal sends nothing.
	 */
	private void handleGamepadTouchArea(int touchX, int touchY) {
		int xRight = border1;
		int gamePadHeight = getGamePadHeight();
		int half = xRight / 2;
		int centerY = screenHeight - (gamePadHeight / 2);
		int baseDiff = (centerY - half);
		int baseSum = (centerY + half);
		int touchDiff = (touchY - touchX);
		int touchSum = (touchY + touchX);
		if (touchDiff < baseDiff && touchSum < baseSum) {
			gdxWrapperClient.keyPressed(Key.UP);
		}
		if (touchDiff > baseDiff && touchSum > baseSum) {
			gdxWrapperClient.keyPressed(Key.DOWN);
		}
		if (touchDiff > baseDiff && touchSum < baseSum) {
			gdxWrapperClient.keyPressed(Key.LEFT);
		}
		if (touchDiff < baseDiff && touchSum > baseSum) {
			gdxWrapperClient.keyPressed(Key.RIGHT);
		}
	}

	private void showFourWayGamepad() {
		Color pad1Color = gamepadPadColor;
		Color pad2Color = gamepadPadColor;
		if (pad1Pressed) {
			pad1Color = gamepadHighlightColor;
		}
		if (pad2Pressed) {
			pad2Color = gamepadHighlightColor;
		}
		int gamePadHeight = getGamePadHeight();
		int space = 3;
		int controlCnt = 2;
		// Two pads with 3-pixel gaps; at width 640 each pad is (640 - 9) / 2 = 315 wide.
		int padWidth = (clientScreenWidth - (controlCnt + 1) * space) / controlCnt;
		this.drawGamePadPad(0, clientScreenHeight, clientScreenWidth, gamePadHeight, "", gamepadBGColor);
		this.drawGamePadPad(space, clientScreenHeight + space, padWidth, gamePadHeight - 2 * space, "O", pad1Color);
		// The second pad's left edge: first pad from 3 to 318 plus the gap gives 321.
		border1 = padWidth + 2 * space;
		this.drawGamePadPad(border1, clientScreenHeight + space, padWidth, gamePadHeight - 2 * space, "ACTION",
				pad2Color);
	}

	private boolean checkTouchForJnRGamepad(int touchX, int touchY) {
		boolean result = true;
		int touchAreaBeginY = (screenHeight - getGamePadHeight());
		if (touchY < touchAreaBeginY) {
			result = false;
		} else {
			// A touch at x 0 or less, exactly on a border, or at fixedW or more releases every
			// key. The JUMP pad sends Key.UP.
			if (touchX > 0 && touchX < border1) { // left pad
				gdxWrapperClient.keyPressed(Key.LEFT);
				pad1Pressed = true;
			} else if (touchX > border1 && touchX < border2) { // right pad
				gdxWrapperClient.keyPressed(Key.RIGHT);
				pad2Pressed = true;
			} else if (touchX > border2 && touchX < border3) { // action one
				gdxWrapperClient.keyPressed(Key.FIRE);
				pad3Pressed = true;
			} else if (touchX > border3 && touchX < fixedW) { // action two
				gdxWrapperClient.keyPressed(Key.UP);
				pad4Pressed = true;
			} else {
				releaseGameActionKeys();
			}
		}
		return result;
	}

	private void showJnRGamepad() {
		Color pad1Color = gamepadPadColor;
		Color pad2Color = gamepadPadColor;
		Color pad3Color = gamepadPadColor;
		Color pad4Color = gamepadPadColor;
		if (pad1Pressed) {
			pad1Color = gamepadHighlightColor;
		}
		if (pad2Pressed) {
			pad2Color = gamepadHighlightColor;
		}
		if (pad3Pressed) {
			pad3Color = gamepadHighlightColor;
		}
		if (pad4Pressed) {
			pad4Color = gamepadHighlightColor;
		}
		int gamePadHeight = getGamePadHeight();
		int space = 3;
		int controlCnt = 4;
		// At width 640 each of the four pads is (640 - 15) / 4 = 156 wide, which gives borders at
		// 162, 315 and 468.
		int padWidth = (clientScreenWidth - (controlCnt + 1) * space) / controlCnt;
		this.drawGamePadPad(0, clientScreenHeight, clientScreenWidth, gamePadHeight, "", gamepadBGColor);
		this
			.drawGamePadPad(space, clientScreenHeight + space, padWidth, gamePadHeight - 2 * space, "LEFT", pad1Color);
		border1 = padWidth + 2 * space;
		this.drawGamePadPad(border1, clientScreenHeight + space, padWidth, gamePadHeight - 2 * space, "RIGHT",
				pad2Color);
		border2 = 2 * padWidth + 3 * space;
		this
			.drawGamePadPad(border2, clientScreenHeight + space, padWidth, gamePadHeight - 2 * space, "FIRE", pad3Color);
		border3 = 3 * padWidth + 4 * space;
		this.drawGamePadPad(border3, clientScreenHeight + space, padWidth, gamePadHeight - 2 * space, "JUMP",
				pad4Color);
	}

	/**
	 * x and y are relative to the visible top-left, so the pad stays fixed on screen; the label is
	 * centered at scale 1.
	 */
	private void drawGamePadPad(int x, int y, int w, int h, String label, Color color) {
		int screenX = x + this.getTopLeftX();
		int screenY = y + this.getTopLeftY();
		getInstance().renderRect(screenX, screenY, w, h, color);
		int centerX = screenX + (w / 2);
		int centerY = screenY + (h / 2);
		getInstance().renderFontCentered(label, this.gamepadFontColor, 1, centerX, centerY);
	}


	//
	// prefs
	//
	public void saveLong(String key, long value, String dbName) {
		try {
			// flush writes the value at once; any exception is swallowed, so a failed save goes
			// unreported.
			Preferences prefs = Gdx.app.getPreferences(dbName);
			prefs.putLong(key, value);
			prefs.flush();
		} catch (Exception e) {
		}
	}

	public long loadLong(String key, String dbName) {
		Preferences prefs = Gdx.app.getPreferences(dbName);
		// A missing key or a read error gives 0.
		long value = 0;
		try {
			value = prefs.getLong(key);
		} catch (Exception e) {
		}
		return value;
	}


}
