/*
 * Draws two screens over the game board: a scrolling instructions page in state 1, and a closing
 * message in state 2 whose thread ends the MIDlet two seconds later. handleKey moves scrollOffset
 * by whole pages and repaints, and paint turns that offset into the first and last lines to draw.
 * loadLines must run before the instructions are shown, because paint and handleKey read lines.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class InstructionsCanvas extends FullCanvas implements Runnable{

    /**
     * State 1 shows the instructions and state 2 the closing screen; handleKey also reacts to
     * state 3 by returning to the game screen.
     */
    public int state;
    public static final int STATE_INSTRUCTIONS = 1;
    public int halfWidth;
    public int halfHeight;
    public int lineHeight;
     /**
      * A zero or negative pixel offset, reset to 0 by setState and moved in steps of visibleLines
      * * lineHeight (6 * 13 = 78). With the 16 loaded lines it takes the values 0, -78 and -156.
      */
     public int scrollOffset;
    public int visibleLines;
    public String[] lines;
    public boolean finished = false;
    public Thread thread;
    public MainMidlet midlet;

    public InstructionsCanvas(MainMidlet midlet)
    {
        this.midlet = midlet;
        halfWidth = this.midlet.screenWidth / 2;
        halfHeight = this.midlet.screenHeight / 2;
        lineHeight = 13;
        visibleLines = 6; //how many lines of text to be displayed at the same time, on the screen
    }

    public void setState(int state)
    {
        scrollOffset = 0;
        this.state = state;
    }

    public void paint(Graphics g)
    {
        g.setColor(213,255,255);
        g.fillRect(0, 0, this.halfWidth*2, this.halfHeight*2);
        if (state == STATE_INSTRUCTIONS)
        {
            if (SplashCanvas.backgroundImage != null)
            {
                g.drawImage(SplashCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            this.midlet.gameScreen.draw(g, midlet.gameScreen.board, 3, this.midlet.gameScreen.offsetX, this.midlet.gameScreen.offsetY, this.midlet.gameScreen.scale, 99);
            int end = visibleLines - (scrollOffset / lineHeight) + 1;
            if (end > lines.length)
            {
                end = lines.length;
            }
            g.setColor(255,255,255);
            for (int i = ((-this.scrollOffset)/this.lineHeight); i < end; i++)
            {
                // The title and any line that follows an empty line are bold; with the loaded text
                // that makes indexes 0, 2 and 13 bold.
                if (i == 0)
                {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                } else if (lines[i-1].equals("") )
                {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                } else {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                }
                g.drawString(lines[i], this.halfWidth,  15 + ((i*this.lineHeight)+ this.scrollOffset), Graphics.TOP | Graphics.HCENTER);
            }
            g.setColor(255,255,255);
            g.fillRect(0, this.halfHeight*2-12, this.halfWidth*2, 12);
            g.setColor(0,0,0);
            g.drawLine(0, this.halfHeight*2-12, this.halfWidth*2, this.halfHeight*2-12);
            g.setColor(0,0,0);
            int left = this.halfWidth + 8;
            int top = this.halfHeight*2 - 12;
            int bottom = this.halfHeight*2 - 12;
            // Each arrow uses the same test as its UP or DOWN handler, so an arrow shows exactly
            // when that key would scroll.
            if (scrollOffset < 0) //draw up arrow if neccessary
            {
                g.drawLine(left-10, top+3, left-7, top+6);
                g.drawLine(left-9, top+3, left-6, top+6);
                g.drawLine(left-9, top+3, left-12, top+6);
                g.drawLine(left-10,top+3,left-13,top+6);
            }
            if ((visibleLines - (scrollOffset / lineHeight)) <= lines.length) //draw down arrow if neccessary
            {
                g.drawLine(left-7, bottom+8, left-10, bottom+11);
                g.drawLine(left-6, bottom+8, left-9, bottom+11);
                g.drawLine(left-12, bottom+8, left-9, bottom+11);
                g.drawLine(left-13, bottom+8, left-10, bottom+11);

            }
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Back",this.halfWidth*2 - 3, this.halfHeight*2 - 4, Graphics.BASELINE | Graphics.RIGHT);
        } else if (state == 2)
        {
            // The first paint in this state stops music tracks 0 and 1, then starts the thread
            // that ends the MIDlet.
            if (thread == null) {
                // A non-null thread marks shutdown as begun, so repaints during the two-second
                // wait do not start it again.
                GameScreen.soundPlayer.stop(0, 0);
                GameScreen.soundPlayer.stop(1, 0);
                thread = new Thread(this);
                thread.start();
            }
            this.midlet.gameScreen.draw(g, midlet.gameScreen.board, 3, this.midlet.gameScreen.offsetX, this.midlet.gameScreen.offsetY, this.midlet.gameScreen.scale, 99);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(255,255,255);
            g.drawString("Thanks for playing",this.halfWidth-1, this.halfHeight-12-12, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("Bubble Pop",this.halfWidth-1, this.halfHeight-12, Graphics.BOTTOM | Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(255,255,255);
            g.drawString("Powered by Examplesoft",this.halfWidth, this.halfHeight+26-18, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("www.examplesoft.example",this.halfWidth, this.halfHeight+26+13-18, Graphics.BOTTOM | Graphics.HCENTER);
            g.setColor(255,255,255);
            g.fillRect(0, this.halfHeight*2-12, this.halfWidth*2, 12);
            g.setColor(0,0,0);
            g.drawLine(0, this.halfHeight*2-12, this.halfWidth*2, this.halfHeight*2-12);
        }
        g.setColor(255,255,255);
        // These fills whiten everything right of and below the logical screen, and drawRect at -1
        // puts a black line just outside its right and bottom edges, at x = 128 and y = 128 on a
        // 128 by 128 screen.
        g.fillRect(this.halfWidth*2,0,100,this.getHeight());
        g.fillRect(0,this.halfHeight*2,this.getWidth(),100);
        g.setColor(0,0,0);
        g.drawRect(-1,-1,this.halfWidth*2+1, this.halfHeight*2+1);
        System.gc();
    }

    public void keyPressed(int keyCode)
    {
            this.handleKey(keyCode);
    }

    public void handleKey(int keyCode) {

        int action = getGameAction(keyCode);

        // Key code -7 leaves this canvas, going to the splash canvas from the instructions or to
        // the game screen in state 3; in state 2 it does nothing.
        if (keyCode == -7) {
            if (state == STATE_INSTRUCTIONS)
            {
                midlet.display.setCurrent(midlet.splashCanvas);
            } else if (state == 3)
            {
                midlet.display.setCurrent(midlet.gameScreen);
            }
        }
        
        if (state == STATE_INSTRUCTIONS ) {

            switch (action)
            {
                case UP :
                    {
                        if (this.scrollOffset < 0)
                        this.scrollOffset += this.visibleLines*this.lineHeight;
                        break;
                    }
                case DOWN :
                    {
                        // DOWN advances only while 6 plus the scrolled line count does not exceed
                        // lines.length. With 16 lines this allows 0 to -78 and -78 to -156, then
                        // stops because 18 > 16.
                        if ((this.visibleLines - (this.scrollOffset / this.lineHeight)) <= this.lines.length)
                        this.scrollOffset -= this.visibleLines*this.lineHeight;
                        break;
                    }
            }
            this.repaint();
            this.serviceRepaints();
        }
    }

    public void run()
    {
        try
        {
            // The pause keeps the closing message visible before destroyApp cancels the game timer
            // and notifyDestroyed ends the MIDlet.
            Thread.sleep(2000);

        } catch( Exception ex){}
        
        midlet.destroyApp(false);
        midlet.notifyDestroyed();
    }
    
    public void loadLines()
    {
        lines = new String[] {
           "Bubble Pop 1.0","","Instructions",
            "Press keypad number 5","to rotate the colours.",
            "Use numbers 4 and 6 to","move, 2 to increase", "speed. Connecting 3","bubbles of the same",
            "colour; in a line: will","cause the entire line","to pop.", "","Powered by:",
             "Examplesoft Pte. Ltd.","www.examplesoft.example"};
    }
}
