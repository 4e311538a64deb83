/*
 * Drives the MIDlet from start-up through the main menu and its screens, checking screenState,
 * selectedItem, scrollOffset, soundOn and the intro music player after each key. Menu items run
 * from index 0 to 6, and Phone.select counts down from item 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    @Test
    public void startGoesFromLoadingBarThroughSoundPromptAndIntroToMenu() throws Exception {
        KissKiss_N240_320 game = Phone.start();
        // '#' at the sound prompt stores soundOn as 1, sound off; '5' then leaves the intro,
        // screenState 0, for the menu, 1.
        Phone.key('#');
        assertEquals(1, game.soundOn);
        assertEquals(0, KissKiss_N240_320.screenState);
        Phone.key('5');
        assertEquals(1, KissKiss_N240_320.screenState);
        // Passes as long as drawing this mix of letters, digits and signs in font 1 throws
        // nothing.
        game.textRenderer.setFont(game.menuHighlightImage, 1);
        game.textRenderer.drawText(Image.createImage(240, 320).getGraphics(), "Level 2. +5 -1 ok?!", 120, 200);
    }

    @Test
    public void menuHighlightWrapsAtBothEndsAndSelectOpensItem() throws Exception {
        KissKiss_N240_320 game = Phone.menu();
        // Up from item 0 wraps to 6, and '8' steps down from 6 back to 0.
        Phone.key(-1);
        assertEquals(6, game.selectedItem);
        Phone.key('8');
        assertEquals(0, game.selectedItem);
        Phone.select(3);
        assertEquals(13, KissKiss_N240_320.screenState);
    }

    @Test
    public void instructionsScrollWithinTheirTextAndGoBack() throws Exception {
        KissKiss_N240_320 game = Phone.menu();
        Phone.select(1);
        assertEquals(11, KissKiss_N240_320.screenState);
        Phone.key(-1);
        assertEquals(0, game.scrollOffset);
        // Twenty downs stop at textLines.length - 3, the largest offset; '2' scrolls back by one.
        for (int i = 0; i < 20; i++) Phone.key(-2);
        assertEquals(game.textLines.length - 3, game.scrollOffset);
        Phone.key('2');
        assertEquals(game.textLines.length - 4, game.scrollOffset);
        Phone.key('5');
        assertEquals(1, KissKiss_N240_320.screenState);
    }

    @Test
    public void soundPromptAndMenuItemStartAndStopIntroMusic() throws Exception {
        KissKiss_N240_320 game = Phone.start();
        // '*' stores soundOn as 0, sound on, and starts the intro music; the item 2 label then
        // offers the other state.
        Phone.key('*');
        assertEquals(0, game.soundOn);
        Phone.waitFor(() -> game.introPlayer.getState() == Player.STARTED);
        Phone.key('5');
        assertEquals("Sound On", soundLabel(game));
        // Switching off leaves introPlayer prefetched; -5 switches on again with a new player that
        // is started.
        Phone.select(2);
        assertEquals(1, game.soundOn);
        assertEquals("Sound Off", soundLabel(game));
        assertEquals(Player.PREFETCHED, game.introPlayer.getState());
        Player stopped = game.introPlayer;
        Phone.key(-5);
        assertEquals(0, game.soundOn);
        assertEquals("Sound On", soundLabel(game));
        assertNotSame(stopped, game.introPlayer);
        assertEquals(Player.STARTED, game.introPlayer.getState());
    }

    private static String soundLabel(KissKiss_N240_320 game) throws Exception {
        // Reads the private menuItems labels of the menu canvas by reflection.
        Field items = MenuCanvas.class.getDeclaredField("menuItems");
        items.setAccessible(true);
        return ((String[]) items.get(game.menuCanvas))[2];
    }

    @Test
    public void aboutScrollsAndGoesBack() throws Exception {
        KissKiss_N240_320 game = Phone.menu();
        Phone.select(5);
        assertEquals(15, KissKiss_N240_320.screenState);
        // Each down scrolls About by one line; -5 goes back to the menu.
        Phone.key(-2);
        assertEquals(1, game.scrollOffset);
        Phone.key(-5);
        assertEquals(1, KissKiss_N240_320.screenState);
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        KissKiss_N240_320 game = Phone.menu();
        assertSame(game, MIDletBridge.getCurrentMIDlet());
        // Exit destroys the MIDlet, so the emulator no longer reports this game as current.
        Phone.select(6);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
