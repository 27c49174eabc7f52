/*
 * Lays out four draggable vertical buttons for one deck and turns finger drags on them into deck
 * control, showing the deck's time, BPM and pitch on them. onTouch hit-tests a finger-down, picks
 * one button and records the start state. update then moves that button with the finger and sends
 * a seek, touch speed or pitch each frame, and it refreshes the button text. The finger-up branch
 * of onTouch commits any pending seek, sets the impulse and resets the deck's slide and touch
 * state. render puts the buttons back at their default places whenever no drag is active.
 */
package com.alvora.prodj.frontend.graphics.visual;

import android.graphics.PointF;

import com.alvora.common.opengl.glTouchManager;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

import javax.microedition.khronos.opengles.GL10;

public class visualbuttons extends systemgroup {

	vbutton mStopButton;
	vbutton mSpeedButton;
	vbutton mPitchButton;
	vbutton mSoftButton;

	/**
	 * Latest global Y of the dragging finger; update compares it with mStartPos (Y at touch-down)
	 * for the total drag and with mOldPos (Y on the previous pass) for the per-pass movement.
	 */
	float mGlobY;
	int mTouchFinger;
	vbutton mChosenButton;
	float mStartPos;
	float mOldPos;
	float mLastSpeedSet;
	float mStartTimeMilli;
	float mStartPosButton;
	float mStartPitch;
	
	boolean mTouchingControls = false;
	/**
	 * -1 means no pending seek; only a stop-button drag sets it, and the finger-up branch commits
	 * it with setPosMilli.
	 */
	float mNewPosMilli = -1;

	/**
	 * Mirrors the deck's zoom-options flag on every update; when false the stop, speed and pitch
	 * buttons fade and onTouch sends every touch to the soft button.
	 */
	boolean mOptionsON = true;
	
	public visualbuttons(systeminterface zSystem, int zDeck) {
		super(zSystem, zDeck);

		setName("Visual Buttons");
		setLayout(new StaticLayout());

		mStopButton 		= new vbutton(0);
		mSpeedButton 		= new vbutton(1);
		mPitchButton		= new vbutton(2);
		mSoftButton			= new vbutton(3);
		
		addObject(mSoftButton);
		addObject(mStopButton);
		addObject(mSpeedButton);
		addObject(mPitchButton);
	}

	private long mOldTime = 0;

	@Override
	public void update(long zCurrentTimeMilli, float zTimeDiff) {
		boolean zoomon = getSystemInterface().isZoomOptions(getDeck());
		setOptionON(zoomon);
		
		mStopButton.checkFadeButton(zTimeDiff, !mOptionsON);
		mSpeedButton.checkFadeButton(zTimeDiff, !mOptionsON);
		mPitchButton.checkFadeButton(zTimeDiff, !mOptionsON);
		
		float timediff = zTimeDiff;
		
		//For the Soft-buttons - limit update
		if(mTouchingControls && mChosenButton==mSoftButton){
			// For soft drags, timediff becomes the real milliseconds since the last handled pass,
			// at least 50, so the speed below is measured over that span.
			timediff = zCurrentTimeMilli - mOldTime; 
			if(timediff<50){
				return;
			}
			//Why 50? 1000 / 50 = 20 Frames per sec!
			mOldTime = zCurrentTimeMilli;
		}
		
		if(mTouchingControls){
			//Are we moving?
			float diff = mGlobY - mStartPos;
			
			// The button follows the finger from where it was grabbed, kept between 0 and 0.2
			// short of the group height.
			float newpos = mStartPosButton + diff;
			if(newpos<0){
				newpos=0;
			}else if(newpos>getSize().y-0.2f){
				newpos = getSize().y-0.2f;
			}
			
			mChosenButton.setPosition(mChosenButton.getPosition().x, newpos);
			
			//What is the diff now..
			float difftot = mGlobY - mOldPos; 
			mOldPos = mGlobY; 
			
			//In true visual view world..
			float actualspeed = (difftot / getSize().y) * (getSystemInterface().getZoomView()*1000) / timediff;
			mLastSpeedSet = actualspeed;
			
			//Sensitivity
			float accu = 0.25f;
			
			if(mChosenButton == mStopButton){
				// The drag is measured from the touch-down point, so the seek target is always
				// start time plus total offset, not an accumulation of per-frame steps.
				float movepos = getTouchMilliPos(mGlobY);
				mNewPosMilli = mStartTimeMilli+movepos;
				
				getSystemInterface().setHardPosMilli(getDeck(), (int)mNewPosMilli);
				
			}else if(mChosenButton == mSpeedButton){
				// The speed button ignores the flick speed; a stopped deck starts at ±0.9, and a
				// 0.05 drag gives 0.9 + (0.05/0.25)*0.1 = 0.92.
				mLastSpeedSet = 0;
				
				//Set the speed.. 
				if(!getSystemInterface().isPlaying(getDeck())){
					
					//We need to be going in the right direction..
					if(diff>0){
						//Actualspeed
						mLastSpeedSet = 0.9f + (diff / accu) * 0.1f;
					}else if(diff<0){
						//Actualspeed
						mLastSpeedSet = -0.9f + (diff / accu) * 0.1f;
					}
					
				}else{
					// On a playing deck the drag nudges from the current pitch, e.g. pitch 1.0 and
					// a -0.05 drag gives 0.98.
					float cspeed = getSystemInterface().getPitch(getDeck());
					
					//Move up it.. 
					mLastSpeedSet = cspeed + (diff / accu) * 0.1f;
				}
				
				getSystemInterface().setTouchSpeed(getDeck(), mLastSpeedSet);
				
			}else if(mChosenButton == mPitchButton){
				
				// Relative to the pitch captured at touch-down: a 0.05 drag adds (0.05/0.25)*0.02
				// = 0.004, which shows as +0.4 on the pitch text.
				float newpitch = mStartPitch + (diff / accu) * 0.020f;
				
				getSystemInterface().setPitch(getDeck(), newpitch);
			
			}else if(mChosenButton == mSoftButton){
				//This sets the speed..
				getSystemInterface().setTouchSpeed(getDeck(), mLastSpeedSet);
			}
			
		}
		
		//Set the text
		if(getSystemInterface().isTrackLoaded(getDeck())){
			// BPM follows the record speed; a negative speed (reverse) shows its absolute value,
			// and when the speed rounds down to 0 BPM, the pitch is used instead so a stopped deck
			// still shows a tempo.
			float bpm = getSystemInterface().getMediaInfo(getDeck()).mAvgBPM * getSystemInterface().getRecordSpeed(getDeck());
			
			if(bpm<0.0f){
				bpm *= -1;
			}else if((int)bpm==0){
				bpm = getSystemInterface().getMediaInfo(getDeck()).mAvgBPM * getSystemInterface().getPitch(getDeck());
			}
			
			// One decimal, padded to three integer digits: 95.44 gives 95.4 and "095.4", and 128.0
			// stays "128.0".
			float dbpm = Math.round(10.0f * bpm) / 10.0f;
			
			String bpms = ""+dbpm;
			if(bpm<10){
				bpms = "00"+dbpm;
			}else if(bpm<100){
				bpms = "0"+dbpm;
			}
			
			//POS
			int cpos = (int)getSystemInterface().getPosMilli(getDeck());
			// While a drag pins a hard position (not -1), the time text shows that target instead
			// of the playing position.
			int hardpos = getSystemInterface().getHardPosMilli(getDeck());
			if(hardpos!=-1){
				cpos=hardpos;
			}
			
			String texttime = spartacus.convertTime(cpos);
			
			mStopButton.setTextInfo(texttime);
			mSpeedButton.setTextInfo(bpms);
			
			//PITCH
			float pp = getSystemInterface().getPitch(getDeck())*100;
			// Pitch is shown as a percentage with one decimal, padded like the BPM.
			float dpp = Math.round(10.0f * pp) / 10.0f;
			String pitchs = ""+dpp;
			if(pp<10){
				pitchs = "00"+dpp;
			}else if(pp<100){
				pitchs = "0"+dpp;
			}
			
			mPitchButton.setTextInfo(pitchs);
			
		}else{
			// With no track loaded the buttons show their labels instead.
			mStopButton.setTextInfo("TIME ");
			mPitchButton.setTextInfo("PITCH");
			mSpeedButton.setTextInfo("SPEED");
		}
		
		// Runs after the positions and text are set so the children update with this pass's
		// values.
		super.update(zCurrentTimeMilli, zTimeDiff);
	}
	
	public void setOptionON(boolean zON){
		mOptionsON=zON;
	}
	
	/**
	 * Positions are reset only when no drag is active, so a dragged button stays under the finger
	 * until release.
	 */
	public void render(GL10 zGLDraw){
		
		if(!mTouchingControls){
			PointF size = getSize();
			mStopButton.setDefaultPositions(size);
			mSpeedButton.setDefaultPositions(size);
			mPitchButton.setDefaultPositions(size);
			mSoftButton.setDefaultPositions(size);
		}
		
		super.render(zGLDraw);
	}
	
	
	/**
	 * Maps the total drag to milliseconds of the visible window: with a 4000 ms window at pitch 1,
	 * a drag of half the height gives 2000.
	 */
	private int getTouchMilliPos(float zY){
		//Length of the visible window in milliseconds, scaled by pitch
		float millilen = (getSystemInterface().getZoomView()*1000) * getSystemInterface().getPitch(getDeck());
		
		//What is the diff from where we started
		float diff = zY - mStartPos;
		float percdiff = diff / getSize().y;
		
		//How far is this from our position..
		float timediff = percdiff * millilen;
		
		return (int)timediff;
	}
	
	
	/**
	 * Touch-down picks a button and sets up the deck; release undoes that setup. The drag itself
	 * is applied in update, which reads mGlobY.
	 */
	public void onTouch(int zFinger, boolean zDown, float zGlobX, float zGlobY, float zX, float zY){
		super.onTouch(zFinger, zDown, zGlobX, zGlobY, zX, zY);
		
		//Only the finger that holds the drag moves it
		if(!mTouchingControls || zFinger == mTouchFinger){
			// While dragging, moves from other fingers do not change mGlobY.
			mGlobY = zGlobY;
		}
		
		//Check for ROI
		if(zDown && !mTouchingControls){
			int deck = getDeck();
			
			// The hit test uses the local touch point offset by this group's position.
			float x = getPosition().x + zX;
			float y = getPosition().y + zY;
			
			//What position are we at..
			mChosenButton = null;
			
			//Touching.. is it less than the ROI
			if(!mOptionsON){
				
				// With options off, a touch anywhere becomes a soft drag; a stopped deck is given
				// slide 1 so the touch speed can move it.
				mChosenButton = mSoftButton;
				mSpeedButton.setTouchable(false);
				mPitchButton.setTouchable(false);
				mStopButton.setTouchable(false);
				
				getSystemInterface().setDeckSlideFactorOn(deck, true);
				getSystemInterface().setTouchSpeed(deck, 0);
				
				if(!getSystemInterface().isPlaying(deck)){
					getSystemInterface().setDeckSlide(deck, 1f);
				}
				
			}else if(mStopButton.containsPoint(x, y)){
				
				// The current position is pinned as the hard position so the display holds while
				// update sends seeks relative to mStartTimeMilli.
				mChosenButton = mStopButton;
				mSpeedButton.setTouchable(false);
				mPitchButton.setTouchable(false);
				
				mStartTimeMilli = getSystemInterface().getPosMilli(deck);
				getSystemInterface().setHardPosMilli(deck, (int)mStartTimeMilli);
				
				getSystemInterface().setDeckSlideFactorOn(deck, true);
				getSystemInterface().setDeckSlide(deck, 1f);
				getSystemInterface().setTouchSpeed(deck, 0);
				
			}else if(mSpeedButton.containsPoint(x, y)){
				
				// A playing deck starts the touch speed at its current pitch so grabbing the
				// button does not jolt the playback.
				mChosenButton = mSpeedButton;
				mStopButton.setTouchable(false);
				mPitchButton.setTouchable(false);
				
				//And clear Soft for safety
				mLastSpeedSet = 0;
				
				if(getSystemInterface().isPlaying(deck)){
					mLastSpeedSet = getSystemInterface().getPitch(deck);
				}
				
				getSystemInterface().setDeckSlideFactorOn(deck, true);
				getSystemInterface().setDeckSlide(deck, 1f);
				getSystemInterface().setTouchSpeed(deck, mLastSpeedSet);
				
			}else if(mPitchButton.containsPoint(x, y)){
				// Pitch needs no deck setup; update applies it from mStartPitch.
				mChosenButton = mPitchButton;
				
				mSpeedButton.setTouchable(false);
				mStopButton.setTouchable(false);
				
			}else if(mSoftButton.containsPoint(x, y)){
				mChosenButton = mSoftButton;
				mSpeedButton.setTouchable(false);
				mPitchButton.setTouchable(false);
				mStopButton.setTouchable(false);
				
				getSystemInterface().setDeckSlideFactorOn(deck, true);
				getSystemInterface().setTouchSpeed(deck, 0);
				
				if(!getSystemInterface().isPlaying(deck)){
					getSystemInterface().setDeckSlide(deck, 1f);
				}
			}
			
			//Valid ROI
			if(mChosenButton != null){
				// Shared setup for any chosen button: it stays touchable, and the drag origin,
				// button start and pitch are recorded for update.
				mChosenButton.setTouchable(true);
				
				mTouchingControls = true;
				mStartPos = zGlobY;
				mOldPos = zGlobY;
				
				//selected.. // Button
				mStartPosButton = mChosenButton.getPosition().y;
				mStartPitch = getSystemInterface().getPitch(deck);
				
				// Claims the finger in the touch manager so this group receives its later moves.
				glTouchManager.getDefaultTouchManager().setFingerObject(zFinger, this);
				mTouchFinger = zFinger;
				
				getSystemInterface().setTouching(getDeck(), true);
				
				//Make sure AutoDJ is interupted at the end
				//Touch screen jogwheels will stop the autodj..
				if(getSystemInterface().isAutoDJ() == getDeck()){
					getSystemInterface().setInterruptAutoDJ(true);
				}
			}
			
		}
		
		if(!zDown){
			// On finger-up the drag ends and the deck returns to its normal state.
			mTouchingControls = false;
			
			//Set the play/pause again if need be
			if(mChosenButton == mSoftButton || mChosenButton == mSpeedButton){
				if(!getSystemInterface().isPlaying(getDeck())){
					// A stopped deck keeps moving at the last flick speed as an impulse; a playing
					// deck gets zero.
					getSystemInterface().setImpulse(getDeck(), mLastSpeedSet);
				}else{
					getSystemInterface().setImpulse(getDeck(), 0);
				}	
			}
			
			mLastSpeedSet = 0;
			
			//Shut down..
			getSystemInterface().setDeckSlideFactorOn(getDeck(), false);
			getSystemInterface().setDeckSlide(getDeck(), 0f);
			getSystemInterface().setTouchSpeed(getDeck(), 0f);
			
			getSystemInterface().setTouching(getDeck(), false);
			
			glTouchManager.getDefaultTouchManager().releaseFingerObject(zFinger);
			
			//make sure they are back on
			mStopButton.setTouchable(true);
			mSpeedButton.setTouchable(true);
			mPitchButton.setTouchable(true);
			
			// A stop-button drag seeks the deck to its final target and interrupts AutoDJ; the
			// hard position is then cleared with -1.
			if(mNewPosMilli != -1){
				getSystemInterface().setPosMilli(getDeck(), (int)mNewPosMilli);
				
				getSystemInterface().setInterruptAutoDJ(true);
			}
			mNewPosMilli = -1;
			
			//Stop hard position
			getSystemInterface().setHardPosMilli(getDeck(), -1);
		}
	}
	
}
