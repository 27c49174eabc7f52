/*
 * Serves one accepted control connection: it reads controlmessage records from the socket in a
 * loop and applies each one to the LocalSystem, so a remote controlclient can drive pitch, play
 * state, position, crossfader, volumes and EQ, mute, record speed, auto-DJ and track loading. The
 * message name string selects the handler, and the generic int, float, boolean and string fields
 * carry the arguments as each messages subclass fills them. Unknown names are read and skipped.
 * When the peer disconnects or a read fails, the IOException ends the loop and ShutDown closes the
 * socket.
 */
package com.alvora.prodj.backend.network.control;

import com.alvora.common.audio.equalizerstats;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.BackgroundTrackLoader;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.control.messages.controlmessage_autodj;
import com.alvora.prodj.backend.network.control.messages.controlmessage_autodjinterrupt;
import com.alvora.prodj.backend.network.control.messages.controlmessage_crossfader;
import com.alvora.prodj.backend.network.control.messages.controlmessage_load;
import com.alvora.prodj.backend.network.control.messages.controlmessage_pitch;
import com.alvora.prodj.backend.network.control.messages.controlmessage_play;
import com.alvora.prodj.backend.network.control.messages.controlmessage_position;
import com.alvora.prodj.backend.network.control.messages.controlmessage_recordspeed;
import com.alvora.prodj.backend.network.control.messages.controlmessage_volume;
import com.alvora.prodj.backend.network.netservice;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class controlmanager extends netservice {

    Socket mSocket;
    LocalSystem mSystem;

    public controlmanager(Socket zSocket, LocalSystem zSystem ){
        mSocket = zSocket;
        mSystem = zSystem;

        // The fields are assigned before StartService so they are already set for run.
        StartService();
    }

    @Override
    public void ShutDown() {

        try {
            // Closing the socket makes a read that is blocked in run throw, so the loop stops even
            // while it waits for input.
            mSocket.close();
        } catch (IOException ex) {
            Logger.getLogger(controlmanager.class.getName()).log(Level.SEVERE, null, ex);
        }

        super.ShutDown();
    }

    @Override
    public void run() {

        spartacus.log("Control Manager Started");

        try {

            InputStream is    = mSocket.getInputStream();
            OutputStream os    = mSocket.getOutputStream();

            // Buffered because each message is read field by field, a few bytes per call.
            BufferedInputStream bis = new BufferedInputStream(is);
            DataInputStream dis = new DataInputStream(bis);
            DataOutputStream dos = new DataOutputStream(os);

            while(isRunning()){

                // A fresh message for each read; readFromStream blocks until a full record arrives
                // and throws EOFException, an IOException, when the peer closes the connection.
                controlmessage mess = new controlmessage();
                mess.readFromStream(dis);

                // The name is compared with equals, so the string read from the stream must match
                // the subclass constant exactly, including case.
                if(mess.mMessage.equals(controlmessage_pitch.CONTROL_MESSAGE)){

                    int deck = mess.mInt1;
                    float pitch = mess.mFloat1;

                    mSystem.setPitch(deck, pitch);

                }else if(mess.mMessage.equals(controlmessage_play.CONTROL_MESSAGE)){

                    int deck = mess.mInt1;
                    boolean play = mess.mBool1;

                    mSystem.setPlay(deck, play);

                }else if(mess.mMessage.equals(controlmessage_position.CONTROL_MESSAGE)){

                    int deck = mess.mInt1;
                    int pos = mess.mInt2;

                    // The position arrives as an int in mInt2 and is passed straight to
                    // setPosMilli.
                    mSystem.setPosMilli(deck, pos);

                }else if(mess.mMessage.equals(controlmessage_crossfader.CONTROL_MESSAGE)){
                    float cross = mess.mFloat1;
                    float head  = mess.mFloat2;
                    // One message sets both faders: mFloat1 for the main crossfader and mFloat2
                    // for the head crossfader.
                    mSystem.setCrossPos(cross);
                    mSystem.setHeadCrossPos(head);
                }else if(mess.mMessage.equals(controlmessage_volume.CONTROL_MESSAGE)){
                    int deck     = mess.mInt1;
                    int type     = mess.mInt2;
                    float volume = mess.mFloat1;

                    // mInt2 picks what mFloat1 adjusts; a type with no branch here, such as 3, is
                    // ignored.
                    if(type == controlmessage_volume.VOLUME_TYPE_MAIN) {
                        mSystem.setVolume(deck, volume);
                    }else if(type == controlmessage_volume.VOLUME_TYPE_MASTER) {
                        // Master volume is global, so the deck number is ignored for this type.
                        mSystem.setMasterVolume(volume);
                    }else if(type == controlmessage_volume.VOLUME_TYPE_LO){
                        mSystem.setEQVAlue(deck,equalizerstats.EQUALIZER_LOW, volume);
                    }else if(type == controlmessage_volume.VOLUME_TYPE_MID){
                        mSystem.setEQVAlue(deck,equalizerstats.EQUALIZER_MID, volume);
                    }else if(type == controlmessage_volume.VOLUME_TYPE_HIGH){
                        mSystem.setEQVAlue(deck,equalizerstats.EQUALIZER_HIGH, volume);
                    }else if(type == controlmessage_volume.VOLUME_TYPE_MUTE){
                        // Mute reuses the volume value as a flag: exactly 0f mutes, and anything
                        // else, such as 0.5f or 1f, unmutes.
                        if(volume==0f){
                            mSystem.setMute(deck,true);
                        }else{
                            mSystem.setMute(deck,false);
                        }
                    }

                }else if(mess.mMessage.equals(controlmessage_recordspeed.CONTROL_MESSAGE)){
                    int    deck  = mess.mInt1;
                    boolean override = mess.mBool1;
                    float speed   = mess.mFloat1;

                    // mBool1 switches the override on or off, and mFloat1 carries the speed used
                    // with it.
                    mSystem.setNetSpeedOverride(deck,override,speed);
                }else if(mess.mMessage.equals(controlmessage_autodjinterrupt.CONTROL_MESSAGE)){
                    boolean interrupt = mess.mBool1;
                    mSystem.setInterruptAutoDJ(interrupt);
                }else if(mess.mMessage.equals(controlmessage_autodj.CONTROL_MESSAGE)){
                    int deck     = mess.mInt1;
                    int toBeat   = mess.mInt2;
                    boolean lock = mess.mBool1;
                    mSystem.autoDJ(deck,toBeat,lock);
                }else if(mess.mMessage.equals(controlmessage_load.CONTROL_MESSAGE)){
                    int deck = mess.mInt1;
                    int trackid = mess.mInt2;
                    String path = mess.mString1;

                    // Loading is handed to a new BackgroundTrackLoader, and the loader object is
                    // not kept here.
                    new BackgroundTrackLoader(mSystem, deck, trackid, path);
                }
            }

            // Reached only when isRunning turns false between messages.
            bis.close();
            dis.close();
            dos.close();
            mSocket.close();

        } catch (IOException ex) {
            Logger.getLogger(controlmanager.class.getName()).log(Level.SEVERE, null, ex);
            // A failed read, including a normal disconnect, is logged at SEVERE and shuts the
            // service down.
            ShutDown();
        }

        spartacus.log("Control Manager STOPPED");
    }
}
