/*
 * Base for the emulator tests: starts MainMidlet headless once per class. It then offers polling
 * waits and helpers that act as the emulator would, choosing list items, cancelling, and reading
 * Sound states through reflection.
 */
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet in headless MicroEmulator, once for each test class (surefire gives
 * each its own JVM), and drives it as the emulator does.
 */
public abstract class MidletRun {

    static MainMidlet midlet;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // In-memory record stores; the system class loader lets the next line cast the running
        // MIDlet to the test's own MainMidlet class.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MainMidlet"});
        midlet = (MainMidlet) org.microemu.MIDletBridge.getCurrentMIDlet();
        // Waits up to 200 times at 50 ms, 10 s in all, for the splash canvas to reach state 1.
        for (int i = 0; i < 200 && midlet.splashCanvas.state != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, midlet.splashCanvas.state);
    }

    static void waitForScreen(Displayable screen) throws InterruptedException {
        // Polls isShown every 50 ms for up to 10 s, then fails if the screen is still hidden.
        for (int i = 0; i < 200 && !screen.isShown(); i++) {
            Thread.sleep(50);
        }
        assertTrue(screen.isShown());
    }

    static void select(List list, int index) {
        list.setSelectedIndex(index, true);
        // An implicit List reports a choice as SELECT_COMMAND, so this replays that call to the
        // MIDlet.
        midlet.commandAction(List.SELECT_COMMAND, list);
    }

    static void cancel(List list) throws Exception {
        // cancelCommand is private, so it is read through reflection.
        Field field = MainMidlet.class.getDeclaredField("cancelCommand");
        field.setAccessible(true);
        midlet.commandAction((Command) field.get(midlet), list);
    }

    static int musicState(int track) throws Exception {
        return soundState("musicSounds", track);
    }

    /** The state of a track's Sound in SoundPlayer's array: Sound.SOUND_PLAYING or SOUND_STOPPED. */
    static int soundState(String sounds, int track) throws Exception {
        Field field = SoundPlayer.class.getDeclaredField(sounds);
        field.setAccessible(true);
        return ((com.nokia.mid.sound.Sound[]) field.get(GameScreen.soundPlayer))[track].getState();
    }

    static void paintMainScreen() {
        midlet.splashCanvas.paint(Image.createImage(128, 128).getGraphics());
    }
}
