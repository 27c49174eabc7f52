/*
 * Serves the file protocol on port 9887; for each socket handed to getManager it builds a
 * filemanager, which starts serving at once from its constructor.
 */
package com.alvora.prodj.backend.network.webserver;

import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.netserver;
import com.alvora.prodj.backend.network.netservice;

import java.net.Socket;

public class fileserver extends netserver {

    public fileserver(LocalSystem zSystem){
        //File Port..
        super(zSystem, 9887);
    }

    //Access function
    @Override
    public netservice getManager(Socket zSocket){
        return new filemanager(zSocket, mSystem);
    }
}
