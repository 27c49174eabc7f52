/*
 * Stacks the children of a glGroup one after another from the origin, left to right or bottom to
 * top. Children keep their own sizes, and mBorderWidth is left between neighbours.
 */
package com.alvora.common.opengl.layout;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;

import java.util.Vector;

public class LinearLayout implements LayoutManager {

	public static final int LAYOUT_HORIZONTAL = 0;
	public static final int LAYOUT_VERTICAL   = 1;
	
	/**
	 * This is not final, but the field initializer copies it, so a change only affects
	 * LinearLayouts created afterwards.
	 */
	public static float DEFAULT_BORDER_WIDTH = 0.01f;
	
	public int   mLayoutOrient = LAYOUT_HORIZONTAL;
	public float mBorderWidth  = DEFAULT_BORDER_WIDTH;
	
	public LinearLayout(int zLayoutType) {
		mLayoutOrient = zLayoutType;
	}
	public LinearLayout(int zLayoutType,float zBorder) {
		mLayoutOrient = zLayoutType;
		mBorderWidth  = zBorder;
	}
	
	@Override
	public void layoutObjects(glGroup zGlGroup) {
		float currentx = 0;
		float currenty = 0;
		
		Vector<glObject>objects = zGlGroup.getAllObjects();
		for(glObject obj : objects) {
			obj.setPosition(currentx, currenty);
			if(mLayoutOrient == LAYOUT_HORIZONTAL) {
				currentx+=obj.getSize().x+mBorderWidth;
			}else{
				currenty+=obj.getSize().y+mBorderWidth;
			}
		}
	}
}
