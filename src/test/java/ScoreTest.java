/*
 * Checks how scores are saved on the phone, submitted online and fetched back. saved plants a
 * record in the _KissKiss store for the MIDlet to load when Phone.menu or Phone.start runs it
 * again; scoreForm reaches the score form through the pause menu; online tests point the JVM's
 * HTTP proxy at the local server from Phone.scoreServer or at a closed port. The score saved is
 * the moves left.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ScoreTest {
    private KissKiss_N240_320 game;

    /** Replaces the phone's saved scores with this record, as an earlier run of the game left it. */
    private static void saved(String record) throws Exception {
        if (Phone.game == null) Phone.start();
        // Deleting fails when no store exists yet; that failure is ignored so the new store holds
        // just this record.
        try {
            RecordStore.deleteRecordStore("_KissKiss");
        } catch (Exception none) {
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeUTF prefixes the text with its two-byte length, so the whole record is one UTF
        // string.
        new DataOutputStream(bytes).writeUTF(record);
        RecordStore store = RecordStore.openRecordStore("_KissKiss", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
    }

    /** From the main menu: a game with this many moves left, pause menu, Save Score & Quit, then the upload prompt's key. */
    private Form scoreForm(int moves, int promptKey) throws Exception {
        game = Phone.game;
        Phone.play().movesLeft = moves;
        Phone.key('5');
        Phone.pauseMenu();
        // Item 0, Save Score & Quit, shows the upload prompt at screenState 100; '#' there keeps
        // the score on the phone and -5 also submits it online, as the tests using each show.
        Phone.select(0);
        assertEquals(100, KissKiss_N240_320.screenState);
        Phone.key(promptKey);
        return (Form) game.display.getCurrent();
    }

    private static void type(Form form, String name, String email) {
        ((TextField) form.get(0)).setString(name);
        ((TextField) form.get(1)).setString(email);
    }

    private static String text(Form form, int item) {
        return ((StringItem) form.get(item)).getText();
    }

    @Test
    public void topScoreShowsTheFiveSavedOnThePhone() throws Exception {
        // Five name and score pairs, then email and country, each behind its own separator
        // character, as the expected arrays show.
        saved("Zoe@30/Yan*20~Xia^10(Wu)5!Val#1%Zoe&zoe@example.com$Peru+");
        game = Phone.menu();
        assertArrayEquals(new String[]{"Zoe", "Yan", "Xia", "Wu", "Val"}, game.topNames);
        assertArrayEquals(new int[]{30, 20, 10, 5, 1}, game.topScores);
        assertEquals("zoe@example.com", game.playerEmail);
        assertEquals("Peru", game.playerCountry);
        Phone.select(3);
        assertEquals(13, KissKiss_N240_320.screenState);
        Phone.key('5');
        assertEquals(1, KissKiss_N240_320.screenState);
    }

    @Test
    public void scoreSavedOnThePhoneIsInTopScoreAfterRestart() throws Exception {
        saved("A@0/B*0~C^0(D)0!E#0%&$+");
        Phone.menu();
        Form form = scoreForm(12, '#');
        type(form, "Ann", "ann@example.com");
        Phone.command("OK");
        assertSame(game.menuCanvas, game.display.getCurrent());
        assertEquals(1, KissKiss_N240_320.screenState);
        // Starting the MIDlet again reloads the store, so Ann's 12 at the top shows it was written
        // there.
        game = Phone.start();
        assertEquals("Ann", game.topNames[0]);
        assertEquals(12, game.topScores[0]);
        assertEquals("ann@example.com", game.playerEmail);
    }

    @Test
    public void newScoreTakesItsPlaceInTopFiveAndFormRefusesEmptyName() throws Exception {
        saved("A@50/B*40~C^30(D)20!E#10%&$+");
        Phone.menu();
        Form form = scoreForm(35, '#');
        // OK with an empty name keeps the form open and saves nothing; an empty email is accepted.
        type(form, "", "");
        Phone.command("OK");
        assertSame(form, game.display.getCurrent());
        type(form, "Ann", "");
        Phone.command("OK");
        // 35 fits between 40 and 30, so E with 10 drops out of the five.
        assertArrayEquals(new String[]{"A", "B", "Ann", "C", "D"}, game.topNames);
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, game.topScores);

        scoreForm(60, '#');
        Phone.command("Cancel");
        assertSame(game.menuCanvas, game.display.getCurrent());
        assertEquals(50, game.topScores[0]);
    }

    @Test
    public void scoreSubmittedOnlineReachesServerAndIsSavedOnThePhone() throws Exception {
        Phone.scoreServer();
        saved("A@0/B*0~C^0(D)0!E#0%&$+");
        Phone.menu();
        Form form = scoreForm(13, -5);
        type(form, "Bob Lee", "bob@example.com");
        Phone.command("OK");
        // OK on the online form writes name and email into its third item and opens the country
        // picker.
        assertTrue(text(form, 2).startsWith("Name:Bob Lee\nEmail: bob@example.com"));
        assertTrue(game.display.getCurrent() instanceof CountryPicker);
        Phone.key(-4);
        Phone.key(-2);
        Phone.key(-5);
        assertEquals("Bangladesh", game.playerCountry);
        assertSame(game.menuCanvas, game.display.getCurrent());
        assertEquals("Bob Lee", game.topNames[0]);
        // Reads the server's list through the same proxy: the entry shows the name with an
        // underscore for its space and the score 13.
        InputStream top = new URL("http://scores.example/backend/globalhighscore.asp?game=KissKiss&top=10").openStream();
        assertTrue(new Scanner(top, "UTF-8").useDelimiter("\\A").next().contains("Bob_Lee~~13"));
    }

    @Test
    public void countryPickerWrapsLettersAndCountries() throws Exception {
        Phone.scoreServer();
        Phone.menu();
        Form form = scoreForm(13, -5);
        type(form, "Cy", "");
        Phone.command("OK");
        // Left and up wrap past the start of the lists, ending on Zimbabwe.
        Phone.key(-3);
        Phone.key(-1);
        Phone.key('2');
        Phone.key('5');
        assertEquals("Zimbabwe", game.playerCountry);
    }

    @Test
    public void globalScorecardListsServerTopTenAndGoesBack() throws Exception {
        Phone.scoreServer();
        // Submits a 99 straight to the local server through the proxy, so the list the game
        // fetches holds one real entry.
        new URL("http://www.scores.example/backend/scoresubmission.asp?game=KissKiss&name=Top&score=99&series=N60&email=&country=Peru").openStream().close();
        game = Phone.start();
        // Sound goes on here so the test can check the intro music still plays after Back.
        Phone.key('*');
        Phone.waitFor(() -> game.introPlayer.getState() == Player.STARTED);
        Phone.key('5');
        Phone.select(4);
        assertEquals(14, KissKiss_N240_320.screenState);
        // '5' on screenState 14 fetches the list: item 0 is the heading, items 1 to 10 the places,
        // and places the server fills with null read No player played.
        Phone.key('5');
        Form scores = (Form) game.display.getCurrent();
        assertSame(game.globalScoreScreen, scores);
        assertEquals("Top 10 scores\n", text(scores, 0));
        assertEquals("1. Top - 99\n", text(scores, 1));
        assertEquals("No player played", text(scores, 10));
        Phone.command("Back");
        assertSame(game.menuCanvas, game.display.getCurrent());
        assertEquals(1, KissKiss_N240_320.screenState);
        assertEquals(Player.STARTED, game.introPlayer.getState());
    }

    @Test
    public void globalScorecardShowsConnectionErrorWhenServerCannotBeReached() throws Exception {
        // The port is closed again before the game connects, so nothing listens at the proxy
        // address.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        game = Phone.menu();
        Phone.select(4);
        Phone.key('5');
        // The failed fetch shows a Connection Error alert, leaves the scores form empty and then
        // returns to the main menu with no key pressed.
        assertEquals("Connection Error", ((Alert) game.display.getCurrent()).getTitle());
        assertEquals(0, game.globalScoreScreen.size());
        Phone.waitFor(() -> game.display.getCurrent() == game.menuCanvas);
        assertEquals(1, KissKiss_N240_320.screenState);
    }
}
