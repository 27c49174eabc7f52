/*
 * An on-screen button that draws an inset coloured square, a thumb texture and a framed text
 * label, all sized to its own rectangle. The button type picks the label, the colour and the
 * default slot. checkFadeButton ramps the alpha up while the button is touchable and down
 * otherwise, and setAlpha passes that alpha on to the parts.
 */
package com.alvora.prodj.frontend.graphics.visual;

import android.graphics.PointF;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.widget.CenterFrame;
import com.alvora.common.opengl.widget.Text;
import com.alvora.prodj.graphics.MasterTextures;

import javax.microedition.khronos.opengles.GL10;

public class vbutton extends glObject{

	/**
	 * Button types. Any value other than 0 to 2 takes the empty branch in the constructor, which
	 * sets no label and no colour.
	 */
	public static final int VBUTTON_STOP    	= 0;
	public static final int VBUTTON_SPEED       = 1;
	public static final int VBUTTON_PITCH       = 2;
	public static final int VBUTTON_SOFT        = 3;
	
	/**
	 * Used by setDefaultPositions both as the button height and as the vertical step between
	 * stacked buttons.
	 */
	public static final float BUTTON_HEIGHT = 0.2f;
	
	int mButtonType;
	
	glObject mColorSquare;
	glObject mSliderThumb;
	CenterFrame mBorderText;
	
	
	Text mText;

	public vbutton(int zButtonType) {
		mButtonType = zButtonType;
		
		mColorSquare = new glObject();
		
		mSliderThumb = new glObject();
		mSliderThumb.initObjectTexture(MasterTextures.SPINNER_CONTROL);
		
		mText = new Text(5,0.6f);
		
		mText.setScale(0.6f, 1.05f);
		
		if(mButtonType == VBUTTON_STOP) {
			mText.setText("TIME ");
			mColorSquare.initObjectTexture(MasterTextures.RED_SQUARE);
		}else if(mButtonType == VBUTTON_SPEED) {
			mText.setText("SPEED");
			mColorSquare.initObjectTexture(MasterTextures.GREEN_SQUARE);
		}else if(mButtonType == VBUTTON_PITCH) {
			mText.setText("PITCH");
			mColorSquare.initObjectTexture(MasterTextures.BLUE_SQUARE);
			
		}else {
			//Empty Space..
			mTransparentBackground = true;
		}
		
		//And the Border and text..
		mBorderText = new CenterFrame(mText);
	}
	
	public void setTextInfo(String zText) { 
		mText.setText(zText);
	}
	
	@Override
	public void setPosition(float zX, float zY) {
		// The thumb and the text frame share the button's rectangle, so they are moved together
		// with it.
		mSliderThumb.setPosition(zX, zY);
		mBorderText.setPosition(zX, zY);
		
		super.setPosition(zX, zY);
	}
	
	@Override
	public void setSize(float zX, float zY) {
		mSliderThumb.setSize(zX, zY);
		mBorderText.setSize(zX, zY);
		// The frame's layout is run again so the text is placed within the new size.
		mBorderText.layoutGroupObjects();
		
		super.setSize(zX, zY);
	}
	
	@Override
	public void setAlpha(float zAlpha) {
		// The second setAlpha call on the frame overrides the first, so a SPEED button keeps its
		// text fully opaque. The colour square always gets a third of the alpha, so 0.9 gives 0.3.
		mSliderThumb.setAlpha(zAlpha);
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
			// The square is placed again on every render from the current rectangle, 10% in from
			// each edge. A 0.96 by 0.2 button at (0.02, y) gives a 0.768 by 0.16 square at (0.116,
			// y + 0.02). The square, thumb and text are then drawn in that order.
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
		// The alpha moves by 0.0015 per unit of zTimeDiff and is clamped to the range 0 to 1. With
		// zTimeDiff 16 it moves by 0.024, so a full fade takes about 42 calls. zForceOff fades the
		// button out even when it is touchable.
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
		// For a 1.0 by 1.0 parent, halfy = 0.4 and the width is 0.96. STOP sits at y 0.4, SPEED at
		// 0.18 and PITCH at 0.62, leaving 0.02 between them. SOFT then resizes itself to cover the
		// whole parent.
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
