/*
 * Server side of the port-9887 file protocol: run handles exactly one request on the accepted
 * socket and then closes it. The first UTF string picks the command. Track and media-info requests
 * answer with the file length followed by its raw bytes, or -1 when the file is absent, while
 * detail and full-library requests stream database objects. An unrecognised command gets no reply.
 */
package com.alvora.prodj.backend.network.webserver;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.playvector;
import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.network.netservice;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class filemanager extends netservice {

    //Menu Options
    public static final String FILESERVER_GETALL_TRACKS       = "GET_ALL_TRACKS";
    /**
     * Commands are compared case-insensitively in run and sent as they stand by fileclient.
     */
    public static final String FILESERVER_GET_TRACKDET        = "GET_TRACK_DETAILS";
    public static final String FILESERVER_GET_TRACK           = "GET_TRACK";
    public static final String FILESERVER_GET_MEDIAINFO       = "GET_MEDIAINFO";

    LocalSystem mSystem;

    /**
     * The one connection this instance serves, closed at the end of run or by ShutDown.
     */
    Socket mSocket;


    /**
     * StartService comes last so both fields are set before any request is handled.
     */
    public filemanager(Socket zSocket, LocalSystem zSystem){
        //The System..
        mSystem = zSystem;

        //The Socket..
        mSocket = zSocket;

        //And start..
        StartService();
    }

    /**
     * Closes the socket first so any blocked read or write in run fails, then lets the base class
     * finish its own shutdown.
     */
    @Override
    public void ShutDown(){
        try {
            mSocket.close();
        } catch (IOException ex) {
            Logger.getLogger(filemanager.class.getName()).log(Level.SEVERE, null, ex);
        }

        super.ShutDown();
    }

    @Override
    public void run(){
        spartacus.log("File Manager Started");

        try {
            //Listen to IN and OUT..
            InputStream is       = mSocket.getInputStream();
            OutputStream os      = mSocket.getOutputStream();
            DataInputStream dis  = new DataInputStream(is);
            DataOutputStream dos = new DataOutputStream(os);

            //What is the COMMAND
            String request = dis.readUTF();

            spartacus.log("File Manager request : "+request);

            //Now what it..
            if(request.equalsIgnoreCase(FILESERVER_GET_TRACK)){

                //Read the File..
                String trackpath = dis.readUTF();

                //Safety check.. only the library's own tracks are served
                if((!trackpath.toLowerCase().endsWith(".wav") &&
                   !trackpath.toLowerCase().endsWith(".mp3") &&
                   !trackpath.toLowerCase().endsWith(".dat")) ||
                   mSystem.getDataBase().getTrackFromPath(trackpath).mTrackID == -99 ){

                    // Refused when the path lacks a .wav, .mp3 or .dat ending (in any case) or the
                    // database lookup for it gives track ID -99; the connection closes without a
                    // reply, which the client sees as end of stream.
                    spartacus.log("INVALID REQUEST "+request);

                    //Shutdown..
                    dis.close();
                    dos.close();
                    mSocket.close();
                    return;
                }

                //Does it exist..
                File ff = new File(trackpath);
                // A path that passed the checks but is missing on disk gets length -1, which the
                // client treats as nothing to download.
                if(ff.exists()){

                    spartacus.log("File request for : "+trackpath);

                    //File length first..
                    dos.writeLong(ff.length());

                    //Binary file..
                    try(FileInputStream fis = new FileInputStream(ff)){

                        //Send out..
                        boolean cont = true;
                        byte[] data = new byte[8192];
                        // Copies in 8192-byte chunks up to the end of the file; the length was
                        // sent beforehand, so the client knows when to stop reading.
                        while(cont){
                            //Read..
                            int ret = fis.read(data, 0, data.length);
                            if(ret==-1){
                                cont = false;
                            }else{
                                //And write
                                dos.write(data, 0, ret);
                            }
                        }
                    }

                }else{

                    dos.writeLong(-1);

                }

            }else if(request.equalsIgnoreCase(FILESERVER_GET_MEDIAINFO)){
                //Which media info
                int trackid = dis.readInt();

                //Get the file..
                File media = MainMusic.getMediaInfoFile(mSystem.getMainActivity(), trackid);

                // The media-info file is found from the track ID alone, without the database check
                // applied to track paths.
                if(media.exists()){

                    spartacus.log("File request for medainfo : "+media.getPath());

                    dos.writeLong(media.length());

                    //Binary file..
                    try(FileInputStream fis = new FileInputStream(media)){

                        //Send out..
                        boolean cont = true;
                        byte[] data = new byte[8192];
                        while(cont){
                            //Read..
                            int ret = fis.read(data, 0, data.length);
                            if(ret==-1){
                                cont = false;
                            }else{
                                //And write
                                dos.write(data, 0, ret);
                            }
                        }
                    }

                }else{

                    dos.writeLong(-1);

                }

            }else if(request.equalsIgnoreCase(FILESERVER_GET_TRACKDET)){

                // The track is looked up by ID and written with writeToStream, which
                // fileclient.getTrackDetails reads back with readFromStream.
                int trackid = dis.readInt();

                //Get the details..
                Track track = mSystem.getDataBase().getTrackFromID(trackid);

                //And send..
                track.writeToStream(dos);

            }else if(request.equalsIgnoreCase(FILESERVER_GETALL_TRACKS)){

                //All the tracks
                tracklist alltracks = mSystem.getDataBase().getTrackList();

                //Write out
                alltracks.writeToStream(dos);

                //The Playlist..
                playvector plays = mSystem.getDataBase().getAllPlaylists();

                //And write it out
                plays.writeToStream(dos);
            }

            //Shutdown..
            dis.close();
            // Reached for every command except a refused track path, including unknown ones, which
            // end here with nothing written.
            dos.close();
            mSocket.close();

        } catch (IOException ex) {
            // An IOException anywhere, including a client that hangs up mid-transfer, is logged
            // and the socket closed through ShutDown.
            Logger.getLogger(filemanager.class.getName()).log(Level.SEVERE, null, ex);
            ShutDown();
        }

        spartacus.log("File Manager STOPPED");
    }
}
