/*
 * Button with a selected state that flips on a fresh press and that, at render time, picks one of
 * four renderings from selection and touch mode. Two extra glObjects hold the alternate textures
 * and are kept at the same position and size as the button. Listeners get a select or unselect
 * event only after the parent has handled the touch.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.prodj.graphics.MasterTextures;

import javax.microedition.khronos.opengles.GL10;

public class ToggleButton extends Button{
	
	glObject mUpSelectedButton;
	glObject mDownSelectedButton;
	
	boolean mSelected;
	
	public static final String TOGGLEBUTTON_SELECTED  = "BUTTON_SELECT";
	public static final String TOGGLEBUTTON_UNSELECTED  = "BUTTON_UNSELECT";
	
	public ToggleButton(String zOffTexture, String zOnTexture, String zOffTextureP, String zOnTextureP){
		//Initialised with the normal buttons
		super(zOffTexture,zOnTexture);
		
		mUpSelectedButton = new glObject();
		mUpSelectedButton.initObjectTexture(zOffTextureP);
		
		mDownSelectedButton = new glObject();
		mDownSelectedButton.initObjectTexture(zOnTextureP);
		
		// This runs after both overlays exist, since the overridden setSize resizes them as well.
		setSize(0.2f, 0.2f);
		
		mSelected = false;
	}
	
	public ToggleButton(){
		this(MasterTextures.RED_SQUARE,MasterTextures.GREEN_SQUARE,MasterTextures.BLUE_SQUARE,MasterTextures.GREEN_SQUARE);
	}
	
	public ToggleButton(String zOffTexture, String zOnTexture){
		this(zOffTexture, zOnTexture, zOffTexture, zOnTexture);
	}
	
	public void setPosition(float zX, float zY){
		mUpSelectedButton.setPosition(zX, zY);
		mDownSelectedButton.setPosition(zX, zY);
		super.setPosition(zX, zY);
	}
	
	public void setSize(float zX, float zY){
		mUpSelectedButton.setSize(zX, zY);
		mDownSelectedButton.setSize(zX, zY);
		super.setSize(zX, zY);
	}
	
	/**
	 * Changes state without notifying listeners.
	 */
	public void setSelected(boolean zSelected){	
		mSelected = zSelected;
	}
	
	public void onTouch(int zFinger, boolean zDown, float zGlobX, float zGlobY, float zX, float zY){
		
		//state change..
		boolean toggle = false;
		// The flip happens before the parent's onTouch, so the parent already sees the new state;
		// the event itself is sent only after that call returns.
		if(!isTouchMode() && zDown){
			toggle = true;
			mSelected = !mSelected;	
		}
		
		//Now the parent (proper touch)
		super.onTouch(zFinger, zDown, zGlobX, zGlobY, zX, zY);
		
		if(toggle){
			if(mSelected){
				notifyListeners(new glObjectEvent(TOGGLEBUTTON_SELECTED));	
			}else{
				notifyListeners(new glObjectEvent(TOGGLEBUTTON_UNSELECTED));	
			}	
		}
	}
	
	public void render(GL10 zGLDraw) {
		
		// Selected and pressed uses the base rendering, selected and idle the zOffTextureP
		// overlay; unselected and pressed uses the zOnTextureP overlay, unselected and idle the
		// base rendering.
		if(mSelected){
			if(isTouchMode()){
				super.render(zGLDraw);
			}else{
				mUpSelectedButton.render(zGLDraw);
			}
		}else{
			if(isTouchMode()){
				mDownSelectedButton.render(zGLDraw);
			}else{
				super.render(zGLDraw);
			}
		}

		//Move the Icon up if button is selected to give the click effect
		mShiftIcon = mSelected;
		super.renderIcon(zGLDraw);
	}
	
	public boolean isSelected(){
		return mSelected;
	}	
}
