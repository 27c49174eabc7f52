/*
 * Wraps one glGroup and insets it by separate left, right, top and bottom margins. StaticLayout
 * leaves the wrapped group alone, so layoutGroupObjects can size and offset it itself before
 * deferring to the superclass.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.StaticLayout;

public class BorderGroup extends glGroup {

	glGroup mGroup;
	
	float mBorderLeft;
	float mBorderRight;
	float mBorderTop;
	float mBorderBottom;
	
	public BorderGroup(glGroup zGroup,float zBorder) {
		this(zGroup, zBorder, zBorder, zBorder, zBorder);
	}
	public BorderGroup(glGroup zGroup,float zLeft,float zRight,float zTop,float zBottom) {
		//A very simple layout
		setLayout(new StaticLayout());
		
		mGroup = zGroup;
		setBorders(zLeft, zRight, zTop, zBottom);
		
		addObject(zGroup);
	}

	public void setBorders(float zLeft,float zRight,float zTop,float zBottom) {
		mBorderLeft = zLeft;
		mBorderRight = zRight;
		mBorderTop = zTop;
		mBorderBottom = zBottom;
	}

	@Override
	public void layoutGroupObjects() {
		
		// Example: width 1.0 with left 0.1 and right 0.05 leaves 0.85. The y offset is the bottom
		// margin because y grows upward.
		float sizex = getSize().x - mBorderLeft - mBorderRight;
		float sizey = getSize().y - mBorderTop  - mBorderBottom;
		
		//In effect.. extend the group..
		mGroup.setPosition(mBorderLeft, mBorderBottom);
		mGroup.setSize(sizex, sizey);
		
		//NOW layout the sub objects..
		super.layoutGroupObjects();
	}
}
