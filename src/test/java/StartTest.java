/*
 * Starts the game and checks that every tone is loaded by scene 1, that FIRE then reaches the main
 * menu (scene 2), and that DOWN moves the selection to 1.
 */
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsToneAndReachesMainMenuAfterFireOnIntro() throws Exception {
        Phone.start();
        Phone.waitFor("MenuScreen.scene", 1);
        Object[] sounds = (Object[]) Phone.get("OttSoundPlayer.sound");
        for (Object s : sounds) {
            assertNotNull(s);
        }
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.scene", 2);
        Phone.menuShown();
        Phone.key(Phone.DOWN);
        Phone.waitFor("MenuScreen.menuSelect", 1);
    }
}
