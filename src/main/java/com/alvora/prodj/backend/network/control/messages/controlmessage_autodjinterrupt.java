/*
 * Builds the SET_AUTODJ_interrupt command, which carries only a flag in mBool1 that controlmanager
 * passes to setInterruptAutoDJ.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_autodjinterrupt extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_AUTODJ_interrupt";

    public controlmessage_autodjinterrupt(boolean zInterrupt){
        super();
        mMessage = CONTROL_MESSAGE;
        mBool1   = zInterrupt;
    }
}
