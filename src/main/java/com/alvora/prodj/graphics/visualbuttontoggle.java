/*
 * Toggle button that shows and sets the system interface's zoom option flag for one deck. The
 * constructor picks the visual-button textures and listens to its own events. InitObjectDetails
 * selects the button if the flag is already set, and select or unselect events write the flag
 * back.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;

public class visualbuttontoggle extends minitogglebutton implements glObjectListener {

	/**
	 * Deck index passed to isZoomOptions and setZoomOptions; zoomslider creates one button for
	 * deck 0 and one for deck 1.
	 */
	int mDeck;
	
	public visualbuttontoggle(systeminterface zSystem,int zDeck) {
		super(zSystem, MasterTextures.VISBUTTONS_ON, MasterTextures.VISBUTTONS_OFF, MasterTextures.VISBUTTONS_ONP, MasterTextures.VISBUTTONS_OFFP, 0.14f);
		
		mDeck = zDeck;
		
		setSize(0.16f, 0.16f);
		
		addListener(this);
	}
	
	@Override
	public void InitObjectDetails() {
		super.InitObjectDetails();
		
		if(getSystemInterface().isZoomOptions(mDeck)) {
			setSelected(true);
		}
	}
		
	@Override
	public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
		String action = zEvent.getAction();
		
		if(action.equals("BUTTON_SELECT")) {
			getSystemInterface().setZoomOptions(mDeck, true);
		
		} else if(action.equals("BUTTON_UNSELECT")) {
			getSystemInterface().setZoomOptions(mDeck, false);
		}
	}
}
