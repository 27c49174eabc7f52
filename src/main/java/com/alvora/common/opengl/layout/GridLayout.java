/*
 * Sizes every child of a glGroup into equal cells along one axis, in vector order. Cells run left
 * to right or bottom to top, fill the group's full other dimension and are shortened by the
 * spacing to leave a gap.
 */
package com.alvora.common.opengl.layout;

import android.graphics.PointF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;

import java.util.Vector;

public class GridLayout implements LayoutManager {

	public static final int GRID_HORIZONTAL = 0;
	public static final int GRID_VERTICAL   = 1;
	
	int   mType = GRID_HORIZONTAL;
	float mGridSpacing = 0.01f;
	
	public GridLayout(int zGridType) {
		mType = zGridType;
		//Horizontal grids keep their narrower gap
		if(mType == GRID_HORIZONTAL) {
			mGridSpacing = 0.005f;
		}
	}
	public GridLayout(int zGridType, float zGridSpacing) {
		mType = zGridType;
		mGridSpacing = zGridSpacing;
	}
	
	@Override
	public void layoutObjects(glGroup zGlGroup) {

		Vector<glObject>objects = zGlGroup.getAllObjects();
		int objectnum = objects.size();
		PointF size = zGlGroup.getSize();
		
		if(mType == GRID_HORIZONTAL) {
			//Find the width of one object..
			float width = size.x / objectnum;
			float counter = 0;
			for(glObject obj : objects) {
				obj.setPosition(counter*width, 0);
				obj.setSize(width - mGridSpacing, size.y);
				counter++;
			}
		
		}else{
			//Find the height of one object..
			float height = size.y / objectnum;
			float counter = 0;
			for(glObject obj : objects) {
				obj.setPosition(0,counter*height);
				obj.setSize(size.x,height - mGridSpacing);
				counter++;
			}
		}
	}
}
