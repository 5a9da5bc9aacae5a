package com.velrolor.bpdt.krillsrc.GameElements;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.Tooling.Tex;

public class Animation extends Sprite 
{
	public Animation(String name, int fcnt, int fstp, Vector2 sxy, Vector2 pxy)
	{
		super(name, fcnt, fstp, sxy, pxy);
	}

	public void setFrameW(int newFrameW)
	{
		frameW = newFrameW;
	}
	
	public void drawFrame()
	{
		frameNr = updateFrame();
		
		// updateFrame raises cycleCnt when the last frame wraps to 0, so the animation is switched
		// off after one full pass and the wrapped frame 0 is never drawn.
		if(cycleCnt == 1) active = false;
		
		if(active) renderSprite();
	}
	
	// ein Utility, welches die Koordinaten für eine Animation auf den Mittelpunkt von "rectMaster" setzt.
	public static Vector2 getOriginBasedOnCenterOf(Rectangle rectMaster, String picName, int fw)			// fw ist die Breite eines Sprites der Animation
	{
		Tex slave = GameManager.getInstance().getTex(picName, true);
		
		// mittelpunkte
		int xmm = (int) (rectMaster.x + rectMaster.width / 2.0f); 
    	int ymm = (int) (rectMaster.y + rectMaster.height / 2.0f);
    	
    	// neue koordinaten
    	int xs = xmm - fw / 2;
    	int ys = ymm - slave.getHeight() / 2;
    	
    	return new Vector2(xs, ys);
	}
	
}
