/*
 * A headphone-textured mini button that opens the "HEADPHONES" pop-up through the system interface
 * when pressed.
 */
package com.alvora.prodj.frontend.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.minibutton;

public class headbutton extends minibutton
{
	public headbutton(systeminterface zSystem)
	{
		// Uses 0.14 as the size given to minibutton when the caller gives none.
		this(zSystem, 0.14f);
	}
	
	public headbutton(systeminterface zSystem, float zButtonSize)
	{
		super(zSystem, MasterTextures.HEADPHONE_ON, 	MasterTextures.HEADPHONE_OFF, zButtonSize);
		
		//Size..
		setSize(0.16f,0.16f);
		
		addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) 
			{
				// Reacts on press, not release, so the pop-up opens as soon as the finger goes
				// down.
				if(zEvent.getAction().equals("BUTTON_PRESS"))
				{
					//Show the Headphones Window..
					getSystemInterface().showPopUp("HEADPHONES");
				}
			}
		});
	}
}
