/*
 * Fades three deck control buttons in or out according to which one is touchable. setTouchSelected
 * makes one button touchable and the other two not, and each update call moves every button's
 * alpha toward 1 or 0 by that state. setButtons must be called first, because update and
 * setTouchSelected use all three fields.
 */
package com.alvora.prodj.frontend.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class controller extends systemgroup
{
	public static final float ALPHA_LEVEL = 1.0f;
	
	glObject mSpeedButton;
	glObject mPitchButton;
	glObject mStopButton;
	
	public controller(systeminterface zSystem, int zDeck)
	{
		super(zSystem, zDeck);
	}
	
	public void setButtons(glObject zSpeed, glObject zPitch, glObject zStop)
	{
		mSpeedButton = zSpeed;
		mPitchButton = zPitch;
		mStopButton  = zStop;
	}
	
	@Override
	public void update(long zTimeNowMilli, float zTimeDiff)
	{
		super.update(zTimeNowMilli, zTimeDiff);
		
		//Fade each button in or out..
		checkFadeButton(mStopButton, zTimeDiff);
		checkFadeButton(mSpeedButton, zTimeDiff);
		checkFadeButton(mPitchButton, zTimeDiff);
	}
	
	/**
	 * Any of the three that is not zSelected becomes untouchable, even when zSelected is none of
	 * them; zSelected is then made touchable.
	 */
	public void setTouchSelected(glObject zSelected)
	{
		//Turn off all others..
		if(mSpeedButton != zSelected)
		{
			mSpeedButton.setTouchable(false);
		}
		if(mPitchButton != zSelected)
		{
			mPitchButton.setTouchable(false);
		}
		if(mStopButton  != zSelected)
		{
			mStopButton.setTouchable(false);
		}
		//and turn on this one..
		zSelected.setTouchable(true);
	}
	
	/**
	 * The step is 0.0015 per unit of zTimeDiff and alpha is clamped to 0 to 1. Example: zTimeDiff
	 * 20 gives 0.03, so an untouchable button at alpha 1.0 drops to 0.97 and needs about 667 units
	 * to vanish.
	 */
	private void checkFadeButton(glObject zButton, float zTimeDiff)
	{
		//Alpha speed
		float nalpha = zButton.getAlpha();
		float mod = 0.0015f*zTimeDiff;
		if(!zButton.isTouchable())
		{
			nalpha = nalpha - mod;
			if(nalpha<0){
				nalpha = 0f;
			}
		}else{
			nalpha = nalpha + mod;
			if(nalpha>1){
				nalpha = 1f;
			}
		}
		zButton.setAlpha(nalpha);
	}
}
