/*
 * Toggle button bound to the system interface's dual zoom-in flag. Select and unselect events set
 * the flag through the listener registered in the constructor. After the parent update, update
 * copies the flag back into the selected state on every call, so a change made elsewhere also
 * shows on the button.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;

public class zoomintoggle extends minitogglebutton implements glObjectListener {

	public zoomintoggle(systeminterface zSystem) {
		super(zSystem, MasterTextures.ZOOM_ON, MasterTextures.ZOOM_OFF, MasterTextures.ZOOM_ONP, MasterTextures.ZOOM_OFFP, 0.14f);
		
		setSize(0.16f, 0.16f);
		
		addListener(this);
	}
	
	@Override
	public void update(long zCurrentTimeMilli, float zTimeDiff) {
		super.update(zCurrentTimeMilli, zTimeDiff);
		setSelected(getSystemInterface().isDualZoomIn());
	}
	
	@Override
	public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
		String action = zEvent.getAction();
		if(action.equals("BUTTON_SELECT")) {
			getSystemInterface().setDualZoomIn(true);
		
		} else if(action.equals("BUTTON_UNSELECT")) {
			getSystemInterface().setDualZoomIn(false);
		}
	}
}
