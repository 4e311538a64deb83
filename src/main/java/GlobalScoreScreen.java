/*
 * Fetches a top-10 high-score list over HTTP and shows it as text in a form. fetchScores reads the
 * whole response body into a string and hands it to parseScores, which splits it into name and
 * score pairs, rebuilds the form and adds the back command. A failure in either method shows an
 * error alert and returns to the menu canvas. The back command clears the form and removes itself,
 * so the next fetchScores call starts from an empty screen.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class GlobalScoreScreen extends Form implements CommandListener {

    private Command backCommand;
    private Alert errorAlert;
    private HttpConnection connection;
    private KissKiss_N240_320 midlet;
    /**
     * Up to 11 name and score pairs parsed from the response; column 0 is the name and column 1
     * the score.
     */
    private String[][] scores;
    private String response;

    GlobalScoreScreen(KissKiss_N240_320 midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
        backCommand = new Command("Back", Command.BACK, 1);
        errorAlert = new Alert("Connection Error");
        errorAlert.setString("Couldn't retrieve data from the server.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(3000);
        setCommandListener(this);
    }

    /**
     * Runs the request and the whole read on the caller's thread, so the call blocks until the
     * body is read or an error occurs.
     */
    public final void fetchScores() {
        append("Please wait while retrieving online scores...");
        InputStream in = null;
        try {
            scores = new String[11][2];
            response = "";
            connection = (HttpConnection) Connector.open("http://scores.example/backend/globalhighscore.asp?game=KissKiss&series=N60&country=southafrica&top=10");
            in = connection.openInputStream();
            int size = (int) connection.getLength();
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            int ch;
            byte[] rawScores;
            // With a known length the body is read with one readFully; otherwise it is read byte
            // by byte until end of stream. Each byte becomes one char, so no character decoding is
            // applied.
            if (size > 0) {
                rawScores = new byte[size];
                new DataInputStream(in).readFully(rawScores);
                for (int x = 0; x < rawScores.length; x++) response += (char) rawScores[x];
            } else {
                while ((ch = in.read()) != -1) response += (char) ch;
            }
            parseScores();
        }
        catch (Exception e) {
            // Any failure, including a non-200 status or a parse error rethrown by parseScores,
            // clears the form and shows the alert for 3 seconds before the menu canvas.
            KissKiss_N240_320.screenState = 1;
            midlet.display.setCurrent(errorAlert, midlet.menuCanvas);

            while (size() > 0) delete(size() - 1);

            e.printStackTrace();
            return;
        }
        finally {
            try {
                if (in != null) in.close();
                connection.close();
                connection = null;
                System.gc();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseScores() {
        try {
            int xPos = 0, yPos = 0;
            delete(0);
            scores[0][0] = "";
            // entries are separated by "~~": name, score, name, score, ...
            for (int x = 0; x < response.length(); x++) {
                // Each "~~" ends a field: after a name the next field is its score, and after a
                // score the next row begins; for "A~~10~~B~~7", rows 0 and 1 become A/10 and B/7.
                if (response.charAt(x) == '~' && response.charAt(x + 1) == '~') {
                    if (yPos == 1) {
                        xPos++;
                        yPos = 0;
                    } else {
                        yPos++;
                    }
                    scores[xPos][yPos] = "";
                    x++;
                } else {
                    scores[xPos][yPos] = scores[xPos][yPos] + response.charAt(x);
                }
            }
            while (size() > 0) delete(size() - 1);


            append("Top 10 scores\n");
            for (int i = 0; i < 10; i++) {
                // Rows with an empty name or the text "null" show a placeholder line instead.
                if (scores[i][0].length() != 0 && !scores[i][0].equals("null")) {
                    append((i + 1) + ". " + scores[i][0] + " - " + scores[i][1] + "\n");
                } else {
                    append("No player played");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Rethrowing lets the catch in fetchScores show the error alert, and skips adding the
            // back command.
            throw new RuntimeException(e.toString());
        }
        addCommand(backCommand);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            try {
                System.gc();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            KissKiss_N240_320.screenState = 1;
            midlet.display.setCurrent(midlet.menuCanvas);

            while (size() > 0) delete(size() - 1);

            // Removing the command means it reappears only after the next successful parse.
            removeCommand(backCommand);
            return;
        }
    }
}
