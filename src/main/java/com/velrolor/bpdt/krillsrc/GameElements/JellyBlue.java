/*
 * A blue jellyfish enemy: when a touch lands on its frame, it deactivates itself, plays a sound,
 * asks GameManager for an explosion and adds the blue-jelly points.
 */
package com.velrolor.bpdt.krillsrc.GameElements;

import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class JellyBlue extends Sprite
{
	public JellyBlue(String name, int fcnt, int fstp, Vector2 sxy, Vector2 pxy)
	{
		super(name, fcnt, fstp, sxy, pxy);
	}

	public void additionalSetup()
	{
		type = types.JELLY_BLUE;
		frameW = 64;
		frameH = 64;
	}

	public void setTouch(Vector2 newTouch)
	{
		if(Tool.checkColPoint(newTouch, getRect())) hit();
	}
	
	public void hit()
	{
		// Clearing active first means Sprite.draw skips this jelly from the next frame on.
		active = false;
		
		Tool.playSound("krilldeath.wav");
		
		// Explosion
		GameManager.getInstance().createExplosionFor(this);	
		
		// hochzaehlen...
		GameManager.getInstance().addScore(GameManager.POINTS_BLUEJELLY_KILLED);
	}
}
