import org.junit.Test;

/** Quick keys while the menus slide must still end with the main menu shown. */
public class MenuSlideTest {

    @Test
    public void quickKeysDuringSlidesEndWithTheMenu() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.open(1);
        // Back, Down and Fire at once from a page
        Phone.key(Phone.SOFT2);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.menuNo", 0);
        Phone.menuShown();
        // Fire here opens item 2, the one the Down pressed during the slide reached.
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.menuNo", 2);
        Phone.waitFor("MenuScreen.gmm", true);
        Phone.back();
        // Fire then Back at once from the menu
        Phone.key(Phone.FIRE);
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MenuScreen.cmm", false);
        Phone.menuShown();
        // Up reaching 1 shows the Fire and Back pair left the selection on 2.
        Phone.key(Phone.UP);
        Phone.waitFor("MenuScreen.menuSelect", 1);
        // Main Menu at once from the in-game menu, before it has slid in
        Phone.key(Phone.UP);
        Phone.waitFor("MenuScreen.menuSelect", 0);
        Phone.startGame(true);
        Phone.key(Phone.SOFT1);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 0);
        Phone.menuShown();
        // The menu must take keys again afterwards.
        Phone.key(Phone.DOWN);
        Phone.waitFor("MenuScreen.menuSelect", 1);
    }
}
