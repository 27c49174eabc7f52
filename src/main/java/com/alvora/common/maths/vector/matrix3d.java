package com.alvora.common.maths.vector;

/**
 * Stores a 3×3 matrix as three column vectors. multiply returns M·v as the sum of the columns
 * weighted by v's components. The static factories build rotation matrices about the X, Y or Z
 * axis from an angle in degrees. The three-column constructor keeps the given vectors by
 * reference.
 */
public class matrix3d {

	public vector3d mCol1;
	public vector3d mCol2;
	public vector3d mCol3;
	
	public matrix3d(){
		mCol1 = new vector3d();
		mCol2 = new vector3d();
		mCol3 = new vector3d();
	}
	
	public matrix3d(vector3d zCol1, vector3d zCol2, vector3d zCol3){
		mCol1 = zCol1;
		mCol2 = zCol2;
		mCol3 = zCol3;
	}
	
	/**
	 * Each output component is one matrix row dotted with zVector; e.g. getRotMatrixZ(90) maps
	 * (1,0,0) to about (0,1,0), since that input picks out mCol1.
	 */
	public vector3d multiply(vector3d zVector){
		float x = mCol1.mX*zVector.mX + mCol2.mX*zVector.mY + mCol3.mX*zVector.mZ;
		float y = mCol1.mY*zVector.mX + mCol2.mY*zVector.mY + mCol3.mY*zVector.mZ;
		float z = mCol1.mZ*zVector.mX + mCol2.mZ*zVector.mY + mCol3.mZ*zVector.mZ;
		return new vector3d(x,y,z);
	}
	
	public static matrix3d getRotMatrixX(float zAngleDeg){
		//Get the radians
		float rads = (float)Math.toRadians(zAngleDeg);
		float cos  = (float)Math.cos(rads);
		float sin  = (float)Math.sin(rads);
		
		vector3d col1 = new vector3d(1, 0		, 0);
		vector3d col2 = new vector3d(0, cos	,sin);
		vector3d col3 = new vector3d(0,-sin	,cos);
		
		return new matrix3d(col1,col2,col3);
	}
	
	public static matrix3d getRotMatrixY(float zAngleDeg){
		//Get the radians
		float rads = (float)Math.toRadians(zAngleDeg);
		float cos  = (float)Math.cos(rads);
		float sin  = (float)Math.sin(rads);
		
		vector3d col1 = new vector3d(cos	,0	,-sin);
		vector3d col2 = new vector3d(0		,1	,0);
		vector3d col3 = new vector3d(sin	,0	,cos);
		
		return new matrix3d(col1,col2,col3);
	}
	
	public static matrix3d getRotMatrixZ(float zAngleDeg){
		//Get the radians
		float rads = (float)Math.toRadians(zAngleDeg);
		float cos  = (float)Math.cos(rads);
		float sin  = (float)Math.sin(rads);
		
		vector3d col1 = new vector3d(cos	,sin	,0);
		vector3d col2 = new vector3d(-sin	,cos	,0);
		vector3d col3 = new vector3d(0		,0		,1);
		
		return new matrix3d(col1,col2,col3);
	}
	
}
