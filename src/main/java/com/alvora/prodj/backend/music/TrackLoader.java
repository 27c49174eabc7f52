package com.alvora.prodj.backend.music;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.prodj.backend.database.Track;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads a track onto one deck, restores its beat data from the stored Track record, then hands
 * over to the base Scanner run. The deck index and Track are passed unchanged to the system
 * interface.
 */
public class TrackLoader extends Scanner {

    systeminterface mSystem;
    int mDeck                           = 0;
    Track mTrack                        = null;
    boolean mLoadOrEdit                 = false;

    public TrackLoader(systeminterface zSystem,int zDeck,Track zTrack, boolean zLoadEdit) {
        mSystem         = zSystem;
        mDeck           = zDeck;
        mTrack          = zTrack;
        mLoadOrEdit     = zLoadEdit;
    }

    @Override
    public void run() {
        notifyListeners("Loading Track..", 0);

        try {
            //Pause the track..
            mSystem.setPlay(mDeck, false);

            //Reset impulse and pitch..
            mSystem.setImpulse(mDeck,0);
            mSystem.setPitch(mDeck,1);

            //Now Setup the Track..
            mSystem.loadTrack(mDeck,mTrack);

            //Wait Till its loaded (max 10 seconds)
            int counter = 0;
            // Polls every 500 ms and gives up after 10000 ms, which is 20 polls. On timeout it
            // carries on anyway, so getMediaInfo may return info for a track that is not fully
            // loaded.
            while( !mSystem.isTrackLoaded(mDeck) && counter < 10000 ){
                //sleep..
                Thread.sleep(500);
                counter += 500;
            }

            //Now Get the mediainfo..
            mediainfo info = mSystem.getMediaInfo(mDeck);

            //Now set the Info..
            //Fill the Variables.. NOT FROM THE FILE .. FROM THE OBJECT..
            Vector<beatinfo> foundbeats = beatinfo.ConvertToBeatList(mTrack.mFoundBeats);
            // Beats come from the Track object, not the media info file, so edits saved in the
            // database win over whatever the file holds.
            Vector<beatinfo> beatsinfo    = beatinfo.ConvertToBeatList(mTrack.mBeatsInfo);

            info.HardSet(mTrack.mBPM,foundbeats,beatsinfo);

        }catch (Exception ex) {
            // Any failure, including a null media info or an interrupted sleep, is only logged.
            // The Ready notice below is still sent.
            Logger.getLogger(TrackLoader.class.getName()).log(Level.SEVERE, null, ex);
        }

        // 1002 marks a load for editing and 1003 a plain load. Listeners tell them apart by this
        // value, not by the text.
        if( mLoadOrEdit ){
            notifyListeners("Ready",1002);
        }else{
            notifyListeners("Ready",1003);
        }

        //And we are off..
        super.run();
    }
}
