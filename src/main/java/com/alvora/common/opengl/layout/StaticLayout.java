package com.alvora.common.opengl.layout;

import com.alvora.common.opengl.glGroup;

/**
 * This is odd.. 
 * 
 * Mostly used with BorderGroups..
 * 
 * There must be a better way.. 
 *
 */
public class StaticLayout implements LayoutManager {

	/**
	 * Leaves every object as it is; the owning group places its children itself.
	 */
	@Override
	public void layoutObjects(glGroup zGlGroup) {
		//Do NOTHING.. static.
	}

}
