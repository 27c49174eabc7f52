/*
 * Builds the SET_PLAY command, with the deck in mInt1 and the play flag in mBool1; controlmanager
 * passes both to setPlay.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_play extends controlmessage {

    public static String CONTROL_MESSAGE = "SET_PLAY";

    public controlmessage_play(int zDeck, boolean zPlay){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mBool1   = zPlay;
    }

    @Override
    public String toString() {
        return "MESSAGE SET PLAY  deck:"+mInt1+" play:"+mBool1;
    }
}
