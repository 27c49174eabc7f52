package com.alvora.common.maths.vector;

import android.graphics.PointF;

/**
 * A three-component float vector. add, subtract, divide, scale, crossproduct and normalize each
 * return a new instance and leave the receiver unchanged. Only the set overloads change it in
 * place.
 */
public class vector3d {

	public static final vector3d VECTOR_AXIS_X = new vector3d(1,0,0);
	public static final vector3d VECTOR_AXIS_Y = new vector3d(0,1,0);
	public static final vector3d VECTOR_AXIS_Z = new vector3d(0,0,1);
	
	public float mX;
	public float mY;
	public float mZ;
	
	public vector3d(){
		this(0,0,0);
	}
	
	public vector3d(vector3d zVec){
		this(zVec.mX,zVec.mY,zVec.mZ);
	}
	
	public vector3d(float zX, float zY, float zZ){
		mX = zX;
		mY = zY;
		mZ = zZ;
	}
	
	/**
	 * Copies x and y from the PointF and sets z to 0.
	 */
	public vector3d(PointF zPoint){
		this(zPoint.x,zPoint.y,0);
	}
	
	public vector3d copy(){
		return new vector3d(mX,mY,mZ);
	}
	
	public void set(vector3d zVec3D){
		mX = zVec3D.mX;
		mY = zVec3D.mY;
		mZ = zVec3D.mZ;
	}
	
	public void set(float zX, float zY, float zZ){
		mX = zX;
		mY = zY;
		mZ = zZ;
	}

	public vector3d add(vector3d zVec3D){
		vector3d ret = new vector3d();
		ret.mX = mX + zVec3D.mX;
		ret.mY = mY + zVec3D.mY;
		ret.mZ = mZ + zVec3D.mZ;
		return ret;
	}
	
	public vector3d subtract(vector3d zVec3D){
		vector3d ret = new vector3d();
		ret.mX = mX - zVec3D.mX;
		ret.mY = mY - zVec3D.mY;
		ret.mZ = mZ - zVec3D.mZ;
		return ret;
	}
	
	public vector3d divide(float zDivideBy){
		vector3d ret = new vector3d();
		ret.mX = mX / zDivideBy;
		ret.mY = mY / zDivideBy;
		ret.mZ = mZ / zDivideBy;
		return ret;		
	}
	
	public vector3d scale(float zScaleBy){
		vector3d ret = new vector3d();
		ret.mX = mX * zScaleBy;
		ret.mY = mY * zScaleBy;
		ret.mZ = mZ * zScaleBy;
		return ret;
	}
	
	public float dotproduct(vector3d zVec3D){
		float ret = 0;
		ret = (mX*zVec3D.mX);
		ret += (mY*zVec3D.mY);
		ret += (mZ*zVec3D.mZ);
		return ret;
	}
	
	/*
	 * A vector perpendicular to the 2 others (not normalised)
	 */
	public vector3d crossproduct(vector3d zVec3D){
		vector3d ret = new vector3d();
		ret.mX = (mY*zVec3D.mZ - mZ*zVec3D.mY);
		ret.mY = (mZ*zVec3D.mX - mX*zVec3D.mZ);	
		ret.mZ = (mX*zVec3D.mY - mY*zVec3D.mX);			
		return ret;
	}
	
	public float length(){
		return (float)Math.sqrt(mX*mX + mY*mY + mZ*mZ); 
	}
	
	/**
	 * Divides a copy by its length; e.g. (3,0,4) has length 5 and becomes (0.6,0,0.8). A zero
	 * vector gives NaN components, since each becomes 0/0.
	 */
	public vector3d normalize(){
		return copy().divide(length());
	}
	
	/**
	 * Euclidean distance, computed as the length of this minus zPoint.
	 */
	public float distanceToPoint(vector3d zPoint){
		return subtract(zPoint).length();
	}
	
	public String toString(){
		return " x:"+mX+" y:"+mY+" z:"+mZ;
	}
}
