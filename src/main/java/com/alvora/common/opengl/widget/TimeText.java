/*
 * Five-slot text that shows a millisecond time as "MM SS", hiding the middle space slot and
 * pinning the two digit pairs to the left and right edges.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.common.utils.spartacus;

public class TimeText extends Text{

	
	public TimeText(){
		this(1.0f);
	}
	
	public TimeText(float zScale){
		super(5,zScale);
		setLayout(new StaticLayout());
	}
	
	public void layoutGroupObjects(){
		float h = getSize().y;
		// Each visible digit gets width/4.2, so a width of 4.2 places digits at x 0, 1, 2.2 and
		// 3.2, leaving a 0.2 gap in the middle.
		float w = getSize().x / 4.2f;
		float s = w*2;
		
		mLetters[0].setSize(w, h);
		mLetters[1].setSize(w, h);
		mLetters[2].setSize(0, 0);
		mLetters[3].setSize(w, h);
		mLetters[4].setSize(w, h);
		
		mLetters[0].setPosition(0,0);
		mLetters[1].setPosition(w,0);
		mLetters[2].setPosition(0,0);
		mLetters[3].setPosition(getSize().x - (w*2),0);
		mLetters[4].setPosition(getSize().x - w,0);
		
		super.layoutGroupObjects();
		
	}
	
	public void setTime(int zTimeMilli){
		
		//Set the text
		setText(spartacus.convertTime(zTimeMilli));
		
	}
	
}
