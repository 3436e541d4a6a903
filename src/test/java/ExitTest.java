/*
 * Checks the exit path. The right soft key on the main screen shows the instructions canvas in its
 * closing state, stops the title music and ends the MIDlet about two seconds later, and the game's
 * timer must then be cancelled.
 */
import java.util.TimerTask;

import org.junit.Test;

import static com.nokia.mid.sound.Sound.SOUND_PLAYING;
import static com.nokia.mid.sound.Sound.SOUND_STOPPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ExitTest extends MidletRun {

    @Test
    public void rightSoftKeyShowsTheClosingScreenStopsTheMusicAndEndsTheMidletTwoSecondsLater() throws Exception {
        paintMainScreen();
        assertEquals(SOUND_PLAYING, musicState(0));
        long start = System.currentTimeMillis();
        midlet.splashCanvas.keyPressed(-7);
        waitForScreen(midlet.instructionsCanvas);
        assertEquals(2, midlet.instructionsCanvas.state);
        assertNotNull(org.microemu.MIDletBridge.getMIDletContext(midlet));
        // Polls up to 100 times at 50 ms, 5 s in all, for the emulator to drop the MIDlet's
        // context.
        for (int i = 0; i < 100 && org.microemu.MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(org.microemu.MIDletBridge.getMIDletContext(midlet));
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertEquals(SOUND_STOPPED, musicState(0));
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // reaching fail means it is still live.
        try {
            midlet.gameScreen.timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 1000);
            fail("the game's timer still runs");
        } catch (IllegalStateException ex) {
        }
    }
}
