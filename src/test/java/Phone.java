import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game headless in MicroEmulator and reaches into its classes, which the emulator loads
 * itself: the copies this class's own loader sees are others, with other statics.
 */
class Phone {

    /**
     * Key codes as passed to keyPressed: negative for arrows, fire and soft keys; STAR is the '*'
     * character, and digits are sent as their characters.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, STAR = 42;

    /**
     * Set by start(); cls() resolves through it so every get and set reaches the emulator's
     * copies.
     */
    static ClassLoader loader;

    static void start() throws Exception {
        start("memory");
    }

    /** rms: "memory", or "file", which keeps the record store under user.home from one start to the next. */
    static void start(String rms) throws Exception {
        Headless.main(new String[] {"--appclasspath", "target/classes", "--propertiesjad", "stubs/local.jad", "--rms", rms, "MarketingAce_N7650"});
        // Wait for the game class itself and its first screen, not just any MIDlet.
        waitFor("the MIDlet", () -> gameRunning() && display().getCurrent() != null);
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** Whether the emulator runs the game, and not the launcher it shows once the game has closed. */
    static boolean gameRunning() {
        return MIDletBridge.getCurrentMIDlet() != null && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("MarketingAce_N7650");
    }

    /** From the main menu: Exit and YES; returns once the game has closed. */
    static void exitWithYes() throws Exception {
        open(7);
        key(SOFT1);
        // Once the game closes the emulator shows its launcher, so gameRunning turns false.
        waitFor("the MIDlet to close", () -> !gameRunning());
    }

    /** Fire on the intro, then wait until the main menu has slid in. */
    static void toMainMenu() throws Exception {
        waitFor("MenuScreen.scene", 1);
        key(FIRE);
        waitFor("MenuScreen.scene", 2);
        menuShown();
    }

    /** Waits until the main menu has slid in and been drawn at rest, which arms its fire key. */
    static void menuShown() throws Exception {
        waitFor("the main menu", () -> get("MenuScreen.scene").equals(2) && get("MenuScreen.menuNo").equals(0)
                && (Boolean) get("MenuScreen.cmm") && (Boolean) get("MenuScreen.gm") && (Boolean) get("MenuScreen.gmm"));
        // The flags can hold before a frame at rest is drawn; a change of count is taken as one
        // more frame.
        int frame = (Integer) get("MenuScreen.count");
        waitFor("a frame", () -> !get("MenuScreen.count").equals(frame));
    }

    /** From the main menu, move down to an item and open it. */
    static void open(int item) throws Exception {
        int from = (Integer) get("MenuScreen.menuSelect");
        // Down presses with wrap over the eight items: from 6 to item 1 is (1 - 6 + 8) % 8 = 3.
        for (int i = 0; i < (item - from + 8) % 8; i++) {
            key(DOWN);
        }
        waitFor("MenuScreen.menuSelect", item);
        key(FIRE);
        waitFor("MenuScreen.menuNo", item);
        waitFor("MenuScreen.gmm", true);
    }

    static final String GAME = "MarketingAce_N7650.mainCanvas.gameScreen.";

    /** From the main menu or the type chooser: Start2Play and the game type. */
    static void chooseType(boolean twoPlayers) throws Exception {
        // Fire on the main menu takes its selected item, so this expects Start2Play there.
        if ((Integer) get("MainCanvas.SCREEN") == 0) {
            key(FIRE);
            waitFor("MainCanvas.SCREEN", 1);
        }
        waitFor("the type chooser", () -> (Boolean) get("GameScreen.cts") && (Boolean) get("MenuScreen.gmm") && (Boolean) get("MenuScreen.gm"));
        key(twoPlayers ? DOWN : UP);
        key(FIRE);
        waitFor("GameScreen.chooseType", false);
        waitFor("GameScreen.gts", true);
    }

    /**
     * The game type, and for one player the figure, level 1 and its intro; returns once the board
     * takes moves.
     */
    static void startGame(boolean twoPlayers) throws Exception {
        chooseType(twoPlayers);
        if (!twoPlayers) {
            key(FIRE);
            waitFor(GAME + "slideDone", true);
            key(FIRE);
            waitFor(GAME + "turn", 100);
            key(FIRE);
        }
        waitFor("GameScreen.imagesCreated", true);
        waitFor(GAME + "screenState", (byte) 0);
        waitFor("MainCanvas.gameState", 1);
    }

    /** A snapshot of a board's lines: dn[x][y] from dot (x, y) down, rgt[x][y] from it right. */
    static class Board {
        /**
         * Indexed by dot, 9 by 9, for a board of 8 by 8 boxes; lines leading off the board are not
         * read.
         */
        boolean[][] dn = new boolean[9][9], rgt = new boolean[9][9];

        Board(String which) throws Exception {
            Object[][] rc = (Object[][]) get(GAME + which);
            for (int x = 0; x < 9; x++) {
                for (int y = 0; y < 9; y++) {
                    dn[x][y] = (Boolean) field(rc[x][y].getClass(), "dn").get(rc[x][y]);
                    rgt[x][y] = (Boolean) field(rc[x][y].getClass(), "rgt").get(rc[x][y]);
                }
            }
        }

        int sides(int a, int b) {
            // Box (a, b) with a and b in 0..7: left, right, top and bottom sides.
            return (dn[a][b] ? 1 : 0) + (dn[a + 1][b] ? 1 : 0) + (rgt[a][b] ? 1 : 0) + (rgt[a][b + 1] ? 1 : 0);
        }

        boolean drawn(int[] line) {
            return line[2] == 1 ? rgt[line[0]][line[1]] : dn[line[0]][line[1]];
        }

        /** The boxes either side of a line {x, y, 1 for horizontal}. */
        int[][] boxes(int[] l) {
            if (l[2] == 1) {
                // Above and below for a horizontal line, left and right for a vertical; either may
                // lie off the board, which pick filters out.
                return new int[][] {{l[0], l[1] - 1}, {l[0], l[1]}};
            }
            return new int[][] {{l[0] - 1, l[1]}, {l[0], l[1]}};
        }

        /**
         * A free line: with greedy, one that closes a box, else one that gives none away, else
         * the first; without, the first.
         */
        int[] pick(boolean greedy) {
            int[] first = null, safe = null;
            // h = 0: vertical lines, x 0..8, y 0..7; h = 1: horizontal, x 0..7, y 0..8; 72 each
            // way.
            for (int h = 0; h < 2; h++) {
                for (int x = 0; x < 9 - h; x++) {
                    for (int y = 0; y < 8 + h; y++) {
                        int[] l = {x, y, h};
                        if (drawn(l)) {
                            continue;
                        }
                        boolean closes = false, gives = false;
                        for (int[] b : boxes(l)) {
                            if (b[0] >= 0 && b[1] >= 0 && b[0] < 8 && b[1] < 8) {
                                // The two boxes may differ, so a line can both close one and give
                                // the other away.
                                closes |= sides(b[0], b[1]) == 3;
                                gives |= sides(b[0], b[1]) == 2;
                            }
                        }
                        if (greedy && closes) {
                            return l;
                        }
                        if (first == null) {
                            first = l;
                        }
                        if (safe == null && !gives) {
                            safe = l;
                        }
                    }
                }
            }
            // null when every line is drawn.
            return greedy && safe != null ? safe : first;
        }
    }

    /** Draws a line {x, y, 1 for horizontal} with the keys: cursor to its dot, fire, turn, fire. */
    static void draw(int[] l) throws Exception {
        // Cursor in pixels, 20 per dot; it only moves right and down and relies on wrapping: from
        // column 7 to 2 is (2 - 7 + 9) % 9 = 4 presses.
        int cx = (Integer) get(GAME + "cursorX") / 20, cy = (Integer) get(GAME + "cursorY") / 20;
        for (int i = 0; i < (l[0] - cx + 9) % 9; i++) {
            key(RIGHT);
        }
        for (int i = 0; i < (l[1] - cy + 9) % 9; i++) {
            key(DOWN);
        }
        key(FIRE);
        // Right turns the pending line horizontal, down vertical.
        key(l[2] == 1 ? RIGHT : DOWN);
        key(FIRE);
        // Waits on the real board and for select mode to end, so the next draw starts from rest.
        waitFor("the line", () -> new Board("rc_copy").drawn(l) && (Integer) get(GAME + "selectMode") == 0);
    }

    /** Counts the boxes of an owner on the real board. */
    static int boxes(int owner) throws Exception {
        Object[][] rc = (Object[][]) get(GAME + "rc_copy");
        int n = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                n += (Integer) field(rc[x][y].getClass(), "owner").get(rc[x][y]) == owner ? 1 : 0;
            }
        }
        return n;
    }

    /** Waits for ScoreThread's name box, types the name and presses OK or Cancel. */
    static void nameBox(String name, boolean ok) throws Exception {
        waitFor("the name box", () -> current() instanceof TextBox);
        TextBox box = (TextBox) current();
        box.setString(name);
        // Fires the box's own command, looked up by field, on the display as a key press would.
        display().commandAction((Command) field(box.getClass(), ok ? "cmOK" : "cmCancel").get(box), box);
        waitFor("the name box to close", () -> current() != box);
    }

    /** Back from a page to the main menu, once it has slid in. */
    static void back() throws Exception {
        key(SOFT2);
        waitFor("MenuScreen.menuNo", 0);
        menuShown();
    }

    /** A GET to the score server stand-in; the body it answers. */
    static String http(String pathAndQuery) throws Exception {
        java.io.InputStream in = new java.net.URL("http://127.0.0.1:8765" + pathAndQuery).openStream();
        // \\A matches only at the input's start, so next() returns the whole body; an empty body
        // throws.
        String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return body;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) {
        display().keyPressed(code);
    }

    static Class<?> cls(String name) throws Exception {
        return Class.forName(name, true, loader);
    }

    static Field field(Class<?> c, String name) throws Exception {
        // Declared fields of this class only, not inherited ones; setAccessible opens private
        // fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A static field of a game class, or of the object at the end of a path such as "MarketingAce_N7650.mainCanvas.gameScreen.turn". */
    static Object get(String path) throws Exception {
        // First part a class, second its static field, the rest instance fields followed one by
        // one.
        String[] parts = path.split("\\.");
        Class<?> c = cls(parts[0]);
        Object o = field(c, parts[1]).get(null);
        for (int i = 2; i < parts.length; i++) {
            o = field(o.getClass(), parts[i]).get(o);
        }
        return o;
    }

    static void set(String path, Object value) throws Exception {
        int dot = path.lastIndexOf('.');
        String owner = path.substring(0, dot);
        String name = path.substring(dot + 1);
        // With one dot the owner is a class and the field static; with more it is an object path.
        if (owner.indexOf('.') < 0) {
            field(cls(owner), name).set(null, value);
        } else {
            Object o = get(owner);
            field(o.getClass(), name).set(o, value);
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitFor(String what, Check check) throws Exception {
        // Polls every 20 ms for up to 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void waitFor(String path, Object expected) throws Exception {
        // expected.equals needs the same boxed type: a byte field is only matched by (byte) 0, not
        // Integer 0.
        waitFor(path + " == " + expected, () -> expected.equals(get(path)));
    }
}
