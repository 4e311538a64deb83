/*
 * Collects the player's name and email after a game and records the score, either on the device
 * only or also online through the country picker. With submitOnline false, OK needs a non-empty
 * name, then saves and returns to the menu. With it true, OK stores name and email, adds a
 * summary, loads the picker with its letter and country tables and shows it; the picker later
 * submits and calls saveScores. saveScores merges the score into the game's top-five arrays and
 * writes them plus the player details as one delimited string to record 1, which loadScores
 * creates or reads into scoreData.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreSubmitForm extends Form implements CommandListener {
    /**
     * Game object holding the player details, top-score arrays, display and menu canvas; the
     * picker reaches it through this field.
     */
    KissKiss_N240_320 game;
    private CountryPicker countryPicker;
    private boolean submitOnline;
    /**
     * Score being recorded; read by saveScores and by the picker's request.
     */
    int score;
    /**
     * Set by the picker from its HTTP request.
     */
    int responseCode;
    HttpConnection connection;
    /**
     * Store opened by saveScores or loadScores; closeStore closes it and sets it back to null.
     */
    private static RecordStore recordStore;
    /**
     * Serialized score table, as last written or read.
     */
    static String scoreData;
    private TextField nameField;
    private TextField emailField;
    private TextField countryField;

    public ScoreSubmitForm(boolean submitOnline, int finalScore, KissKiss_N240_320 gameInstance) {
        super("Submit Your Score");
        this.game = gameInstance;
        this.submitOnline = submitOnline;
        this.score = finalScore;

        okCommand = new Command("OK", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);

        // Each setString below must fit its field's maximum size (15, 30 and 15 characters), or
        // TextField throws IllegalArgumentException.
        nameField = new TextField("Your name:", "", 15, TextField.ANY);
        emailField = new TextField("Email:", "", 30, TextField.ANY);
        countryField = new TextField("Country:", "", 15, TextField.ANY);

        nameField.setString(gameInstance.playerName);
        emailField.setString(gameInstance.playerEmail);
        countryField.setString(gameInstance.playerCountry);

        addCommand(okCommand);
        addCommand(cancelCommand);
        append(nameField);
        append(emailField);
        setCommandListener(this);

        // The picker is built now but receives its data only when OK is chosen in online mode.
        countryPicker = new CountryPicker(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Offline OK: an empty name leaves the form open and saves nothing.
        if (command == okCommand && !submitOnline) {
            if (nameField.getString().length() != 0) {
                game.playerName = nameField.getString();
                game.playerEmail = emailField.getString();
                saveScores();
                KissKiss_N240_320.screenState = 1;
                game.repaintMode = 1;
                game.display.setCurrent(game.menuCanvas);
            }
        } else if (command == okCommand && submitOnline) {
            game.playerName = nameField.getString();
            game.playerEmail = emailField.getString();
            // The summary text is appended below the fields before the picker replaces the form on
            // screen.
            append(new StringBuffer().append("Name:").append(game.playerName).append("\nEmail: ").append(game.playerEmail).append("\nContrystr: ").append(game.playerCountry).append("\nScore: ").append(score).append("\n").toString());
            // These must be set before the picker is shown: paint reads letters, countries and
            // both images, and keyPressed assumes 26 groups.
            countryPicker.textDrawer = game.textRenderer;
            countryPicker.letters = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
            countryPicker.countries = new String[][]{{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"}, {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"}, {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"}, {"Denmark", "other"}, {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"}, {"Finland", "France", "other"}, {"Germany", "Ghana", "Greece", "other"}, {"Hong Kong", "Hungary", "other"}, {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"}, {"Jamaica", "Japan", "Jordan", "other"}, {"Kazakhstan", "Kenya", "Kuwait", "other"}, {"Latvia", "Lebanon", "Libya", "Lithuania", "other"}, {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"}, {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"}, {"Oman", "other"}, {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"}, {"Qatar", "other"}, {"Romania", "Russia", "other"}, {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"}, {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"}, {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"}, {"Venezuela", "Vietnam", "other"}, {"other"}, {"other"}, {"Yemen", "other"}, {"Zambia", "Zimbabwe", "other"}};
            // The game's highlight image becomes the picker's font for unselected entries, and its
            // normal image the font for the selected one.
            countryPicker.normalImage = game.menuHighlightImage;
            countryPicker.selectedImage = game.menuNormalImage;

            game.display.setCurrent(this.countryPicker);
        } else if (command == cancelCommand) {
            KissKiss_N240_320.screenState = 1;
            game.repaintMode = 1;
            game.display.setCurrent(game.menuCanvas);
        }
    }

    /**
     * Inserts score into the five-entry, highest-first table by carrying each displaced entry down
     * one slot. An equal score stays above the new one because the test is strict. Example:
     * 50,40,30,20,10 plus 35 gives 50,40,35,30,20, and 10 drops out.
     */
    public final void saveScores() {
        int hasNewRecord = 0;
        int newScore = score;
        String newName = game.playerName;
        final int MAX_SCORES = 5;
        for (int i = 0; i < MAX_SCORES; i++) {
            if (game.topScores[i] < newScore) {
                hasNewRecord = 1;
                int tempScore = game.topScores[i];
                game.topScores[i] = newScore;
                newScore = tempScore;
                String tempName = game.topNames[i];
                game.topNames[i] = newName;
                newName = tempName;
            }
        }
        // Writes the five name/score pairs, then the player's name, email and country, each
        // followed by its own fixed separator character, so the order of appends defines the
        // record format.
        scoreData = new StringBuffer().append(game.topNames[0]).append("@").append(game.topScores[0]).append("/").append(game.topNames[1]).append("*").append(game.topScores[1]).append("~").append(game.topNames[2]).append("^").append(game.topScores[2]).append("(").append(game.topNames[3]).append(")").append(game.topScores[3]).append("!").append(game.topNames[4]).append("#").append(game.topScores[4]).append("%").append(game.playerName).append("&").append(game.playerEmail).append("$").append(game.playerCountry).append("+").toString();
        try {
            byte[] bts;
            try {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // writeUTF prefixes a two-byte length, so the encoded text must stay within 65535
                // bytes.
                final DataOutputStream dos;
                (dos = new DataOutputStream(baos)).writeUTF(scoreData);
                bts = baos.toByteArray();
                dos.close();
            } catch (IOException iexc) {
                // Serialization errors become RecordStoreException, so the one outer catch drops
                // them and nothing is written.
                throw new RecordStoreException();
            }
            (recordStore = RecordStore.openRecordStore("_KissKiss", true)).setRecord(1, bts, 0, bts.length);
            closeStore();
        } catch (RecordStoreException sexc) {
        }
    }
    /**
     * Opens or creates the store. An empty store gets a default record; otherwise record 1 is read
     * into scoreData. It does not fill the game's score arrays, and the closeStore at the end runs
     * after both branches and after caught errors.
     */
    static void loadScores() {
        final int RECORD_ID = 1;
        try {
            if ((recordStore = RecordStore.openRecordStore("_KissKiss", true)).getNumRecords() == 0) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream(baos);
                try {
                    byte[] bts;
                    try {
                        // Default table: names A–E with score 0 in the layout saveScores writes,
                        // followed by empty player name, email and country.
                        scoreData = "A@0/B*0~C^0(D)0!E#0%&$+";
                        dos.writeUTF(scoreData);
                        bts = baos.toByteArray();
                        dos.close();
                    } catch (IOException iexc) {
                        System.out.println(iexc);
                        throw new RecordStoreException();
                    }
                    // In a new store the first added record gets ID 1, the ID that saveScores and
                    // the read below use.
                    recordStore.addRecord(bts, 0, bts.length);
                } catch (RecordStoreException sexc) {
                    closeStore();
                    System.out.println(sexc);
                }
            } else {
                final byte[] data;
                // getRecord returns null for a record with no data, which leaves scoreData
                // unchanged.
                if ((data = recordStore.getRecord(RECORD_ID)) != null) {
                    try {
                        final ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        final DataInputStream dis;
                        scoreData = (dis = new DataInputStream(bais)).readUTF();
                        dis.close();
                        // An empty stored string falls back to the default table.
                        if (scoreData.equals("")) {
                            scoreData = "A@0/B*0~C^0(D)0!E#0%&$+";
                        }
                    } catch (IOException iexc) {
                    }
                }
            }
        } catch (RecordStoreException sexc) {
            System.out.println(sexc);
        }
        closeStore();
    }
    /**
     * The null check makes extra calls do nothing. The reference is cleared even if closing fails,
     * so the next open gets a fresh handle.
     */
    private static void closeStore() {
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (RecordStoreException sexc) {
            }
            recordStore = null;
        }
    }

    /**
     * Package-visible so the picker can remove it after a successful submission.
     */
    Command okCommand;
    private Command cancelCommand;
}
