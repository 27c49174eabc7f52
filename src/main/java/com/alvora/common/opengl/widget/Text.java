/*
 * Shows a fixed-width row of letter glyphs as one untouchable group. The constructor builds one
 * child per slot, and setText filters the text, pads it, pushes one character into each slot, and
 * does nothing when the filtered text has not changed.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.GridLayout;

public class Text extends glGroup{

	String mText;
	int mSize;
	/**
	 * One entry per character slot, created once in the constructor; setText indexes it up to
	 * mSize-1.
	 */
	Letter[] mLetters;
	
	public Text(int zSize, float zScale ){
		this(zSize,zScale,"");
	}
	
	public Text(int zSize, float zScale, String zText){
		mSize = zSize;
		setTouchable(false);
		setName(zText);
		setLayout(new GridLayout(GridLayout.GRID_HORIZONTAL));
		
		//Where are the letters..
		mLetters = new Letter[zSize];
		for(int i=0;i<zSize;i++){
			mLetters[i] = new Letter(zScale);
			addObject(mLetters[i]);
		}
		
		setSize(zScale * Letter.LETTER_XSIZE * zSize, zScale * Letter.LETTER_YSIZE);
		
		// This must run after the slots exist, and because mText starts null, this first call
		// always fills every slot.
		setText(zText);
	
	}
	
	public void setScale(float zScale){
		setSize(zScale * Letter.LETTER_XSIZE * mSize, zScale * Letter.LETTER_YSIZE);
	}
	
	public void setScale(float zXScale, float zYScale){
		setSize(zXScale * Letter.LETTER_XSIZE * mSize, zYScale * Letter.LETTER_YSIZE);
	}
	
	public void setText(String zText){
		//make sure of size
		String realtext;
		
		// Truncation happens before filtering, so with mSize 3 the input "ab-c" becomes "AB" and
		// the last slot shows a space.
		if(zText.length()>=mSize){
			realtext = zText.substring(0, mSize).toUpperCase().replaceAll("[^A-Z0-9.:() ]", "");
		}else{
			realtext = zText.toUpperCase().replaceAll("[^A-Z0-9.:() ]", "");
		}
		
		if(!realtext.equals(mText)){
			mText = realtext;
			// Move the Letters around
			int i;
			for(i=0;i<realtext.length();i++){
				mLetters[i].setLetter(realtext.charAt(i));
			}
			for(i=realtext.length(); i<mSize; i++){
				mLetters[i].setLetter(' ');
			}
		}
	}
}
