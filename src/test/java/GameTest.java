/*
 * Drives a real game in the emulator with its timer cancelled, so each run() call is exactly one
 * step. land() aims the bubble at column 5's current free cell and steps until a new bubble
 * replaces it. The tests seed board cells directly, land a colour, then check cells, score,
 * explosions, the stored best score and the options menu. Board values are colour + 1 and land
 * sets frame colour - 1, so land(2) writes 2.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The test steps the game itself: the game's timer is cancelled, and run() is called. */
public class GameTest extends MidletRun {

    GameScreen game;

    @Before
    public void enterAGame() throws Exception {
        game = midlet.gameScreen;
        // Cancelled before the game starts, so no timer step moves the bubble behind the test's
        // back; the left soft key and option 0 then start a game.
        game.timer.cancel();
        midlet.splashCanvas.keyPressed(-6);
        waitForScreen(midlet.mainOptionsList);
        select(midlet.mainOptionsList, 0);
        waitForScreen(game);
    }

    /** Gives the bubble a colour (1 to 4), moves it left and back so that it aims at the board's free cell, and lets it land. */
    void land(int colour) {
        BubbleSprite bubble = game.sprites.bubble;
        bubble.setFrame(colour - 1);
        // Cells are seeded after the bubble was launched, so its stopping y is stale; moving left
        // and back recomputes boundsTop for column 5.
        game.keyPressed(Canvas.KEY_NUM4);
        game.keyPressed(Canvas.KEY_NUM6);
        // At most 100 steps; stops once newBubble has replaced the sprite or the game has ended.
        for (int i = 0; i < 100 && game.sprites.bubble == bubble && !game.gameOver; i++) {
            game.run();
        }
    }

    int explosions() {
        int count = 0;
        for (int i = 0; i < game.sprites.size(); i++) {
            count += game.sprites.elementAt(i) instanceof Explosion ? 1 : 0;
        }
        return count;
    }

    @Test
    public void enterStartsAGameWithABubbleRisingInTheMiddleColumn() {
        assertFalse(game.gameOver);
        assertEquals(0, game.score);
        BubbleSprite bubble = game.sprites.bubble;
        assertTrue(game.sprites.contains(bubble));
        assertEquals(game.offsetX + 5 * game.scale, bubble.getX());
        int y = bubble.getY();
        game.run();
        assertTrue(bubble.getY() < y);
    }

    @Test
    public void keysMoveRecolourAndSpeedTheBubbleAndThreeInAColumnPop() {
        BubbleSprite bubble = game.sprites.bubble;
        int x = bubble.getX();
        game.keyPressed(Canvas.KEY_NUM4);
        assertEquals(x - game.scale, bubble.getX());
        game.keyPressed(Canvas.KEY_NUM6);
        assertEquals(x, bubble.getX());
        bubble.setFrame(3);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(0, bubble.getFrame());
        int dy = bubble.dy;
        game.keyPressed(Canvas.KEY_NUM2);
        assertTrue(bubble.dy < dy);

        // Two 2s at the top of column 5; the landed 2 goes to row 2 and makes three.
        game.board[0][5] = 2;
        game.board[1][5] = 2;
        land(2);
        assertEquals(0, game.board[0][5] + game.board[1][5] + game.board[2][5]);
        // Three popped cells at 10 each.
        assertEquals(30, game.score);
        assertEquals(3, explosions());
        // Five steps are enough for the explosions to leave the sprites.
        for (int i = 0; i < 5; i++) {
            game.run();
        }
        assertEquals(0, explosions());
    }

    void endGame(int score) {
        // Rows 0 to 7 alternate 1 and 2 so no three match. The landed 3 fills row 8, nothing pops,
        // and newBubble finds column 5 full.
        for (int row = 0; row < 8; row++) {
            game.board[row][5] = 1 + row % 2;
        }
        game.score = score;
        land(3);
        assertTrue(game.gameOver);
    }

    int storedBestScore() throws Exception {
        RecordStore store = RecordStore.openRecordStore("Bubble Score", false);
        // Reads the first record as a big-endian int, the layout DataInputStream.readInt expects.
        int best = new DataInputStream(new ByteArrayInputStream(store.getRecord(store.enumerateRecords(null, null, true).nextRecordId()))).readInt();
        store.closeRecordStore();
        return best;
    }

    @Test
    public void aFullMiddleColumnEndsTheGameAndOnlyAHigherScoreIsKept() throws Exception {
        endGame(50);
        assertEquals(50, storedBestScore());
        int[] row = game.board[8].clone();
        // After game over run returns early, so the board is left as it was.
        game.run();
        assertEquals(row[5], game.board[8][5]);

        select(midlet.gameOptionsList, 0);
        // Option 0 starts a new game; the lower final score leaves the stored best at 50.
        endGame(20);
        assertEquals(50, storedBestScore());
        assertEquals(50, MainMidlet.highScore.getBestScore());
    }

    @Test
    public void gameOptionsRestartToggleSoundGoBackAndCancel() throws Exception {
        game.keyPressed(-6);
        waitForScreen(midlet.gameOptionsList);
        assertEquals(0, midlet.gameOptionsList.getSelectedIndex());
        cancel(midlet.gameOptionsList);
        waitForScreen(game);

        game.score = 40;
        game.board[0][0] = 1;
        select(midlet.gameOptionsList, 0);
        waitForScreen(game);
        assertEquals(0, game.score);
        assertEquals(0, game.board[0][0]);

        boolean sound = GameScreen.soundPlayer.soundOn;
        select(midlet.gameOptionsList, 1);
        waitForScreen(game);
        assertEquals(!sound, GameScreen.soundPlayer.soundOn);
        select(midlet.gameOptionsList, 1);

        select(midlet.gameOptionsList, 2);
        waitForScreen(midlet.splashCanvas);
    }

    @Test
    public void linesAcrossAndDiagonalPopAndColumnsCloseUpButTwoDoNot() {
        // Row 0: 1 1 _ in columns 3 to 5, with a 4 below the first.
        game.board[0][3] = 1;
        game.board[1][3] = 4;
        game.board[0][4] = 1;
        land(1);
        // Row 0, columns 3 to 5, pops; column 3 packs up, so the 4 rises from row 1 to row 0.
        assertEquals(4, game.board[0][3]);
        assertEquals(0, game.board[1][3] + game.board[0][4] + game.board[0][5]);
        assertEquals(30, game.score);

        // A diagonal from row 0 of column 3 down to row 2 of column 5.
        game.board[0][3] = 1;
        game.board[0][4] = 4;
        game.board[1][4] = 1;
        game.board[0][5] = 2;
        game.board[1][5] = 3;
        // Column 5 holds 2 and 3, so the 1 lands in row 2 and completes the {1, 1} diagonal; the 4
        // in column 4 rises to row 0.
        land(1);
        assertEquals(0, game.board[0][3] + game.board[1][4] + game.board[2][5]);
        assertEquals(4, game.board[0][4]);
        assertEquals(60, game.score);

        // Column 5 then reads 2, 3, 2, 2: only two alike in a row, so nothing pops and the score
        // stays 60.
        land(2);
        land(2);
        assertEquals(2, game.board[2][5]);
        assertEquals(2, game.board[3][5]);
        assertEquals(60, game.score);
    }

    @Test
    public void aMoveTowardAColumnWhoseFreeCellIsBelowTheBubbleIsRefused() {
        // Column 4 filled to row 7 leaves only row 8 free, which is below the bubble after one
        // step up.
        for (int row = 0; row < 8; row++) {
            game.board[row][4] = 1 + row % 2;
        }
        game.run();
        int x = game.sprites.bubble.getX();
        game.keyPressed(Canvas.KEY_NUM4);
        assertEquals(x, game.sprites.bubble.getX());
    }
}
