/*
 * Full-screen list for choosing a country, grouped by initial letter, and the point where the
 * score is sent online. The owning form fills letters, countries, the two font images and the text
 * drawer before showing this canvas, and paint reads them on every frame. Keys move selectedGroup
 * and selectedItem with wrap-around. The submit action stores the choice on the game and requests
 * the scores URL with percent-encoded fields; on success it returns to the menu, and it saves
 * scores locally either way.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class CountryPicker extends Canvas {
    /**
     * Font sheets for unselected and selected entries; paint switches between them with setFont
     * before each draw.
     */
    Image normalImage;
    Image selectedImage;
    /**
     * Shared text renderer; paint creates its own only if none was supplied.
     */
    TextDrawer textDrawer;
    /**
     * One row per letter group. keyPressed assumes 26 groups (indexes 0–25), and the submit action
     * assumes the selected row is non-empty.
     */
    String[][] countries;
    String[] letters;
    /**
     * Form that created this picker; the submit action writes its game fields, form items and
     * commands.
     */
    private ScoreSubmitForm owner;
    /**
     * Index into letters and countries; item is reset to 0 whenever it changes, so the item stays
     * within the new row.
     */
    private int selectedGroup;
    private int selectedItem;

    CountryPicker(ScoreSubmitForm sf) {
        normalImage = null;
        selectedImage = null;
        selectedGroup = 0;
        selectedItem = 0;
        this.owner = sf;

    }

    /**
     * Paints the background, heading, 15 letter tabs, two arrows, and the selected group's
     * countries, placed 10 pixels apart from y = 50 and centered at x = 120.
     */
    public final void paint(final Graphics g) {
        int i;
        if (textDrawer == null) textDrawer = new TextDrawer();
        g.setColor(0xC8C8C8);
        g.fillRect(0, 0, 240, 320);

        textDrawer.setFont(normalImage, 1);
        textDrawer.drawText(g, "select your country", 120, 10);
        // letter tabs, scrolled so the selected one stays visible
        for (i = 0; i < 15; i++) {

            // Only 15 of the 26 letters fit. Up to index 14 the tabs show a–o unscrolled. Beyond
            // that the window slides so the selected letter sits in the last tab: group 20 shows
            // letters 6–20, with 'u' highlighted at x = 158.
            if (selectedGroup < 15) {
                if (i == selectedGroup) {
                    textDrawer.setFont(selectedImage, 1);
                    textDrawer.drawText(g, letters[i], 18 + (10 * i), 30);
                } else {
                    textDrawer.setFont(normalImage, 1);
                    textDrawer.drawText(g, letters[i], 18 + (10 * i), 30);
                }
            } else if (i == 14) {
                textDrawer.setFont(selectedImage, 1);
                textDrawer.drawText(g, letters[i + (selectedGroup - 14)], 18 + (10 * i), 30);
            } else {
                textDrawer.setFont(normalImage, 1);
                textDrawer.drawText(g, letters[i + (selectedGroup - 14)], 18 + (10 * i), 30);
            }

        }

        // draw arrows

        drawArrow(g, 4, 29, 1);
        // The arrow above at x 4 (side 1) points left, and this one (side 0) points right; both
        // span rows 29–36.
        drawArrow(g, 230, 29, 0);

        // draw countries
        for (i = 0; i < countries[selectedGroup].length; i++) {
            if (i == selectedItem) {
                textDrawer.setFont(selectedImage, 1);
                textDrawer.drawText(g, countries[selectedGroup][i], 120, 50 + i * 10);
            } else {
                textDrawer.setFont(normalImage, 1);
                textDrawer.drawText(g, countries[selectedGroup][i], 120, 50 + i * 10);
            }

        }
    }

    /**
     * Draws a white triangle 4 pixels wide and 8 tall from four vertical lines. Side 0 is tallest
     * at xx, so it points right; other values are tallest at xx + 3, so it points left. The rows
     * are fixed at 29–36.
     */
    private static void drawArrow(final Graphics g, final int xx, final int yy, final int side) {
        g.setColor(0xFFFFFF);
        if (side == 0) {
            g.drawLine(xx, 29, xx, 36);
            g.drawLine(xx + 1, 30, xx + 1, 35);
            g.drawLine(xx + 2, 31, xx + 2, 34);
            g.drawLine(xx + 3, 32, xx + 3, 33);
        } else {
            g.drawLine(xx, 32, xx, 33);
            g.drawLine(xx + 1, 31, xx + 1, 34);
            g.drawLine(xx + 2, 30, xx + 2, 35);
            g.drawLine(xx + 3, 29, xx + 3, 36);
        }
    }

    // percent-encodes a query value so user input cannot add or alter parameters
    private static String encodeParam(final String value) throws java.io.UnsupportedEncodingException {
        // Works on UTF-8 bytes, so a non-ASCII character becomes several escapes: 'é' gives
        // %C3%A9.
        final byte[] bytes = value.getBytes("UTF-8");
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking makes the signed byte 0–255; without it, bytes above 127 would be negative
            // and b >> 4 would index outside the hex digits.
            final int b = bytes[i] & 0xFF;
            // Only ASCII letters, digits, '-', '_' and '.' pass through unchanged; a space becomes
            // %20.
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.') {
                sb.append((char) b);
            } else {
                sb.append('%');
                sb.append("0123456789ABCDEF".charAt(b >> 4));
                sb.append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return sb.toString();
    }

    /**
     * Maps key codes to numeric actions, then acts on them: 5 or 10 submits, 2/11 moves up, 8/12
     * moves down, 4/13 goes to the previous letter and 6/14 to the next. Repaint always follows.
     */
    public final void keyPressed(final int keyCode) {
        int action = -1;
        switch (keyCode) {
            case -1:
                action = 11;
                break;
            case -2:
                action = 12;
                break;
            case -3:
                action = 13;
                break;
            case -4:
                action = 14;
                break;
            case -5:
                action = 10;
                break;
            case -7:
                action = 16;
                break;
            case -6:
                action = 15;
                break;
            case Canvas.KEY_POUND:
                action = 18;
                break;
            case Canvas.KEY_STAR:
                action = 17;
                break;
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                // KEY_NUM1..KEY_NUM9 are consecutive character codes, so this yields 1–9. Key 0
                // keeps action −1 and does nothing.
                action = keyCode - Canvas.KEY_NUM0;
                break;
            case 1:
                action = 11;
                break;
            case Canvas.KEY_NUM0:
                break;
        }
        switch (action) {
            case 10:
            case 5: {
                final ScoreSubmitForm scoreSubmitForm = this.owner;
                // The highlighted country is stored before the request is built, so it reaches
                // both the query and the later saveScores.
                scoreSubmitForm.game.playerCountry = countries[selectedGroup][selectedItem];


                scoreSubmitForm.append("Please wait while retrieving online scores...");


                try {
                    // Spaces in the name become underscores before encoding. Name, email and
                    // country are percent-encoded; the score is an int and the other parameters
                    // are fixed.
                    scoreSubmitForm.connection = (HttpConnection) Connector.open(new StringBuffer().append("http://www.scores.example/backend/scoresubmission.asp?game=KissKiss&name=").append(encodeParam(scoreSubmitForm.game.playerName.replace(' ', '_'))).append("&score=").append(scoreSubmitForm.score).append("&series=N60").append("&email=").append(encodeParam(scoreSubmitForm.game.playerEmail)).append("&country=").append(encodeParam(scoreSubmitForm.game.playerCountry)).toString());
                    System.out.println("yyyyyyyyyy");
                    // getResponseCode is where the request is sent and answered, so network
                    // failures surface here and go to the catch below.
                    scoreSubmitForm.responseCode = scoreSubmitForm.connection.getResponseCode();
                    System.out.println(new StringBuffer().append("xxxxxxxxxxxxx:").append(scoreSubmitForm.responseCode).toString());
                    // Clears every form item, deleting from the end so the remaining indexes stay
                    // valid.
                    while (scoreSubmitForm.size() > 0) {

                        scoreSubmitForm.delete(scoreSubmitForm.size() - 1);
                    }


                    // With OK removed, the form no longer offers another submission.
                    scoreSubmitForm.removeCommand(scoreSubmitForm.okCommand);
                    // Returns to the menu with screenState 1 and repaintMode 1, the same values
                    // the form's own OK and Cancel paths set.
                    KissKiss_N240_320.screenState = 1;
                    scoreSubmitForm.game.repaintMode = 1;
                    scoreSubmitForm.game.display.setCurrent(scoreSubmitForm.game.menuCanvas);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    // On any failure the form is emptied and left with only the failure text; this
                    // canvas stays current.
                    while (scoreSubmitForm.size() >= 1) {
                        scoreSubmitForm.delete(scoreSubmitForm.size() - 1);
                    }
                    scoreSubmitForm.append("Connection Failed\n");
                }
                // Runs after success or failure, so the score is kept locally whatever the network
                // result.
                scoreSubmitForm.saveScores();
                break;
            }

            case 2:
            case 11: {
                // Moving up from item 0 wraps to the last item: with 7 countries, 0 becomes 0 + 6
                // = 6.
                selectedItem = (selectedItem <= 0) ? selectedItem + (countries[selectedGroup].length - 1) : (selectedItem - 1);
                break;
            }
            case 6:
            case 14: {
                // The next group wraps from 25 back to 0. The item resets because the new row may
                // be shorter.
                selectedGroup = (selectedGroup >= 25) ? 0 : (selectedGroup + 1);
                selectedItem = 0;
                break;
            }
            case 4:
            case 13: {
                // The previous group wraps from 0 to 25.
                selectedGroup = (selectedGroup <= 0) ? selectedGroup + 25 : (selectedGroup - 1);
                selectedItem = 0;
                break;
            }
            case 8:
            case 12: {
                // Moving down from the last item wraps to 0.
                selectedItem = (selectedItem >= countries[selectedGroup].length - 1) ? 0 : (selectedItem + 1);
                break;
            }
        }
        // Repaints even when the key mapped to no action.
        repaint();
    }
}
