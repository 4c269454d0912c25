/*
 * Plays a whole two-player game, each move drawing a line picked from the rc_copy board. Each move
 * checks that a move completing no box passes the turn, while a move completing a box keeps it. At
 * the end it checks the scores, the game-over screen and the return to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoPlayerGameTest {

    @Test
    public void playersTakeTurnsToTheEndThenGameOverAndPlayAgain() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.startGame(true);
        boolean passed = false, kept = false;
        // 144 lines fill an 8 by 8 grid of boxes (2*8*9), after which all 64 boxes must be
        // claimed.
        for (int move = 0; move < 144; move++) {
            int turn = (Integer) Phone.get(Phone.GAME + "turn");
            int boxes = Phone.boxes(0) + Phone.boxes(1);
            Phone.draw(new Phone.Board("rc_copy").pick(false));
            int now = (Integer) Phone.get(Phone.GAME + "turn");
            if (Phone.boxes(0) + Phone.boxes(1) == boxes) {
                assertEquals(turn == 0 ? 7 : 0, now);
                passed = true;
            } else {
                assertEquals(turn, now);
                kept = true;
            }
        }
        assertTrue(passed && kept);
        assertEquals(64, Phone.boxes(0) + Phone.boxes(1));
        Phone.waitFor(Phone.GAME + "screenState", (byte) 2);
        // The scores are read crosswise: oppscr holds player 0's boxes and usrscr holds player
        // 1's.
        assertEquals(Phone.boxes(0), Phone.get(Phone.GAME + "oppscr"));
        assertEquals(Phone.boxes(1), Phone.get(Phone.GAME + "usrscr"));
        Phone.waitFor(Phone.GAME + "overStep", 19);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.scene", 2);
        Phone.waitFor("MainCanvas.gameState", 2);
        Phone.waitFor("the first item", () -> "Play Again".equals(((Object[]) Phone.get("MenuScreen.strMenu1"))[0]));
    }
}
