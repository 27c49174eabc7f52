/*
 * Starts the serving side of a networked session. run() creates the control, file and status
 * servers against one LocalSystem and logs the address this machine would advertise. shutdown()
 * stops each server that has been created.
 */
package com.alvora.prodj.backend.network.info;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.control.controlserver;
import com.alvora.prodj.backend.network.status.statusserver;
import com.alvora.prodj.backend.network.webserver.fileserver;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class infoserver implements Runnable{

    //Network servers
    controlserver mControlServer;
    fileserver    mFileServer;
    statusserver  mStatusServer;

    LocalSystem mSystem;

    boolean mRunning;

    /**
     * Public, static and not final, so any code can change these values at run time.
     */
    public static int UDP_MASTERDJ_PORT = 9876;
    public static String UDP_MASTERDJ_GROUP = "224.0.213.0";

    public infoserver(LocalSystem zSystem){
        mSystem = zSystem;
    }

    public void shutdown(){
        mRunning = false;

        // The null checks cover shutdown() being called before run() has created the servers.
        if(mControlServer != null) mControlServer.shutdown();
        if(mFileServer != null)    mFileServer.shutdown();
        if(mStatusServer != null)  mStatusServer.shutdown();
    }

    /**
     * Picks the shortest non-loopback address string across all interfaces, since an IPv4 string
     * is at most 15 characters and IPv6 strings are usually longer. On equal lengths the first one
     * found is kept. Returns an empty string when there is no such address or the interfaces
     * cannot be listed.
     */
    public static String getLocalIpAddress() {
        String current="";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();

                        //Keep the shortest address (usually IPv4)
                        if(ip.length() < current.length() || current.equals("")) {
                            current = ip;
                        }

                        spartacus.log("***** IP=" + ip);
                    }
                }
            }
        } catch (SocketException ex) {
        }
        spartacus.log("***** RETURNING IP="+current);
        return current;
    }


    @Override
    public void run() {
        mRunning = true;

        //Start the NetServer
        mControlServer = new controlserver(mSystem);
        mFileServer    = new fileserver(mSystem);
        mStatusServer  = new statusserver(mSystem);

        //Log the Local IP
        getLocalIpAddress();

        spartacus.log("Info Server Setup complete..");
    }
}
