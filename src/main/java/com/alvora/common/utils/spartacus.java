/*
 * Static helpers: logging switched off by the SILENT flag, time and number formatting, file copy,
 * load and save that report progress through UpdateListener, readable size text, recursive folder
 * delete and size, and index-of-extreme helpers on float arrays. The file methods take a non-null
 * listener and call it from start to finish, returning false or null instead of throwing on I/O
 * errors.
 */
package com.alvora.common.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class spartacus {
	/**
	 * CPU friendly logging utility
	 */
	
	//Silent Mode
	public static boolean SILENT = false;
	
	public static void log(Object zCaller, String zLog){
		if(!SILENT){
			String tag = "TobinMarsh ";
	    	// zCaller must be non-null; only the simple name of its runtime class is logged.
	    	Log.v(tag,"["+new Date().toString()+"] " + zCaller.getClass().getSimpleName() + " : " + zLog);
		}
	}
	
	public static void log(String zLog){
		if(!SILENT){
			String tag = "TobinMarsh ";
	    	Log.v(tag,"["+new Date().toString()+"] : "+zLog);
		}
	}
	
	public static String convertTime(int zMilli){
		return convertTime(zMilli, false);
	}
	
	public static String convertTime(int zMilli, boolean zShowHours){
		// With 125000 ms, hrs is 0, mins 2 and secs 5, giving "02 05", or "00:02:05" with hours.
		// Without hours the hour count is dropped, so 3725000 ms also gives "02 05"; the int casts
		// cut off fractions of a second.
		float zSecs = zMilli / 1000f;
		
		int hrs = (int)(zSecs / 3600);
		String shrs = Integer.toString(hrs);
		// Padding only ever adds one zero, so counts of 100 or more print in full.
		if(hrs<10){ shrs = "0"+shrs; }
		
		int mins = (int)((zSecs - (hrs*3600)) / 60);
		String smins = Integer.toString(mins);
		if(mins<10){ smins = "0"+smins; }
		
		int secs = (int)(zSecs - (mins*60) - (hrs*3600));
		String ssecs = Integer.toString(secs);
		if(secs<10){ ssecs = "0"+ssecs; }
		
		return zShowHours ? shrs+":"+smins+":"+ssecs : smins+" "+ssecs;
	}
	
	public static String get1dFloatString(float zNum){
		float rnum = zNum * 10f;
		// Scale, round to the nearest integer, then scale back: 3.14159 becomes 31.4159, then 31,
		// then "3.1".
		int irnum  = Math.round(rnum);
		float nrnum = (float) irnum / 10f;
		return Float.toString(nrnum);
	}
	
	public static String get2dFloatString(float zNum){
		float rnum = zNum * 100f;
		int irnum  = Math.round(rnum);
		float nrnum = (float) irnum / 100f;
		return Float.toString(nrnum);
	}
		
	////////////////////////////////////////////////////////////////
	// File Copy Stuff
	public static boolean CopyFile(File zOrigFile, File zNewFile, boolean zOverWrite, UpdateListener zListener){
    
    	byte[] bytes = new byte[4096];
    	
    	// zListener must be non-null, since it is called before any file check.
    	zListener.update(0f);
    	zListener.updateText("Copy action started..");
    	
    	try{
	    	if(zOrigFile.exists()){
	    		
	    		// Progress is bytes copied divided by this length, so it reaches 1 at the end; for
	    		// an empty file the loop never runs.
	    		float fsize = (float)zOrigFile.length();
	    		
	    		// An existing target is kept only when zOverWrite is false; otherwise the output
	    		// stream below replaces its contents.
	    		if(!zNewFile.exists()){
	    			//Write
	    			zNewFile.createNewFile();
	    		}else if(!zOverWrite){
	    			zListener.update(1f);
	    			zListener.updateText("New File Allready exists "+zNewFile.getPath());
	    			return false;
	    		}
	    		
	    		// Try-with-resources closes both streams even when a read or write fails, and the
	    		// IOException then reaches the outer catch.
	    		try(FileInputStream fis = new FileInputStream(zOrigFile);
	    			FileOutputStream fos = new FileOutputStream(zNewFile)){
	    		
	    			int count 	= 0;
	    		
	    			zListener.updateText("Copying..");
	    		
	    			int ret = fis.read(bytes);
	    			// read returns -1 at end of file, which ends the loop.
	    			while(ret > 0){
	    				fos.write(bytes, 0, ret);
	    			
	    				count+=ret;
	    				float perc = (float)count / fsize;
	    				zListener.update(perc);
	    			
	    				ret = fis.read(bytes);
	    			}
	    		}
	    		
	    	}else{
	    		zListener.update(1f);
	    		zListener.updateText("Original File missing "+zOrigFile.getPath());
	    		return false;
	    	}
	    	
    	}catch(IOException ex){
    		// Any I/O failure, including one from createNewFile, is logged and reported only
    		// through the false return; the listener gets no final update.
    		Log.v("TobinMarsh","droidutil - Copy File "+ex);
    		return false;
    	}
    	
    	zListener.update(1f);
    	zListener.updateText("Copy action Finished");
		
    	return true;
	}
	
	public static byte[] LoadFile(File zOrigFile, UpdateListener zListener){
	
    	byte[] bytes = new byte[4096];
    	byte[] retbytes = null;
    	
    	zListener.update(0f);
    	zListener.updateText("Copy action started..");
    	
    	// The length is read before the existence check, and it also presizes the byte buffer so
    	// that it need not grow during the read.
    	float fsize = (float)zOrigFile.length();
    		
    	ByteArrayOutputStream baos = new ByteArrayOutputStream((int)zOrigFile.length());
    	
    	try{
	    	if(zOrigFile.exists()){
	    		
	    		try(FileInputStream fis = new FileInputStream(zOrigFile)){
	    		
	    			int count 	= 0;
	    		
	    			zListener.updateText("Copying..");
	    		
	    			int ret = fis.read(bytes);
	    			while(ret > 0){
	    				baos.write(bytes, 0, ret);
	    			
	    				count+=ret;
	    				float perc = (float)count / fsize;
	    				zListener.update(perc);
	    			
	    				ret = fis.read(bytes);
	    			}
	    		}
	    		
	    		// Closing a ByteArrayOutputStream has no effect; its bytes stay available to
	    		// toByteArray.
	    		baos.close();
	    		
	    	}else{
	    		zListener.update(1f);
	    		zListener.updateText("Original File missing "+zOrigFile.getPath());
	    		// Returns null both here and on an I/O error.
	    		return retbytes;
	    	}
	    	
    	}catch(IOException ex){
    		Log.v("TobinMarsh","droidutil - Copy File "+ex);
    		return retbytes;
    	}
    	
    	zListener.update(1f);
    	zListener.updateText("Copy action Finished");
		
    	retbytes = baos.toByteArray();
    	
    	return retbytes;
	}
	
	
	public static boolean SaveFile(byte[] zBData, File zSaveFile, UpdateListener zListener){
    	
    	zListener.update(0f);
    	zListener.updateText("Save action started..");
		
    	try{
	    	// Opening the stream creates or truncates zSaveFile.
	    	try(FileOutputStream fis = new FileOutputStream(zSaveFile)){

	    		int count = 0;
	    		int left  = 0;
	    		int size  = zBData.length;
	    		// Writes in blocks of at most 8192 bytes, so 20000 bytes go out as 8192, 8192 and
	    		// 3616; progress is reported only at the start and end.
	    		while(count<size ){
	    			left = size - count;
	    			if(left>8192){
	    				left = 8192;
	    			}
	    			fis.write(zBData,count,left);
	    			count+=left;
	    		}
	    	}
	    	
    	}catch(IOException ex){
    		Logger.getLogger(spartacus.class.getName()).log(Level.SEVERE, null, ex);
    		zListener.update(1f);
    		zListener.updateText("Save action Cancelled "+ex);
    		return false;
    	}
    	
    	zListener.update(1f);
    	zListener.updateText("Copy action Finished");
		
    	return true;
	}

	//remove spaces and all
	public static String removeAllSymbols(String zOriginalPath){
		// Keeps only ASCII letters, digits, underscore and space, so "my-file.txt" becomes
		// "myfiletxt".
		String ret = zOriginalPath.replaceAll("[^a-zA-Z0-9_ ]", "");
		return ret;
	}
	
	
	public static String getFileSizeAsText(long zBytes){
		String size = "";
		
		long len = zBytes;
		long kb  = 1024;
		long mb  = kb * 1024;
		long gb  = mb * 1024;
		long tb  = gb * 1024;
			
		// Below 1 MB, sizes use whole units from integer division, so 1536 gives "1 Kb". Larger
		// sizes keep one decimal by cutting the string rather than rounding, so 1992294 bytes
		// gives "1.8 MB".
		if ( len < kb){
			size = len + " bytes";
		}else if ( len < mb){
			size = (len / kb) + " Kb";
		}else if ( len < gb){
			String ssize = Double.toString((double)len / (double)mb);
			if(ssize.indexOf(".")!=-1){ ssize = ssize.substring(0,ssize.indexOf(".")+2); }
			size = ssize + " MB";
		}else if ( len < tb){
			String ssize = Double.toString((double)len / (double)gb);
			if(ssize.indexOf(".")!=-1){ ssize = ssize.substring(0,ssize.indexOf(".")+2); }
			size = ssize + " GB";
		}else{	
			String ssize = Double.toString((double)len / (double)tb);
			if(ssize.indexOf(".")!=-1){ ssize = ssize.substring(0,ssize.indexOf(".")+2); }
			size = ssize + " TB";
		}

		return size;
	}
	
	public static void deleteFolder(File zFolder){
	      File[] files = zFolder.listFiles();
	      
	      // listFiles gives null for a plain file, so a file passed in skips the loop and is
	      // deleted directly.
	      if(files!=null) //null if not a folder or on error
	      for(File file: files){
	        //ignore the . and ..
	        boolean dot  = file.getName().equals(".");
	        boolean dots = file.getName().equals("..");
	      
	        if(!dot && !dots ){
	          // Entries that are not both readable and writable are left in place, and
	          // File.delete() on the folder then fails while it is not empty; no failure is
	          // reported.
	          if(file.canRead() && file.canWrite()){
		          if(file.isDirectory()) {
		            deleteFolder(file);
		          }else if(file.isFile()){
		            file.delete();
		          }
	          }
	        }
	      }
	    
	      zFolder.delete();
	}
	
	public static long recursiveFileSize(File zFolder){
		long ret = 0L;
		
		// Anything that is not a regular file, including a missing path, is treated as a folder,
		// and a null listing counts as empty, so a missing path sizes as 0.
		if(!zFolder.isFile()){
			File[] files = zFolder.listFiles(new FilenameFilter(){
				public boolean accept(File zDirectory, String zFilename) {
					// Entries whose names start with a dot are left out of the total at every
					// level.
					return !zFilename.startsWith(".");
				}
			});
			
			if(files==null){
				files = new File[0];
			}
			
			for(File file: files){
				ret+=recursiveFileSize(file);
			}
			
			return ret;
		}
		ret = zFolder.length();
		return ret;
	}
	
	
	/**
	 * Receives progress from 0 to 1 and status text from the file methods.
	 */
	public interface UpdateListener{
		public void update(float zProgress);
		public void updateText(String zText);
	}
	
	
	/////////////////////////////////////////
	// Unclassed Helper functions
	public static int findMax(float[] zValues){
		// Seeding with -1 means an empty array, or one whose values are all -1 or below, returns
		// index 0; ties keep the first index.
		float maxval = -1;
		int maxind = 0;
		
		for(int i=0; i<zValues.length; i++){
			if(zValues[i]>maxval){
				maxval = zValues[i];
				maxind = i;
			}
		}
		return maxind;
	}
	
	public static int findMin(float[] zValues){
		// Likewise, an array whose values are all at or above 1000000 returns 0; ties keep the
		// first index.
		float minval = 1000000;
		int minind = 0;
		
		for(int i=0; i<zValues.length; i++){
			if(zValues[i]<minval){
				minval = zValues[i];
				minind = i;
			}
		}
		
		return minind;
	}
	
	public static float[] returnLessMax(float[] zValues){
		int len = zValues.length;
		
		// An empty array is returned as is; otherwise only the first occurrence of the maximum is
		// dropped, so {3, 5, 5} gives {3, 5}.
		if(len<1){
			return zValues;
		}
		
		float[] ret = new float[len-1];
		int max = findMax(zValues);
		
		int count = 0;
		for(int i=0; i<len; i++){
			if(i!=max){
				ret[count++] = zValues[i];
			}
		}
		
		return ret;
	}
	
	public static float[] returnLessMin(float[] zValues){
		int len = zValues.length;
		
		// Same as returnLessMax, but drops the first minimum that findMin finds.
		if(len<1){
			return zValues;
		}
		
		float[] ret = new float[len-1];
		int min = findMin(zValues);
		
		int count = 0;
		for(int i=0; i<len; i++){
			if(i!=min){
				ret[count++] = zValues[i];
			}
		}
		return ret;
	}
	
}
