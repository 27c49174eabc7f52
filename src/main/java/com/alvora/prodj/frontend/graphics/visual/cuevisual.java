/*
 * Draws a deck's cue points as thin upright markers along a strip that covers the whole track.
 * Each cue's time is shifted by a padding offset and divided by a padded scan length. The result
 * is an x position from 0 to 1 across the view.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class cuevisual extends systemgroup{
	
	//The buffers for drawing the lines
	private FloatBuffer mBeatBuffer;
	private FloatBuffer mBeatBufferTexYellow;
	
	public cuevisual(systeminterface zSystem,int zDeck){
		super(zSystem,zDeck);

		//Set up the GL stuff for drawing the lines
		mBeatBuffer = createFloatBuffer(4*3*4);
		// This class's addPoint writes y before x, so the corners come out as (0,0), (1,0), (0,1)
		// and (1,1), still a unit square.
		addPoint(mBeatBuffer, 0, 0);
		addPoint(mBeatBuffer, 0, 1);
		addPoint(mBeatBuffer, 1, 0);
		addPoint(mBeatBuffer, 1, 1);

		mBeatBufferTexYellow = createFloatBuffer(4*2*4);
		float[] beatyellow = returnTextCoords(1488, 1360, 64, 64);
		mBeatBufferTexYellow.put(beatyellow);
		
		setTouchable(false);
	}
	
	
	@Override
	public void render(GL10 zGLDraw) {
		
		if(getSystemInterface().isTrackLoaded(getDeck())){
		
			zGLDraw.glPushMatrix();
	
			zGLDraw.glTranslatef(mPosition.x, mPosition.y, 0);
			zGLDraw.glScalef(mSize.x, mSize.y, 1);
			
			mediainfo info = getSystemInterface().getMediaInfo(getDeck());
			
			float fulllen = 10000 +(info.mLengthMilli*1.20f);
			// Padding is 10 seconds plus 20% of the track, split over both ends and multiplied by
			// 128 per second. For a 100000 ms track that is 15 s a side, an offset of 1920 and a
			// scan length of mScanLength + 3840.
			float offset = (((fulllen - info.mLengthMilli)/2)/1000)*128;
			float scanlen = info.mScanLength + (offset*2);
			
			// Markers take the group's alpha, and opaque white is restored after the loop.
			zGLDraw.glColor4f(1f, 1f, 1f, getAlpha() );
			
			//Lets draw the CUE points..
			//Get the full list of Beats
			Vector<beatinfo> beats = getSystemInterface().getMediaInfo(getDeck()).getFullBeatsCuePoints();
			
			for(beatinfo beat : beats){
				float time = beat.getBeatTimeValue();

				float ypos = (time + offset) / scanlen;
				
				zGLDraw.glPushMatrix();					
				// Each marker is 0.01 wide and spans 0.2 to 0.8 of the height, starting at its x
				// position.
				zGLDraw.glTranslatef(ypos, 0.2f, 0);
				zGLDraw.glScalef(0.01f, 0.6f, 0);
				//Actually draw the triangle strip
				drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexYellow, 4);				
				zGLDraw.glPopMatrix();					
				
			}
	
			zGLDraw.glColor4f(1f, 1f, 1f, 1f);
			
			zGLDraw.glPopMatrix();
		}
	}

	private void drawTriangleStrip(GL10 zGLDraw,FloatBuffer zVertex,FloatBuffer zTexBuffer,int zPoints){
		((Buffer) zVertex).position(0);
		((Buffer) zTexBuffer).position(0);
		
		zGLDraw.glVertexPointer(3, GL10.GL_FLOAT, 0, zVertex);
		zGLDraw.glTexCoordPointer(2, GL10.GL_FLOAT, 0, zTexBuffer);
		zGLDraw.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, zPoints);				
	}
	
	private FloatBuffer createFloatBuffer(int zSize){
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(zSize);
		byteBuffer.order(ByteOrder.nativeOrder());
		
		return byteBuffer.asFloatBuffer();
	}	
	
	private void addPoint(FloatBuffer zBuffer,float zX,float zY){
		zBuffer.put(zY);
		zBuffer.put(zX);
		zBuffer.put(0);
	}
	
}
