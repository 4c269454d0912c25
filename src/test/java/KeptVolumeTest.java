/*
 * Checks, with a file record store under a fresh user.home, that a volume of 70, set with three
 * LEFTs, is saved on exit and in effect again at the intro of the next start.
 */
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class KeptVolumeTest {

    @Test
    public void theVolumeKeptInTheRecordStoreReachesTheTonesAtTheNextStart() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toString());
        Phone.start("file");
        Phone.toMainMenu();
        Phone.open(3);
        for (int i = 0; i < 3; i++) {
            Phone.key(Phone.LEFT);
        }
        SoundSettingsTest.expect(70, true, 178);
        Phone.back();
        Phone.exitWithYes();

        Phone.start("file");
        Phone.waitFor("MenuScreen.scene", 1);
        SoundSettingsTest.expect(70, true, 178);
    }
}
