/*
 * Plays the game on the emulated phone and checks its board rules: each test reaches a level intro
 * from the main menu, overwrites game.board with a fixed 6x6 layout, presses keys, and reads
 * cells, moves and state. By the assertions, gameState is -1 in an intro, 0 in play, 1 on a
 * cleared board and 2 at game over.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {
    private KissKiss_N240_320 game;
    private GameCanvas canvas;

    /** Starts a game from the main menu with this board, and leaves the level intro for it. */
    private void play(int[][] board) throws Exception {
        game = Phone.game;
        canvas = Phone.play();
        // The rows are written during the intro, so the level starts on this layout; cloning keeps
        // the caller's arrays unshared.
        for (int row = 0; row < 6; row++) game.board[row] = board[row].clone();
        Phone.key('5');
        assertEquals(0, game.gameState);
    }

    /**
     * Kisses, then waits until all 36 sprite slots are empty and nothing moves, so every burst and
     * fire has landed before cells are read.
     */
    private void kissAndLand() throws Exception {
        Phone.key('5');
        Phone.waitFor(() -> {
            for (int i = 0; i < 36; i++) if (canvas.sprites[i] != null) return false;
            return !game.spritesMoving;
        });
    }

    @Test
    public void playKissesTheCellUnderTheCursorForOneMove() throws Exception {
        Phone.menu();
        game = Phone.game;
        canvas = Phone.play();
        assertEquals(-1, game.gameState);
        Phone.waitFor(() -> canvas.tipIndex > 1);
        for (int row = 0; row < 6; row++) game.board[row] = new int[]{1, 2, 1, 2, 1, 2};
        Phone.key('5');
        // -4 moves the cursor right to (0,1), so the kiss raises that 2 to 3 and spends one of the
        // 15 starting moves.
        Phone.key(-4);
        Phone.key('5');
        assertEquals(14, canvas.movesLeft);
        assertEquals(3, game.board[0][1]);
        assertEquals(1, canvas.level);
    }

    @Test
    public void cellGrowsToFourThenBurstsIntoFiresThatKissWhatTheyHit() throws Exception {
        Phone.menu();
        play(new int[][]{{0, 0, 2, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {1, 0, 1, 0, 0, 3}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 1, 0, 0, 0}});
        Phone.key(-2);
        Phone.key(-2);
        Phone.key(-4);
        Phone.key(-4);
        for (int value = 2; value <= 4; value++) {
            Phone.key('5');
            assertEquals(value, game.board[2][2]);
        }
        // The fourth kiss bursts the 4 at (2,2): each fire raises the first filled cell in its
        // direction, 2 to 3 above, 1 to 2 left and below, and 3 to 4 on the right, where the new 4
        // stays; 15 - 4 = 11 moves.
        kissAndLand();
        assertArrayEquals(new int[]{0, 0, 3, 0, 0, 0}, game.board[0]);
        assertArrayEquals(new int[]{2, 0, 0, 0, 0, 4}, game.board[2]);
        assertArrayEquals(new int[]{0, 0, 2, 0, 0, 0}, game.board[5]);
        assertEquals(11, canvas.movesLeft);
    }

    @Test
    public void fourBurstsFromOneKissGiveComboWithBonusSound() throws Exception {
        // '*' answers the sound prompt with sound on, so the bonus sound can start.
        Phone.start();
        Phone.key('*');
        Phone.key('5');
        play(new int[][]{{4, 4, 4, 4, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 1}});
        // The kiss at (0,0) chains through the row's four 4s; 15 moves left means the combo gave
        // back the move the kiss spent.
        kissAndLand();
        assertEquals(15, canvas.movesLeft);
        assertEquals(Player.STARTED, game.bonusPlayer.getState());
    }

    @Test
    public void burstsCountTowardsComboOnlyWithinOneKiss() throws Exception {
        Phone.menu();
        play(new int[][]{{4, 4, 4, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 4, 1}});
        kissAndLand();
        assertEquals(14, canvas.movesLeft);
        // Two lefts wrap column 0 to 4 and an up wraps row 0 to 5, onto the lone 4; three bursts
        // and then one, over two kisses, earn no combo.
        Phone.key(-3);
        Phone.key(-3);
        Phone.key(-1);
        kissAndLand();
        assertEquals(13, canvas.movesLeft);
        assertEquals(0, game.comboCount);
        assertEquals(2, game.board[5][5]);
    }

    @Test
    public void clearedBoardLevelsUpEvenOnLastMoveAndCellsLeftWithoutMovesEndTheGame() throws Exception {
        Phone.menu();
        play(new int[][]{{4, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}});
        // Clearing the board on the last move still wins the level; '#' then opens level 2 with 5
        // moves.
        canvas.movesLeft = 1;
        Phone.key('5');
        Phone.waitFor(() -> game.gameState == 1);
        Phone.key('#');
        assertEquals(-1, game.gameState);
        assertEquals(2, canvas.level);
        assertEquals(5, canvas.movesLeft);

        // A lone 1 cannot be cleared in one kiss, so the last move ends the game and '5' returns
        // to the main menu.
        canvas.movesLeft = 1;
        game.board[0] = new int[]{1, 0, 0, 0, 0, 0};
        for (int row = 1; row < 6; row++) game.board[row] = new int[6];
        Phone.key('5');
        Phone.key('5');
        Phone.waitFor(() -> game.gameState == 2);
        Phone.key('5');
        assertSame(game.menuCanvas, game.display.getCurrent());
        assertEquals(1, KissKiss_N240_320.screenState);
    }

    @Test
    public void cursorWrapsAtEveryEdge() throws Exception {
        Phone.menu();
        play(new int[][]{{1, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 1}});
        // Each key wraps: -3 and '2' go from (0,0) to (5,5), then '6' and -2 go back to (0,0).
        Phone.key(-3);
        Phone.key('2');
        Phone.key('5');
        assertEquals(2, game.board[5][5]);
        Phone.key('6');
        Phone.key(-2);
        Phone.key('5');
        assertEquals(2, game.board[0][0]);
    }

    @Test
    public void pauseShowsPausedAndPauseMenuContinuesTheGame() throws Exception {
        Phone.menu();
        play(new int[][]{{1, 2, 3, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}});
        Phone.key('#');
        assertTrue(game.paused);
        // Keys pressed while paused do nothing: after -7 resumes, the kiss still lands on (0,0)
        // and is the only move spent.
        Phone.key('6');
        Phone.key('5');
        Phone.key(-7);
        assertFalse(game.paused);
        Phone.key('5');
        Phone.pauseMenu();
        assertSame(game.menuCanvas, game.display.getCurrent());
        Phone.select(1);
        Phone.waitFor(() -> game.display.getCurrent() == canvas);
        assertEquals(0, game.gameState);
        assertEquals(14, canvas.movesLeft);
        assertEquals(2, game.board[0][0]);
    }

    @Test
    public void pauseMenuStartsNewGameReturnsToMenuAndExits() throws Exception {
        Phone.menu();
        play(new int[][]{{1, 2, 3, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}});
        Phone.key('5');
        Phone.pauseMenu();
        // Item 2 restarts at a level intro with 15 moves; item 3 quits to the main menu.
        Phone.select(2);
        Phone.waitFor(() -> game.display.getCurrent() == canvas);
        assertEquals(-1, game.gameState);
        assertEquals(15, canvas.movesLeft);
        Phone.key('5');
        Phone.pauseMenu();
        Phone.select(3);
        assertEquals(1, KissKiss_N240_320.screenState);
        Phone.play();
        Phone.key('5');
        Phone.pauseMenu();
        // Up from the first pause item wraps to index 4, which exits and destroys the MIDlet.
        Phone.key(-1);
        assertEquals(4, game.selectedItem);
        Phone.key('5');
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
