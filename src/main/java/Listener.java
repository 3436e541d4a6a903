/*
 * Base class for receivers of game events
 */
public class Listener {

	/**
	 * Every handler below does nothing, so subclasses override only the events they use.
	 */
	public boolean paused=false;

	/*
	 * React to user input.
	 */
	public void onKey( int key, int repeat)
	{
	}

	/**
	 * React to game board boundary change.
	 */
	public void onBounds(int x, int y, int w, int h)
	{

	}

	/**
	 * React to sound data.
	 */
	public void onSounds(byte[][] snds)
	{
	}
}
