/*
 * Holds a board width and height set by the constructor; restoreColor sets the graphics color to
 * its current value.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Width and height of the board.
 */
public class BoardSize {
    
    public int width, height;

    public BoardSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void restoreColor(Graphics g) {
        g.setColor(g.getColor());
    }
}
