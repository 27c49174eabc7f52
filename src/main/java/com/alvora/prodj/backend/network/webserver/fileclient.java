/*
 * Client side of a one-request-per-connection file protocol on TCP port 9887. Each public method
 * opens its own socket to the stored address, writes a command string with writeUTF plus any
 * argument, reads the reply and closes. Whole-library fetches fill the shared mTracks and
 * mPlaylists fields, while track and media-info downloads stream a length-prefixed byte body into
 * a local file. Failures are logged rather than thrown, so callers get an empty or partial result
 * instead of an exception.
 */
package com.alvora.prodj.backend.network.webserver;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.playvector;
import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.backend.music.Scanner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class fileclient {

    /**
     * Host the server is reached at, fixed at construction and reused for every connection.
     */
    String mIP;

    /**
     * Filled in place by getAllTracks from the second half of the reply; the object itself is
     * never replaced.
     */
    public playvector mPlaylists;
    /**
     * Replaced by getAllTracks only after a full track list has been read, so a failed read leaves
     * the earlier list here.
     */
    public tracklist mTracks;

    public fileclient(String zIP){
        mIP = zIP;

        //New Vector
        mPlaylists = new playvector();
        mTracks    = new tracklist();
    }

    /**
     * Returns the freshly read list, which is empty or only partly filled when the connection or
     * read fails.
     */
    public tracklist getAllTracks(){
        //New Vector
        tracklist tracks = new tracklist();

        spartacus.log("Get All Tracks Started from "+mIP);

        //connect
        try (Socket down = new Socket(mIP, 9887)) {

            //And read..
            InputStream is       = down.getInputStream();
            DataInputStream dis  = new DataInputStream(is);

            //Send Request
            OutputStream os         = down.getOutputStream();
            DataOutputStream daos   = new DataOutputStream(os);

            //Request..
            daos.writeUTF(filemanager.FILESERVER_GETALL_TRACKS);

            //Read Back all the Tracks..
            tracks.readFromStream(dis);

            //Load..
            mTracks = tracks;

            //Read back the Playlists..
            mPlaylists.readFromStream(dis);

            // Reached only when both the track list and the playlists were read without an
            // IOException; the server writes them in that order, so these reads must keep it.
            spartacus.log("Tracks loaded over Network "+tracks.size());

            //Done..
            daos.close();
            dis.close();
            down.close();

        } catch (UnknownHostException ex) {
            spartacus.log("Get All Tracks Track error : "+ex);
        } catch (IOException ex) {
            spartacus.log("Get All Tracks Track error : "+ex);
        }

        spartacus.log("Get All Tracks STOPPED ");

        // Returned even after a failure, so an empty list can mean an empty library or a lost
        // connection.
        return tracks;
    }

    /**
     * Requests the file at zNetPath and writes it to zLocal, reporting percent progress to
     * zListener after each chunk. A reply length of zero or less (the server sends -1 when the
     * file is missing) leaves zLocal untouched.
     */
    public void DownloadTrack(String zNetPath, String zLocal, Scanner.ScannerListener zListener){
        spartacus.log("Download Track Started from "+mIP+" track:"+zNetPath+" to:"+zLocal);

        //connect
        try (Socket down = new Socket(mIP, 9887)) {

            //And read..
            InputStream is       = down.getInputStream();
            DataInputStream dis  = new DataInputStream(is);

            //Send Request
            OutputStream os         = down.getOutputStream();
            DataOutputStream daos   = new DataOutputStream(os);

            //Request..
            daos.writeUTF(filemanager.FILESERVER_GET_TRACK);
            // The server only answers for paths ending in .wav, .mp3 or .dat that its database
            // knows; otherwise it closes without a reply and the readLong below throws.
            daos.writeUTF(zNetPath);

            //And read back..
            long filelen = dis.readLong();

            //File..
            if(filelen>0){

                // Any older copy is removed first so the new bytes never mix with stale ones.
                File newfile = new File(zLocal);
                if(newfile.exists()){
                    spartacus.log("Delete old version : "+newfile.getPath());
                    newfile.delete();
                }

                //Write..
                newfile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(newfile, false)) {

                    //And stream
                    long count=0;
                    byte[] data = new byte[8192];
                    // Reading stops once count reaches the announced length, so the loop relies on
                    // the server sending exactly filelen bytes after the length.
                    while(count<filelen){
                        //How much to read..
                        int red = dis.read(data, 0, data.length);

                        //Check.. a download that ends early is an error
                        if(red==-1){
                            throw new EOFException("Download ended at "+count+" of "+filelen);
                        }

                        //Write out..
                        fos.write(data, 0, red);

                        count+=red;

                        //Update..
                        float perc = ((float)count /(float)filelen) * 100;
                        // For example, with filelen 20000 the first 8192-byte read gives 40.96
                        // percent, passed on as 40.
                        zListener.ScannerUpdate("Downloading file..", (int)perc);

                    }

                }
                //And Finished..
            }

            //Done..
            daos.close();
            dis.close();
            down.close();

        } catch (IOException ex) {
            // This also catches UnknownHostException; deleting zLocal means no half-written file
            // stays at that path.
            spartacus.log("Download Track error : "+ex);
            //No part file is left to pass for the track
            new File(zLocal).delete();
        }

        spartacus.log("Download Track STOPPED trackid:"+zNetPath);
    }

    /**
     * Same length-prefixed transfer as DownloadTrack, keyed by track ID instead of path and
     * without progress reports.
     */
    public void DownloadMediaInfo(int zTrackID, String zLocal){
        spartacus.log("Download Track Media Info Started from "+mIP+" trackID:"+zTrackID+" to:"+zLocal);

        //connect
        try (Socket down = new Socket(mIP, 9887)) {

            //And read..
            InputStream is       = down.getInputStream();
            DataInputStream dis  = new DataInputStream(is);

            //Send Request
            OutputStream os         = down.getOutputStream();
            DataOutputStream daos   = new DataOutputStream(os);

            //Request..
            daos.writeUTF(filemanager.FILESERVER_GET_MEDIAINFO);
            daos.writeInt(zTrackID);

            //And read back..
            long filelen = dis.readLong();

            //File..
            if(filelen>0){

                File newfile = new File(zLocal);
                if(newfile.exists()){
                    spartacus.log("Delete old version : "+newfile.getPath());
                    newfile.delete();
                }

                //Write..
                newfile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(newfile, false)) {

                    //And stream
                    long count=0;
                    byte[] data = new byte[8192];
                    while(count<filelen){
                        //How much to read..
                        int red = dis.read(data, 0, data.length);

                        //Check.. a download that ends early is an error
                        if(red==-1){
                            throw new EOFException("Download ended at "+count+" of "+filelen);
                        }

                        //Write out..
                        fos.write(data, 0, red);

                        count+=red;
                    }

                }
                //And Finished..
            }

            //Done..
            daos.close();
            dis.close();
            down.close();

        } catch (UnknownHostException ex) {
            // The socket fails before any file is created, so nothing needs deleting here.
            spartacus.log("Download Track error : "+ex);
        } catch (IOException ex) {
           spartacus.log("Download Track error : "+ex);
           // Removes whatever part of the media-info file was written before the failure.
           new File(zLocal).delete();
        }

        spartacus.log("Download Track STOPPED trackid:"+zTrackID);
    }

    /**
     * Asks the server for one track's details by ID; on any failure the default-constructed Track
     * is returned as it is.
     */
    public Track getTrackDetails(int zTrackID){
        spartacus.log("Download Track Details Started from "+mIP+" trackID:"+zTrackID);

        Track ret = new Track();

        //connect
        try (Socket down = new Socket(mIP, 9887)) {

            //And read..
            InputStream is       = down.getInputStream();
            DataInputStream dis  = new DataInputStream(is);

            //Send Request
            OutputStream os         = down.getOutputStream();
            DataOutputStream daos   = new DataOutputStream(os);

            //Request..
            daos.writeUTF(filemanager.FILESERVER_GET_TRACKDET);

            //ID..
            daos.writeInt(zTrackID);

            //Now Read back the details..
            ret.readFromStream(dis);

            //Done..
            daos.close();
            dis.close();
            down.close();

        } catch (UnknownHostException ex) {
            spartacus.log("Download Track error : "+ex);
        } catch (IOException ex) {
            spartacus.log("Download Track error : "+ex);
        }

        spartacus.log("Download Track STOPPED trackid:"+zTrackID);

        return ret;
    }
}
