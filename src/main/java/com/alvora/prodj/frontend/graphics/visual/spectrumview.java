package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.media;
import com.alvora.prodj.backend.music.systeminterface;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one deck's scan as a triangle strip, two vertices per row, left edge from the low scan and
 * right edge from the high scan.
 */
public class spectrumview extends baseview{

	public static final int SCAN_DENSITY = 160; //Scan points per side
	
	float mOldPosition = -1;
	float mOldZoom 	   = -1;
	float mOldPitch 	= -1;
	
	//Width of the scan
	int mPoints;
    private FloatBuffer mVertexBuffer;
	private FloatBuffer mTextureBuffer;
	
	int mScanStart = 0;
	int mScanEnd   = 0;
	
    public spectrumview(int zDeck,systeminterface zSystemInterface,int zVisualMode) {
    	super(zSystemInterface,zDeck,zVisualMode);
    	
    	//Create buffers
    	mPoints     = SCAN_DENSITY * 2; //For 2
        // Capacity is in bytes at four per float; mPoints is two vertices per row, so 320 vertices
        // of three floats.
        mVertexBuffer = createFloatBuffer( mPoints * 3 * 4 ); //3 floats..
        mTextureBuffer= createFloatBuffer( mPoints * 2 * 4 ); //2 for X,Y
        
    	//we build the right vertices
    	int count = 0;
    	int side_switch = 1;
		
		// Constructor fills every row with two points at x 0 so the strip has its full vertex
		// count before any track data arrives.
		for(int i=0;i<SCAN_DENSITY;i++) {
			//One Each side
			float height    = (float)i / (float)SCAN_DENSITY;
			
			//Initially we make a line..
			addPoint(mVertexBuffer,0, height);
			addPoint(mVertexBuffer,0, height);
			
			//The Next Segment..
			count+=2; 
			
			// Texture coords are written once per two rows, so count resets every fourth point;
			// side_switch flips but is read nowhere here.
			if(count>=4) {
				//Set the Text Coords
				if(zDeck == 0) {
					mTextureBuffer.put(returnTextCoords(972f, 1368f, 32f, 80f));
				}else {
					mTextureBuffer.put(returnTextCoords(972f, 1496f, 32f, 80f));
				}
				side_switch = -side_switch;
				count = 0;
			}
		}
		
		((Buffer)mVertexBuffer).position(0);
		((Buffer)mTextureBuffer).position(0);
    }
    
    @Override
	public void render(GL10 zGLDraw) {
		//Only if a track is loaded..
		if(getSystemInterface().isTrackLoaded(getDeck())) {
			//And then scale..
			zGLDraw.glPushMatrix();
			zGLDraw.glTranslatef(mPosition.x, mPosition.y, 0);
			zGLDraw.glScalef(mSize.x, mSize.y, 1.0f);
			drawTriangleStrip(zGLDraw,mVertexBuffer, mTextureBuffer,mPoints);
			zGLDraw.glPopMatrix();
		}
    }   

	@Override
	public void update(long zTimeNowMilli, float zTimeDiff) {
		super.update(zTimeNowMilli, zTimeDiff);
	
		//Only if a track is loaded..
		if(getSystemInterface().isTrackLoaded(getDeck())) {
			//We need to redraw based on the scale of the spectrum, not the view size!
			mediainfo minfo = getSystemInterface().getMediaInfo(getDeck());
			// Without low scan data the vertices stay as last built, so an unscanned track keeps
			// the previous shape.
			if(minfo.mLeftScanLow != null) {
				//get them again..
		        ((Buffer)mVertexBuffer).clear();
		        ((Buffer)mVertexBuffer).position(0);
				
				// Pitch stretches playback, so the track's played length is its raw length divided
				// by pitch.
				float tracklength = minfo.mLengthMilli / mCurrentPitch;
				float ratio = (float)minfo.mScanLength / tracklength;
				// Zoom is in seconds: with zoom 4, a 180000 ms track at pitch 1 and 1800 scan
				// points, ratio is 0.01 and 40 scan points show.
				float scanshow = mCurrentZoom * 1000 * ratio;
				
				//How many do we get per scan point..
				int eachscan = (int)(scanshow / SCAN_DENSITY);
				// At least one scan point is averaged per row even when zoomed in past one point
				// per row.
				if(eachscan<1) {
					eachscan = 1;
				}
				
				//Start of the view as a fraction of the track
				float posperc = (mCurrentPosition / mCurrentPitch - mCurrentZoom * 500) / tracklength;
				//Where is that on the scan line..
				float scanstart = minfo.mScanLength * posperc;
				//screen ends..
				float scanend   = scanstart + scanshow;
				
				mScanStart = (int)scanstart;
				mScanEnd   = (int)scanend;
				for(int i=0;i<SCAN_DENSITY;i++) {
					//One Each side
					float height    = 1 - (float)i / (float)SCAN_DENSITY;
					
					//What position in the song.
					float percpos   = (float)i / SCAN_DENSITY;
					int pos  = (int)(((1-percpos) * scanstart) + (scanend * percpos));
					
					//What height is this..
					float alpha = media.getAvgValue(minfo.mLeftScanLow, pos, eachscan);
					// Squaring the average pushes quiet values toward the centre line; each side
					// spans at most half the width from 0.5.
					float startx   = -(alpha * alpha) / 2 + 0.5f;
					alpha = media.getAvgValue(minfo.mLeftScanHigh, pos, eachscan);
					float endx     = (alpha * alpha) / 2 + 0.5f;
					
					//Flat at both ends..
					if(i<4 || i>SCAN_DENSITY-4) {
						startx    = 0.5f;
						endx      = 0.5f;
					}
					
			        //And add to the vertex buffer
					addPoint(mVertexBuffer,startx, height);
					addPoint(mVertexBuffer,endx,   height);
				}
			}
		}
	}
}
