/*
 * Loads four tone sounds from the application's resources into a static Sound array, then plays,
 * stops and frees them by index. InitialiseSounds must run first, because playSound and
 * setVolumeControl use the array it creates. playSound stops every sound before it starts one, so
 * starting a sound through it silences the others. stream and bos are scratch fields used only
 * while loading.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class OttSoundPlayer {

    static final byte BG_SOUND = 0;
    static final int  TOTAL_SOUNDS = 4;
    public static InputStream stream = null;
    public static ByteArrayOutputStream bos = null;
    public static Sound[] sound;
    public static byte m_currentSound;
    /**
     * Resource paths, loaded in this order, so BG_SOUND (0) is the first. LOOP at the same index
     * is the play count passed to Sound.play.
     */
    public static final String[] SOUNDS = {"/sound/obox.ott","/sound/ubox.ott","/sound/selection.ott","/sound/scroll.ott"};
    public final static int[] LOOP = {1,1,1,1};

    public static void InitialiseSounds() {
     try {
    	 try {
             sound = new Sound[TOTAL_SOUNDS];
    	 }catch(Exception e) { 
    		 e.printStackTrace();
    	 }
         for (int i = 0; i < TOTAL_SOUNDS; i++) {
        	 
             try{
            	 if(stream == null){
		             Object obj = new Object();
		             // getResourceAsStream on an Object's class resolves these absolute paths from
		             // the root of the application's resources.
		             stream = obj.getClass().getResourceAsStream(SOUNDS[i]);
            	 }
             }catch(Exception e){e.printStackTrace();}
             
             if(bos == null){
            	 bos = new ByteArrayOutputStream();
             }
             try{
                 int c;
                 // Reads one byte at a time until end of stream, so the whole tone file ends up in
                 // bos whatever its size.
                 while ((c = stream.read()) != -1) {
                     bos.write(c);
                 }
                 // If the stream is missing or the data is rejected, the exception is caught here
                 // and that slot stays null.
                 sound[i] = new Sound(bos.toByteArray(),Sound.FORMAT_TONE);          	 
             }catch(Exception e) {
                System.out.println(" sound not loaded... "+e);
             }finally {
            	 // Closing and nulling both fields makes the next pass open a fresh stream and
            	 // buffer for the next sound.
            	 try{bos.close();bos=null;}catch(Exception e){}
                 try{stream.close();stream=null;}catch(Exception e){}
             }
         }
     } catch(Exception e) {
    	 System.out.println(" changes " +e);
     }
  }

    public static void playSound(int i)
    {
    	// The slot must have been loaded, because its state is read before anything else. Playback
    	// also depends on the global sound flag.
    	if ((MainCanvas.soundON == true) && sound[i].getState() == 1) {
            stopSounds();
        	try {
                 sound[i].play(LOOP[i]);
                 m_currentSound = (byte)i;
        	}catch(Exception e) {
        		System.out.println("......sound............."+e);
        	}
    	}
    }

    public static void stopSound(int i) {

    	if(sound[i]!=null){
    		try{
    			sound[i].stop();
    		}catch(Exception e) {
    			System.out.println(" exception in stoping the sound... "+i);
    		}
        }
    }

    public static void stopSounds() {
    	if(sound!=null){
	        for (int i = 0; i < sound.length; i++) {
	        	stopSound(i);
	        }
    	}
    }

     public static void removeSound(int i) {
    	if(sound[i]!=null){
    		try{
        		// Stops or releases the sound according to its current state, then drops the
        		// reference so the slot reads as empty.
        		if (sound[i].getState() == 400)
                    sound[i].stop();
                if(sound[i].getState() == 300)
                    sound[i].release();
                if (sound[i].getState() == 200 || sound[i].getState() == 100)
                	sound[i].release();
        		sound[i] = null;
    		}catch(Exception e) {
    			System.out.println(" exception in removing the sound... "+i);
    		}
    	}

     }

    public static void removeSound() {
    	if(sound!=null){
        	stopSounds();
	        for (int i = 0; i < sound.length; i++) {
	            removeSound(i);
	        }
    	}

    }
    public static void setVolumeControl(int vol)
    {
    	// Maps a percentage to the 0..255 gain range with integer arithmetic: 50 gives 12750 / 100
    	// = 127, and 100 gives 255.
    	int act_vol = (255 * vol)/100;
    	for(int i=0;i<sound.length;i++)
    	{
    		if(sound[i]!=null){
               sound[i].setGain(act_vol);
    		}

    	}

    }

}
