/*
 * Keeps the sheet image and style set by setFont and passes drawText on to BitmapFont: style 1
 * uses the proportional font and style 2 the small fixed-cell font.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextDrawer {
    private Image image;
    private int fontStyle;

    TextDrawer() {
        // Constructing one sets BitmapFont's shared metrics.
        BitmapFont.resetMetrics();
    }

    final void setFont(final Image image, final int style) {
        this.image = image;
        this.fontStyle = style;
    }

    final void drawText(final Graphics g, final String text, final int x, final int y) {
        // Skips text starting at y −8 or above or at y 320 or below, and any text drawn before
        // setFont supplies an image.
        if (y <= -8 || y >= 320 || this.image == null) return;
        switch (this.fontStyle) {
            case 1: {
                BitmapFont.drawText(g, text, x, y, Graphics.TOP | Graphics.LEFT, 0, this.image);
                break;
            }
            case 2: {
                BitmapFont.drawSmallText(g, text, x, y, Graphics.TOP | Graphics.LEFT, this.image);
                break;
            }
        }
    }

}
