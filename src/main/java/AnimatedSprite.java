import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The image is a horizontal strip of frameCount frames of equal width. Only the current frame is
 * shown.
 */
public class AnimatedSprite {
	public Image image;   // The spite shape
	public int frame;     // Current animation frame
	public int frameStep; // Adjustment to the frame counter each time it Updates
                       //for a rate of 1, the increments are frame=0, 1, 2,.
	public int frameDelay; // Delay period between frame changes (Update calls) or 0 for no animation
	public int frameTimer; // Tmer for the delay periods
	public int frameCount; // Total number of animation frames.(Width of the image patten, divided by frameCount)
	public int x, y;       // Sprite current coordinates
	public int frameWidth; // Width and height of a sprite shape.
	public int frameHeight;// i.e. The image width divided by frame Count.
	public int value;      // The value/cost of the sprite
	public int dx, dy;     // Sprite current velocity (Incremet in X and Y)
	public int boundsLeft; // Bounds, for movement purposes
	public int boundsTop;
	public int boundsWidth;
	public int boundsHeight;
	public int moveMode;
	public boolean hidden = false;
	public int active = 1;
	// Constructor 1
	public AnimatedSprite() {
		// Do nothing
	}
	public static final int MOVEMODE_NORMAL = 0;
	public static final int MOVEMODE_WRAP = 1;
	public static final int MOVEMODE_BOUNCE = 2;
	public static final int MOVEMODE_HIDEOUTSIDE = 3;
	public AnimatedSprite(
	Image image,
	int frame,
	int frameStep,
	int frameDelay,
	int frameCount,
	int x, int y,
	int dx, int dy,
	int value,
	int boundsLeft,int boundsTop,int boundsWidth,int boundsHeight,
	int moveMode )
	{
		this.frameCount = frameCount;
		this.image = image;
		this.setPosition(x, y);
		// frameCount must not be 0. Integer division drops leftover pixels, e.g. a 100 px image
		// with 4 frames gives 25 px frames.
		frameWidth = image.getWidth() / this.frameCount;
		frameHeight = image.getHeight();
		setVelocity(dx,dy);
		this.frame = frame;
		this.frameStep = frameStep;
		// The timer starts full, so the first frame change comes after frameDelay calls.
		this.frameTimer = frameDelay;
		this.frameDelay = frameDelay;
		this.value = value;
		this.boundsLeft = boundsLeft;
		this.boundsTop = boundsTop;
		this.boundsWidth = boundsWidth;
		this.boundsHeight = boundsHeight;
		this.moveMode = moveMode;
	}
	// Sets the current animation frame
	public void setFrame(int frame)
	{
		this.frame = frame;
	}
	// Returns the current animation frame
	public int getFrame()
	{
		return frame;
	}
	// Advances to the next animation frame (if
	// more than one animation images to cycle through exist
	public void advance()
	{
		if ( frameDelay > 0 )
		{
			// With frameDelay 3, the frame changes on every third call.
			if (--frameTimer <= 0)
			{
				frameTimer = frameDelay;
				frame += frameStep;
				// Overshooting either end resets rather than wrapping modulo. Going past the last
				// frame gives 0, and going below 0 gives the last frame.
				if (frame >= frameCount)
				{
					frame = 0;
				}
				else
				{
					if (frame<0)
					{
						frame = frameCount-1;
					}
				}
			}
		}
	}

	// Returns the sprite's X coordinate
	public int getX()
	{
		return x;
	}
	// Returns the sprite's Y coordinate
	public int getY()
	{
		return y;
	}
	public void setPosition(int x,int y)
	{
		this.x = x;
		this.y =y;
	}
	public int getValue()
	{
		return value;
	}
	public void setVelocity(int dx,int dy)
	{
		this.dx = dx;
		this.dy = dy;
	}
	// Updates the sprite's position and frame based on its velocity
	// Velocity changes too
	// Returns 0 on success; bit 1 is set when the sprite is inactive, or when
	// its moveMode is MOVEMODE_HIDEOUTSIDE and the movement took it outside the
	// bounds, in which case the position is left unchanged and you may wish to clean it up.
	public int update()
	{
		int result = 0;
		int newX;
		int newY;
		// An inactive sprite neither animates nor moves.
		if (active <= 0)
		{
			// sprite not active
			return result | 1;
		}
		advance();
		newX = this.x + dx;     // Compute new location
		newY = this.y + dy;
		if (moveMode == MOVEMODE_WRAP)
		{
			// Wrap the sprite around the boundry which is expected to be
			// the edges of the screen.
			// "Wrap" sprites don't have dx or dy adjusted
			if ((newX + frameWidth) < boundsLeft)
			{
				// Appears moving off left, so wrap by making the sprite
				// (Top) appear on the right
				newX = boundsLeft + boundsWidth;
			} else if (newX > (boundsLeft+ boundsWidth))
			{
				// Appears moving off right, so wrap by making
				// the sprite reappear on the left
				newX = boundsLeft - frameWidth;
			}
			if ((newY + frameHeight) < boundsTop)
			{
				// Appears moving off top, so wrap by making the sprite
				// appear on bottom
				newY = boundsTop + boundsHeight;
			} else if (newY > (boundsTop + boundsHeight))
			{
				// Appears moving off bottom, so wrap by making
				//the sprite appearanace at the lop.
				newY = boundsTop - frameHeight;
			}
		} else if (moveMode == MOVEMODE_BOUNCE)
		{
			// Velocity is only changed if any wall was hit - use boolean 'bounced'
			boolean bounced = false;
			// On hitting a wall, the position is clamped to that wall and only that axis's
			// velocity is negated.
			int ndx = dx, ndy = dy;
			if (newX < boundsLeft)
			{
				// Bounce off left wall
				bounced = true;
				newX = boundsLeft;
				ndx = -dx;
			} else if ((newX + frameWidth) > (boundsLeft + boundsWidth) )
			{
				// Bouce off right wall
				bounced = true;
				newX = boundsLeft+boundsWidth- frameWidth;
				ndx = -dx;
			}
			if (newY < boundsTop)
			{
				// Bounce off top
				bounced = true;
				newY = boundsTop;
				ndy = -dy;
			} else if ((newY + frameHeight) > (boundsTop + boundsHeight))
			{
				// Bounce on bottom
				bounced = true;
				newY = boundsTop + boundsHeight - frameHeight;
				ndy = -dy;
			}
			if (bounced)
			{
				setVelocity(ndx, ndy);
			}
		} else if (moveMode == MOVEMODE_HIDEOUTSIDE)
		{
			// When this returns, the position is not updated.
			if ( ((newX + frameWidth) < boundsLeft) || (newX > (boundsLeft + boundsWidth)) || ((newY + frameHeight) < boundsTop) || (newY > (boundsTop + boundsHeight)) )
			{
				return result | 1;
			}
		} else  		// MOVEMODE_NORMAL
		{
			// Simply stop at edges
			if ((newX < boundsLeft) || (newX > (boundsLeft + boundsWidth - frameWidth)) )
			{
				// Touching any edge zeroes both dx and dy, not just the axis that hit.
				newX = Math.max(boundsLeft, Math.min(newX, (boundsLeft + boundsWidth - frameWidth)));
				setVelocity(0, 0);
			}
			if ( (newY < boundsTop) || (newY > (boundsTop + boundsHeight - frameHeight)) )
			{
				newY = Math.max(boundsTop, Math.min(newY, (boundsTop + boundsHeight - frameHeight)));
				setVelocity(0, 0);
			}
		}
		setPosition(newX, newY);
		return result;
	}
	public void paint(Graphics g)
	{
		if (hidden)
		{
			return;
		}
		// A single-frame image is drawn whole.
		if (frameCount == 1)  /* No animation frames, so simply paint as is */
		{
			g.setClip(this.x, this.y, image.getWidth(), image.getHeight());
			g.drawImage(image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
		} else
		{
			/* We must paint the specific frame */
			g.setClip(this.x, this.y, image.getWidth() / frameCount, image.getHeight());
			// The strip is shifted left by frame widths so the clip shows one frame. Frame 2 of 24
			// px frames is drawn at x-48. The clip stays set on g afterwards.
			g.drawImage(image, this.x - frame * image.getWidth() / frameCount, this.y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
