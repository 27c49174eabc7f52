/*
 * Zoom control strip laid out by a border layout: a horizontal slider in the centre, with a
 * per-deck visual toggle on the west and east sides. Slider moves send the position to the system
 * interface as the zoom view percentage, and InitObjectDetails reads that value back to place the
 * slider.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;

public class zoomslider extends systemgroup{

	Slider mZoom;
	
	public zoomslider(systeminterface zSystem) {
		super(zSystem);
		
		//Main Structure
		setLayout(new BorderLayout());
		
		//Main Zoom bar
		glGroup zoomer = new glGroup();
		zoomer.setLayout(new FrameLayout());
		
		mZoom = new Slider(Slider.SLIDER_HORIZONTAL);
		mZoom.setSize(0.5f, 0.175f);
		
		mZoom.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				if(zEvent.getAction().equals("SLIDER_MOVE")){
					float val = zEvent.getFloat("SLIDER_POS");
					// SLIDER_POS is passed on unchanged, with no clamping or scaling here.
					getSystemInterface().setZoomViewPerc(val);
				}
			}
		});
		
		zoomer.addObject(mZoom, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
		
		//Add it
		addObject(zoomer, BorderLayout.BORDERLAYOUT_CENTER);
		
		//The visual toggle buttons for each deck
		addObject(new visualbuttontoggle(zSystem,0), BorderLayout.BORDERLAYOUT_WEST);
		addObject(new visualbuttontoggle(zSystem,1), BorderLayout.BORDERLAYOUT_EAST);
	}
	
	@Override
	public void InitObjectDetails() {
		super.InitObjectDetails();
		// Runs after the parent setup and moves the slider to the stored zoom percentage, using
		// setSliderPosSoft.
		mZoom.setSliderPosSoft(getSystemInterface().getZoomViewPerc());
	}
}
