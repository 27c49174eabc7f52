/*
 * Stacks a text label over the given GL object, with the text sized to the string's character
 * count and a height of 1.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.Text;

public class textbutton extends glGroup{
	
	public textbutton(String zString,glObject zObject){
		setLayout(new OverlayLayout());
		
		addObject(zObject);
		addObject(new Text(zString.length(),1f,zString));
	}
}
