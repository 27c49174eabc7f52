package com.alvora.common.opengl;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Root group that also owns named popups. While a popup is shown it is drawn over the group and
 * receives all touches.
 */
public class glState extends glGroup{

	boolean 					mShowPopUp         = false;
	boolean 					mShowPopUpFirstUp  = false;
	glGroup						mCurrentpopUp      = null;
	boolean 					mFirstShow         = false;
	boolean 					mFirstClose        = false;
	Hashtable<String, glGroup> 	mPopupWindows;
	
	public glState(){
		super();
		mPopupWindows = new Hashtable<String, glGroup>();
	}
	
	public void addPopupWindow(String zName, glGroup zPopup){
		mPopupWindows.put(zName, zPopup);
		// The most recently added popup becomes the current one, so mCurrentpopUp is not null
		// before any showPopUp call.
		mCurrentpopUp = zPopup;
	}
	
	public void showPopUp(String zName){
		mFirstShow         = true;
		mShowPopUpFirstUp  = false;
		// An unknown name sets this to null, and the next touch or render will then throw.
		mCurrentpopUp 	   = mPopupWindows.get(zName);
		mShowPopUp 		   = true;
	}
	
	public void hidePopUp(){
		mFirstClose = true;
		mShowPopUp = false;
	}
	
	@Override
	public void layoutGroupObjects() {
		//Now set all the child elements!
		Collection<glGroup> objs = mPopupWindows.values();
		Iterator<glGroup>   iter = objs.iterator();
		
		while(iter.hasNext()){
			glGroup pop = iter.next();
			pop.layoutGroupObjects();
		}
		
		//Do the Normal
		super.layoutGroupObjects();
	}
	
	@Override
	public void InitObjectDetails() {
		super.InitObjectDetails();
		
		Collection<glGroup> objs = mPopupWindows.values();
		Iterator<glGroup>   iter = objs.iterator();
		while(iter.hasNext()){
			glGroup pop = iter.next();
			pop.InitObjectDetails();
		}
	}

	@Override
	public void update(long zCurrentTimeMilli, float zTimeDiff) {
		//Update all of the Pop up windows
		Collection<glGroup> objs = mPopupWindows.values();
		Iterator<glGroup>   iter = objs.iterator();
		while(iter.hasNext()){
			glGroup pop = iter.next();
			pop.update(zCurrentTimeMilli, zTimeDiff);
		}
		
		//Do the Normal Update..
		super.update(zCurrentTimeMilli, zTimeDiff);
	}
	
	@Override
	public void onTouch(int zFinger, boolean zDown, float zGlobX,float zGlobY, float zX, float zY) {
		//Are we now a pop up!
		if(mShowPopUp){
			
			//While a popup is shown it takes all touches.
			//An up outside the popup closes it once a first up has been seen.
			
			if(mFirstShow){
				//Send a Up to the current ( ie. not popup ) to make sure it is not in a pushed state
				mFirstShow = false;
				// A synthetic up, sent once, releases anything in the main group that was pressed
				// when the popup opened.
				super.onTouch(zFinger, false, zGlobX, zGlobY, zX, zY);
			}
			
			if(mCurrentpopUp.containsPoint(zX, zY)){
				//Tell the First Up that you have pressed on the Button
				if(!zDown){
					mShowPopUpFirstUp = true;
				}
				
				//Now send it to the window.. it will take the Global Offsets and handle it.
				mCurrentpopUp.onTouch(zFinger, zDown, zGlobX, zGlobY, zX, zY);
			}else{
				//Is it an up..
				if(!zDown){
					// The up that ends the gesture which opened the popup is ignored. Only a later
					// up outside the popup closes it.
					if(mShowPopUpFirstUp){
						//You have Touched the First UP..
						hidePopUp();
					}
					
					//The first UP has happened
					mShowPopUpFirstUp = true;
				}
			}
		
		}else{
			//Are we closing..
			if(mFirstClose){
				//Do an UP on the current PopUP
				mFirstClose = false;
				// On the first touch after closing, the popup gets an up so it does not stay
				// pressed.
				mCurrentpopUp.onTouch(zFinger, false, zGlobX, zGlobY, zX, zY);
			}
			//Otherwise pass it on to the main group..
			super.onTouch(zFinger, zDown, zGlobX, zGlobY, zX, zY);
		}
	}
	
	@Override
	public void render( GL10 zGLDraw ) {
		//Do the main Render
		super.render(zGLDraw);
		
		//And then render the Pops
		if(mShowPopUp){
			// Rendered after the main group so the popup is drawn on top.
			mCurrentpopUp.render(zGLDraw);
		}
	}
}
