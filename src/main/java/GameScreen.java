/*
 * Runs a dots-and-boxes game on a 9 by 9 grid of points (64 boxes), with paint doing both the
 * drawing and the game logic: each call draws one frame and advances whichever mode the static and
 * instance flags select. The modes run from the type, player and level choosers through a
 * frame-by-frame image loader to play, the level intro and the game-over animation. keyPressed
 * moves between modes and turns cursor presses into lines through Rect.rect, which marks the
 * grids, awards boxes through check and passes the turn. rc_copy holds the real position that is
 * drawn and scored, while rc is a working copy the computer fills with trial lines and then
 * restores from rc_copy. The computer completes any three-sided box; otherwise levels 1 and 2 add
 * a side to a random box, and levels 3 to 5 try random lines that leave no three-sided box,
 * falling back to simulating the chain each opening hands over.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * w, h, the Key_ codes and the SCENE_ and screen values used unqualified in this class are not
 * declared in it, so by Java's rules they are inherited from the Const interface.
 */
public class GameScreen implements Const {

    /**
     * paint tests chooseType, then choosePlayer, then chooseLevel, and the first one that is true
     * picks the screen. The game area is drawn only once all three are false. FIRE on the type
     * chooser clears all three at once for a two-player game.
     */
    static boolean chooseLevel = true;
    /**
     * Set once the loader reaches step 30. While it is false, paint shows the loading screen
     * instead of the board.
     */
    static boolean imagesCreated = false;
    /**
     * Chooses the scan direction in turn 10: forward over the boxes while true, backward once the
     * first pass has ended. Each computer move sets it back to true.
     */
    static boolean firstPass = true;
    /**
     * True once the strip reveal of the intro picture has run its 13 frames. reset clears it.
     */
    static boolean introShown;
    /**
     * Cleared by each human line. Level 4's turn 11 draws its random candidate only while it is
     * false, and sets it when it does.
     */
    static boolean level4Picked;
    /**
     * cts false makes the type chooser slide its white cross-lines in. gts false, set by FIRE on
     * the type chooser, runs the exit slide at the top of paint until it is set again. Play and
     * the player chooser are drawn only while both are true.
     */
    static boolean cts = true;
    static boolean gts = true;
    static boolean chooseType = true;
    static boolean choosePlayer = true;
    /**
     * Set when a box is completed. paint plays the matching sound at the end of a frame and clears
     * it, or keeps it set and retries on the next frame.
     */
    static boolean sound;
    static Image bgselect;
    static Image userman;
    static Image bggreen;
    /**
     * nos is a strip of digit cells, each 11 pixels wide. It is drawn through an 11 by 11 clip so
     * that only one digit shows.
     */
    static Image nos;
    static Image score_text;
    static Image bg1;
    /**
     * Boxes the player has taken over the levels of a computer game, added at the end of each
     * level. It is shown on the intro and compared with the stored high scores.
     */
    static int Score;
    /**
     * Claim animation frames: five each for the man and woman figures, indexed by animFrame 0 to
     * 4, and four for the computer.
     */
    Image[] man = new Image[5];
    Image[] woman = new Image[5];
    Image[] comp = new Image[4];
    Image red, green, bluev, blueh, redv, redh;
    Image screen, usrm, usrw, cmp, patch, bg;
    Image what, oh, tie, wins, gameover;
    /**
     * Win and lose frames for game-over steps 14 to 19, placed at winx and winy. dollar holds the
     * nine frames shown over the earlier steps.
     */
    Image[] win = new Image[6];
    Image[] lose = new Image[6];
    Graphics g;
    Image[] dollar = new Image[9];
    /**
     * Which figure the player uses: 1 is the man (the left choice in the player chooser) and 0 is
     * the woman (the right choice). In a two-player game it is chosen at random and decides which
     * figure each owner's boxes get.
     */
    int side = 1;
    /**
     * While the type chooser shows, type holds the highlighted row instead (0 for '1 - Player', 1
     * for '2 - Player'). FIRE flips it into the meaning given here.
     */
    int type; // after selection: 0 - two players, 1 - against the computer
    /**
     * animX and animY hold the box whose claim animation the computer waits on before its next
     * capture. textX1 to textY2 are the label positions moved by the type chooser's exit slide.
     */
    int animX, animY, textX1, textY1, textX2, textY2;
    /**
     * Row at which turn 12's box scan resumes on the next frame; scanX holds the column.
     */
    int scanY;
    /**
     * Loader step from 0 to 30, advanced once per frame after that step's image group has loaded.
     */
    int loadStep;
    /**
     * x positions of two copies of bg1 that scroll left 2 pixels per frame behind the board.
     */
    static int bgx1, bgx2;
    int loadCount;
    int loadPhase;
    /**
     * Consecutive failed random tries for a line that leaves no three-sided box, counted across
     * frames. Above 200 the computer starts its search turn.
     */
    int outCount;
    /**
     * Number of draws in level 4's random candidate pick, cleared after each pick.
     */
    int attempts = 0;
    Random rnd;
    /**
     * True while the computer waits for the claim animation of the box it has just completed to
     * finish.
     */
    boolean animator = false;
    /**
     * True when the computer (turn 1) completed the last box. It selects sound 0 instead of sound
     * 1.
     */
    boolean opponentBox = false;
    /**
     * Offsets of each claim frame inside a box, indexed by animFrame. Frame 1 is also the resting
     * frame. For example, man frame 0 is drawn at the box corner plus (4 + 11, 36 + 9).
     */
    byte[] womanDx = {10, 6, 2, -4, -5};
    byte[] womanDy = {8, 4, 1, -6, -6};
    byte[] manDx = {11, 6, 5, 3, 3};
    byte[] manDy = {9, 5, 3, -2, -2};
    /**
     * 0 is play, 1 is the level intro (computer game) or a pass-through to play (two players), and
     * 2 is the game-over animation. reset sets it to 1.
     */
    byte screenState = 1;
    /**
     * Set after 40 frames of the level chooser's slide. Until then the list, FIRE and the back key
     * are inactive there.
     */
    boolean slideDone = false;
    /**
     * Spinning digits of the loading counter, each kept between 0 and 9.
     */
    byte loadDigit1,
            loadDigit2,
            loadDigit3,
            loadDigit4,
            loadDigit5;
    /**
     * Level of the computer game. FIRE in the level chooser stores the chosen level minus 1, and
     * FIRE on the intro adds 1 before play starts, so during play it is 1 to 5.
     */
    int level;
    /**
     * Head-start boxes already given to the computer on this level. reset clears it.
     */
    byte box_count = 0;
    /**
     * Rows shown per strip during the intro reveal, counted 0 to 12.
     */
    byte introFrame;
    /**
     * Human lines played since the last 'What A Move' pause. pressTicks counts the frames of that
     * pause, and randomPeriod is the line count between pauses, 10 to 24.
     */
    int press;
    int pressTicks;
    int randomPeriod = 10;
    boolean whatamove = false;
    /**
     * Which free sides of cell (g_x, g_y) turn 12 has already tried, listed in the order it tries
     * them (left, right, bottom, top of the box).
     */
    boolean triedUp, triedDown, triedLeft, triedRight;
    /**
     * hasCell means a cell has been chosen for side trials. searching means a trial chain is
     * running or the cell is finished. scanDone means the current side's chain has ended.
     */
    boolean hasCell, searching, scanDone;
    /**
     * Set by level 5's turn 11 when the turn-10 candidate is no worse than turn 12's best side, so
     * that the candidate is played.
     */
    boolean turn12Ready;
    /**
     * Best turn-12 move: its start point (pntx, pnty) and direction pntscr, where 0 is up, 1 down,
     * 2 left and 3 right.
     */
    int pntx;
    int pnty;
    int pntscr;
    /**
     * Boxes completed by each side tried on the current cell, indexed like pntCorner. The entry is
     * 0 for a side that was not tried or whose trial completed nothing.
     */
    int[] pnts = new int[4];
    /**
     * Index into pnts of the side now being tried; -1 when no side is being tried.
     */
    int pntCorner = -1;
    /**
     * Smallest non-zero count over all turn-12 trials of this computer turn, or 200 when none has
     * been scored.
     */
    int finalscr = 200;
    boolean sss = false;

    /**
     * Creates the Rect objects of both 9 by 9 grids and marks every candidate score slot as unused
     * (200). Field initializers, including rc and scr declared below, run before this body, so the
     * arrays already exist here.
     */
    public GameScreen() {
        for (int i = 0; i < rc.length; i++) {
            for (int j = 0; j < rc.length; j++) {
                rc[i][j] = new Rect();
                rc_copy[i][j] = new Rect();
            }
        }
        for (int i = 0; i < scr.length; i++) {
            scr[i] = 200;
        }
        rnd = new Random();
    }
    /**
     * Cursor position in board pixels, a multiple of 20 from 0 to 160. Dividing by 20 gives the
     * grid point.
     */
    int cursorX;
    int cursorY;
    /**
     * 0 while the cursor moves between points, 1 while a line from the fixed start point is being
     * aimed. rect and the '*' key set it back to 0.
     */
    int selectMode;
    /**
     * The line being aimed, in board pixels. The start is the cursor point and the end is one
     * neighbouring point away.
     */
    int lineEndX;
    int lineEndY;
    int lineStartX;
    int lineStartY;
    /**
     * Whose move it is and which phase runs: 0 first player, 7 second player (two players), 1
     * computer, 10 chain trials, 11 picking a candidate, 12 level 5 side trials, 50 'What A Move'
     * pause, 100 waiting on the intro.
     */
    int turn;
    /**
     * rc is the working board. keyPressed and check read it, and the computer's trials draw on it
     * and later restore it from rc_copy. rc_copy is the real board that paint draws, scores and
     * animates.
     */
    Rect rc[][] = new Rect[9][9];
    Rect rc_copy[][] = new Rect[9][9];
    /**
     * Corner of the box whose sides turn 12 is trying.
     */
    int g_x;
    int g_y;
    int scanX;
    /**
     * Candidate boxes recorded by turn 10 (corners in ax and ay) and, in scr, the number of boxes
     * each trial completed; 200 marks an unused slot. axCount and ayCount always advance together.
     */
    int[] ax = new int[40];
    int[] ay = new int[40];
    int[] scr = new int[40];
    /**
     * 1 while a trial chain found a box on the last frame. That holds back the next candidate
     * until the chain runs out.
     */
    int scoring;
    int axCount, ayCount;
    /**
     * Slot of the candidate whose chain is being counted, always axCount - 1.
     */
    int scrIndex;
    /**
     * Length of the chain being counted during trials. At the end of a game it is reused as a
     * 25-frame delay.
     */
    int counters;
    /**
     * usrscr and oppscr are box counts rebuilt every frame. gmovr counts finished boxes on rc, and
     * 64 ends the game.
     */
    int usrscr;
    int oppscr;
    int gmovr;
    /**
     * Grid spacing in pixels and board extent. Points sit at 0, 20, ..., 160 on each axis, and 180
     * is the exclusive bound used for the cursor wrap and for drawing the dots.
     */
    int diff_x = 20;
    int tot_x = 180;
    int diff_y = 20;
    int tot_y = 180;
    /**
     * Last line played, drawn in red. It is set by rect on turns 0 and 1, by keyPressed after each
     * human line, and by level 5's direct move.
     */
    int hintEndX;
    int hintStartX = -50;
    int hintEndY, hintStartY;
    /**
     * animate counts the captures the computer starts on levels 3 to 5, and is zeroed whenever
     * turn is 0.
     */
    byte animate = 0;
    byte animate1 = 0;

    /**
     * A grid point whose four flags mark lines leaving it toward the neighbouring point in each
     * direction. rect records a line at both of its ends, while check reads one end per box side.
     * The Rect at (a, b) also carries the owner and claim animation of the box whose top-left
     * corner it is. As an inner class it works directly on GameScreen's grids and turn.
     */
    public class Rect {

        /**
         * Left and right start as true and are cleared by reset(). owner is 2 while the box is
         * unowned, and 0, 1 or 10 once claimed.
         */
        boolean lft = true;
        boolean rgt = true;
        boolean up;
        boolean dn;
        /**
         * animDone becomes true when the claim animation has finished. animFrame is the current
         * frame index and animTick the frame tick counter.
         */
        boolean animDone;
        int owner = 2;
        int animFrame, animTick;

        public Rect() {
        }

        /**
         * Draws the line from pixel (i, j) to the neighbouring point (k, l) on rc, and on rc_copy
         * too outside turns 10 to 12. It then counts the one or two boxes beside the line with
         * check, which awards any box it completes, and passes the turn only if no box was
         * completed. The start flag goes on the object rect is called on. Example:
         * rc[2][3].rect(40, 60, 40, 80) sets dn on (2, 3) and up on (2, 4), then checks boxes (2,
         * 3) and (1, 3).
         */
        public void rect(int i, int j, int k, int l) {
            // Lines drawn during turn 0 or 1 become the highlighted last line; any other turn
            // zeroes it here. keyPressed sets the highlight again after each human line.
            if (turn == 1 || turn == 0) {
                hintStartX = i;
                hintEndX = k;
                hintStartY = j;
                hintEndY = l;
            } else {
                hintStartX = 0;
                hintEndX = 0;
                hintStartY = 0;
                hintEndY = 0;
            }
            // b and c receive the side counts of the boxes on either side of the new line. A line
            // on the board edge has only one box, so the other count stays 0.
            int b = 0;
            int c = 0;
            // Vertical line. The flag is set on this object and the opposite flag on the end point
            // in rc, so the line is known from both ends.
            if (i == k) {
                if (j < l) {
                    dn = true;
                    rc[k / diff_x][l / diff_y].up = true;
                    // Trial turns draw only on rc, so rc_copy keeps the real position the computer
                    // is searching from.
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[i / diff_x][j / diff_y].dn = true;
                        rc_copy[k / diff_x][l / diff_y].up = true;
                    }
                    // A line in column 8 has no box to its right and one in column 0 has none to
                    // its left. Example: a downward line from (0, 40) checks only box (0, 2).
                    if (i / diff_x != 8) {
                        b = check(i / diff_x, j / diff_y);
                    }
                    if (i / diff_x != 0) {
                        c = check(i / diff_x - 1, j / diff_y);
                    }

                } else {
                    // Upward line. The boxes are found from the end point (k, l), the upper end,
                    // which is the box corner check expects.
                    up = true;
                    rc[k / diff_x][l / diff_y].dn = true;
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[k / diff_x][l / diff_y].dn = true;
                        rc_copy[i / diff_x][j / diff_y].up = true;
                    }
                    if (i / diff_x != 8) {
                        b = check(k / diff_x, l / diff_y);
                    }
                    if (k / diff_x != 0) {
                        c = check(k / diff_x - 1, l / diff_y);
                    }

                }
            } else if (j == l) {
                // Horizontal line. Its boxes lie below and above it, with none below row 8 and
                // none above row 0. A leftward line uses the end point (k, l), its left end, as
                // the box corner.
                if (i < k) {
                    rgt = true;
                    rc[k / diff_x][l / diff_y].lft = true;
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[k / diff_x][l / diff_y].lft = true;
                        rc_copy[i / diff_x][j / diff_y].rgt = true;
                    }
                    if (j / diff_y != 8) {
                        b = check(i / diff_x, j / diff_y);
                    }
                    if (j / diff_y != 0) {
                        c = check(i / diff_x, j / diff_y - 1);
                    }

                } else {
                    lft = true;
                    rc[k / diff_x][l / diff_y].rgt = true;
                    if (turn != 10 && turn != 11 && turn != 12) {
                        rc_copy[i / diff_x][j / diff_y].lft = true;
                        rc_copy[k / diff_x][l / diff_y].rgt = true;
                    }
                    if (j / diff_y != 8) {
                        b = check(k / diff_x, l / diff_y);
                    }
                    if (l / diff_y != 0) {
                        c = check(k / diff_x, l / diff_y - 1);
                    }

                }
            }
            // No box was completed, so the turn passes: type 1 swaps 0 and 1, type 0 swaps 0 and
            // 7. Any other turn value, such as the trial turns, is left unchanged.
            if (b != 4 && c != 4) {
                if (type == 1) {
                    if (turn == 0) {
                        turn = 1;
                    } else if (turn == 1) {
                        turn = 0;
                    }
                } else if (type == 0) {
                    if (turn == 0) {
                        turn = 7;
                    } else if (turn == 7) {
                        turn = 0;
                    }
                }
                b = 0;
                c = 0;
                selectMode = 0;
            } else {
                b = 0;
                System.out.println("sound1");
                c = 0;
                selectMode = 0;
                if (turn == 0 || turn == 7) {
                    opponentBox = false;
                    sound = true;
                } else if (turn == 1) {
                    opponentBox = true;
                    sound = true;
                }
            }
        }
    }

    /**
     * Counts the drawn sides of the box whose top-left point is (a, b), so a and b must be 0 to 7.
     * Left is read as up at (a, b+1), right as dn at (a+1, b), bottom as lft at (a+1, b+1) and top
     * as rgt at (a, b). None of these reads an outward flag on the board edge, so the edge flags
     * set by reset and paint never add to a count.
     */
    public int check(int a, int b) {
        int d = 0;
        if (rc[a][b + 1].up == true) {
            d++;
        }
        if (rc[a + 1][b].dn == true) {
            d++;
        }
        if (rc[a + 1][b + 1].lft == true) {
            d++;
        }
        if (rc[a][b].rgt == true) {
            d++;
        }
        // A box completed for the first time (owner still 2) is given to whoever is moving: turn 0
        // gives owner 0, turns 1 and 7 give owner 1. Turn 10 is a trial and only marks rc, leaving
        // rc_copy, the real board, untouched. An owned box is never reassigned.
        if (d == 4) {
            if (turn == 0 && rc[a][b].owner == 2) {
                rc[a][b].owner = 0;
                rc_copy[a][b].owner = 0;
            } else if (turn == 1 || turn == 7) {
                if (rc[a][b].owner == 2) {
                    rc[a][b].owner = 1;
                    rc_copy[a][b].owner = 1;
                }
            } else if (turn == 10) {
                if (rc[a][b].owner == 2) {
                    rc[a][b].owner = 10;
                }
            }
        }
        return d;
    }

    /**
     * With a equal to 3, draws the first missing side of the box whose top-left pixel corner is
     * (b, c), in one of two random orders; any other a does nothing. Completing a three-sided box
     * leaves only one choice, and levels 1 and 2 also pass 3 for any unfinished box to make a
     * random move. The line goes through rect, so turn passing and awarding follow rect's rules
     * for the current turn.
     */
    public void checkdetails(int a, int b, int c) {
        if (a == 3) {
            // Order 0 tries left, right, bottom, top; order 1 tries bottom, top, left, right. Each
            // side is drawn from the end point whose flag check reads. Example: the left side goes
            // up from (b, c + 20).
            int e = Math.abs(rnd.nextInt() % 2);
            if (e == 0) {
                if (rc[b / diff_x][(c + diff_y) / diff_y].up == false) {
                    rc[b / diff_x][(c + diff_y) / diff_y].rect(b, (c + diff_y), b, c);
                } else if (rc[(b + diff_x) / diff_x][c / diff_y].dn == false) {
                    rc[(b + diff_x) / diff_x][c / diff_y].rect((b + diff_x), c, (b + diff_x), (c + diff_y));
                } else if (rc[(b + diff_x) / diff_x][(c + diff_y) / diff_y].lft == false) {
                    rc[(b + diff_x) / diff_x][(c + diff_y) / diff_y].rect((b + diff_x), (c + diff_y), b, (c + diff_y));
                } else if (rc[b / diff_x][c / diff_y].rgt == false) {
                    rc[b / diff_x][c / diff_y].rect(b, c, (b + diff_x), c);
                }

            } else if (e == 1) {
                if (rc[(b + diff_x) / diff_x][(c + diff_y) / diff_y].lft == false) {
                    rc[(b + diff_x) / diff_x][(c + diff_y) / diff_y].rect((b + diff_x), (c + diff_y), b, (c + diff_y));
                } else if (rc[b / diff_x][c / diff_y].rgt == false) {
                    rc[b / diff_x][c / diff_y].rect(b, c, (b + diff_x), c);
                } else if (rc[b / diff_x][(c + diff_y) / diff_y].up == false) {
                    rc[b / diff_x][(c + diff_y) / diff_y].rect(b, (c + diff_y), b, c);
                } else if (rc[(b + diff_x) / diff_x][c / diff_y].dn == false) {
                    rc[(b + diff_x) / diff_x][c / diff_y].rect((b + diff_x), c, (b + diff_x), (c + diff_y));
                }
            }
        }
    }

    /**
     * Tells whether the line from pixel (a, b) to (c, d) is free and leaves no neighbouring box
     * with exactly three sides. It sets the two flags on rc, counts the boxes on each side with
     * check, then clears the flags, leaving rc as it was; rc_copy is not touched. A line that is
     * already drawn sets f to 3 and is refused. Example: a line that would be the third side of a
     * box returns false.
     */
    public boolean checkmove(int a, int b, int c, int d) {
        int f = 0;
        int e = 0;
        if (a == c) {
            if (b < d) {
                if (rc[a / diff_x][b / diff_y].dn == false) {
                    rc[a / diff_x][b / diff_y].dn = true;
                    rc[c / diff_x][d / diff_y].up = true;
                    if (a / diff_x != 8) {
                        f = check(a / diff_x, b / diff_y);
                    }
                    if (a / diff_x != 0) {
                        e = check(a / diff_x - 1, b / diff_y);
                    }
                    rc[a / diff_x][b / diff_y].dn = false;
                    rc[c / diff_x][d / diff_y].up = false;
                } else {
                    f = 3;
                }

            } else {
                if (rc[a / diff_x][b / diff_y].up == false) {
                    rc[a / diff_x][b / diff_y].up = true;
                    rc[c / diff_x][d / diff_y].dn = true;
                    if (a / diff_x != 8) {
                        f = check(c / diff_x, d / diff_y);
                    }
                    if (c / diff_x != 0) {
                        e = check(c / diff_x - 1, d / diff_y);
                    }
                    rc[a / diff_x][b / diff_y].up = false;
                    rc[c / diff_x][d / diff_y].dn = false;
                } else {
                    f = 3;
                }

            }
        } else if (b == d) {
            if (a < c) {
                if (rc[a / diff_x][b / diff_y].rgt == false) {
                    rc[a / diff_x][b / diff_y].rgt = true;
                    rc[c / diff_x][d / diff_y].lft = true;
                    if (b / diff_y != 8) {
                        f = check(a / diff_x, b / diff_y);
                    }
                    if (b / diff_y != 0) {
                        e = check(a / diff_x, b / diff_y - 1);
                    }
                    rc[a / diff_x][b / diff_y].rgt = false;
                    rc[c / diff_x][d / diff_y].lft = false;
                } else {
                    f = 3;
                }

            } else {
                if (rc[a / diff_x][b / diff_y].lft == false) {
                    rc[a / diff_x][b / diff_y].lft = true;
                    rc[c / diff_x][d / diff_y].rgt = true;
                    if (b / diff_y != 8) {
                        f = check(c / diff_x, d / diff_y);
                    }
                    if (d / diff_y != 0) {
                        e = check(c / diff_x, d / diff_y - 1);
                    }
                    rc[a / diff_x][b / diff_y].lft = false;
                    rc[c / diff_x][d / diff_y].rgt = false;
                } else {
                    f = 3;
                }

            }
        }
        if (f != 3 && e != 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives box (i, j) fully to owner 1 on both boards: all four sides are drawn and animDone is
     * already true. The box therefore appears at once with its resting frame instead of playing
     * the claim animation. It is used to seed the computer's head start on higher levels.
     */
    public void makebox(int i, int j) {
        // Each side is written at both of its end points, as rect records lines. Left is up at (i,
        // j+1) and dn at (i, j). Right is dn at (i+1, j) and up at (i+1, j+1). Bottom is lft at
        // (i+1, j+1) and rgt at (i, j+1). Top is rgt at (i, j) and lft at (i+1, j).
        rc[i][j + 1].up = true;
        rc[i][j].dn = true;
        rc[i + 1][j].dn = true;
        rc[i + 1][j + 1].up = true;
        rc[i + 1][j + 1].lft = true;
        rc[i][j + 1].rgt = true;
        rc[i][j].rgt = true;
        rc[i + 1][j].lft = true;

        // rc_copy receives the same lines, because it is the board that paint draws and scores.
        rc_copy[i][j + 1].up = true;
        rc_copy[i][j].dn = true;
        rc_copy[i + 1][j].dn = true;
        rc_copy[i + 1][j + 1].up = true;
        rc_copy[i + 1][j + 1].lft = true;
        rc_copy[i][j + 1].rgt = true;
        rc_copy[i][j].rgt = true;
        rc_copy[i + 1][j].lft = true;

        rc_copy[i][j].animDone = true;
        rc_copy[i][j].owner = 1;

        rc[i][j].animDone = true;
        rc[i][j].owner = 1;
    }
    /**
     * Positions of the six win or lose frames for game-over steps 14 to 19, indexed by overStep
     * minus 14.
     */
    int[] winx = {39, 34, 29, 23, 18, 13};
    int[] winy = {82, 80, 78, 76, 74, 72};
    /**
     * Positions of the nine dollar frames. Steps 0 to 7 use their own entry, steps 8 to 11 hold
     * entry 7, and step 12 uses entry 8.
     */
    int[] overx = {93, 85, 77, 70, 62, 55, 47, 40, 40};
    int[] overy = {144, 134, 123, 113, 103, 92, 82, 71, 77};
    /**
     * Game-over animation step, advanced every second frame and held at 19. FIRE on the game-over
     * screen acts only once it reaches 19. overTick counts the frames.
     */
    int overStep = 0;
    int overTick;
    /**
     * Horizontal offset of the figure while the level chooser slides it: +6 per frame up to 40 for
     * side 1, -6 per frame down to -40 for side 0. slideTicks counts those frames.
     */
    int slideX = 0;
    int slideTicks = 0;

    /**
     * Returns board and play state to a fresh game. It stops all three sounds while ignoring any
     * exception, clears both grids of lines and owners, empties the candidate lists and zeroes the
     * scores. screenState becomes 1, so the intro shows next. It also sets MainCanvas.level back
     * to 1, so a caller that needs the chosen level must read it first, as keyPressed does.
     */
    public void reset() {
        animator = false;
        try {
            for (int i = 0; i < 3; i++) {
                OttSoundPlayer.sound[i].stop();
            }
        } catch (Exception e) {
        }
        opponentBox = false;
        sound = false;
        animate = 0;
        animate1 = 0;
        press = 0;
        finalscr = 200;
        whatamove = false;
        MainCanvas.level = 1;
        introShown = false;
        overStep = 0;
        slideX = 0;
        slideTicks = 0;
        box_count = 0;
        cursorX = 0;
        cursorY = 0;
        selectMode = 0;

        lineEndX = 0;
        lineEndY = 0;
        lineStartX = 0;
        lineStartY = 0;

        this.turn = 0;
        for (int ii = 0; ii < rc.length; ii++) {
            rc[ii][0].up = true;
            rc[ii][8].dn = true;
            rc[0][ii].lft = true;
            rc[8][ii].rgt = true;
        }
        // rc_copy is cleared first and rc is then copied from it, so both boards start identical.
        // animFrame and animTick are reset only on rc_copy, because paint animates from rc_copy
        // alone.
        for (int i = 0; i < rc.length; i++) {
            for (int j = 0; j < rc.length; j++) {
                rc_copy[i][j].animDone = false;
                rc_copy[i][j].animFrame = 0;
                rc_copy[i][j].animTick = 0;
                rc_copy[i][j].owner = 2;
                rc_copy[i][j].dn = false;
                rc_copy[i][j].up = false;
                rc_copy[i][j].lft = false;
                rc_copy[i][j].rgt = false;

                rc[i][j].owner = rc_copy[i][j].owner;
                rc[i][j].dn = rc_copy[i][j].dn;
                rc[i][j].up = rc_copy[i][j].up;
                rc[i][j].lft = rc_copy[i][j].lft;
                rc[i][j].rgt = rc_copy[i][j].rgt;
                rc[i][j].animDone = rc_copy[i][j].animDone;
            }
        }
        axCount = 0;
        ayCount = 0;
        counters = 0;
        // 200 marks an unused candidate slot, and turn 11 treats it as the end of the list.
        for (int i = 0; i < 40; i++) {
            ax[i] = 0;
            ay[i] = 0;
            scr[i] = 200;
        }

        usrscr = 0;
        oppscr = 0;
        gmovr = 0;
        // With these values the highlight drawn before the first move is a horizontal segment at x
        // -38, not on any board line.
        hintStartX = -50;
        hintEndX = 0;
        hintEndY = 0;
        hintStartY = 0;
        screenState = 1;
    }

    /**
     * Draws one frame and also advances every animation and the game itself: the computer's moves,
     * the search turns and the end-of-game check all run here. The first sections play the menu
     * slides driven by MenuScreen state. Then one of the type chooser, player chooser, level
     * chooser or game area is drawn, and in the game area the loader, play, intro or game over.
     * Long work is spread over calls: one image group per call while loading, and at most one new
     * trial line and one chain box per call during searches.
     */
    public void paint(Graphics gfx) {
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(gfx);
        this.g = gfx;
        // The choosers and the loader draw over MenuScreen.bg, while play draws its own
        // background.
        if (chooseType || choosePlayer || chooseLevel || !chooseLevel && !imagesCreated) {
            g.drawImage(MenuScreen.bg, 0, 0, 20);
        }
        // MenuScreen.count counts frames. The bobbing arrows step on even counts, and the search
        // banner waits until the count passes 25.
        MenuScreen.count++;

        // Exit slide after FIRE on the type chooser: the cross-lines and both labels move 13 left
        // and 8 down per frame until hlx drops below 0. Then the lines are parked at (0, 176) and
        // gts is set again.
        if (cts == true && gts == false) {
            g.drawImage(MenuScreen.bg, 0, 0, 20);
            g.setColor(255, 255, 255);
            g.drawLine(MenuScreen.hlx, 0, MenuScreen.hlx, h);
            g.drawLine(0, MenuScreen.hly, w, MenuScreen.hly);
            if (MenuScreen.hlx >= 0) {
                MenuScreen.hlx = MenuScreen.hlx - 13;
                MenuScreen.hly = MenuScreen.hly + 8;
                if (type == 0) {
                    g.setColor(255, 255, 255);
                    g.setFont(MainCanvas.fPS);
                    g.drawString("1 - Player", textX1 = textX1 - 13, textY1 = textY1 + 8, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("2 - Player", textX2 = textX2 - 13, textY2 = textY2 + 8, Graphics.TOP | Graphics.HCENTER);
                } else if (type == 1) {
                    g.setColor(255, 255, 255);
                    g.setFont(MainCanvas.fPS);
                    g.drawString("2 - Player", textX1 = textX1 - 13, textY2 = textY2 + 8, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("1 - Player", textX2 = textX2 - 13, textY1 = textY1 + 8, Graphics.TOP | Graphics.HCENTER);
                }
            } else {
                MenuScreen.hlx = 0;
                MenuScreen.hly = 176;
                gts = true;
            }
        }
        // Slide of MenuScreen's first menu while gmm is false: the menu and lines move 16 right
        // and 18 up per frame. Once hlx passes 176, play resumes if a game is running (gameState
        // 1); otherwise the lines park at 0 and cts is cleared so the type chooser slides in.
        if (MenuScreen.gmm == false) {
            g.drawImage(MenuScreen.bg, 0, 0, 20);
            g.setColor(255, 255, 255);
            if (MainCanvas.gameState == 1) {
                g.drawLine(MenuScreen.hlx, 0, MenuScreen.hlx, h);
                g.drawLine(0, MenuScreen.hly, w, MenuScreen.hly);
            }
            MenuScreen.drawMenu(g, MenuScreen.strMenu1, MenuScreen.menuX += 16, MenuScreen.menuY -= 18, MenuScreen.menuSelect);
            if (MenuScreen.gmm == false) {
                if (MenuScreen.hlx <= 176) {
                    MenuScreen.hlx += 16;
                    MenuScreen.hly -= 18;
                } else {
                    if (MainCanvas.gameState == 1) {
                        gts = true;
                        cts = true;
                        MenuScreen.gmm = true;
                    } else {
                        MenuScreen.hlx = 0;
                        MenuScreen.hly = 0;
                        cts = false;
                        MenuScreen.gmm = true;
                    }
                }
            }
        }
        // Slide of the second menu while gm is false and the game is not paused: it moves 16 left
        // and 18 up per frame. When hlx reaches 0, come true returns to play, and come false
        // clears cts.
        if (MenuScreen.gm == false && MainCanvas.gamePaused == false) {
            g.drawImage(MenuScreen.bg, 0, 0, 20);
            g.setColor(255, 255, 255);
            if (MenuScreen.come) {
                g.drawLine(MenuScreen.hlx, 0, MenuScreen.hlx, h);
                g.drawLine(0, MenuScreen.hly, w, MenuScreen.hly);
            }
            MenuScreen.drawMenu(g, MenuScreen.strMenu2, MenuScreen.menuX -= 16, MenuScreen.menuY -= 18, MenuScreen.menuSelect);
            if (MenuScreen.gm == false) {

                if (MenuScreen.hlx > 0) {
                    MenuScreen.hlx -= 16;
                    MenuScreen.hly -= 18;

                } else {
                    if (MenuScreen.come == false) {
                        MenuScreen.hlx = 0;
                        MenuScreen.hly = 0;
                        cts = false;
                        MenuScreen.gm = true;
                    } else if (MenuScreen.come == true) {
                        gts = true;
                        cts = true;
                        MenuScreen.gmm = true;
                    }
                }
            }

        }

        // Type chooser. The slide state and the loading digits are cleared on every frame here, so
        // the level chooser's slide and the loader start fresh afterwards.
        if (chooseType) {

            slideX = 0;
            slideTicks = 0;
            slideDone = false;
            loadDigit1 = 0;
            loadDigit2 = 0;
            loadDigit3 = 0;
            loadDigit4 = 0;
            loadDigit5 = 0;
            g.setColor(255, 255, 255);
            g.drawLine(MenuScreen.hlx, 0, MenuScreen.hlx, h);
            g.drawLine(0, MenuScreen.hly, w, MenuScreen.hly);
            // Slide-in: the cross-lines move 13 right and 12 down per frame until hlx passes 140,
            // then settle at (143, 132) and cts is set.
            if (cts == false) {
                if (MenuScreen.hlx <= 110 + 30) {
                    MenuScreen.hlx += 13;
                    MenuScreen.hly += 12;

                } else {
                    MenuScreen.hlx = 143;
                    MenuScreen.hly = 132;
                    cts = true;
                }
            } else if (cts == true && MenuScreen.gmm == true && MenuScreen.gm == true) {
                // Bobbing arrow: arr steps between 0 and 2 on even frames and reverses at each
                // end, so it runs 0, 1, 2, 1, 0 with each frame held for two frames.
                if (MenuScreen.arr == 2) {
                    MenuScreen.arrowRising = false;
                }
                if (MenuScreen.arr == 0) {
                    MenuScreen.arrowRising = true;
                }
                if (MenuScreen.arrowRising == true && MenuScreen.count % 2 == 0) {
                    MenuScreen.arr++;
                }
                if (MenuScreen.arrowRising == false && MenuScreen.count % 2 == 0) {
                    MenuScreen.arr--;
                }
                // type is the highlighted row here: 0 puts the arrow beside '1 - Player', 1 beside
                // '2 - Player'.
                if (type == 0) {
                    g.setColor(255, 255, 255);
                    g.setFont(MainCanvas.fPS);
                    g.drawString("1 - Player", 95, 146, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("2 - Player", 88, 171, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(MenuScreen.arrow[MenuScreen.arr], 35, 143, 20);

                } else if (type == 1) {
                    g.setColor(255, 255, 255);
                    g.setFont(MainCanvas.fPS);
                    g.drawString("2 - Player", 95, 171, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("1 - Player", 88, 146, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(MenuScreen.arrow[MenuScreen.arr], 35, 168, 20);

                }
            }
        } else if (choosePlayer) {
            // Player chooser: side 1 highlights the left figure, and side 0 highlights the right
            // one, drawn mirrored through DirectGraphics. LEFT and RIGHT set side.
            if (gts == true && cts == true) {
                g.setColor(255, 255, 255);
                g.drawLine(88, 0, 88, h);
                g.drawImage(userman, 0, 35, 20);
                g.drawImage(bgselect, 0, 0, 20);

                g.setColor(255, 255, 255);
                g.setFont(MainCanvas.fBS);

                g.drawImage(MenuScreen.arrow1, 74, 21, 20);
                directGraphics.drawImage(MenuScreen.arrow1, 93, 21, 20, DirectGraphics.FLIP_HORIZONTAL);
                g.setColor(132, 251, 251);

                if (side == 1) {
                    g.drawImage(bggreen, 74, 20, 20);
                } else if (side == 0) {
                    directGraphics.drawImage(bggreen, 93, 20, 20, DirectGraphics.FLIP_HORIZONTAL);
                }

            }
        } else if (chooseLevel) {
            // Level chooser: first a 40-frame slide that moves the figure 6 pixels per frame,
            // right for side 1 and left for side 0, blacking out the strip it uncovers. Then the
            // level list is shown.
            g.setFont(MainCanvas.fBS);
            g.setColor(0, 0, 0);
            if (!slideDone) {
                if (side == 1) {
                    g.drawLine(88, 0, 88, h);
                    g.drawImage(userman, slideX, 35, 20);
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, slideX + 1, h);
                    g.setColor(0, 0, 0);
                    g.fillRect(w - slideX - 3, 0, 50, h);
                    g.drawImage(bgselect, 0, 0, 20);
                    slideX += 6;
                    if (slideX >= 40) {
                        slideX = 40;
                    }
                    slideTicks++;
                    if (slideTicks >= 40) {
                        slideDone = true;
                    }
                } else if (side == 0) {
                    g.drawLine(88, 0, 88, h);
                    g.drawImage(userman, slideX, 35, 20);
                    g.setColor(0, 0, 0);
                    g.fillRect(w + slideX - 1, 0, 50, h);
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, -slideX + 3, h);
                    g.drawImage(bgselect, 0, 0, 20);
                    slideX -= 6;
                    if (slideX < -40) {
                        slideX = -40;
                    }
                    slideTicks++;
                    if (slideTicks >= 40) {
                        slideDone = true;
                    }
                }
            } else {
                if (MenuScreen.arr == 2) {
                    MenuScreen.arrowRising = false;
                }
                if (MenuScreen.arr == 0) {
                    MenuScreen.arrowRising = true;
                }
                if (MenuScreen.arrowRising == true && MenuScreen.count % 2 == 0) {
                    MenuScreen.arr++;
                }
                if (MenuScreen.arrowRising == false && MenuScreen.count % 2 == 0) {
                    MenuScreen.arr--;
                }
                g.setFont(MainCanvas.fBS);
                g.setColor(255, 255, 0);
                g.drawString("SELECT", 88, 20, Graphics.TOP | Graphics.HCENTER);
                // Levels up to MainCanvas.currlevel are drawn bold; later ones get the lock image.
                // The arrow marks MainCanvas.level, which UP and DOWN keep between 1 and
                // currlevel.
                for (int i = 1; i < 6; i++) {
                    if (i <= MainCanvas.currlevel) {
                        g.setColor(125, 255, 0);
                        g.setFont(MainCanvas.fBS);
                    } else {
                        g.setColor(0, 255, 0);
                        g.setFont(MainCanvas.fPS);
                    }
                    g.drawString("Level " + i, 70, 30 + 22 * i, Graphics.TOP | Graphics.LEFT);
                    if (i == MainCanvas.level) {
                        g.drawImage(MenuScreen.arrow[MenuScreen.arr], 40, 27 + 22 * i, 20);
                    }
                    if (i > MainCanvas.currlevel) {
                        g.drawImage(MainCanvas.imgLock, 40, 30 + 22 * i, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Soft-key label in the corner. The right soft key returns to the menu from here.
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0, 0, 0);
                g.setColor(57, 0, 85);
                g.fillRect(106, 185, 67, 15);
                g.setColor(228, 174, 255);
                g.drawString("Main-Menu", 110, 187, Graphics.TOP | Graphics.LEFT);
            }

        } else if (chooseLevel == false && gts == true && cts == true) {
            // Game area, reached once every chooser is done and no exit slide is running.
            if (!imagesCreated) {
                // Loading screen: five digits spin like a counter and stop at 9 one at a time,
                // rightmost first, while one image group loads per frame.
                if (loadPhase == 0) {
                    g.setFont(MainCanvas.fPS);
                    g.drawImage(MenuScreen.chq, 0, 0, 20);
                    g.setColor(255, 255, 255);
                    g.drawString("Loading..", 88, 35, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0, 0, 0);
                    g.drawImage(MenuScreen.arrow[2], 68, 108, 20);
                    g.drawImage(score_text, 82, 107, 20);
                    g.drawImage(score_text, 98, 107, 20);
                    g.drawImage(score_text, 88 + score_text.getWidth() + 10, 107, 20);

                    // Digit k spins only while loadStep is at most 29 - k, each with its own step,
                    // and wraps past 9 to 0; after that it is pinned at 9. Example: a digit at 8
                    // stepping by 4 becomes 12 and wraps to 0, and loadDigit5 stops at step 25
                    // while loadDigit1 stops at step 29.
                    if (loadStep <= 28) {
                        loadDigit1++;
                    }

                    if (loadStep <= 27) {
                        loadDigit2 += 2;
                    }

                    if (loadStep <= 26) {
                        loadDigit3 += 3;
                    }

                    if (loadStep <= 25) {
                        loadDigit4 += 4;
                    }
                    if (loadStep <= 24) {
                        loadDigit5 += 2;
                    }

                    if (loadDigit1 > 9) {
                        loadDigit1 = 0;
                    }
                    if (loadDigit2 > 9) {
                        loadDigit2 = 0;
                    }
                    if (loadDigit3 > 9) {
                        loadDigit3 = 0;
                    }
                    if (loadDigit4 > 9) {
                        loadDigit4 = 0;
                    }
                    if (loadDigit5 > 9) {
                        loadDigit5 = 0;
                    }

                    if (loadStep > 28) {
                        loadDigit1 = 9;
                    }
                    if (loadStep > 27) {
                        loadDigit2 = 9;
                    }
                    if (loadStep > 26) {
                        loadDigit3 = 9;
                    }
                    if (loadStep > 25) {
                        loadDigit4 = 9;
                    }
                    if (loadStep > 24) {
                        loadDigit5 = 9;
                    }

                    // Each digit is drawn from the nos strip through an 11 by 11 clip, offset so
                    // that cell d lands in the clip. Example: digit 3 at clip x 84 draws the strip
                    // at x 51. The full clip is restored afterwards.
                    g.setClip(84, 109, 11, 11);
                    g.drawImage(nos, 84 - loadDigit1 * 11, 109, 20);
                    g.setClip(102, 109, 11, 11);
                    g.drawImage(nos, 82 - loadDigit2 * 11 + 20, 109, 20);
                    g.setClip(117, 109, 11, 11);
                    g.drawImage(nos, 107 - loadDigit3 * 11 + 10, 109, 20);
                    g.setClip(132, 109, 11, 11);
                    g.drawImage(nos, 122 - loadDigit4 * 11 + 10, 109, 20);
                    g.setClip(148, 109, 11, 11);
                    g.drawImage(nos, 138 - loadDigit5 * 11 + 10, 109, 20);
                    g.setClip(0, 0, w, h);

                } else {
                    // The other loader, used when loadPhase is not 0: a green pie grows 36 degrees
                    // per step, so 10 steps fill the circle and the label reads 10 times loadCount
                    // percent.
                    g.setColor(0, 255, 0);
                    g.fillArc(38, 50, 100, 100, 90, -36 * loadCount);
                    g.setColor(0, 0, 0);
                    g.drawArc(38, 50, 100, 100, 0, 360);
                    g.setColor(0, 0, 0);
                    g.drawString("loading", 88, 90, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(10 * (loadCount) + "" + "%", 88, 110, Graphics.TOP | Graphics.HCENTER);
                }
                if (loadPhase == 0) {
                    try {
                        // one group of images per frame so the loading screen keeps animating
                        if (loadStep == 0) {
                        } else if (loadStep == 1) {
                            for (int i = 0; i < man.length; i++) {
                                man[i] = Image.createImage("/game/man" + (i + 1) + ".png");
                                woman[i] = Image.createImage("/game/woman" + (i + 1) + ".png");
                            }
                        } else if (loadStep == 2) {
                            for (int i = 0; i < comp.length; i++) {
                                comp[i] = Image.createImage("/game/comp" + (i + 1) + ".png");
                            }
                            redh = Image.createImage("/game/rh.png");
                            blueh = Image.createImage("/game/bh.png");
                            redv = Image.createImage("/game/rv.png");
                            bluev = Image.createImage("/game/bv.png");
                        } else if (loadStep == 3) {
                            usrm = Image.createImage("/game/mn1.png");
                            usrw = Image.createImage("/game/wn1.png");
                            cmp = Image.createImage("/game/opp1.png");
                            tie = Image.createImage("/game/tie.png");
                            wins = Image.createImage("/game/wins.png");
                        } else if (loadStep == 4) {
                            green = Image.createImage("/game/red1.png");
                            red = Image.createImage("/game/red2.png");
                            bg = Image.createImage("/game/bg3.png");
                            bg1 = Image.createImage("/game/bg4.png");
                        } else if (loadStep == 5) {
                            gameover = Image.createImage("/game/over.png");
                            for (int i = 0; i < win.length; i++) {
                                win[i] = Image.createImage("/game/0" + (i + 1) + ".png");
                            }
                        } else if (loadStep == 6) {
                            for (int i = 0; i < lose.length; i++) {
                                lose[i] = Image.createImage("/game/00" + (i + 1) + ".png");
                            }
                            oh = Image.createImage("/game/oh.png");
                            what = Image.createImage("/game/what.png");
                        } else if (loadStep == 7) {
                            for (int i = 0; i < dollar.length; i++) {
                                dollar[i] = Image.createImage("/game/" + (i + 1) + ".png");
                            }
                        } else if (loadStep == 8) {
                        } else if (loadStep == 9) {
                        } else if (loadStep == 10) {
                        }

                        // loadStep advances only after the group loaded without an exception, so a
                        // failing group is retried on the next frame. Steps 8 to 29 load nothing
                        // and only let the digits finish. At 30 the game is marked ready and
                        // loadStep returns to 0.
                        if (loadStep < 30) {
                            loadStep++;
                        } else if (loadStep == 30) {
                            // Puts the second scrolling background copy one bg width to the right.
                            bgx2 = bg.getWidth();
                            imagesCreated = true;
                            MainCanvas.gamePaused = false;
                            loadStep = 0;
                        }
                    } catch (Exception e) {
                    }

                } else if (loadPhase == 1) {
                    try {
                        if (loadCount == 0) {
                        } else if (loadCount == 1) {
                        } else if (loadCount == 2) {
                        } else if (loadCount == 3) {
                        } else if (loadCount == 4) {
                        } else if (loadCount == 5) {
                        } else if (loadCount == 6) {
                        } else if (loadCount == 7) {
                        } else if (loadCount == 8) {
                        } else if (loadCount == 9) {
                        } else if (loadCount == 10) {
                        }

                        // loadCount counts from 0 to 10 and then restarts. Nothing is loaded in
                        // this phase.
                        if (loadCount < 10) {
                            loadCount++;
                        } else if (loadCount == 10) {
                            loadCount = 0;

                        }
                    } catch (Exception e) {
                    }
                }
            } else if (imagesCreated == true) {
                if (MainCanvas.gamePaused == false) {
                    // Play. Every frame runs the current turn's logic, then draws the board, the
                    // scores and the end-of-game and banner states.
                    if (screenState == 0) {
                        if (type == 1) {
                            // the opponent starts higher levels with some offices already set up
                            while (level != 1 && box_count <= level && level != 5) {
                                // This runs each frame but stops once box_count exceeds level, so
                                // levels 2, 3 and 4 get 3, 4 and 5 distinct boxes and levels 1 and
                                // 5 get none. Boxes that are already finished (count 4) are
                                // skipped and not counted. Example: level 3 makes boxes while
                                // box_count is 0 to 3, four in all.
                                int a = Math.abs(rnd.nextInt() % 8);
                                int b = Math.abs(rnd.nextInt() % 8);
                                int c = check(a, b);
                                if (c != 4) {
                                    box_count++;
                                    makebox(a, b);
                                }
                            }
                        }
                        // The outward edge flags are set again every frame because rc is
                        // overwritten from rc_copy, which does not carry them, whenever a search
                        // restores it. They steer keyPressed's default line ends away from the
                        // board edge, and check never reads them.
                        for (int ii = 0; ii < rc.length; ii++) {
                            rc[ii][0].up = true;
                            rc[ii][8].dn = true;
                            rc[0][ii].lft = true;
                            rc[8][ii].rgt = true;
                        }
                        // gameState 1 tells the menu slides that a game is running, so leaving the
                        // menu returns to play.
                        MainCanvas.gameState = 1;
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, w, h);
                        g.drawImage(bg1, bgx1, 0, 20);
                        g.drawImage(bg1, bgx2, 0, 20);
                        g.drawImage(bg, 0, 0, 20);
                        // Both copies move 2 pixels left per frame. When one reaches 0 or 1, the
                        // other jumps one bg1 width to the right. Testing both values catches the
                        // arrival whether the position is even or odd.
                        bgx1 -= 2;
                        bgx2 -= 2;
                        if (bgx2 == 1 || bgx2 == 0) {
                            bgx1 = bg1.getWidth();
                        }
                        if (bgx1 == 1 || bgx1 == 0) {
                            bgx2 = bg1.getWidth();
                        }
                        g.drawImage(score_text, 45, 6, 20);
                        g.drawImage(score_text, 99, 6, 20);
                        g.setColor(255, 0, 0);

                        g.setFont(MainCanvas.fBS);
                        // Two players: the avatars swap sides with side, and an outline marks
                        // whoever moves (turn 0 or 7).
                        if (type == 0) {
                            if (side == 0) {
                                g.drawImage(usrw, 11, 3, 20);
                                g.drawImage(usrm, 166 - usrm.getWidth() - 5, 5, 20);
                                if (turn == 0) {
                                    g.setColor(0, 125, 255);
                                    g.drawRect(8, 2, 23, 23);

                                } else if (turn == 7) {
                                    g.setColor(0, 125, 255);
                                    g.drawRect(166 - usrm.getWidth() - 8, 2, 23, 23);
                                }

                            } else if (side == 1) {
                                g.drawImage(usrm, 13, 4, 20);
                                g.drawImage(usrw, 166 - usrw.getWidth() - 4, 3, 20);
                                if (turn == 0) {
                                    g.setColor(0, 125, 255);
                                    g.drawRect(10, 2, 23, 23);

                                } else if (turn == 7) {
                                    g.setColor(0, 125, 255);
                                    g.drawRect(166 - usrm.getWidth() - 8, 2, 24, 23);
                                }
                            }
                        } else if (type == 1) {

                            // Against the computer: the computer's avatar is on the right and the
                            // player's figure, chosen by side, is on the left.
                            g.drawImage(cmp, 166 - cmp.getWidth() - 3, 4, 20);
                            if (side == 1) {
                                g.drawImage(usrm, 13, 4, 20);
                            } else if (side == 0) {
                                g.drawImage(usrw, 13, 3, 20);
                            }

                        }
                        // A dot at each of the 9 by 9 points, with x and y running 0 to 160. The
                        // offset (4, 36) used here places everything on the board.
                        for (int i2 = 0; i2 < tot_x; i2 += diff_x) {
                            for (int ii = 0; ii < tot_y; ii += diff_y) {
                                g.drawImage(green, i2 + 4, ii + 36, 20);
                            }
                        }
                        if (type == 1) {
                            // Human to move: a red cursor at the selected point, plus a blue
                            // preview of the aimed line in selectMode 1. The offsets place the
                            // segment below, above, right or left of the point, matching the end.
                            if (turn == 0) {

                                if (selectMode == 0) {
                                    g.drawImage(red, cursorX + 4, cursorY + 36, 20);
                                } else {

                                    g.drawImage(red, cursorX + 4, cursorY + 36, 20);

                                }
                                if (selectMode == 1) {
                                    if (lineStartX == lineEndX) {
                                        if (lineStartY < lineEndY) {
                                            g.drawImage(bluev, lineStartX + 7, lineStartY + 44, 20);
                                        } else {
                                            g.drawImage(bluev, lineStartX + 7, lineStartY + 24, 20);
                                        }
                                    } else if (lineStartY == lineEndY) {
                                        if (lineStartX < lineEndX) {
                                            g.drawImage(blueh, lineStartX + 12, lineStartY + 39, 20);
                                        } else {
                                            g.drawImage(blueh, lineStartX - 8, lineStartY + 39, 20);
                                        }
                                    }
                                }
                                // Cleared on the human's turn so that the computer's next capture
                                // starts without waiting.
                                animator = false;
                            } else if (turn == 1) {

                                // Finds the first box with exactly three sides, scanning column by
                                // column, and stops there by pushing i and j past the end. found
                                // is therefore 3 exactly when such a box exists.
                                int found = 0;
                                int foundX = 0, foundY = 0;
                                int openCount = 0;
                                int closedCount = 0;
                                for (int i = 0; i < rc.length - 1; i++) {
                                    for (int j = 0; j < rc.length - 1; j++) {
                                        found = check(i, j);
                                        if (found == 3) {
                                            foundX = i;
                                            foundY = j;
                                            i = rc.length;
                                            j = rc.length;
                                        }
                                    }
                                }
                                int check;

                                // Counts boxes with exactly two sides (openCount) and finished
                                // boxes (closedCount) over all 64.
                                for (int i = 0; i < rc.length - 1; i++) {
                                    for (int j = 0; j < rc.length - 1; j++) {
                                        check = check(i, j);
                                        if (check == 2) {
                                            openCount++;
                                        }
                                        if (check == 4) {
                                            closedCount++;
                                        }
                                    }
                                }
                                // Levels 1 and 2 take a three-sided box if there is one; otherwise
                                // they add a side to a random unfinished box, even if that hands a
                                // box over.
                                if (level == 1 || level == 2) {
                                    if (found != 3) {
                                        outerloop:
                                        {
                                            // Retries random box corners until one is unfinished.
                                            // gmovr, the finished count from the last frame, ends
                                            // the loop once all 64 boxes are done.
                                            while (true) {
                                                int a = Math.abs(rnd.nextInt() % 8);
                                                int b = Math.abs(rnd.nextInt() % 8);
                                                int c = check(a, b);
                                                if (c == 4) {
                                                } else {
                                                    checkdetails(3, a * diff_x, b * diff_y);
                                                    break outerloop;
                                                }
                                                if (gmovr >= 64) {
                                                    break outerloop;
                                                }
                                            }
                                        }
                                    } else if (found == 3) {
                                        // A box is completed only once per claim. animator then
                                        // waits until that box's animation finishes (animDone true)
                                        // before the next capture, so chains play out one box at a
                                        // time.
                                        if (animator != true) {
                                            animX = foundX;
                                            animY = foundY;
                                            checkdetails(found, foundX * diff_x, foundY * diff_y);
                                            animator = true;
                                        }
                                        if (rc_copy[animX][animY].animDone == true && animator == true) {
                                            animator = false;
                                        }
                                    }
                                } else if (level == 3 || level == 4 || level == 5) {
                                    // Levels 3 to 5 with no three-sided box and some unfinished
                                    // box with fewer than two sides, so a line that leaves no
                                    // three-sided box may still exist. Example: 10 finished and 50
                                    // two-sided boxes leave 54 unfinished, and 50 < 54 enters
                                    // here.
                                    if (found != 3 && openCount < 64 - closedCount) {
                                        // When the human's line count since the last pause is a
                                        // multiple of randomPeriod, the computer pauses in turn 50
                                        // with the 'What A Move' banner and picks a new period of
                                        // 10 to 24. Example: period 12 pauses at press 12.
                                        if (!whatamove && press % randomPeriod == 0) {
                                            randomPeriod = Math.abs(rnd.nextInt() % 25);
                                            if (randomPeriod < 10) {
                                                randomPeriod = 10;
                                            }
                                            turn = 50;
                                            sound = false;
                                            animate1 = 0;
                                        }
                                        if (turn != 50) {
                                            // random safe line; after 200 failed tries the computer starts to search
                                            outerloop:
                                            {
                                                while (true) {
                                                    // Each try picks a random point from 0 to 8 per axis
                                                    // and one of two side orders, skipping directions
                                                    // off the board. f becomes 1 at the first line
                                                    // checkmove accepts, which rect draws on both
                                                    // boards, and that blocks the remaining tries. c
                                                    // stays 1 after a failed try so the loop repeats; a
                                                    // success or the 201st straight failure ends it.
                                                    int c = 0;
                                                    int a = Math.abs(rnd.nextInt() % 9);
                                                    int b = Math.abs(rnd.nextInt() % 9);
                                                    int d = Math.abs(rnd.nextInt() % 2);
                                                    if (d == 0) {
                                                        int f = 0;
                                                        if (b != 0) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x, b * diff_y - diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x, b * diff_y - diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (b != 8) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x, b * diff_y + diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x, b * diff_y + diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (a != 0) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x - diff_x, b * diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x - diff_x, b * diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (a != 8) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x + diff_x, b * diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x + diff_x, b * diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (f == 0) {
                                                            c = 1;
                                                            outCount++;
                                                            // After more than 200 straight failures the computer
                                                            // starts the search: turn 12 on level 5, turn 10
                                                            // otherwise. MenuScreen.count is reset so the banner
                                                            // shows only if the search runs longer than 25
                                                            // frames.
                                                            if (outCount > 200) {
                                                                c = 0;
                                                                MenuScreen.count = 0;
                                                                if (level == 5) {
                                                                    turn = 12;
                                                                    scanX = 0;
                                                                    scanY = 0;
                                                                    sss = false;
                                                                } else {
                                                                    turn = 10;
                                                                }
                                                            }
                                                        }
                                                    } else if (d == 1) {
                                                        int f = 0;

                                                        if (a != 0) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x - diff_x, b * diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x - diff_x, b * diff_y);

                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (a != 8) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x + diff_x, b * diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x + diff_x, b * diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (b != 0) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x, b * diff_y - diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x, b * diff_y - diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (b != 8) {
                                                            if (f == 0) {
                                                                if (checkmove(a * diff_x, b * diff_y, a * diff_x, b * diff_y + diff_y)) {
                                                                    outCount = 0;
                                                                    f = 1;
                                                                    rc[a][b].rect(a * diff_x, b * diff_y, a * diff_x, b * diff_y + diff_y);
                                                                } else {
                                                                    f = 0;
                                                                }
                                                            }
                                                        }
                                                        if (f == 0) {
                                                            c = 1;
                                                            outCount++;
                                                            if (outCount > 200) {
                                                                c = 0;
                                                                MenuScreen.count = 0;
                                                                if (level == 5) {
                                                                    turn = 12;
                                                                    scanX = 0;
                                                                    scanY = 0;
                                                                    sss = false;
                                                                } else {
                                                                    turn = 10;
                                                                }

                                                            }
                                                        }
                                                    }
                                                    if (c == 0) {
                                                        break outerloop;
                                                    }
                                                }
                                            }

                                        }
                                    } else if (found == 3) {
                                        // The same capture-and-wait as on levels 1 and 2; animate
                                        // counts the captures started.
                                        if (animator != true) {
                                            animate++;
                                            animX = foundX;
                                            animY = foundY;
                                            checkdetails(found, foundX * diff_x, foundY * diff_y);
                                            animator = true;
                                        }
                                        if (rc_copy[animX][animY].animDone == true && animator == true) {
                                            animator = false;
                                        }
                                    } else if (openCount >= 63 - closedCount) {
                                        if (level != 1 && level != 2) {
                                            MenuScreen.count = 0;
                                            if (level == 5) {
                                                turn = 12;
                                                scanX = 0;
                                                scanY = 0;
                                                sss = false;
                                            } else {
                                                turn = 10;
                                            }
                                        }
                                    }
                                }

                            } else if (turn == 10) {
                                // trial moves on rc only; rc_copy keeps the real board
                                if (firstPass) {
                                    // While no chain is in progress (scoring 0), the first
                                    // two-sided box becomes a candidate. Its corner goes into ax
                                    // and ay, counters restarts, and its first missing side (left,
                                    // right, bottom, top) is drawn on rc, giving the box a third
                                    // side. Setting i and j to rc.length ends both loops.
                                    for (int i = 0; i < rc.length - 1; i++) {
                                        for (int j = 0; j < rc.length - 1; j++) {
                                            if (check(i, j) == 2 && scoring == 0) {
                                                ax[axCount] = i;
                                                ay[ayCount] = j;
                                                axCount++;
                                                ayCount++;

                                                counters = 0;
                                                if (rc[i][j + 1].up == false) {
                                                    rc[i][j + 1].rect((i * diff_x), (j * diff_y) + diff_y, (i * diff_x), (j * diff_y));

                                                } else if (rc[i + 1][j].dn == false) {
                                                    rc[i + 1][j].rect((i * diff_x) + diff_x, (j * diff_y), (i * diff_x) + diff_x, (j * diff_y) + diff_y);

                                                } else if (rc[i + 1][j + 1].lft == false) {
                                                    rc[i + 1][j + 1].rect((i * diff_x) + diff_x, (j * diff_y) + diff_y, (i * diff_x), (j * diff_y) + diff_y);

                                                } else if (rc[i][j].rgt == false) {
                                                    rc[i][j].rect((i * diff_x), (j * diff_y), (i * diff_x) + diff_x, (j * diff_y));

                                                }
                                                i = rc.length;
                                                j = rc.length;
                                            }
                                        }
                                    }
                                } else if (!firstPass) {
                                    // The second pass walks the boxes backward from (7, 7), so it
                                    // meets boxes the first pass did not reach first. Setting i
                                    // and j to -12 ends both loops.
                                    for (int i = rc.length - 2; i >= 0; i--) {
                                        for (int j = rc.length - 2; j >= 0; j--) {
                                            if (check(i, j) == 2 && scoring == 0) {
                                                ax[axCount] = i;
                                                ay[ayCount] = j;
                                                axCount++;
                                                ayCount++;

                                                counters = 0;
                                                if (rc[i][j + 1].up == false) {
                                                    rc[i][j + 1].rect((i * diff_x), (j * diff_y) + diff_y, (i * diff_x), (j * diff_y));

                                                } else if (rc[i + 1][j].dn == false) {
                                                    rc[i + 1][j].rect((i * diff_x) + diff_x, (j * diff_y), (i * diff_x) + diff_x, (j * diff_y) + diff_y);

                                                } else if (rc[i + 1][j + 1].lft == false) {
                                                    rc[i + 1][j + 1].rect((i * diff_x) + diff_x, (j * diff_y) + diff_y, (i * diff_x), (j * diff_y) + diff_y);

                                                } else if (rc[i][j].rgt == false) {
                                                    rc[i][j].rect((i * diff_x), (j * diff_y), (i * diff_x) + diff_x, (j * diff_y));

                                                }
                                                i = -12;
                                                j = -12;
                                            }
                                        }
                                    }
                                }
                                // Chain step: the first three-sided box is completed on rc, and
                                // counters is stored as the current candidate's score, so scr[k]
                                // ends as the number of boxes the trial completed after opening
                                // candidate k. closedCount is only complete on frames where no
                                // chain box was found, since the scan stops at the box it
                                // completes.
                                int closedCount = 0;
                                for (int i = 0; i < rc.length - 1; i++) {

                                    for (int j = 0; j < rc.length - 1; j++) {

                                        int check = check(i, j);
                                        if (check == 3) {
                                            counters++;
                                            scrIndex = axCount - 1;
                                            scr[scrIndex] = counters;
                                            scoring = 1;
                                            int foundX = i;
                                            int foundY = j;
                                            i = rc.length;
                                            j = rc.length;
                                            checkdetails(check, foundX * diff_x, foundY * diff_y);
                                        } else {
                                            scoring = 0;
                                        }

                                        if (check == 4) {
                                            closedCount++;
                                        }
                                    }
                                }
                                // The first pass runs until the trial board holds at least 63
                                // finished boxes or 20 candidates; then rc is restored and the
                                // backward pass starts. That pass appends from axCount until 63
                                // finished boxes or 40 candidates, then restores rc and moves to
                                // turn 11. Example: a first pass ending at 20 lets the second fill
                                // slots 20 to 39.
                                if (closedCount < 63 && axCount < 20 || !firstPass) {
                                    if ((closedCount >= 63 || axCount >= 40) && !firstPass) {
                                        for (int i = 0; i < rc.length; i++) {
                                            for (int j = 0; j < rc.length; j++) {
                                                rc[i][j].owner = rc_copy[i][j].owner;
                                                rc[i][j].dn = rc_copy[i][j].dn;
                                                rc[i][j].up = rc_copy[i][j].up;
                                                rc[i][j].lft = rc_copy[i][j].lft;
                                                rc[i][j].rgt = rc_copy[i][j].rgt;
                                            }
                                        }
                                        turn = 11;
                                    }
                                } else {
                                    firstPass = false;
                                    for (int i = 0; i < rc.length; i++) {
                                        for (int j = 0; j < rc.length; j++) {
                                            rc[i][j].owner = rc_copy[i][j].owner;
                                            rc[i][j].dn = rc_copy[i][j].dn;
                                            rc[i][j].up = rc_copy[i][j].up;
                                            rc[i][j].lft = rc_copy[i][j].lft;
                                            rc[i][j].rgt = rc_copy[i][j].rgt;
                                        }
                                    }
                                }

                            } else if (turn == 11) {
                                // Picks a candidate index; it stays 0 when nothing better turns
                                // up. Level 5 takes the smallest non-zero score and level 3 the
                                // largest score other than 0 and 200, and both stop at the first
                                // unused slot. Example: scores 3, 1, 4 then 200 give index 1 on
                                // level 5 and index 2 on level 3.
                                int max = scr[0];
                                int index = 0;
                                if (level == 5) {
                                    for (int i = 0; i < 40; i++) {
                                        if (scr[i] < max && scr[i] != 0) {
                                            index = i;
                                            max = scr[i];
                                        }
                                        if (scr[i] == 200) {
                                            break;
                                        }

                                    }
                                } else if (level == 3) {
                                    for (int i = 0; i < 40; i++) {
                                        if (scr[i] > max && scr[i] != 200 && scr[i] != 0) {
                                            index = i;
                                            max = scr[i];
                                        }

                                        if (scr[i] == 200) {
                                            break;
                                        }
                                    }
                                } else if (level == 4) {
                                    // level4Picked is cleared by every human move, so level 4 draws a new
                                    // random choice at most once per computer turn.
                                    if (!level4Picked) {
                                        System.out.println("sdsd" + attempts);
                                        level4Picked = true;
                                        int pick;
                                        // Draws random slots from 0 to 19 until one holds a score
                                        // or 20 draws are used. If it took 15 or more draws, index
                                        // 0 is used instead. When level4Picked is already set,
                                        // index stays 0.
                                        do {
                                            attempts++;
                                            System.out.println("aadad");
                                            pick = Math.abs(rnd.nextInt() % 20);
                                        } while (scr[pick] == 200 && attempts < 20);
                                        if (attempts >= 15) {
                                            index = 0;
                                        } else {
                                            index = pick;
                                        }
                                        attempts = 0;
                                    }
                                }
                                // turn is 0 before the move is drawn, so rect treats it as a real
                                // move that updates rc_copy and becomes the highlighted last line.
                                turn = 0;
                                // Level 5 compares the chosen candidate with finalscr, the best
                                // count from turn 12. If the candidate is worse, turn 12's line is
                                // drawn directly on both boards, the turn stays with the human and
                                // all search state is cleared. Otherwise turn12Ready lets the
                                // candidate be played. Example: when turn 12 found a count of 1
                                // and came straight here, every slot is 200, and 200 > 1 picks
                                // turn 12's line.
                                if (level == 5) {
                                    if (scr[index] > finalscr) {
                                        turn12Ready = false;
                                        int pX = pntx * diff_x;
                                        int pY = pnty * diff_y;
                                        if (pntscr == 0) {
                                            rc_copy[pX / diff_x][pY / diff_y].up = true;
                                            rc_copy[pX / diff_x][pY / diff_y - 1].dn = true;
                                            rc[pX / diff_x][pY / diff_y].up = true;
                                            rc[pX / diff_x][pY / diff_y - 1].dn = true;
                                            hintStartX = pX;
                                            hintEndX = pX;
                                            hintStartY = pY;
                                            hintEndY = pY - diff_y;
                                        } else if (pntscr == 1) {
                                            rc_copy[pX / diff_x][pY / diff_y + 1].up = true;
                                            rc_copy[pX / diff_x][pY / diff_y].dn = true;
                                            rc[pX / diff_x][pY / diff_y + 1].up = true;
                                            rc[pX / diff_x][pY / diff_y].dn = true;
                                            hintStartX = pX;
                                            hintEndX = pX;
                                            hintStartY = pY;
                                            hintEndY = pY + diff_y;
                                        } else if (pntscr == 2) {
                                            rc_copy[pX / diff_x - 1][pY / diff_y].rgt = true;
                                            rc_copy[pX / diff_x][pY / diff_y].lft = true;
                                            rc[pX / diff_x - 1][pY / diff_y].rgt = true;
                                            rc[pX / diff_x][pY / diff_y].lft = true;
                                            hintStartX = pX;
                                            hintEndX = pX - diff_x;
                                            hintStartY = pY;
                                            hintEndY = pY;
                                        } else if (pntscr == 3) {
                                            rc_copy[pX / diff_x + 1][pY / diff_y].lft = true;
                                            rc_copy[pX / diff_x][pY / diff_y].rgt = true;
                                            rc[pX / diff_x + 1][pY / diff_y].lft = true;
                                            rc[pX / diff_x][pY / diff_y].rgt = true;
                                            hintStartX = pX;
                                            hintEndX = pX + diff_x;
                                            hintStartY = pY;
                                            hintEndY = pY;
                                        }

                                        for (int i = 0; i < rc.length; i++) {
                                            for (int j = 0; j < rc.length; j++) {
                                                rc[i][j].owner = rc_copy[i][j].owner;
                                                rc[i][j].dn = rc_copy[i][j].dn;
                                                rc[i][j].up = rc_copy[i][j].up;
                                                rc[i][j].lft = rc_copy[i][j].lft;
                                                rc[i][j].rgt = rc_copy[i][j].rgt;
                                            }
                                        }
                                        axCount = 0;
                                        ayCount = 0;
                                        counters = 0;
                                        firstPass = true;
                                        for (int i1 = 0; i1 < 40; i1++) {
                                            ax[i1] = 0;
                                            ay[i1] = 0;
                                            scr[i1] = 200;
                                        }

                                        turn12Ready = false;
                                        finalscr = 200;
                                        pntx = 0;
                                        pnty = 0;
                                    } else {
                                        turn12Ready = true;
                                    }

                                }
                                // Plays the first missing side of candidate box (ax[index],
                                // ay[index]), checked on rc_copy in the order left, right, bottom,
                                // top. The turn then goes to the human whatever rect decided, rc
                                // is synced to rc_copy, and the candidates, pass flag and turn-12
                                // results are cleared for the next search.
                                if (level != 5 || turn12Ready) {
                                    int e1 = ax[index] * diff_x;
                                    int f1 = ay[index] * diff_y;

                                    if (rc_copy[e1 / diff_x][(f1 + diff_y) / diff_y].up == false) {
                                        rc_copy[e1 / diff_x][(f1 + diff_y) / diff_y].rect(e1, (f1 + diff_y), e1, f1);
                                    } else if (rc_copy[(e1 + diff_x) / diff_x][f1 / diff_y].dn == false) {
                                        rc_copy[(e1 + diff_x) / diff_x][f1 / diff_y].rect((e1 + diff_x), f1, (e1 + diff_x), (f1 + diff_y));
                                    } else if (rc_copy[(e1 + diff_x) / diff_x][(f1 + diff_y) / diff_y].lft == false) {
                                        rc_copy[(e1 + diff_x) / diff_x][(f1 + diff_y) / diff_y].rect((e1 + diff_x), (f1 + diff_y), e1, (f1 + diff_y));
                                    } else if (rc_copy[e1 / diff_x][f1 / diff_y].rgt == false) {
                                        rc_copy[e1 / diff_x][f1 / diff_y].rect(e1, f1, (e1 + diff_x), f1);
                                    }

                                    turn = 0;

                                    for (int i = 0; i < rc.length; i++) {
                                        for (int j = 0; j < rc.length; j++) {
                                            rc[i][j].owner = rc_copy[i][j].owner;
                                            rc[i][j].dn = rc_copy[i][j].dn;
                                            rc[i][j].up = rc_copy[i][j].up;
                                            rc[i][j].lft = rc_copy[i][j].lft;
                                            rc[i][j].rgt = rc_copy[i][j].rgt;
                                        }
                                    }
                                    axCount = 0;
                                    ayCount = 0;
                                    counters = 0;
                                    firstPass = true;
                                    for (int i1 = 0; i1 < 40; i1++) {
                                        ax[i1] = 0;
                                        ay[i1] = 0;
                                        scr[i1] = 200;
                                    }
                                    turn12Ready = false;
                                    finalscr = 200;
                                    pntx = 0;
                                    pnty = 0;
                                }

                            } else if (turn == 12) {
                                // Level 5 full scan. On each pass it finds the next box with 0 or
                                // 1 sides, starting at (scanX, scanY). It then tries each of that
                                // box's free sides one by one on rc and counts the chain each one
                                // would start.
                                if (animate1 > 0) {
                                    sound = true;
                                    opponentBox = true;
                                }
                                animate1 = 0;
                                if (hasCell == false) {
                                    int found = 0;
                                    // scanX and scanY remember where the scan stopped, so the next
                                    // frame continues from the following box. This spreads the
                                    // 64-box scan over many frames.
                                    for (int i = scanX; i < rc.length - 1; i++) {
                                        for (int j = scanY; j < rc.length - 1; j++) {
                                            // Reaching j = 7 moves the resume point to the top of
                                            // the next column. Reaching box (7, 7), the last box,
                                            // marks the scan finished with found = 64.
                                            if (j == 7) {
                                                scanY = 0;
                                                scanX++;
                                            }
                                            System.out.println("i1: " + i + "  j1: " + j);
                                            if (i >= 7 && j >= 7) {
                                                found = 64;

                                            }

                                            int check = check(i, j);

                                            // A box with 0 or 1 sides becomes the cell to try,
                                            // (g_x, g_y). The resume point moves just past it, and
                                            // hasCell with searching false starts its side trials
                                            // below in this same frame.
                                            if (check == 1 || check == 0) {
                                                g_x = i;
                                                g_y = j;
                                                if (j >= 7 && i >= 7) {
                                                    found = 64;
                                                } else if (j == 7 && i < 7) {
                                                    scanX = i + 1;
                                                    scanY = 0;
                                                } else if (j < 7 && (i < 7 || i == 7)) {
                                                    scanX = i;
                                                    scanY = j + 1;
                                                }
                                                i = rc.length;
                                                j = rc.length;
                                                hasCell = true;
                                                searching = false;
                                            }
                                        }
                                    }
                                    // Scan finished. If the best side's trial completed a single
                                    // box, turn 11 plays it; otherwise turn 10 runs the candidate
                                    // search so turn 11 can compare both. finalscr still at 200
                                    // means no side was scored.
                                    if (found == 64) {
                                        System.out.println("pntx:" + pntx + "pnty:" + pnty + "pntscr:" + pntscr);
                                        System.out.println(finalscr + "final score");
                                        if (finalscr <= 1) {
                                            turn = 11;
                                        } else {
                                            firstPass = true;
                                            turn = 10;
                                        }
                                        hasCell = false;

                                    }

                                }
                                // Side trials: on each frame with no trial running, the next
                                // untried free side of the cell is drawn on rc and its index goes
                                // into pntCorner. The chain block below then completes the boxes
                                // it opened, one per frame.
                                if (searching == false && hasCell) {
                                    if (!rc[g_x][g_y + 1].up && !triedUp) {
                                        pntCorner = 0;
                                        rc[g_x][g_y + 1].rect((g_x * diff_x), (g_y * diff_y) + diff_y, (g_x * diff_x), (g_y * diff_y));
                                        triedUp = true;
                                        searching = true;
                                        scanDone = false;
                                        counters = 0;
                                    } else if (!rc[g_x + 1][g_y].dn && !triedDown) {
                                        pntCorner = 1;
                                        rc[g_x + 1][g_y].rect((g_x * diff_x) + diff_x, (g_y * diff_y), (g_x * diff_x) + diff_x, (g_y * diff_y) + diff_y);
                                        triedDown = true;
                                        searching = true;
                                        scanDone = false;
                                        counters = 0;
                                    } else if (!rc[g_x + 1][g_y + 1].lft && !triedLeft) {
                                        pntCorner = 2;
                                        rc[g_x + 1][g_y + 1].rect((g_x * diff_x) + diff_x, (g_y * diff_y) + diff_y, (g_x * diff_x), (g_y * diff_y) + diff_y);
                                        triedLeft = true;
                                        searching = true;
                                        scanDone = false;
                                        counters = 0;
                                    } else if (!rc[g_x][g_y].rgt && !triedRight) {
                                        pntCorner = 3;
                                        rc[g_x][g_y].rect((g_x * diff_x), (g_y * diff_y), (g_x * diff_x) + diff_x, (g_y * diff_y));
                                        triedRight = true;
                                        searching = true;
                                        scanDone = false;
                                        counters = 0;
                                    } else {
                                        // All free sides are tried. Each non-zero count no larger
                                        // than finalscr replaces the best move, so later sides win
                                        // ties. The flags are then cleared and hasCell is dropped
                                        // so the scan resumes next frame. Example: counts 0, 3, 2,
                                        // 2 select index 3, the top side, drawn right from (g_x,
                                        // g_y), with finalscr 2.
                                        for (int i = 0; i < 4; i++) {
                                            if (pnts[i] <= finalscr && pnts[i] != 0) {
                                                finalscr = pnts[i];
                                                if (i == 0) {
                                                    pntx = g_x;
                                                    pnty = g_y + 1;
                                                    pntscr = 0;
                                                } else if (i == 1) {
                                                    pntx = g_x + 1;
                                                    pnty = g_y;
                                                    pntscr = 1;
                                                } else if (i == 2) {
                                                    pntx = g_x + 1;
                                                    pnty = g_y + 1;
                                                    pntscr = 2;
                                                } else if (i == 3) {
                                                    pntx = g_x;
                                                    pnty = g_y;
                                                    pntscr = 3;
                                                }

                                            }
                                        }

                                        for (int i = 0; i < 4; i++) {
                                            pnts[i] = 0;
                                        }

                                        pntCorner = -1;
                                        sss = false;
                                        hasCell = false;
                                        searching = true;
                                        scanDone = true;
                                        triedUp = false;
                                        triedDown = false;
                                        triedLeft = false;
                                        triedRight = false;

                                    }

                                }
                                // Chain step for the side being tried: completes the first
                                // three-sided box on rc and adds one to pnts[pntCorner]. found
                                // counts boxes that are not three-sided; 64 means the chain is
                                // over, so rc is restored from rc_copy and searching is cleared
                                // for the next side.
                                if (scanDone == false) {
                                    int found = 0;
                                    for (int i = 0; i < rc.length - 1; i++) {
                                        for (int j = 0; j < rc.length - 1; j++) {
                                            int check = check(i, j);
                                            if (check == 3) {
                                                counters++;
                                                pnts[pntCorner] = counters;
                                                int foundX = i;
                                                int foundY = j;
                                                i = rc.length;
                                                j = rc.length;
                                                checkdetails(check, foundX * diff_x, foundY * diff_y);
                                            } else {
                                                found++;
                                            }
                                        }
                                    }
                                    if (found >= 64) {
                                        scanDone = true;
                                        searching = false;
                                        for (int i = 0; i < rc.length; i++) {
                                            for (int j = 0; j < rc.length; j++) {
                                                rc[i][j].owner = rc_copy[i][j].owner;
                                                rc[i][j].dn = rc_copy[i][j].dn;
                                                rc[i][j].up = rc_copy[i][j].up;
                                                rc[i][j].lft = rc_copy[i][j].lft;
                                                rc[i][j].rgt = rc_copy[i][j].rgt;
                                            }
                                        }
                                    }

                                }

                            }

                        } else if (type == 0) {
                            // Two-player game: the same cursor and preview as the human's turn
                            // against the computer; moves come only from keyPressed.
                            if (selectMode == 0) {
                                g.drawImage(red, cursorX + 4, cursorY + 36, 20);
                            } else {

                                g.drawImage(red, cursorX + 4, cursorY + 36, 20);

                            }
                            if (selectMode == 1) {
                                if (lineStartX == lineEndX) {
                                    if (lineStartY < lineEndY) {
                                        g.drawImage(bluev, lineStartX + 7, lineStartY + 44, 20);
                                    } else {
                                        g.drawImage(bluev, lineStartX + 7, lineStartY + 24, 20);
                                    }
                                } else if (lineStartY == lineEndY) {
                                    if (lineStartX < lineEndX) {
                                        g.drawImage(blueh, lineStartX + 12, lineStartY + 39, 20);
                                    } else {
                                        g.drawImage(blueh, lineStartX - 8, lineStartY + 39, 20);
                                    }
                                }
                            }

                        }
                        // Scores and the finished-box count are rebuilt from the boards on every
                        // frame.
                        usrscr = 0;
                        oppscr = 0;
                        gmovr = 0;

                        // Draws the real board from rc_copy. Vertical lines come from the up flag
                        // at their lower end and horizontal lines from the rgt flag at their left
                        // end; rect sets both ends of each line on rc_copy.
                        for (int i = 0; i < rc.length; i++) {
                            for (int j = 0; j < rc.length; j++) {
                                if (rc_copy[i][j].up == true) {
                                    if (j != 0 && (i >= 0 && i <= 8)) {
                                        g.drawImage(bluev, i * diff_x + 7, j * diff_y + 24, 20);
                                    }
                                }
                                if (rc_copy[i][j].dn == true && j != 8 && (i >= 0 && i <= 8) && rc_copy[i][j].lft == true) {
                                    if (i != 0 && (j >= 0 && j <= 8)) {
                                        g.drawImage(blueh, i * diff_x - 8, j * diff_y + 39, 20);
                                    }
                                }
                                if (rc_copy[i][j].rgt == true) {
                                    if (i != 8 && (j >= 0 && j <= 8)) {
                                        g.drawImage(blueh, i * diff_x + 12, j * diff_y + 39, 20);
                                    }
                                }
                            }

                        }

                        // highlight of the last line played
                        if (turn == 0 || turn == 1 || turn == 7) {
                            // The last line played is drawn in red over the blue board lines,
                            // using the same offsets as the preview.
                            if (hintStartX == hintEndX) {
                                if (hintStartY < hintEndY) {
                                    g.drawImage(redv, hintStartX + 7, hintStartY + 44, 20);
                                } else {
                                    g.drawImage(redv, hintStartX + 7, hintStartY + 24, 20);
                                }
                            } else if (hintStartY == hintEndY) {
                                if (hintStartX < hintEndX) {
                                    g.drawImage(redh, hintStartX + 12, hintStartY + 39, 20);
                                } else {
                                    g.drawImage(redh, hintStartX - 8, hintStartY + 39, 20);
                                }
                            }
                        }

                        // Counts finished boxes on rc into gmovr and draws each owned box of
                        // rc_copy. gmovr reads rc, which holds trial lines during turns 10 to 12;
                        // the end-of-game check below is skipped during those turns. Against the
                        // computer, owner 0 is the player; in a two-player game, owner 0 scores
                        // oppscr and owner 1 scores usrscr, with opposite figures chosen by side.
                        for (int i = 0; i < rc.length - 1; i++) {
                            for (int j = 0; j < rc.length - 1; j++) {
                                if (check(i, j) == 4) {
                                    gmovr++;
                                }
                                if (rc_copy[i][j].owner == 0) {
                                    if (type == 0) {
                                        oppscr++;
                                    } else {
                                        usrscr++;
                                    }

                                    // Claim animation: ticks 1 to 3 raise animFrame to 3, ticks 4
                                    // to 8 hold 3, ticks 9 to 17 set 4, and ticks 18 and 19 lower
                                    // it to 3 and 2. Tick 20 ends the animation, after which the
                                    // box rests on frame 1. Frame indexes stay within 0 to 4, the
                                    // length of the figure arrays.
                                    if (rc_copy[i][j].animDone != true) {
                                        if (side == 0) {
                                            g.drawImage(woman[(rc_copy[i][j].animFrame)], i * diff_x + 4 + womanDx[(rc_copy[i][j].animFrame)], j * diff_y + 36 + womanDy[(rc_copy[i][j].animFrame)], 20);
                                        } else if (side == 1) {
                                            g.drawImage(man[(rc_copy[i][j].animFrame)], i * diff_x + 4 + manDx[(rc_copy[i][j].animFrame)], j * diff_y + 36 + manDy[(rc_copy[i][j].animFrame)], 20);
                                        }
                                        rc_copy[i][j].animTick++;
                                        if (rc_copy[i][j].animTick < 4) {
                                            rc_copy[i][j].animFrame++;
                                        }
                                        if (rc_copy[i][j].animTick >= 4) {
                                            if (rc_copy[i][j].animTick < 9) {
                                                rc_copy[i][j].animFrame = 3;
                                            } else if (rc_copy[i][j].animTick <= 17) {
                                                rc_copy[i][j].animFrame = 4;
                                            }
                                            if (rc_copy[i][j].animTick > 17) {
                                                rc_copy[i][j].animFrame--;
                                            }
                                            if (rc_copy[i][j].animTick > 19) {
                                                rc_copy[i][j].animDone = true;
                                                rc_copy[i][j].animFrame = 0;
                                                rc_copy[i][j].animTick = 0;
                                            }
                                        }
                                    } else {
                                        if (side == 0) {
                                            g.drawImage(woman[1], i * diff_x + womanDx[1] + 4, j * diff_y + womanDy[1] + 36, 20);
                                        } else if (side == 1) {
                                            g.drawImage(man[1], i * diff_x + manDx[1] + 4, j * diff_y + manDy[1] + 36, 20);
                                        }
                                    }
                                } else if (rc_copy[i][j].owner == 1) {
                                    if (type == 0) {
                                        usrscr++;
                                    } else {
                                        oppscr++;
                                    }

                                    if (type == 0) {
                                        if (rc_copy[i][j].animDone != true) {
                                            if (side == 1) {
                                                g.drawImage(woman[(rc_copy[i][j].animFrame)], i * diff_x + 4 + womanDx[(rc_copy[i][j].animFrame)], j * diff_y + 36 + womanDy[(rc_copy[i][j].animFrame)], 20);
                                            } else if (side == 0) {
                                                g.drawImage(man[(rc_copy[i][j].animFrame)], i * diff_x + 4 + manDx[(rc_copy[i][j].animFrame)], j * diff_y + 36 + manDy[(rc_copy[i][j].animFrame)], 20);
                                            }
                                            rc_copy[i][j].animTick++;
                                            if (rc_copy[i][j].animTick < 4) {
                                                rc_copy[i][j].animFrame++;
                                            }
                                            if (rc_copy[i][j].animTick >= 4) {
                                                if (rc_copy[i][j].animTick < 9) {
                                                    rc_copy[i][j].animFrame = 3;
                                                } else if (rc_copy[i][j].animTick <= 17) {
                                                    rc_copy[i][j].animFrame = 4;
                                                }
                                                if (rc_copy[i][j].animTick > 17) {
                                                    rc_copy[i][j].animFrame--;
                                                }
                                                if (rc_copy[i][j].animTick > 19) {
                                                    rc_copy[i][j].animDone = true;
                                                    rc_copy[i][j].animFrame = 0;
                                                    rc_copy[i][j].animTick = 0;
                                                }
                                            }
                                        } else {
                                            if (side == 1) {
                                                g.drawImage(woman[1], i * diff_x + womanDx[1] + 4, j * diff_y + womanDy[1] + 36, 20);
                                            } else if (side == 0) {
                                                g.drawImage(man[1], i * diff_x + manDx[1] + 4, j * diff_y + manDy[1] + 36, 20);
                                            }
                                        }
                                    } else if (type == 1) {
                                        // The computer's frames rise to 3 over the first three
                                        // ticks, hold through tick 13, then fall but never below
                                        // 1, ending once the tick passes 16. Each frame index
                                        // shifts the picture 2 pixels up and left.
                                        if (rc_copy[i][j].animDone != true) {
                                            g.drawImage(comp[(rc_copy[i][j].animFrame)], i * diff_x + 14 - (rc_copy[i][j].animFrame * 2), j * diff_y + 44 - (rc_copy[i][j].animFrame * 2), 20);
                                            rc_copy[i][j].animTick++;
                                            if (rc_copy[i][j].animTick < 4) {
                                                rc_copy[i][j].animFrame++;
                                            }
                                            if (rc_copy[i][j].animTick >= 4) {
                                                if (rc_copy[i][j].animTick > 13) {
                                                    rc_copy[i][j].animFrame--;
                                                }
                                                if (rc_copy[i][j].animFrame < 1) {
                                                    rc_copy[i][j].animFrame = 1;
                                                }
                                                if (rc_copy[i][j].animTick > 16) {
                                                    rc_copy[i][j].animDone = true;
                                                    rc_copy[i][j].animFrame = 0;
                                                    rc_copy[i][j].animTick = 0;
                                                }
                                            }
                                        } else {
                                            g.drawImage(comp[1], i * diff_x + 14 - 2, j * diff_y + 44 - 2, 20);
                                        }

                                    }
                                }
                            }
                        }

                        // Each score is split into tens and ones for the digit strip. Example: 23
                        // gives tens 2 and ones 3. The left pair is the player's (computer game)
                        // or the turn-0 player's (two players).
                        int tensA = 0;
                        int onesA = 0;
                        int onesB = 0;
                        int tensB = 0;

                        if (type == 0) {
                            tensA = oppscr / 10;
                            onesA = oppscr % 10;
                            onesB = usrscr % 10;
                            tensB = usrscr / 10;
                        } else if (type == 1) {
                            tensA = usrscr / 10;
                            onesA = usrscr % 10;
                            onesB = oppscr % 10;
                            tensB = oppscr / 10;
                        }

                        // The same clip method as the loader: the strip is offset 11 pixels per
                        // digit so that the wanted digit lands in the 11 by 11 clip.
                        g.setClip(48, 8, 11, 11);
                        g.drawImage(nos, 38 - tensA * 11 + 10, 8, 20);
                        g.setClip(63, 8, 11, 11);
                        g.drawImage(nos, 53 - onesA * 11 + 10, 8, 20);
                        g.setClip(119, 8, 11, 11);
                        g.drawImage(nos, 119 - onesB * 11, 8, 20);
                        g.setClip(102, 8, 11, 11);
                        g.drawImage(nos, 102 - tensB * 11, 8, 20);
                        g.setClip(0, 0, w, h);

                        // All 64 boxes are finished. counters gives a 25-frame delay, longer than
                        // the 20-tick claim animation. A computer game then adds the player's
                        // boxes to Score and goes to the next intro, unless it is a two-player
                        // game, level 5, or the computer has more boxes. A tie advances: 32 to 32
                        // on level 2 leads to the level 3 intro.
                        if (gmovr >= 64) {

                            if (turn == 10 || turn == 11 || turn == 12) {
                            } else {
                                counters++;
                                if (counters >= 25) {
                                    if (type == 1) {
                                        Score += usrscr;
                                        MainCanvas.gamePoints = Score;
                                    }
                                    screenState = 1;
                                    if (type == 0 || level == 5 || oppscr > usrscr) {
                                        screenState = 2;
                                    }
                                }

                            }
                        }
                        // During a search the banner appears only once it has run more than 25
                        // frames, since MenuScreen.count was reset when the search began. Capture
                        // sounds are held back meanwhile.
                        if (turn == 10 || turn == 11 || turn == 12) {
                            animate1 = 0;
                            sound = false;
                            if (MenuScreen.count > 25) {
                                g.setColor(0, 0, 0);
                                g.drawImage(what, 6, 73, 20);
                                g.drawImage(oh, 39, 88, 20);
                                g.drawString("What A Move.", 93, 108, Graphics.TOP | Graphics.RIGHT);
                            } else {
                                animate = 0;
                            }
                        }

                        if (turn == 0) {
                            animate = 0;
                        }
                        // The 'What A Move' pause lasts until pressTicks passes 25. Then press
                        // restarts at 1 and the computer's real turn begins.
                        if (turn == 50) {
                            animate1 = 0;
                            sound = false;
                            g.setColor(0, 0, 0);
                            g.drawImage(what, 6, 73, 20);
                            g.drawImage(oh, 39, 88, 20);
                            g.drawString("What A Move.", 93, 108, Graphics.TOP | Graphics.RIGHT);

                            pressTicks++;
                            if (pressTicks > 25) {
                                press = 1;
                                turn = 1;
                            }

                        }
                    } else if (screenState == 1) {
                        // Intro of a computer game. For 13 frames the picture is revealed in 16
                        // strips of 13 rows, two per 26-row band, each showing introFrame rows.
                        // Then the text, the upcoming level number and Score appear, and turn 100
                        // waits for FIRE. The text shown for level n describes level n + 1, which
                        // FIRE starts.
                        if (type == 1) {
                            if (introShown == false) {
                                introFrame++;
                                if (introFrame >= 13) {
                                    introShown = true;
                                    introFrame = 0;
                                }
                                for (int ii = 0; ii <= 7; ii++) {

                                    g.setClip(0, ii * 26, w, introFrame);
                                    g.drawImage(MenuScreen.intro, 0, 0, 20);
                                    g.drawImage(MenuScreen.bgpatch, 0, 0, 20);
                                    g.setColor(125, 255, 0);
                                    g.setClip(0, 0, w, h);

                                    g.setClip(0, ii * 26 + 13, w, introFrame);
                                    g.drawImage(MenuScreen.intro, 0, 0, 20);
                                    g.drawImage(MenuScreen.bgpatch, 0, 0, 20);
                                    g.setColor(125, 255, 0);
                                    g.setClip(0, 0, w, h);
                                }

                            } else {

                                turn = 100;
                                g.drawImage(MenuScreen.intro, 0, 0, 20);
                                g.drawImage(MenuScreen.bgpatch, 0, 0, 20);
                                g.setFont(MainCanvas.fPS);
                                if (level == 0) {
                                    g.setColor(0, 0, 0);
                                    g.drawString("Try and get in more dealers to", 6, 9, 20);
                                    g.drawString("form more number of corporate", 6, 23, 20);
                                    g.drawString("offices and beat your opponent.", 6, 36, 20);
                                } else if (level == 1) {
                                    g.setColor(0, 0, 0);

                                    g.drawString("Good Job! But be careful.", 6, 9, 20);
                                    g.drawString("This time your opponent already", 6, 23, 20);
                                    g.drawString("has set up 3 corporate offices.", 6, 36, 20);
                                    g.drawString("", 6, 45, 20);

                                } else if (level == 2) {
                                    g.setColor(0, 0, 0);
                                    g.drawString("That was great!", 6, 9, 20);
                                    g.drawString("Let see if you can repeat it.", 6, 23, 20);
                                    g.drawString("Opponent is already having 4", 6, 36, 20);
                                    g.drawString("offices on his side.", 6, 50, 20);

                                } else if (level == 3) {
                                    g.setColor(0, 0, 0);
                                    g.drawString("Awesome! Beat your opponent", 6, 9, 20);
                                    g.drawString("by setting up more offices", 6, 23, 20);
                                    g.drawString("when he already has 5 offices", 6, 36, 20);
                                    g.drawString("on his side.", 6, 50, 20);
                                    g.drawString("", 6, 69, 20);

                                } else if (level == 4) {
                                    g.setColor(0, 0, 0);
                                    g.drawString("Fantastic! But its not over yet.", 6, 4, 20);
                                    g.drawString("He has got a hang of your", 6, 18, 20);
                                    g.drawString("strategy now.This is going to", 6, 31, 20);
                                    g.drawString("be the final challenge for you.", 6, 45, 20);
                                    g.drawString("All the best!", 6, 58, 20);
                                    g.drawString("", 6, 57, 20);
                                }
                                g.setColor(164, 164, 164);
                                g.fillRect(0, 172, w, 15);
                                g.setColor(255, 255, 255);
                                g.setFont(MainCanvas.fBS);
                                g.drawString("Level: " + (level + 1), 25, 174, Graphics.TOP | Graphics.LEFT);

                                g.drawString("Score: " + Score, 151, 174, Graphics.TOP | Graphics.RIGHT);
                                g.drawImage(MenuScreen.press, 88, 190, Graphics.TOP | Graphics.HCENTER);
                            }
                        } else if (type == 0) {
                            // Two-player games have no intro; play starts on the next frame.
                            screenState = 0;

                        }
                    } else if (screenState == 2) {

                        // Game over: dollar frames over steps 0 to 12, then result frames over
                        // steps 14 to 19, one step every second frame. A computer game shows the
                        // win frames when the player has at least as many boxes, and the lose
                        // frames otherwise.
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, w, h);
                        g.setColor(0, 255, 0);
                        g.drawImage(MenuScreen.bg, 0, 0, 20);
                        g.drawImage(gameover, 0, 0, 20);
                        if (overStep <= 7) {
                            g.drawImage(dollar[overStep], overx[overStep], overy[overStep], 20);
                        } else if (overStep < 12) {
                            g.drawImage(dollar[7], overx[7], overy[7], 20);
                        } else if (overStep == 12) {
                            g.drawImage(dollar[8], overx[8], overy[8], 20);
                        }
                        if (overTick % 2 == 0) {
                            overStep++;
                        }
                        overTick++;
                        if (overStep >= 19) {
                            overStep = 19;
                        }
                        if (type == 1) {
                            if (overStep >= 14 && overStep <= 19) {
                                if (usrscr >= oppscr) {
                                    g.drawImage(win[overStep - 14], winx[overStep - 14], winy[overStep - 14], 20);
                                } else {
                                    g.drawImage(lose[overStep - 14], winx[overStep - 14], winy[overStep - 14], 20);
                                }
                                if (overStep >= 14) {
                                    g.drawImage(MenuScreen.press, 88, 190, Graphics.TOP | Graphics.HCENTER);
                                }
                            }
                        } else if (type == 0) {
                            g.setColor(120, 4, 159);
                            if (overStep >= 14 && overStep <= 19) {
                                g.fillRect(winx[overStep - 14], winy[overStep - 14], win[overStep - 14].getWidth(), win[overStep - 14].getHeight());
                            }
                            if (overStep >= 14) {
                                g.drawImage(MenuScreen.press, 88, 190, Graphics.TOP | Graphics.HCENTER);
                            }
                            // In a two-player game usrscr belongs to owner 1, whose boxes use the
                            // woman figure when side is 1, so the winner is drawn with the figure
                            // of its boxes.
                            if (usrscr > oppscr && overStep == 19) {
                                g.setFont(MainCanvas.fBS);
                                if (side == 1) {
                                    g.setColor(255, 255, 255);
                                    g.drawImage(woman[4], winx[overStep - 14] + 19, winy[overStep - 14] + 5, 20);
                                    g.drawImage(wins, winx[overStep - 14] + 62, winy[overStep - 14] + 12, 20);
                                } else if (side == 0) {
                                    g.setColor(255, 255, 255);

                                    g.drawImage(man[4], winx[overStep - 14] + 19, winy[overStep - 14] + 5, 20);
                                    g.drawImage(wins, winx[overStep - 14] + 62, winy[overStep - 14] + 12, 20);
                                }

                            } else if (usrscr < oppscr && overStep >= 19) {
                                if (side == 1) {
                                    g.setColor(255, 255, 255);
                                    g.drawImage(man[4], winx[overStep - 14] + 19, winy[overStep - 14] + 5, 20);
                                    g.drawImage(wins, winx[overStep - 14] + 62, winy[overStep - 14] + 12, 20);
                                } else if (side == 0) {
                                    g.setColor(255, 255, 255);
                                    g.drawImage(woman[4], winx[overStep - 14] + 19, winy[overStep - 14] + 5, 20);
                                    g.drawImage(wins, winx[overStep - 14] + 62, winy[overStep - 14] + 12, 20);
                                }
                            } else if (overStep == 19 && usrscr == oppscr) {
                                g.fillRect(winx[overStep - 14], winy[overStep - 14], win[overStep - 14].getWidth(), win[overStep - 14].getHeight());
                                g.setColor(255, 255, 255);
                                g.drawImage(tie, winx[overStep - 14] + 22, winy[overStep - 14] + 8, 20);
                            }
                        }
                    }

                    // Plays the pending capture sound only when all three players report state 1;
                    // otherwise sound stays set and this is retried next frame. Sound 0 is played
                    // for the computer's box, sound 1 for a player's box.
                    if (sound == true) {
                        if ((OttSoundPlayer.sound[2].getState()) == 1 && (OttSoundPlayer.sound[0].getState()) == 1 && (OttSoundPlayer.sound[1].getState()) == 1) {
                            if (type == 1 && opponentBox == true) {

                                OttSoundPlayer.playSound(0);
                            }
                            if (type == 1 && opponentBox == false) {

                                OttSoundPlayer.playSound(1);
                            }
                            if (type == 0) {

                                OttSoundPlayer.playSound(1);
                            }
                            sound = false;
                            System.out.println("sound2");
                        }
                    }
                } else if (MainCanvas.gamePaused == true) {
                    // Paused: a band with 'PAUSED' is drawn, and the game logic does not run.
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 94, w, 20);
                    g.setFont(MainCanvas.fBS);
                    g.setColor(255, 255, 255);
                    g.drawString("PAUSED", 88, 99, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    /**
     * Handles key codes. The arrow keys move (in the choosers they change the choice), and 42, the
     * '*' key, cancels a line selection.
     */
    public void keyPressed(int code) {
        switch (code) {
            // Right soft key: from the level chooser, once its slide is over, it returns to the
            // first menu. During play it toggles pause, but not on the intro or game-over screens.
            case Key_SOFTKEY2:
                if (!chooseType && !choosePlayer) {
                    if (chooseLevel && slideDone) {
                        MenuScreen.hlx = 176;
                        MenuScreen.hly = 0;
                        MenuScreen.cmm = false;
                        MenuScreen.backFromLevels = true;
                        MenuScreen.scene = SCENE_MENU1;
                        MenuScreen.menuNo = 0;
                        MenuScreen.menuSelect = 0;
                        MainCanvas.SCREEN = MENU_SCREEN;
                        MainCanvas.gameState = 0;
                    } else {
                        if (!chooseLevel && imagesCreated) {
                            if (screenState != 2) {
                                if (screenState != 1) {
                                    MainCanvas.gamePaused = !MainCanvas.gamePaused;
                                }
                            }
                        }
                    }
                }
                break;
            // Left soft key: opens the second menu with the game paused, except on the intro and
            // game-over screens and in the level chooser.
            case Key_SOFTKEY1:
                if (!(chooseType && choosePlayer) && !chooseLevel && screenState != 2) {
                    if (screenState != 1) {
                        MenuScreen.come = false;
                        MenuScreen.ccm = false;
                        MenuScreen.menuX = 88;
                        MenuScreen.menuY = 35;
                        MenuScreen.hlx = 176;
                        MenuScreen.hly = 208;
                        MainCanvas.gamePaused = true;
                        MenuScreen.scene = SCENE_MENU2;
                        MenuScreen.menuNo = 0;
                        MenuScreen.menuSelect = 0;
                        MainCanvas.SCREEN = MENU_SCREEN;
                    }
                }
                break;
            case Key_FIRE:
                // FIRE on the type chooser, after its slide-in: reset, start the exit slide from
                // the label positions, and flip type from the highlighted row into the game type.
                // Two players get a random side and skip the player and level choosers.
                if (chooseType) {
                    if (cts == true && MenuScreen.gmm == true && MenuScreen.gm == true) {
                        reset();
                        chooseType = false;
                        gts = false;
                        textX1 = 95;
                        textY1 = 146;
                        textX2 = 88;
                        textY2 = 171;
                        if (type == 0) {
                            type = 1;
                        } else if (type == 1) {
                            type = 0;
                        }
                        if (type == 0) {
                            side = Math.abs(rnd.nextInt() % 2);
                            chooseLevel = false;
                            choosePlayer = false;
                        } else if (type == 1) {
                            choosePlayer = true;
                        }
                    }

                } else if (choosePlayer) {
                    // Ends the player chooser, but only when no slide is running.
                    if (gts == true && cts == true) {
                        choosePlayer = false;
                    }
                } else if (chooseLevel & slideDone) {
                    // level is read from MainCanvas.level before reset sets that back to 1, one
                    // below the chosen level. The intro's FIRE then raises level to the chosen
                    // one.
                    level = MainCanvas.level - 1;
                    chooseLevel = false;
                    reset();
                } else if (imagesCreated && !chooseLevel && !MainCanvas.gamePaused) {
                    // A human line takes two presses: the first fixes the start at the cursor and
                    // picks a default end, and the second draws the line.
                    if ((turn == 0 || turn == 7) && screenState == 0 && gts == true && cts == true) {
                        if (selectMode == 0) {
                            // Default end: up, else down, else left, else right, skipping sides
                            // already drawn; the edge flags make border points skip off-board
                            // directions. A point with all four sides drawn stays in selectMode 0.
                            // Example: on the top row the edge flag takes up, so the default is
                            // down.
                            lineStartX = cursorX;
                            lineStartY = cursorY;
                            lineEndX = cursorX;
                            if (rc[cursorX / diff_x][cursorY / diff_y].up == true) {
                                if (rc[cursorX / diff_x][cursorY / diff_y].dn == true) {
                                    if (rc[cursorX / diff_x][cursorY / diff_y].lft == true) {
                                        lineEndY = cursorY;
                                        lineEndX = cursorX + diff_x;
                                    } else {
                                        lineEndY = cursorY;
                                        lineEndX = cursorX - diff_x;
                                    }
                                } else {
                                    lineEndY = cursorY + diff_y;
                                }
                            } else {
                                lineEndY = cursorY - diff_y;
                            }
                            if (rc[cursorX / diff_x][cursorY / diff_y].rgt == true && rc[cursorX / diff_x][cursorY / diff_y].lft == true && rc[cursorX / diff_x][cursorY / diff_y].up == true && rc[cursorX / diff_x][cursorY / diff_y].dn == true) {
                                selectMode = 0;
                            } else {
                                selectMode = 1;
                            }
                        } else if (selectMode == 1) {
                            // Second press: draws the line on the cursor point's Rect, and rect
                            // passes the turn unless a box was completed. press counts the line
                            // for the pause, pressTicks restarts, level4Picked lets level 4 pick
                            // again, and the line becomes the highlight.
                            OttSoundPlayer.playSound(2);
                            level4Picked = false;
                            rc[cursorX / diff_x][cursorY / diff_y].rect(lineStartX, lineStartY, lineEndX, lineEndY);
                            if (turn == 0 || turn == 7) {
                                selectMode = 0;
                            }
                            press++;
                            pressTicks = 0;
                            hintStartX = lineStartX;
                            hintEndX = lineEndX;
                            hintStartY = lineStartY;
                            hintEndY = lineEndY;
                        }
                    } else if (turn == 100 && screenState == 1 && type == 1) {
                        // On the intro, FIRE starts the next level: reset, raise level, unlock it
                        // in MainCanvas.currlevel if it is new, and start play.
                        reset();
                        level = level + 1;
                        if (MainCanvas.currlevel <= level) {
                            MainCanvas.currlevel = level;
                        }
                        screenState = 0;
                    }

                    // After the game-over animation ends, a two-player game returns to the first
                    // menu. A computer game goes to the hall of fame unless Score is below all
                    // five stored scores.
                    if (screenState == 2 && overStep == 19) {

                        if (type == 0) {
                            MenuScreen.hlx = 176;
                            MenuScreen.hly = 0;
                            MenuScreen.cmm = false;
                            MenuScreen.scene = SCENE_MENU1;
                            MenuScreen.menuNo = 0;
                            MenuScreen.menuSelect = 0;
                            MainCanvas.SCREEN = MENU_SCREEN;
                            MainCanvas.gameState = 2;
                        } else if (type == 1) {
                            if (ScoreThread.intNameScore[0] > Score && ScoreThread.intNameScore[1] > Score && ScoreThread.intNameScore[2] > Score && ScoreThread.intNameScore[3] > Score && ScoreThread.intNameScore[4] > Score) {
                                MenuScreen.hlx = 176;
                                MenuScreen.hly = 0;
                                MenuScreen.cmm = false;
                                MenuScreen.scene = SCENE_MENU1;
                                MenuScreen.menuNo = 0;
                                MenuScreen.menuSelect = 0;
                                MainCanvas.SCREEN = MENU_SCREEN;
                                MainCanvas.gameState = 2;
                            } else {
                                MenuScreen.scene = SCENE_HOF;

                            }
                            MenuScreen.menuSelect = 0;
                            MainCanvas.SCREEN = MENU_SCREEN;

                        }
                    }
                }
                break;
            case Key_RIGHT:
                // In the player chooser RIGHT picks the right figure. In play, selectMode 0 moves
                // the cursor 20 pixels and wraps from 160 to 0; selectMode 1 aims the end right,
                // else left, else up, else down.
                if (choosePlayer) {
                    side = 0;
                } else if (turn == 0 || turn == 7) {
                    if (selectMode == 0) {
                        OttSoundPlayer.playSound(3);
                        cursorX = cursorX + diff_x;
                        if (cursorX >= tot_x) {
                            cursorX = 0;
                        }
                    } else if (selectMode == 1) {
                        lineEndY = cursorY;
                        if (rc[cursorX / diff_x][cursorY / diff_y].rgt == true) {
                            if (rc[cursorX / diff_x][cursorY / diff_y].lft == true) {
                                if (rc[cursorX / diff_x][cursorY / diff_y].up == true) {
                                    lineEndX = cursorX;
                                    lineEndY = cursorY + diff_y;
                                } else {
                                    lineEndX = cursorX;
                                    lineEndY = cursorY - diff_y;
                                }
                            } else {
                                lineEndX = cursorX - diff_x;
                            }
                        } else {
                            lineEndX = cursorX + diff_x;
                        }
                    }
                }
                break;
            case Key_LEFT:
                // In the player chooser LEFT picks the left figure. The cursor wraps from 0 to
                // 160, and the end is aimed left, else right, else up, else down.
                if (choosePlayer) {
                    side = 1;
                } else if (turn == 0 || turn == 7) {
                    if (selectMode == 0) {
                        OttSoundPlayer.playSound(3);
                        cursorX = cursorX - diff_x;
                        if (cursorX < 0) {
                            cursorX = tot_x - diff_x;
                        }
                    } else if (selectMode == 1) {
                        lineEndY = cursorY;
                        if (rc[cursorX / diff_x][cursorY / diff_y].lft == true) {
                            if (rc[cursorX / diff_x][cursorY / diff_y].rgt == true) {
                                if (rc[cursorX / diff_x][cursorY / diff_y].up == true) {
                                    lineEndX = cursorX;
                                    lineEndY = cursorY + diff_y;
                                } else {
                                    lineEndX = cursorX;
                                    lineEndY = cursorY - diff_y;
                                }
                            } else {
                                lineEndX = cursorX + diff_x;
                            }
                        } else {
                            lineEndX = cursorX - diff_x;
                        }
                    }
                }
                break;
            case Key_DOWN:
                // DOWN highlights '2 - Player' or moves the level arrow down, capped at currlevel.
                // The cursor wraps from 160 to 0, and the end is aimed down, else up, else left,
                // else right.
                if (chooseType) {
                    type = 1;
                } else if (chooseLevel) {
                    MainCanvas.level = MainCanvas.level + 1;
                    if (MainCanvas.level >= MainCanvas.currlevel) {
                        MainCanvas.level = MainCanvas.currlevel;
                    }
                } else if (turn == 0 || turn == 7) {
                    if (selectMode == 0) {
                        OttSoundPlayer.playSound(3);

                        cursorY = cursorY + diff_y;
                        if (cursorY >= tot_y) {
                            cursorY = 0;
                        }
                    } else if (selectMode == 1) {
                        lineEndX = cursorX;
                        if (rc[cursorX / diff_x][cursorY / diff_y].dn == true) {
                            if (rc[cursorX / diff_x][cursorY / diff_y].up == true) {
                                if (rc[cursorX / diff_x][cursorY / diff_y].lft == true) {
                                    lineEndY = cursorY;
                                    lineEndX = cursorX + diff_x;
                                } else {
                                    lineEndY = cursorY;
                                    lineEndX = cursorX - diff_x;
                                }
                            } else {
                                lineEndY = cursorY - diff_y;
                            }
                        } else {
                            lineEndY = cursorY + diff_y;
                        }
                    }
                }
                break;
            case Key_UP:
                // UP highlights '1 - Player' or moves the level arrow up, floored at 1. The cursor
                // wraps from 0 to 160, and the end is aimed up, else down, else left, else right.
                if (chooseType) {
                    type = 0;
                } else if (chooseLevel) {
                    MainCanvas.level = MainCanvas.level - 1;
                    if (MainCanvas.level <= 1) {
                        MainCanvas.level = 1;
                    }
                } else if (turn == 0 || turn == 7) {
                    if (selectMode == 0) {
                        OttSoundPlayer.playSound(3);

                        cursorY = cursorY - diff_y;
                        if (cursorY < 0) {
                            cursorY = tot_y - diff_y;
                        }
                    } else if (selectMode == 1) {
                        lineEndX = cursorX;
                        if (rc[cursorX / diff_x][cursorY / diff_y].up == true) {
                            if (rc[cursorX / diff_x][cursorY / diff_y].dn == true) {
                                if (rc[cursorX / diff_x][cursorY / diff_y].lft == true) {
                                    lineEndY = cursorY;
                                    lineEndX = cursorX + diff_x;
                                } else {
                                    lineEndY = cursorY;
                                    lineEndX = cursorX - diff_x;
                                }
                            } else {
                                lineEndY = cursorY + diff_y;
                            }
                        } else {
                            lineEndY = cursorY - diff_y;
                        }
                    }
                }
                break;
            default:
                if (code == 42) {
                    selectMode = 0;
                }
        }
    }

    /**
     * Axis-aligned rectangle test with inclusive edges, so rectangles that only touch also count.
     * Example: (0, 0, 10, 10) and (10, 5, 4, 4) collide, since 0 + 10 >= 10 and the rows overlap.
     */
    public boolean collided(int x1, int y1, int w1, int h1,
            int x2, int y2, int w2, int h2) {
        boolean collision = false;
        if ((x1 + w1 >= x2) && (x1 <= x2 + w2)) {
            if ((y1 + h1 >= y2) && (y1 <= y2 + h2)) {
                collision = true;
            }
        }
        return collision;
    }
}
