package com.alvora.prodj.graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the audio time as a stream of longs from a local socket and keeps the latest value.
 */
public class weblistener implements Runnable {

	/**
	 * Static, so every instance shares one value and the last reader to write wins.
	 */
	private static volatile long mTime = 0;
	
	public static long getTime(){
		return mTime;
	}
	
	private volatile boolean mRunning = true;
	public void stop(){
		mRunning = false;
	}
	
	@Override
	public void run() {

		//Local socket connection to get the audio time
		// Blocks until connected; if nothing listens on this port an IOException ends the
		// thread.
		try (Socket sock = new Socket("127.0.0.1", 12000)) {

			InputStream is = sock.getInputStream();
			DataInputStream dis = new DataInputStream(is);

			// The flag is only checked between reads, so stop() takes effect after the next long
			// arrives.
			while (mRunning) {
				mTime = dis.readLong();
			}

		} catch (UnknownHostException ex) {
			Logger.getLogger(weblistener.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(weblistener.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

}
