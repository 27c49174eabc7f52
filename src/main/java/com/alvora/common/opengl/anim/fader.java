/*
 * Fades a glObject's alpha in steps of 0.05 every 25 ms, up to fully opaque when mInOut is true or
 * down to fully transparent otherwise, on whichever thread runs it. Another thread can stop it
 * early through setRunning, which is why the flag is volatile.
 */
package com.alvora.common.opengl.anim;

import com.alvora.common.opengl.glObject;

public class fader implements Runnable {

	glObject mObject;
	boolean mInOut;
	volatile boolean mRunning;
	
	public fader(glObject zObject, boolean zInOut) {
		mObject = zObject;
		mInOut  = zInOut;
		mRunning = true;
	}
	
	public void setRunning(boolean zRunning) {
		mRunning = zRunning;		
	}
	
	@Override
	public void run() {
		float alpha = mObject.getAlpha();
		try {
			while(mRunning) {
				mObject.setAlpha(alpha);
				Thread.sleep(25);
				if(mInOut) {
					alpha+=0.05f;
					if(alpha>1) {
						// Float steps overshoot the end, so the exact end value is set here,
						// unless setRunning(false) was called meanwhile.
						if(mRunning) mObject.setAlpha(1);
						return;
					}
				}else{
					alpha-=0.05f;
					if(alpha<0) {
						if(mRunning) mObject.setAlpha(0);
						return;
					}
				}	
			}
		} catch (InterruptedException e) {}
	}
}
