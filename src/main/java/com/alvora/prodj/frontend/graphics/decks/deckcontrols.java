/*
 * Turns finger drags around a deck's centre into transport commands. A touch-down within 1.1 times
 * the spinner radius picks a dial by the finger's angle, captures the finger and resets the spin
 * trackers. Later touch events only refresh the finger angle mTouchSpin, and update() turns the
 * angle travel into speed, pitch or scratch speed on the system interface while turning the held
 * dial. On release the deck gets an impulse and all touch state is reset. update() also writes
 * BPM, pitch and position text onto the dials each frame.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.maths.vector.line;
import com.alvora.common.maths.vector.vector3d;
import com.alvora.common.opengl.glTouchManager;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.Spinner;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.controller;

public class deckcontrols extends controller {
		
	deckspinner mDeckSpinner;
	dialcontrol mSpeedControl;
	dialcontrol mPitchControl;
	dialcontrol mStopControl;
	dialcontrol mSoftControl;

	/**
	 * Current finger angle in degrees around the deck centre, from -90 to 270. onTouch writes it
	 * and update() reads it.
	 */
	float mTouchSpin 		= 0.0f;
	float mLastSpin		 	= 0.0f;
	
	/**
	 * Travel seen by the last full update, used to spot a jump of more than 180 degrees between
	 * samples, which means the finger crossed the seam of the angle range.
	 */
	float mTouchSpinTotalLast 	= 0.0f; 
	/**
	 * Angle at touch-down; all travel is measured from it.
	 */
	float mTouchSpinStart 		= 0.0f;
	/**
	 * Multiple of 360 added to the raw travel so a drag past the seam keeps counting instead of
	 * jumping back. For example, travel going from 170 to -185 differs by -355, so 360 is added
	 * and the spin reads 175.
	 */
	float mTouchSpinOffset 		= 0.0f;
	
	/**
	 * Difference between global and local coordinates, captured at touch-down. While a drag is
	 * held, onTouch rebuilds the local point from global coordinates with it.
	 */
	float mTouchOffsetX 		= 0.0f; 
	float mTouchOffsetY 		= 0.0f;
	
	/**
	 * Dial chosen at touch-down, or null when no drag is held.
	 */
	dialcontrol mTouchingDial;
	float mDialRotPos;
	
	float DialStart 		= -30;
	float DialSpacing 	= 50;

	/**
	 * Deck pitch at touch-down; the pitch dial adds travel to this value instead of compounding on
	 * it each frame.
	 */
	float mStartPitch;
	
	/**
	 * Time of the last full update while the stop or soft dial is held; updates within 50 ms of it
	 * only turn the dial.
	 */
	private long mOldTime = 0;
	/**
	 * Travel seen by the latest update of either kind, so the seam check also works across the
	 * quick path.
	 */
	private float mOldTimeTouchSpinLast = 0; 
	
    public deckcontrols (systeminterface zSystem, int zDeck) {
    	super(zSystem, zDeck);
    	
    	setLayout(new OverlayLayout());
    	
    	//Create all our sub objects..
    	mDeckSpinner 	= new deckspinner(zSystem, zDeck);
    	mSpeedControl 	= new dialcontrol(zSystem, zDeck, dialcontrol.DIAL_SPEED,80);
    	mPitchControl 	= new dialcontrol(zSystem, zDeck, dialcontrol.DIAL_PITCH,+20);
    	mStopControl	= new dialcontrol(zSystem, zDeck, dialcontrol.DIAL_STOP,-40);
    	// The soft control shares the stop dial type but is hidden and untouchable; it only marks
    	// drags started outside the three dial sectors.
    	mSoftControl 	= new dialcontrol(zSystem, zDeck, dialcontrol.DIAL_STOP,-100);
    	mSoftControl.setTouchable(false);
    	mSoftControl.setVisible(false);
    	
    	setButtons(mSpeedControl,mPitchControl,mStopControl);
    	
    	addObject(new deckmat(zSystem, zDeck));
    	addObject(mDeckSpinner);
    	addObject(mSpeedControl);
    	addObject(mPitchControl);
    	addObject(mStopControl);
    }
    
    /**
     * True from a touch-down inside the spinner until the finger lifts.
     */
    boolean mTouchingControls;
    
    @Override
    public void update(long zTimeNowMilli, float zTimeDiff) {
    	super.update(zTimeNowMilli , zTimeDiff);
    	
    	//is a dial touched..
    	float timediff = zTimeDiff;
    	
    	//a quick simple update for minor tweaks
    	if(mTouchingControls && (mTouchingDial == mSoftControl || mTouchingDial == mStopControl)) {
    		// Here timediff becomes the milliseconds since the last full update, so the speed
    		// below is averaged over that whole span rather than over one frame.
    		timediff = zTimeNowMilli - mOldTime;
    		
    		if(timediff < 50) {
    			float totalspin = (mTouchSpin - mTouchSpinStart);
    	    	
    			float spindiff = totalspin - mOldTimeTouchSpinLast;
    			if(spindiff>180) {
    				mTouchSpinOffset-=360;
    			}else if(spindiff<-180) {
    				mTouchSpinOffset+=360;
    			}
    			mOldTimeTouchSpinLast = totalspin;
    			// The full update below then sees only the travel since this frame, so a wrap is
    			// counted once.
    			mTouchSpinTotalLast = totalspin;
    			// The dial follows the finger but no speed is sent. Because mOldTime starts at 0,
    			// the first held frame always takes the full path.
    			float spin = totalspin + mTouchSpinOffset;
    	
    			mTouchingDial.setRotation(mTouchingDial.getRotPos() + spin);
    	    	
    			return;
    		}
    		
    		mOldTime = zTimeNowMilli;
    	}
    	
    	
    	if(mTouchingControls) {
    		//Calculate the differential travel
    		float totalspin = (mTouchSpin - mTouchSpinStart);
    		
    		float spindiff = totalspin - mTouchSpinTotalLast;
    		if(spindiff>180) {
    			mTouchSpinOffset-=360;
    		}else if(spindiff<-180) {
    			mTouchSpinOffset+=360;
    		}
    		
    		mTouchSpinTotalLast = totalspin;
    		mOldTimeTouchSpinLast = totalspin;
	    	
    		float spin = totalspin + mTouchSpinOffset;
	    	
    		// Speed in half turns per second: a 90 degree travel over 100 ms gives 0.5 / 0.1 = 5,
    		// which is clamped to 4.
    		float actualspeed = ((spin - mLastSpin) / 180f) / (timediff / 1000f);
    		mLastSpin = spin;
	    	
    		if(actualspeed>4) {
    			actualspeed = 4;
    		}else if(actualspeed < -4) {
    			actualspeed = -4;
    		}
    		
	    	//There are 3 dials. Speed, Pitch and Stop
	    	float accu = 180f;
	    	// On the speed dial, 180 degrees of travel adds 0.1 to the speed; on the pitch dial,
	    	// it adds 0.05 to mStartPitch.
	    	if(mTouchingDial == mSpeedControl) {
	    		mLastSpeedSet=0;
	    		
	    		//Is the Deck Off
	    		if(!getSystemInterface().isPlaying(getDeck())) {
	    			// A stopped deck starts from 0.9 in the drag direction, so 90 degrees forward
	    			// gives 0.9 + 0.05 = 0.95, while no travel gives 0.
	    			if(spin > 0) {
	    				mLastSpeedSet = 0.9f + (spin/accu * 0.1f);
	    			}else if(spin < 0) {
	    				mLastSpeedSet = -0.9f + (spin/accu * 0.1f);
	    			}
	    		}else {
		    		// A playing deck adds the travel to its current pitch.
		    		float cspeed = getSystemInterface().getPitch(getDeck());
		    		mLastSpeedSet = cspeed + (spin/accu * 0.1f);
	    		}
	    		
	    		if(mLastSpeedSet > 1.5f) {
	    			mLastSpeedSet = 1.5f;
	    		}else if(mLastSpeedSet < -1.5f) {
	    			mLastSpeedSet = -1.5f;
	    		}
	    				
	    		//Fling and drag control both..
	    		getSystemInterface().setTouchSpeed(getDeck(), mLastSpeedSet);
	    		
	    	}else if(mTouchingDial == mPitchControl) {
	    		//The Pitch Dial
	    		float newpitch = mStartPitch + ((spin / accu) * 0.05f);
	    		
	    		//Fling and drag control both..
	    		getSystemInterface().setPitch(getDeck(), newpitch);
	    		
	    	}else {
	    		//STOP
	    		getSystemInterface().getRecordSpeed(getDeck());
	    		
	    		// Stop and soft dials scratch at the measured finger speed; the value is kept so
	    		// that release can decide on a spin-on.
	    		mLastSpeedSet = actualspeed;
	    		getSystemInterface().setTouchSpeed(getDeck(), actualspeed);
	    	}
	    	
	    	//Set the Control Position
	    	if(mTouchingDial!=null) {
	    		mTouchingDial.setRotation(mTouchingDial.getRotPos() + spin);
	    	}
    	}else {
    		
    		//Fake events to get them to SOFT SLIDE back
    		mStopControl.setRotation(mStopControl.getRotPos());
    		mSpeedControl.setRotation(mSpeedControl.getRotPos());
    		mPitchControl.setRotation(mPitchControl.getRotPos());
    	}
    	
    	//UPDATE BPM on DIALS..
		if(getSystemInterface().isTrackLoaded(getDeck())) {
			
			// The displayed BPM is the average BPM scaled by pitch, with the sign dropped, rounded
			// to one decimal and padded to three integer digits: 95.34 becomes "095.3".
			float bpm = getSystemInterface().getMediaInfo(getDeck()).mAvgBPM * getSystemInterface().getPitch(getDeck());
			if(bpm<0) {
				bpm = bpm*-1;
			}
			
			//Round
			float dbpm = Math.round(bpm*10)/10f;
			
			String bpms="";
			if(bpm<10) {
				bpms="00"+dbpm;
			}else if(bpm<100) {
				bpms="0"+dbpm;
			}else {
				bpms=""+dbpm;
			}
			mSpeedControl.setTextInfo(bpms);

			//Round
			int cpos = (int) getSystemInterface().getPosMilli(getDeck());
			// A hard position other than -1 replaces the play position in the time text.
			int hardpos = getSystemInterface().getHardPosMilli(getDeck());
			if(hardpos!=-1) {
				cpos = hardpos;
			}
			
			String stop = spartacus.convertTime(cpos);
			mStopControl.setTextInfo(stop);
			
			//Update the PITCH
			
			float pp = getSystemInterface().getPitch(getDeck())*100;
			//Round
			float pf = Math.round(Math.abs(pp)*10)/10f;
			
			// A negative pitch keeps its sign in front of the padding.
			String pitchs = pp<0 ? "-" : "";
			// The magnitude gets the same padding as the BPM: a pitch of -0.035 gives pp -3.5 and
			// the text "-003.5".
			if(Math.abs(pp)<10) {
				pitchs+="00"+pf;
			}else if(Math.abs(pp)<100) {
				pitchs+="0"+pf;
			}else {
				pitchs+=""+pf;
			}
			mPitchControl.setTextInfo(pitchs);
			
		}else {
			
			mStopControl.setTextInfo("TIME ");
			mSpeedControl.setTextInfo("SPEED");
			mPitchControl.setTextInfo("PITCH");
		}
    }

    @Override
    public void onFling(float zXVel , float zYVel) {
    	new vector3d(zXVel,zYVel,0);
    }
    
    
    /**
     * The finger angle is measured from the up vector (0,1). The acos of the dot product gives 0
     * to 180 degrees, the sign of the cross product's z picks the side, and then 90 is added.
     */
    @Override
    public void onTouch(int zFinger, boolean zDown, float zGlobX, float zGlobY,float zXPos, float zYPos) {
    	float usex = zXPos;
    	float usey = zYPos;
    	
    	// While a drag is held, the point comes from global coordinates minus the touch-down
    	// offset, not from the local position passed in.
    	if(mTouchingControls) {
    		usex = zGlobX - mTouchOffsetX;
    		usey = zGlobY - mTouchOffsetY;
    	}
    	
    	//Where are we..?
    	vector3d center = new vector3d(mPosition.x + mSize.x/2f, mPosition.y + mSize.y/2f, 0);
    	vector3d up = center.add(new vector3d(0,1f,0));
    	vector3d point = new vector3d(usex,usey,0);
    	
    	//Create 2 lines..
    	line starter = new line(center,up);
    	line newline = new line(center,point);
    	
    	//How far away..
    	float dist = newline.getLine().length();
    	
    	//How much have we turned?
    	vector3d l1 = starter.getLine().normalize();
    	vector3d l2 = newline.getLine().normalize();
    	
    	// Clamping keeps acos defined when rounding pushes the dot product of the unit vectors
    	// just past ±1.
    	float cosdeg = l1.dotproduct(l2);
    	if(cosdeg>1f){
    		cosdeg = 1f;
    	}else if(cosdeg < -1f) {
    		cosdeg = -1f;
    	}
    	
    	//NOW.. we need a sign
    	float rotdeg =  (float) (Math.acos(cosdeg) * 180 / Math.PI);
    	vector3d crossprod = l1.crossproduct(l2);    	
    	if(crossprod.mZ>0) {
    		rotdeg*=-1;
    	}
    	
    	mTouchSpin = rotdeg + 90;
    	
    	boolean setTouchOffset = false;
    	
    	//Check are we touching the middle.. Then rotate around..
    	if(!mTouchingControls && zDown) {
    		// Only a fresh press within 1.1 times the spinner radius starts a drag; elsewhere no
    		// dial is chosen.
    		if(dist < (mDeckSpinner.getRadius() * 1.1f)) {
	    		
    			//Is there any DJ interruption
    			if(getSystemInterface().isAutoDJ() == getDeck()) {
    				// A touch on the deck the auto DJ is driving interrupts the auto DJ.
    				getSystemInterface().setInterruptAutoDJ(true);
    			}
    			
    			int deck = getDeck();
    			
    			mTouchingControls = true;
		    	
	    		//Where is it currently..
	    		mTouchSpinStart 	= mTouchSpin;
		    	
	    		// Resetting all trackers makes travel start at zero, so no wrap is carried over
	    		// from a previous drag.
	    		mTouchSpinTotalLast 	= 0;
	    		mOldTimeTouchSpinLast = 0;
		    	
	    		mLastSpin		= 0;
	    		mTouchSpinOffset = 0;
	    		
	    		// Any impulse is zeroed. The sectors by angle are: -70 to -10 for stop, -10 to 50
	    		// for pitch, and the rest below 110 for speed; anything outside -70 to 110 is the
	    		// soft area.
	    		getSystemInterface().setImpulse(getDeck(), 0);
	    		
	    		//Which Part.. Stop/Scratch or Speed/Pitch/Filter
	    		if(mTouchSpin > -70 && mTouchSpin < 110) {
	    			
	    			//Check what side..
	    			if(mTouchSpin > -70 && mTouchSpin < -10) {
	    				//STO GRATCH
	    				mTouchingDial = mStopControl;
	    				// Slide factor on, slide 1 and touch speed 0 hold the record still until
	    				// the finger moves.
	    				getSystemInterface().setDeckSlideFactorOn(deck,true);
						getSystemInterface().setDeckSlide(deck,1f);
						getSystemInterface().setTouchSpeed(deck, 0f);
						
	    			}else if(mTouchSpin > -10 && mTouchSpin < 50) {
	    				//PITCH
	    				mTouchingDial = mPitchControl;
	    				mStartPitch = getSystemInterface().getPitch(getDeck());
	    				
	    			}else {
	    				//SPEED DUMMY
	    				mTouchingDial = mSpeedControl;
	    				// The speed dial starts from the current pitch when the deck is playing
	    				// and from 0 when it is stopped, and sends this value at once.
	    				mLastSpeedSet = 0;
	    				if(getSystemInterface().isPlaying(deck)) {
	    					mLastSpeedSet = getSystemInterface().getPitch(deck);
	    				}
	    				
	    				//disable the slide
	    				getSystemInterface().setDeckSlideFactorOn(deck,true);
	    				getSystemInterface().setDeckSlide(deck,1f);
	    				
	    				getSystemInterface().setTouchSpeed(deck, mLastSpeedSet);
	    			}
	    			setTouchSelected(mTouchingDial);
	    			
	    		}else {
	    			//SOFT_SLIDER
	    			mTouchingDial = mSoftControl;
	    			
	    			//Stop the slipmat
					getSystemInterface().setDeckSlideFactorOn(getDeck(),true);
					// In the soft area, the slide is set to 1 only when the deck is stopped or
					// running backwards. The other dials stop taking touches until release.
					if(!getSystemInterface().isPlaying(deck)  || getSystemInterface().getRecordSpeed(deck)<0) {
						getSystemInterface().setDeckSlide(deck,1f);
					}
					mStopControl.setTouchable(false);
					mSpeedControl.setTouchable(false);
					mPitchControl.setTouchable(false);
	    		}
    			
    			//Save this..
    	    	mSpinnerRotStart = mDeckSpinner.topObject(0,0).getRotation();
    	    	// The spinner rotation saved just above is the base for the stop dial's hard
    	    	// position.
    	    	getSystemInterface().setTouching(getDeck(), true);
    	    	
    	    	//Change the focus from the parent, directly to the child..
    	    	glTouchManager tm = glTouchManager.getDefaultTouchManager();
    	    	// Capturing the finger sends its later events here, even after it leaves this
    	    	// object.
    	    	tm.setFingerObject(zFinger, this);
    	    	
    	    	// The offset is stored at the end, after this event's angle was computed from the
    	    	// local position.
    	    	setTouchOffset = true;
    		}
    	}
    	
    	Spinner spin = (Spinner) mDeckSpinner.topObject(0,0);
    	//Are we in stop mode.. then set a hard pos..
    	if(zDown) {
	    	// While the stop dial is held, each move pins the spinner at its start rotation plus
	    	// the raw angle travel, without the 360 unwrap.
	    	if(mTouchingDial == mStopControl) {
	    		//What is that angle..
	    		float spindiff = mTouchSpin - mTouchSpinStart;
	    		float newrot = mSpinnerRotStart+spindiff;
	    		
	    		spin.setHardPos(newrot);
	    	}
    	}
    	
    	// On release, the pitch dial leaves the deck as it is; the other dials end with an
    	// impulse.
    	if(!zDown) {
    		boolean spinon = false;
    		
    		if(mTouchingDial == mPitchControl) {
    			//Do nothing..
    		}else {
	    		if(mTouchingDial == mSpeedControl) {
	    			//ALWAYS reset to 0 - so fine adjustments are not sliding 
	    			getSystemInterface().setDeckSlide(getDeck(),0f);
	    			
	    		}else {
	    			// A stop or soft release with a speed above 0.3 in either direction counts as
	    			// a spin-on.
	    			if(Math.abs(mLastSpeedSet)>0.3f) {
	    				spinon = true;
	    			}
		    		
		    		//Was the fling quick enough.. only need to do for STOP mode..
		    		//Anything but 0 speed..
		    		if(getSystemInterface().isPlaying(getDeck()) && mLastSpeedSet > 0) {
		    			
		    			//set the pitch and speed.resume
		    			//Match that pitch slide..
		    			getSystemInterface().setDeckSlide(getDeck(),0f);
		    			
		    			// A forward release on a playing deck keeps only the speed above its
		    			// pitch, limited to 0 to 0.75. For a pitch of 1.0 and a last speed of 1.4,
		    			// the impulse is 0.4.
		    			mLastSpeedSet -= getSystemInterface().getPitch(getDeck());
		    			if(mLastSpeedSet<0) {
		    				mLastSpeedSet=0;
		    			}else if(mLastSpeedSet > 0.75f) {
		    				mLastSpeedSet=0.75f;
		    			}
		    			
		    		}else {
		    			if(spinon) {
		    				getSystemInterface().setDeckSlide(getDeck(),1f);
		    			}
		    		}
	    		}
	    		
	    		// For the speed dial spinon stays false, so a playing deck gets a zero impulse and
	    		// a stopped deck gets the last speed set.
	    		if(!spinon && getSystemInterface().isPlaying(getDeck())) {
	    			getSystemInterface().setImpulse(getDeck(), 0);
	    		}else {
			    	getSystemInterface().setImpulse(getDeck(), mLastSpeedSet);	
	    		}
    		}
    		
    		// All drag state is reset and the deck is handed back: the hard position is cleared
    		// with -1, the dials become touchable again, touch speed goes to 0, the slide factor
    		// is turned off and the finger is released.
    		mFlingAction = false;
    		mLastSpeedSet=0;
    		
    		mTouchingControls=false;
    		//No dial is held any more
    		mTouchingDial = null;
    		spin.setHardPos(-1);
    		
    		mStopControl.setTouchable(true);
    		mSpeedControl.setTouchable(true);
    		mPitchControl.setTouchable(true);
    		
    		mTouchOffsetX = 0.0f; 
    		mTouchOffsetY = 0.0f;
    		
    		//Free from control
    		getSystemInterface().setTouching(getDeck(), false);
    		
    		getSystemInterface().setTouchSpeed(getDeck(), 0);
    		getSystemInterface().setDeckSlideFactorOn(getDeck(),false);
    		
    		//Release the finger
        	glTouchManager tm = glTouchManager.getDefaultTouchManager();
        	tm.releaseFingerObject(zFinger);
        	
    	}
    	
    	if(setTouchOffset) {
    		mTouchOffsetX = zGlobX - zXPos;
    		mTouchOffsetY = zGlobY - zYPos;
    	}
    }
    
    //Common
    boolean mFlingAction		= false;
    /**
     * Last speed sent through setTouchSpeed, read on release to choose the impulse.
     */
    float mLastSpeedSet			= 0.0f;
    float mSpinnerRotStart		= 0.0f;
}
