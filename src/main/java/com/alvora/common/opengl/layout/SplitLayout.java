/*
 * Divides a glGroup between its first two children at a fractional split position. The group must
 * hold at least two children, since elementAt throws otherwise, and any further children are not
 * touched.
 */
package com.alvora.common.opengl.layout;

import android.graphics.PointF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;

import java.util.Vector;

public class SplitLayout implements LayoutManager {

	public static final int SPLIT_HORIZONTAL = 0;
	public static final int SPLIT_VERTICAL = 1;
	
	//HORIZONTAL Split means two Horizontal lines!
	
	int   mType = SPLIT_HORIZONTAL;
	float mSplitPos = 0f;
	
	public SplitLayout(int zSplitType, float zSplitPos) {
		mType = zSplitType;
		mSplitPos = zSplitPos;
	}
	
	@Override
	public void layoutObjects(glGroup zGlGroup) {

		Vector<glObject>objects = zGlGroup.getAllObjects();
		
		glObject first  = objects.elementAt(0);
		glObject second = objects.elementAt(1);
		
		PointF size = zGlGroup.getSize();
		
		if(mType == SPLIT_HORIZONTAL) {
			
			// The first child takes the top mSplitPos share of the height. Example: height 1.0 and
			// split 0.3 put the first child at y 0.7, 0.3 high, and the second at y 0, 0.7 high.
			float spltratio = mSplitPos*size.y;
			
			first.setPosition(0, size.y - spltratio);
			first.setSize(size.x, spltratio);
	
			second.setPosition(0, 0);
			second.setSize(size.x, size.y - spltratio);
			
		}else{
			
			// The first child takes the left mSplitPos share of the width and the second child the
			// rest to its right.
			float spltratio = mSplitPos*size.x;
			
			first.setPosition(0, 0);
			first.setSize(spltratio,size.y);
			
			second.setPosition(spltratio, 0);
			second.setSize(size.x - spltratio, size.y);
		}
	}

}
