/*
 * Checks the main screen in the emulator. Painting it starts the title music, track 0 of the music
 * array, and the left soft key opens the main options. Option 1 toggles sound for both music and
 * effects. Option 2 opens the instructions, whose scrolling and arrows are read back from painted
 * pixels.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

import static com.nokia.mid.sound.Sound.SOUND_PLAYING;
import static com.nokia.mid.sound.Sound.SOUND_STOPPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends MidletRun {

    @Test
    public void loadingLeadsToTheMainScreenWhosePaintStartsTheTitleMusic() throws Exception {
        assertNotNull(midlet.gameScreen);
        assertNotNull(midlet.instructionsCanvas);
        waitForScreen(midlet.splashCanvas);
        // Music is stopped first, so the check after paintMainScreen shows that painting started
        // it.
        GameScreen.soundPlayer.stop(0, 0);
        assertEquals(SOUND_STOPPED, musicState(0));
        paintMainScreen();
        assertEquals(SOUND_PLAYING, musicState(0));
    }

    @Test
    public void leftSoftKeyShowsTheMainOptionsWithEnterSelectedAndCancelReturns() throws Exception {
        // Another index is preselected to show that the soft key resets the choice to 0.
        midlet.mainOptionsList.setSelectedIndex(2, true);
        midlet.splashCanvas.keyPressed(-6);
        waitForScreen(midlet.mainOptionsList);
        assertEquals(0, midlet.mainOptionsList.getSelectedIndex());
        cancel(midlet.mainOptionsList);
        waitForScreen(midlet.splashCanvas);
    }

    @Test
    public void soundOffStopsTheTitleMusicUntilItIsOnAgain() throws Exception {
        paintMainScreen();
        select(midlet.mainOptionsList, 1);
        waitForScreen(midlet.splashCanvas);
        assertFalse(GameScreen.soundPlayer.soundOn);
        assertEquals(SOUND_STOPPED, musicState(0));
        paintMainScreen();
        assertEquals(SOUND_STOPPED, musicState(0));
        // While sound is off, play leaves the effect stopped.
        GameScreen.soundPlayer.play(2, 50, Sound.FORMAT_WAV, 1);
        assertEquals(SOUND_STOPPED, soundState("effectSounds", 2));

        select(midlet.mainOptionsList, 1);
        waitForScreen(midlet.splashCanvas);
        assertTrue(GameScreen.soundPlayer.soundOn);
        paintMainScreen();
        assertEquals(SOUND_PLAYING, musicState(0));
        GameScreen.soundPlayer.play(2, 50, Sound.FORMAT_WAV, 1);
        assertEquals(SOUND_PLAYING, soundState("effectSounds", 2));
    }

    /** Which scroll arrows the instructions show: "up", "down", both or none. */
    static String arrows(InstructionsCanvas instructions) {
        Image image = Image.createImage(128, 128);
        instructions.paint(image.getGraphics());
        int[] up = new int[1];
        int[] down = new int[1];
        // Samples one pixel where each arrow is drawn; the alpha byte is masked off, so black
        // reads 0.
        image.getRGB(up, 0, 1, 62, 119, 1, 1);
        image.getRGB(down, 0, 1, 65, 124, 1, 1);
        return ((up[0] & 0xFFFFFF) == 0 ? "up" : "") + ((down[0] & 0xFFFFFF) == 0 ? "down" : "");
    }

    @Test
    public void instructionsScrollSixLinesAtATimeWithArrowsAndBackReturns() throws Exception {
        InstructionsCanvas instructions = midlet.instructionsCanvas;
        select(midlet.mainOptionsList, 2);
        waitForScreen(instructions);
        int down = instructions.getKeyCode(Canvas.DOWN);
        int up = instructions.getKeyCode(Canvas.UP);
        assertEquals("down", arrows(instructions));
        instructions.keyPressed(down);
        // Each press scrolls 6 lines of 13 px, so one down gives -78. The third down stays at the
        // -156 limit, and three ups stop at 0.
        assertEquals(-6 * 13, instructions.scrollOffset);
        assertEquals("updown", arrows(instructions));
        instructions.keyPressed(down);
        instructions.keyPressed(down);
        assertEquals(-12 * 13, instructions.scrollOffset);
        assertEquals("up", arrows(instructions));
        instructions.keyPressed(up);
        instructions.keyPressed(up);
        instructions.keyPressed(up);
        assertEquals(0, instructions.scrollOffset);
        instructions.keyPressed(-7);
        waitForScreen(midlet.splashCanvas);
    }
}
