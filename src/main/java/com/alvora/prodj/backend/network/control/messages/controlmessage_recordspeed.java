/*
 * Builds the SET_RECORDSPEED command: the deck in mInt1, the override flag in mBool1 and the speed
 * in mFloat1, which controlmanager passes together to setNetSpeedOverride.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_recordspeed extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_RECORDSPEED";

    public controlmessage_recordspeed(int zDeck, boolean zOverride, float zSpeed){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mBool1   = zOverride;
        mFloat1  = zSpeed;
    }

    @Override
    public String toString() {
        return "MESSAGE SET RECORD SPEED  deck:"+mInt1+" speed:"+mFloat1+" Override:"+mBool1;
    }
}
