/*
 * Schedules enemy and krill spawns over time, one frame at a time. generateNewSprites reads the
 * GameManager frame timer, raises the level every NEXT_LEVEL frames, and picks a spawn pattern and
 * whale speed for the current level. The three addEvilSprite helpers turn a move type and speed
 * into a jelly sprite, using getSpeed for its velocity vector and, when no position is given,
 * getRandomPos for an off-screen start. generateNewKrill looks for a spot clear of jellies and
 * starts a birth animation there. It stores the spot and frame in nextKrillPoint and
 * nextKrillTime, so that generateNewSprites adds the real krill sprite later.
 */
package com.velrolor.bpdt.krillsrc;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameElements.Sprite;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

import java.util.ArrayList;

public class Level {
	/**
	 * The order of the constants matters: addEvilSpriteWithType indexes values() by a number, so 0
	 * to 3 are the straight directions and 4 and 5 are the two chase modes.
	 */
	public static enum moveTypes { // Bewegungsmuster des Gegners
		MOVE_UP, //nach oben
		MOVE_DOWN,
		MOVE_LEFT,
		MOVE_RIGHT,
		MOVE_CHASE1, // Jagd auf den Wal
		MOVE_CHASE2,
	};

	/**
	 * Frames per level; with the timer at 2000, 4000, 6000 the level steps up by one each time.
	 */
	static int NEXT_LEVEL = 2000;
	int level;
	/**
	 * Jelly sprite width and height, used to push spawn positions fully outside the screen edges.
	 */
	int tw, th;
	/**
	 * Where and on which timer frame the pending krill appears; set by generateNewKrill and read
	 * at the end of generateNewSprites.
	 */
	Vector2 nextKrillPoint;
    int nextKrillTime;

	/**
	 * Must run before generateNewSprites, since tw and th stay 0 until it does.
	 */
	public void setup() {
		// TODO: Init with some params for level designer
		level = 1; // Start normal Level

		tw = 46; // jelly width
		th = 64; // but 64 height;
	}

    /**
     * Called once per frame. Each case spawns only when the frame count is an exact multiple of
     * its interval, so a level-1 frame 300 (a multiple of both 100 and 150) spawns every pattern
     * in that case at once. Levels above 16 all use the default pattern.
     */
    public void generateNewSprites() {
        GameManager gm = GameManager.getInstance();
        int frameCnt = gm.getTimer();
        int w = Tool.W;
        int h = Tool.H;

        // Frame 0 is excluded because 0 % NEXT_LEVEL is also 0. On a level-up frame the switch
        // below already uses the new level.
        if (frameCnt != 0)
            if (frameCnt % NEXT_LEVEL == 0) level++;
        switch (level) {
        	case 0:
        	gm.setWhaleSpeed(3);
        			if (frameCnt % 100 == 0)
        				addEvilSpriteWithType(1, 2);
        			if (frameCnt % 150 == 0)
        				addEvilSpriteWithType(1, 1);
        			if (frameCnt % 100 == 0)
        				generateNewKrill();
        	break;
          case 1:
					gm.setWhaleSpeed(3);
          if(frameCnt % 100 == 0 )
            addEvilSpriteWithType(2, 2);
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithType(3, 1);
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 1);


          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 2:
					gm.setWhaleSpeed(3);
          if(frameCnt % 80 == 0 ) {
            addEvilSpriteWithType(3, 3);
            addEvilSpriteWithType(2, 1);
          }
          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 3:
					gm.setWhaleSpeed(3);
          if(frameCnt % 120 == 0 ) {
			  addEvilSpriteWithType(0, 2);
          }
          if(frameCnt % 80 == 0 ) {
            addEvilSpriteWithType(2, 2);
          }
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(w, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 4:
					gm.setWhaleSpeed(2);
          if(frameCnt % 80 == 0 ) {
            addEvilSpriteWithType(2, 3);
            addEvilSpriteWithType(3, 2);
          }
          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 5:
					gm.setWhaleSpeed(2);
          if(frameCnt % 80 == 0 )
            addEvilSpriteWithSpeed(2);
          if(frameCnt % 70 == 0 )
            addEvilSpriteWithSpeed(3);
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithX(-tw, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(w, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE1, 2);
          if(frameCnt % 130 == 0 )
            generateNewKrill();
          break;
          case 6:
					gm.setWhaleSpeed(4);
          if(frameCnt % 60 == 0 ) {
            addEvilSpriteWithType(2, 3);
            addEvilSpriteWithType(3, 2);
            addEvilSpriteWithSpeed(2);
          }
          if(frameCnt % 130 == 0 )
            generateNewKrill();
          break;
          case 7:
					gm.setWhaleSpeed(3);
          if(frameCnt % 60 == 0 ) {
            addEvilSpriteWithType(2, 3);
            addEvilSpriteWithType(3, 1);
          }
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), h, moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 2);
          if(frameCnt % 110 == 0 )
            generateNewKrill();
          break;
          case 8:
					gm.setWhaleSpeed(3);
          if(frameCnt % 70 == 0 ) {
            addEvilSpriteWithType(2, 2);
            addEvilSpriteWithType(0, 3);
          }
          if(frameCnt % 100 == 0 )
            addEvilSpriteWithSpeed(2);
          if(frameCnt % 150 == 0 )
            generateNewKrill();
          break;
          case 9:
					gm.setWhaleSpeed(4);
          if(frameCnt % 70 == 0 ) {
            addEvilSpriteWithType(1, 2);
            addEvilSpriteWithType(2, 3);
          }
          if(frameCnt % 250 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), h, moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE2, 1);
          if(frameCnt % 120 == 0 )
            generateNewKrill();
          break;
          case 10:
					gm.setWhaleSpeed(2);
          if(frameCnt % 60 == 0 ) {
            addEvilSpriteWithType(1, 2);
            addEvilSpriteWithType(2, 3);
          }

          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 11:
					gm.setWhaleSpeed(4);
          if(frameCnt % 100 == 0 )
            addEvilSpriteWithSpeed(2);

          if(frameCnt % 300 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), h, moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithX(-tw, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE1, 1);

          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 12:
					gm.setWhaleSpeed(2);
          if(frameCnt % 60 == 0 ) {
            addEvilSpriteWithType(2, 1);
            addEvilSpriteWithType(3, 2);
            addEvilSpriteWithType(2, 3);
            addEvilSpriteWithType(2, 4);
          }
          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 13:
					gm.setWhaleSpeed(3);
          if(frameCnt % 60 == 0 ) {
            addEvilSpriteWithType(3, 3);
            addEvilSpriteWithType(0, 2);
          }
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(-tw, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE2, 3);
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithX(w, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE2, 2);
          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), h, moveTypes.MOVE_CHASE2, 1);

          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 14:
					gm.setWhaleSpeed(2);
          if(frameCnt % 70 == 0 ) {
            addEvilSpriteWithSpeed(3);
            addEvilSpriteWithSpeed(2);
          }

          if(frameCnt % 200 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 1);
            if(frameCnt % 250 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 1);

          if(frameCnt % 100 == 0 )
            generateNewKrill();
          break;
          case 15:
					gm.setWhaleSpeed(4);
          if(frameCnt % 60 == 0 ) {
            addEvilSpriteWithType(2, 2);
            addEvilSpriteWithType(1, 3);
            addEvilSpriteWithSpeed(2);
            addEvilSpriteWithSpeed(3);
          }

          if(frameCnt % 130 == 0 )
            generateNewKrill();
          break;
        case 16:
					gm.setWhaleSpeed(2);
          if(frameCnt % 80 == 0 ) {
            addEvilSpriteWithSpeed(2);
            addEvilSpriteWithSpeed(3);
            addEvilSpriteWithType(2, 2);
            addEvilSpriteWithType(1, 3);
            addEvilSpriteWithType(3, 4);
          }
          if(frameCnt % 150 == 0 )
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 1);
          if(frameCnt % 200 == 0 )
            generateNewKrill();
            break;

          default:
					gm.setWhaleSpeed(4);
          if(frameCnt % 70 == 0 ) {
            addEvilSpriteWithType(2, 2);
            addEvilSpriteWithType(1, 3);
            addEvilSpriteWithSpeed(2);
            addEvilSpriteWithSpeed(3);
          }

          if(frameCnt % 130 == 0 )
            generateNewKrill();

          if(frameCnt % 250 == 0 )
            addEvilSpriteWithX(-tw, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE1, 2);
          if(frameCnt % 250 == 0 )
            addEvilSpriteWithX(w, gm.getRndBetween(0,h), moveTypes.MOVE_CHASE1, 2);
          if(frameCnt % 200 == 0 ) {
            addEvilSpriteWithX(gm.getRndBetween(0,w), h, moveTypes.MOVE_CHASE2, 1);
            addEvilSpriteWithX(gm.getRndBetween(0,w), -th, moveTypes.MOVE_CHASE1, 1);
          }

        break;
      }
      // Do we have a krill to spawn ?.
      if (frameCnt==nextKrillTime) {
        gm.createSprite(Sprite.types.KRILL, new Vector2(0,0), new Vector2(nextKrillPoint.x-32, nextKrillPoint.y-32) );
      }
    }

    public void addEvilSpriteWithSpeed( int speed) {
        GameManager gm = GameManager.getInstance();
        // Indexes 0 to 3 of moveTypes are the straight directions, so this jelly is always blue
        // and never chases.
        moveTypes ty = moveTypes.values()[gm.getRndBetween(0, 3)];
        gm.createSprite(Sprite.types.JELLY_BLUE, getSpeed(ty, speed), getRandomPos(ty));
    }
    /**
     * seed is an ordinal into moveTypes, e.g. seed 2 is MOVE_LEFT; addEvilSpriteWithType(2, 3)
     * gives velocity (-3, 0) and an x between tw + W and tw + 2W, off the right edge.
     */
    public void addEvilSpriteWithType(int seed, int speed) {
        GameManager gm = GameManager.getInstance();
        moveTypes ty = moveTypes.values()[seed];
        if (ty == moveTypes.MOVE_CHASE1 || ty == moveTypes.MOVE_CHASE2){
            gm.createSprite(Sprite.types.JELLY_RED, getSpeed(ty, speed), getRandomPos(ty));
        } else {
            gm.createSprite(Sprite.types.JELLY_BLUE, getSpeed(ty, speed), getRandomPos(ty));
        }
    }
    /**
     * Unlike the other helpers, the start position is given directly. Callers pass values such as
     * -th or h to place the jelly just past the top or bottom edge.
     */
    public void addEvilSpriteWithX(int x, int y, moveTypes ty, int speed) {
        GameManager gm = GameManager.getInstance();
        if (ty == moveTypes.MOVE_CHASE1 || ty == moveTypes.MOVE_CHASE2){
            gm.createSprite(Sprite.types.JELLY_RED, getSpeed(ty, speed), new Vector2(x,y));
        } else {
            gm.createSprite(Sprite.types.JELLY_BLUE, getSpeed(ty, speed), new Vector2(x,y));
        }
    }
    /**
     * Straight moves give a vector along one axis, signed by direction. The chase types instead
     * put a ±99999 marker in x and the raw speed in y, and the sign tells CHASE1 from CHASE2.
     */
    public Vector2 getSpeed(moveTypes ty, int speed)
    {
        Vector2 p;
		GameManager gm = GameManager.getInstance();
        switch (ty)
        {
            case MOVE_UP:    p = new Vector2(0, -speed); break;
            case MOVE_DOWN:  p = new Vector2(0, speed); break;
            case MOVE_LEFT:  p = new Vector2(-speed, 0); break;
            case MOVE_RIGHT: p = new Vector2(speed, 0); break;
            case MOVE_CHASE1:   p = new Vector2(99999, speed); break;
            case MOVE_CHASE2:  p = new Vector2(-99999, speed); break;

            default:
				p = new Vector2(gm.getRndBetween(-2,2),gm.getRndBetween(-2,2));
            break;
        }
        return p;
    }
    /**
     * The sprite starts beyond the edge it moves away from, between one and two screen sizes out.
     * For example, MOVE_UP (negative y speed) starts at a y between th + H and th + 2H. The chase
     * types fall to the default and start left of the screen, like MOVE_RIGHT.
     */
    public Vector2 getRandomPos(moveTypes ty) {
        int x, y;
        GameManager gm = GameManager.getInstance();
        switch (ty) {
            case MOVE_UP:
                x = gm.getRndBetween(0, Tool.W - tw);
                y = gm.getRndBetween(th + Tool.H, th + Tool.H * 2);
                break;
            case MOVE_DOWN:
                x = gm.getRndBetween(0, Tool.W - tw);
                y = gm.getRndBetween(-th - Tool.H, -th);
                break;
            case MOVE_LEFT:
                x = gm.getRndBetween(tw + Tool.W, tw + Tool.W * 2);
                y = gm.getRndBetween(0, Tool.H - th);
                break;
            case MOVE_RIGHT:
                x = gm.getRndBetween(-tw - Tool.W, -tw);
                y = gm.getRndBetween(0, Tool.H - th);
                break;
            default:
                x = gm.getRndBetween(-tw - Tool.W, -tw);
                y = gm.getRndBetween(0, Tool.H - th);
                break;
        }
        return new Vector2(x, y);
    }

    /**
     * Picks random points at least 70 pixels inside each screen edge. A point is rejected while
     * any jelly collides with the 160×160 square around it.
     */
    public void generateNewKrill() {
        boolean validPosition = false;
        GameManager gm = GameManager.getInstance();
        int timer = gm.getTimer();
        int iterationCnt = 0;
        Vector2 p = null;
        while (!validPosition) {
            validPosition = true;
            iterationCnt++;
            p = new Vector2(gm.getRndBetween(70,  Tool.W-70), gm.getRndBetween(70,  Tool.H-70));
            Rectangle rect  = new Rectangle(p.x-80, p.y-80,160,160);
            ArrayList<Sprite> sprites = gm.getSprites();
            for (Sprite sprite:sprites) {
                if (sprite.getType() == Sprite.types.JELLY_BLUE || sprite.getType() == Sprite.types.JELLY_RED) {
                    if (sprite.checkColWithRect(rect)) {
                        validPosition = false;
                        break;
                    }
                }
            }
            // Caps the search at 31 attempts so a crowded screen cannot loop forever.
            if (iterationCnt > 30) {
                validPosition = true;
            }
        }
        // Only a position found within the first 30 attempts spawns a krill; the forced exit on
        // attempt 31 spawns nothing, even if that last point happened to be clear.
        if (iterationCnt <= 30 ) {
            // The 16×16 birth rectangle is centred on p.
            gm.createKrillBirthFor(  new Rectangle(p.x-8, p.y-8,16,16));
            nextKrillPoint = p;
            // The krill sprite itself appears at the end of generateNewSprites 11 frames later, at
            // p shifted by 32 on both axes.
            nextKrillTime = timer + 11; // Calc 11 frames for birth animation
        }
    }
}
