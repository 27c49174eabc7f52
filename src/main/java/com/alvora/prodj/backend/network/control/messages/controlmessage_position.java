/*
 * Builds the SET_POSITION command, with the deck in mInt1 and the position as an int in mInt2,
 * which controlmanager passes to setPosMilli.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_position extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_POSITION";

    public controlmessage_position(int zDeck, int zPosition){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mInt2    = zPosition;
    }

    @Override
    public String toString() {
        return "MESSAGE SET POSITION  deck:"+mInt1+" pos:"+mInt2;
    }
}
