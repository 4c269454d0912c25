import org.junit.Test;

public class PauseAndGameMenuTest {

    static void openGameMenu() throws Exception {
        Phone.key(Phone.SOFT1);
        Phone.waitFor("MenuScreen.scene", 3);
        Phone.waitFor("MainCanvas.gamePaused", true);
        Phone.waitFor("MenuScreen.ccm", true);
    }

    @Test
    public void pauseResumesAndGameMenuContinuesRestartsAndLeaves() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.startGame(true);
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MainCanvas.gamePaused", true);
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MainCanvas.gamePaused", false);

        openGameMenu();
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 1);
        Phone.waitFor("MainCanvas.gamePaused", false);
        Phone.key(Phone.RIGHT);
        Phone.waitFor(Phone.GAME + "cursorX", 20);

        openGameMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 1);
        Phone.waitFor("GameScreen.chooseType", true);
        Phone.startGame(true);

        openGameMenu();
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MenuScreen.scene", 2);
        Phone.waitFor("MainCanvas.SCREEN", 0);
        Phone.menuShown();
        Phone.waitFor("the first item", () -> "Continue2Play".equals(((Object[]) Phone.get("MenuScreen.strMenu1"))[0]));
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.SCREEN", 1);
        Phone.key(Phone.DOWN);
        Phone.waitFor(Phone.GAME + "cursorY", 20);
    }
}
