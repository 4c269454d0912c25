/*
 * Starts the game once for the class. The first test pages through three text screens and one
 * sliding-in screen. The second calls readIntoBuffer reflectively to check where lines break.
 * Fields are read by dotted paths through Phone.get, with MENU as the prefix leading to the menu
 * screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The help pages, and MenuScreen.readIntoBuffer, which wraps their text. */
public class TextPagesTest {

    static final String MENU = "MarketingAce_N7650.mainCanvas.menuScreen.";

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.start();
        Phone.toMainMenu();
    }

    static Vector<?> wrap(String text) throws Exception {
        Object menu = Phone.get("MarketingAce_N7650.mainCanvas.menuScreen");
        Method m = menu.getClass().getMethod("readIntoBuffer", String.class, int.class);
        // The wrapper is given a width of 176, and the second test expects each line it returns to
        // measure under 166 in the fPS font.
        return (Vector<?>) m.invoke(menu, text, 176);
    }

    @Test
    public void pagesGoDownAndUpThroughTheTextAndBack() throws Exception {
        // down while About slides in, before any page has been drawn, turns its page
        Phone.key(Phone.UP);
        Phone.key(Phone.UP);
        Phone.waitFor("MenuScreen.menuSelect", 6);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.waitFor("MenuScreen.menuNo", 6);
        Phone.waitFor("MenuScreen.gmm", true);
        Phone.waitFor(MENU + "disp", 1);
        Phone.back();

        // Indexed by menu item. Only items 1, 2 and 6 are read, so the null entries are never
        // used.
        String[] texts = {null, "vecG2P", "vecH2P", null, null, null, "vecCRD"};
        for (int item : new int[] {1, 2, 6}) {
            Phone.open(item);
            Phone.waitFor(MENU + "linesperpage", 10);
            // At 10 lines per page, a 25-line text has pages 0 to 2, so last is (25-1)/10 = 2. The
            // loop presses DOWN one more time than there are page turns, which checks that paging
            // stops at the last page.
            int last = (((Vector<?>) Phone.get(MENU + texts[item])).size() - 1) / 10;
            for (int i = 0; i <= last; i++) {
                Phone.key(Phone.DOWN);
            }
            Phone.waitFor(MENU + "disp", last);
            Phone.key(Phone.UP);
            // Math.max expects a one-page text to stay at page 0, since there is nothing for UP to
            // go back to.
            Phone.waitFor(MENU + "disp", Math.max(last - 1, 0));
            Phone.back();
            Phone.waitFor(MENU + "disp", 0);
        }
        assertTrue(((Vector<?>) Phone.get(MENU + "vecCRD")).size() > 10);
    }

    @Test
    public void caretsBreakLinesAndLongTextWrapsWithinTheScreen() throws Exception {
        // Each caret ends a line after its text, so two carets in a row give an empty line.
        assertEquals(Arrays.asList("one two ", "three ", "", "four"), wrap("one two ^three ^^four"));
        String text = "Use your logic to build up a stronger marketing chain for your company and impress your bosses!!! "
                + "If you fail to do so you will end up seeing your competitor win and also lose your job.";
        Vector<?> lines = wrap(text);
        Font font = (Font) Phone.get("MainCanvas.fPS");
        StringBuilder joined = new StringBuilder();
        for (Object line : lines) {
            assertTrue(line + " is too wide", font.stringWidth(line.toString()) < 166);
            joined.append(line);
        }
        assertTrue(lines.size() > 2);
        // Joining the lines must give back the text exactly, which proves that wrapping only
        // splits the text and drops no characters.
        assertEquals(text, joined.toString());
    }
}
