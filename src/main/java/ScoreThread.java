/*
 * Handles scores. A background thread either downloads the online hall of fame or shows a name
 * entry box, and static helpers keep the five local top scores and the saved settings. The
 * constructor's type picks the job: 0 fetches the list into NameHOF and ScoreHOF, 1 asks for a
 * name, records the score locally and submits it online, 2 asks for a name and records it locally
 * only. readRecordStore and updateRecordStore move level, sound flag, volume and five name^score
 * entries between strGameSet and an eight-record store, both relying on the same record order.
 * Results go back through flags on MenuScreen and through static fields of MenuScreen and
 * MainCanvas.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScoreThread implements Runnable, Const{

    TempBox tempBox;
    MenuScreen menuScreen;
    /**
     * Job selector set by the constructor: 0 downloads the hall of fame, 1 takes a name and
     * submits online, 2 takes a name and keeps it local.
     */
    int type;
    /**
     * Name typed in the entry box, with spaces already turned into underscores.
     */
    String strName = "";

    volatile Thread thread;
    HttpConnection connection;
    InputStream inputStream;
 
    static RecordStore recGameSet;
    /**
     * Default record contents, which later hold the last values loaded. Index i is record id i+1:
     * level, sound flag ("0" means on), volume, then five name^score entries.
     */
    static String[] strGameSet =
    {"1", "0", "100", "A^30", "B^30", "C^30", "D^30", "E^30"};
    /**
     * Local top five, highest first. updateTopScore keeps them in step and showTopScore draws
     * them.
     */
    static String[] strNameScore = new String[5];
    static int[] intNameScore = new int[5];
    
    /**
     * Online list filled by getHOF. Unfilled slots stay null and showHOF skips them.
     */
    static String[] NameHOF = new String[10];
    static String[] ScoreHOF = new String[10];

    public ScoreThread(MenuScreen menuScreen, int type) {

        this.menuScreen = menuScreen;
        this.type = type;
        // The thread starts as soon as the object is built, so callers only construct it.
        thread = new Thread(this);
        thread.start();
    }

    public void run() {
            try {
                if(type == 0) {
                    getHOF();
                }
                else if(type == 1) {
                    // The name may be up to 7 characters. TempBox's OK and Cancel handling decides
                    // what happens next.
                    tempBox = new TempBox(this, "Enter your name :", "", 7, TextField.ANY);
                    MarketingAce_N7650.display.setCurrent(tempBox);
                }
                else if(type == 2) {
                    tempBox = new TempBox(this, "Enter your name :", "", 7, TextField.ANY);
                    MarketingAce_N7650.display.setCurrent(tempBox);
                }
            } catch (Exception e) {}
    }

    void getHOF() throws Exception{

        String str = "";
        String strURL = "";
        int strHOFi = 0;
        char chRead;

        try {
        	// Requests the top 10 list; the path and query are fixed.
        	strURL = MarketingAce_N7650.scoreServer + "/wapsite/ShowScore.asp?game=Template&series=60&top=10";
            
            connection = (HttpConnection) Connector.open(strURL);
            inputStream = connection.openInputStream();
            // getLength returns -1 when the server sends no length, which leads to the
            // byte-by-byte branch below.
            int length = (int) connection.getLength();

            if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                byte[] recStream;
                if (length > 0) {
                    recStream = new byte[length];
                    inputStream.read(recStream);
                    for (int i = 0; i < recStream.length; i++) {
                        chRead = (char)recStream[i];
                        str = str + chRead;
                    }
                }
                else {
                    int readByte;
                    while ((readByte = inputStream.read()) != -1)
                    str = str + (char)readByte;
                }

                // Response format: name~~score~~name~~score~~...
                if(str != null) {
                    // Each pass cuts one name and one score, each followed by two separator
                    // characters. "Ann~~120~~Bo~~90~~" gives Ann/120, then Bo/90, and the empty
                    // remainder ends the loop.
                    while(str.length() > 2) {
                        NameHOF[strHOFi] = str.substring(0, str.indexOf('~'));
                        str = str.substring(NameHOF[strHOFi].length()+2, str.length());
                        ScoreHOF[strHOFi] = str.substring(0, str.indexOf('~'));
                        str = str.substring(ScoreHOF[strHOFi].length()+2, str.length());
                        strHOFi++;
                    }
                    // Tells the menu screen the list is ready.
                    menuScreen.gotHOF = true;
                }
            }
            else {
                System.out.println("here");
                throw new Exception("Cannot connect ...");
            }
        }
        catch (Exception e) {
            // On any failure the menu's loading flags are cleared and an error alert replaces the
            // current screen.
            menuScreen.gettingHOF = false;
            menuScreen.gotHOF = false;
            menuScreen.gettingHOF1 = false;
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }
            Alert alert = new Alert("Error!", "Cannot connect ...", null, AlertType.ERROR);
            MarketingAce_N7650.display.setCurrent(alert);
        }
        finally {
            // Closing here covers the success path. On failure the catch has already nulled both
            // fields, so nothing is closed twice.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }
        }
    }

    void setHOF() throws Exception{

        try {
            // The name is percent-encoded; the score is the current game's points.
            String strURL = MarketingAce_N7650.scoreServer + "/wapsite/SubmitScore.asp?game=Template&name=" + encodeParam(strName) + "&score=" + MainCanvas.gamePoints + "&series=60";
            connection = (HttpConnection) Connector.open(strURL);
            // Reading the response code sends the request; the value itself is ignored.
            connection.getResponseCode();
            menuScreen.settingHOF = true;
            menuScreen.setHOF = true;
        }
        catch (Exception e) {
            menuScreen.setHOF = false;
            MainCanvas.SCREEN = MainCanvas.MENU_SCREEN;
            MenuScreen.scene = SCENE_HOF;
            MenuScreen.menuNo = 0;
            MenuScreen.menuSelect = 0;
            MainCanvas.gameState = MAINMENU;
        }
        finally {
            if (connection != null) {
                connection.close();
                connection = null;
            }
            menuScreen.settingHOF = true;
            menuScreen.settingHOF1 = true;
            // Whether or not the request worked, control returns to the canvas on the menu's
            // SCENE_HOF scene.
            MainCanvas.SCREEN = MainCanvas.MENU_SCREEN;
            MenuScreen.scene = SCENE_HOF;
            MenuScreen.menuNo = 0;
            MenuScreen.menuSelect = 0;
            MainCanvas.gameState = MAINMENU;
            MarketingAce_N7650.display.setCurrent(MarketingAce_N7650.mainCanvas);
        }
    }

    /**
     * Percent-encodes the UTF-8 bytes of s, keeping letters, digits and - _ . * unchanged. Every
     * other byte becomes %XX, so a space (0x20) gives %20 and byte 0xE9 gives %E9. Uses the
     * platform encoding if UTF-8 is unavailable.
     */
    private static String encodeParam(String s) {
        byte[] b;
        try {
            b = s.getBytes("UTF-8");
        } catch (Exception e) {
            b = s.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking maps negative bytes to 0..255, so c >> 4 and c & 0xF each index one hex
            // digit.
            int c = b[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '*') {
                sb.append((char) c);
            } else {
                sb.append('%');
                sb.append(hex.charAt(c >> 4));
                sb.append(hex.charAt(c & 0xF));
            }
        }
        return sb.toString();
    }

    public static void readRecordStore() {

        byte[] str1;
        try {
            recGameSet = RecordStore.openRecordStore("recGameSet", true);
            // An empty store is seeded from strGameSet. Only the score table is parsed from these
            // defaults, so level, sound and volume keep their initial static values.
            if (recGameSet.getNumRecords() == 0) {
                for (int i = 0; i < strGameSet.length; i++) {
                    str1 = strGameSet[i].getBytes();
                    recGameSet.addRecord(str1, 0, str1.length);
                }
                for(int i=0;i<strNameScore.length;i++) {
                    strNameScore[i] = strGameSet[i+3].substring(0, strGameSet[i+3].indexOf('^'));
                    intNameScore[i] = Integer.parseInt(strGameSet[i+3].substring(strGameSet[i+3].indexOf('^') + 1));
                }
            } else {
                // The buffer grows only when a record is larger than any seen so far. getRecord
                // returns the byte count copied, so shorter records still decode correctly.
                str1 = new byte[1];
                int intRecordLen = 0;
                // Record ids start at 1, so record i lands in strGameSet[i-1].
                for (int i = 1; i <= recGameSet.getNumRecords(); i++) {
                    if (recGameSet.getRecordSize(i) > str1.length) {
                        str1 = new byte[recGameSet.getRecordSize(i)];
                    }
                    intRecordLen = recGameSet.getRecord(i, str1, 0);
                    strGameSet[i - 1] = new String(str1, 0, intRecordLen);

                    if(i==1) {
                        MainCanvas.currlevel = Integer.parseInt(strGameSet[i-1]);
                    }
                    else if(i==2) {
                        if(strGameSet[i-1].equals("0")) {
                            MainCanvas.soundON = true;
                        }
                        else {
                            MainCanvas.soundON = false;
                        }
                    }
                    else if(i==3) {
                        MenuScreen.intVol = Integer.parseInt(strGameSet[i-1]);
                    }
                    else if(i>=4 && i<=8) {
                        // Splits an entry such as "A^30" at the caret into name A and score 30.
                        strNameScore[i-4] = strGameSet[i-1].substring(0, strGameSet[i-1].indexOf('^'));
                        intNameScore[i-4] = Integer.parseInt(strGameSet[i-1].substring(strGameSet[i-1].indexOf('^') + 1));
                    }
                }
            }
            recGameSet.closeRecordStore();
        } catch (Exception e) {
             try {
                // The store is still closed if reading fails partway; fields set before the
                // failure keep their new values.
                recGameSet.closeRecordStore();
             } catch (Exception _e) {}
        }
    }
    
    /**
     * Writes the current state as a fresh eight-record store, in the order readRecordStore
     * expects.
     */
    public static void updateRecordStore() {

        byte[] str;
        String strTemp;
        try {
            // Deleting the old store first makes the new records take ids 1 to 8 again, instead of
            // being appended after the old ones.
            if(RecordStore.listRecordStores() != null)
                RecordStore.deleteRecordStore("recGameSet");
            recGameSet = RecordStore.openRecordStore("recGameSet", true);
            for (int i = 0; i < strGameSet.length; i++) {
                strTemp = "";
                if (i == 0) {
                    strTemp = Integer.toString(MainCanvas.currlevel);
                }
                else if (i == 1) {
                    // Sound on is stored as "0" and off as "1", matching readRecordStore.
                    if(MainCanvas.soundON == true)
                        strTemp = "0";
                    else
                        strTemp = "1";
                }
                else if (i == 2) {
                    strTemp = Integer.toString(MenuScreen.intVol);
                }
                else if(i >= 3 && i <= 7) {
                    // Each score entry is written as name^score, the form readRecordStore splits
                    // at the caret.
                    strTemp = strNameScore[i-3] +"^"+ intNameScore[i-3];
                }
                str = strTemp.getBytes();
                recGameSet.addRecord(str, 0, str.length);
            }
            recGameSet.closeRecordStore();
        } catch (Exception e) {
            System.out.println("destroyApp error = " + e);
        }
    }
    
    /**
     * Inserts a score into the descending local table. With scores 50, 40, 30, 30, 30 and a new
     * 35, the search stops at position 2, entries 2 and 3 shift down, the last 30 drops off, and
     * 35 takes position 2. A score equal to an existing one goes above it. A score below all five
     * leaves intPos at 5, so nothing shifts or is inserted.
     */
    public static void updateTopScore(String strname, int iscore) {

        int intPos = 0;
        boolean isLargest = false;

        while(isLargest == false && intPos <= 4) {
            if(iscore >= intNameScore[intPos])
                isLargest = true;
            else
                intPos++;
        }
        for(int i = strNameScore.length-1; i > intPos; i--) {
            strNameScore[i] = strNameScore[i-1];
            intNameScore[i] = intNameScore[i-1];
        }
        if(intPos < 5) {
            strNameScore[intPos] = strname;
            intNameScore[intPos] = iscore;
        }
    }

    /**
     * Rows start at y 70 and step 15 pixels, with rank, name and score in columns at x 20, 55 and
     * 125.
     */
    public static void showTopScore(Graphics g) {

        for(int i=0;i<strNameScore.length;i++) {
            g.drawString("" + (i+1) + ".", 20, 70+(i*15), Graphics.LEFT | Graphics.TOP);
            g.drawString(strNameScore[i], 55, 70+(i*15), Graphics.LEFT | Graphics.TOP);
            g.drawString("" + intNameScore[i], 125, 70+(i*15), Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Uses the same columns as showTopScore but starts at y 30. A row is drawn only when both its
     * name and score are set, and it keeps its index position, so rank numbers match the list
     * index.
     */
    public static void showHOF(Graphics g) {

        for(int i=0;i<NameHOF.length;i++) {
            if(NameHOF[i] != null && ScoreHOF[i] != null) {
                g.drawString("" + (i+1) + ".", 20, 30+(i*15), Graphics.LEFT | Graphics.TOP);
                g.drawString(NameHOF[i], 55, 30+(i*15), Graphics.LEFT | Graphics.TOP);
                g.drawString(ScoreHOF[i], 125, 30+(i*15), Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Name entry box with OK and Cancel that calls back into the ScoreThread that created it.
     */
    static class TempBox extends TextBox implements CommandListener {

         Command cmOK, cmCancel;
         private final ScoreThread owner;

         public TempBox(ScoreThread owner, String title, String text, int maxSize, int constraints) {
             super(title, text, maxSize, constraints);
             this.owner = owner;
             cmOK = new Command("OK", Command.SCREEN, 1);
             cmCancel = new Command("Cancel", Command.BACK, 1);
             addCommand(cmOK);
             addCommand(cmCancel);
             setCommandListener(this);
         }

         public void commandAction(Command c, Displayable d) {
             if(c == cmOK) {
                 try {
                     System.out.println("23233333333");
                     // The score enters the local table for both job types before the type decides
                     // between online submission and returning to the menu.
                     owner.strName = this.getString().replace(' ', '_');
                     ScoreThread.updateTopScore(owner.strName, MainCanvas.gamePoints);
                     if(owner.type == 1) {
                         System.out.println("3333");
                         // setHOF's finally block puts the canvas back on the display.
                         owner.setHOF();
                     }
                     else if(owner.type == 2) {
                         System.out.println("aaa23233333333");
                         MenuScreen.scene = SCENE_MENU1;
                         MenuScreen.menuNo = 0;
                         MenuScreen.menuSelect = 0;
                         MainCanvas.gameState = MAINMENU;
                         MainCanvas.SCREEN = MainCanvas.MENU_SCREEN;
                         MenuScreen.hlx = 176;
                         MenuScreen.hly = 0;
                         MenuScreen.cmm = false;
                         MenuScreen.gm = true;
                         MarketingAce_N7650.display.setCurrent(MarketingAce_N7650.mainCanvas);
                     }
                 } catch(Exception e) {}
             }
             else if(c == cmCancel) {
                 System.out.println("233323");
                 // Cancel records nothing, clears the menu's submission flags and returns to the
                 // first menu scene.
                 MenuScreen.scene = SCENE_MENU1;
                 MenuScreen.menuNo = 0;
                 MenuScreen.menuSelect = 0;
                 owner.menuScreen.settingHOF = false;
                 owner.menuScreen.settingHOF1 = false;
                 owner.menuScreen.setHOF = false;
                 MainCanvas.gameState = MAINMENU;
                 MainCanvas.SCREEN = MainCanvas.MENU_SCREEN;
                 MenuScreen.hlx = 176;
                 MenuScreen.hly = 0;
                 MenuScreen.cmm = false;
                 MenuScreen.gm = true;
                 MarketingAce_N7650.display.setCurrent(MarketingAce_N7650.mainCanvas);
             }
         }
    }

}
