/*
 * Same fading, layered button as vbutton, but with short labels. A STOP button uses a TimeText,
 * which setTextTime updates. The alpha set through setAlpha spreads to the thumb, the text frame
 * and a dimmer colour square. setDefaultPositions stacks the labelled types around the parent's
 * vertical centre.
 */
package com.alvora.prodj.frontend.graphics.visual;

import android.graphics.PointF;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.widget.CenterFrame;
import com.alvora.common.opengl.widget.Text;
import com.alvora.common.opengl.widget.TimeText;
import com.alvora.prodj.graphics.MasterTextures;

import javax.microedition.khronos.opengles.GL10;

public class vbutton1 extends glObject{

	public static final int VBUTTON_STOP    	= 0;
	public static final int VBUTTON_SPEED       = 1;
	public static final int VBUTTON_PITCH       = 2;
	public static final int VBUTTON_SOFT        = 3;
	
	public static final float BUTTON_HEIGHT = 0.2f;
	
	int mButtonType;
	
	glObject mColorSquare;
	glObject mSliderThumb;
	CenterFrame mBorderText;
	
	/**
	 * Set only for VBUTTON_STOP, as an alias of mText. For the other types it stays null.
	 */
	TimeText mTimeText;
	Text mText;

	public vbutton1(int zButtonType) {
		mButtonType = zButtonType;
		
		mColorSquare = new glObject();
		
		mSliderThumb = new glObject();
		mSliderThumb.initObjectTexture(MasterTextures.SPINNER_CONTROL);
		
		// Every branch, including the empty one, creates mText, so setTextInfo and the CenterFrame
		// always have a label object.
		if(mButtonType == VBUTTON_STOP) {
			mText = new TimeText(0.6f);
			mText.setText("TI ME");
			mTimeText = (TimeText) mText;
			mColorSquare.initObjectTexture(MasterTextures.RED_SQUARE);
		}else if(mButtonType == VBUTTON_SPEED) {
			mText = new Text(3,1f, "SPD");
			mColorSquare.initObjectTexture(MasterTextures.GREEN_SQUARE);
		}else if(mButtonType == VBUTTON_PITCH) {
			mText = new Text(3,1f, "PCH");
			mColorSquare.initObjectTexture(MasterTextures.BLUE_SQUARE);
			
		}else {
			//Empty Space..
			mText = new Text(3,1f);
			mTransparentBackground = true;
		}
		
		//And the Border and text..
		mBorderText = new CenterFrame(mText);
	}
	
	public void setTextTime(int zTime) {
		mTimeText.setTime(zTime);
	}
	public void setTextInfo(String zText) { 
		mText.setText(zText);
	}
	
	@Override
	public void setPosition(float zX, float zY) {
		mSliderThumb.setPosition(zX, zY);
		// The thumb and the text frame follow the button's own position.
		mBorderText.setPosition(zX, zY);
		
		super.setPosition(zX, zY);
	}
	
	@Override
	public void setSize(float zX, float zY) {
		mSliderThumb.setSize(zX, zY);
		mBorderText.setSize(zX, zY);
		// The frame's layout is run again after resizing so the text is placed within the new
		// bounds.
		mBorderText.layoutGroupObjects();
		
		super.setSize(zX, zY);
	}
	
	@Override
	public void setAlpha(float zAlpha) {
		mSliderThumb.setAlpha(zAlpha);
		// For SPEED the later call sets the frame to 1, so its text stays opaque. The colour
		// square is drawn at a third of the alpha.
		mBorderText.setAlpha(zAlpha);
		
		if(mButtonType != VBUTTON_SPEED) {
			mBorderText.setAlpha(zAlpha);
		}else {
			//Keep Text Full Alpha
			mBorderText.setAlpha(1);
		}
		
		//Quieter..
		mColorSquare.setAlpha(zAlpha/3);
		
		super.setAlpha(zAlpha);
	}
	
	@Override
	public void render(GL10 zGLDraw) { 
		//Only for non-empty..
		if(mButtonType != VBUTTON_SOFT) {
			
			//The gap..
			float xsize = getSize().x;
			// VBUTTON_SOFT draws nothing. For the other types the square is inset 10% per side: a
			// 1.0 by 0.2 button at (0, 0) gives a 0.8 by 0.16 square at (0.1, 0.02).
			float ysize = getSize().y;
			
			float xpos  = getPosition().x;
			float ypos  = getPosition().y;
			
			//Make a nice square
			float xgap  = xsize * 0.1f;
			float ygap  = ysize * 0.1f;
			
			//Position etc..
			mColorSquare.setPosition(xpos + xgap, ypos + ygap);
			mColorSquare.setSize(xsize - 2*xgap, ysize - 2*ygap);
			
			mColorSquare.render(zGLDraw);
			
			mSliderThumb.render(zGLDraw);
			
			mBorderText.render(zGLDraw); 
		}
	}
	
	void checkFadeButton(float zTimeDiff) {
		checkFadeButton(zTimeDiff,false);
	}
	
	void checkFadeButton(float zTimeDiff,boolean zForceOff) {
		//Check if we need to SHOW or HIDE the button..
		float alpha = getAlpha();
		// The alpha rises toward 1 while the button is touchable and not forced off, otherwise it
		// falls toward 0. Each step is 0.0015 times zTimeDiff, and the result is clamped.
		float diff  = 0.0015f * zTimeDiff;
		if(isTouchable() && !zForceOff) {
			//Quickly fading in!
			float topalpha = 1;
			alpha += diff;
			if(alpha>topalpha) {
				alpha = topalpha;
			}
		}else {
			alpha -= diff;
			if(alpha<0) {
				alpha = 0;
			}
		}
		setAlpha(alpha);	
	}
	
	public void setDefaultPositions(PointF zParentSize) {
		//Do this manually..
		
		float YEXTRA   = 0.02f;
		// halfy centres a BUTTON_HEIGHT button vertically. SPEED sits one step of 0.22 below it
		// and PITCH one step above. SOFT is resized to the full parent.
		float halfy    = (zParentSize.y - BUTTON_HEIGHT) / 2f;
		float ss       = (zParentSize.x) - YEXTRA - YEXTRA;
		setSize(ss, BUTTON_HEIGHT);
		
		if(mButtonType == VBUTTON_STOP) {
			//Centred..
			setPosition(YEXTRA, halfy);
		}else if(mButtonType == VBUTTON_SPEED) {
			//One step below centre..
			setPosition(YEXTRA, halfy - (BUTTON_HEIGHT + YEXTRA));
		}else if(mButtonType == VBUTTON_PITCH) {
			//One step above centre..
			setPosition(YEXTRA, halfy + BUTTON_HEIGHT + YEXTRA);
		}else if(mButtonType == VBUTTON_SOFT){
			//Total Cover
			setPosition(0, 0);
			setSize(zParentSize.x, zParentSize.y);
		}
	}
	
	public int getButtonType() {
		return mButtonType;
	}
	
}
