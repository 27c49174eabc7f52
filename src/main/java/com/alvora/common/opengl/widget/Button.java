/*
 * Draws a touchable button from two textured glObjects, one shown while touched and one otherwise,
 * with an optional icon on top. The position, size, alpha and rotation overrides forward to both
 * textures. onTouch lets the superclass update touch mode and compares it with the mode from
 * before. Only on a change does it fire BUTTON_PRESS or BUTTON_RELEASE to listeners. On a press it
 * also registers itself as that finger's object with the default touch manager.
 */
package com.alvora.common.opengl.widget;

import android.graphics.PointF;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glTouchManager;
import com.alvora.prodj.graphics.MasterTextures;

import javax.microedition.khronos.opengles.GL10;

public class Button extends glObject {

	public static final String BUTTON_PRESS     = "BUTTON_PRESS";
	public static final String BUTTON_RELEASE   = "BUTTON_RELEASE"; 

	protected glObject mIcon = null;
	protected boolean mShiftIcon = false;
	
	boolean mEnabled = true;
	
	protected glObject mUpButton   = new glObject();
	protected glObject mDownButton;
	
	public Button(String zOffTexture,String zOnTexture) {
		mUpButton.initObjectTexture(zOnTexture);
		mDownButton = new glObject();
		mDownButton.initObjectTexture(zOffTexture);
		// Default 0.2 square, copied into both textures so they match before any setSize call.
		mSize = new PointF(0.2f,0.2f);
		mUpButton.setSize(mSize.x, mSize.y);
		mDownButton.setSize(mSize.x,mSize.y);
	}
	
	public Button() {
		this(MasterTextures.RED_SQUARE, MasterTextures.BLUE_SQUARE);
	}
	
	public void setIcon(String zTextureName) {
		mIcon = new glObject();
		mIcon.initObjectTexture(zTextureName);
	}
	public void setIcon(glObject zObject) {
		mIcon = zObject;
	}	
	
	public void setEnabled(boolean zEnabled) {
		mEnabled = zEnabled;
	}
	public boolean isEnabled() {
		return mEnabled;
	}
	
	@Override
	public void setAlpha(float zAlpha) {
		super.setAlpha(zAlpha);
		mUpButton.setAlpha(zAlpha);
		mDownButton.setAlpha(zAlpha);
	}
	
	@Override
	public void setPosition(float zX ,float zY) {
		mUpButton.setPosition(zX, zY);
		mDownButton.setPosition(zX, zY);
		super.setPosition(zX, zY);
	}
	
	@Override
	public void setSize(float zX, float zY) {
		mUpButton.setSize(zX, zY);
		mDownButton.setSize(zX, zY);
		super.setSize(zX, zY);
	}
	
	@Override
	public void setRotation(float zRot) {
		mUpButton.setRotation(zRot);
		mDownButton.setRotation(zRot);
	}
	
	@Override
	public void render(GL10 zGLDraw) {
		if(isVisible()) {
			// Touch mode picks the texture: the down texture while touched, the up texture
			// otherwise.
			boolean down = isTouchMode();
			if(down) {
				mDownButton.render(zGLDraw);
			}else{
				mUpButton.render(zGLDraw);
			}
			if(mIcon!=null){ 
				renderIcon(zGLDraw);
			}
		}
	}

	/**
	 * The icon is a square, 90% of the button width, centred on the button, and raised by 2% of
	 * the width when mShiftIcon is set. Example: a 0.2 button at (0,0) gets a 0.18 icon at (0.01,
	 * 0.01), or at y 0.014 when shifted.
	 */
	protected void renderIcon(GL10 zGLDraw) {
		if(mIcon!=null) {
			float xxtra = 0;
			if(mShiftIcon) {
				xxtra = getSize().x*0.02f;
			}
			
			float iw = getSize().x * 0.9f;
			mIcon.setSize(iw, iw);
			mIcon.setPosition(getPosition().x+(getSize().x-iw)/2, getPosition().y+xxtra+(getSize().y-iw)/2);
			mIcon.render(zGLDraw);
		}
	}
	
	@Override
	public void onTouch(int zFinger, boolean zDown, float zGlobX, float zGlobY, float zX, float zY) {
		
		// A disabled button skips the superclass call too, so its touch mode does not change.
		if(isEnabled()) {
			//What was the original state
			boolean pressed = isTouchMode();
			
			//Now we move it..
			super.onTouch(zFinger, zDown, zGlobX, zGlobY, zX, zY);
			
			// True only when the new down flag differs from the earlier mode, so repeated down or
			// up events fire nothing.
			if(zDown == !pressed) {
				//Either it has been pressed.. or it has been released..
				if(zDown) {
					//Button pressed..
					notifyListeners(new glObjectEvent(BUTTON_PRESS));
					
					//Let the touch manager know WE have the finger..
					glTouchManager td = glTouchManager.getDefaultTouchManager();
					td.setFingerObject(zFinger, this);
					
				}else{
					//Button released..
					notifyListeners(new glObjectEvent(BUTTON_RELEASE));		
				}
			}
		}
	}	
}
