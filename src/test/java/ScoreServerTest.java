/*
 * Starts ScoreServer and then the game, and checks the hall of fame and a submission against the
 * server, with Phone.http writing and reading its scores directly; a_ runs before b_, so Bob's 40
 * is already there when Zed Q's 45 is checked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Hall of fame and score submission against the score server stand-in on this machine. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreServerTest {

    static final String MENU = "MarketingAce_N7650.mainCanvas.menuScreen.";

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        ScoreServer.main(new String[0]);
        Phone.start();
        Phone.toMainMenu();
    }

    @Test
    public void a_hallOfFameListsTheServersScoresHighestFirst() throws Exception {
        // The scores are submitted lowest first, so the list has to sort them.
        Phone.http("/wapsite/SubmitScore.asp?game=Template&name=Ann&score=12&series=60");
        Phone.http("/wapsite/SubmitScore.asp?game=Template&name=Bob&score=40&series=60");
        Phone.open(5);
        Phone.key(Phone.SOFT1);
        Phone.waitFor(MENU + "gotHOF", true);
        Object[] names = (Object[]) Phone.get("ScoreThread.NameHOF");
        Object[] scores = (Object[]) Phone.get("ScoreThread.ScoreHOF");
        assertEquals("Bob", names[0]);
        // The scores arrive as strings.
        assertEquals("40", scores[0]);
        assertEquals("Ann", names[1]);
        assertEquals("12", scores[1]);
        Phone.back();
    }

    @Test
    public void b_submissionReachesServerAndLocalTable() throws Exception {
        // the state the game-over screen leaves after a game that scored 45
        Phone.set("MainCanvas.gamePoints", 45);
        Phone.set("GameScreen.Score", 45);
        Phone.set("MenuScreen.scene", 5);
        Phone.key(Phone.SOFT1);
        // The space in Zed Q reaches both the server and the local table as an underscore.
        Phone.nameBox("Zed Q", true);
        Phone.waitFor(MENU + "setHOF", true);
        // Entries come back as name~~score pairs, best first, so Zed_Q comes before Bob.
        assertTrue(Phone.http("/wapsite/ShowScore.asp?game=Template&series=60&top=10").startsWith("Zed_Q~~45~~Bob~~40~~"));
        assertEquals("Zed_Q", ((Object[]) Phone.get("ScoreThread.strNameScore"))[0]);
        assertEquals(45, ((int[]) Phone.get("ScoreThread.intNameScore"))[0]);
    }
}
