/*
 * Keeps one beateditorbutton per shown beat on a static-layout pane, placed vertically by a
 * fraction of the pane height. addButton reuses the button already held for an equal beat, or else
 * creates one whose press opens the scanner's context menu for that beat. setStartEndBeats drops
 * buttons whose beat time is out of range, and removeAll clears everything. mCurrentButtons
 * mirrors the pane's child objects, so both must change together.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

import java.util.Iterator;
import java.util.Vector;

/**
 * Creates a Pane with Update Buttons..
 *
 */
public class editorbuttonpane extends systemgroup
{
	Vector<beateditorbutton>mCurrentButtons;
	
	scannerviewer mScanner;
	
	public editorbuttonpane(systeminterface zSystem, scannerviewer zScanner) 
	{
		super(zSystem, 2);
		
		mScanner = zScanner;
		
		setName("Visual Beat Buttons Editor Pane");
	
		setLayout(new StaticLayout());

		mCurrentButtons = new Vector<beateditorbutton>();
	}
	
	public void removeAll()
	{
		mCurrentButtons.clear();
		removeAllObjects();
	}
	
	public void setStartEndBeats(int zStart, int zEnd)
	{
		// A fresh vector is filled instead of removing during the for-each loop, which would break
		// the iteration over mCurrentButtons.
		Vector<beateditorbutton>newbuts = new Vector<beateditorbutton>();
		
		for(beateditorbutton but : mCurrentButtons)
		{
			int beat = but.getToggleButton().getBeat().getBeatTimeValue();
			
			// The range is inclusive: with start 100 and end 200, beats at 100 and 200 stay, while
			// 99 and 201 are removed.
			if((beat<zStart) || (beat>zEnd)){
				removeObject(but);
			}else{
				newbuts.add(but);
			}
		}
		
		mCurrentButtons = newbuts;
	}
	
	private beateditorbutton buttonAlreadyAdded(beatinfo zBeat)
	{
		Iterator<beateditorbutton> iterator = mCurrentButtons.iterator();
		while(iterator.hasNext()){
			beateditorbutton but = iterator.next();
			if(but.getToggleButton().getBeat().checkSame(zBeat)) {
				return but;
			}
		}
		return null;
	}
	
	/**
	 * Update a Beat button with new info
	 * @param zBeat	- the beat
	 * @param zPosPerc - the position as a fraction of the pane height
	 */
	public void addButton(beatinfo zBeat, float zPosPerc)
	{
		// Linear scan using checkSame, so each call costs one comparison per held button.
		beateditorbutton togb = buttonAlreadyAdded(zBeat);
		
		if(togb==null)
		{
			togb = new beateditorbutton(zBeat);
			togb.getToggleButton().addListener(new glObjectListener() {
				@Override
				public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
					if(zEvent.getAction().equals("BUTTON_PRESS"))
					{
						beattogglebutton but = (beattogglebutton) zObject;
						// Presses do nothing when the pane was built without a scanner.
						if(mScanner != null){
							mScanner.popupContextMenu(but.getBeat());
						}
					}
				}
			});
			
			mCurrentButtons.add(togb);
			addObject(togb);
		}
		
		// Example: on a pane 1.0 wide the gap is 0.15, so the button is 0.7 wide and sits at x
		// 0.15.
		float gap = getSize().x*0.15f;
		
		togb.setSize(getSize().x - (gap*2.0f), togb.getSize().y);
		
		// Centres the button on the fraction: with pane height 1.0, a button 0.1 tall and zPosPerc
		// 0.5, ypos is 0.45. It is hidden when ypos is below 0.05 or above 0.875, keeping it clear
		// of both edges.
		float ypos = (getSize().y * zPosPerc) - (togb.getSize().y / 2.0f);
		if( (ypos < (togb.getSize().y / 2.0f)) || (ypos > (getSize().y - togb.getSize().y*1.25f)) ){
			togb.setVisible(false);
		}else{
			togb.setVisible(true);
		}
		
		togb.setPosition(gap,ypos);
	}

	@Override
	public void update(long zTime, float zTimeDiffMilli) {
		super.update(zTime, zTimeDiffMilli);

		if(!getSystemInterface().isTrackLoaded(getDeck()))
		{
			
		}
	}
}
