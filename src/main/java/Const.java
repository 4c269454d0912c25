/**
 * Shared constants for the classes that implement this interface: menu texts, codes for the active
 * screen, menu scenes and menu entries, the frame period, and key codes. MainCanvas.SCREEN holds
 * one of the screen codes and MenuScreen.scene one of the scene codes. MainCanvas.keyPressed turns
 * digit keys into the negative key codes before passing them on.
 */
public interface Const {
    /**
     * Menu texts for the game description, help, hall of fame, credits and score submission
     * screens.
     */
    public static final String strG2P = "Use your logic to build up a stronger marketing chain for your company and impress your bosses!!! If you fail to do so you will end up seeing your competitor win and also lose your job.";
    public static final String strH2P = "The red line indicates the last turn played in the game by the opponent.    ^Keys:                             Press 2 / UP to move Up.       Press 4 / LEFT to move Left.  Press 6 / RIGHT to move Right. Press 8 / DOWN to move Down. Press 5 / Fire to select.            Press * to cancel selection.";
    public static final String strHOF = "List of top 10 players and their score. Downloading data may ^take some time. This functionality is available only with compatible handsets and operator networks.";
    public static final String strCRD = "Support & Information : ^games@studio.example ^www.studio.example ^© Example Games Ltd. ^============================== ^^CREDITS : ^^Creative Director : ^Alex Morgan ^^Concept : ^Jamie Lee ^^Art Director : ^Chris Taylor ^^Graphics : ^Sam Rivera ^^Team Leader : ^Pat Quinn ^^Programming : ^Robin Hale ^^Testing : ^Dana Brooks";
    public static final String strSUB = "Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)";
    public static final int gTL = 20;
    public static final int gTR = 24;
    public static final int gTH = 17;
    public static final int gBL = 36;
    public static final int gBR = 40;
    public static final int gBH = 33;
    /**
     * Values for MainCanvas.SCREEN. paint draws the menu or the game screen, and EXIT_SCREEN makes
     * the next paint save settings and quit.
     */
    public static final int MENU_SCREEN = 0;
    public static final int GAME_SCREEN = 1;
    public static final int EXIT_SCREEN = 2;
    /**
     * Values for MenuScreen.scene. ScoreThread switches to SCENE_HOF after an online submission
     * and to SCENE_MENU1 after a local name entry or a cancel.
     */
    public static final int SCENE_LOADING = 0;
    public static final int SCENE_INTRO = 1;
    public static final int SCENE_MENU1 = 2;
    public static final int SCENE_MENU2 = 3;
    public static final int SCENE_GAMEOVER = 4;
    public static final int SCENE_HOF = 5;
    public static final int START2PLAY = 0;
    public static final int GAME2PLAY = 1;
    public static final int HOW2PLAY = 2;
    public static final int SOUND = 3;
    public static final int TOPSCORE = 4;
    public static final int HALLOFFAME = 5;
    public static final int CREDITS = 6;
    public static final int EXIT = 7;
    /**
     * MAINMENU is also stored into MainCanvas.gameState whenever ScoreThread returns control to
     * the menu.
     */
    public static final int CONTINUE2PLAY = 0;
    public static final int NEWGAME = 1;
    public static final int MAINMENU = 2;
    public static final int w = 176;
    public static final int h = 208;
    /**
     * Frame period in milliseconds: MainCanvas.run sleeps this long minus the time repaint took,
     * which gives about 16 repaints a second.
     */
    public static final int gameSpeed = 60;
    /**
     * Codes for the navigation and soft keys. keyPressed rewrites digit keys 2, 4, 6, 8 and 5 into
     * the first five, so a handler gets one code for each direction and for fire.
     */
    public static final int Key_UP = -1;
    public static final int Key_DOWN = -2;
    public static final int Key_LEFT = -3;
    public static final int Key_RIGHT = -4;
    public static final int Key_FIRE = -5;
    public static final int Key_SOFTKEY1 = -6;
    public static final int Key_SOFTKEY2 = -7;
    public static final int Key_CANCEL = -8;
    /**
     * Number keys report their character code, so Key_KEY0 is 48 and Key_KEY9 is 57.
     */
    public static final int Key_KEY0 = '0';
    public static final int Key_KEY1 = '1';
    public static final int Key_KEY2 = '2';
    public static final int Key_KEY3 = '3';
    public static final int Key_KEY4 = '4';
    public static final int Key_KEY5 = '5';
    public static final int Key_KEY6 = '6';
    public static final int Key_KEY7 = '7';
    public static final int Key_KEY8 = '8';
    public static final int Key_KEY9 = '9';
}
