/*
 * Holds one object centred on both axes inside a glGroup through FrameLayout, keeping the object's
 * own size.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.FrameLayout;

public class CenterFrame extends glGroup {
	
	public CenterFrame(glObject zObject) {
		setLayout(new FrameLayout());
		addObject(zObject, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
	}
}
