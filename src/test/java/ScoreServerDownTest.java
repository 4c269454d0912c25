/*
 * Checks, with no score server started, that a submission fails but keeps the score locally, and
 * that the hall of fame shows an error alert; a_ runs first by name order.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** With no score server listening, the hall of fame and the submission fail as the game shows. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreServerDownTest {

    static final String MENU = "MarketingAce_N7650.mainCanvas.menuScreen.";

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.start();
        Phone.toMainMenu();
    }

    @Test
    public void a_submissionEndsInScoreNotSubmittedButKeepsScoreLocally() throws Exception {
        Phone.set("MainCanvas.gamePoints", 45);
        // Jumps straight to scene 5 with 45 points; SOFT1 there opens the name box.
        Phone.set("MenuScreen.scene", 5);
        Phone.key(Phone.SOFT1);
        Phone.nameBox("Zed", true);
        Phone.waitFor(MENU + "settingHOF1", true);
        assertEquals(false, Phone.get(MENU + "setHOF"));
        assertEquals(5, Phone.get("MenuScreen.scene"));
        // Zed is first in the local table even though the submission failed.
        assertEquals("Zed", ((Object[]) Phone.get("ScoreThread.strNameScore"))[0]);
        Phone.key(Phone.SOFT2);
        Phone.waitFor("MenuScreen.scene", 2);
        Phone.menuShown();
    }

    @Test
    public void b_hallOfFameShowsErrorAlert() throws Exception {
        Phone.open(5);
        Phone.key(Phone.SOFT1);
        Phone.waitFor("the error alert", () -> Phone.current() instanceof Alert);
        assertEquals(false, Phone.get(MENU + "gettingHOF"));
    }
}
