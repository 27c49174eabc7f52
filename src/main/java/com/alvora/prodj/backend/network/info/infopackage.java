/*
 * Converts the local mixer state to and from a compact binary packet. getInfoBytes writes a
 * version, the sender's clock time, the master controls and then a fixed block for each of three
 * decks. updateInfo reads the same fields in the same order and applies them to a LocalSystem. The
 * two methods must stay in step, because the format carries no field tags. When receiving,
 * updateInfo also starts a track load when a deck's path changes, and it nudges playback speed so
 * the local position follows the sender's.
 */
package com.alvora.prodj.backend.network.info;

import com.alvora.common.audio.equalizerstats;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.webserver.networktrackloader;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class infopackage {

    LocalSystem mSystem;
    public MediaLibrary mMedia;
    /**
     * Last track path requested for each deck, so a path repeated in every packet starts only one
     * load; all three start as empty strings.
     */
    String[] mCurrentTrack;

    public infopackage(LocalSystem zSystem){
        mSystem = zSystem;
        mCurrentTrack = new String[3];
        mCurrentTrack[0]="";
        mCurrentTrack[1]="";
        mCurrentTrack[2]="";
    }

    /**
     * The header is 28 bytes and an unloaded deck is 35, so three empty decks give 133 bytes. Each
     * loaded deck adds 6 bytes plus the UTF bytes of its path, and statusclient rejects any packet
     * over 1024 bytes.
     */
    public byte[] getInfoBytes(){

        //Write the current data..
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            //Version
            dos.writeInt(1);
            //time
            dos.writeLong(System.currentTimeMillis());
            //Crossfader position
            dos.writeFloat(mSystem.getCrossPos());
            //HeadFader position
            dos.writeFloat(mSystem.getHeadCrossPos());
            //Master Volume
            dos.writeFloat(mSystem.getMasterVolume());
            //AutoDJ
            dos.writeInt( mSystem.isAutoDJ());

            //For All Decks..
            for(int i=0;i<3;i++){

                //Playing
                boolean play = mSystem.isPlaying(i);
                dos.writeBoolean(play);

                //Pitch
                float pitch = mSystem.getPitch(i);

                //Actual Pitch
                float speed = mSystem.getRecordSpeed(i);

                //Pos
                long pos = mSystem.getPosMilli(i);
                // Pitch is written before speed, and updateInfo reads them back in that order.
                dos.writeFloat(pitch);
                dos.writeFloat(speed);
                dos.writeLong(pos);

                //Track Location
                boolean loaded = mSystem.isTrackLoaded(i);
                dos.writeBoolean(loaded);
                // The ID and path are present only when loaded is true, so the reader must test
                // the same flag before reading them.
                if(loaded){
                    dos.writeInt(mSystem.getTrack(i).mTrackID);
                    dos.writeUTF(mSystem.getTrack(i).mTrackPath);
                }

                //Volume
                dos.writeFloat(mSystem.getVolume(i));

                //EQ
                dos.writeFloat(mSystem.getEQValue(i, equalizerstats.EQUALIZER_LOW));
                dos.writeFloat(mSystem.getEQValue(i, equalizerstats.EQUALIZER_MID));
                dos.writeFloat(mSystem.getEQValue(i, equalizerstats.EQUALIZER_HIGH));

                //And MUte..
                dos.writeBoolean(mSystem.getMute(i));
            }

            dos.close();
            baos.close();

        } catch (IOException ex) {
            spartacus.log("Info Packet create error : "+ex);
        }

        //There you are..
        return baos.toByteArray();
    }

    /**
     * Update the info locally..
     */
    public long updateInfo(byte[] zInput, long zLastCounter){
        ByteArrayInputStream bais = new ByteArrayInputStream(zInput);
        DataInputStream dis = new DataInputStream(bais);

        long counter = -1;
        try {
            //Version
            dis.readInt();

            counter = dis.readLong();

            //Older than what we already have?
            if(counter < zLastCounter){
                return zLastCounter;
            }

            //Crossfader position
            float cross = dis.readFloat();
            mSystem.setCrossPos(cross);

            //HeadFader position
            float head = dis.readFloat();
            mSystem.setHeadCrossPos(head);

            //Master Volume
            float master = dis.readFloat();
            mSystem.setMasterVolume(master);

            //AutoDJ
            int auto = dis.readInt();
            mSystem.mNetAutoDJ = auto;

            for(int i=0;i<3;i++){
                boolean playing  = dis.readBoolean();
                float pitch      = dis.readFloat();
                float speed      = dis.readFloat();
                long pos         = dis.readLong();

                boolean isLoaded = dis.readBoolean();
                // An unloaded sender deck leaves the path empty, and the load check below skips
                // empty paths, so it starts no load.
                String trackpath = "";
                int trackid = 0;
                if(isLoaded){
                    trackid = dis.readInt();
                    trackpath = dis.readUTF();
                }

                //Volume
                float vol = dis.readFloat();
                mSystem.setVolume(i, vol);

                //EQ
                float low = dis.readFloat();
                float mid = dis.readFloat();
                float high = dis.readFloat();
                mSystem.setEQVAlue(i, equalizerstats.EQUALIZER_LOW, low);
                mSystem.setEQVAlue(i, equalizerstats.EQUALIZER_MID, mid);
                mSystem.setEQVAlue(i, equalizerstats.EQUALIZER_HIGH, high);

                //Mute
                boolean mute = dis.readBoolean();
                mSystem.setMute(i, mute);

                //If a load set - load the file..
                if(!trackpath.equals(mCurrentTrack[i]) && !trackpath.equals("") ){
                    spartacus.log("Client Load file request : "+trackpath );

                    new networktrackloader(mSystem, i, trackpath, trackid, mMedia);

                    mCurrentTrack[i] = trackpath;
                }

                //Get the pos
                long actpos = mSystem.getPosMilli(i);
                mSystem.setPlay(i, playing);
                mSystem.setPitch(i, pitch);

                //Check the Positions..
                long posdiff = pos-actpos;

                boolean debug = false;
                // A stopped sender deck is matched by jumping straight to its position, with no
                // speed change.
                if(speed==0){
                    //Not moving.. just match the position
                    if(actpos!=pos) {
                        mSystem.setPosMilli(i, (int) pos);
                    }

                }else {
                    //What are we doing?
                    if (Math.abs(posdiff) > 200) {
                        if (debug) {
                            spartacus.log("POSDIFF > 200 SET POS " + posdiff);
                        }
                        mSystem.setPosMilli(i, (int) pos);
                    } else if (Math.abs(posdiff) > 30) {
                        if (posdiff > 0) {
                            if (debug) {
                                spartacus.log("POSDIFF > 30 SPEEDUP " + posdiff);
                            }
                            if (speed > 0) {
                                speed *= 1.1f;
                            } else {
                                speed *= 0.75f;
                            }
                        } else {
                            if (debug) {
                                spartacus.log("POSDIFF < -30 SLOWDOWN " + posdiff);
                            }
                            if (speed > 0) {
                                speed *= 0.75f;
                            } else {
                                speed *= 1.1f;
                            }
                        }
                    } else {
                        if (debug) {
                            spartacus.log("NO CHANGE " + posdiff);
                        }
                    }
                }

                //Set the speed as an override, only while still in network mode..
                mSystem.setNetSpeedOverride(i, mSystem.isNetworkMode(), speed);

            }

        } catch (IOException ex) {
            // A short or malformed packet stops processing here, leaving decks handled before the
            // failure updated and later ones untouched.
            Logger.getLogger(infopackage.class.getName()).log(Level.SEVERE, null, ex);
        }

        return counter;
    }

}
