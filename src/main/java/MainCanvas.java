/*
 * Runs the game's full-screen canvas. While it is shown, a thread repaints it every gameSpeed
 * milliseconds, and paint and keyPressed forward to MenuScreen or GameScreen according to the
 * static SCREEN code. Level, points, the sound flag and the pause flag are statics that other
 * classes read and write. Setting SCREEN to EXIT_SCREEN makes the next paint save settings and end
 * the MIDlet.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable , Const{

    MarketingAce_N7650 mainMidlet;
    MenuScreen menuScreen;
    GameScreen gameScreen;
    static Image imgMenu, imgLock, imgAU, imgAD, imgAR, imgAL;
    /**
     * Static, so ScoreThread and the screens can switch screen and game state without holding a
     * canvas reference.
     */
    static int SCREEN = MENU_SCREEN;

    public static final Font fPS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font fBS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static int gameState = 0;
    static int currlevel = 1;
    static int level = currlevel;
    static int gamePoints = 0;
    static boolean soundON = true;
    static boolean gamePaused = false;


    public MainCanvas(MarketingAce_N7650 mainMidlet) {

        this.mainMidlet = mainMidlet;
        menuScreen = new MenuScreen();
        gameScreen = new GameScreen();
    }

    /**
     * Names the current repaint thread; run's loop ends as soon as this field no longer refers to
     * the running thread.
     */
    volatile Thread thread;

    protected void hideNotify() {
        // Clearing the field stops the repaint loop while the canvas is hidden. showNotify starts
        // a new thread when the canvas becomes visible again.
        thread = null;
    }

    protected void showNotify() {
        thread = new Thread(this);
        thread.start();
    }


    public void run() {
        while (thread == Thread.currentThread()) {
            try {
                long start = System.currentTimeMillis();
                repaint();
                long end = System.currentTimeMillis();
                // Subtracting the repaint time keeps the period near gameSpeed. If more than 60 ms
                // had passed, the negative argument would make sleep throw, and the catch would
                // let the loop continue at once.
                Thread.sleep(gameSpeed - (end-start));
            } catch (Exception e) {}
        }
    }

    public void paint(Graphics g) {
        switch(SCREEN) {
            case MENU_SCREEN:
                menuScreen.paint(g);
                break;
            case GAME_SCREEN:
                gameScreen.paint(g);
                break;
            case EXIT_SCREEN:
                exit();
                break;
        }
    }

    public void keyPressed(int key) {
        // The digit keys 2, 4, 6, 8 and 5 act as up, left, right, down and fire.
        if (key == Key_KEY2) {
            key = Key_UP;
        } else if (key == Key_KEY4) {
            key = Key_LEFT;
        } else if (key == Key_KEY6) {
            key = Key_RIGHT;
        } else if (key == Key_KEY8) {
            key = Key_DOWN;
        } else if (key == Key_KEY5) {
            key = Key_FIRE;
        }
        // EXIT_SCREEN receives no keys; it acts only through paint.
        switch(SCREEN) {
            case MENU_SCREEN:
                menuScreen.keyPressed(key);
                break;
            case GAME_SCREEN:
                gameScreen.keyPressed(key);
                break;
        }
    }

    public void exit() {
        // Settings and local top scores are written before the MIDlet is destroyed.
        ScoreThread.updateRecordStore();
        mainMidlet.exitMidlet();
    }
}
