package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.OverlayLayout;

/**
 * Stacks its children with an overlay layout and shows one at a time: addView adds a hidden child,
 * and setView hides every child before showing the chosen one.
 */
public class ViewFlipper extends glGroup{

	public ViewFlipper(){
		setLayout(new OverlayLayout());
	}
	
	public void addView(glObject zObject){
		zObject.setVisible(false);
		addObject(zObject);
	}
	
	public void setView(glObject zView){
		//turn of all..
		for(glObject obj : getAllObjects()){
			obj.setVisible(false);
		}
		zView.setVisible(true);
		
	}
	
	
}
