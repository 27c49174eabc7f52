/*
 * Contract each layout implements to place the children of a given glGroup.
 */
package com.alvora.common.opengl.layout;

import com.alvora.common.opengl.glGroup;

public interface LayoutManager {

	public void layoutObjects(glGroup zGlGroup);
}
