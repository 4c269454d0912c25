import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.microemu.MIDletBridge;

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
        Phone.open(7);
        Phone.key(Phone.SOFT1);
        Phone.waitFor("the MIDlet to close", () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("MarketingAce_N7650"));

        Phone.start("file");
        Phone.waitFor("MenuScreen.scene", 1);
        SoundSettingsTest.expect(70, true, 178);
    }
}
