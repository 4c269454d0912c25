/*
 * Checks how lines pass or keep the turn, which lines the safe-line probe refuses, and that a
 * half-drawn line cannot point off the board; the first two tests drive a GameScreen made
 * directly, with dots 20 pixels apart, while the last drives the running game through Phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** GameScreen's board rules: whose turn a line leaves, the safe-line probe, and the border. */
public class BoardRulesTest {

    /** A board as reset() leaves it: no lines. */
    static GameScreen board(int type) {
        GameScreen g = new GameScreen();
        g.type = type;
        for (GameScreen.Rect[] column : g.rc) {
            for (GameScreen.Rect r : column) {
                r.lft = false;
                r.rgt = false;
            }
        }
        return g;
    }

    @Test
    public void anOpenLinePassesTheTurnAndAClosedBoxKeepsIt() {
        GameScreen g = board(1);
        // Type 1: each line that closes nothing passes the turn between 0 and 1; the fourth side
        // of box (0, 0), drawn on turn 1, keeps turn 1 and gives that box owner 1.
        g.rc[0][0].rect(0, 0, 20, 0);
        assertEquals(1, g.turn);
        g.rc[0][1].rect(0, 20, 0, 0);
        assertEquals(0, g.turn);
        g.rc[1][0].rect(20, 0, 20, 20);
        assertEquals(1, g.turn);
        g.rc[1][1].rect(20, 20, 0, 20);
        assertEquals(1, g.turn);
        assertEquals(1, g.rc_copy[0][0].owner);

        GameScreen two = board(0);
        // Type 0 shows 7 for the second player's turn, yet the box closed on turn 7 still gets
        // owner 1.
        two.rc[1][0].rect(20, 0, 0, 0);
        assertEquals(7, two.turn);
        two.rc[0][0].rect(0, 0, 0, 20);
        assertEquals(0, two.turn);
        two.rc[1][1].rect(20, 20, 20, 0);
        two.rc[0][1].rect(0, 20, 20, 20);
        assertEquals(7, two.turn);
        assertEquals(1, two.rc_copy[0][0].owner);
        two.rc[1][1].rect(20, 20, 40, 20);
        two.rc[1][0].rect(20, 0, 40, 0);
        // This far line passes the turn back to 0, so box (1, 0) closes on turn 0 and gets owner
        // 0.
        two.rc[5][5].rect(100, 100, 120, 100);
        two.rc[2][1].rect(40, 20, 40, 0);
        assertEquals(0, two.turn);
        assertEquals(0, two.rc_copy[1][0].owner);
    }

    @Test
    public void theProbeRefusesLinesThatGiveABoxAwayAndLeavesTheBoard() {
        GameScreen g = board(1);
        g.rc[0][0].rect(0, 0, 20, 0);
        g.rc[0][0].rect(0, 0, 0, 20);
        // With top and left drawn, the right or the bottom would be box (0, 0)'s third side, and
        // its top is already taken.
        assertFalse(g.checkmove(20, 0, 20, 20));
        assertFalse(g.checkmove(20, 20, 0, 20));
        assertFalse(g.checkmove(0, 0, 20, 0));
        assertTrue(g.checkmove(60, 60, 80, 60));
        assertTrue(g.checkmove(40, 0, 40, 20));
        // Still 2, so the refused probes drew nothing on box (0, 0).
        assertEquals(2, g.check(0, 0));
        assertEquals(0, g.check(1, 0));
        assertEquals(0, g.check(3, 2));
    }

    static void turn(int key, int endX, int endY) throws Exception {
        Phone.key(key);
        Phone.waitFor("the line to turn", () -> Phone.get(Phone.GAME + "lineEndX").equals(endX)
                && Phone.get(Phone.GAME + "lineEndY").equals(endY));
    }

    @Test
    public void aLineNeverLeavesTheBoard() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.startGame(true);
        // top left dot: up and left lead off the board, so the line goes down or right
        Phone.key(Phone.FIRE);
        Phone.waitFor(Phone.GAME + "selectMode", 1);
        turn(Phone.LEFT, 20, 0);
        turn(Phone.UP, 0, 20);
        Phone.key(Phone.STAR);
        Phone.waitFor(Phone.GAME + "selectMode", 0);
        // bottom right dot: down and right lead off the board, so the line goes up or left
        Phone.key(Phone.LEFT);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        turn(Phone.RIGHT, 140, 160);
        turn(Phone.DOWN, 160, 140);
    }
}
