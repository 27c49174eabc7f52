/*
 * Keeps a TCP connection open to the server's status port and feeds each length-prefixed packet
 * into an infopackage, which applies it to the local system. Any failure closes the socket, and
 * after a 5 second pause the outer loop reconnects for as long as the scanner runs.
 */
package com.alvora.prodj.backend.network.status;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.Scanner;
import com.alvora.prodj.backend.network.info.infopackage;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class statusclient extends Scanner{

    LocalSystem mSystem;
    String mIP;
    /**
     * The single infopackage on this side, kept across reconnects so its per-deck memory of
     * requested paths survives them.
     */
    infopackage mMainHandler;

    public statusclient(LocalSystem zSystem, String zIP){
        mSystem = zSystem;
        mIP     = zIP;

        mMainHandler = new infopackage(zSystem);
    }

    /**
     * Should be set before packets carry a track path, since track loads are handed this media
     * library.
     */
    public void setMediaLib(MediaLibrary zMedia){
        mMainHandler.mMedia = zMedia;
    }

    @Override
    public void run(){

        //And spin..
        while(isRunning()){

            spartacus.log("Status Client Started from "+mIP);

            //Connect to the server IP
            try (Socket down = new Socket(mIP, 9889)) {
                //Get the streams..
                InputStream is = down.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                DataInputStream  dis = new DataInputStream(bis);

                //Buffer..
                byte[] data = new byte[1024];

                //The last update..
                long lastcounter = 0;

                //Listen for data..
                while(isRunning()) {

                    //Get the length packet
                    int len = dis.readInt();
                    // The 1024-byte buffer is reused for every packet, so a length outside 0 to
                    // 1024 ends the connection instead of overflowing it. Leftover bytes from
                    // earlier packets are ignored, because updateInfo stops after the fields it
                    // expects.
                    if(len < 0 || len > data.length){
                        throw new IOException("Invalid package length : "+len);
                    }

                    //Now read all of that data.
                    dis.readFully(data, 0, len);

                    //Update LocalServer
                    lastcounter = mMainHandler.updateInfo(data, lastcounter);
                }

                bis.close();
                dis.close();

                down.close();

            } catch (UnknownHostException ex) {
                spartacus.log("Status Client error : "+ex);
            } catch (IOException ex) {
                spartacus.log("Status Client error : "+ex);
            }

            spartacus.log("STATUS Client Finished run.. wait 5 secs..");
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                Logger.getLogger(statusclient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }


}
