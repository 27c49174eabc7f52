/*
 * Draws a deck's beat grid as short bars that scroll through a window of the track around the play
 * position. update turns position, zoom and pitch into a window of scan units, mScanStart to
 * mScanEnd. render places each beat inside that window on a 0 to 1 axis, picks bar width and
 * colour by whether the beat starts a group of four or sixteen, and thins beats out as zoom grows.
 * It also adds a marker where a beat is a cue point.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.prodj.backend.music.systeminterface;

import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class beatsview extends baseview{

	public static final int SCAN_DENSITY = 80;
	
	//Which direction are we scrolling..
	boolean mInvert = false;

	//The times of the  beats in the current view
	Vector<Integer> mFullBeats = new Vector<Integer>();
	
	//What is the start and end region of the current Canvas view
	int mScanStart = 0;
	int mScanEnd   = 0;
	
	private FloatBuffer mBeatBuffer;
	private FloatBuffer mBeatBufferTexBlue;
	private FloatBuffer mBeatBufferTexRed;
	private FloatBuffer mBeatBufferTexYellow;
	private FloatBuffer mBeatBufferTexPink;
	private FloatBuffer mBeatBufferTexTurq;
		
	public beatsview(int zDeck,systeminterface zSystem,int zVisualMode){
		super(zSystem,zDeck,zVisualMode);
		
		//Set up the GL stuff for drawing the lines
		mBeatBuffer = createFloatBuffer(12*4);
		addPoint(mBeatBuffer, 0, 0,true);
		addPoint(mBeatBuffer, 0, 1,true);
		addPoint(mBeatBuffer, 1, 0,true);
		addPoint(mBeatBuffer, 1, 1,true);
		
		mBeatBufferTexRed    = createFloatBuffer(4*2*4);
		mBeatBufferTexYellow = createFloatBuffer(4*2*4);
		mBeatBufferTexBlue   = createFloatBuffer(4*2*4);
		mBeatBufferTexPink   = createFloatBuffer(4*2*4);
		mBeatBufferTexTurq = createFloatBuffer(4*2*4);
		
		float[] beatred    = returnTextCoords(1360, 1360, 64, 64);
		float[] beatyellow = returnTextCoords(1488, 1360, 64, 64);
		float[] beatblue   = returnTextCoords(1616, 1360, 64, 64);

		float[] blue  = returnTextCoords(976, 1384, 64, 64);
		float[] turq  = returnTextCoords(976, 1512, 64, 64);
		
		mBeatBufferTexRed.put(beatred);
		mBeatBufferTexYellow.put(beatyellow);
		mBeatBufferTexBlue.put(beatblue);
		mBeatBufferTexPink.put(blue);
		mBeatBufferTexTurq.put(turq);
	}
	
	public void setInvertView(){
		mInvert = true;
	}
	
	@Override
	public void render(GL10 zGLDraw) {
		
		if(mCurrentZoom>100){
		
		}else{
		
			zGLDraw.glPushMatrix();

			zGLDraw.glColor4f(1f, 1f, 1f, 0.85f);
			
			zGLDraw.glTranslatef(mPosition.x, mPosition.y, 0);
			zGLDraw.glScalef(mSize.x, mSize.y, 1);
			
			if(getSystemInterface().isTrackLoaded(getDeck())){
				//Lets see..
				float scanshow = (float)(mScanEnd-mScanStart);
						
				//Get the full list of Beats
				int fourcount = 4;
				int sixtcount = 16;

				mediainfo info = getSystemInterface().getMediaInfo(getDeck());
				Vector<beatinfo> beats = info.getFullBeats();
				
				FloatBuffer tex = mBeatBufferTexRed;
				for(beatinfo beat : beats){
					int val = beat.getBeatTimeValue();
					boolean four = false;
					boolean sixt = false;
					
					FloatBuffer currentTexture = mBeatBufferTexRed;
					
					fourcount++;
					if(fourcount>=4){
						fourcount = 0;
						four = true;
						currentTexture = mBeatBufferTexYellow;
					}
					
					sixtcount++;
					if(sixtcount >= 16){
						sixtcount = 0;
						sixt = true;
						currentTexture = mBeatBufferTexBlue;
					}
				
					// Zoom thins the grid: at 20 or below every beat shows, above 20 up to 60 only
					// four and sixteen beats, and above 60 only sixteen beats.
					if(
						(four==true   || sixt==true  || mCurrentZoom<=20   ) && 
					    (sixt==true   || mCurrentZoom<=60                  ) ){
					
						if(val>mScanStart){
							if(val<mScanEnd){
								//Does this beat need to be seen..
								float pos = ((float)(mScanEnd - val ));
								
								float ypos = pos / scanshow;
								
								float beatheight = 0.02f;
								float beatheight2 = beatheight/2;
								float beatheight4 = beatheight/4;
								
								// Beats within one bar height of either edge are skipped, so the
								// bar stays inside the view.
								if(ypos<(1-beatheight) && ypos>beatheight){							
									zGLDraw.glPushMatrix();
	
									float xscale = 1;
									float yscale = 0.02f;
									
									if(sixt){
										xscale *= 0.6f;
									}else if(four){
										xscale *= 0.3f;
									}else{
										xscale *= 0.1f;
									}
									
									if(getVisualMode() == VISUAL_PORTRAIT){
										// Offsetting by half the bar height centres the bar on
										// ypos; bars are 0.6, 0.3 or 0.1 of the view wide for
										// sixteen, four and other beats.
										zGLDraw.glTranslatef(0, ypos-beatheight2, 0);
									}else{
										// Landscape swaps the axes and runs the track the other
										// way along x; when inverted, the bar starts at the edge
										// at 1 and its negative scale makes it grow back toward 0.
										if(mInvert){
											zGLDraw.glTranslatef(1 - ypos - beatheight2, 1, 0);
											xscale *= -1;
										}else{
											zGLDraw.glTranslatef(1 - ypos - beatheight2, 0, 0);
										}
									}
									
									if(getVisualMode() == VISUAL_PORTRAIT){
										zGLDraw.glScalef(xscale, yscale, 0);
									}else{
										zGLDraw.glScalef(yscale, xscale, 0);
									}
									
									//Actually draw the triangle strip
									drawTriangleStrip(zGLDraw, mBeatBuffer, currentTexture, 4);				
									
									zGLDraw.glPopMatrix();	
									
									//Are We a CUE point..
									if(beat.isBeatCuePoint()){
										zGLDraw.glPushMatrix();
	
										// Deck 0 draws its cue marker from one edge in turquoise,
										// other decks from the opposite edge in pink; in portrait
										// it lies across the view like its beat line.
										if(getVisualMode() == VISUAL_PORTRAIT){
											if(getDeck()==0){
												zGLDraw.glTranslatef(0, ypos-beatheight4, 0);
												zGLDraw.glScalef(0.8f, beatheight2, 0);
											}else{
												zGLDraw.glTranslatef(1, ypos-beatheight4, 0);
												zGLDraw.glScalef(-0.8f, beatheight2, 0);
											}
										}else if(getDeck()==0){
											zGLDraw.glTranslatef(1 - ypos-beatheight4, 0, 0);
											zGLDraw.glScalef(beatheight2, 0.8f, 0);
										}else{
											zGLDraw.glTranslatef(1 - ypos-beatheight4, 1, 0);
											zGLDraw.glScalef(beatheight2, -0.8f, 0);
										}
										
										if(getDeck()==0){
											drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexTurq, 4);
										}else{
											drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexPink, 4);
										}
										
										zGLDraw.glPopMatrix();	
									}
								}
							}
						}
					}
				}
			}
			
			// Restores opaque white so that later drawing is not faded by the 0.85 alpha.
			zGLDraw.glColor4f(1f, 1f, 1f, 1f);
			
			zGLDraw.glPopMatrix();
		}
	}

	
	
	
	
	
	@Override
	public void update(long zTimeNowMilli,float zTimeDiff) {
		super.update(zTimeNowMilli,zTimeDiff);
		
		if(getSystemInterface().isTrackLoaded(getDeck())){
			mediainfo info = getSystemInterface().getMediaInfo(getDeck());
			
			// tracklength is the track's duration at the current pitch, and ratio turns those
			// milliseconds into scan units.
			float tracklength = info.mLengthMilli / mCurrentPitch;
			float ratio = info.mScanLength / tracklength;
			float scanshow = mCurrentZoom * 1000 * ratio;
			
			float posmilli = mCurrentPosition + getSystemInterface().getSoundMilliOffsetCorrected(getDeck());
			
			// Subtracting half the window, zoom * 500 ms, centres the play position. At pitch 1
			// with zero offset, a length of 200000, mScanLength 25600, zoom 10 and position 60000
			// give ratio 0.128 and a window of 1280. posperc is (60000 - 5000) / 200000 = 0.275,
			// so the window runs 7040 to 8320.
			float posperc = (posmilli/mCurrentPitch - (mCurrentZoom*500)) / tracklength;
			
			float scanstart = info.mScanLength * posperc;	
			float scanend   = scanstart + scanshow;
			
			mScanStart = (int)scanstart;
			mScanEnd   = (int)scanend;
		}
	}
	
}
