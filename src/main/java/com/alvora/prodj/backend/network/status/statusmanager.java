/*
 * Serves one connected status client. It starts its service as soon as it is built, then writes a
 * fresh infopackage snapshot, prefixed by its length, about every 50 ms. This continues until the
 * service is stopped or the socket fails.
 */
package com.alvora.prodj.backend.network.status;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.info.infopackage;
import com.alvora.prodj.backend.network.netservice;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class statusmanager extends netservice{

    Socket      mSocket;
    LocalSystem mSystem;

    public statusmanager(Socket zSocket, LocalSystem zSystem){
        mSocket = zSocket;
        mSystem = zSystem;
        // Both fields are set first because run() reads them once the service starts.
        StartService();
    }

    @Override
    public void ShutDown(){
        try {
            mSocket.close();
        } catch (IOException ex) {
            Logger.getLogger(statusmanager.class.getName()).log(Level.SEVERE, null, ex);
        }
        super.ShutDown();
    }

    @Override
    public void run() {
        spartacus.log("Status Manager Started");

        try {
            OutputStream os = mSocket.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);

            // One infopackage is reused; only its getInfoBytes snapshot is used here.
            infopackage infop = new infopackage(mSystem);

            //And spin..
            while (isRunning()) {

                //Get the current data..
                byte[] data = infop.getInfoBytes();

                //Write the size
                int len = data.length;
                // statusclient reads this int first and rejects lengths over 1024.
                dos.writeInt(len);

                //And Write the data.
                dos.write(data);
                dos.flush();

                try {
                    // A 50 ms pause between packets gives at most about 20 updates a second for
                    // each client.
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    Logger.getLogger(statusmanager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            dos.close();
            mSocket.close();

        } catch (IOException ex) {
            Logger.getLogger(statusmanager.class.getName()).log(Level.SEVERE, null, ex);
            // A write failure, such as the client disconnecting, stops this service and closes its
            // socket.
            ShutDown();
        }

        spartacus.log("Status Manager STOPPED");

    }
}
