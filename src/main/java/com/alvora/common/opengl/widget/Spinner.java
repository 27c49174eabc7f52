/*
 * Turns a record-deck image each frame. update either holds the fixed rotation set through
 * setHardPos, or advances the current rotation by elapsed time times SPINNER_ROTATION_SPEED times
 * the deck's record speed from the system interface.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glObject;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class Spinner extends systemgroup {

	public static float SPINNER_RATIO_SIZE = 0.85f;
	
	/**
	 * This is the rotation added per second at a record speed of 1, since update treats zTimeDiff
	 * as milliseconds.
	 */
	public static final float SPINNER_ROTATION_SPEED = 180f;
		
	//The object..
	glObject mSpot, mCenter;
	
	//Some speed info
	float mDeckSpeed;
	float mSlipMatDeckStick;
	float mTouchSpeed;
	
	float mTouchSpin,mTouchSpinLast,mTouchSpinTotal;
	float mTouchSpinStart;
	float mTouchSpinStartPosMilli;
	float mTouchSpinStartRot;
	
	public Spinner(systeminterface zSystem, int zDeck) {
		super(zSystem, zDeck);
		
		initObjectTexture(MasterTextures.DECK_RECORD);
		
		// mSpot and mCenter are created and sized here but are not added to the group.
		mSpot = new glObject();
		mSpot.initObjectTexture(MasterTextures.RED_SQUARE);
		mSpot.setSize(0.05f, 0.05f);
		mCenter = new glObject();
		mCenter.initObjectTexture(MasterTextures.GREEN_SQUARE);
		mCenter.setSize(0.05f, 0.05f);
		
		mDeckSpeed = 0;
		mSlipMatDeckStick = 1f;
		mTouchSpeed = 0;
	}
	
	boolean mHardPos = false;
	float mHardRot = 0;
	/**
	 * Passing -1 releases the fixed rotation; any other value is held on every update.
	 */
	public void setHardPos(float zHardRot){
		if(zHardRot == -1){
			mHardPos = false;
		}else{
			mHardPos = true;
			mHardRot = zHardRot;
		}
	}
	
	@Override
	public void update(long zTimeNowMilli, float zTimeDiff){
	
		if(mHardPos){
			setRotation(mHardRot);
			
		}else{
			//UPdate.. Position..
			float deckspeed = getSystemInterface().getRecordSpeed(getDeck());
			
			// For example, 16 ms at speed 1 adds 2.88; at speed -0.5 it adds -1.44, turning the
			// record backwards.
			double rotdiff=((zTimeDiff / 1000.0 ) * SPINNER_ROTATION_SPEED) * deckspeed;
			float spin = getRotation() + (float)rotdiff;
			
			setRotation(spin);
		}
	}
	
}
