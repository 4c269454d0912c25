/*
 * Plays one-player games through Phone: a greedy player wins level 1, both board arrays are
 * rewritten to force a loss on level 2, and the level chooser is checked against the unlocked
 * level. Last, level 5 is rewritten as one long chain so the computer's search finds no safe line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class ComputerGameTest {

    static int lines() throws Exception {
        Phone.Board b = new Phone.Board("rc_copy");
        int n = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // The x < 8 and y < 8 guards skip flags pointing off the board, so a full board
                // counts 9 * 8 + 8 * 9 = 144 lines.
                n += (y < 8 && b.dn[x][y] ? 1 : 0) + (x < 8 && b.rgt[x][y] ? 1 : 0);
            }
        }
        return n;
    }

    /** Every line on both boards but the bottom of box (7, 7); every other box the computer's. */
    static void allButLastLineToComputer() throws Exception {
        for (String board : new String[] {"rc", "rc_copy"}) {
            Object[][] rc = (Object[][]) Phone.get(Phone.GAME + board);
            for (int x = 0; x < 9; x++) {
                for (int y = 0; y < 9; y++) {
                    Class<?> r = rc[x][y].getClass();
                    Phone.field(r, "dn").set(rc[x][y], y < 8);
                    Phone.field(r, "up").set(rc[x][y], y > 0);
                    // This leaves only the line between dots (7, 8) and (8, 8), the bottom of box
                    // (7, 7), undrawn; up and lft mirror the neighbours' dn and rgt.
                    Phone.field(r, "rgt").set(rc[x][y], x < 8 && !(x == 7 && y == 8));
                    Phone.field(r, "lft").set(rc[x][y], x > 0 && !(x == 8 && y == 8));
                    if (x < 8 && y < 8 && !(x == 7 && y == 7)) {
                        Phone.field(r, "owner").set(rc[x][y], 1);
                        Phone.field(r, "animDone").set(rc[x][y], true);
                    }
                }
            }
        }
    }

    /**
     * One chain of 2-sided boxes through the whole board, column by column from box (0, 0) to box
     * (7, 0), where box (1, 0) has only its top side and is open to box (0, 0) too; the right side
     * of box (7, 0) is left for the player.
     */
    static void oneChainThroughTheBoard() throws Exception {
        boolean[][] openDn = new boolean[9][9], openRgt = new boolean[9][9];
        int px = 0, py = 0;
        for (int k = 1; k < 64; k++) {
            // Walks the 64 boxes in a serpentine: k = 8 is box (1, 7) and k = 15 is box (1, 0);
            // each step opens the side the two boxes share.
            int x = k / 8, y = x % 2 == 0 ? k % 8 : 7 - k % 8;
            if (x == px) {
                openRgt[x][Math.max(y, py)] = true;
            } else {
                openDn[x][y] = true;
            }
            px = x;
            py = y;
        }
        // Three more lines stay open: the one between boxes (0, 0) and (1, 0), and two on the
        // border of box (7, 0), including the right side drawn below.
        openDn[1][0] = true;
        openRgt[7][0] = true;
        openDn[8][0] = true;
        for (String board : new String[] {"rc", "rc_copy"}) {
            Object[][] rc = (Object[][]) Phone.get(Phone.GAME + board);
            for (int x = 0; x < 9; x++) {
                for (int y = 0; y < 9; y++) {
                    Class<?> r = rc[x][y].getClass();
                    // Flags pointing off the board are set true; up and lft read the neighbour's
                    // entry, and the y == 0 and x == 0 tests keep the index from reaching -1.
                    Phone.field(r, "dn").set(rc[x][y], y == 8 || !openDn[x][y]);
                    Phone.field(r, "up").set(rc[x][y], y == 0 || !openDn[x][y - 1]);
                    Phone.field(r, "rgt").set(rc[x][y], x == 8 || !openRgt[x][y]);
                    Phone.field(r, "lft").set(rc[x][y], x == 0 || !openRgt[x - 1][y]);
                }
            }
        }
    }

    @Test
    public void wonLevelUnlocksTheNextWithOfficesAndALossEndsTheGame() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.startGame(false);
        // A seeded rnd lets the game, and the win asserted below, repeat.
        Phone.set(Phone.GAME + "rnd", new Random(1));
        int mine = 0;
        while (lines() < 144) {
            // Turn 0 is the player's; a full board also ends the wait.
            Phone.waitFor("my turn", () -> (Integer) Phone.get(Phone.GAME + "turn") == 0 || lines() == 144);
            if (lines() < 144) {
                Phone.draw(new Phone.Board("rc").pick(true));
                mine++;
            }
        }
        assertTrue("the computer moved", lines() > mine);
        Phone.waitFor(Phone.GAME + "screenState", (byte) 1);
        int usr = Phone.boxes(0);
        assertTrue("won", usr > Phone.boxes(1));
        // The level's box count must reach usrscr, Score and gamePoints alike.
        assertEquals(usr, Phone.get(Phone.GAME + "usrscr"));
        assertEquals(usr, Phone.get("GameScreen.Score"));
        assertEquals(usr, Phone.get("MainCanvas.gamePoints"));
        Phone.waitFor(Phone.GAME + "turn", 100);
        Phone.key(Phone.FIRE);
        Phone.waitFor(Phone.GAME + "screenState", (byte) 0);
        assertEquals(2, Phone.get(Phone.GAME + "level"));
        assertEquals(2, Phone.get("MainCanvas.currlevel"));
        Phone.waitFor("the computer's three offices", () -> Phone.boxes(1) == 3);

        allButLastLineToComputer();
        // The player closes box (7, 7) and loses 1 to 63; Score adds that box to the level 1
        // total.
        Phone.draw(new int[] {7, 8, 1});
        Phone.waitFor(Phone.GAME + "screenState", (byte) 2);
        assertEquals(usr + 1, Phone.get("GameScreen.Score"));
        Phone.waitFor(Phone.GAME + "overStep", 19);
        Phone.key(Phone.FIRE);
        // A total of 30 or more first shows MenuScreen scene 5, which the test leaves with the
        // right soft key and a cancelled empty name box.
        if (usr + 1 >= 30) {
            Phone.waitFor("MenuScreen.scene", 5);
            Phone.key(Phone.SOFT2);
            Phone.nameBox("", false);
        }
        Phone.waitFor("MainCanvas.gameState", 2);
        Phone.menuShown();

        // the level list now reaches level 2 and no further; the right soft key goes back
        Phone.chooseType(false);
        Phone.key(Phone.FIRE);
        Phone.waitFor(Phone.GAME + "slideDone", true);
        // Three DOWNs from level 1 stop at level 2, the highest level unlocked.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MainCanvas.SCREEN", 0);
        Phone.menuShown();
        assertEquals(2, Phone.get("MainCanvas.level"));

        // level 5: no safe line is left, and the search's first trial line fills its scratch
        // board, which is no end of the game
        Phone.set("MainCanvas.currlevel", 5);
        Phone.chooseType(false);
        Phone.key(Phone.FIRE);
        Phone.waitFor(Phone.GAME + "slideDone", true);
        for (int i = 0; i < 4; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.waitFor("MainCanvas.level", 5);
        Phone.key(Phone.FIRE);
        Phone.waitFor(Phone.GAME + "turn", 100);
        Phone.key(Phone.FIRE);
        Phone.waitFor(Phone.GAME + "screenState", (byte) 0);
        assertEquals(5, Phone.get(Phone.GAME + "level"));
        oneChainThroughTheBoard();
        Phone.draw(new int[] {8, 0, 0});
        // The wait ends on triedDown or on the game leaving play, so an ended game fails the
        // asserts below instead of timing out.
        Phone.waitFor("the second trial line", () -> (Boolean) Phone.get(Phone.GAME + "triedDown")
                || !Phone.get(Phone.GAME + "screenState").equals((byte) 0));
        assertEquals(64, ((int[]) Phone.get(Phone.GAME + "pnts"))[0]);
        assertEquals((byte) 0, Phone.get(Phone.GAME + "screenState"));
    }
}
