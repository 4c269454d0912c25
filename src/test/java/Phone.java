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

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, STAR = 42;

    static void start() throws Exception {
        Headless.main(new String[] {"--appclasspath", "target/classes", "--propertiesjad", "stubs/local.jad", "MarketingAce_N7650"});
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null && display().getCurrent() != null);
    }

    /** Fire on the intro, then wait until the main menu has slid in. */
    static void toMainMenu() throws Exception {
        waitFor("MenuScreen.scene", 1);
        key(FIRE);
        waitFor("MenuScreen.scene", 2);
        waitFor("MenuScreen.cmm", true);
    }

    /** From the main menu, move down to an item and open it. */
    static void open(int item) throws Exception {
        for (int i = 0; i < item; i++) {
            key(DOWN);
        }
        waitFor("MenuScreen.menuSelect", item);
        key(FIRE);
        waitFor("MenuScreen.menuNo", item);
        waitFor("MenuScreen.gmm", true);
    }

    static final String GAME = "MarketingAce_N7650.mainCanvas.gameScreen.";

    /**
     * From the main menu: Start2Play, the type chooser, and for one player the figure, the level
     * (1-based) and the level's intro; returns once the board takes moves.
     */
    static void startGame(boolean twoPlayers, int level) throws Exception {
        key(FIRE);
        waitFor("the type chooser", () -> (Boolean) get("GameScreen.cts") && (Boolean) get("MenuScreen.gmm") && (Boolean) get("MenuScreen.gm"));
        key(twoPlayers ? DOWN : UP);
        key(FIRE);
        waitFor("GameScreen.gts", true);
        if (!twoPlayers) {
            key(FIRE);
            waitFor(GAME + "slideDone", true);
            for (int i = 1; i < level; i++) {
                key(DOWN);
            }
            waitFor("MainCanvas.level", level);
            key(FIRE);
            waitFor(GAME + "turn", 100);
            key(FIRE);
        }
        waitFor("GameScreen.imagesCreated", true);
        waitFor(GAME + "screenState", (byte) 0);
    }

    /** Waits for ScoreThread's name box, types the name and presses OK or Cancel. */
    static void nameBox(String name, boolean ok) throws Exception {
        waitFor("the name box", () -> current() instanceof TextBox);
        TextBox box = (TextBox) current();
        box.setString(name);
        display().commandAction((Command) field(box.getClass(), ok ? "cmOK" : "cmCancel").get(box), box);
    }

    /** A GET to the score server stand-in; the body it answers. */
    static String http(String pathAndQuery) throws Exception {
        java.io.InputStream in = new java.net.URL("http://127.0.0.1:8765" + pathAndQuery).openStream();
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
        return Class.forName(name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A static field of a game class, or of the object at the end of a path such as "MarketingAce_N7650.mainCanvas.gameScreen.turn". */
    static Object get(String path) throws Exception {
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
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void waitFor(String path, Object expected) throws Exception {
        waitFor(path + " == " + expected, () -> expected.equals(get(path)));
    }
}
