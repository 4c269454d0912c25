/*
 * Drives a running game through pause, the in-game menu's three choices and a box closed by each
 * side, reading rc_copy through firstBox. openGameMenu is the shared step: SOFT1 pauses the game,
 * and the helper waits until the menu scene is up.
 */
import org.junit.Test;

public class PauseAndGameMenuTest {

    static void openGameMenu() throws Exception {
        Phone.key(Phone.SOFT1);
        Phone.waitFor("MenuScreen.scene", 3);
        Phone.waitFor("MainCanvas.gamePaused", true);
        Phone.waitFor("MenuScreen.ccm", true);
    }

    /** A field of box (0, 0) on the real board. */
    static Object firstBox(String name) throws Exception {
        Object r = ((Object[][]) Phone.get(Phone.GAME + "rc_copy"))[0][0];
        return Phone.field(r.getClass(), name).get(r);
    }

    @Test
    public void pauseResumesAndGameMenuContinuesRestartsAndLeaves() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.startGame(true);
        // SOFT2 pauses the game and, pressed again, resumes it.
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MainCanvas.gamePaused", true);
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MainCanvas.gamePaused", false);

        openGameMenu();
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 1);
        Phone.waitFor("MainCanvas.gamePaused", false);
        // The cursor moving shows that keys reach the board again.
        Phone.key(Phone.RIGHT);
        Phone.waitFor(Phone.GAME + "cursorX", 20);

        // box (0, 0) is taken, and the game menu opens while its figure shows its last frame
        Phone.waitFor("GameScreen.cts", true);
        // Draws the top, left, right and bottom of box (0, 0) with the players taking turns; the
        // fourth line closes the box.
        for (int[] line : new int[][] {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {0, 1, 1}}) {
            Phone.draw(line);
        }
        Phone.waitFor("the last frame", () -> firstBox("animFrame").equals(4));
        openGameMenu();
        // DOWN then FIRE picks the second item, which restarts at the type chooser.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 1);
        Phone.waitFor("GameScreen.chooseType", true);
        Phone.startGame(false);

        // in the new game the computer takes box (0, 0), and its figure grows from the first frame
        for (String board : new String[] {"rc", "rc_copy"}) {
            Object[][] rc = (Object[][]) Phone.get(Phone.GAME + board);
            Class<?> r = rc[0][0].getClass();
            Phone.field(r, "rgt").set(rc[0][0], true);
            Phone.field(r, "lft").set(rc[1][0], true);
            Phone.field(r, "dn").set(rc[1][0], true);
            Phone.field(r, "up").set(rc[1][1], true);
        }
        Phone.draw(new int[] {0, 0, 0});
        Phone.waitFor("the computer's figure", () -> firstBox("owner").equals(1) && (Boolean) firstBox("animDone"));
        Phone.waitFor(Phone.GAME + "turn", 0);

        openGameMenu();
        // UP wraps to the last item, which leads to the main menu; the menu's first item then
        // reads Continue2Play.
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.scene", 2);
        Phone.waitFor("MainCanvas.SCREEN", 0);
        Phone.menuShown();
        Phone.waitFor("the first item", () -> "Continue2Play".equals(((Object[]) Phone.get("MenuScreen.strMenu1"))[0]));
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 1);
        // FIRE on Continue2Play returns to the board, which takes keys again.
        Phone.key(Phone.DOWN);
        Phone.waitFor(Phone.GAME + "cursorY", 20);
    }
}
