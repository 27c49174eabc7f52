/*
 * Runs a TCP accept loop on a background thread that the constructor starts, turning each accepted
 * socket into a service through getManager and keeping the services in a list. Finished services
 * are pruned just before each new one is added. shutdown clears the running flag and closes the
 * listening socket, which makes the blocking accept throw and end the loop.
 */
package com.alvora.prodj.backend.network;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class netserver implements Runnable {
    protected LocalSystem mSystem;
    protected ServerSocket mServerSock;
    boolean mRunning;

    Vector<netservice> mManagers;
    protected int mPort;

    public netserver(LocalSystem sys, int port){
        mSystem      = sys;
        mManagers    = new Vector<>();
        mRunning     = true;
        mPort        = port;

        new Thread(this).start();
    }

    public void shutdown(){
        mRunning = false;

        //Close the listening socket
        try {
            mServerSock.close();
        } catch (Exception ex) {
            Logger.getLogger(netserver.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Every manager still running (finished ones leave the list at each accept) is told to
        // stop; the list is not cleared afterwards.
        for (netservice ctrl : mManagers) {
            ctrl.ShutDown();
        }
    }

    /**
     * This base version ignores the socket and returns an unstarted netservice.
     */
    public netservice getManager(Socket socket){
        return new netservice();
    }

    @Override
    public void run() {

        try {
            spartacus.log("Server started on port "+mPort);
            mServerSock = new ServerSocket(mPort);

            //Wait for clients.. and respond accordingly
            mServerSock.setSoTimeout(0);

            while(mRunning){

                Socket client = mServerSock.accept();
                client.setSoTimeout(0);
                client.setTcpNoDelay(true);

                mManagers.removeIf(ctrl -> !ctrl.isRunning());
                mManagers.add( getManager(client) );
            }

        }catch (IOException ex){
            spartacus.log("Server "+mPort+" error : "+ex);
        }

        spartacus.log("Server "+mPort+" STOPPED");
    }
}
