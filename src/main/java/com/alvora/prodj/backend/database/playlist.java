/*
 * Holds a playlist's row id, name, comma-separated track id string and resolved tracks, and
 * streams them in that order, with the tracks written by tracklist after the three fields.
 */
package com.alvora.prodj.backend.database;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class playlist{
	
	public int mID = -1;
	public String mName = new String();
	public String mTrackOrder = new String();
	public tracklist mTracks = new tracklist();
	
	public playlist(){
	}
	
	public void writeToStream(DataOutputStream zDaos) throws IOException{
		zDaos.writeInt(mID);
		zDaos.writeUTF(mName);
		zDaos.writeUTF(mTrackOrder);
		mTracks.writeToStream(zDaos);
	}
	
	public void readFromStream(DataInputStream zDais) throws IOException{
		mID = zDais.readInt();
		mName = zDais.readUTF();
		mTrackOrder = zDais.readUTF();
		mTracks.readFromStream(zDais);
	}
	
}
