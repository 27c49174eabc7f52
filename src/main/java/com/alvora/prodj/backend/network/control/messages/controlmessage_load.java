/*
 * Builds the LOAD_TRACK command that asks a deck to load a track: mInt1 is the deck, mInt2 the
 * track id and mString1 the path.
 */
package com.alvora.prodj.backend.network.control.messages;

import com.alvora.prodj.backend.network.control.controlmessage;

public class controlmessage_load extends controlmessage {

    public static String CONTROL_MESSAGE = "LOAD_TRACK";

    public controlmessage_load(int zDeck, int zID, String zPath){
        super();
        mMessage = CONTROL_MESSAGE;
        mInt1    = zDeck;
        mInt2    = zID;
        // The path is sent with writeUTF, so it must not be null.
        mString1 = zPath;
    }

    @Override
    public String toString() {
        return "MESSAGE LOAD TRACK  deck:"+mInt1+" trackID:"+mInt2+" path:"+mString1;
    }
}
