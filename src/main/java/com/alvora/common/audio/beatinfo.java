/*
 * Represents one beat marker: a time value, a type code, a full-beat number with its auto flag,
 * and a cue flag. All constructors, including the copy constructor, set fields through
 * resetDetails. Markers sort by time alone. A list of markers converts to one storage string and
 * parses back from it.
 */
package com.alvora.common.audio;

import com.alvora.common.utils.spartacus;

import java.util.StringTokenizer;
import java.util.Vector;

public class beatinfo implements Comparable<beatinfo>{

	/**
	 * These type codes are stored as plain ints in mBeatType and are written to storage by their
	 * numeric value.
	 */
	public static int BEAT_NULL 		= 0;
	public static int BEAT_FIRST 		= 1;
	public static int BEAT_FIRSTIGNORE 	= 2;
	public static int BEAT_LAST 		= 3;
	public static int BEAT_LASTIGNORE 	= 4;
	public static int BEAT_IGNORE 		= 5;
	public static int BEAT_FULLBEAT 	= 6;
	public static int BEAT_AUTO 		= 7;
	
	public int mBeatTimeVal;
	public int mBeatType = BEAT_NULL;
	
	public int mFullBeatNum 	= 1;
	public boolean mFullBeatNumAuto 	= true;
	
	public boolean mBeatCue;
	
	/**
	 * With only a time given, the beat becomes BEAT_IGNORE with full-beat number 1, auto on and no
	 * cue.
	 */
	public beatinfo(int zTimeValue) {
		this(zTimeValue, BEAT_IGNORE);
	}

	public beatinfo(int zTimeValue, int zBeatType) {
		this(zTimeValue, zBeatType, 1, true);
	}
	
	public beatinfo(int zTimeValue, int zBeatType, int zFullBeatNum, boolean zAutoBeat) {
		resetDetails(zTimeValue, zBeatType, zFullBeatNum, zAutoBeat, false);
	}
	
	public beatinfo(int zTimeValue, int zBeatType, int zFullBeatNum, boolean zAutoBeat, boolean zCuePoint) {
		resetDetails(zTimeValue, zBeatType, zFullBeatNum, zAutoBeat, zCuePoint);
	}
	
	public beatinfo(beatinfo zBeat) {
		resetDetails(zBeat.getBeatTimeValue(), zBeat.getBeatType(), zBeat.getFullBeatValue(), zBeat.isFullBeatValueAuto(), zBeat.isBeatCuePoint());
	}
	
	public int getBeatType() {
		return mBeatType;
	}
	
	public int getFullBeatValue() {
		return mFullBeatNum;
	}
	
	public boolean isFullBeatValueAuto() {
		return mFullBeatNumAuto;
	}
	
	public void setCue(boolean zCue) {
		mBeatCue = zCue;
	}
	
	public boolean isBeatCuePoint() {
		return mBeatCue;
	}
	
	public int getBeatTimeValue() {
		return mBeatTimeVal;
	}
	
	/**
	 * Only type and time are compared, so two beats that differ only in full-beat number or cue
	 * count as the same.
	 */
	public boolean checkSame(beatinfo zInfo) {
		if((mBeatType == zInfo.getBeatType()) && (mBeatTimeVal == zInfo.getBeatTimeValue())) {
			return true;
		}else {
			return false;
		}
	}
	
	public void resetDetails(int zTimeValue, int zBeatType, int zFullBeatNum, boolean zAutoBeat, boolean zCueBeat) {
		mBeatTimeVal = zTimeValue;
		mBeatType = zBeatType;
		
		mFullBeatNum = zFullBeatNum;
		mFullBeatNumAuto = zAutoBeat;
		
		mBeatCue = zCueBeat;
	}
	
	/**
	 * Ordering uses time only; for example, 500 against 700 gives -1, and beats of different types
	 * at equal times give 0.
	 */
	public int compareTo(beatinfo zInfo) {
		int retval = 0;
		int zval = zInfo.getBeatTimeValue();
		
		if(zval > mBeatTimeVal) {
			retval = -1;
		}else if(zval < mBeatTimeVal) {
			retval = 1;
		}else {
			retval = 0;
		}
		return retval;
	}
	
	/**
	 * The cue flag is left out of this text.
	 */
	public String toString() {
		return "Time:"+mBeatTimeVal+" Type:"+mBeatType+" Full:"+mFullBeatNum+" auto:"+mFullBeatNumAuto;
	}
	
	/**
	 * Convert to a String.. for permanent storage..
	 */
	public static String ConvertToString(Vector<beatinfo> zBeats) {
		// Each beat becomes five comma-separated fields ending in a colon; for example, time 1200,
		// type 6, full 2, auto on and no cue give "1200,6,2,1,0:". An empty list gives "".
		StringBuffer ret = new StringBuffer("");
		for(beatinfo bb : zBeats) {
			int time 	= bb.getBeatTimeValue();
			int type 	= bb.getBeatType();
			int full 	= bb.getFullBeatValue();
			boolean auto= bb.isFullBeatValueAuto();
			boolean cue = bb.isBeatCuePoint();
		
			ret.append(time+",");
			ret.append(type+",");
			ret.append(full+",");
			if(auto) {
				ret.append("1,");
			}else {
				ret.append("0,");
			}
			if(cue) {
				ret.append("1:");
			}else {
				ret.append("0:");
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * Convert from a String
	 */
	public static Vector<beatinfo> ConvertToBeatList(String zConvertedList) {
		Vector<beatinfo> beats = new Vector<beatinfo>();
		
		try {
			StringTokenizer tok = new StringTokenizer(zConvertedList, ":");
			while(tok.hasMoreElements()) {
				String ss = tok.nextToken();
				
				if(!ss.equals("")) {
					StringTokenizer inner = new StringTokenizer(ss, ",");
					// Each record needs all five fields; a missing or non-numeric field throws,
					// and the exception is handled below.
					int time 	= Integer.parseInt(inner.nextToken());
					int type 	= Integer.parseInt(inner.nextToken());
					int full 	= Integer.parseInt(inner.nextToken());
					// Any value other than "1" reads as false.
					boolean auto 	= inner.nextToken().equals("1");
					boolean cue 	= inner.nextToken().equals("1");
					
					//Make a new beat..
					beatinfo newbeat = new beatinfo(time, type, full, auto, cue);
					
					//Add to our list..
					beats.add(newbeat);
				}else {
					break;
				}
			}
		}catch(Exception e) {
			// The beats parsed before the failure stay in the returned list.
			spartacus.log("ERROR converting String.. "+zConvertedList+" >> "+e);
		}
		
		return beats;
	}
	
}
