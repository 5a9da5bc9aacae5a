/*
 * A whale that swims back and forth across the screen and plays an eating strip when hit.
 * additionalSetup fixes frame size and timing, reports its speed to GameManager and loads swim and
 * eat textures for each direction. draw switches frame counts and textures between the two states,
 * turns around beyond the screen edges and keeps the whale active. checkColWithKrill tests a krill
 * against a small mouth box placed by heading.
 */
package com.velrolor.bpdt.krillsrc.GameElements;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.Tooling.Tex;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class Whale extends Sprite
{
	Tex whaleL, whaleR, eatL, eatR;
	float whaleSpeed;
	
	boolean eating;
	int eatingCnt;
	
	public Whale(String name, int fcnt, int fstp, Vector2 sxy, Vector2 pxy)
	{
		super(name, fcnt, fstp, sxy, pxy);
	}
	
	public void additionalSetup()
	{
		type = types.WHALE;
		frameW = 256;
		frameH = 128;
		frameCnt = 8;
		frameStep = 3;
		
		whaleSpeed = 1;
		GameManager.getInstance().setWhaleSpeed(whaleSpeed);
		
		speed.x = -1 * whaleSpeed;
		pos.x = Tool.W + 10;
		pos.y = Tool.H - 135;
		
		whaleL = GameManager.getInstance().getTex("WalSchwimm_256x128_173x50.png", true);
		whaleR = GameManager.getInstance().getTex("WalSchwimm_r_256x128_173x50.png", true);
		
		eatL = GameManager.getInstance().getTex("WalFressen_256x128_173x50.png", true);
		eatR = GameManager.getInstance().getTex("WalFressen_r_256x128_173x50.png", true); 
		
		tex = whaleL;
	}
	
	public void setSpeed(float s)
	{
		whaleSpeed = Math.abs(s);
		
		if(speed.x < 0) speed.x = -1 * whaleSpeed; 
		else if(speed.x >= 0) speed.x = whaleSpeed;
	}
	
	public void draw()
	{
		if(eating)
		{
			frameCnt = 4;
			frameStep = 2;
			eatingCnt++;
		}
		else
		{ 
			frameCnt = 8;
			frameStep = 3;
		}
		
		// hit resets eatingCnt to 0 and each eating draw adds one, so with frameStep 2 the limit
		// is 8 and swimming resumes on the ninth draw.
		if(eating && eatingCnt > frameStep * 4 * 1)		// letzten streifen weiterlaufen lassen !
		{ 
			eating = false;
			cnt = 0;
			frameNr = 0;
		
			// wieder schwimmen...
			if(speed.x < 0) tex = whaleL;
			if(speed.x > 0) tex = whaleR;
		}
		

		if(pos.x < -230)
		{
			speed.x = whaleSpeed;
			tex = whaleR;
		}
		if(pos.x > Tool.W + 30)
		{
			speed.x = -1 * whaleSpeed;
			tex = whaleL;
		}

		
		super.draw();
		
		
		// Re-enabling undoes any deactivation by renderSprite's off-screen auto-destroy while the
		// whale turns outside the view.
		active = true;
	}
	
	public boolean checkColWithKrill(Sprite krill)		// Wale und krill deren check...
	{
		Rectangle rect = null;
		
		if(speed.x < 0) 
		{
			// A negative tol shifts the box inward: heading left it sits at pos.x + 48, pos.y +
			// 68, and heading right at pos.x + 204.
			int tol = -8;
			rect = new Rectangle(pos.x + 40 - tol, pos.y + 60 - tol, 4, 4);		// kleine 4x4-region am maul
		}
		if(speed.x > 0) 
		{
			int tol = -8;
			rect = new Rectangle(pos.x + 20 - tol + frameW - 80, pos.y + 60 - tol, 4, 4);		// kleine 4x4-region am maul
		}

		return krill.checkColWithRect(rect);
	}
	
	public void hit()			// fress-animation starten
	{ 
		eating = true;
		eatingCnt = 0;
		cnt = 0;
		frameNr = 0;

		if(speed.x < 0) tex = eatL;
		if(speed.x > 0) tex = eatR;
	}

}
