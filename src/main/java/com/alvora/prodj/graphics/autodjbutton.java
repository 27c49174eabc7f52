/*
 * A per-deck toggle button using the AUTO textures that listens to its own events. A press sets
 * the system's AutoDJ interrupt. A select either opens a per-deck popup when UPGRADE_AI is
 * present, or calls autoDJ(deck, 16, false). Each update shows it as selected only while
 * isAutoDJ() equals this deck.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.backend.music.systeminterface;

public class autodjbutton extends minitogglebutton implements glObjectListener{
	
	int mDeck;
	
	public autodjbutton(int zDeck, systeminterface zSystem){
		
		// Default sizes are button 0.14 and x and y both 0.16.
		this(zDeck,zSystem,0.14f,0.16f);
	}
	
	public autodjbutton(int zDeck, systeminterface zSystem,float zButtonsize, float zSize){
		this(zDeck,zSystem,zButtonsize,zSize,zSize);
	}
	
	public autodjbutton(int zDeck, systeminterface zSystem,float zButtonsize, float zXsize,float zYsize){
		super(zSystem,
				MasterTextures.AUTO_ON,
				MasterTextures.AUTO_OFF,
				MasterTextures.AUTO_ONP,
				MasterTextures.AUTO_OFFP,
				zButtonsize);
		
		mDeck = zDeck;
		
		setSize(zXsize,zYsize);
		
		addListener(this);
	}

	@Override
	public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
		
		if(zEvent.getAction().equals("BUTTON_PRESS")){
			getSystemInterface().setInterruptAutoDJ(true);
		
		}else if(zEvent.getAction().equals("BUTTON_SELECT")){
			if(getSystemInterface().isUpgraded(Upgrades.UPGRADE_AI)){
				// The popup key is "AUTODJ_" plus the deck number, so deck 1 gives "AUTODJ_1".
				getSystemInterface().showPopUp("AUTODJ_"+mDeck);
			}else{
				getSystemInterface().autoDJ(mDeck,16,false);
			}
		}
	}
		
	@Override
	public void update(long zTimeNowMilli, float zTimeDiff) {
		super.update(zTimeNowMilli, zTimeDiff);
		
		// This runs after super.update, so the deck reported by the system sets the shown
		// selection on every update, whatever the last press did.
		if(getSystemInterface().isAutoDJ()==mDeck){
			mButton.setSelected(true);
		}else{
			mButton.setSelected(false);
		}
		
	}
}
