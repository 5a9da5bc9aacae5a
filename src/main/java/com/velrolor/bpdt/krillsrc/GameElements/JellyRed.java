/*
 * A red jellyfish that steers toward the first KRILL sprite in GameManager's sprite list. The
 * level encodes the movement mode in the starting x speed: 99999 selects continuous chasing, and
 * -99999 selects a one-shot lunge whose delay comes from the y speed. additionalSetup runs from
 * the Sprite constructor before any draw. Each draw clamps speed, steers, then lets Sprite.draw
 * move and render it.
 */
package com.velrolor.bpdt.krillsrc.GameElements;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.Level;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

import java.util.ArrayList;
import java.util.Iterator;

public class JellyRed extends Sprite
{
	boolean chase2isChasing;											// alternativ-move: beginnt zu chasen
	/**
	 * Divisor that turns the distance to the krill into a per-frame step, so larger values mean a
	 * slower approach.
	 */
	int chaseDelay;
	int spd;
	Level.moveTypes moveType;
	
	public JellyRed(String name, int fcnt, int fstp, Vector2 sxy, Vector2 pxy)
	{
		super(name, fcnt, fstp, sxy, pxy);
	}

	public void additionalSetup()
	{
		type = types.JELLY_RED;
		frameW = 64;
		frameH = 64;
		chaseDelay = 30;
		// Whole y speed used only to pick the lunge delay; for example, speed.y 4.5 gives spd 4
		// and chaseDelay 70.
		spd = (int) speed.y;
		
		if(speed.x == 99999) moveType = Level.moveTypes.MOVE_CHASE1;
		if(speed.x == -99999) 
		{ 
			moveType = Level.moveTypes.MOVE_CHASE2;
						
						// The delay drops by 10 per whole step of spd, from 100 for spd below 2 to
						// 20 for spd 9 and 10 from spd 10 upward.
						if(spd < 2) chaseDelay = 100;
				   else if(spd < 3) chaseDelay = 90;
				   else if(spd < 4) chaseDelay = 80;
				   else if(spd < 5) chaseDelay = 70;
				   else if(spd < 6) chaseDelay = 60;
				   else if(spd < 7) chaseDelay = 50;
				   else if(spd < 8) chaseDelay = 40;
				   else if(spd < 9) chaseDelay = 30;
				   else if(spd < 10) chaseDelay = 20;
				   else chaseDelay = 10;
		}
	}
	
	public void draw()
	{
		// speed begrenzen...
		if(speed.x < -10) speed.x = -10;
    	if(speed.x > 10) speed.x = 10;
    	if(speed.y < -10) speed.y = -10;
    	if(speed.y > 10) speed.y = 10;


		// Any moveType other than MOVE_CHASE1, including one left unset because speed.x matched
		// neither marker, takes the lunge branch below.
		if(moveType == Level.moveTypes.MOVE_CHASE1)
		{
		//////// Jellyfish -> start chase /////////		
				ArrayList<Sprite> sprites = GameManager.getInstance().getSprites();
				
				for (Sprite sprite : sprites)
				{
					if (sprite.getType() == types.KRILL) 
					{
						Vector2 krillPos = sprite.getPos();
						Rectangle krillRect = sprite.getRect();
						
						int cX = (int) (krillPos.x + krillRect.width / 2.0f); 
			        	int cY = (int) (krillPos.y + krillRect.height / 2.0f);
			        	
			        	int mpX = (int) (pos.x + frameW / 2);
			        	int mpY = (int) (pos.y + frameH / 2);
			        	
						// Integer division: a krill centre 300 px right of the jelly centre with
						// chaseDelay 30 gives speed.x 10, so each frame covers about a thirtieth
						// of the gap.
						speed.x = (cX - mpX) / chaseDelay;
						speed.y = (cY - mpY) / chaseDelay;
						
						// chaseDelay is an int, so the compound subtraction truncates: 30 - 0.2f
						// becomes 29, a whole step for each axis whose speed rounds to zero.
						if(speed.x > -1 && speed.x < 1) chaseDelay -= 0.2f;
						if(speed.y > -1 && speed.y < 1) chaseDelay -= 0.2f;
						
						// The floor keeps the divisor at 10 or more, so one step never exceeds
						// about a tenth of the gap.
						if(chaseDelay < 10) chaseDelay = 10;
						
						break;
					}
					
				}
		////////////////
		}
		else
		{
		//////// Jellyfish -> start chase2 /////////		
			if(!chase2isChasing)
			{	
				ArrayList<Sprite> sprites = GameManager.getInstance().getSprites();
				
				for (Sprite sprite : sprites)
				{
					if (sprite.getType() == types.KRILL) 
					{
						Vector2 krillPos = sprite.getPos();
						Rectangle krillRect = sprite.getRect();
						
						int cX = (int) (krillPos.x + krillRect.width / 2.0f); 
			        	int cY = (int) (krillPos.y + krillRect.height / 2.0f);
			        	
			        	int mpX = (int) (pos.x + frameW / 2);
			        	int mpY = (int) (pos.y + frameH / 2);
			        	
						// Computed once and then kept, so the jelly flies straight toward where
						// the krill was at that moment.
						speed.x = (cX - mpX) / chaseDelay;
						speed.y = (cY - mpY) / chaseDelay;
						
						chase2isChasing = true;					// damit niemals nochmals nach krill pos. gefragt wird
						break;
					}
					
				}
		////////////////
			}
		}

		super.draw();
	}	

	public void setTouch(Vector2 newTouch)
	{
		if(Tool.checkColPoint(newTouch, getRect())) hit();
	}
	
	public void hit()
	{
		active = false;
		
		Tool.playSound("jellydeathred.wav");
		
		// Explosion
		GameManager.getInstance().createExplosionFor(this);
		
		GameManager.getInstance().addScore(GameManager.POINTS_REDJELLY_KILLED);
	}
}
