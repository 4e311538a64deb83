/*
 * Draws text from sprite-sheet images by clipping to one glyph's rectangle and then drawing the
 * whole sheet shifted left, so that only that glyph lands inside the clip. drawText uses
 * per-character widths and sheet offsets from the two tables, with letters on the sheet's top row
 * and digits 8 pixels lower. drawSmallText uses fixed 6-by-5 cells on a sheet with three rows.
 * Both upper-case the input first, center it on x, and restore a full 240-by-320 clip when done.
 * The metrics that drawText reads are static and stay zero until resetMetrics runs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Advance in pixels for any character other than A–Z in the measuring pass, and for characters
     * with no glyph while drawing.
     */
    private static int spaceWidth;
    /**
     * Height of the clip rectangle for every glyph that drawText draws.
     */
    private static int charHeight;
    /**
     * Gap added after each drawn glyph, and between characters when measuring.
     */
    private static int letterSpacing;

    /**
     * Glyph widths indexed 0–25 for A–Z and 26–35 for 0–9; from 36 on are the symbols, which
     * drawText picks by fixed index.
     */
    private static int[] charWidths = new int[]{
        6, 6, 6, 6, 6, 6, 6, 6, // A-H
        5, 3, 5, 5, 7, 5, 6, 6, // I-P
        6, 6, 6, 5, 6, 6, 7, 7, // Q-X
        7, 7, // Y-Z
        5, 1, 5, 5, 5, 5, // 0-5
        5, 5, 5, 5, // 6-9
        5, 5, 5, 5, 5, 5, 5 // symbols
    };

    // pixel offset from beginning of sprite sheet
    private static int[] charOffsets = new int[]{
        0, 6, 12, 18, 24, 30, // A-F
        36, 42, 48, 53, 56, 61, // G-L
        66, 73, 78, 84, 90, 96, // M-R
        102, 108, 113, 119, 125, 132, // S-X
        139, 146,
        0,
        5, 6, 11, 16, 21,
        26, 31, 36, 41, 84, 78, 0, 102, 42, 12, 18};

    /**
     * Must run before drawText: until then spaceWidth and charHeight are 0, so every glyph clip
     * has zero height and nothing appears.
     */
    static void resetMetrics() {
        spaceWidth = 6;
        charHeight = 7;
        letterSpacing = 1;
    }

    static void drawText(final Graphics g, String s, final int x, final int y, final int anchor, int w, final Image SPR_FONT) {
        int xx, width = 0;

        // Upper-casing lets lower-case input use the A–Z glyphs, and both loops read this
        // upper-cased copy.
        s = s.toUpperCase();
        // Measuring pass: only A–Z add their table width, while digits, symbols and spaces each
        // add spaceWidth, which is 6 after resetMetrics.
        for (int i = 0; i < s.length(); i++)
            if ((s.charAt(i) >= 'A') && (s.charAt(i) <= 'Z'))
                width += charWidths[s.charAt(i) - 'A'];
            else width += spaceWidth;

        // The start x centers the measured run, with (length − 1) × letterSpacing for the gaps.
        // For "AB": 6 + 6 + 1 = 13, 13 / 2 = 6, so xx = x − 6.
        xx = x - (width + (s.length() - 1) * letterSpacing) / 2;
        final int spcWidth = spaceWidth,
                height = charHeight;
        for (int i = 0; i < s.length(); i++) {
            final char c;
            if ((c = s.charAt(i)) >= 'A' && c <= 'Z') {
                final int offset = c - 'A';
                // The clip limits drawing to one glyph cell, and drawing the sheet at xx − offset
                // puts that glyph's columns in the cell. For 'C': offset 12 and width 6, so sheet
                // columns 12–17 show at xx..xx+5.
                g.setClip(xx, y, charWidths[offset], height);
                g.drawImage(SPR_FONT, xx - charOffsets[offset], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[offset] + letterSpacing;
            } else if (c > '/' && c < ':') {
                // Digits map to table indexes 26–35: '0' is 48, and 48 − 22 = 26.
                final int offset = c - 22;
                g.setClip(xx, y, charWidths[offset], height);
                // Digit glyphs lie 8 pixels below the letters on the sheet, so the sheet is drawn
                // 8 pixels higher to bring that row into the clip.
                g.drawImage(SPR_FONT, xx - charOffsets[offset], y - 8, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[offset] + letterSpacing;

            } else if (c == '%') {

                // '%' uses slot 36, and the symbols below use slots 38–42. All of them are read
                // from the same sheet row as the letters.
                g.setClip(xx, y, charWidths[36], height);
                g.drawImage(SPR_FONT, xx - charOffsets[36], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[36] + letterSpacing;

            } else if (c == '.') {
                g.setClip(xx, y, charWidths[38], height);
                g.drawImage(SPR_FONT, xx - charOffsets[38], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[38] + letterSpacing;
            } else if (c == '+') {

                g.setClip(xx, y, charWidths[39], height);
                g.drawImage(SPR_FONT, xx - charOffsets[39], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[39] + letterSpacing;
            } else if (c == '-') {

                g.setClip(xx, y, charWidths[40], height);
                g.drawImage(SPR_FONT, xx - charOffsets[40], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[40] + letterSpacing;
            } else if (c == '?') {

                g.setClip(xx, y, charWidths[41], height);
                g.drawImage(SPR_FONT, xx - charOffsets[41], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[41] + letterSpacing;
            } else if (c == '!') {

                g.setClip(xx, y, charWidths[42], height);
                g.drawImage(SPR_FONT, xx - charOffsets[42], y, Graphics.TOP | Graphics.LEFT);
                xx += charWidths[42] + letterSpacing;
            } else {
                // other characters only advance the cursor
                xx += spcWidth + letterSpacing;
            }
        }

        // Each glyph narrowed the clip. Restoring the full 240×320 screen keeps later drawing on
        // this Graphics from being cut to the last glyph's cell.
        g.setClip(0, 0, 240, 320);

    }

    /**
     * Draws str in fixed 6-by-5 cells. Digits come from the sheet's second row (5 pixels down),
     * letters from the first row, and punctuation from the third row (10 pixels down), each at a
     * hard-coded column offset.
     */
    static void drawSmallText(final Graphics g, String str, final int x, final int y, final int anchor, final Image fram) {
        str = str.toUpperCase();
        int posY = y;
        // Centers on a nominal 6 pixels per character even though some characters advance 2 or 5;
        // "HI" starts at x − 6.
        int posX = x - (str.length() * 6) / 2;

        for (int i = 0; i < str.length(); i++) {
            final char a;
            // The exclusive bounds select '0'..'9'. Digit d sits at column d × 6 on the second
            // row, so '3' draws the sheet at posX − 18, posY − 5.
            if ((a = str.charAt(i)) < ':' && a > '/') {
                g.setClip(posX, posY, 6, 5);
                g.drawImage(fram, posX - ((a - '0') * 6), posY - 5, 0);
                posX += 6;
            } else if (a > '@' && a < '[') {
                g.setClip(posX, posY, 6, 5);
                g.drawImage(fram, posX - ((a - 'A') * 6), posY, 0);
                posX += 6;
            } else {
                // Each punctuation mark picks a fixed column on the third row. '.' and '\''
                // advance only 2 pixels, and characters not listed, such as a space, draw nothing
                // and advance 5.
                switch (a) {
                    default:
                        posX += 5;
                        break;
                    case ',':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 6, posY - 10, 0);
                        posX += 6;
                        break;
                    case '.':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX, posY - 10, 0);
                        posX += 2;
                        break;
                    // '_' and '-' both read sheet column 42.
                    case '_':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 42, posY - 10, 0);
                        posX += 6;
                        break;
                    case '\'':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 36, posY - 10, 0);
                        posX += 2;
                        break;
                    case '/':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 78, posY - 10, 0);
                        posX += 6;
                        break;
                    case '?':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 12, posY - 10, 0);
                        posX += 6;
                        break;
                    case '@':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 24, posY - 10, 0);
                        posX += 6;
                        break;
                    case '(':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 53, posY - 10, 0);
                        posX += 6;
                        break;
                    case ')':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 58, posY - 10, 0);
                        posX += 6;
                        break;
                    case '+':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 102, posY - 10, 0);
                        posX += 6;
                        break;
                    case ':':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 66, posY - 10, 0);
                        posX += 6;
                        break;
                    case ';':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 72, posY - 10, 0);
                        posX += 6;
                        break;
                    case '-':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 42, posY - 10, 0);
                        posX += 6;
                        break;
                    case '*':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 90, posY - 10, 0);
                        posX += 6;
                        break;
                    case '<':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 108, posY - 10, 0);
                        posX += 6;
                        break;
                    case '=':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 114, posY - 10, 0);
                        posX += 6;
                        break;
                    case '>':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 120, posY - 10, 0);
                        posX += 6;
                        break;
                    case '|':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 144, posY - 10, 0);
                        posX += 6;
                        break;
                    case '#':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 96, posY - 10, 0);
                        posX += 6;
                        break;
                    case '&':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 138, posY - 10, 0);
                        posX += 6;
                        break;
                    case '$':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 132, posY - 10, 0);
                        posX += 6;
                        break;
                    // The braces use an 8-pixel-wide clip at column 149 but advance only 6; '}'
                    // reads the second row and '{' the third.
                    case '}':
                        g.setClip(posX, posY, 8, 5);
                        g.drawImage(fram, posX - 149, posY - 5, 0);
                        posX += 6;
                        break;
                    case '!':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 18, posY - 10, 0);
                        posX += 6;
                        break;
                    case '{':
                        g.setClip(posX, posY, 8, 5);
                        g.drawImage(fram, posX - 149, posY - 10, 0);
                        posX += 6;
                        break;
                    case '%':
                        g.setClip(posX, posY, 6, 5);
                        g.drawImage(fram, posX - 84, posY - 10, 0);
                        posX += 6;
                        break;
                }
            }
        }

        // Same full-screen clip reset as in drawText.
        g.setClip(0, 0, 240, 320);
    }
}
