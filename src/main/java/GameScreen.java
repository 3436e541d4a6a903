/*
 * Keeps a grid of hanging bubbles and one rising bubble sprite, and a Timer calls run() every 50
 * ms. On each step run moves the sprites. Once the bubble has stopped, run writes its colour into
 * the board, pop() clears any line of three or more through that cell and packs each column toward
 * row 0, and newBubble() launches the next bubble from the middle column or ends the game when
 * that column is full. Keys steer, recolour or speed the live bubble, and run, newGame and
 * keyPressed are synchronized on the screen, so a step never interleaves with a key or a restart.
 * paint draws the board through one reused sprite, then the moving sprites and a footer.
 */
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game. A bubble rises in its column to the first free cell; bubbles hang from the top, so
 * each column fills from row 0 down. Three or more of one colour in a line through the new cell
 * pop. run() is one step, called by timer.
 */
public class GameScreen extends FullCanvas implements Runnable {

    /**
     * Static, so it is reached without a GameScreen instance, as the tests do.
     */
    public static SoundPlayer soundPlayer;
    public MainMidlet midlet;
    public Timer timer;
    public int[][] board; // [row][column]: 0 for empty, else colour + 1
    public SpriteBoard sprites;
    private int columns = 10;
    private int rows = 9;
    /**
     * Cell size in pixels, set from the bubble image height in init; board cell (r, c) has its
     * top-left at (offsetX + c * scale, offsetY + r * scale).
     */
    public int scale;
    public int offsetX;
    public int offsetY;
    private int colours;
    public int score;
    // No game is on until newGame.
    public boolean gameOver = true;
    /**
     * One sprite that draw reuses to paint every filled cell, changing only its frame and
     * position.
     */
    private BubbleSprite cell;
    private Random random = new Random();
    /**
     * Upward speed of each new bubble, given as dy = -SPEED; key 2 replaces it with -FAST_SPEED.
     */
    private static final int SPEED = 2;
    private static final int FAST_SPEED = 6;
    // Across, down and the two diagonals, as {row, column} steps.
    private static final int[][] LINES = { {0, 1}, {1, 0}, {1, 1}, {1, -1} };

    public GameScreen(MainMidlet midlet)
    {
        this.midlet = midlet;
    }

    /**
     * Must run before newGame or run, since it creates the board, sprites, sound player and timer
     * they use.
     */
    public void init()
    {
        try {
            BubbleSprite.loadImage();
            Explosion.loadImage();
        } catch (Exception ex) {
            System.out.println("Image not found\n" + ex);
        }
        // Frames are square and laid side by side, so width divided by height gives the colour
        // count; a 48 by 12 strip, for instance, gives 4 colours.
        scale = BubbleSprite.bubbleImage.getHeight();
        colours = BubbleSprite.bubbleImage.getWidth() / scale;
        // The board fills the area above the 12 px footer.
        offsetX = (midlet.screenWidth - columns * scale) / 2;
        // With a 128x128 screen and 12 px cells, offsetX = (128 - 120) / 2 = 4 and offsetY = (128
        // - 12 - 108) / 2 = 4.
        offsetY = (midlet.screenHeight - 12 - rows * scale) / 2;
        board = new int[rows][columns];
        cell = new BubbleSprite(0, 0, 0, 0, 0, 0, colours, 0);
        sprites = new SpriteBoard(new BoardSize(columns * scale, rows * scale));
        soundPlayer = new SoundPlayer();
        // Only the construction matters here; the instance is not kept, and the static
        // Sounds.clips is read after it.
        new Sounds();
        soundPlayer.setSounds(Sounds.clips);
        timer = new Timer();
        // Fires on the timer's own thread after 50 ms and then every 50 ms; run() is synchronized,
        // so it waits for any key handling in progress.
        timer.schedule(new TimerTask() {
            public void run() {
                GameScreen.this.run();
            }
        }, 50, 50);
    }

    /**
     * Synchronized so a timer step cannot see a half-reset game. The tests read track 0 as the
     * title music, which is stopped before track 1 plays.
     */
    public synchronized void newGame()
    {
        board = new int[rows][columns];
        sprites.removeAllElements();
        score = 0;
        gameOver = false;
        soundPlayer.stop(0, 0);
        soundPlayer.play(1, 255, Sound.FORMAT_TONE, 1);
        newBubble();
    }

    // The first free row of a column, rows when it is full.
    private int freeRow(int column)
    {
        // Counts down from row 0 over filled cells, and columns are packed toward row 0, so the
        // first zero is the first free cell; a column holding 2, 1, 0 gives 2.
        int row = 0;
        while (row < rows && board[row][column] != 0) {
            row++;
        }
        return row;
    }

    private void newBubble()
    {
        // The middle column, 10 / 2 = 5, decides both where the bubble starts and whether the game
        // is over.
        int column = columns / 2;
        int row = freeRow(column);
        // A full middle column ends the game: the sprites are cleared, the score goes to the
        // high-score store and no bubble is made, so sprites.bubble keeps the landed one.
        if (row == rows) {
            gameOver = true;
            sprites.removeAllElements();
            MainMidlet.highScore.saveScore(score);
            soundPlayer.stop(1, 0);
            soundPlayer.play(3, 255, Sound.FORMAT_TONE, 1);
            return;
        }
        // Starts in the bottom row moving up; the sixth argument is the y of the first free cell,
        // which run later turns back into the landing row.
        sprites.bubble = new BubbleSprite(offsetX + column * scale, offsetY + (rows - 1) * scale, -SPEED,
            offsetX + columns * scale, rows * scale, offsetY + row * scale, colours, random.nextInt(colours));
        sprites.insertSorted(sprites.bubble);
    }

    private void moveBubble(int step)
    {
        BubbleSprite bubble = sprites.bubble;
        // step is -1 or +1; the target column comes from the bubble's x, and a target off the
        // board is ignored.
        int column = (bubble.getX() - offsetX) / scale + step;
        if (column >= 0 && column < columns) {
            // Example: a bubble at y offsetY + 7 * scale can't enter a column whose free row is 8,
            // because top = offsetY + 8 * scale lies below it and the bubble has already passed
            // that cell.
            int top = offsetY + freeRow(column) * scale;
            // A column is refused when its first free cell is below the bubble.
            if (top <= bubble.getY()) {
                bubble.setPosition(bubble.getX() + step * scale, bubble.getY());
                // boundsTop moves to the new column's free cell, so the bubble stops there and not
                // at the old column's.
                bubble.boundsTop = top;
            }
        }
    }

    private boolean isColour(int row, int column, int colour)
    {
        // Off-board cells never match; abs lets cells that pop has already marked negative still
        // match.
        return row >= 0 && row < rows && column >= 0 && column < columns
            && Math.abs(board[row][column]) == colour;
    }

    // Pops each line of 3 or more through the cell, then closes the columns up.
    private void pop(int row, int column)
    {
        // The stored value (colour + 1), read before any cell is negated.
        int colour = board[row][column];
        for (int i = 0; i < LINES.length; i++) {
            int r = row, c = column, length = 0;
            // Walks back to the first cell of the run, then counts forward. For example, with 1 in
            // columns 3 and 4 of row 0 and the new 1 in column 5, it walks back to column 3 and
            // counts length 3.
            while (isColour(r - LINES[i][0], c - LINES[i][1], colour)) {
                r -= LINES[i][0];
                c -= LINES[i][1];
            }
            while (isColour(r + length * LINES[i][0], c + length * LINES[i][1], colour)) {
                length++;
            }
            // Marked cells turn negative, so that the other lines still see their colour.
            for (int k = 0; length >= 3 && k < length; k++) {
                board[r + k * LINES[i][0]][c + k * LINES[i][1]] = -colour;
            }
        }
        // The landed cell lies on every line, so it is negative exactly when some line popped;
        // otherwise the board is unchanged.
        if (board[row][column] > 0) {
            return;
        }
        // Packs every column toward row 0: positives move up to top and the rest is zeroed, so a
        // column 4, -1, 0 becomes 4, 0, 0. A cell on two popped lines is negative once, so it
        // explodes and scores once.
        for (int c = 0; c < columns; c++) {
            int top = 0;
            for (int r = 0; r < rows; r++) {
                if (board[r][c] < 0) {
                    sprites.insertSorted(new Explosion(offsetX + c * scale, offsetY + r * scale,
                        midlet.screenWidth, midlet.screenHeight, Explosion.frames));
                    // sprites.bubble is still the landed bubble, since newBubble runs only after
                    // pop returns; the tests expect 30 for three cells.
                    score += sprites.bubble.getValue();
                } else if (board[r][c] > 0) {
                    board[top++][c] = board[r][c];
                }
            }
            while (top < rows) {
                board[top++][c] = 0;
            }
        }
        soundPlayer.play(2, 255, Sound.FORMAT_TONE, 1);
    }

    public synchronized void run()
    {
        // Returns at once while no game is on or another screen is shown, so the timer idles under
        // the options list.
        if (gameOver || !isShown()) {
            return;
        }
        sprites.updateBubbles();
        BubbleSprite bubble = sprites.bubble;
        // A dy of 0 means the bubble has stopped at boundsTop; its row is read back from that y
        // and its column from its x.
        if (bubble.dy == 0) {
            int row = (bubble.boundsTop - offsetY) / scale;
            int column = (bubble.getX() - offsetX) / scale;
            // The colour must be on the board before pop, which reads it. pop must finish before
            // newBubble, which checks the middle column's free row.
            board[row][column] = bubble.getFrame() + 1;
            sprites.removeElement(bubble);
            pop(row, column);
            newBubble();
        }
        repaint();
    }

    public void draw(Graphics g, int[][] board, int border, int offsetX, int offsetY, int scale, int background)
    {
        // Fills a rectangle border px wider than the grid on each side, then paints each positive
        // cell with the shared sprite; zero and negative cells stay blank.
        g.setColor(background);
        g.fillRect(offsetX - border, offsetY - border, board[0].length * scale + 2 * border, board.length * scale + 2 * border);
        for (int r = 0; r < board.length; r++) {
            for (int c = 0; c < board[r].length; c++) {
                if (board[r][c] > 0) {
                    cell.setFrame(board[r][c] - 1);
                    cell.setPosition(offsetX + c * scale, offsetY + r * scale);
                    cell.paint(g);
                }
            }
        }
        // AnimatedSprite.paint leaves its clip set.
        g.setClip(0, 0, getWidth(), getHeight());
    }

    public void paint(Graphics g)
    {
        // Lays out for midlet.screenWidth by screenHeight: board, sprites, a 12 px footer with the
        // left soft key label and the score, and a game-over panel with the best score.
        int width = midlet.screenWidth;
        int height = midlet.screenHeight;
        g.setColor(213,255,255);
        g.fillRect(0, 0, width, height);
        draw(g, board, 3, offsetX, offsetY, scale, 99);
        sprites.draw(g);
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(255,255,255);
        g.fillRect(0, height-12, width, 12);
        g.setColor(0,0,0);
        g.drawLine(0, height-12, width, height-12);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Options", 3, height - 4, Graphics.BASELINE | Graphics.LEFT);
        g.drawString("" + score, width - 3, height - 4, Graphics.BASELINE | Graphics.RIGHT);
        if (gameOver) {
            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Game Over", width/2, height/2 - 12, Graphics.BOTTOM | Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Score " + score, width/2, height/2 + 1, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("Best " + MainMidlet.highScore.getBestScore(), width/2, height/2 + 14, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.setColor(255,255,255);
        // Blanks any screen area beyond the 128x128 layout.
        g.fillRect(width,0,100,this.getHeight());
        g.fillRect(0,height,this.getWidth(),100);
        g.setColor(0,0,0);
        // The rectangle spans x from -1 to width and y from -1 to height, so only its right and
        // bottom edges, just outside the layout, are visible.
        g.drawRect(-1,-1,width+1, height+1);
    }

    /**
     * Synchronized with run, so a move, recolour or speed-up never lands in the middle of a step.
     */
    public synchronized void keyPressed(int keyCode)
    {
        // The left soft key opens the game options, with "New" selected.
        if (keyCode == -6) {
            midlet.gameOptionsList.setSelectedIndex(0, true);
            midlet.display.setCurrent(midlet.gameOptionsList);
        } else if (!gameOver) {
            BubbleSprite bubble = sprites.bubble;
            if (keyCode == KEY_NUM4) {
                moveBubble(-1);
            } else if (keyCode == KEY_NUM6) {
                moveBubble(1);
            } else if (keyCode == KEY_NUM5) {
                // With 4 colours, frame 3 wraps to 0.
                bubble.setFrame((bubble.getFrame() + 1) % colours);
            } else if (keyCode == KEY_NUM2) {
                // Only the speed changes; the bubble still stops at boundsTop.
                bubble.setVelocity(0, -FAST_SPEED);
            }
        }
    }
}
