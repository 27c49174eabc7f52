/*
 * Holds three equalizer band levels as fractions, each defaulting to 0.5, along with per-band
 * enabled flags, and maps the levels onto a range set by setRange. getActualVals spreads the three
 * mapped levels over 3 to 10 output bands by repeating them and inserting midpoints. Band indexes
 * are the EQUALIZER constants 0 to 2; other indexes throw ArrayIndexOutOfBoundsException.
 */
package com.alvora.common.audio;

/*
 * An Equalizer with 3 bands and a Start Range
 *
 */

public class equalizerstats {

    float[] mVal;
    boolean[] mEnabled;

    public static final int EQUALIZER_LOW = 0;
    public static final int EQUALIZER_MID = 1;
    public static final int EQUALIZER_HIGH = 2;

    /**
     * Until setRange is called these are 0, so every ranged value is 0.
     */
    float mStartVal;
    float mEndVal;
    float mSizeVal;

    public equalizerstats(){
        mVal = new float[3];
        mEnabled = new boolean[3];
        for(int i=0;i<3;i++){
            mVal[i] = 0.5f;
            mEnabled[i] = true;
        }
    }

    public void setRange(short zStart,short zEnd){
        mStartVal = (float)zStart;
        mEndVal   = (float)zEnd;
        mSizeVal  = mEndVal - mStartVal;
    }

    public void setEQValue(int zLowMidHigh, float zVal){
        mVal[zLowMidHigh] = zVal;
    }

    public float getEQValue(int zLowMidHigh){
        return mVal[zLowMidHigh];
    }

    public short getRangedEQValue(int zLowMidHigh){
        // Maps the fraction linearly onto the range, and the cast truncates toward zero; range -12
        // to 12 with 0.75 gives 6.
        return (short) (mStartVal + (mVal[zLowMidHigh] * mSizeVal));
    }

    public void setEQEnabled(int zLowMidHigh, boolean zEnabled) {
        mEnabled[zLowMidHigh] = zEnabled;
    }

    public boolean isEnabled(int zLowMidHigh) {
        return mEnabled[zLowMidHigh];
    }

    /**
     * The enabled flags are not read here.
     */
    public float[] getActualVals(int zBands){
        float[] retval = new float[zBands];

        float low  = getRangedEQValue(EQUALIZER_LOW);
        float mid  = getRangedEQValue(EQUALIZER_MID);
        float high = getRangedEQValue(EQUALIZER_HIGH);

        // Get the 2 in between..
        float lm2 = (low + mid) / 2;
        float mh2 = (mid + high) / 2;

        // Counts outside 3 to 10 return the initial zero-filled array of length zBands.
        switch(zBands){
            case 3:
                retval = new float[] {low, mid, high };
                break;
            case 4:
                retval = new float[] {low, low, mid, high };
                break;
            case 5:
                retval = new float[] {low, low, mid, mh2, high };
                break;
            case 6:
                retval = new float[] {low, low, lm2, mid, high, high };
                break;
            case 7:
                retval = new float[] {low, low, lm2, mid, mh2, high, high };
                break;
            case 8:
                retval = new float[] {low, low, low, mid, mid, mh2, high, high };
                break;
            case 9:
                retval = new float[] {low, low, low, mid, mid, mid, high, high, high };
                break;
            case 10:
                retval = new float[] {low, low, low, lm2, mid, mid, mh2, high, high, high };
                break;
        }

        return retval;
    }
}
