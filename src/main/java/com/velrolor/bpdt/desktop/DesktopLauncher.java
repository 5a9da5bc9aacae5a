package com.velrolor.bpdt.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.velrolor.bpdt.BPDT;

/**
 * Starts the game in a 640x360 desktop window, the size GdxWrapper fits its view to.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 640;
		config.height = 360;
		new LwjglApplication(new BPDT(), config);
	}
}
