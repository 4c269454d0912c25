/*
 * Checks that the main menu starts with Start2Play and that its selection wraps: UP from item 0
 * goes to 7, and DOWN from 7 goes back to 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void selectionWrapsAtBothEnds() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        assertEquals("Start2Play", ((Object[]) Phone.get("MenuScreen.strMenu1"))[0]);
        Phone.key(Phone.UP);
        Phone.waitFor("MenuScreen.menuSelect", 7);
        Phone.key(Phone.DOWN);
        Phone.waitFor("MenuScreen.menuSelect", 0);
        Phone.key(Phone.DOWN);
        Phone.waitFor("MenuScreen.menuSelect", 1);
    }
}
