/*
 * Stretches every child of a glGroup over the group's whole area from the origin, so all children
 * share the same rectangle.
 */
package com.alvora.common.opengl.layout;

import android.graphics.PointF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;

import java.util.Vector;

public class OverlayLayout implements LayoutManager {

	@Override
	public void layoutObjects(glGroup zGlGroup) {

		PointF size = zGlGroup.getSize();
		
		//And Each Layout..
		Vector<glObject>objects = zGlGroup.getAllObjects();
		for(glObject obj : objects) {
			obj.setPosition(0, 0);
			obj.setSize(size.x, size.y);
		}
	}
}
