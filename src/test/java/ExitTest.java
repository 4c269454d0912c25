/*
 * Reads the game's record store directly to check what a first start writes, then changes the
 * sound settings, the level and the score table, exits with YES and reloads the store into the
 * game's statics. Both tests share one started game, so NAME_ASCENDING runs a_ on the fresh store
 * before b_ closes the game.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The record store: its defaults on the first run, and what Exit writes and the next start reads. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest {

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.start();
        Phone.toMainMenu();
    }

    static String[] records() throws Exception {
        // Passing false means the store must already exist; record IDs start at 1, hence i + 1.
        RecordStore store = RecordStore.openRecordStore("recGameSet", false);
        String[] r = new String[store.getNumRecords()];
        for (int i = 0; i < r.length; i++) {
            r[i] = new String(store.getRecord(i + 1));
        }
        store.closeRecordStore();
        return r;
    }

    @Test
    public void a_firstRunStoresTheDefaultsAndFillsTheTable() throws Exception {
        assertArrayEquals(new String[] {"1", "0", "100", "A^30", "B^30", "C^30", "D^30", "E^30"}, records());
        assertArrayEquals(new Object[] {"A", "B", "C", "D", "E"}, (Object[]) Phone.get("ScoreThread.strNameScore"));
        assertArrayEquals(new int[] {30, 30, 30, 30, 30}, (int[]) Phone.get("ScoreThread.intNameScore"));
    }

    @Test
    public void b_yesSavesSettingsAndScoresThatTheNextStartReads() throws Exception {
        // On item 3, three LEFTs take the volume from 100 to 70, and DOWN with FIRE turns the
        // sound off.
        Phone.open(3);
        Phone.key(Phone.LEFT);
        Phone.key(Phone.LEFT);
        Phone.key(Phone.LEFT);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("MainCanvas.soundON", false);
        Phone.back();
        Phone.set("MainCanvas.currlevel", 3);
        // Goes through Phone.cls so that the emulator's copy of ScoreThread, the one whose table
        // gets saved, is the one changed.
        Phone.cls("ScoreThread").getMethod("updateTopScore", String.class, int.class).invoke(null, "Kim", 44);
        // NO goes back
        Phone.open(7);
        Phone.back();
        Phone.exitWithYes();
        // Level 3, sound off stored as 1, volume 70, Kim first and E pushed out of the five
        // places.
        assertArrayEquals(new String[] {"3", "1", "70", "Kim^44", "A^30", "B^30", "C^30", "D^30"}, records());

        // Overwrites the statics so that the asserts below pass only if readRecordStore reads the
        // saved values back.
        Phone.set("MainCanvas.currlevel", 1);
        Phone.set("MainCanvas.soundON", true);
        Phone.set("MenuScreen.intVol", 100);
        Phone.set("ScoreThread.intNameScore", new int[5]);
        Phone.cls("ScoreThread").getMethod("readRecordStore").invoke(null);
        assertEquals(3, Phone.get("MainCanvas.currlevel"));
        assertEquals(false, Phone.get("MainCanvas.soundON"));
        assertEquals(70, Phone.get("MenuScreen.intVol"));
        assertArrayEquals(new int[] {44, 30, 30, 30, 30}, (int[]) Phone.get("ScoreThread.intNameScore"));
        assertEquals("Kim", ((Object[]) Phone.get("ScoreThread.strNameScore"))[0]);
    }
}
