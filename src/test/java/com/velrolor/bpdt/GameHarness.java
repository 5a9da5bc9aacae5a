package com.velrolor.bpdt;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_SMART_NULLS;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.GameView;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.mockito.invocation.Invocation;
import org.mockito.stubbing.Answer;

/**
 * Runs the real BPDT one frame at a time with no display: the headless backend gives files, audio
 * and preferences, GL is a mock, and the window size and the finger are set here. Each harness
 * starts a fresh game, and the wrapper is a spy so that a test can see what a frame drew.
 */
public class GameHarness {

	private static HeadlessApplication app;

	public final BPDT bpdt = new BPDT();

	public GdxWrapper wrapper;

	private int width = 640, height = 360, x, y;

	private boolean touched;

	public GameHarness() {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.renderInterval = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		GL20 gl = mock(GL20.class, RETURNS_SMART_NULLS);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> success = invocation -> {
			invocation.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(success).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(success).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenAnswer(i -> width);
		when(graphics.getHeight()).thenAnswer(i -> height);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		when(input.isTouched(0)).thenAnswer(i -> touched);
		when(input.getX(0)).thenAnswer(i -> x);
		when(input.getY(0)).thenAnswer(i -> y);
		Gdx.input = input;
		// Drop what an earlier game in this JVM left in static fields, the stored records too.
		setField(GdxWrapper.class, null, "instance", null);
		setField(GdxWrapper.class, null, "initGame", true);
		setField(GameManager.class, null, "gameManager", null);
		GameView.requestMenu = false;
		// The spawns' random places repeat from run to run.
		MathUtils.random.setSeed(7);
		highscores().clear();
		highscores().flush();
	}

	public static Preferences highscores() {
		return Gdx.app.getPreferences("bpdthighscores");
	}

	/** Starts the game as the desktop does; a client given here stands in for AppDelegate. */
	public GameHarness open(GdxWrapper.GdxWrapperClient client) {
		bpdt.create();
		wrapper = spy(GdxWrapper.getInstance());
		setField(GdxWrapper.class, null, "instance", wrapper);
		// The frame pacing only slows the tests down.
		setField(GdxWrapper.class, wrapper, "slowDown", false);
		if (client != null)
			setField(GdxWrapper.class, wrapper, "gdxWrapperClient", client);
		bpdt.resize(width, height);
		return this;
	}

	public GameHarness open() {
		return open(null);
	}

	public GdxWrapper.GdxWrapperClient client() {
		try {
			return (GdxWrapper.GdxWrapperClient) field(GdxWrapper.class, "gdxWrapperClient").get(wrapper);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public void frame() {
		touched = false;
		render();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** One frame with the finger down at this window position. */
	public void touch(int touchX, int touchY) {
		touched = true;
		x = touchX;
		y = touchY;
		render();
	}

	public void tap(int touchX, int touchY) {
		touch(touchX, touchY);
		frame();
	}

	public void resize(int newWidth, int newHeight) {
		width = newWidth;
		height = newHeight;
		bpdt.resize(newWidth, newHeight);
	}

	private void render() {
		clearInvocations(wrapper);
		bpdt.render();
	}

	/** The client positions where the last frame drew this image, whole or one frame of it. */
	public List<int[]> drawn(String picName) {
		List<int[]> places = new ArrayList<int[]>();
		for (Invocation call : calls("renderTexture", "renderTextureFrame")) {
			Object[] args = call.getArguments();
			if (args[0].equals(picName))
				places.add(new int[] {(Integer) args[args.length - 2], (Integer) args[args.length - 1]});
		}
		return places;
	}

	/** The texts that the last frame drew where they can be seen. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Invocation call : calls("renderFont"))
			if ((Integer) call.getArgument(3) > -999999)
				texts.add(call.getArgument(0));
		return texts;
	}

	private List<Invocation> calls(String... names) {
		List<Invocation> calls = new ArrayList<Invocation>();
		for (Invocation call : mockingDetails(wrapper).getInvocations())
			if (List.of(names).contains(call.getMethod().getName()))
				calls.add(call);
		return calls;
	}

	private static Field field(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	private static void setField(Class<?> type, Object owner, String name, Object value) {
		try {
			field(type, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
