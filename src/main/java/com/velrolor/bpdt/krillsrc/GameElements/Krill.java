package com.velrolor.bpdt.krillsrc.GameElements;

import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

public class Krill extends Sprite 
{
	public Krill(String name, int fcnt, int fstp, Vector2 sxy, Vector2 pxy)
	{
		super(name, fcnt, fstp, sxy, pxy);
	}

	public void additionalSetup()
	{
		type = types.KRILL;				// wichtig wegen action...
		frameW = 64;
		frameH = 64;
	}
	
	public void setTouch(Vector2 newTouch)
	{
		touch = newTouch;
		
		// touchAction is only set here and stays true until touchEnded(). A krill once grabbed
		// follows the finger anywhere.
		if(Tool.checkColPoint(touch, getRect())) touchAction = true;
		
		// speed = direction... (abstand von krill-mitte und finger (touch))
		if(touchAction) 
		{
			int mpX = (int) (pos.x + frameW / 2); 		// mittelpunkt X in sprite
        	int mpY = (int) (pos.y + frameH / 2);		// mittelpunkt Y in sprite

			// The speed is one twelfth of the offset from the centre to the finger. Example: 120
			// px away gives 10 px per frame.
			this.speed.x = (touch.x - mpX) / 12;
		    this.speed.y = (touch.y - mpY) / 12;
		}
	}
	
	public void setTouchMoved(Vector2 newTouch)
	{
		setTouch(newTouch);
	}
	
	public void renderSprite() 
	{
		// sobald die richtung der sprites kippt...
		if(speed.x > 0 && touch.x < pos.x + frameW / 2) speed.x = 0;
		if(speed.x < 0 && touch.x > pos.x + frameW / 2) speed.x = 0;
		if(speed.y > 0 && touch.y < pos.y + frameH / 2) speed.y = 0;
		if(speed.y < 0 && touch.y > pos.y + frameH / 2) speed.y = 0;
		
		// ev. zurueck an den rand...
		if(pos.x > Tool.W - frameW)
		{
			pos.x = Tool.W - frameW;
			speed.x = 0;
		}
		if(pos.x < 0)
		{
			pos.x = 0;
			speed.x = 0;
		}
		if(pos.y > Tool.H - frameH)
		{
			pos.y = Tool.H - frameH;
			speed.y = 0;
		}
		if(pos.y < 0)
		{
			pos.y = 0;
			speed.y = 0;
		}

		// draw the sprite
		super.renderSprite();
	}		// renderSprite()
	
	public void hit()
	{
		// Touching a jelly costs a life, but being eaten by the whale (hitWhale) scores.
		active = false;
		
		Tool.playSound("plop.wav");
		
		// Explosion
		GameManager.getInstance().createExplosionFor(this);
		
		// krilltod....
		GameManager.getInstance().reduceLife();
	}
	
	// krill wird vom wal gefressen
	public void hitWhale()
	{
		active = false;
		
		Tool.playSound("krillfressenneu.wav");
				
		// Fressen...
		GameManager.getInstance().createKrillEatingFor(this);
		GameManager.getInstance().addScore(GameManager.POINTS_KRILL_FEED);
		GameManager.getInstance().addFeededKrill();
	}
}
