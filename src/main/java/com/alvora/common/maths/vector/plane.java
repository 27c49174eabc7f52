package com.alvora.common.maths.vector;

public class plane {

	public vector3d 	mP1,mP2,mP3;
	public line		mLine1;
	public line		mLine2;
	public vector3d	mNormal;
	
	public vector3d	mXAxis;
	public vector3d	mYAxis;
	
	public plane(vector3d zP1, vector3d zP2, vector3d zP3){
		mP1 	= zP1;
		mP2 	= zP2;
		mP3		= zP3;

		mLine1 	= new line(mP1, mP2);
		mLine2	= new line(mP1, mP3);
		
		//Get the X, Y Axis
		mXAxis 	= mLine1.getLine().normalize();
		mYAxis  		= mLine2.getLine().normalize();
		// The normal comes from the two edge directions taken from P1. It has no length (NaN) if
		// the points lie on a line or two of them are the same.
		mNormal			= mXAxis.crossproduct(mYAxis).normalize();
	}
	
	public vector3d normal(){
		return mNormal;
	}
	
	public vector3d checkPointRatio(vector3d zPoint){
		
		//Ratio along the axis, from P1
		vector3d rel = zPoint.subtract(mP1);
		float xratio = rel.dotproduct(mLine1.getLine()) / (mLine1.getLine().length() * mLine1.getLine().length());
		float yratio = rel.dotproduct(mLine2.getLine()) / (mLine2.getLine().length() * mLine2.getLine().length());
		
		return new vector3d(xratio,yratio,0);
	}
	
	/*
	 * Returns the line parameter of the intersection point, or -1 if the line is parallel
	 */
	public float intersects(line zLine){
		//Get the points
		vector3d l0 = zLine.mStart;
		
		vector3d p0 = mP1;
		vector3d n 	= normal();
		vector3d l 	= zLine.getLine();
		
		//Split on 0 
		float lf = n.dotproduct(l);
		// This is an exact float comparison; lines that are very nearly parallel give a very large
		// parameter instead.
		if(lf == 0){
			//parallel..
			return -1;
		}else{
			float ln = n.dotproduct(p0.subtract(l0));
			
			// t measures along the whole line, so t = 1 is at mEnd. -1 is also a valid t, so it
			// cannot be told apart from the parallel case.
			return ln / lf;
		}

	}
	
	public String toString(){
		return "p1:"+mP1+" l1:"+mLine1+" l2:"+mLine2+" n:"+mNormal;
	}
}
