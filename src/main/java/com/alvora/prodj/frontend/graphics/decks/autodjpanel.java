package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.autodjbutton;
import com.alvora.prodj.graphics.systemgroup;

/**
 * Holds the two auto-DJ buttons, indices 0 and 1, in the bottom corners of a frame layout.
 */
public class autodjpanel extends systemgroup {
	
	public autodjpanel(systeminterface zSystem) {
		super(zSystem);

		setLayout(new FrameLayout());
		
		autodjbutton left = new autodjbutton(0,zSystem);
		autodjbutton right = new autodjbutton(1,zSystem);
		
		addObject(left, FrameLayout.FRAMELAYOUT_SOUTH | FrameLayout.FRAMELAYOUT_WEST);
		addObject(right, FrameLayout.FRAMELAYOUT_EAST | FrameLayout.FRAMELAYOUT_SOUTH);
	}
	
    
}
