/*
 * Sends control messages to a remote host over TCP from a background thread started in the
 * constructor. Callers queue messages with SendMessage from any thread, and run drains the queue
 * in order, writing each message to the socket and checking again every 20 ms when the queue is
 * empty. If the connection cannot be made or a write fails, run closes the socket, waits 5 seconds
 * and reconnects, and any messages still queued stay for the next connection. ShutDown clears
 * mRunning and closes the socket so that both loops end.
 */
package com.alvora.prodj.backend.network.control;

import com.alvora.common.utils.spartacus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class controlclient implements Runnable {

    Socket mSocket;
    /**
     * Set only by the sender thread: true once the socket is open, and false again at the start of
     * each connection attempt.
     */
    boolean mIsConnected = false;

    String mIP;

    Vector<controlmessage> mMessages;

    /**
     * Volatile because ShutDown writes it from a caller's thread while the sender thread loops on
     * it.
     */
    volatile boolean mRunning;

    public  controlclient(String zIP){
        mIP      = zIP;
        mMessages = new Vector<>();

        mRunning = true;
        // The sender thread starts here, so messages sent right after construction wait in the
        // queue until the first connection succeeds.
        new Thread(this).start();
    }

    public void ShutDown(){
        mRunning = false;
        try {
            //Close the socket so the sender thread stops
            mSocket.close();
        } catch (Exception ex) {
            Logger.getLogger(controlclient.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void SendMessage(controlmessage zMessage){
        syncFunc(0,zMessage);
    }

    private controlmessage getNextMessage(){
        return syncFunc(1,null);
    }

    //SYNC ---------------------------------------------------------------------------------------
    private synchronized controlmessage syncFunc(int zFunc,controlmessage zMessage){

        // All queue access goes through this synchronized method so that reading the first element
        // and removing it happen as one step; code 0 appends zMessage, and any other code pops the
        // oldest message or returns null when the queue is empty.
        if(zFunc==0){
            mMessages.add(zMessage);
        }else{

            if(mMessages.size()>0){
                controlmessage mess = mMessages.firstElement();
                mMessages.remove(mess);
                return mess;
            }
        }

        return null;
    }
    //SYNC ---------------------------------------------------------------------------------------

    public boolean isConnected(){
        return mIsConnected;
    }

    @Override
    public void run() {
        while(mRunning) {

            try {
                mIsConnected = false;

                spartacus.log("ControlClient Started -> " + mIP);

                //Connect to the server then..
                mSocket = new Socket(mIP, 9888);
                // The socket above uses port 9888, the same port controlserver listens on; a
                // failed connect throws and falls through to the 5-second retry.
                OutputStream os = mSocket.getOutputStream();
                DataOutputStream daos = new DataOutputStream(os);

                mIsConnected = true;

                while (mRunning) {

                    // Every queued message is sent, oldest first, before the thread sleeps; a
                    // message is removed before it is written, so one whose write fails is not
                    // sent again.
                    controlmessage mess = getNextMessage();
                    while (mess != null && mRunning) {
                        //Write it..
                        mess.writeToStream(daos);

                        // Flush after each message so each command goes out at once instead of
                        // waiting in the stream buffer.
                        daos.flush();

                        mess = getNextMessage();
                    }

                    //Sleep..
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(controlclient.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // Reached only after ShutDown clears mRunning.
                daos.close();
                mSocket.close();

            } catch (UnknownHostException ex) {
                spartacus.log("ControlClient UNKNOWN HOST : "+ex);
            } catch (IOException ex) {
                spartacus.log("ControlClient IOEXception : "+ex);
                // Close the broken socket before retrying so the next pass starts with a fresh
                // connection.
                try {
                    if(mSocket!=null) mSocket.close();
                } catch (IOException e) {
                }
            }

            spartacus.log("ControlClient Finished run.. wait 5 secs..");

            //Sleep..
            try {
                // Wait before the next connection attempt; after ShutDown this still keeps the
                // thread alive for up to 5 seconds.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                Logger.getLogger(controlclient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
