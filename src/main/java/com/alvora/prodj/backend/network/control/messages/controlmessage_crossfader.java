/*
 * Builds the SET_CROSSFADER command, with the main crossfader position in mFloat1 and the head
 * crossfader position in mFloat2.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_crossfader extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_CROSSFADER";

    public controlmessage_crossfader(float zCross, float zHeadCrossPos){
        super();
        mMessage = CONTROL_MESSAGE;
        mFloat1  = zCross;
        mFloat2  = zHeadCrossPos;
    }

    @Override
    public String toString() {
        return "MESSAGE SET Crossfader "+mFloat1;
    }
}
