/*
 * Loads a track onto a deck on a background thread that the constructor starts through
 * Scanner.StartScan. The run method converts the MP3 to WAV when no WAV exists yet, loads the
 * database record onto the deck and waits for it. It then sets the deck's tempo and beat lists
 * from that record. The closing super.run clears the running flag, so isRunning turns false only
 * after all of this.
 */
package com.alvora.prodj.backend.music;

import com.open.audio.io.Mpg123Decoder;
import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.Track;

import java.io.File;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BackgroundTrackLoader extends Scanner {

    LocalSystem mSystem;
    int mDeck;
    int mTrackID;
    String mTrackPath;

    public BackgroundTrackLoader(LocalSystem zSystem,int zDeck, int zTrackID, String zTrackPath){
        mSystem = zSystem;
        mDeck = zDeck;
        mTrackID = zTrackID;
        mTrackPath = zTrackPath;

        // Called last so every field is set before the new thread's run reads them.
        StartScan();
    }

    public void run() {

        //Is there a wav file ?
        spartacus.log("Baskground Track Load : "+mTrackID + " "+mTrackPath);

        File orig = new File(mTrackPath);
        Track trackdet =  mSystem.getDataBase().getTrackFromID(mTrackID);

        spartacus.log("Baskground Track DB : "+trackdet.mTrackID + " "+trackdet.mTrackPath);

        File wav = MainMusic.getWAVfromMP3File(mTrackID, mTrackPath);
        if(!wav.exists()){
            //Create it!
            spartacus.log("Baskground NO WAV Converting..  ");
            Mpg123Decoder.MP3toWAVConvert(orig.getAbsolutePath(), wav.getAbsolutePath());
            spartacus.log("Background Finished Convert");
        }

        spartacus.log("Loading Track..");

        mSystem.setPlay(mDeck, false);
        mSystem.setImpulse(mDeck,0);
        mSystem.setPitch(mDeck,1);
        mSystem.loadTrack(mDeck, trackdet);

        int counter = 0;
        // Polls every 500 ms for at most 10 s of sleep; the beat data below is applied whether or
        // not the deck reports loaded.
        while(!mSystem.isTrackLoaded(mDeck) && counter<10*1000){
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Logger.getLogger(BackgroundTrackLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            counter+=500;
        }

        mediainfo info = mSystem.getMediaInfo(mDeck);
        Vector<beatinfo> foundbeats = beatinfo.ConvertToBeatList(trackdet.mFoundBeats);
        Vector<beatinfo> beatsinfo = beatinfo.ConvertToBeatList(trackdet.mBeatsInfo);
        info.HardSet(trackdet.mBPM, foundbeats, beatsinfo);

        spartacus.log("Loading Track.. Done");

        super.run();
    }
}
