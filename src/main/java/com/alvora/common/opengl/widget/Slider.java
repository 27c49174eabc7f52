/*
 * Builds a horizontal or vertical slider from a centre bar and a thumb in a StaticLayout group.
 * layoutGroupObjects stretches the bar along the track and places the thumb from the stored
 * fraction mSliderPerc. onTouch drags the thumb, keeps it clamped inside the track, and sends
 * SLIDER_START, SLIDER_MOVE and SLIDER_END events. Each event carries the thumb position as a 0 to
 * 1 fraction of the free track, which is the track length minus the thumb length. mSliderPos holds
 * the thumb offset in group units, and touch handling and layout both read and update it along
 * with mSliderPerc.
 */
package com.alvora.common.opengl.widget;

import android.graphics.PointF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glTouchManager;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.prodj.frontend.graphics.visual.colourthumb;
import com.alvora.prodj.graphics.MasterTextures;

public class Slider extends glGroup {

	/**
	 * These are event action names; SLIDER_POS is the key for the float fraction attached to each
	 * event.
	 */
	public static final String SLIDER_START = "SLIDER_START";
	public static final String SLIDER_END = "SLIDER_END";
	public static final String SLIDER_MOVE = "SLIDER_MOVE";
	public static final String SLIDER_POS = "SLIDER_POS";
	
	public static final int SLIDER_VERTICAL   = 0;
	public static final int SLIDER_HORIZONTAL = 1;
	
	/**
	 * Starts centred and is reapplied to the thumb on every layout, so the thumb keeps its place
	 * when the slider is resized.
	 */
	float mSliderPerc = 0.5f;
	
	int mSliderType ;
	
	boolean mSliderTouch = false;
	/**
	 * mStartX holds the finger's coordinate along the track axis when a drag begins (x for
	 * horizontal, y for vertical), and mStartSlider holds the thumb offset at that moment.
	 */
	float mStartX,mStartSlider;
	float mSliderPos;
	
	glObject mCenterBar;
	glObject mThumb;
	
	/**
	 * mCenterBarWidth is the bar's thickness across the track, and mSliderWidth is the thumb's
	 * length along the track.
	 */
	float mCenterBarWidth = 0.1f;
	float mSliderWidth = 0.1f;
	
	public Slider(int zSliderType){
		this(zSliderType,MasterTextures.CROSS_FADER_BAR, MasterTextures.CROSS_FADER_THUMB,0.065f);
	}
	
	public Slider(int zSliderType, String zBackTexture, String zThumbTexture, float zWidth){
		mSliderType = zSliderType;
		mCenterBarWidth = zWidth;
		
		setLayout(new StaticLayout());
		
		mThumb = new glObject();
		mThumb.initObjectTexture(zThumbTexture);
		// These starting sizes are provisional, because layoutGroupObjects later stretches the
		// thumb across the full group.
		if(mSliderType==SLIDER_HORIZONTAL){
			mThumb.setSize(mSliderWidth, 0.175f);
			setSize(0.8f, 0.15f);
		}else{
			mThumb.setSize(0.175f, mSliderWidth);
			setSize(0.15f, 0.8f);
		}
		
		mCenterBar = new glObject(mCenterBarWidth, mCenterBarWidth);
		mCenterBar.initObjectTexture(zBackTexture);
		addObject(mCenterBar);
		
		addObject(mThumb);
	}
	
	/**
	 * The replacement thumb is sized but not positioned here; it takes its place at the next
	 * layoutGroupObjects or setSliderPos call.
	 */
	public void setColourThumb(String zColourTexture){
		removeObject(mThumb);
		mThumb = new colourthumb(zColourTexture);
		if(mSliderType==SLIDER_HORIZONTAL){
			mThumb.setSize(mSliderWidth, 0.175f);
		}else{
			mThumb.setSize(0.175f, mSliderWidth);
		}
		addObject(mThumb);
	}
	
	/**
	 * The bar is only removed from the group; mCenterBar is still referenced and is still sized by
	 * layoutGroupObjects.
	 */
	public void noBackground(){
		removeObject(mCenterBar);
	}
	
	public glObject getThumb(){
		return mThumb;
	}
	
	@Override
	public void layoutGroupObjects(){
		//Position the 2 objects..
		
		if(mSliderType==SLIDER_VERTICAL){
			mCenterBar.setSize(mCenterBarWidth, getSize().y);
			// The bar is centred across the track. For example, a group width of 0.15 and a bar of
			// 0.065 give an x of 0.0425.
			mCenterBar.setPosition((getSize().x-mCenterBarWidth)/2,0);
			mThumb.setSize(getSize().x,mSliderWidth);
		}else{
			mCenterBar.setSize(getSize().x, mCenterBarWidth);
			mCenterBar.setPosition(0,(getSize().y-mCenterBarWidth)/2);
			mThumb.setSize(mSliderWidth,getSize().y);
		}
		
		// The thumb is positioned before the base layout runs.
		setSliderPosSoft(mSliderPerc);
		
		super.layoutGroupObjects();
	}
	
	/**
	 * The thumb is resized only; its offset is not recomputed until the next layout or position
	 * call.
	 */
	public void setThumbWidth(float zWidth){
		mSliderWidth = zWidth;
		
		if(mSliderType==SLIDER_VERTICAL){
			mThumb.setSize(mThumb.getSize().x,mSliderWidth);
		}else{
			mThumb.setSize(mSliderWidth, mThumb.getSize().y);
		}
	}
	
	/**
	 * The offset is measured against the full track length. For example, 1.0 on a 0.8-long
	 * horizontal track puts the thumb at 0.8, while setSliderPosSoft with a 0.1 thumb would put it
	 * at 0.7.
	 */
	public void setSliderPos(float zPercPos){
		mSliderPerc = zPercPos;
		if(mSliderType==SLIDER_VERTICAL){
			mSliderPos = getSize().y * zPercPos;
			mThumb.setPosition(0,mSliderPos);
		}else{
			mSliderPos = getSize().x * zPercPos;
			mThumb.setPosition(mSliderPos,0);
		}
	}
	
	public void setSliderPosSoft(float zPercPos){
		mSliderPerc = zPercPos;
		if(mSliderType==SLIDER_VERTICAL){
			mSliderPos = (getSize().y-mSliderWidth) * zPercPos;
			mThumb.setPosition(0,mSliderPos);
		}else{
			mSliderPos = (getSize().x-mSliderWidth) * zPercPos;
			mThumb.setPosition(mSliderPos,0);
		}
	}
	
	public float getSliderPos(){
		return mSliderPos;
	}
	
	public float getSliderThumbWidth(){
		return mSliderWidth;
	}
	
	public boolean isSliding(){
		return mSliderTouch;
	}
	
	/**
	 * The stored offset is divided by the free track length and clamped to the range 0 to 1. For
	 * example, offset 0.35 with size 0.8 and thumb 0.1 gives 0.5.
	 */
	private float getCurrentNotifyPos(){
		float amount;
		if(mSliderType==SLIDER_VERTICAL){
			amount = mSliderPos / (getSize().y-mSliderWidth);
		}else{
			amount = mSliderPos / (getSize().x-mSliderWidth);
		}
		
		if(amount<0){
			amount = 0;
		}else if(amount>1){
			amount = 1;
		}
		
		return amount;
	}
	
	/**
	 * On release, SLIDER_END is sent only if a drag was active. While no drag is active, every
	 * call re-bases the start values so that a new drag measures from the current finger and thumb
	 * position. During a drag, the thumb follows the finger's displacement.
	 */
	@Override
	public void onTouch(int zFinger, boolean zDown, float zGlobX, float zGlobY, float zX, float zY) {
		
		//Are we moving the Slider..
		boolean notify = false;
		
		//Stop moving thumb?
		if(!zDown){
			//stop..
			if(mSliderTouch){
				notifyListeners(new glObjectEvent(SLIDER_END).addFloat(SLIDER_POS, getCurrentNotifyPos()));
			}
			mSliderTouch = false;
		}
		
		if(!mSliderTouch){
			if(mSliderType==SLIDER_HORIZONTAL){
				mStartX = zGlobX;
				mSliderPos = mThumb.getPosition().x;
			}else{
				mStartX = zGlobY;
				mSliderPos = mThumb.getPosition().y;
			}
			mStartSlider = mSliderPos;
			
		}else{
			float diff;
			if(mSliderType==SLIDER_HORIZONTAL){
				diff = zGlobX - mStartX ;
			}else{
				diff = zGlobY - mStartX ;
			}
			
			// For example, a start offset of 0.2 plus a finger movement of 0.15 gives 0.35, which
			// is then clamped to the range 0 to (size - thumb).
			mSliderPos = mStartSlider + diff;
			
			//Make sure we are not over the edges
			if(mSliderPos<0){
				mSliderPos=0;
			}
			
			PointF size = getSize();
			if(mSliderType==SLIDER_HORIZONTAL){
				if(mSliderPos>(size.x-mSliderWidth)){
					mSliderPos=(size.x-mSliderWidth);
				}
				
				mThumb.setPosition(mSliderPos,0);
			}else{
				if(mSliderPos>(size.y-mSliderWidth)){
					mSliderPos=(size.y-mSliderWidth);
				}
				
				mThumb.setPosition(0,mSliderPos);
			}
			
			//Kept for the next layout
			mSliderPerc = getCurrentNotifyPos();
			notify = true;
		}
		
		//Test for touch
		float x = zX - mPosition.x;
		float y = zY - mPosition.y;
		if(zDown && mThumb.containsPoint(x,y)){
			if(!mSliderTouch){
				//WE jst clicked this THUMB..
				glTouchManager.getDefaultTouchManager().setFingerObject(zFinger,this);
				
				//Notify..
				notifyListeners(new glObjectEvent(SLIDER_START).addFloat(SLIDER_POS, getCurrentNotifyPos()));
			}
			
			mSliderTouch = true;
		}
		
		//Now notify
		if(notify && zDown){
			notifyListeners(new glObjectEvent(SLIDER_MOVE).addFloat(SLIDER_POS, getCurrentNotifyPos()));
		}
	}

	
}
