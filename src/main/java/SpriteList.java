import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * Container class keeping AnimatedSprites ordered by their sort value
 */
public class SpriteList
    extends Vector
{
    public BoardSize bounds;
    public  SpriteList(BoardSize bounds)
    {
	// Starts with room for 20 sprites and grows by 5 at a time.
	super(20, 5);
	this.bounds = bounds;
    }

    // paint the board, then each AnimatedSprite in vector order; failures of single sprites are ignored
    public void draw(Graphics g)
    {
	// The board goes first so sprites, painted in ascending value, appear on top.
	bounds.restoreColor(g);
	for (int i=0; i<size(); i++)
	    try {
		AnimatedSprite spr = (AnimatedSprite)elementAt(i);
		spr.paint(g);
	    } catch( Exception e) {
	    } 
    }

    // Insert AnimatedSprite in sorted position in vector, binary search
    public int insertSorted(AnimatedSprite spr)
    {
	int start = 0;
	int end = size();
	int pos = 0;
	int searchKey = spr.getValue();
	// Starting above the key means an empty list skips the increment below and inserts at 0.
	int value = searchKey + 1;
	while (start < end) {
	    pos = (start + end) / 2;
	    value = ((AnimatedSprite)elementAt(pos)).getValue();
	    if (searchKey < value)
		end = pos;
	    else
		start = pos + 1;
	    // On an exact hit the increment below places the new sprite after that equal one, e.g. 5
	    // into [2,5] lands at index 2.
	    if (searchKey == value)
		break;
	}
	// Amend for "off-by-one" resulting from non-exact hit
	if (searchKey >= value) pos++;
	insertElementAt(spr, pos);
	return pos;
    }
}
