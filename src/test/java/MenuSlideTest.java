import org.junit.Test;

/** Quick keys while the main menu slides must still end with the menu shown. */
public class MenuSlideTest {

    static void waitForMenuAtRest() throws Exception {
        Phone.waitFor("the main menu", () -> (Integer) Phone.get("MenuScreen.menuNo") == 0
                && (Boolean) Phone.get("MenuScreen.cmm") && (Boolean) Phone.get("MenuScreen.gmm"));
    }

    @Test
    public void quickKeysDuringSlidesEndWithTheMenu() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.open(1);
        // Back, Down and Fire at once from a page
        Phone.key(Phone.SOFT2);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        waitForMenuAtRest();
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.menuNo", 2);
        Phone.waitFor("MenuScreen.gmm", true);
        Phone.key(Phone.SOFT2);
        waitForMenuAtRest();
        // Fire then Back at once from the menu
        Phone.key(Phone.FIRE);
        Phone.key(Phone.SOFT2);
        waitForMenuAtRest();
        Phone.key(Phone.DOWN);
        Phone.waitFor("MenuScreen.menuSelect", 3);
    }
}
