/*
 * Runs the receiving side of a networked session on its own thread. run() takes over the speed of
 * decks 0 to 2 and opens control, file and status clients to one server address. It then polls
 * until the server's track list arrives and asks the media library to reload on its UI thread.
 * Meanwhile the status client applies incoming status packets to the local system in the
 * background, and the other public methods forward control messages and download requests to the
 * clients that run() created. shutdown() ends the loop, after which run() releases the speed
 * overrides.
 */
package com.alvora.prodj.backend.network.info;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.playvector;
import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.Scanner;
import com.alvora.prodj.backend.network.control.controlclient;
import com.alvora.prodj.backend.network.control.controlmessage;
import com.alvora.prodj.backend.network.status.statusclient;
import com.alvora.prodj.backend.network.webserver.fileclient;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.util.logging.Level;
import java.util.logging.Logger;

public class infoclient implements Runnable{

    //Network clients
    controlclient mControlClient = null;
    fileclient    mFileClient    = null;
    statusclient  mStatusClient  = null;

    LocalSystem mSystem;
    MediaLibrary mMediaLib;

    /**
     * Empty until run() replaces it with the list fetched from the server, so callers before the
     * first successful fetch see an empty tracklist.
     */
    tracklist mTracks = new tracklist();
    playvector mPlaylists = new playvector();

    String mIP = "192.168.43.1";
    /**
     * Volatile because shutdown() clears it from another thread while run() reads it on every pass
     * of its loop.
     */
    volatile boolean mRunning;

    public infoclient(LocalSystem zSystem, MediaLibrary zLib, String zIP){
        mSystem = zSystem;
        mRunning = true;
        mMediaLib = zLib;
        mIP = zIP;
    }

    /**
     * Stops only the control client and the status scan; run() sees the cleared flag within about
     * 100 ms and then releases the deck speed overrides.
     */
    public void shutdown(){
        mRunning = false;

        if(mControlClient != null) mControlClient.ShutDown();
        if(mStatusClient != null) mStatusClient.StopScan();
    }

    public void SendControlMessage(controlmessage zMessage){
        if(mControlClient!=null) mControlClient.SendMessage(zMessage);
    }

    public tracklist getAllTracks(){
        return mTracks;
    }

    public playvector getAllPlayLists(){
        return mPlaylists;
    }

    /**
     * Download a file from the network..
     */
    public boolean downloadNetworkFile(String zNetFile, String zLocal, Scanner.ScannerListener zListener){
        mFileClient.DownloadTrack(zNetFile, zLocal, zListener);
        return true;
    }

    public boolean downloadNetworkMediaInfo(int zTrackID, String zLocal){
        mFileClient.DownloadMediaInfo(zTrackID, zLocal);
        return true;
    }

    public Track getTrackDetails(int zTrackID){
        return mFileClient.getTrackDetails(zTrackID);
    }

    public String getIP(){
        return mIP;
    }

    @Override
    public void run() {

        //Start the Network Deck Client
        for(int i=0;i<3;i++){
            // Forces a network speed of 0 on each deck until status packets supply real speeds
            // through infopackage.updateInfo.
            mSystem.setNetSpeedOverride(i, true, 0);
        }

        //Initialise the clients
        mControlClient = new controlclient(mIP);
        mFileClient    = new fileclient(mIP);
        mStatusClient  = new statusclient(mSystem, mIP);

        //Set the data..
        mStatusClient.setMediaLib(mMediaLib);

        //And Start Scanning for data..
        mStatusClient.StartScan();

        //Spin
        boolean firstrunip = true;
        // mRunning is set false by shutdown() from another thread.
        while(mRunning){
            try {
                Thread.sleep(100);

                if(firstrunip){
                    //connected..
                    if(mControlClient.isConnected()){
                        //Get the tracks and playlists..
                        mTracks    = mFileClient.getAllTracks();
                        // Taken straight from the file client's field after getAllTracks, so it
                        // holds whatever that call filled in.
                        mPlaylists = mFileClient.mPlaylists;

                        // An empty list counts as not yet loaded: the loop waits another 3 seconds
                        // and asks again. As a result, the UI reload happens once, on the first
                        // non-empty fetch.
                        if(mTracks.size()>0) {
                            firstrunip=false;
                            //Show the server's library
                            mMediaLib.runOnUiThread(new Runnable(){
                                public void run(){
                                    mMediaLib.ReloadAllLists();
                                }});
                        }else{
                            Thread.sleep(3000);
                        }
                    }
                }

            } catch (InterruptedException ex) {
                // An interrupt is only logged; the loop keeps running until mRunning is false.
                Logger.getLogger(infoclient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //bye bye..
        for(int i=0;i<3;i++){
            mSystem.setNetSpeedOverride(i, false, 0);
        }

        spartacus.log("Info Client ShutDown");
    }

}
