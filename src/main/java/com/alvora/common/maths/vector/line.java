/*
 * Holds a segment between two points and caches its direction, end minus start, at construction,
 * so changing mStart or mEnd later leaves mLine stale.
 */
package com.alvora.common.maths.vector;

public class line {

	public vector3d mStart;
	public vector3d mEnd;
	public vector3d mLine;
	
	public line(vector3d zStart, vector3d zEnd){
		mStart 	= zStart;
		mEnd	= zEnd;
		mLine	= mEnd.subtract(mStart);
	}
	
	public vector3d getLine(){
		return mLine;
	}
	
	public String toString(){
		return "["+mStart+"] => ["+mEnd+"] vec:"+mLine;
	}
}
