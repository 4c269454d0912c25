package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia sound API's Sound, which the phone supplies. It makes no noise: a tone
 * ends as soon as it is played, so the sound always reports the stopped state. It keeps the gain
 * it is given.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;

    int gain = 255;

    public Sound(byte[] data, int type) {
    }

    public int getState() {
        // 1 is the stopped state
        return 1;
    }

    /**
     * Silent, unlike Nokia's Sound, which plays the tone.
     */
    public void play(int loop) {
    }

    public void stop() {
    }

    public void release() {
    }

    public void setGain(int gain) {
        this.gain = gain;
    }
}
