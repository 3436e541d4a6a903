/*
 * Shows the loading screen and then the title menu. run, started by startApp, loads the title
 * logo, builds gameScreen and instructionsCanvas, waits half a second and switches state from 0 to
 * 1. paint draws the logo and "Loading ..." in state 0, and the title, soft-key labels and music
 * in state 1. Keys are ignored until state 1; then they open the options list or the closing
 * screen.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas implements
        Runnable {

    public int halfWidth;
    public int halfHeight;
    public int state;
    public Thread thread;
    public MainMidlet midlet;
    public boolean loaded = false;
    public static Image backgroundImage;
    public static Image logoImage;

    public SplashCanvas(MainMidlet midlet)
    {
        this.midlet = midlet;
        this.state = 0;
        halfWidth = this.midlet.screenWidth / 2;
        halfHeight = this.midlet.screenHeight / 2;
    }

    public void paint(Graphics g)
    {
        if (state == 0)
        {
            g.setColor(255,255,255);
            g.fillRect(0, 0, this.halfWidth*2, this.halfHeight*2);
            if (midlet.logoImage != null)
            {
                // Anchoring the bottom at halfHeight plus half the logo height centers the logo: a
                // 40-pixel logo on a 128 screen spans y = 44 to 84.
                g.drawImage(midlet.logoImage, this.halfWidth, this.halfHeight+midlet.logoImage.getHeight()/2, Graphics.BOTTOM | Graphics.HCENTER);
            }
            g.setColor(0,0,0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Loading ...", this.halfWidth*2 - 3, this.halfHeight*2 - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
        else
        {
            try {
                // Music track 0 is requested on every state-1 paint, and any error from the player
                // is ignored.
                GameScreen.soundPlayer.play(0, 255, Sound.FORMAT_TONE, 1);
            } catch(Exception ex) {}
            g.setColor(255,255,255);
            g.fillRect(0, 0, this.halfWidth*2, this.halfHeight*2);
            if (logoImage != null)
            {
                g.drawImage(logoImage, this.halfWidth, 0, Graphics.TOP | Graphics.HCENTER);
            }
            g.setColor(255,255,255);
            g.fillRect(0, this.halfHeight*2-12, this.halfWidth*2, 12);
            g.setColor(0,0,0);
            g.drawLine(0, this.halfHeight*2-12, this.halfWidth*2, this.halfHeight*2-12);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Options",3, this.halfHeight*2 - 4, Graphics.BASELINE | Graphics.LEFT);
            g.drawString("Exit",this.halfWidth*2 - 3, this.halfHeight*2 - 4, Graphics.BASELINE | Graphics.RIGHT);
            
            //Remove Splash logo since it is not used anymore
            midlet.logoImage = null;
            System.gc();

        }

        g.setColor(255,255,255);
        g.fillRect(this.halfWidth*2,0,100,this.getHeight());
        g.fillRect(0,this.halfHeight*2,this.getWidth(),100);
        g.setColor(0,0,0);
        g.drawRect(-1,-1,this.halfWidth*2+1, this.halfHeight*2+1);
    }

    public void keyPressed(int keyCode)
    {
        // Until run reaches state 1, instructionsCanvas may still be null, so keys are dropped.
        if (state == 1)
        this.handleKey(keyCode);
    }

    public void handleKey(int keyCode) {

        int action = getGameAction(keyCode);

        // Key code -7 opens the instructions canvas in state 2, the closing screen that ends the
        // MIDlet after two seconds; -6 opens the main options list with its first item selected.
        if (keyCode == -7) {
            this.midlet.instructionsCanvas.setState(InstructionsCanvas.STATE_INSTRUCTIONS + 1);
            this.midlet.instructionsCanvas.repaint();
            this.midlet.instructionsCanvas.serviceRepaints();
            this.midlet.display.setCurrent(this.midlet.instructionsCanvas);
        } else if (keyCode == -6) {
            this.midlet.mainOptionsList.setSelectedIndex(0, true);
            this.midlet.display.setCurrent(this.midlet.mainOptionsList);
        }
    }

    //Load splash
    public void run()
    {
        state = 0;
        try {
            logoImage = Image.createImage( "/MainLogo.png");
        }
        catch(Exception ex)
        {
            System.out.println("Image not found\n" + ex);
        }
        // gameScreen and instructionsCanvas must exist before state becomes 1, because the menu's
        // keys and commands use them.
        midlet.gameScreen = new GameScreen(this.midlet);
        midlet.gameScreen.init();
        midlet.instructionsCanvas = new InstructionsCanvas(midlet);
        try
        {
            Thread.sleep(500);

        } catch( Exception ex){}
        state = 1;
        this.repaint();
        this.serviceRepaints();
        System.gc();
    }
}
