/*
 * Assembles one deck's full visual panel from two groups. One is a slider view over a nine-patch
 * background, and the other is a triangle view with its on-air buttons over a second background.
 * The two are placed in a vertical SplitLayout whose order and ratio depend on the deck.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.layout.SplitLayout;
import com.alvora.common.opengl.widget.NinePatch;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class fullvisual extends systemgroup{

	visual         mMainTriView;
	visualbuttons  mVisButs;
	visualsliders  mFullSliderView;
	
	public fullvisual(systeminterface zSystem, int zDeck) {
		this(zSystem, zDeck, true);
	}
	
	public fullvisual(systeminterface zSystem, int zDeck,boolean zWithPadding) {
		super(zSystem, zDeck);
		
		//The new Triangle view..
		mMainTriView = new visual(zDeck,zSystem,0);
	
		//the new On air buttons..
		mVisButs = new visualbuttons(zSystem, zDeck);

		mFullSliderView = new visualsliders(zSystem,zDeck);
		
		glGroup backg = new glGroup();
		backg.setLayout(new OverlayLayout());
		backg.addObject(new NinePatch(512, 832, 240+8, 768,0.075f));
		backg.addObject(mFullSliderView);
		
		glGroup fullslidegr = new glGroup();
		fullslidegr.setLayout(new OverlayLayout());
		fullslidegr.addObject(new NinePatch(512, 832, 240+8, 768,0.075f));
		fullslidegr.addObject(mMainTriView);
		fullslidegr.addObject(mVisButs);
		
		glGroup full = new glGroup();
		full.setLayout(new BorderLayout());
		full.addObject(backg, BorderLayout.BORDERLAYOUT_CENTER);
		
		// With padding, small 0.1 by 0.1 objects fill the north and south slots around the slider
		// group; the two-argument constructor always asks for them.
		if(zWithPadding){
			full.addObject(new glObject(0.1f,0.1f),BorderLayout.BORDERLAYOUT_NORTH);
			full.addObject(new glObject(0.1f,0.1f),BorderLayout.BORDERLAYOUT_SOUTH);			
		}
		
		// Deck 1 puts the triangle view first with a 0.6 split, mirroring decks 0 and 2, which put
		// the sliders first with 0.4; any other deck number adds no layout or children.
		if(zDeck==0){
			setLayout(new SplitLayout(SplitLayout.SPLIT_VERTICAL,0.4f));
			addObject(full);
			addObject(fullslidegr);
			
		}else if(zDeck==1){
			setLayout(new SplitLayout(SplitLayout.SPLIT_VERTICAL,0.6f));
			addObject(fullslidegr);
			addObject(full);
			
		}else if(zDeck==2){
			setLayout(new SplitLayout(SplitLayout.SPLIT_VERTICAL,0.4f));
			addObject(full);
			addObject(fullslidegr);
		}
	}

}
