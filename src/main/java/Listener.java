/*
 * Base class for receivers of game events
 */
public class Listener {

	/**
	 * Every handler below does nothing, so subclasses override only the events they use.
	 */
	public boolean soundOn=false;

	/*
	 * Stop a track.
	 */
	public void stop( int track, int format)
	{
	}

	/**
	 * Play a track.
	 */
	public void play(int track, int volume, int format, int loop)
	{

	}

	/**
	 * Take the sound clips.
	 */
	public void setSounds(byte[][] clips)
	{
	}
}
