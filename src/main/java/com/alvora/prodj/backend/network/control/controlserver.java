/*
 * Listens for control connections on port 9888, the port controlclient connects to, and builds a
 * controlmanager for each socket with the shared LocalSystem.
 */
package com.alvora.prodj.backend.network.control;

import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.netserver;
import com.alvora.prodj.backend.network.netservice;

import java.net.Socket;

public class controlserver extends netserver {

    public controlserver(LocalSystem zSystem){
        super(zSystem, 9888);
    }

    @Override
    public netservice getManager(Socket zSocket){
        return new controlmanager(zSocket,mSystem);
    }

}
