/*
 * Loads every image, the intro music and the stored top-five table in the constructor, then starts
 * a thread that repaints the menu canvas or the game canvas every 80 ms. Which canvas is repainted
 * depends on repaintMode, and what it draws depends on the static screenState; the canvases read
 * and change both. startApp resets both to -1, the loading screen. The 6x6 board is filled by
 * randomizeBoard, and cellState keeps one entry per cell, 36 in all. Score submission hands
 * gameCanvas.movesLeft to a new ScoreSubmitForm.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class KissKiss_N240_320 extends MIDlet implements Runnable {
    /**
     * Index of the highlighted entry, shared by the main menu and the pause menu; MenuCanvas wraps
     * it within whichever list is showing.
     */
    int selectedItem;

    int screenWidth = 240;

    int screenHeight = 320;

    /**
     * Set to 1 by MenuCanvas.hideNotify when it stops the intro music while sound is enabled, and
     * cleared by showNotify when it restarts it.
     */
    int resumeMusic;

    Display display = null;

    MenuCanvas menuCanvas;

    GameCanvas gameCanvas;

    GlobalScoreScreen globalScoreScreen;

    private Thread animThread;

    /**
     * MenuCanvas also uses -1 loading, 0 intro, 11 instructions, 13 top scores, 14 global
     * scorecard, 15 about, 99 pause, 100 upload prompt, 888 start game, 999 go to pause and 1111
     * sound prompt.
     */
    public static int screenState; // Current screen; 1 = main menu

    /**
     * 0 means sound enabled and 1 means muted: MenuCanvas starts the intro music only when this is
     * 0 and labels that case "Sound On".
     */
    byte soundOn = 1;

    Player introPlayer;

    Player bonusPlayer = null;

    int scrollOffset = 0;

    /**
     * MenuCanvas sets this true in showNotify and before switching to the game canvas, and false
     * in hideNotify.
     */
    boolean paused = false;

    /**
     * Lines shown by drawScrollingList; MenuCanvas replaces the array for each text screen and
     * limits scrollOffset by its length.
     */
    String[] textLines;

    String[] topNames;

    int[] topScores;
    String playerName;
    String playerEmail;
    String playerCountry;
    boolean hasActiveCells;
    boolean spritesMoving;

    Image[] sumoFrames;

    Image menuBackground;

    Image instructionsImage;

    Image[] fireFrames;

    Image gameBackground;

    Image focusPane;

    Image manImage;

    Image manImage2;

    Image textBox;

    Image[] burstImages;

    Image boxImage;

    // UI images
    Image comboBonusImage;
    Image comboBonusImage2;
    int gameState;
    Image loadingImage;
    Image introBackground;
    Image menuTitle;

    // Game board & logic
    int comboCount = 0;
    /**
     * Indexed [row][column], each cell holding a value from 0 to 4 as set by randomizeBoard.
     */
    int[][] board;
    int[] cellState;

    // Digit images (0-9)
    Image[] digitImages;
    Random random;
    // Custom text drawer
    TextDrawer textRenderer;
    boolean gameStarted = false;

    /**
     * -1, 0 and 1 repaint the menu canvas and 2 the game canvas; any other value repaints nothing
     * while the loop keeps sleeping.
     */
    int repaintMode; // Which canvas to repaint in animation loop

    /**
     * Width in pixels of the red loading-bar fill; MenuCanvas adds 2 per paint and leaves the
     * loading screen once it passes 120, which takes 61 paints.
     */
    int loadProgress;

    // Misc
    Image xImage;

    // Menu item images
    Image menuHighlightImage;

    Image menuNormalImage;

    Image helpHighlightImage;

    Image helpNormalImage;

    Image gameOverImage;

    private Image arrowDown;

    private Image arrowUp;

    public KissKiss_N240_320() {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        soundOn = 1;
        bonusPlayer = null;
        scrollOffset = 0;
        paused = false;

        // State
        comboCount = 0;
        board = new int[6][6];
        cellState = new int[36];
        random = new Random();
        textRenderer = new TextDrawer(); // Text renderer
        gameStarted = false;

        screenWidth = 240;
        screenHeight = 320;
        globalScoreScreen = new GlobalScoreScreen(this); // Global scores screen
        menuCanvas = new MenuCanvas(this); // Menu screen
        gameCanvas = new GameCanvas(this); // Game screen
        menuCanvas.setFullScreenMode(true);
        gameCanvas.setFullScreenMode(true);
        // Repainting starts before the images below are loaded, and the loop ends only when
        // exitGame sets animThread to null.
        animThread = new Thread(this); // Animation thread
        animThread.start();
        topNames = new String[5];
        topScores = new int[5];
        sumoFrames = new Image[7];
        fireFrames = new Image[4];
        digitImages = new Image[10];
        try {
            // A failure here is only printed, so introPlayer can stay null.
            introPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/intro.mid"), "audio/midi");
            introPlayer.prefetch();
            introPlayer.realize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // All images share one try block, so one missing resource leaves it and every image after
        // it unassigned.
        try {
            menuHighlightImage = Image.createImage("/text/menu1.png"); // Menu highlight glyph set
            menuNormalImage = Image.createImage("/text/menu2.png");
            helpHighlightImage = Image.createImage("/text/help1.png"); // Help screen highlight
            helpNormalImage = Image.createImage("/text/help2.png");
            // Resource names are numbered from 1 (fire1 to fire4, sumo1 to sumo7), while digits
            // use their own value, 0 to 9.
            for (int i = 0; i < 4; i++) {
                fireFrames[i] = Image.createImage(new StringBuffer().append("/fire").append(i + 1).append(".png").toString());
            }
            for (int i = 0; i < 7; i++) {
                sumoFrames[i] = Image.createImage(new StringBuffer().append("/sumo").append(i + 1).append(".png").toString());
            }
            for (int i = 0; i < 10; i++) {
                digitImages[i] = Image.createImage(new StringBuffer().append("/numbers/").append(i).append(".png").toString());
            }
            menuBackground = Image.createImage("/menubg.png");

            // Instructions background
            instructionsImage = Image.createImage("/inst.png");

            // Scroll arrows
            arrowDown = Image.createImage("/arrowd.png");
            arrowUp = Image.createImage("/arrowu.png");
            xImage = Image.createImage("/numbers/x.png"); // X glyph
            loadingImage = Image.createImage("/loading.png"); // Loading screen logo
            gameBackground = Image.createImage("/bg.png");
            focusPane = Image.createImage("/focuspane.png");
            manImage = Image.createImage("/man.png");
            manImage2 = Image.createImage("/man2.png");
            textBox = Image.createImage("/textbox.png");
            burstImages = new Image[2];
            burstImages[0] = Image.createImage("/burst0.png");
            burstImages[1] = Image.createImage("/burst1.png");
            boxImage = Image.createImage("/box.png");
            comboBonusImage = Image.createImage("/combo_bonus.png");
            comboBonusImage2 = Image.createImage("/combo_bonus2.png");
            Image.createImage("/savescore.png");
            gameOverImage = Image.createImage("/gameover_LOSE.png"); // Game over image (lose)
            introBackground = Image.createImage("/intro_bg.png");
            menuTitle = Image.createImage("/menu_title.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Load high scores from ScoreSubmitForm
        ScoreSubmitForm.loadScores();
        String scoreData = ScoreSubmitForm.scoreData;
        if (scoreData != null && !scoreData.equals("")) {
            try {
                // Parse top 5 names/scores and extra fields using @ / * ~ ^ ( ) ! # % & $ + separators
                topNames[0] = ScoreSubmitForm.scoreData.substring(0, ScoreSubmitForm.scoreData.indexOf('@'));
                topScores[0] = Integer.parseInt(ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('@') + 1, ScoreSubmitForm.scoreData.indexOf('/')));
                topNames[1] = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('/') + 1, ScoreSubmitForm.scoreData.indexOf('*'));
                topScores[1] = Integer.parseInt(ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('*') + 1, ScoreSubmitForm.scoreData.indexOf('~')));
                topNames[2] = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('~') + 1, ScoreSubmitForm.scoreData.indexOf('^'));
                topScores[2] = Integer.parseInt(ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('^') + 1, ScoreSubmitForm.scoreData.indexOf('(')));
                topNames[3] = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('(') + 1, ScoreSubmitForm.scoreData.indexOf(')'));
                topScores[3] = Integer.parseInt(ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf(')') + 1, ScoreSubmitForm.scoreData.indexOf('!')));
                topNames[4] = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('!') + 1, ScoreSubmitForm.scoreData.indexOf('#'));
                topScores[4] = Integer.parseInt(ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('#') + 1, ScoreSubmitForm.scoreData.indexOf('%')));
                playerName = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('%') + 1, ScoreSubmitForm.scoreData.indexOf('&'));
                playerEmail = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('&') + 1, ScoreSubmitForm.scoreData.indexOf('$'));
                playerCountry = ScoreSubmitForm.scoreData.substring(ScoreSubmitForm.scoreData.indexOf('$') + 1, ScoreSubmitForm.scoreData.indexOf('+'));
            } catch (Exception ex) {
                System.out.println(ex);
                System.out.println("xxxxxxxxxxxx");
            }
        }

        randomizeBoard();
    }

    /**
     * Runs on every start or resume and always goes back to the loading screen, but the Display is
     * fetched and the menu canvas shown only on the first call.
     */
    public void startApp() {
        loadProgress = 0;
        screenState = -1; // Start screen
        repaintMode = -1;
        gameState = -1;
        if (display == null) {
            display = Display.getDisplay(this);
            display.setCurrent(menuCanvas);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Clearing animThread makes run leave its loop after its current sleep.
     */
    public final void exitGame() {
        animThread = null;
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Blanks a white strip at rows 188 to 207 and draws the text at x = screenWidth / 2 (120), y
     * 200 with the menu highlight glyphs.
     */
    public final void drawLoadingScreen(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 188, screenWidth, 20);
        // Menu highlight font
        textRenderer.setFont(menuHighlightImage, 1);
        textRenderer.drawText(g, "LOADING", screenWidth / 2, 200);
    }

    /**
     * Shows up to 8 lines from offset, 14 px apart from y 100, skipping indices outside the array.
     * With 13 lines, offset 0 shows only the down arrow, 1 to 5 show both arrows, and 6 or more
     * (13 - 7) show only the up arrow. Lists shorter than 8 get no arrows.
     */
    final void drawScrollingList(Graphics g, String[] linesText, int offset) {
        for (int i = 0; i < 8; i++) {
            if (i + offset >= 0 && i + offset < linesText.length) {
                textRenderer.setFont(helpNormalImage, 2);
                textRenderer.drawText(g, linesText[i + offset], 95, 100 + (i * 14));
            }
        }
        if (linesText.length >= 8) {
            if (offset == 0 && linesText.length > 8) {
                g.drawImage(arrowDown, 90, 224, Graphics.TOP | Graphics.LEFT);
            } else if (offset >= linesText.length - 7) {
                g.drawImage(arrowUp, 90, 217, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(arrowUp, 90, 217, Graphics.TOP | Graphics.LEFT);
                g.drawImage(arrowDown, 90, 224, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Draws a red rounded bar 114 px wide with white edges; it always sits at rows 83 to 94, and
     * only x moves it.
     */
    static void drawHeader(Graphics g, int x, int y) {
        g.setColor(0x990033);
        g.fillArc(x, 84, 10, 10, 0, 360);
        g.fillArc(x + 104, 84, 10, 10, 0, 360);
        g.fillRect(x + 5, 84, 104, 10);
        g.setColor(0xffffff);
        g.drawArc(x, 84, 10, 10, 90, 180);
        g.drawArc(x + 104, 84, 10, 10, -90, 180);
        g.drawLine(x + 5, 83, x + 109, 83);
        g.drawLine(x + 5, 94, x + 109, 94);
    }

    public void run() {
        while (animThread != null) {
            switch (repaintMode) {
            case -1:
            case 0:
            case 1:
                menuCanvas.repaint();
                break;
            case 2:
                gameCanvas.repaint();
                break;
            }
            try {
                // 80 ms between repaint requests gives about 12.5 frames per second.
                Thread.sleep(80);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void randomizeBoard() { // Create board with random values 0–4
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                // Out of 13 buckets, values 0, 1 and 2 each get 3 and values 3 and 4 each get 2.
                // If nextInt returns Integer.MIN_VALUE, Math.abs stays negative, no case matches,
                // and the cell keeps its old value.
                switch (Math.abs(random.nextInt()) % 13) {
                case 0:
                case 1:
                case 2:
                    board[i][j] = 0;
                    break;
                case 3:
                case 4:
                case 5:
                    board[i][j] = 1;
                    break;
                case 6:
                case 7:
                case 8:
                    board[i][j] = 2;
                    break;
                case 9:
                case 10:
                    board[i][j] = 3;
                    break;
                case 11:
                case 12:
                    board[i][j] = 4;
                    break;
                }

            }

        }
    }

    /**
     * MenuCanvas calls this with true when '5' confirms the upload prompt and with false for '#'.
     * The form receives the moves left in the game canvas.
     */
    static void showSubmitScreen(KissKiss_N240_320 midlet, boolean submitOnline) {
        ScoreSubmitForm submitForm = new ScoreSubmitForm(submitOnline, midlet.gameCanvas.movesLeft, midlet);
        midlet.display.setCurrent(submitForm);
    }
}
