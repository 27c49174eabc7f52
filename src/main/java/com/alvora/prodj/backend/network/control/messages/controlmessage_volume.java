/*
 * Builds the SET_VOLUME command, where mInt2 selects what the mFloat1 value changes for the deck
 * in mInt1.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_volume extends controlmessage {

    public static final String CONTROL_MESSAGE = "SET_VOLUME";

    /**
     * Type codes matched by controlmanager; no code 3 is defined, and the MASTER type ignores the
     * deck.
     */
    public static final int VOLUME_TYPE_LO   = 0;
    public static final int VOLUME_TYPE_MID  = 1;
    public static final int VOLUME_TYPE_HIGH = 2;
    public static final int VOLUME_TYPE_MAIN = 4;
    public static final int VOLUME_TYPE_MASTER = 5;

    /**
     * For MUTE the value acts as a flag: 0f mutes, and any other value unmutes.
     */
    public static final int VOLUME_TYPE_MUTE = 6;

    public controlmessage_volume(int zDeck, int zVolType, float zVolume){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mInt2    = zVolType;
        mFloat1  = zVolume;
    }

}
