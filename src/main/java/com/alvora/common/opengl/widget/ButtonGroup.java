/*
 * Keeps radio-style selection over ToggleButtons: when any member sends an event, every member is
 * deselected and the sender selected.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;

import java.util.Vector;

public class ButtonGroup implements glObjectListener {

	Vector<ToggleButton> mButtons;
	
	public ButtonGroup() {
		mButtons = new Vector<ToggleButton>();
	}
	
	public void addButton(ToggleButton zButton) {
		addButton(zButton, true);
	}
	
	/**
	 * A button added as selected takes the selection from all earlier ones, so with the
	 * one-argument overload the last button added ends up selected. A button added unselected
	 * leaves the others as they are.
	 */
	public void addButton(ToggleButton zButton,boolean zSelected) {
		mButtons.add(zButton);
		
		//Only one should be selected
		if(zSelected) {
			//De-select them all..
			for(ToggleButton but : mButtons) {
				but.setSelected(false);
			}
			zButton.setSelected(true);
			
		}else{
			//Just de-select this one..
			zButton.setSelected(false);
		}
		
		//Now listen for any changes..
		zButton.addListener(this);
	}
	
	@Override
	public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
		// Any event from a member moves the selection, not just a press, and the cast requires the
		// sender to be a ToggleButton.
		for(ToggleButton but : mButtons) {
			but.setSelected(false);
		}
		((ToggleButton)zObject).setSelected(true);
	}
}
