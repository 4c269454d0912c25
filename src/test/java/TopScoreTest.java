import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TopScoreTest {

    static final String MENU = "MarketingAce_N7650.mainCanvas.menuScreen.";

    /**
     * Scene 5 asks whether to send the score. SOFT1 answers yes and SOFT2 answers no.
     */
    static void afterGameScoring(int points) throws Exception {
        Phone.set("MainCanvas.gamePoints", points);
        Phone.set("MenuScreen.scene", 5);
    }

    @Test
    public void aNewScoreKeptLocallyShowsInTheTableAndCancelKeepsNone() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        // No: the name box, then the score goes into the local table only
        afterGameScoring(35);
        Phone.key(Phone.SOFT2);
        Phone.nameBox("Ann", true);
        Phone.menuShown();
        Phone.open(4);
        // 35 beats the 30s already held, so Ann heads the five-entry table.
        assertArrayEquals(new Object[] {"Ann", "A", "B", "C", "D"}, (Object[]) Phone.get("ScoreThread.strNameScore"));
        assertArrayEquals(new int[] {35, 30, 30, 30, 30}, (int[]) Phone.get("ScoreThread.intNameScore"));
        Phone.back();
        // Yes, then Cancel in the name box: back to the main menu, nothing kept
        afterGameScoring(50);
        Phone.key(Phone.SOFT1);
        Phone.nameBox("Bob", false);
        Phone.waitFor("MenuScreen.scene", 2);
        Phone.menuShown();
        // Cancel must leave settingHOF off and the table unchanged, with Ann still first.
        assertEquals(false, Phone.get(MENU + "settingHOF"));
        assertEquals("Ann", ((Object[]) Phone.get("ScoreThread.strNameScore"))[0]);
    }
}
