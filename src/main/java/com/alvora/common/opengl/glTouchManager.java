/*
 * Tracks which object owns each touch pointer id from 0 to 9, so later events for that pointer
 * reach the object that claimed it until its slot is released. The slot array is static but is
 * allocated by the constructor, so getDefaultTouchManager must run before any static accessor.
 */
package com.alvora.common.opengl;

public class glTouchManager {

	public static int MAX_FINGERS = 10;
	
	private static glTouchManager mManager = null;
	
	static glObject[]    mFingerObjects;
	
	public synchronized static glTouchManager getDefaultTouchManager(){
		if(mManager==null){
			mManager = new glTouchManager();
		}
		return mManager;
	}
	
	public glTouchManager(){
		mFingerObjects = new glObject[MAX_FINGERS];
		
		//And Clear them ..
		releaseAllFingerObjects();
	}
	
	public synchronized static boolean isFingerTaken(int zFinger){
		// Ids above 9 count as taken, so callers never index past the array.
		if(zFinger>9){ return true; }
		if(mFingerObjects[zFinger]!=null){
			return true;
		}
		return false;
	}
	
	public synchronized static void setFingerObject(int zFinger, glObject zObject){
		mFingerObjects[zFinger] = zObject;
	}
	
	public synchronized static glObject getFingerObject(int zFinger){
		return mFingerObjects[zFinger];
	}
	
	public synchronized static void releaseFingerObject(int zFinger){
		mFingerObjects[zFinger] = null;
	}
	
	public static void releaseAllFingerObjects(){
		for(int i=0;i<MAX_FINGERS;i++){
			mFingerObjects[i] = null;
		}
	}
}
