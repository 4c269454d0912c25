/*
 * Checks in a two-player game that the digit 6 moves the cursor one dot right, as RIGHT does, and
 * that 5 starts a line, as FIRE does.
 */
import org.junit.Test;

public class DigitKeysTest {

    @Test
    public void sixMovesRightAndFiveStartsALine() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.startGame(true);
        Phone.key('6');
        Phone.waitFor(Phone.GAME + "cursorX", 20);
        Phone.key(Phone.RIGHT);
        Phone.waitFor(Phone.GAME + "cursorX", 40);
        Phone.key('5');
        Phone.waitFor(Phone.GAME + "selectMode", 1);
    }
}
