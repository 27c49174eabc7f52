/*
 * Shows a colour swatch inside a frame: the swatch is inset 15% on each side and drawn at a
 * quarter of the group's alpha, while the frame graphic fills the whole group.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.prodj.graphics.MasterTextures;

public class colourthumb extends glGroup{

	glObject mColourSquare;
	glObject mBorderGraphic;
	
	public colourthumb(String zColourTexture){
		setLayout(new StaticLayout());
		
		mColourSquare = new glObject();
		mColourSquare.initObjectTexture(zColourTexture);
		mColourSquare.setAlpha(0.25f);
		
		mBorderGraphic = new glObject();
		mBorderGraphic.initObjectTexture(MasterTextures.SMALL_SCROLL_WINDOW);
		
		addObject(mColourSquare);
		addObject(mBorderGraphic);
	}
	
	@Override
	public void setAlpha(float zAlpha) {
		super.setAlpha(zAlpha);
		
		mColourSquare.setAlpha(zAlpha*0.25f);
	}

	@Override
	public void setSize(float zWidth, float zHeight) {
		super.setSize(zWidth, zHeight);
		// Resizing runs the layout again at once, so the swatch's inset follows the new size.
		layoutGroupObjects();
	}

	@Override
	public void layoutGroupObjects() {
		float width = getSize().x;
		float height = getSize().y;
		
		float xgap = width*0.15f;
		float ygap = height*0.15f;
		
		// For a size of 100 by 40 the gaps are 15 and 6, which gives a 70 by 28 swatch at (15, 6).
		mColourSquare.setSize(width-(xgap*2), height-(ygap*2));
		mColourSquare.setPosition(xgap, ygap);
		
		mBorderGraphic.setSize(getSize().x, getSize().y);
		
		super.layoutGroupObjects();
	}
	
	
	
}
