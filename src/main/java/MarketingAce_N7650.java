import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MarketingAce_N7650 extends MIDlet {

    public static Display display;
    static MainCanvas mainCanvas;
    /**
     * Address of the score server that the hall of fame and score submission call, from the
     * Score-Server attribute.
     */
    static String scoreServer;

    boolean MIDletStarted;

    public MarketingAce_N7650() {
        display = Display.getDisplay(this);
    }

    public void startApp() {

      // startApp is called again each time the app resumes from a pause; the flag keeps the canvas
      // from being rebuilt. If construction throws, the flag stays false and the next startApp
      // tries again.
      if (!MIDletStarted) {
       try {
        scoreServer = getAppProperty("Score-Server");
        mainCanvas = new MainCanvas(this);
        display.setCurrent(mainCanvas);
        MIDletStarted = true;
       }catch(Exception e) {
       }
      }

    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void exitMidlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
