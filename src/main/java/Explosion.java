/*
 * Explosion sprites draw from one static image that loadImage fills, so loadImage must run before
 * the full constructor is used; update advances one frame per call and returns flag 1 once frame
 * three is reached.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Explosion
    extends AnimatedSprite
{
    public static Image image;
    public static int frames = 5;

    public Explosion() 
    {
    }

    public Explosion(int x, int y, 
		     int boundsWidth, int boundsHeight, int frameCount)
    {
	super(image, 0, 1, 1, frameCount, 
	      x, y, 0, 0, 10, 0, 0, 
	      boundsWidth, boundsHeight, MOVEMODE_HIDEOUTSIDE );
    }

    public static void loadImage()
	throws IOException
    {
	image = Image.createImage("/Explode.png");
    }
	   
    // Advances the frame; sets flag 1 once the third frame is reached
    public int update()
    {
	int flags = 0;
	frame++;
	if (getFrame() >= 3) {
	    // Because the test is >= rather than ==, flag 1 is returned again on every later call.
	    flags |= 1;
	}
	return flags;
    }
}
