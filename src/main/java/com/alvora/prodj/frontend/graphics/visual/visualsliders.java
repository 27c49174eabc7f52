/*
 * Overlays a full-track visual with a slider whose thumb is the visible zoom window over the whole
 * track. update hides the group when no track is loaded, sizes the thumb from the window length
 * and places it from the play position. The slider listener turns a drag into seeks: SLIDER_START
 * records the thumb and position, SLIDER_MOVE sets a temporary hard position, and SLIDER_END seeks
 * and clears it.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class visualsliders extends systemgroup{

	/**
	 * Padding in milliseconds added before and after the track, so the track length is treated as
	 * mLengthMilli plus twice this value.
	 */
	public static float VISUAL_LENGTH_OFFSET = 37500;
	
	Slider mSlidePos;
	float mSlideWidth = 1;
	
	float mStartPosSlide;
	float mStartPosMilli;
	int mCurrentMoveMilli;
	
	public visualsliders(systeminterface zSystem, int zDeck) {
		super(zSystem, zDeck);
		
		setLayout(new OverlayLayout());
		
		//Sliders
		mSlidePos = new Slider(
				0,
				MasterTextures.AUTO_ON, 
				MasterTextures.SMALL_SCROLL_WINDOW, 0.065f);
		
		mSlidePos.setColourThumb(MasterTextures.TURQ_SQUARE);
		mSlidePos.noBackground();
		mSlidePos.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				String action = zEvent.getAction();
				
				float pos = mSlidePos.getSliderPos();
				// Thumb centre in slider units; start and move are compared by their centres.
				float npos = pos + mSlidePos.getSliderThumbWidth()/2;
				
				if(action.equals("SLIDER_START")){
					//Get the current track position
					mStartPosSlide = npos;
					
					// The current position is pinned as the hard position so the display holds
					// still while the thumb moves.
					mStartPosMilli = (float) getSystemInterface().getPosMilli(getDeck());
					mCurrentMoveMilli = (int)mStartPosMilli;
					
					//Set the temp position
					getSystemInterface().setHardPosMilli(getDeck(), mCurrentMoveMilli);
					
				}else if(action.equals("SLIDER_END")){
					
					mediainfo minfo = getSystemInterface().getMediaInfo(getDeck());
					// Thumb travel maps to padded-track milliseconds: with a 180000 ms track
					// (padded 255000) and slider height 1, a 0.1 move gives 25500 ms. The
					// direction is reversed because the slider position runs opposite to the time.
					float totallen = (float)minfo.mLengthMilli + (VISUAL_LENGTH_OFFSET*2);
					
					//Move it
					float diff = mStartPosSlide - npos;  
					float diffp = diff / mSlidePos.getSize().y;
					float tmilli = diffp * totallen;
					
					float newmilli = mStartPosMilli + tmilli;
					
					mCurrentMoveMilli = (int)newmilli;
					
					getSystemInterface().setPosMilli(getDeck(), (int)newmilli);
					
					getSystemInterface().setInterruptAutoDJ(true);
					
					//Stop hard position
					getSystemInterface().setHardPosMilli(getDeck(), -1);
					
				}else if(action.equals("SLIDER_MOVE")){
					
					// Same mapping as SLIDER_END, but it only moves the temporary hard position;
					// the real seek waits for release.
					mediainfo minfo = getSystemInterface().getMediaInfo(getDeck());
					float totallen = (float)minfo.mLengthMilli + (VISUAL_LENGTH_OFFSET*2);
					
					//Move it
					float diff = mStartPosSlide - npos;  
					float diffp = diff / mSlidePos.getSize().y;
					float tmilli = diffp * totallen;
					
					float newmilli = mStartPosMilli + tmilli;
					
					mCurrentMoveMilli = (int)newmilli;
					
					getSystemInterface().setHardPosMilli(getDeck(), mCurrentMoveMilli);
				}
			}
		});
		
		visual visfull = new visual(zDeck, zSystem, 0, true);
		addObject(visfull);
		
		addObject(mSlidePos);
	}

	public void update(long zCurrentTimeMilli, float zTimeDiff){
		super.update(zCurrentTimeMilli, zTimeDiff);
		
		
		// With no track loaded the slider and visual are hidden.
		if(!getSystemInterface().isTrackLoaded(getDeck())){
			setVisible(false);
			
		}else{
			setVisible(true);
			
			//VisualLengthOffset at end and beginning
			//Get the position...
			mediainfo minfo = getSystemInterface().getMediaInfo(getDeck());
			float pitch = getSystemInterface().getPitch(getDeck());
			float zoom = getSystemInterface().getZoomView()*1000;
			float totallen = (float)minfo.mLengthMilli + (VISUAL_LENGTH_OFFSET*2);
			
			float cposmilli = getSystemInterface().getPosMilli(getDeck());
			
			//What percentage of the whole is this?
			float viewperc = (zoom*pitch) / totallen;
			
			// The thumb takes the window's share of the padded length: 4000 ms of 255000 on height
			// 1 gives about 0.0157.
			mSlideWidth = getSize().y * viewperc;
			
			float offset = 1;
			
			//Minimum width - make sure we can grab it
			float min = 0.08f;
			// The thumb is widened to at least 0.08 so it can be grabbed; offset is the widening
			// factor (0.08/0.0157 ≈ 5.1) and scales the half-window added to the position.
			if(mSlideWidth<min){
				offset = min/mSlideWidth;
				mSlideWidth = min;
			}
			
			mSlidePos.setThumbWidth(mSlideWidth);
			
			// While the user drags, the thumb is left where they put it.
			if(!mSlidePos.isSliding()){
				//What is the offset position, accounting for the length offset
				float pos = VISUAL_LENGTH_OFFSET + cposmilli + (((zoom * pitch)/2)*offset);
				// At position 0 in the example above: 37500 + 0 + 2000*5.1 = 47700, which is about
				// 0.187 of 255000, so the slider is set to about 0.813.
				float perpos = pos / totallen;
				mSlidePos.setSliderPos(1.0f - perpos);
			}
		}		
	}

}
