/*
 * Holds two visualbuttontoggle widgets, built for deck 0 and deck 1, placed by a FrameLayout.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;
import com.alvora.prodj.graphics.visualbuttontoggle;

public class vistogpanel extends systemgroup {

	public vistogpanel(systeminterface zSystemInterface) {
		super(zSystemInterface);
		
		setLayout(new FrameLayout());
		
		// One toggle per deck, in the top corners.
		addObject(new visualbuttontoggle(zSystemInterface,0),FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_WEST);
		addObject(new visualbuttontoggle(zSystemInterface,1),FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_EAST);
		
	}
	

}
