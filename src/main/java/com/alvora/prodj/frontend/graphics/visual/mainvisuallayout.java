/*
 * Builds the deck visual screen as three columns: deck 0's full visual on the left, deck 1's on
 * the right, and between them a board with both decks' beat-only visuals, with a zoom slider over
 * the same area. The system interface holds the zoom. Moving the slider writes an inverted zoom to
 * it, and InitObjectDetails reads that zoom back to place the slider.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.SplitLayout;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class mainvisuallayout extends systemgroup{

	/**
	 * Width of the central column, in the same units as getSize. The beat board and the slider
	 * each take exactly this width.
	 */
	float CENTRAL_WIDTH = 0.15f;
	
	fullvisual mFull1;
	fullvisual mFull2;
	
	visual mBeats1;
	visual mBeats2;
	
	glGroup mBeatsBoard;
	Slider  mZoomSlider;
	
	
	public mainvisuallayout(systeminterface zSystemInterface) {
		super(zSystemInterface);
		
		
		setLayout(new StaticLayout());
		
		mFull1 = new fullvisual(zSystemInterface,0);
		mFull2 = new fullvisual(zSystemInterface,1);
		
		mBeats1 = new visual(0,zSystemInterface,0);
		mBeats2 = new visual(1,zSystemInterface,0);
		
		//Beats only, no spectrum
		mBeats1.mRenderSpectrumOrBeats = false;
		mBeats2.mRenderSpectrumOrBeats = false;
		
		mBeatsBoard  = new glGroup();
		mBeatsBoard.initObjectTexture(MasterTextures.SPECTRUM_VIEW);
		// The board is divided at 0.5 between the two beat visuals, which are added in deck order.
		mBeatsBoard.setLayout(new SplitLayout(SplitLayout.SPLIT_VERTICAL, 0.5f));
		mBeatsBoard.addObject(mBeats1);
		mBeatsBoard.addObject(mBeats2);
		
		//The slider
		mZoomSlider = new Slider(Slider.SLIDER_VERTICAL,MasterTextures.AUTO_ON,MasterTextures.SMALL_SCROLL_WINDOW,0.065f);
		mZoomSlider.noBackground();
		mZoomSlider.setColourThumb(MasterTextures.PINK_SQUARE);
		// Only SLIDER_MOVE events change the zoom. The slider position is inverted, so a position
		// of 0.25 stores a zoom of 0.75.
		mZoomSlider.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				//What was it
				if(zEvent.getAction().equals("SLIDER_MOVE")) {
					//get the zoom
					float val =  1.0f - zEvent.getFloat("SLIDER_POS");
					//Update
					getSystemInterface().setZoomViewPerc(val);
				}
			}
		});

		addObject(mFull1);
		addObject(mFull2);
		addObject(mBeatsBoard);
		addObject(mZoomSlider);
	}
	
	@Override
	public void layoutGroupObjects() {
		//Get the size
		float w = getSize().x;
		// The side columns share what the central column leaves. With w = 1.15, indw = (1.15 -
		// 0.15) / 2 = 0.5, so deck 0 spans 0 to 0.5, the board and slider span 0.5 to 0.65, and
		// deck 1 spans 0.65 to 1.15.
		float h = getSize().y;
		
		//Find width
		float indw = (w - CENTRAL_WIDTH) / 2.0f;
				
		//Set them		
		mFull1.setPosition(0, 0);
		mFull1.setSize(indw,h);
		
		//The central beats..
		mBeatsBoard.setPosition(indw,0);
		mBeatsBoard.setSize(CENTRAL_WIDTH, h);
		
		mZoomSlider.setPosition(indw, 0);
		mZoomSlider.setSize(CENTRAL_WIDTH, h);
		
		mFull2.setPosition(CENTRAL_WIDTH + indw,0);
		mFull2.setSize(indw,h);
		
		super.layoutGroupObjects();
	}
	
	@Override
	public void InitObjectDetails() {
		super.InitObjectDetails();
		
		// Uses the same inversion as the listener, so a stored zoom of 0.3 puts the slider at 0.7.
		float val = 1.0f - getSystemInterface().getZoomViewPerc();
		mZoomSlider.setSliderPosSoft(val);
	}
	
}
