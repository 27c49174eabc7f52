/*
 * Builds a test screen: a frame layout holding a single toggle button in the centre, with no
 * listener or state attached.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glState;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.ToggleButton;

public class teststate  extends glState {

	
	public teststate() {
		setLayout(new FrameLayout());
		
		ToggleButton zTest = new ToggleButton();
		
		addObject(zTest,FrameLayout.FRAMELAYOUT_CENTER_CENTER);
		
		
	}
	
	
}
