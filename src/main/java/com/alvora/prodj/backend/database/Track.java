/*
 * Holds one library track's metadata and beat-analysis data, and writes or reads all of it as
 * binary fields in a fixed order. MasterDJDB fills it from a database row, and tracklist streams
 * many of them. readFromStream must read exactly the order writeToStream writes, so a new field
 * must go at the same position in both.
 */
package com.alvora.prodj.backend.database;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Track implements Comparable<Track>{
	/**
	 * A Track store
	 */
	public int mTrackID 		= -99;
	public String mTrackPath 	= "";
	boolean mFavourite 			= false;
	long mLastPlayed			= 0;
	
	public String mTitle 	= "No track";
	public String mArtist 	= "";
	public String mAlbum 	= "";
	
	public int mTrackType	= 0;
	public boolean mPreLoad	= false;
	public long mPreLoadSize = 0;
	
	public float mBPM 	= 0;
	public int mDurationMilli = 0;
	
	public String mFoundBeats = "";
	public String mBeatsInfo = "";
	
	public int mSoundOffsetMilli = 0;
	
	public Track(){
	}
	
	/**
	 * Compares lowercase copies of the titles, so sorting a tracklist gives case-insensitive
	 * alphabetical order.
	 */
	@Override
	public int compareTo(Track t) {
		return mTitle.toLowerCase().compareTo(t.mTitle.toLowerCase());
	}
	
	/**
	 * writeUTF throws if a string's encoded form exceeds 65535 bytes.
	 */
	public void writeToStream(DataOutputStream zDaos) throws IOException{
		zDaos.writeInt(mTrackID);
		
		zDaos.writeUTF(mTrackPath);
		zDaos.writeBoolean(mFavourite);
		zDaos.writeLong(mLastPlayed);
		
		zDaos.writeUTF(mTitle);
		zDaos.writeUTF(mArtist);
		zDaos.writeUTF(mAlbum);
		
		zDaos.writeInt(mTrackType);
		zDaos.writeBoolean(mPreLoad);
		zDaos.writeLong(mPreLoadSize);
		
		zDaos.writeFloat(mBPM);
		zDaos.writeInt(mDurationMilli);
		
		zDaos.writeUTF(mFoundBeats);
		zDaos.writeUTF(mBeatsInfo);
		
		zDaos.writeInt(mSoundOffsetMilli);
	}
	
	public void readFromStream(DataInputStream zDais) throws IOException{
		mTrackID = zDais.readInt();
		
		mTrackPath = zDais.readUTF();
		mFavourite = zDais.readBoolean();
		mLastPlayed = zDais.readLong();
		
		mTitle = zDais.readUTF();
		mArtist = zDais.readUTF();
		mAlbum = zDais.readUTF();
		
		mTrackType = zDais.readInt();
		mPreLoad = zDais.readBoolean();
		mPreLoadSize = zDais.readLong();
		
		mBPM = zDais.readFloat();
		mDurationMilli = zDais.readInt();
		
		mFoundBeats = zDais.readUTF();
		mBeatsInfo = zDais.readUTF();
		
		mSoundOffsetMilli = zDais.readInt();
	}
}
