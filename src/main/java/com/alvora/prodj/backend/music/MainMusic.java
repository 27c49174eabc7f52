/*
 * Static helpers that build the app's folder layout and return its files. One MasterDJ root sits
 * on external storage and holds the Imported and Network trees; another sits in the app's internal
 * files folder. Each getter calls its parent getter first and then makes its own folder with one
 * mkdir, so the parents exist before it.
 */
package com.alvora.prodj.backend.music;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

public class MainMusic {
	
	public static File getMainMasterDJFolderExternal(){
	    File ext = Environment.getExternalStorageDirectory();
	    File masterdj = new File(ext,"MasterDJ");
	    if(!masterdj.exists()){
	    	masterdj.mkdir();
	    }
	    return masterdj;
	}	
	
	public static File getMainMasterDJFolderInternal(Context zContext){
	    File ext = zContext.getFilesDir();
	    File masterdj = new File(ext,"MasterDJ");
	    if(!masterdj.exists()){
	    	masterdj.mkdir();
	    }
	    return masterdj;
	}
	
	public static File getMainImportTrackFolder(){
		File importfolder = new File(getMainMasterDJFolderExternal(),"Imported");
		if(!importfolder.exists()){
			importfolder.mkdir();
		}
		return importfolder;
	}
	
	public static File getMainNetworkFolder(){
		File importfolder = new File(getMainMasterDJFolderExternal(),"Network");
		if(!importfolder.exists()){
			importfolder.mkdir();
		}
		return importfolder;
	}
	
	public static File getMainNetworkCacheFolder(){
		File importfolder = new File(getMainNetworkFolder(),"Cache");
		if(!importfolder.exists()){
			importfolder.mkdir();
		}
		return importfolder;
	}
	
	public static File getMainNetworkMediaInfoFolder(){
		File importfolder = new File(getMainNetworkFolder(),"Info");
		if(!importfolder.exists()){
			importfolder.mkdir();
		}
		return importfolder;
	}
	
	public static File getMainNetworkWAVFolder(){
		File importfolder = new File(getMainNetworkFolder(),"WAV");
		if(!importfolder.exists()){
			importfolder.mkdir();
		}
		return importfolder;
	}
	
	//Higher level folder..
	public static File getImportTrackFolder(int zTrackID){
		// For example, ID 42 gives Imported/TRACK_ID_42 under the external root.
		File trackfolder = new File(MainMusic.getMainImportTrackFolder(),"TRACK_ID_"+zTrackID);
		if(!trackfolder.exists()){
			trackfolder.mkdir();
		}
		return trackfolder;
	}
	
	public static File getMainImportTrackFolderInternal(Context zContext){
		File importfolder = new File(MainMusic.getMainMasterDJFolderInternal(zContext),"Imported");
		if(!importfolder.exists()){
			importfolder.mkdir();
		}
		return importfolder;
	}
	
	//Higher level folder..
	public static File getImportTrackFolderInternal(Context zContext, int zTrackID){
		File trackfolder = new File(MainMusic.getMainImportTrackFolderInternal(zContext),"TRACK_ID_"+zTrackID);
		if(!trackfolder.exists()){
			trackfolder.mkdir();
		}
		return trackfolder;
	}
	
	/**
	 * Getting this path creates the internal track folders but not the file itself.
	 */
	public static File getMediaInfoFile(Context zContext, int zTrackID){
		return new File(getImportTrackFolderInternal(zContext, zTrackID),"mediainfo.dat");
	}
	
	/**
	 * A path ending in .wav, in any letter case, is returned unchanged. Any other path maps to
	 * musicfile.wav in the track's external import folder, which this call creates, and that file
	 * may not exist yet.
	 */
	public static File getWAVfromMP3File(int zTrackID, String zTrackPath){
	    if(zTrackPath.toLowerCase().endsWith(".wav")){
	    	return new File(zTrackPath);
	    }
	    
	    return new File(MainMusic.getImportTrackFolder(zTrackID), "musicfile.wav");
	}

    /**
     * Logs native heap figures from Debug and the Java runtime's total, max and free memory, in
     * megabytes (bytes / 1048576) with two decimals.
     */
    public static void logHeap() {
		double allocated = Debug.getNativeHeapAllocatedSize()/1048576.0;
		double available = Debug.getNativeHeapSize()/1048576.0;
		double free = Debug.getNativeHeapFreeSize()/1048576.0;
		
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		
		Log.d("AlvoRa","debug. =================================");
		Log.d("AlvoRa","debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
		// Here the division is on whole numbers, so these are whole megabytes.
		Log.d("AlvoRa","debug.memory: allocated: " + df.format(Runtime.getRuntime().totalMemory()/1048576) + "MB of " + df.format(Runtime.getRuntime().maxMemory()/1048576) + "MB (" + df.format(Runtime.getRuntime().freeMemory()/1048576) +"MB free)");
    }
}
