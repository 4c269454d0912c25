/*
 * Drives the sound settings screen by key presses and, after each step, checks the volume, the
 * sound-on flag and the gain held by every loaded sound.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundSettingsTest {

    static void expect(int volume, boolean on, int gain) throws Exception {
        Phone.waitFor("MenuScreen.intVol", volume);
        Phone.waitFor("MainCanvas.soundON", on);
        for (Object sound : (Object[]) Phone.get("OttSoundPlayer.sound")) {
            // The expected gains are volume*255/100 rounded down, so 80 gives 204 and 10 gives 25.
            assertEquals(gain, Phone.field(sound.getClass(), "gain").get(sound));
        }
    }

    @Test
    public void volumeStepsMuteAtZeroAndTheMuteLineToggles() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.open(3);
        Phone.key(Phone.LEFT);
        Phone.key(Phone.LEFT);
        expect(80, true, 204);
        for (int i = 0; i < 9; i++) {
            Phone.key(Phone.LEFT);
        }
        // Eight steps of 10 take 80 to 0. The ninth leaves it at 0, and at 0 the sound is off.
        expect(0, false, 0);
        Phone.key(Phone.RIGHT);
        expect(10, true, 25);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        expect(10, false, 0);
        Phone.key(Phone.FIRE);
        expect(10, true, 25);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.UP);
        Phone.key(Phone.RIGHT);
        expect(20, true, 51);
    }
}
