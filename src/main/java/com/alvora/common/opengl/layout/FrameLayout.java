/*
 * Moves each child of a glGroup inside the group's area according to bit flags in its layout
 * position, without resizing it. Horizontally WEST beats EAST, which beats CENTER_HORIZONTAL.
 * Vertically SOUTH beats NORTH, which beats CENTER_VERTICAL. With no flag on an axis, that
 * coordinate stays 0, the left or bottom edge.
 */
package com.alvora.common.opengl.layout;

import android.graphics.PointF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;

import java.util.Vector;

public class FrameLayout implements LayoutManager {

	public static final int FRAMELAYOUT_NORTH = 1;
	public static final int FRAMELAYOUT_EAST  = 2;
	public static final int FRAMELAYOUT_SOUTH = 4;
	public static final int FRAMELAYOUT_WEST  = 8;
	public static final int FRAMELAYOUT_CENTER_VERTICAL = 16;
	public static final int FRAMELAYOUT_CENTER_HORIZONTAL = 32;
	/**
	 * Both center bits together, value 48, center a child on both axes.
	 */
	public static final int FRAMELAYOUT_CENTER_CENTER = FRAMELAYOUT_CENTER_VERTICAL | FRAMELAYOUT_CENTER_HORIZONTAL;
	
	@Override
	public void layoutObjects(glGroup zGlGroup) {

		PointF size = zGlGroup.getSize();

		//And Each Layout..
		Vector<glObject>objects = zGlGroup.getAllObjects();
		for(glObject obj : objects) {

			//What is the position..
			int pos = obj.getLayoutPosition();
			PointF objsize = obj.getSize();
			
			float currentx = 0;
			float currenty = 0;

			//Check the horizontal..
			if((pos & FRAMELAYOUT_WEST)==0) {
				//Check if EAST.. otherwise FRAMELAYOUT_CENTER_HORIZONTAL
				if((pos & FRAMELAYOUT_EAST)!=0) {
					currentx = size.x - objsize.x;	
				}else if((pos & FRAMELAYOUT_CENTER_HORIZONTAL)!=0) {
					// Example: group width 1.0 and child width 0.4 give x 0.3, leaving 0.3 on each
					// side.
					currentx = (size.x - objsize.x) / 2;
				}
			}
			
			//Check the vertical
			if((pos & FRAMELAYOUT_SOUTH)==0) {
				//Check if NORTH.. otherwise FRAMELAYOUT_CENTER_VERTICAL
				if((pos & FRAMELAYOUT_NORTH)!=0) {
					currenty = size.y - objsize.y;	
				}else if((pos & FRAMELAYOUT_CENTER_VERTICAL)!=0) {
					currenty = (size.y - objsize.y) / 2;
				}
			}
			
			obj.setPosition(currentx, currenty);
		}
	}
}
