/*
 * A bubble sprite that moves only vertically at speedY, drawn from the shared bubbleImage with its
 * color as a fixed frame, since a frameDelay of 0 stops animation. loadImage must run first,
 * because the superclass constructor divides the image width.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Moving bubble from fired to the board.
 */
public class BubbleSprite extends AnimatedSprite {
    
    //public variables
    public static Image bubbleImage;

    public BubbleSprite() {}

    public BubbleSprite(int x, int y, int speedY, int boundsWidth, int boundsHeight, int boundsTop, int frameCount, int color) {
        super(
            bubbleImage,
            color,
            1,
            0,
            frameCount,
            x, y,
            0, speedY,
            10,
            0, boundsTop, boundsWidth, boundsHeight,
            MOVEMODE_NORMAL 
        );
    }

    //load from the jar.
    public static void loadImage() throws IOException {
        bubbleImage = Image.createImage( "/Bubbles.png");

    }

    public int update()
    {
        int result = 0;
        int newX;
        int newY;
        if (active <= 0)
        {
            // sprite not active
            return result | 1;
        }
        advance();
        newX = this.x + dx;     // Compute new location
        newY = this.y + dy;
        if ((newX < boundsLeft) || (newX > (boundsLeft + boundsWidth - frameWidth)) )
        {
            newX = Math.max(boundsLeft, Math.min(newX, (boundsLeft + boundsWidth - frameWidth)));
        }
        // The bubble stops once it is within 2 pixels of the top. For example, with boundsTop 10,
        // y 14 and dy -3, newY 11 is kept when the bounds are tall enough, and the velocity
        // becomes 0.
        if ( (newY < (boundsTop + 2)) )
        {
            newY = Math.max(boundsTop, Math.min(newY, (boundsTop + boundsHeight - frameHeight)));
            setVelocity(0, 0);
        }
        setPosition(newX, newY);

        return result;
    }
}
