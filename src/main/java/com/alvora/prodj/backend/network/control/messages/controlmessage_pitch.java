/*
 * Builds the SET_PITCH command, with the deck in mInt1 and the pitch in mFloat1, which
 * controlmanager passes to setPitch; the other fields keep their defaults.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_pitch extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_PITCH";

    public controlmessage_pitch(int zDeck, float zPitch){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mFloat1  = zPitch;
    }

    @Override
    public String toString() {
        return "MESSAGE SET PITCH  deck:"+mInt1+" pitch:"+mFloat1;
    }
}
