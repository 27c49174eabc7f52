/*
 * Builds the SET_AUTODJ command: mInt1 is the deck, mInt2 the beat to match and mBool1 the lock
 * flag, which controlmanager passes to autoDJ in that order.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_autodj extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_AUTODJ";

    public controlmessage_autodj(int zDeck, int zBeatToMatch, boolean zLock){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mInt2    = zBeatToMatch;
        mBool1   = zLock;
    }
}
