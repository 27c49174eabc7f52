/*
 * Binds a network server to port 9889, the port statusclient connects to, and getManager wraps a
 * given socket in a new statusmanager.
 */
package com.alvora.prodj.backend.network.status;

import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.netserver;
import com.alvora.prodj.backend.network.netservice;

import java.net.Socket;

public class statusserver extends netserver{

    public statusserver(LocalSystem zSystem){
        super(zSystem, 9889);
    }

    @Override
    public netservice getManager(Socket zSocket){
        return new statusmanager(zSocket, mSystem);
    }
}
