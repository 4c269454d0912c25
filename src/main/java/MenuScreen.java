/*
 * Runs the game's front end, one frame per paint() call. paint() switches on scene to spread asset
 * loading over eleven frames, then draws the intro, the main menu and its pages (SCENE_MENU1), the
 * in-game menu (SCENE_MENU2), game over and score submission (SCENE_HOF). keyPressed() only
 * changes scene, menuNo, menuSelect and the static animation and network flags, and the next
 * paint() acts on them. drawMenu() and displayText() draw the menu rows and paged text, and
 * readIntoBuffer() word-wraps the page texts during loading. Most fields are static and shared
 * with MainCanvas and GameScreen, so either side may set them.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen implements Const {

	/**
	 * hlx is the x of the vertical line and hly the y of the horizontal line drawn across the
	 * menu; 176,0 is where a main-menu slide-in starts, and every reset in this class writes those
	 * values back.
	 */
	static int hlx = 176;

	static int hly = 0;

	/**
	 * gmm, cmm, gm and ccm are animation gates. While gmm is false the main menu slides out, and
	 * cmm becomes true once the main-menu lines have reached their resting place; a page opens
	 * only then. The main menu's slide-in waits until a slide-out has ended.
	 */
	static boolean gmm = true;

	static boolean cmm = false;

	static boolean come;

	static boolean gm = true;

	static boolean ccm = false;

	/**
	 * Set each frame the main menu is fully shown and by the in-game New Game; a Start2Play press
	 * needs it, and Game Over text is drawn only while it is true.
	 */
	static boolean go;

	Image imgIntro, imgLoad;

	static Image bg, bgpatch, line, intro, press, arrow1, arrowr, arrowg;

	static boolean goo;

	static Image[] arrow = new Image[3];

	static boolean arrowRising = false;

	/**
	 * Cleared on every frame the full main menu is drawn; while it is true, fire on row 0 does not
	 * start a new game.
	 */
	static boolean backFromLevels;

	/**
	 * arr indexes arrow[] and bounces between 0 and 2 to animate the selection arrow; arrowRising
	 * holds the direction of travel.
	 */
	static byte arr = 0;

	/**
	 * Counts drawMenu() calls; the arrow frame advances only on even counts, so the arrow changes
	 * every second call.
	 */
	static int count = 0;

	static Image chq, mn, wn, cm;

	/**
	 * Volume in percent, moved in steps of 10 between 0 and 100 by the left and right keys; the
	 * sound page fills intVol / 10 bars.
	 */
	static int intVol = 100;

	/**
	 * menuNo 0 means the menu list itself is shown; fire copies menuSelect into menuNo, so each
	 * page constant has to equal its row's index in strMenu1 or strMenu2 for that row to open its
	 * page.
	 */
	static int scene = SCENE_LOADING, menuNo = 0, menuSelect = 0;

	Graphics g;

	static int introTicks = 10, bgx2;

	/**
	 * intLoad is the loading step (0 to 10), which also sets the progress bar length; soundSel is
	 * 0 when the volume box is selected and 1 when the mute row is.
	 */
	int intLoad = 0, soundSel = 0;

	/**
	 * Row 0's text is overwritten by drawMenu() on every call to match MainCanvas.gameState, so
	 * the literal here is shown only for state 0 or an unknown state.
	 */
	final static String strMenu1[] = { "Start2Play", "Game2Play",
			"How2Play", "Sound Settings", "Top Score", "Hall Of Fame",
			"About", "Exit" };

	/**
	 * The in-game menu rows; fire compares the chosen index with CONTINUE2PLAY, NEWGAME and
	 * MAINMENU.
	 */
	final static String strMenu2[] = { "Continue2Play", "New Game",
			"Main Menu" };

	static Image intrro[] = new Image[8];

	/**
	 * linesperpage is copied in by displayText() and read by the down key to bound disp. It starts
	 * at the 10 lines that every page is drawn with, so the down key can bound disp before a text
	 * page has been painted once.
	 */
	int linesperpage = 10, disp, yplay;

	/**
	 * Wrapped lines for each text page, filled once at loading step 3; a '^' in the source text
	 * becomes a forced line break.
	 */
	Vector vecG2P = new Vector(), vecH2P = new Vector(),
			vecHOF = new Vector(), vecCRD = new Vector(),
			vecSUB = new Vector();

	/**
	 * gettingHOF marks a Hall Of Fame fetch as requested and gettingHOF1 marks its ScoreThread as
	 * created, and paint() reads gotHOF to switch to the list. settingHOF marks a submission as
	 * started, and paint() reads settingHOF1 and setHOF to pick the result message.
	 */
	boolean gettingHOF, gettingHOF1, gotHOF, settingHOF, settingHOF1, setHOF;

	/**
	 * Frames spent showing "getting score ..." before the fetch thread is created, so the message
	 * is painted first.
	 */
	int cntHOF = 0;

	ScoreThread scoreThread;

	/**
	 * menuX and menuY are menu x,y origins that paint() moves by 16 and 18 on each frame while a
	 * menu slides out. Start paths put them back to 88,35 or 92,37.
	 */
	static int menuX = 88, menuY = 35;

	/**
	 * Only the loading picture is loaded here; the loading scene loads everything else. A failure
	 * leaves imgLoad null.
	 */
	public MenuScreen() {
		try {
			imgLoad = Image.createImage("/intro/loading.png");
		} catch (Exception e) {}
	}

	public void paint(Graphics graphics) {

		g = graphics;
		DirectUtils.getDirectGraphics(g);

		// The loading and intro scenes skip the backdrop because bg is loaded only at loading step
		// 1.
		if (scene != SCENE_LOADING && scene != SCENE_INTRO) {
			graphics.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		switch (scene) {
			case SCENE_LOADING:
				// loading
				try {
					graphics.drawImage(imgLoad, 0, 0, Graphics.TOP
							| Graphics.LEFT);
					// One step runs per frame. If a step throws, the catch below is reached before
					// intLoad++, so the same step is tried again on the next frame. Steps 0 and 8
					// to 10 load nothing but still advance the bar.
					if (intLoad == 0) {
						ScoreThread.readRecordStore();
					} else if (intLoad == 1) {
						MainCanvas.imgAU = Image.createImage("/intro/au.png");
						MainCanvas.imgAD = Image.createImage("/intro/ad.png");
						MainCanvas.imgAL = Image.createImage("/intro/al.png");
						MainCanvas.imgAR = Image.createImage("/intro/ar.png");
						bg = Image.createImage("/intro/bg.png");
					} else if (intLoad == 2) {
						MainCanvas.imgLock = Image
								.createImage("/intro/lock.png");
					} else if (intLoad == 3) {
						// w is the screen width; readIntoBuffer wraps at 166 pixels of the fPS
						// font. This step must run after fPS exists.
						vecG2P = readIntoBuffer(
								"Use your logic to build up a stronger marketing chain for your company and impress your bosses!!! "
										+ "If you fail to do so you will end up seeing your competitor win and also lose your job."
										, w);
						vecH2P = readIntoBuffer(
								"The red line indicates the last turn played in the game "
										+ "by the opponent.    ^Keys:                             Press 2 / UP to move Up.       Press 4 / LEFT to move Left.  "
										+ "Press 6 / RIGHT to move Right. Press 8 / DOWN to move Down. Press 5 / Fire to select.            Press * to cancel selection."
										, w);
						vecHOF = readIntoBuffer(
								"List of top 10 players and their score. "
										+ "Downloading data may ^take some time. This functionality is available only "
										+ "with compatible handsets and operator networks."
										, w);
						vecCRD = readIntoBuffer(
								"Support & Information : ^games@studio.example ^www.studio.example ^"
										+ "\u00a9 Studio Ltd. ^"
										+ "============================== "
										+ "^^CREDITS : ^^Creative Director : ^Alan Grey ^^Concept : "
										+ "^Beth Stone ^^Art Director : ^Carl Brook ^^Graphics : "
										+ "^Dana Field ^^Team Leader : ^Eric Lake ^^Programming : "
										+ "^Fay Moss ^^Testing : ^Gina Hill"
										, w);
						vecSUB = readIntoBuffer(
								"Wanna compete with other gamers? ^Submit your score now ... "
										+ "^^(Note: This function is available  only with compatible handsets"
										+ " & operator networks.)"
										, w);
					} else if (intLoad == 4) {
						intro = Image.createImage("/intro/intro.png");
						press = Image.createImage("/intro/press.png");
						OttSoundPlayer.InitialiseSounds();
						OttSoundPlayer.setVolumeControl(intVol);
					} else if (intLoad == 5) {
						mn = Image.createImage("/game/man5.png");
						wn = Image.createImage("/game/woman5.png");
						cm = Image.createImage("/game/comp4.png");
						bgpatch = Image.createImage("/intro/bgpatch.png");
					} else if (intLoad == 6) {
						line = Image.createImage("/intro/line.png");
						arrow[0] = Image.createImage("/intro/arrow5.png");
						arrow[1] = Image.createImage("/intro/arrow6.png");
						arrow[2] = Image.createImage("/intro/arrow7.png");
						GameScreen.bgselect = Image
								.createImage("/intro/select.png");
						GameScreen.userman = Image
								.createImage("/intro/userman.png");
						GameScreen.bggreen = Image
								.createImage("/intro/green.png");
						arrow1 = Image.createImage("/intro/arrow1.png");
					} else if (intLoad == 7) {
						GameScreen.nos = Image.createImage("/game/numbers.png");
						chq = Image.createImage("/intro/che.png");
						GameScreen.score_text = Image
								.createImage("/game/score-text.png");
					}
					g.setColor(255, 255, 255);
					g.fillRect(38, 195, 100, 6);
					g.setColor(0, 255, 0);
					// The bar is 100 px wide, and each step fills 10 px; at intLoad 10 it is full.
					// The branch below then frees imgLoad and moves to the intro on that same
					// frame, so loading lasts eleven frames.
					g.fillRect(38, 195, intLoad * 10, 6);

					if (intLoad < 10) {
						intLoad++;
					} else {
						imgLoad = null;
						scene = SCENE_INTRO;
					}
				} catch (Exception e) {
					System.out.println("intro scene = " + scene + " Error = "
							+ e);
				}
				break;
			// The intro stays until Key_FIRE moves it to SCENE_MENU1.
			case SCENE_INTRO:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, w, h);
				g.setColor(255, 0, 0);
				g.setFont(MainCanvas.fBS);
				g.drawImage(intro, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0, 0, 0);
				// introTicks counts frames. The "press" prompt appears only after 10 intro frames.
				if (introTicks > 0)
					introTicks--;

				if (introTicks <= 0)
					g.drawImage(press, 88, 190, Graphics.TOP
							| Graphics.HCENTER);

				break;
			case SCENE_MENU1:
				// Slide-out of the in-game menu after Continue or New Game. hlx goes down by 16
				// per frame until it reaches 0, then the lines reset and gm and cmm are restored.
				// It runs even if the in-game menu had not finished sliding in.
				if (gm == false) {

					System.out.println("111");
					g.setColor(255, 255, 255);
					// menuX and menuY are updated in the call itself, so the in-game menu rows
					// drift 16 px left and 18 px up on each frame of this slide-out.
					drawMenu(g, strMenu2, menuX -= 16, menuY -= 18, menuSelect);

					if (gm == false) {
						if (hlx > 0) {
							hlx -= 16;
							hly -= 18;
						} else {
							hlx = 176;
							hly = 0;
							gm = true;
							cmm = false;
						}
					}
				}

				// Slide-out of the main menu after a start key. The lines move right until hlx
				// passes 176, then gmm is set back to true so the text pages draw again. It waits
				// while the in-game menu still slides out, since both move hlx.
				if (gmm == false) {

					System.out.println("222");
					g.setColor(255, 255, 255);
					g.drawLine(hlx, 0, hlx, h);
					g.drawLine(0, hly, w, hly);
					// Here the rows drift 16 px right and 18 px up per frame while the lines move
					// out.
					drawMenu(g, strMenu1, menuX += 16, menuY -= 18, menuSelect);

					if (gm == true) {
						if (hlx <= 176) {
							hlx += 16;
							hly -= 18;
						} else {
							hlx = 176;
							hly = 0;
							gmm = true;
						}
					}
				}

				switch (menuNo) {
					case 0:
						g.setColor(255, 255, 255);
						g.drawLine(hlx, 0, hlx, h);
						g.drawLine(0, hly, w, hly);
						// Slide-in: each frame moves hlx -16 and hly +18. From 176,0 this reaches
						// 16,180 after ten frames, and then cmm allows the menu to be drawn. It
						// waits while a slide-out runs, since both move hlx.
						if (cmm == false) {
							if (gm == true && gmm == true) {
								if (hlx >= 25) {
									hlx -= 16;
									hly += 18;
								} else {
									hlx = 16;
									hly = 180;
									cmm = true;
								}
							}
						} else if (cmm == true && gm == true) {
							// Setting these here, on every frame the finished menu is drawn, is
							// what lets a Start2Play press on row 0 pass its go and
							// !backFromLevels checks.
							go = true;
							backFromLevels = false;
							// Drawn at the fixed rest origin rather than menuX,menuY, which only
							// the slide-outs move.
							drawMenu(g, strMenu1, 88, 35, menuSelect);
						}
						break;

					// Each page is drawn only while gmm is true, so it stays hidden until the main
					// menu's slide-out has finished.
					case GAME2PLAY:
						if (gmm == true) {
							// Ten lines per page, 15 px apart, starting at 7,30; disp is the page
							// the up and down keys have chosen.
							displayText(g, vecG2P, 10, 15, 7, 30, disp);
							g.setFont(MainCanvas.fBS);
							g.setColor(255, 255, 0);
							g.drawString("Game 2 Play", 88, 10,
									Graphics.TOP | Graphics.HCENTER);
							// back
							g.setColor(0x39, 0, 0x55);
							g.fillRect(134, 185, 35, 15);
							g.setColor(0xe4, 0xae, 0xff);
							g.drawString("Back", 139, 187, Graphics.TOP
									| Graphics.LEFT);
						}

						break;
					case HOW2PLAY:
						if (gmm == true) {
							displayText(g, vecH2P, 10, 15, 7, 30, disp);
							g.setFont(MainCanvas.fBS);
							g.setColor(255, 255, 0);
							g.drawString("How 2 Play", 88, 10,
									Graphics.TOP | Graphics.HCENTER);
							// back
							g.setColor(0x39, 0, 0x55);
							g.fillRect(134, 185, 35, 15);
							g.setColor(0xe4, 0xae, 0xff);
							g.drawString("Back", 139, 187, Graphics.TOP
									| Graphics.LEFT);
						}

						break;
					case SOUND:
						if (gmm == true) {
							// Ten rising bars: bar i sits at x = 20 + 12i and is 5i px tall. It is
							// filled when i <= intVol / 10, so at 30% bars 1 to 3 are filled and
							// the rest are outlined.
							for (int i = 1; i <= 10; i++) {
								if (i <= intVol / 10) {
									g.setColor(0x40, 0, 0x65);
									g.fillRect(20 + i * 12, 100 - i * 5, 10,
											i * 5);
								}
								g.setColor(180, 105, 228);
								g.drawRect(20 + i * 12, 100 - i * 5, 10,
										i * 5);
							}
							g.setFont(MainCanvas.fPS);
							g.setColor(255, 255, 255);
							g.drawString("Volume (" + intVol + "%)", 88, 110,
									Graphics.TOP | Graphics.HCENTER);
							g.setColor(255, 255, 255);
							// The white box marks the selected control: the bar area for soundSel
							// 0 and the mute row for soundSel 1.
							if (soundSel == 0) {
								g.drawRect(10, 40, 156, 90);
							} else if (soundSel == 1) {
								g.drawRect(10, 140, 156, 30);
							}
							g.setColor(255, 255, 255);
							// The label shows the mute state, so "Mute OFF" means sound is on.
							if (MainCanvas.soundON)
								g.drawString("Mute OFF", 88, 150,
										Graphics.TOP | Graphics.HCENTER);
							else
								g.drawString("Mute ON", 88, 150,
										Graphics.TOP | Graphics.HCENTER);

							g.setFont(MainCanvas.fBS);
							g.setColor(255, 255, 0);
							g.drawString("Sound Settings", 88, 10,
									Graphics.TOP | Graphics.HCENTER);

							// back
							g.setColor(0x39, 0, 0x55);
							g.fillRect(134, 185, 35, 15);
							g.setColor(0xe4, 0xae, 0xff);
							g.drawString("Back", 139, 187, Graphics.TOP
									| Graphics.LEFT);
						}

						break;
					case TOPSCORE:
						if (gmm == true) {
							g.setFont(MainCanvas.fPS);
							g.setColor(255, 255, 0);
							ScoreThread.showTopScore(g);

							g.setFont(MainCanvas.fBS);
							g.setColor(255, 255, 255);
							g.drawString("No.", 15, 50, Graphics.TOP
									| Graphics.LEFT);
							g.drawString("Name", 50, 50, Graphics.TOP
									| Graphics.LEFT);
							g.drawString("Score", 120, 50, Graphics.TOP
									| Graphics.LEFT);

							g.setColor(255, 255, 0);
							g.drawString("Top Score", 88, 10,
									Graphics.TOP | Graphics.HCENTER);

							// back
							g.setColor(0x39, 0, 0x55);
							g.fillRect(134, 185, 35, 15);
							g.setColor(0xe4, 0xae, 0xff);
							g.drawString("Back", 139, 187, Graphics.TOP
									| Graphics.LEFT);
						}

						break;
					case HALLOFFAME:
						if (gmm == true) {
							// The page has three states: a description with Continue and Back, a
							// waiting message while the fetch runs, and the list once gotHOF is
							// true.
							if (!gettingHOF && !gotHOF) {
								displayText(g, vecHOF, 10, 15, 7, 30, disp);
							} else if (gettingHOF && !gotHOF) {
								g.setFont(MainCanvas.fPS);

								g.setColor(255, 255, 255);
								g.drawString("getting score ...", 88, 104,
										Graphics.TOP | Graphics.HCENTER);

								// After five waiting frames, one ScoreThread in mode 0 is created;
								// gettingHOF1 keeps later frames from creating another.
								if (cntHOF < 5)
									cntHOF++;
								else if (!gettingHOF1) {
									gettingHOF1 = true;
									scoreThread = new ScoreThread(this, 0);
								}

							} else if (gettingHOF && gotHOF) {
								g.setFont(MainCanvas.fPS);
								g.setColor(255, 255, 0);
								ScoreThread.showHOF(g);

								g.setFont(MainCanvas.fBS);
								g.setColor(255, 255, 255);
								g.drawString("No.", 15, 10, Graphics.TOP
										| Graphics.LEFT);
								g.drawString("Name", 50, 10, Graphics.TOP
										| Graphics.LEFT);
								g.drawString("Score", 120, 10, Graphics.TOP
										| Graphics.LEFT);

							}
							g.setFont(MainCanvas.fBS);
							g.setColor(0x00, 0x00, 0x00);
							// The title and the Continue button belong only to the description
							// state; the list state gets just Back below.
							if (!gettingHOF && !gotHOF) {
								g.setColor(255, 255, 0);
								g.drawString("Hall Of Fame", 88, 10,
										Graphics.TOP | Graphics.HCENTER);

								// continue
								g.setColor(0x39, 0, 0x55);
								g.fillRect(6, 185, 55, 15);
								g.setColor(0xe4, 0xae, 0xff);
								g.drawString("Continue", 9, 187, Graphics.TOP
										| Graphics.LEFT);
								// back
								g.setColor(0x39, 0, 0x55);
								g.fillRect(134, 185, 35, 15);
								g.setColor(0xe4, 0xae, 0xff);
								g.drawString("Back", 139, 187, Graphics.TOP
										| Graphics.LEFT);
							}

							if (gettingHOF && gotHOF) {
								// back
								g.setColor(0x39, 0, 0x55);
								g.fillRect(134, 185, 35, 15);
								g.setColor(0xe4, 0xae, 0xff);
								g.drawString("Back", 139, 187, Graphics.TOP
										| Graphics.LEFT);
							}
						}

						break;
					case CREDITS:
						if (gmm == true) {
							displayText(g, vecCRD, 10, 15, 7, 30, disp);

							g.setFont(MainCanvas.fBS);
							g.setColor(255, 255, 0);
							g.drawString("About", 88, 10,
									Graphics.TOP | Graphics.HCENTER);

							// back
							g.setColor(0x39, 0, 0x55);
							g.fillRect(134, 185, 35, 15);
							g.setColor(0xe4, 0xae, 0xff);
							g.drawString("Back", 139, 187, Graphics.TOP
									| Graphics.LEFT);
						}

						break;
					case EXIT:
						if (gmm == true) {
							// Sound stops as soon as the exit prompt is shown. Confirming is done
							// by the left soft key setting SCREEN to EXIT_SCREEN.
							if(MainCanvas.soundON) OttSoundPlayer.stopSounds();
							g.setColor(0x00, 0x00, 0x00);
							g.fillRect(0, 0, w, h);
							g.setFont(MainCanvas.fBS);
							g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
							g.setColor(255, 255, 255);
							g.drawString("Do you really want", 88, 94,
									Graphics.TOP | Graphics.HCENTER);
							g.drawString("to exit?", 88, 114, Graphics.TOP
									| Graphics.HCENTER);

							g.drawString("YES", 2, 206, Graphics.BOTTOM
									| Graphics.LEFT);
							g.drawString("NO", 174, 206, Graphics.BOTTOM
									| Graphics.RIGHT);
						}

						break;
				}

				break;
			case SCENE_MENU2:
				// Only the list (menuNo 0) and the exit prompt are drawn in the in-game menu;
				// other menuNo values draw nothing beyond the backdrop.
				switch (menuNo) {
					case 0:
						g.setColor(255, 255, 255);
						g.drawLine(hlx, 0, hlx, h);
						g.drawLine(0, hly, w, hly);
						// Slide-in: while hly is at least 90, the lines move 4 px left and 20 px
						// up per frame. Once hly drops below 90 they snap to 152,88 and ccm is
						// set, which lets the menu be drawn.
						if (ccm == false) {
								if (hly >= 90) {
									hlx -= 4;
									hly -= 20;
								} else {
									hlx = 152;
									hly = 88;
									ccm = true;
								}
						} else {
							// Drawn at 92,37, the same origin the in-game fire paths store in
							// menuX,menuY before the slide-out that follows.
							drawMenu(g, strMenu2, 92, 37, menuSelect);
						}
						break;
					case EXIT:
						g.setColor(0x00, 0x00, 0x00);
						g.fillRect(0, 0, w, h);
						g.setFont(MainCanvas.fBS);
						g.setColor(255, 255, 255);
						g.drawString("Do you really want", 88, 94,
								Graphics.TOP | Graphics.HCENTER);
						g.drawString("to exit?", 88, 114, Graphics.TOP
								| Graphics.HCENTER);

						g.drawString("YES", 2, 206, Graphics.BOTTOM
								| Graphics.LEFT);
						g.drawString("NO", 174, 206, Graphics.BOTTOM
								| Graphics.RIGHT);
						break;
				}
				break;
			case SCENE_GAMEOVER:
				if (go) {
					g.setColor(255, 0, 0);
					g.setFont(MainCanvas.fBS);
					g.drawString("Game Over", 88, 104, Graphics.HCENTER
							| Graphics.TOP);
				}
				break;
			case SCENE_HOF:
				// Three states follow from settingHOF and settingHOF1: the Yes/No offer, the
				// "Submitting" message, then the result with OK, plus Try Again after a failure.
				if (!settingHOF && !settingHOF1) {
					displayText(g, vecSUB, 10, 15, 7, 30, disp);

					g.setFont(MainCanvas.fBS);
					g.setColor(0x00, 0x00, 0x00);

					g.setColor(0x39, 0, 0x55);
					g.fillRect(141, 185, 20, 15);
					g.setColor(0xe4, 0xae, 0xff);
					g.drawString("NO", 145, 187, Graphics.TOP | Graphics.LEFT);

					g.setColor(0x39, 0, 0x55);
					g.fillRect(6, 185, 25, 15);
					g.setColor(0xe4, 0xae, 0xff);
					g.drawString("Yes", 9, 187, Graphics.TOP | Graphics.LEFT);

				} else if (settingHOF && !settingHOF1) {
					g.setFont(MainCanvas.fPS);

					g.setColor(255, 255, 255);
					g.drawString("Submitting score ...", 88, 104, Graphics.TOP
							| Graphics.HCENTER);

				} else if (settingHOF && settingHOF1) {

					g.setFont(MainCanvas.fPS);

					g.setColor(255, 255, 255);
					if (setHOF) {
						g.drawString("Score successfully submitted.", 88, 104,
								Graphics.TOP | Graphics.HCENTER);

					} else {
						g.drawString("Score not submitted", 88, 104,
								Graphics.TOP | Graphics.HCENTER);

						g.setFont(MainCanvas.fBS);

						g.setColor(0x39, 0, 0x55);
						g.fillRect(6, 185, 60, 15);
						g.setColor(0xe4, 0xae, 0xff);
						g.drawString("Try Again", 9, 187, Graphics.TOP
								| Graphics.LEFT);

					}

					g.setFont(MainCanvas.fBS);

					g.setColor(0x39, 0, 0x55);
					g.fillRect(141, 185, 20, 15);
					g.setColor(0xe4, 0xae, 0xff);
					g.drawString("OK", 145, 187, Graphics.TOP | Graphics.LEFT);
				}
				break;
		}
	}

	/**
	 * Each key acts on the current scene and menuNo; nothing is drawn here, and paint() shows the
	 * result on the next frame.
	 */
	public void keyPressed(int keyCode) {

		switch (keyCode) {
			case Key_SOFTKEY2:
				if (scene == SCENE_MENU1) {
					// Leaving the Hall Of Fame closes the fetch's stream and connection and drops
					// the thread reference; any close error is ignored.
					if (menuNo == HALLOFFAME && scoreThread != null) {
						try {
							if (scoreThread.inputStream != null) {
								scoreThread.inputStream.close();
								scoreThread.inputStream = null;
							}

							if (scoreThread.connection != null) {
								scoreThread.connection.close();
								scoreThread.connection = null;
							}

							scoreThread = null;
						} catch (Exception e) {}
					}

					// While a fetch is pending with no result, Back only clears the fetch flags
					// below, so the page falls back to its description state instead of the menu
					// list.
					if (!gettingHOF || gotHOF) {
						// Leaving a page clears cmm so the main menu slides in again; Back on the
						// menu list itself changes nothing.
						if (menuNo != 0)
							cmm = false;
						soundSel = 0;
						menuNo = 0;
						disp = 0;
					}

					cntHOF = 0;
					gotHOF = false;
					gettingHOF1 = false;
					gettingHOF = false;

				} else if (scene == SCENE_HOF && !settingHOF && !settingHOF1 && !setHOF) {
					hlx = 176;
					hly = 0;
					cmm = false;
					scoreThread = new ScoreThread(this, 2);
				} else if (scene == SCENE_HOF && settingHOF && settingHOF1
						&& (!setHOF || setHOF)) {
					settingHOF = false;
					settingHOF1 = false;
					setHOF = false;
					hlx = 176;
					hly = 0;
					cmm = false;
					scene = SCENE_MENU1;
					menuNo = 0;
					menuSelect = 0;
					MainCanvas.gameState = 2;
					MainCanvas.SCREEN = MENU_SCREEN;
				}
				break;
			case Key_SOFTKEY1:
				if (scene == SCENE_MENU1) {
					// Continue on the Hall Of Fame page only marks the fetch as requested; paint()
					// counts cntHOF and then creates the thread.
					if (menuNo == HALLOFFAME) {
						hlx = 176;
						hly = 0;
						cmm = false;
						if (!gettingHOF)
							gettingHOF = true;

					} else if (menuNo == EXIT) {
						MainCanvas.SCREEN = EXIT_SCREEN;
					}

				} else if (scene == SCENE_MENU2) {
					if (menuNo == EXIT) {
						MainCanvas.SCREEN = EXIT_SCREEN;
					}
				} else if (scene == SCENE_HOF) {
					hlx = 176;
					hly = 0;
					cmm = false;
					// A submission starts from the offer state, or from a failed result as Try
					// Again, but not while one is running or after a success.
					if ((!settingHOF && !settingHOF1)
							|| (settingHOF && settingHOF1 && !setHOF)) {
						settingHOF = true;
						scoreThread = new ScoreThread(this, 1);
					}

				}
				break;
			case Key_FIRE:
				if (scene == SCENE_INTRO)
					scene = SCENE_MENU1;
				else if (scene == SCENE_MENU1) {

					// Sound Settings
					if (menuNo == SOUND && soundSel == 1) {
						MainCanvas.soundON = !MainCanvas.soundON;
						if (MainCanvas.soundON)
							OttSoundPlayer.setVolumeControl(intVol);
						else {
							OttSoundPlayer.stopSounds();
							OttSoundPlayer.setVolumeControl(0);

						}
					} else {
						// Starts a new game from the main menu
						if ((MainCanvas.gameState == 0 || MainCanvas.gameState == 2)
								&& menuNo == 0 && menuSelect == START2PLAY && go
								&& !backFromLevels) {
							System.out.println("Start2play");
							gmm = false;
							menuX = 88;
							menuY = 35;
							GameScreen.chooseLevel = true;
							GameScreen.chooseType = true;
							GameScreen.choosePlayer = true;
							GameScreen.Score = 0;

						}

						// Any other row also slides the main menu out before its page opens,
						// because the pages wait for gmm to become true again.
						if (menuNo == 0 && menuSelect != 0) {
							System.out.println("No continue");
							gmm = false;
							menuX = 88;
							menuY = 35;
						}

						// True when the game is resumed by the continue button
						if (MainCanvas.gameState == 1
								&& menuNo == 0 && menuSelect == START2PLAY && gm == true
								&& cmm == true) {
							System.out.println("Continue2play");
							GameScreen.cts = false;
							gmm = false;
							menuX = 88;
							menuY = 35;
						}

						// The selection takes effect only when the main menu is fully shown and no
						// in-game slide-out is running; row START2PLAY also switches to the game
						// screen.
						if (gm == true && cmm == true) {
							menuNo = menuSelect;
							MainCanvas.gamePaused = false;

							if (menuNo == START2PLAY)
								MainCanvas.SCREEN = GAME_SCREEN;
						}
					}

				} else if (scene == SCENE_MENU2) {
					// No animation gate here, so fire works as soon as the in-game menu is
					// visible.
					menuNo = menuSelect;

					if (menuNo == CONTINUE2PLAY)
					{
						System.out.println("scn2...continue");
						GameScreen.cts = false;
						gm = false;
						menuX = 92;
						menuY = 37;
						MainCanvas.gamePaused = false;
						MainCanvas.SCREEN = GAME_SCREEN;
						come = true;
					} else if (menuNo == NEWGAME)
					{
						System.out.println("scn2...newgame");
						gm = false;

						menuX = 92;
						menuY = 37;
						go = true;
						GameScreen.Score = 0;
						GameScreen.chooseLevel = true;
						MainCanvas.gamePaused = false;
						GameScreen.chooseType = true;
						GameScreen.choosePlayer = true;
						MainCanvas.SCREEN = GAME_SCREEN;
					} else if (menuNo == MAINMENU)
					{
						System.out.println("scn2...mainmenu");
						// cmm is set while gm is false, so the main menu's slide-in cannot start.
						// The in-game slide-out then runs in SCENE_MENU1, ends by setting gm true
						// and cmm false, and the main menu slides in from 176,0.
						cmm = true;
						gm = false;
						menuX = 92;
						menuY = 37;
						menuSelect = 0;
						menuNo = 0;
						scene = SCENE_MENU1;
					}
				}

				break;

			case Key_RIGHT:
				// Raising the volume always turns sound on, even at 100%, where intVol stays
				// capped.
				if (scene == SCENE_MENU1 && menuNo == SOUND && soundSel == 0) {
					if (!MainCanvas.soundON)
						MainCanvas.soundON = true;
					if (intVol < 100)
						intVol += 10;
					OttSoundPlayer.setVolumeControl(intVol);

				}
				break;

			case Key_DOWN:
				if (scene == SCENE_MENU1) {
					if (menuNo == 0) {
						if (menuSelect < strMenu1.length - 1)
							menuSelect++;
						else
							menuSelect = 0;

					} else if (menuNo == GAME2PLAY) {
						// disp stops at the last page, (size - 1) / linesperpage; with 23 lines
						// and 10 per page, pages 0 to 2 are reachable.
						if (disp < ((vecG2P.size() - 1) / linesperpage))
							disp++;

					} else if (menuNo == HOW2PLAY) {
						if (disp < ((vecH2P.size() - 1) / linesperpage))
							disp++;

					} else if (menuNo == SOUND) {
						// The sound page has two controls, so down only moves from the volume box
						// to the mute row.
						if (soundSel == 0)
							soundSel = 1;

					} else if (menuNo == HALLOFFAME) {
						if (disp < ((vecHOF.size() - 1) / linesperpage))
							disp++;

					} else if (menuNo == CREDITS) {
						if (disp < ((vecCRD.size() - 1) / linesperpage))
							disp++;
					}

				} else if (scene == SCENE_MENU2) {

					if (menuNo == 0) {
						if (menuSelect < strMenu2.length - 1)
							menuSelect++;

						else
							menuSelect = 0;
					}
				}

				break;
			case Key_LEFT:
				// Lowering the volume turns sound on first, but reaching 0 stops sounds and turns
				// it off again.
				if (scene == SCENE_MENU1 && menuNo == SOUND && soundSel == 0) {
					if (!MainCanvas.soundON)
						MainCanvas.soundON = true;
					if (intVol > 0)
						intVol -= 10;
					if (intVol <= 0) {
						OttSoundPlayer.stopSounds();
						MainCanvas.soundON = false;
					}
					OttSoundPlayer.setVolumeControl(intVol);
				}
				break;
			case Key_UP:
				if (scene == SCENE_MENU1) {
					// Moving up from the first row wraps to the last one, mirroring the down key's
					// wrap to row 0.
					if (menuNo == 0) {
						if (menuSelect > 0)
							menuSelect--;
						else
							menuSelect = strMenu1.length - 1;

					} else if (menuNo == GAME2PLAY || menuNo == HOW2PLAY || menuNo == HALLOFFAME
							|| menuNo == CREDITS) {
						// disp never goes below 0, the first page.
						if (disp != 0)
							disp--;
					} else if (menuNo == SOUND && soundSel == 1) {
						soundSel = 0;
					}

				} else if (scene == SCENE_MENU2) {

					if (menuNo == 0) {
						if (menuSelect > 0)
							menuSelect--;
						else
							menuSelect = strMenu2.length - 1;
					}
				}

				break;
		}
	}

	/**
	 * Draws the rows with a bouncing arrow beside the selected one. Row i sits at y + 19i - 16 (i
	 * * 20 - i), so row 2 is at y + 22.
	 */
	static void drawMenu(Graphics g, String[] text, int x, int y, int select) {

		count++;
		DirectUtils.getDirectGraphics(g);
		// This writes into the passed array, so strMenu1[0] or strMenu2[0] keeps the new text
		// after the call.
		if (MainCanvas.gameState == 0)
			text[0] = "Start2Play";
		else if (MainCanvas.gameState == 1)
			text[0] = "Continue2Play";
		else if (MainCanvas.gameState == 2)
			text[0] = "Play Again";

		for (int i = 0; i < text.length; i++) {
			if (i == select) {
				g.setColor(255, 255, 255);
				g.setFont(MainCanvas.fPS);

				// arr reverses at 0 and 2 and moves one step on even counts, giving arrow frames
				// 0,1,2,1,0.
				if (arr == 2)
					arrowRising = false;
				if (arr == 0)
					arrowRising = true;

				if (arrowRising && count % 2 == 0) {
					arr += 1;
				}

				if (arrowRising == false && count % 2 == 0) {
					arr -= 1;
				}

				// The arrow goes left of the text in the in-game menu, and in SCENE_MENU1 while
				// the in-game slide-out runs after ccm was set; otherwise it goes to the right of
				// the main-menu text.
				if ((scene == SCENE_MENU1) && (ccm == true && gm == false))
					g.drawImage(arrow[arr], x - 4 - 65, y + i * 20 - i - 19,
							Graphics.TOP | Graphics.HCENTER);

				else if (scene == SCENE_MENU2)
					g.drawImage(arrow[arr], x - 4 - 65, y + i * 20 - i - 19,
							Graphics.TOP | Graphics.HCENTER);

				else if (scene == SCENE_MENU1)
					g.drawImage(arrow[arr], x - 4 + 60, y + i * 20 - i - 19,
							Graphics.TOP | Graphics.HCENTER);

			} else {
				g.setColor(255, 255, 255);
				g.setFont(MainCanvas.fPS);
			}
			// In the main menu the selected row is shifted 7 px left; in the in-game menu the
			// unselected rows are shifted instead.
			if (scene == SCENE_MENU1) {
				if (i != select)
					g.drawString(text[i], x - 4 - 35, y + i * 20 - i - 16,
							Graphics.TOP | Graphics.LEFT);
				else
					g.drawString(text[i], x - 11 - 35, y + i * 20 - i - 16,
							Graphics.TOP | Graphics.LEFT);
			} else if (scene == SCENE_MENU2) {
				if (i != select)
					g.drawString(text[i], x - 11 - 35, y + i * 20 - i - 16,
							Graphics.TOP | Graphics.LEFT);
				else
					g.drawString(text[i], x - 4 - 35, y + i * 20 - i - 16,
							Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Draws page displayLine of vec, linesPerPage lines from index displayLine * linesPerPage,
	 * spaced lineSpacing apart. It adds down and up arrows when there are more pages after or
	 * before it.
	 */
	public void displayText(Graphics g, Vector vec, int linesPerPage,
			int lineSpacing, int x, int y, int displayLine) {

		// Integer division: 23 lines at 10 per page give lastPage 2, and 20 lines give 1. An empty
		// vector gives 0, so no lines and no arrows are drawn.
		int lastPage = (vec.size() - 1) / linesPerPage;
		int startIndex = displayLine * linesPerPage;
		// Stored for the down key, which bounds disp with the same page size.
		linesperpage = linesPerPage;
		yplay = y;
		g.setColor(255, 255, 255);

		g.setFont(MainCanvas.fPS);
		// A full page is drawn when lines remain past it; otherwise the tail is drawn. With 23
		// lines, page 2 draws indices 20 to 22.
		if (startIndex + linesPerPage < vec.size()) {
			for (int i = startIndex; i < startIndex + linesPerPage; i++) {
				g.drawString(vec.elementAt(i).toString(), x + 4, yplay + 4,
						Graphics.TOP | Graphics.LEFT);
				yplay += lineSpacing;
			}

		} else {
			for (int i = startIndex; i < vec.size(); i++) {
				g.drawString(vec.elementAt(i).toString(), x + 4, yplay + 4,
						Graphics.TOP | Graphics.LEFT);
				yplay += lineSpacing;
			}

		}
		// Arrows appear only when there is more than one page: down on every page before the last,
		// up on every page after the first.
		if (lastPage != 0) {
			if ((displayLine >= 0) && (displayLine < lastPage))
				g.drawImage(MainCanvas.imgAD, 88, 199, Graphics.TOP
						| Graphics.HCENTER);

			if ((displayLine > 0) && (displayLine <= lastPage))
				g.drawImage(MainCanvas.imgAU, 88, 191, Graphics.TOP
						| Graphics.HCENTER);
		}
	}

	/**
	 * Word-wraps text for the fPS font. Characters gather into tempStr up to and including each
	 * space, and the word joins the current line only if the line stays narrower than RIGHT_MARGIN
	 * - 10 pixels. Otherwise the line is stored and the word starts the next one.
	 */
	public Vector readIntoBuffer(String text, int RIGHT_MARGIN) {

		Vector vec = new Vector(0);

		int strLen = text.length();

		int j = 0;

		StringBuffer firstStr = new StringBuffer();

		StringBuffer tempStr = new StringBuffer();

		while (j < strLen) {

			char readchar = text.charAt(j++);

			// A '^' ends the current line at once, and "^^" stores an empty line, giving a blank
			// row on the page.
			if (readchar == '^') {
				if (firstStr != null)
					vec.addElement(firstStr.toString());

				firstStr.delete(0, firstStr.length());

			} else if (readchar != ' ') {
				tempStr.append(readchar);
			} else {
				tempStr.append(readchar);
				if (MainCanvas.fPS.stringWidth((firstStr.toString())
						+ (tempStr.toString())) < RIGHT_MARGIN - 10) {
					firstStr.append(tempStr);
					tempStr.delete(0, tempStr.length());

				} else {
					vec.addElement(firstStr.toString());
					firstStr.delete(0, firstStr.length());
					firstStr.append(tempStr);
					tempStr.delete(0, tempStr.length());
				}
			}
		}
		// The text's last word has no trailing space, so it is placed here: on the current line if
		// it fits, or else as a line of its own.
		if (MainCanvas.fPS.stringWidth((firstStr.toString())
				+ (tempStr.toString())) < RIGHT_MARGIN - 10) {

			if (tempStr.charAt(0) == '^')
				tempStr.deleteCharAt(0);

			firstStr.append(tempStr);

			vec.addElement(firstStr.toString());

		} else {
			if (tempStr.charAt(0) == '^')
				tempStr.deleteCharAt(0);

			vec.addElement(firstStr.toString());
			vec.addElement(tempStr.toString());
		}

		return vec;
	}

}
