import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextDrawer {
    private Image image;
    private int fontStyle;

    TextDrawer() {
        new BitmapFont();
        BitmapFont.resetMetrics();
    }

    final void setFont(final Image image, final int stype) {
        this.image = image;
        this.fontStyle = stype;
    }

    final void drawText(final Graphics g, final String text, final int anchor, final int x) {
        if (x <= -8 || x >= 320 || this.image == null) return;
        switch (this.fontStyle) {
            case 1: {
                BitmapFont.drawText(g, text, anchor, x, 20, 0, this.image);
                break;
            }
            case 2: {
                BitmapFont.drawSmallText(g, text, anchor, x, 20, this.image);
                break;
            }
        }
    }

}
