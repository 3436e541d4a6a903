import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

/**
 * Player for all sounds in the game.
 */
public class SoundPlayer extends Listener implements SoundListener {
    
    private Sound sound;
    private Sound[] effectSounds, musicSounds;
    private boolean playing = true;
    
    public SoundPlayer() {
        try {
            // A failure here is ignored, so the player is still built.
            sound = new Sound(0, 1L);
            sound.setSoundListener(this);
        } catch (Exception ex) {
        }
        // Starts with soundOn true; play plays only while soundOn is true.
        soundOn = true;
    }

    /*
     * Implementations from Listener.
     */
    
    public void play(int track, int volume, int format, int loop) {
        // FORMAT_WAV plays an effect at the given volume. FORMAT_TONE plays music at gain 100. Any
        // other value plays nothing.
        if (soundOn) {
            playing = false;
            if (format == Sound.FORMAT_WAV) {
                effectSounds[track].setGain(volume);
                effectSounds[track].play(loop);
            } else if (format == Sound.FORMAT_TONE) {
                musicSounds[track].setGain(100);
                musicSounds[track].play(loop);
            } 
        }
    }

    //implementation of SoundListener from Nokia
    public void soundStateChanged(Sound source, int event) {
        // Only SOUND_STOPPED sets playing; every other event clears it.
        if (event == Sound.SOUND_STOPPED) {
            playing = true;
        } else {
            playing = false;
        }
    }

    public void stop(int track, int format) {
        try {
            // format 0 selects music; any other value selects effects. A missing array or a bad
            // track index is ignored.
            if(format==0) {
                musicSounds[track].stop();
            } else {
                effectSounds[track].stop();
            }
        } catch(Exception ex){
        }
    }
    
    /**
     * Replaces any earlier music tracks and effects; each clip serves as both.
     */
    public void setSounds(byte[][] clips) {
        musicSounds = new Sound[clips.length];
        effectSounds = new Sound[clips.length];
        for (int i=0; i<clips.length; i++) {
            musicSounds[i] = new Sound(clips[i],Sound.FORMAT_TONE);
            musicSounds[i].setSoundListener(this);
            musicSounds[i].init(clips[i],Sound.FORMAT_TONE);
            effectSounds[i] = new Sound(clips[i],Sound.FORMAT_TONE);
            effectSounds[i].setSoundListener(this);
        }
        playing = true;
    }
}
