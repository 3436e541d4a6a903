/*
 * A list of all sprites displayed in the board.
 */
public class SpriteBoard extends SpriteList {

    private int width;
    private int height;
    public BubbleSprite bubble = new BubbleSprite();
    public Explosion launcher = new Explosion();

    public SpriteBoard(BoardSize size) {
        super(size);
        width = size.getWidth();
        height = size.getHeight();
    }

    public void updateBubbles() {
        int i = 0;
        while (i < this.size()) {
            try {
                AnimatedSprite sp = (AnimatedSprite) this.elementAt(i);
                // Bit 1 from update means the sprite is removed. Removal shifts the next sprite
                // into index i, so i is not advanced.
                if ((sp.update() & 1) == 1) {
                    // removal shifts the next sprite into index i
                    this.removeElementAt(i);
                    continue;
                }
                i++;
            } catch (Exception ex) {
                // A sprite that throws is skipped, not removed, so the loop always advances.
                i++;
            }
        }
    }
}
