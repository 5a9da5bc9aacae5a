package com.velrolor.bpdt.krillsrc.GameElements;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velrolor.bpdt.krillsrc.GameManager;
import com.velrolor.bpdt.krillsrc.Tooling.Tex;
import com.velrolor.bpdt.krillsrc.Tooling.Tool;

/**
 * This is the base for all game objects. Frames sit side by side in one texture, and pos and speed
 * are in pixels per draw.
 */
public class Sprite 
{

public enum types
{
	KRILL, JELLY_BLUE, JELLY_RED, WHALE, 
	ANIMATION_EAT_KRILL, ANIMATION_BIRTH_KRILL, 
	ANIMATION_DEATH_KRILL, ANIMATION_DEATH_REDJELLY, ANIMATION_DEATH_BLUEJELLY, NONE
}

public int ENDED = 999999;					// Marker für ein beendetes Sprite (Anim...)

int frameW, frameH;
Vector2 speed;
Vector2 pos;

Tex tex;

int cnt;
int frameNr;
int frameCnt;						// wieviele Frames ein Sprite hat.
int frameStep;					// steptime in frames
int cycleCnt;						// how often animation ran through

int angle;

types type;									// type of sprite

int tolBB;						// bounding box tolerance
boolean forceIdleness;			// sofort Frame "0" fuer idleness (wird an renderSprite durchgegeben.)

boolean active;					// ob aktiv in memory (gezeichnet...)
int frameLife;					// frame-dauer eines Sprites

boolean isVisible;				// ob das Sprite gerade sichtbar ist
boolean autoDestroy;				// ob das Sprite ausserhalb des sichtbaren Bereichs deaktiviert werden soll
int autoDestroyDist;				// wann bei "ausserhalb sichtbarkeit" das Sprite deaktiviert werden soll

Vector2 touch;
boolean touchAction;

// Konstruktor
public Sprite(String name, int fcnt, int fstp, Vector2 sxy, Vector2 pxy)
{			
	this.tex = GameManager.getInstance().getTex(name, true);

	// The passed vectors are kept, not copied, so moving the sprite also changes the caller's
	// vectors.
	speed = sxy;
	pos = pxy;
	
	cnt = 0;
	frameNr = 0;
	frameCnt = fcnt;
	frameStep = fstp;
	// fcnt must be at least 1, because this is an int division of the strip width.
	frameW = tex.getWidth() / frameCnt;
	frameH = tex.getHeight();
	angle = 0;
	type = types.NONE;
	tolBB = 10;						// collision tolerance (nicht alles was im quadrat...)

	forceIdleness = false;
	active = true;
	frameLife = 0;
	isVisible = true;
	autoDestroy = true;
	autoDestroyDist = Tool.H * 2;
	
	// This runs inside the super constructor, before the subclass field initializers. A subclass
	// field set here must have no initializer, or it gets overwritten.
	additionalSetup();				// parameter entweder hier oder in den Erben ueberschreiben...
}

public void additionalSetup()
{
	
}

public void setType(types spriteType)
{
	type = spriteType;
}

public types getType()
{
	return type;
}

// ***** Ein Sprite ****
public Rectangle getRect()		
{	
	return new Rectangle(pos.x, pos.y, frameW, frameH);
}

public void setSpeed(Vector2 sxy)
{
	speed = sxy;
}

public Vector2 getSpeed()
{
	return speed;
}

public Vector2 getPos()
{
	return pos;
}

public boolean isActive()
{
	return active;
}

public boolean isVisible()
{
	return isVisible;
}


// ***** Alles rund um das Zeichnen... ****
public void draw()
{
	// nur wenn aktiv zeichnen
	if(active)
	{
			pos.x += speed.x;
			pos.y += speed.y;

			drawFrame();
	}
}

public void drawFrame()
{
	frameNr = updateFrame();
	
	if(forceIdleness && speed.x == 0 && speed.y == 0) frameNr = 0;		// bei "halt"-position: erster frame als idle...
	
	renderSprite();
	
	frameLife++;	// frame-dauer hochzaehlen
}

public void renderSprite()
{
	// ***** ZEICHNEN *****
	// fuer die Sichtbarkeitspruefung ohne Toleranz rechnen
	int tolBBBkp = tolBB;
	// Visibility is tested with no tolerance, so a sprite only partly on screen is still drawn.
	// tolBB is restored at the end.
	tolBB = 0;
	isVisible = false;
	
	Vector2 o = (GameManager.getInstance().getViewportOrigin());

	if(checkColWithRect(new Rectangle(o.x, o.y, Tool.W, Tool.H)))			// im sichtbaren Bereich
	{
		tex.drawFrame(frameNr, frameW, angle, new Vector2(pos.x, pos.y));
		isVisible = true;
	}
	else if(autoDestroy)
	{
		int dist = autoDestroyDist;		// wie weit rundum das Sprite gerade noch sichtbar sein darf...
		
		// The outer area grows by dist on each side. Example: W 800 and dist 960 give a width of
		// 2720.
		if(!checkColWithRect(new Rectangle(o.x - dist, o.y - dist, Tool.W + dist*2, Tool.H + dist*2)))		// 2 x dist fuer den gesamten raum noetig...
			this.active = false;
		// The age limit only applies while the sprite is off screen and autoDestroy is set.
		if(frameLife > 500) this.active = false;
	}
	
	tolBB = tolBBBkp;		// toleranz wiederherstellen
}

// wird in den Erben ueberschrieben
public void setTouch(Vector2 newTouch)
{
	touch = newTouch;
}

public void setTouchMoved(Vector2 newTouch)
{
	
}

public boolean getTouchAction()
{
	return touchAction;
}

public void touchEnded()
{
	touchAction = false;
}


public float getRad(float grad)
{
	float rad = (float) (Math.PI / 180 * grad);
	
	return rad;
}

public int updateFrame()
{
	// The first advance happens on the call where cnt reaches frameStep, then once every frameStep
	// calls. With 3, frames change on calls 4, 7, 10. If frameStep drops below cnt, reset cnt, or
	// equality never matches again.
	if(frameStep == cnt)						// step beendet
	{
		cnt = 0;								// reset counter
		frameNr = frameNr + 1;					// update frame-number
		
		if(frameNr > frameCnt - 1)				// reached last frame
		{
			frameNr = 0;						// reset 
			cycleCnt++;
		}
	}
	
	cnt++;										// local countup of cycles
	
	return frameNr;
}

public void hit()
{
	
}

public boolean checkColWithPoint(Vector2 p)
{
	Rectangle rect = getRect();
	
	// The bounds are strict, so a point on the border misses. No tolerance is used here.
	return (p.x > rect.x && p.x < rect.x + rect.width) && 
			(p.y > rect.y && p.y < rect.y + rect.height);
}

// Kollision mit einem Rechteck (eigene Bounding Box um tolBB verkleinert)
public boolean checkColWithRect(Rectangle rect)
{
	// The own box shrinks by tolBB on each side, so a 64 px frame with tol 10 tests 44 px. Edges
	// that only touch still count as a hit.
	Rectangle rect1 = this.getRect();												 				
	Rectangle rect2 = rect;
	
										// nicht pixelgenau (komplettes frame)
	int x1 = (int) (rect1.x + tolBB);                 // extremwert1 x-Koordinaten (ganze Zahlen)
    int y1 = (int) (rect1.y + tolBB);                 // extremwert1 y-Koordinaten
    
    int w1 = (int) (rect1.width - tolBB * 2);              // breite/hoehe extremwert1
    int h1 = (int) (rect1.height - tolBB * 2);

    int x3 = (int) rect2.x;                // extremwert2 x-Koordinaten
    int y3 = (int) rect2.y;                // extremwert2 y-Koordinaten

    int w2 = (int) rect2.width;            // breite/hoehe extremwert2
    int h2 = (int) rect2.height;


    int x2, y2, x4, y4;
    x2 = x1 + w1;                       // x2 ist also x-Koordinate des rechten Randes
    y2 = y1 + h1;                       // y2 ist y-Koordinate des unteren Randes
    x4 = x3 + w2;                       // x4 ist x-Koordinate des rechten Randes
    y4 = y3 + h2;                       // y4 ist y-Koordinate des unteren Randes

    if(x2 < x3 || x4 < x1)
    	return false;
    if(y2 < y3 || y4 < y1)
    	return false;

    
    return true;

}

public boolean checkColWithSprite(Sprite sprite)
{
	return checkColWithRect(sprite.getRect());
}

public boolean checkColWithSprite(Sprite sprite, int newTolBB)
{
	// The tolerance is swapped only for this one test.
	int tolBBBkp = tolBB;
	
	tolBB = newTolBB;
	
	boolean col = checkColWithRect(sprite.getRect());

	tolBB = tolBBBkp;
	
	return col;
}

public void dealloc()
{
	
}

}
