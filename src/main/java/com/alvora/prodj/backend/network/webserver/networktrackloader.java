package com.alvora.prodj.backend.network.webserver;

import com.open.audio.io.Mpg123Decoder;
import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.music.Scanner;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.io.File;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches a remote track, its media info and its details, converts it to WAV when needed, loads it
 * on deck mDeck, then continues with Scanner's own run.
 */
public class networktrackloader extends Scanner {

    String mTrackPath;
    LocalSystem mSystem;
    MediaLibrary mMedia;

    int mDeck;
    int mTrackID;

    volatile boolean mFinishedScan;
    String mWavFile;
    float mWavEstimate;

    /**
     * StartScan comes last so every field is set before run starts.
     */
    public networktrackloader(LocalSystem zSystem,
                              int zDeck, String zTrackPath, int zTrackID, MediaLibrary zMedia){
        //Remember
        mSystem   = zSystem;
        mTrackID  = zTrackID;
        mDeck     = zDeck;
        mTrackPath= zTrackPath;
        mMedia    = zMedia;

        StartScan();
    }

    @Override
    public void run(){

        //Wait for it..
        while(mMedia.isNetLoad()){
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Logger.getLogger(networktrackloader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Only one network load runs at a time, and the loop above polls every 500 ms until the
        // previous one finishes. Both exits below call FinishNetworkLoad to release it.
        mMedia.StartNetLoad();

        mMedia.ScannerUpdate("Network Load", 0.0f);

        spartacus.log("New network File loader : "+mTrackPath);

        //Get the Filename, keyed by the track so two tracks of one name don't share a cache file
        File check = new File(mTrackPath);
        // For example, track 42 at "/music/a.mp3" gives "42_a.mp3".
        String fname = mTrackID+"_"+check.getName();

        //First check it's in the download cache..
        File networkf = MainMusic.getMainNetworkCacheFolder();
        File local    = new File(networkf, fname);

        //Does it exist..
        if(!local.exists()){
            mMedia.ScannerUpdate("Downloading track", 0.0f);

            spartacus.log("Downloading file from network "+mTrackPath);

            mSystem.getNetInfoClient().downloadNetworkFile(mTrackPath, local.getAbsolutePath(), mMedia);
        }

        //Now check for the media info..
        File medianet = MainMusic.getMainNetworkMediaInfoFolder();
        // For the same example this gives "42_a.mp3_42_.info".
        File media    = new File(medianet, fname+"_"+mTrackID+"_.info");

        //Does it exist..
        if(!media.exists()){
            mMedia.ScannerUpdate("Downloading media info", 0.0f);

            mSystem.getNetInfoClient().downloadNetworkMediaInfo(mTrackID, media.getAbsolutePath());
            mMedia.ScannerUpdate("Downloading media info", 100.0f);
        }

        //And get the Track from the details..
        Track track = mSystem.getNetInfoClient().getTrackDetails(mTrackID);

        //OK .. Load It !
        if(!local.exists() || !media.exists() || !local.canRead()){
            //Something went Wrong
            mMedia.ScannerUpdate("Error Occurred - no file", 0.0f);

            // The client only logs download errors and deletes partial files, so checking that the
            // files exist is what shows the downloads worked.
            mMedia.FinishNetworkLoad();

            return;
        }

        //Now we have two files  track.mp3   and   track.info
        //If mp3 - then decompress to wav
        File wavfile = local;
        // Any file not ending in .wav, not only mp3, goes through the MP3 decoder.
        if( !local.getAbsolutePath().toLowerCase().endsWith(".wav")){
            //Get the location
            File wavf = MainMusic.getMainNetworkWAVFolder();

            //Now build the new filename
            wavfile = new File(wavf, fname+".wav");

            //Exists ?
            if(!wavfile.exists()){
                mMedia.ScannerUpdate("PCM Extraction..", 0.0f);

                //Start a new thread to update
                mFinishedScan = false;
                mWavFile      = wavfile.getAbsolutePath();
                // Assumes the WAV is about ten times the compressed size, so a 5 MB file gives a
                // 50 MB estimate. Shown progress can pass 100.
                mWavEstimate  = local.length() * 10.0f;

                // Polls the growing WAV size once a second until mFinishedScan is set.
                // mFinishedScan is volatile so this thread sees the change.
                new Thread( new Runnable() {
                    @Override
                    public void run() {
                        //Update and Check..
                        while(!mFinishedScan){
                            //Read the File..
                            File ww = new File(mWavFile);
                            long size = ww.length();

                            //Convert..
                            float perc = ((float)size / mWavEstimate) * 100;

                            //Update the scanner..
                            mMedia.ScannerUpdate("PCM Extraction..", perc);

                            try {
                                //Wait a bit..
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(networktrackloader.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }).start();

                //Convert..
                Mpg123Decoder.MP3toWAVConvert(local.getAbsolutePath(), wavfile.getAbsolutePath());

                //Finished..
                mFinishedScan = true;
            }
        }

        //Now Load in the playdeck - and get the mediainfo
        mMedia.ScannerUpdate("Loading..", 75.0f);

        spartacus.log("Loading Track..");

        //Set up..
        mSystem.setPlay(mDeck, false);
        mSystem.setImpulse(mDeck, 0.0f);
        mSystem.setPitch(mDeck, 1.0f);
        mSystem.loadNetworkTrack(mDeck, track, wavfile.getAbsolutePath(), media.getAbsolutePath());

        //Wait a bit..
        int counter = 0;
        // Waits at most 10000 ms in 500 ms steps (20 polls), then carries on even if the deck has
        // not loaded.
        while(!mSystem.isTrackLoaded(mDeck) && counter<10000){
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Logger.getLogger(networktrackloader.class.getName()).log(Level.SEVERE, null, ex);
            }
            counter += 500;
        }

        mediainfo info = mSystem.getMediaInfo(mDeck);

        //Now.. we have info.. lets update it with the correct already calculated stuff..
        Vector<beatinfo> foundbeats = beatinfo.ConvertToBeatList(track.mFoundBeats);
        Vector<beatinfo> beatsinfo  = beatinfo.ConvertToBeatList(track.mBeatsInfo);
        // Replaces the deck's media info with the BPM and beats already stored on the server for
        // this track.
        info.HardSet(track.mBPM, foundbeats , beatsinfo);

        spartacus.log("Media download finished..");

        mMedia.FinishNetworkLoad();

        // Scanner's own run starts only after the deck is loaded and the net load is released.
        super.run();
    }
}
