/*
 * Places up to five children of a glGroup in border regions, with the origin at the bottom-left.
 * North and south span the full width at the top and bottom and keep their own heights. East and
 * west keep their own widths and fill the height between them. Center takes the rectangle that is
 * left. Each region uses the first child whose layout position matches; other children with the
 * same position, or with other values, are not moved.
 */
package com.alvora.common.opengl.layout;

import android.graphics.PointF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;

import java.util.Iterator;
import java.util.Vector;

public class BorderLayout implements LayoutManager {

	public static final int BORDERLAYOUT_NORTH  = 0;
	public static final int BORDERLAYOUT_EAST   = 1;
	public static final int BORDERLAYOUT_SOUTH  = 2;
	public static final int BORDERLAYOUT_WEST   = 3;
	public static final int BORDERLAYOUT_CENTER = 4;
	
	/**
	 * Linear search that returns the first child with that position, or null if none has it.
	 */
	private glObject getPosObject(int zLayoutPos,Vector<glObject> zGlObjects) {
		Iterator<glObject>it = zGlObjects.iterator();
		while(it.hasNext()) {
			glObject obj = it.next();
			if(obj.getLayoutPosition() == zLayoutPos) {
				return obj;
			}
		}
		return null;
	}
	
	@Override
	public void layoutObjects(glGroup zGlGroup) {

		PointF size = zGlGroup.getSize();
		
		//Start at the top
		float currentxtop = size.x;
		float currentytop = size.y;
		
		//And the bottom
		float currentxbot = 0;
		float currentybot = 0;
		
		Vector<glObject>objects = zGlGroup.getAllObjects();
		
		//Get North 
		glObject north = getPosObject(BORDERLAYOUT_NORTH, objects);
		if(north!=null) {
			float h = north.getSize().y;
			north.setPosition(0,currentytop-h);
			north.setSize(size.x, h);
			currentytop-=h;
		}
		
		//And South.. 
		glObject south = getPosObject(BORDERLAYOUT_SOUTH, objects);
		if(south!=null) {
			float h = south.getSize().y;
			south.setPosition(0,0);
			south.setSize(size.x,h);
			currentybot=h;
		}
		
		// Example: group height 1.0, north 0.2 and south 0.1 give currentytop 0.8 and currentybot
		// 0.1, so east, west and center are 0.7 high starting at y 0.1.
		float newheight = currentytop-currentybot;
		
		//East
		glObject east = getPosObject(BORDERLAYOUT_EAST, objects);
		if(east!=null) {
			float w = east.getSize().x;
			east.setPosition(currentxtop-w, currentybot);
			east.setSize(w,newheight);
			currentxtop-=w; 
		}

		//West..
		glObject west = getPosObject(BORDERLAYOUT_WEST, objects);
		if(west!=null) {
			float w = west.getSize().x;
			west.setPosition(0, currentybot);
			west.setSize(w,newheight);
			currentxbot=w;
		}
		
		// Width left for center after east and west; it goes negative if their widths add up to
		// more than the group width.
		float newwidth = currentxtop - currentxbot;
		
		//And the Center !
		glObject center = getPosObject(BORDERLAYOUT_CENTER, objects);
		if(center!=null) {
			center.setPosition(currentxbot,currentybot);
			center.setSize(newwidth, newheight);
		}
	}
}
