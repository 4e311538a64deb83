import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the real KissKiss_N240_320 in MicroEmulator (headless, 240x320 device, in-memory record store) and plays it:
 * keys and commands reach the current Displayable the way the emulator sends them.
 */
final class Phone {
    static KissKiss_N240_320 game;
    static int serverPort;

    /** Starts the MIDlet, or starts it again as after closing it (the record store stays), and waits for the sound prompt. */
    static KissKiss_N240_320 start() throws Exception {
        if (game == null) {
            // The first call boots the headless emulator on the 240x320 device; later calls
            // restart the MIDlet through Common's private instance, keeping the record store.
            Headless.main(new String[]{"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml", "KissKiss_N240_320"});
        } else {
            Field instance = Common.class.getDeclaredField("instance");
            instance.setAccessible(true);
            ((Common) instance.get(null)).initMIDlet(true);
        }
        game = (KissKiss_N240_320) MIDletBridge.getCurrentMIDlet();
        // 1111 is the sound prompt screen.
        waitFor(() -> KissKiss_N240_320.screenState == 1111);
        return game;
    }

    /** Starts the MIDlet and goes through the sound prompt (sound left off) and the intro to the main menu. */
    static KissKiss_N240_320 menu() throws Exception {
        start();
        // '#' answers the prompt with sound off; '5' leaves the intro.
        key('#');
        key('5');
        return game;
    }

    /** From the main menu: Start Game, and waits for the level intro. */
    static GameCanvas play() throws Exception {
        key('5');
        waitFor(() -> game.display.getCurrent() == game.gameCanvas);
        return game.gameCanvas;
    }

    /** From the game: the pause menu. */
    static void pauseMenu() throws Exception {
        key('*');
        waitFor(() -> KissKiss_N240_320.screenState == 99);
    }

    static void key(int keyCode) throws Exception {
        access().keyPressed(keyCode);
        // Settling after every key lets the next assert see its effect.
        settle();
    }

    /** Selects the main or pause menu item at index, from the first item. */
    static void select(int item) throws Exception {
        // Counts downs from item 0, so the highlight must be on the first item.
        for (int i = 0; i < item; i++) key(-2);
        key(-5);
    }

    /** Presses the soft key of the current screen's command with that label. */
    static void command(String label) throws Exception {
        Displayable current = game.display.getCurrent();
        // getCommands is not public, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector) commands.invoke(current)) {
            if (((Command) command).getLabel().equals(label)) {
                access().commandAction((Command) command, current);
                settle();
                return;
            }
        }
        // An unknown label fails the test rather than pressing nothing.
        throw new AssertionError("no command " + label + " on " + current);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms and fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
        settle();
    }

    /** Waits until the events queued so far, and the screen changes they queue in turn, have been handled. */
    static void settle() throws Exception {
        // A callSerially callback runs after the events queued before it; three rounds also drain
        // what those events queue. Once the MIDlet has no context, as after Exit, nothing is
        // waited for; a stalled round gives up after 10 s.
        for (int round = 0; round < 3 && MIDletBridge.getMIDletContext(game) != null; round++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(game).callSerially(done::countDown);
            done.await(10, TimeUnit.SECONDS);
        }
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
    }

    /** Starts the score server stand-in once and points this JVM's HTTP proxy setting at it. */
    static void scoreServer() throws Exception {
        // Port 0 means the server is not running yet.
        if (serverPort == 0) {
            // Port 0 lets the OS pick a free port, closed again so the server process can bind it.
            try (ServerSocket free = new ServerSocket(0)) {
                serverPort = free.getLocalPort();
            }
            Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "stubs/ScoreServer.java", String.valueOf(serverPort)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // The server prints one line once it listens; reading it keeps requests from arriving
            // first.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        }
        // Set on every call, since a test may point the proxy elsewhere; every HTTP URL, whatever
        // its host, then goes to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
    }
}
