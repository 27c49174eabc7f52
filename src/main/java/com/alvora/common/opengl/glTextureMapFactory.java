/*
 * Maps image names to regions of a texture atlas and turns a region into the four corner
 * coordinates a textured quad needs. Regions are built by returnTextCoords, registered by name
 * with addTextureImage on the shared instance, and looked up by name later.
 */
package com.alvora.common.opengl;

import android.graphics.RectF;

import java.util.Hashtable;

public class glTextureMapFactory {

	static glTextureMapFactory mDefaultFactory = null;
	
	Hashtable<String, RectF> mTextCoords;
	
	public static glTextureMapFactory getDefaultFactory(){
		if(mDefaultFactory==null){
			mDefaultFactory = new glTextureMapFactory();
		}
		return mDefaultFactory;
	}
	
	public glTextureMapFactory(){
		mTextCoords = new Hashtable<String, RectF>();
	}
	
	public void addTextureImage(String zName, RectF zTextCoords){
		mTextCoords.put(zName, zTextCoords);
	}
	
	/**
	 * A name that was never added gets null from the table, and the static overload then throws a
	 * NullPointerException.
	 */
	public float[] getTextureImage(String zImage){
		return getTextureImage(mTextCoords.get(zImage));
	}
	
	/**
	 * The RectF's right and bottom hold width and height, so the corners come out as (x, y+h), (x,
	 * y), (x+w, y+h), (x+w, y).
	 */
	public static float[] getTextureImage(RectF zImage){
		//The RectF holds x, y, width, height
		float[] coords = new float[]{
			    zImage.left, 				  	zImage.top + zImage.bottom,   //0,1
	            zImage.left, 					zImage.top, 	   //0,0
	            zImage.left + zImage.right, 	zImage.top + zImage.bottom,   //1,1
	            zImage.left + zImage.right, 	zImage.top         //1,0
		};
		
		return coords;
	}
	
	/**
	 * Example: 512, 256, 128, 64 in pixels gives 0.25, 0.125, 0.0625, 0.03125.
	 */
	static public RectF returnTextCoords(float zXTexture, float zYTexture, float zWidth, float zHeight){
		//Get Texture Coordinate Fractions of a 2048 texture map
		float texturesize = 2048;
		float tposx       = zXTexture/texturesize;
		float tposy       = zYTexture/texturesize;
		
		float width       = zWidth / texturesize;
		float height      = zHeight / texturesize;
		
		//Stored as x, y, width, height ( not left, top, right, bottom )
		return new RectF(tposx, tposy, width, height);
	}
}
