/*
 * Mini toggle tied to the system's beep mute flag: selecting it mutes the beep and unselecting it
 * unmutes it, while press and release events change nothing. InitObjectDetails reads the current
 * mute state, so the toggle starts in step with the system.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.minitogglebutton;

public class mutebeepbutton extends minitogglebutton implements glObjectListener
{
	public mutebeepbutton(systeminterface zSystem) 
	{	
		super(zSystem, 
			  MasterTextures.MUTE_ON,
			  MasterTextures.MUTE_OFF,
			  MasterTextures.MUTE_ONP,
			  MasterTextures.MUTE_OFFP,
			  0.14f);
		
		setSize(0.16f, 0.16f);
		
		// It listens to its own events, so its select state is what drives setBeepMute.
		addListener(this);
	}

	@Override
	public void glObjectAction(glObject zObject, glObjectEvent zEvent) 
	{
		if(zEvent.getAction().equals("BUTTON_SELECT")){
			getSystemInterface().setBeepMute(true);
		}else if(zEvent.getAction().equals("BUTTON_PRESS")){
			
		}else if(zEvent.getAction().equals("BUTTON_RELEASE")){
			
		}else if(zEvent.getAction().equals("BUTTON_UNSELECT")){
			getSystemInterface().setBeepMute(false);
		}
	}
	
	@Override
	public void InitObjectDetails()
	{
		super.InitObjectDetails();
		
		// Syncs the visual state with the system flag, which may have changed while this object
		// was not initialised.
		setSelected(getSystemInterface().isBeepMute());
	}
}
