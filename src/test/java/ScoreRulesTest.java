/*
 * Calls ScoreThread directly, outside the emulator, and traces insertions into a five-place table.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** ScoreThread.updateTopScore keeps the five best, highest first. */
public class ScoreRulesTest {

    @Test
    public void newScoreGoesAboveEqualOnesAndPushesTheLastOut() {
        ScoreThread.strNameScore = new String[] {"A", "B", "C", "D", "E"};
        ScoreThread.intNameScore = new int[] {50, 40, 30, 20, 10};
        ScoreThread.updateTopScore("N", 35);
        assertArrayEquals(new String[] {"A", "B", "N", "C", "D"}, ScoreThread.strNameScore);
        assertArrayEquals(new int[] {50, 40, 35, 30, 20}, ScoreThread.intNameScore);
        // This 40 goes above the equal B, so T lands at index 1.
        ScoreThread.updateTopScore("T", 40);
        assertArrayEquals(new String[] {"A", "T", "B", "N", "C"}, ScoreThread.strNameScore);
        // A score of 5 is below every kept score and changes nothing.
        ScoreThread.updateTopScore("L", 5);
        assertArrayEquals(new int[] {50, 40, 40, 35, 30}, ScoreThread.intNameScore);
        // A score of 60 tops the table and pushes C out.
        ScoreThread.updateTopScore("H", 60);
        assertArrayEquals(new String[] {"H", "A", "T", "B", "N"}, ScoreThread.strNameScore);
    }
}
