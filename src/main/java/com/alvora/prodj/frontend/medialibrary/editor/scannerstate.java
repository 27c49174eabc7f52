/*
 * Builds the OpenGL screen for the beat scanner, all wired to deck 2. A middle panel holds the
 * scan view in a bordered group, with an offset slider and a mute button above it. A bottom bar
 * holds the play button, the visual toggle and a button that opens the scanner activity's
 * extra-options menu. The slider's position is turned into a sound offset in milliseconds for the
 * system, and InitObjectDetails turns the stored offset back into a slider position, so the two
 * formulas must stay exact inverses.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.glState;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.opengl.widget.Button;
import com.alvora.common.opengl.widget.CenterFrame;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.playbutton;
import com.alvora.prodj.graphics.visualbuttontoggle;

public class scannerstate extends glState {

	systeminterface mSystem;
	scannerviewer mScanner;
	Slider mSlider;
	
	public scannerstate(systeminterface zSystem,scannerviewer zScanner){
		mSystem  = zSystem;
		mScanner = zScanner;
		
		setName("Scanner State");
		
		// The scan view gets the same system and viewer, so its beat taps can reach
		// scannerviewer.popupContextMenu(beat).
		scannerlayout scanner = new scannerlayout(zSystem, zScanner);
		
		glGroup bottom = new glGroup();
		bottom.setLayout(new BorderLayout());
		bottom.initObjectTexture(MasterTextures.LBOTTOM_BACKGROUND);
		
		bottom.addObject(new playbutton(2, zSystem),BorderLayout.BORDERLAYOUT_EAST);
		bottom.addObject(new visualbuttontoggle(zSystem,2),BorderLayout.BORDERLAYOUT_WEST);
		
		Button autocreate = new Button(MasterTextures.AUTO_ON,MasterTextures.AUTO_OFF);
		autocreate.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				// Only presses react; the no-argument popupContextMenu puts the viewer in add
				// mode, which shows the Extra Options menu.
				if(zEvent.getAction().equals("BUTTON_PRESS")){
					mScanner.popupContextMenu();
				}
			}
		});
		autocreate.setSize(0.165f, 0.165f);
		bottom.addObject(new CenterFrame(autocreate),BorderLayout.BORDERLAYOUT_CENTER);
		
		setLayout(new BorderLayout());
		
		BorderGroup bg = new BorderGroup(scanner,0.05f,0.05f,0.025f,0.1f);
		
		glGroup top = new glGroup();
		top.initObjectTexture(MasterTextures.LMIDDLE_BACKGROUND);
		top.setLayout(new BorderLayout());
		
		mSlider = new Slider(Slider.SLIDER_HORIZONTAL);
		mSlider.setSize(0.5f, 0.175f);
		mSlider.addListener(new glObjectListener() {
			
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				if(zEvent.getAction().equals("SLIDER_MOVE")){
					float changemilli = zEvent.getFloat("SLIDER_POS");
					// Position minus bias, times max: 0.66 gives 0 ms, 1.0 gives 0.34*300 = 102
					// ms, 0.0 gives -198 ms; the int cast truncates toward zero.
					int millioff = (int)((changemilli-MILLI_SHIFT_BIAS)*MILLI_SHIFT_MAX);
					mSystem.setSoundMilliOffset(2, millioff);
				}
			}
		});
		
		glGroup slid = new CenterFrame(mSlider);
		slid.setSize(0.6f, 0.2f);
		
		glGroup topg = new glGroup();
		topg.setLayout(new FrameLayout());
		topg.addObject(slid,FrameLayout.FRAMELAYOUT_CENTER_HORIZONTAL);
		topg.addObject(new mutebeepbutton(zSystem),FrameLayout.FRAMELAYOUT_EAST);
		
		top.addObject(topg, BorderLayout.BORDERLAYOUT_NORTH);
		top.addObject(bg,BorderLayout.BORDERLAYOUT_CENTER);
		
		// The middle panel fills the centre and the control bar sits at the south edge of this
		// state's BorderLayout.
		addObject(top,BorderLayout.BORDERLAYOUT_CENTER);
		addObject(bottom,BorderLayout.BORDERLAYOUT_SOUTH);
	}
	
	/**
	 * BIAS is the slider position that means no offset, and MAX is the milliseconds per whole
	 * slider unit; both formulas below depend on them.
	 */
	public static final float MILLI_SHIFT_BIAS = 0.66f;
	public static final float MILLI_SHIFT_MAX  = 300;
	
	@Override
	public void InitObjectDetails(){
		super.InitObjectDetails();
		
		// Inverse of the slider listener: a stored offset of 30 ms gives 30/300 + 0.66 = 0.76.
		float posp = (mSystem.getSoundMilliOffset(2)/ MILLI_SHIFT_MAX) + MILLI_SHIFT_BIAS;
		spartacus.log("Sound offset : "+mSystem.getSoundMilliOffset(2)+" - "+posp);
		mSlider.setSliderPosSoft(posp);
	}
}
