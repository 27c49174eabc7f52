package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

/**
 * One deck: a top strip at the north border and, in the centre, an overlay of controls, auto-DJ,
 * load panel and display.
 */
public class deck extends systemgroup {
	
	public deck(int zDeck , systeminterface zSystem) {
		super(zSystem , zDeck);

		setLayout(new BorderLayout());
		
		//Middle Background
		initObjectTexture(MasterTextures.LMIDDLE_BACKGROUND);
		
		//Top..
		glGroup topg = new glGroup();
		topg.setLayout(new OverlayLayout());
		// Overlay order sets drawing order, so the display added last sits on top of the controls.
		topg.addObject(new deckcontrols(zSystem,zDeck));
		topg.addObject(new autodjpanel(zSystem));
		topg.addObject(new loadpanel(zSystem,zDeck));
		topg.addObject(new deckdisp(zSystem, zDeck));
		
		addObject(new decktop(zSystem,zDeck), BorderLayout.BORDERLAYOUT_NORTH);
		addObject(topg,BorderLayout.BORDERLAYOUT_CENTER);
	}
	
    
}
