/**
 * Places a cell on a 28-pixel grid, one pixel in from the left, and stores its type.
 */
public final class Slot {
    int left;
    int top;
    int type;

    public Slot(KissKiss_N240_320 m, int col, int row, int type) {
        left = 1 + col * 28;
        top = row * 28;
        this.type = type;
    }
}
