/*
 * Draws and drives a 6-by-6 board game on a 240-pixel-wide canvas by switching on the midlet's
 * gameState: -1 is the intro with a sliding figure and scrolling tip text, 0 is play, 1 the
 * level-up screen, 2 game over, and 4 a yes/no prompt. Board values, per-cell animation counters,
 * flags and the combo counter live on the shared midlet object. This class owns the cursor, moves
 * left, level, tip scroller and a 36-slot array of moving sprites. Each paint both draws and
 * advances every animation by one frame, so animation speed follows the repaint rate. keyPressed
 * changes state and calls kissCell, whose explosions spawn sprites that paint moves and that call
 * kissCell again when they hit an occupied cell.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {

    private KissKiss_N240_320 midlet;
    /**
     * The three visible lines of the tip scroller, oldest first; index 2 is the newest line and is
     * drawn lowest.
     */
    private String[] scrollLines;
    private int cursorCol, cursorRow;
    /**
     * tipIndex is the next textLines entry to feed into the scroller; movesLeft and level are each
     * drawn as two digit images, tens from /10 and units from %10, so 15 shows as 1 and 5.
     */
    int tipIndex, movesLeft, level;
    /**
     * Moving sprites, one per slot, where null means free; kissCell fills slots and paint moves,
     * collides and clears them.
     */
    Slot[] sprites;

    public GameCanvas(KissKiss_N240_320 midlet) {
        this.midlet = midlet;
        scrollLines = new String[]{"", "", ""};
        tipIndex = 0;
        level = 1;
        // Clears the per-cell animation counters: positive values drive flashing, negative ones
        // the burst, and zero is idle.
        for (int x = 0; x < 36; x++) {
            midlet.cellState[x] = 0;
        }
        movesLeft = 15;
        cursorCol = 0;
        cursorRow = 0;
        sprites = new Slot[36];
        // Starts in the intro state with the slide-in counter at zero.
        midlet.gameState = -1;
        midlet.loadProgress = 0;
    }

    public final void paint(Graphics g) {
        int i;
        int k;
        switch (midlet.gameState) {
            case -1:
                drawBackground(g);
                g.drawImage(midlet.digitImages[movesLeft / 10], 123, 262, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.digitImages[movesLeft % 10], 138, 262, Graphics.LEFT | Graphics.TOP);

                // Slide-in phase: the figure enters from the right edge 4 pixels per frame, so
                // loadProgress runs 0, 4, ..., 52 over 14 frames and reaches 56 before the text
                // phase starts.
                if (midlet.loadProgress < 54) {
                    g.drawImage(midlet.manImage, 240 - midlet.loadProgress, 41, Graphics.LEFT | Graphics.TOP);
                    midlet.loadProgress += 4;
                } else {
                    //draw level info scrolling up
                    String[] displayLines = midlet.textLines;

                    g.drawImage(midlet.textBox, 0, 20, Graphics.LEFT | Graphics.TOP);

                    // The scroll offset is (loadProgress - 70) % 12, which Java makes negative
                    // below 70; it hits 0 every 12 frames (58, 70, 82, ...), and each time the
                    // lines shift up by one and a new line enters at the bottom.
                    if ((midlet.loadProgress - 70) % 12 == 0) {
                        scrollLines[0] = scrollLines[1];
                        scrollLines[1] = scrollLines[2];
                        // Past the end of textLines blank lines are fed, and the index wraps to 0
                        // only after three blanks, so the last text line scrolls fully out before
                        // the tip repeats; with 12 lines, indexes 12 to 14 feed blanks and 15
                        // wraps to 0.
                        if (tipIndex < displayLines.length) {
                            scrollLines[2] = displayLines[tipIndex];
                        } else {
                            scrollLines[2] = "";
                        }
                        tipIndex++;
                        if (tipIndex == displayLines.length + 3) {
                            tipIndex = 0;
                        }
                    }

                    midlet.textRenderer.setFont(midlet.helpNormalImage, 2);
                    // Lines sit 12 pixels apart and rise one pixel per frame; at loadProgress 75
                    // the offset is 5, so the three lines are drawn at y 64, 52 and 40.
                    midlet.textRenderer.drawText(g, scrollLines[2], 66, 69 - ((midlet.loadProgress - 70) % 12));
                    midlet.textRenderer.drawText(g, scrollLines[1], 66, 69 - ((midlet.loadProgress - 70) % 12) - 12);
                    midlet.textRenderer.drawText(g, scrollLines[0], 66, 69 - ((midlet.loadProgress - 70) % 12) - 24);

                    // Redrawing the text box under two clip rectangles paints over any text above
                    // y 35 and in the band from y 69 to 119, leaving a window between them; the
                    // clip must then be restored to the full screen for the drawing that follows.
                    g.setClip(0, 0, 240, 35);
                    g.drawImage(midlet.textBox, 0, 20, Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 69, 240, 50);
                    g.drawImage(midlet.textBox, 0, 20, Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, 240, 320);
                    //end level info

                    g.drawImage(midlet.manImage2, 240, 41, Graphics.RIGHT | Graphics.TOP);

                    // Counts up one per frame for the rest of the intro; the intro only ends when
                    // keyPressed sets this to 70 and switches to state 0.
                    midlet.loadProgress++;
                }
                break;
            case 0:
                // The paused view draws a white bar and the label over whatever the previous frame
                // left, since the background is not repainted.
                if (midlet.paused) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.setColor(0xffffff);
                    g.fillRect(0, 115, 240, 20);
                    midlet.textRenderer.setFont(midlet.menuHighlightImage, 1);
                    midlet.textRenderer.drawText(g, "PAUSED", 120, 120);
                } else {
                    int flashFrame;

                    drawBackground(g);

                    //place level count
                    g.setColor(0xa8682b);
                    g.drawImage(midlet.digitImages[level / 10], 170, 265, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(midlet.digitImages[level % 10], 185, 265, Graphics.LEFT | Graphics.TOP);

                    boolean hasActiveCells = false;
                    int cx, cy;
                    //draw board cells and their state
                    for (cy = 0; cy < 6; cy++) {
                        for (cx = 0; cx < 6; cx++) {
                            // Board values run 0 to 4: 0 is empty, 1 always uses frame 0 and never
                            // flashes, and 2 to 4 use frames 1 to 3, or 4 to 6 while flashing.
                            if (midlet.board[cy][cx] != 0) {
                                if (midlet.board[cy][cx] != 1) {
                                    // kissCell sets the counter to 20, so a cell flashes for the
                                    // five frames at 20 down to 16, shows its normal frame from 15
                                    // down to 10, and at 9 is reset to 0 on the next frame; the
                                    // reset below 10 also clears any negative value on an occupied
                                    // cell.
                                    if (midlet.cellState[(cy * 6) + cx] > 15) {
                                        //cell is flashing
                                        flashFrame = midlet.board[cy][cx] - 1 + 3; //flash frames follow the normal frames
                                    } else {
                                        //cell is not flashing
                                        flashFrame = midlet.board[cy][cx] - 1;
                                        if (midlet.cellState[(cy * 6) + cx] < 10) {
                                            midlet.cellState[(cy * 6) + cx] = 0;
                                        }
                                    }
                                    if (midlet.cellState[(cy * 6) + cx] != 0) {
                                        midlet.cellState[(cy * 6) + cx]--;
                                    }
                                    // Cells sit on a 28-unit grid scaled by 240/176 to the screen:
                                    // column 5 starts at x = 5 + (141 * 240 / 176) = 197.
                                    g.drawImage(midlet.sumoFrames[flashFrame], 5 + ((1 + (cx * 28)) * 240 / 176), 4 + (cy * 28 * 240 / 176), Graphics.LEFT | Graphics.TOP);
                                } else {
                                    // Value-1 cells have their counter cleared every frame, so the
                                    // 20 set by kissCell never makes them flash.
                                    midlet.cellState[(cy * 6) + cx] = 0;
                                    g.drawImage(midlet.sumoFrames[0], 5 + ((1 + (cx * 28)) * 240 / 176), 4 + (cy * 28 * 240 / 176), Graphics.LEFT | Graphics.TOP);
                                }
                                // Any non-empty cell keeps the level going; the flag is published
                                // to the midlet after the loop for the level-complete check.
                                hasActiveCells = true;
                            }

                            //draw kiss burst
                            //cellState starting the kiss animation
                            if (midlet.cellState[(cy * 6) + cx] < 0) {
                                // A burst starts at -1 when kissCell explodes a cell and deepens
                                // by one per frame: -1 and -2 give k = 0 and show burst image 0,
                                // -3 to -5 give k = 1 and show image 1, and -6 is reset to 0, so
                                // the burst lasts five frames.
                                k = (-(midlet.cellState[(cy * 6) + cx]) / 3);
                                if (k == 1 || k == 0) {
                                    g.drawImage(midlet.burstImages[k], 5 + ((1 + (cx * 28)) * 240 / 176), 4 + (cy * 28 * 240 / 176), Graphics.LEFT | Graphics.TOP);
                                }
                                //Set it to a deeper state so it performs animation.
                                midlet.cellState[(cy * 6) + cx]--;
                                if (midlet.cellState[(cy * 6) + cx] < -5) {
                                    midlet.cellState[(cy * 6) + cx] = 0;
                                }
                            }
                        }
                    }
                    midlet.hasActiveCells = hasActiveCells;

                    //draw level pulling in and pulling out scroller
                    if (midlet.loadProgress > 0) {
                        g.drawImage(midlet.manImage, 240 - midlet.loadProgress, 41, Graphics.LEFT | Graphics.TOP);
                        midlet.loadProgress -= 15;
                    }

                    //draw focus
                    g.drawImage(midlet.focusPane, (2 + (cursorCol * 28)) * 240 / 170, ((cursorRow * 28) - 1) * 240 / 170, Graphics.LEFT | Graphics.TOP);

                    //paint moves left            
                    g.drawImage(midlet.digitImages[movesLeft / 10], 123, 262, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(midlet.digitImages[movesLeft % 10], 138, 262, Graphics.LEFT | Graphics.TOP);


                    //paint and move slots
                    boolean spritesMoving = false;
                    for (i = 0; i < 36; i++) {//valid sprites slots
                        if (sprites[i] != null) {
                            spritesMoving = true;
                            g.drawImage(midlet.fireFrames[sprites[i].type], 5 + (sprites[i].left * 240 / 176), 4 + (sprites[i].top * 240 / 176), Graphics.LEFT | Graphics.TOP);
                            //move sprites
                            switch (sprites[i].type) {
                                case 0:
                                    sprites[i].left -= 5;
                                    if (sprites[i].left <= 3) {
                                        sprites[i] = null;
                                    }
                                    break;
                                case 1:
                                    sprites[i].top -= 5;
                                    if (sprites[i].top <= 3) {
                                        sprites[i] = null;
                                    }
                                    break;
                                case 2:
                                    sprites[i].left += 5;
                                    if (sprites[i].left >= 133) {
                                        sprites[i] = null;
                                    }
                                    break;
                                case 3:
                                    sprites[i].top += 5;
                                    if (sprites[i].top >= 132) {
                                        sprites[i] = null;
                                    }
                                    break;
                            }
                            //check if sprite has collided with something
                            if (sprites[i] != null) {
                                boolean hit = false;
                                // Left- and up-moving sprites probe the cell under their top-left
                                // point, while right- and down-moving ones add 33 units to probe
                                // their leading edge; for a type 2 sprite at left 105 the probed
                                // column is (105 - 1 + 33) / 28 = 4.
                                switch (sprites[i].type) {
                                    case 0:
                                    case 1:
                                        if (midlet.board[sprites[i].top / 28][(sprites[i].left - 1) / 28] != 0) {
                                            hit = true;
                                            // kissCell can fill free slots during this loop: new
                                            // sprites at higher indexes move in this same frame,
                                            // those at lower ones start on the next frame.
                                            kissCell((sprites[i].left - 1) / 28, sprites[i].top / 28);
                                        }
                                        break;
                                    case 2:
                                        if (midlet.board[sprites[i].top / 28][(sprites[i].left - 1 + 33) / 28] != 0) {
                                            hit = true;
                                            kissCell((sprites[i].left - 1 + 33) / 28, sprites[i].top / 28);
                                        }
                                        break;
                                    case 3:
                                        if (midlet.board[(sprites[i].top + 33) / 28][(sprites[i].left - 1) / 28] != 0) {
                                            hit = true;
                                            kissCell((sprites[i].left - 1) / 28, (sprites[i].top + 33) / 28);
                                        }
                                        break;
                                }
                                // A sprite stops at the first occupied cell it reaches, so each
                                // sprite kisses at most one cell.
                                if (hit) {
                                    sprites[i] = null;
                                }
                            }
                        }
                    }
                    midlet.spritesMoving = spritesMoving;

                    //draw combo if combo is on
                    if (midlet.comboCount != 0) {
                        // kissCell sets comboCount to 10, giving a 10-frame banner; comboCount % 4
                        // > 2 shows the first image at counts 7 and 3 and the second at the
                        // others, which makes the banner blink.
                        if ((midlet.comboCount % 4) > 2) {
                            g.drawImage(midlet.comboBonusImage, 120, 150, Graphics.HCENTER | Graphics.VCENTER);
                        } else {
                            g.drawImage(midlet.comboBonusImage2, 120, 150, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        midlet.comboCount--;
                    }

                    //check for game over
                    if (!midlet.spritesMoving && movesLeft <= 0) {
                        midlet.gameState = 2;//Game Over
                    }

                    //check for level complete
                    if (!midlet.hasActiveCells && !midlet.spritesMoving) {
                        midlet.gameState = 1;//level up
                    }
                }
                break;
            case 1:
                // Level-up screen: shows the moves carried into the next level beside the x image,
                // with soft-key labels matching the star (save and quit) and pound (next level)
                // handling in keyPressed.
                g.setColor(15262919);
                g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                g.drawImage(midlet.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.manImage, 240, 10, Graphics.RIGHT | Graphics.TOP);

                midlet.textRenderer.setFont(midlet.helpNormalImage, 2);
                midlet.textRenderer.drawText(g, "Your kissing ", 80, 85);
                midlet.textRenderer.drawText(g, "skills are ,", 80, 98);
                midlet.textRenderer.drawText(g, "improving move", 80, 111);
                midlet.textRenderer.drawText(g, "on to the ", 80, 124);
                midlet.textRenderer.drawText(g, "next level ", 80, 137);

                g.drawImage(midlet.boxImage, 22, 148, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.digitImages[movesLeft / 10], 84 + 16, 162, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.digitImages[movesLeft % 10], 84 + 16 + 15, 162, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.xImage, 84, 162, Graphics.LEFT | Graphics.TOP);

                midlet.textRenderer.drawText(g, "Save Score", 35, 284);
                midlet.textRenderer.drawText(g, "& Quit", 35, 294);
                midlet.textRenderer.drawText(g, "Level Up", 210, 292);
                break;
            case 2:
                // Draws only the game-over image over the last play frame; key 5 then returns to
                // the menu.
                g.drawImage(midlet.gameOverImage, 120, 150, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 4:
                drawBackground(g);
                midlet.textRenderer.setFont(midlet.helpHighlightImage, 2);
                midlet.textRenderer.drawText(g, "Yes(*)", 25, 190);
                midlet.textRenderer.drawText(g, "No(#)", midlet.screenWidth - 25, 190);
                break;
        }
    }

    /**
     * Clears to white before drawing the background image, so any area the image leaves uncovered
     * is blank.
     */
    private void drawBackground(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
        g.drawImage(this.midlet.gameBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    // negative key codes are the device's own codes for soft and navigation keys
    public final void keyPressed(int keyCode) {
        // Pound, star and 5 (and their soft or select key codes) act by state first; the cursor
        // handling below runs afterwards on the state this switch may have just set.
        switch (keyCode) {
            case -7:
            case Canvas.KEY_POUND:
                switch (midlet.gameState) {
                    case 0:
                        if (midlet.paused) {
                            midlet.paused = false;
                        } else {
                            midlet.paused = true;
                        }
                        System.out.println("pause     " + !midlet.paused);
                        break;
                    //level up
                    case 1:
                        // Next level: a new tip is picked and the scroller restarted, five moves
                        // are added, any combo banner is cancelled and the board re-randomized
                        // before the intro runs again; loadProgress is not reset, so after a
                        // normal play phase the slide-in starts from -5.
                        level++;
                        pickTip();
                        movesLeft += 5;
                        midlet.comboCount = 0;
                        midlet.randomizeBoard();
                        tipIndex = 0;

                        midlet.gameState = -1;
                        break;
                    case 3:
                        KissKiss_N240_320.showSubmitScreen(midlet, false);
                        break;
                }
                break;
            case -6:
            case Canvas.KEY_STAR:

                switch (midlet.gameState) {
                    case 0:
                    case 1:
                        //save score
                        midlet.repaintMode = 1;
                        KissKiss_N240_320.screenState = 999;
                        midlet.display.setCurrent(midlet.menuCanvas);
                        break;
                    case 3:
                        KissKiss_N240_320.showSubmitScreen(midlet, true);
                        break;
                }
                break;
            case -5:
            case Canvas.KEY_NUM5:
                switch (midlet.gameState) {
                    case -1:
                        // Skips the rest of the intro; a value of 70 makes the play state slide
                        // the figure back out.
                        midlet.loadProgress = 70;
                        midlet.gameState = 0;
                        break;
                    case 0:
                        // A move is taken only when no sprites are in flight, so one chain
                        // finishes before the next begins; resetting screenState here makes it
                        // count explosions within this move's chain only.
                        if (!midlet.spritesMoving && !midlet.paused) {
                            movesLeft--;
                            KissKiss_N240_320.screenState = 0;
                            kissCell(cursorCol, cursorRow);
                        }
                        break;
                    case 2:
                        //game over
                        midlet.repaintMode = 1;
                        KissKiss_N240_320.screenState = 1;
                        midlet.display.setCurrent(midlet.menuCanvas);
                        break;
                }
                break;
        }
        // Cursor moves wrap on the 6-by-6 board: up from row 0 becomes 6 and then 5, and down from
        // row 5 goes back to 0.
        if (midlet.gameState == 0 && !midlet.paused) {
            switch (keyCode) {
                case -1:
                case Canvas.KEY_NUM2:
                    if (cursorRow <= 0) {
                        cursorRow += 6;
                    }
                    cursorRow--;
                    break;
                case -2:
                case Canvas.KEY_NUM8:
                    cursorRow++;
                    if (cursorRow >= 6) {
                        cursorRow = 0;
                    }
                    break;
                case -3:
                case Canvas.KEY_NUM4:
                    if (cursorCol <= 0) {
                        cursorCol += 6;
                    }
                    cursorCol--;
                    break;
                case -4:
                case Canvas.KEY_NUM6:
                    cursorCol++;
                    if (cursorCol >= 6) {
                        cursorCol = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Adds one to the cell at col, row, or explodes a cell already at 4; an empty cell becomes 1.
     * An explosion empties the cell, starts its burst animation and spawns up to four sprites,
     * which can kiss further cells when paint moves them.
     */
    private void kissCell(int col, int row) {
        if (midlet.board[row][col] == 4) {
            //explode
            midlet.board[row][col] = 0;
            midlet.cellState[(row * 6) + col] = -1;

            //split
            int count = 0;
            // Only slots 0 to 31 are searched, filling the first four free ones and passing 0, 1,
            // 2, 3 in turn as the last argument; with fewer than four free slots, fewer sprites
            // spawn.
            for (int i = 0; i < 32; i++) {
                if (sprites[i] == null) {
                    sprites[i] = new Slot(this.midlet, col, row, count);
                    count++;
                }
                if (count == 4) {
                    break;
                }
            }
            //count chained kisses towards a combo
            KissKiss_N240_320.screenState++;
            // screenState doubles as the chain counter during play and is reset by each player
            // move, so the fourth explosion in one move's chain grants a bonus move and the combo
            // banner, then restarts the count.
            if (KissKiss_N240_320.screenState == 4) {
                // soundOn 0 starts the bonus sound and 1 stops it; exceptions from the player are
                // swallowed so sound cannot interrupt play.
                if (midlet.soundOn == 0) {
                    try {
                        if (midlet.bonusPlayer != null) {
                            midlet.bonusPlayer.start();
                        }
                    } catch (Exception e) {
                    }
                } else if (midlet.soundOn == 1) {
                    try {
                        if (midlet.bonusPlayer != null) {
                            midlet.bonusPlayer.stop();
                        }
                    } catch (Exception e) {
                    }
                }

                movesLeft++;
                midlet.comboCount = 10;
                KissKiss_N240_320.screenState = 0;
            }
        } else {
            midlet.board[row][col]++;
            //start the cell's flashing animation
            midlet.cellState[(row * 6) + col] = 20;
        }
    }

    /**
     * Chooses the tip text for the intro scroller and clears its three visible lines, while
     * callers reset tipIndex; level 1 always gets the same text, and later levels get one of ten
     * sets chosen from the midlet's random generator.
     */
    public final void pickTip() {
        scrollLines = new String[]{"", "", ""};
        if (level == 1) {
            midlet.textLines = new String[]{"Too shy to make", "a move? Run out", "of cool pick up", "lines? Sometimes", "the best way to", "break the ice", "with someone you", "like is to draw", "them into a", "kissing game.", "TryKiss Kiss", "Superkiss "};
        } else {
            switch (Math.abs(midlet.random.nextInt()) % 10) {
                case 0:
                    midlet.textLines = new String[]{"Cheek Kiss -", "A friendly, 'I", "really like you'", "kiss. Often the", "preferred", "kissing method", "of a first", "date. With your", "hands on your", "partner's", "shoulders, gently", "brush your lips", "across her cheek."};
                    break;
                case 1:
                    midlet.textLines = new String[]{"Earlobe Kiss -", "Gently sip and", "suck the earlobe.", "Avoid louder", "sucking noises", "as ears are", "sensitized noise", "detectors."};
                    break;
                case 2:
                    midlet.textLines = new String[]{"Eskimo Kiss -", "With your faces", "less than a", "breath apart,", "gently rub your", "noses together"};
                    break;
                case 3:
                    midlet.textLines = new String[]{"Forehead Kiss -", "The 'motherly'", "kiss or 'just", "friends' kiss.", "The forehead", "kiss can be a", "comforting kiss", "to anyone. Simply", "brush your lips", "lightly across", "the crown of", "their head."};
                    break;
                case 4:
                    midlet.textLines = new String[]{"French Kiss -", "The kiss involving", "the tongue. Some", "call this the", "'Soul Kiss' because", "the life and soul", "are thought to pass", "through the mouth's", "breath in the", "exchange across", "tongues.", "Surprisingly, the", "French call this", "'The English Kiss'."};
                    break;
                case 5:
                    midlet.textLines = new String[]{"Hand Kiss -", "Gently raise her", "hand to your lips.", "Lightly brush your", "lips across the", "top of her hand.", "Historically this", "kiss was performed", "with a bow, which", "showed deference", "to a lady."};
                    break;
                case 6:
                    midlet.textLines = new String[]{"Letter Kiss -", "Send your lover", "a kiss in a love", "letter by writing", "the letter x", "several times in", "a row at the bottom", "of a letter such", "as XXXXX."};
                    break;
                case 7:
                    midlet.textLines = new String[]{"Sip Kiss -", "Take a small sip", "of your favorite", "drink. Leaving a", "little bit of it", "on your lips,", "kiss your partner.", "It is a unique way", "to create a sensual", "feeling and your", "partner will", "enjoy it. "};
                    break;
                case 8:
                    midlet.textLines = new String[]{"Virtual Kiss -", "For Internet", "lovers. Send an", "e-card or a kiss", "via email with", "this symbol: :-* "};
                    break;
                case 9:
                    midlet.textLines = new String[]{"Mistletoe Kiss -", "Surprise your", "lover by capturing", "them with a gentle", "holiday kiss under", "the mistletoe.", "This is also a", "good method for", "shyer individuals", "to steal a kiss", "from a potential", "lover."};
            }
        }
    }
}
