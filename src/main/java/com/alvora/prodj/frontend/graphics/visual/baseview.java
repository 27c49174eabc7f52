/*
 * Base for deck visuals drawn as textured triangle strips. It holds the orientation mode and the
 * position, zoom and pitch that subclasses read, plus helpers that build direct float buffers and
 * write vertices, rotating them for landscape.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class baseview extends systemgroup{

	public static final int VISUAL_PORTRAIT = 0;
	public static final int VISUAL_LAND     = 1;
	
	//View Mode..
	private int mVisualMode;
	
	//Current Position and Zoom..
	protected float mCurrentPosition = 0;
	protected float mCurrentZoom     = 1;
	protected float mCurrentPitch    = 1;
	
	public baseview(systeminterface zSystem, int zDeck,int zVisualMode) {
		super(zSystem, zDeck);
		
		mVisualMode = zVisualMode;
	}

	public int getVisualMode(){
		return mVisualMode;
	}
	
	/**
	 * Puts leave each buffer's position at its end, so both are rewound before GL reads them; a
	 * vertex is three floats and a texture coordinate two.
	 */
	protected void drawTriangleStrip(GL10 zGLDraw,FloatBuffer zVertex,FloatBuffer zTexBuffer,int zPoints){
		((Buffer) zVertex).position(0);
		((Buffer) zTexBuffer).position(0);
		
		zGLDraw.glVertexPointer(3, GL10.GL_FLOAT, 0, zVertex);
		zGLDraw.glTexCoordPointer(2, GL10.GL_FLOAT, 0, zTexBuffer);
		zGLDraw.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, zPoints);				
	}
	
	/**
	 * zSize is in bytes, so a buffer for n floats needs 4n; the buffer is direct and in native
	 * order, as GL pointers require.
	 */
	protected FloatBuffer createFloatBuffer(int zSize){
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(zSize);
		byteBuffer.order(ByteOrder.nativeOrder());
		
		return byteBuffer.asFloatBuffer();
	}	
	
	protected void addPoint(FloatBuffer zBuffer,float zX,float zY){
		addPoint(zBuffer, zX, zY,false);
	}
	
	protected void addPoint(FloatBuffer zBuffer,float zX,float zY, boolean zNormal){
		if(mVisualMode == VISUAL_PORTRAIT ||  zNormal ){
			zBuffer.put(zX);
			zBuffer.put(zY);
			zBuffer.put(0);
			
		}else{
			zBuffer.put(1 - zY);
			zBuffer.put(zX);
			zBuffer.put(0);
		}
	}
	
	public void setPositionMilli(int zMilli){
		mCurrentPosition = zMilli;
	}
	
	public void setZoom(float zZoom){
		mCurrentZoom = zZoom;
	}
	
	public void setPitch(float zPitch){
		mCurrentPitch = zPitch;
	}
}
