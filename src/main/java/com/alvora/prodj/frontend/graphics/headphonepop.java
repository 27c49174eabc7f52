/*
 * Popup panel for headphone output. A horizontal slider sends its position to setHeadCrossPos, and
 * a toggle opens the splice on or off dialog, or shows a toast in network mode. A 75 percent
 * opaque nine-patch is added before a frame group that holds the slider in the centre and the
 * toggle at the north-west. update() keeps both controls in line with the system state each frame.
 */
package com.alvora.prodj.frontend.graphics;

import android.widget.Toast;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.opengl.widget.CenterFrame;
import com.alvora.common.opengl.widget.NinePatch;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.common.opengl.widget.ToggleButton;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.main.maindialogs;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class headphonepop extends systemgroup {
	ToggleButton	mHeadphonesEnabled;
	
	/**
	 * Created at field initialisation, so it exists before the constructor adds its listener and
	 * before InitObjectDetails sets its position.
	 */
	Slider mHeadCross = new Slider(Slider.SLIDER_HORIZONTAL);
	
	public headphonepop(systeminterface zSystem) {
		super(zSystem);
		
		//Add The Slider
		mHeadCross.setSize(0.5f, 0.175f);
		mHeadCross.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				if(zEvent.getAction().equals("SLIDER_MOVE")) {
					float pos = zEvent.getFloat("SLIDER_POS");
					getSystemInterface().setHeadCrossPos(pos);
				}
			}
		});
		
		//BorderGroup
		glGroup slideg = new glGroup();
		slideg.setLayout(new FrameLayout());
		
		BorderGroup slbg = new BorderGroup(mHeadCross, 0, 0, 0.1f, 0);
		slbg.setSize(0.5f, 0.275f);
		slideg.addObject(slbg,FrameLayout.FRAMELAYOUT_CENTER_CENTER);
		
		//Add The Buttons
		mHeadphonesEnabled = new ToggleButton(MasterTextures.HEADPHONE_ON, MasterTextures.HEADPHONE_OFF);
		mHeadphonesEnabled.setSize(0.175f, 0.175f);
		mHeadphonesEnabled.setSelected(zSystem.isHeadPhoneSpliceEnabled());
		
		mHeadphonesEnabled.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject,
					glObjectEvent zEvent) {
				if(zEvent.getAction().equals("BUTTON_PRESS")){
					
					// In network mode the splice setting is not offered; the toast explains that
					// output is stereo headphones only.
					if(getSystemInterface().isNetworkMode()) {
						Toast.makeText(getSystemInterface().getMainActivity(), "Network mode is ENABLED.\n\nOutput is ONLY Stereo Headphones.", Toast.LENGTH_LONG).show();

					}else {
						//Are we currently enabled
						if(getSystemInterface().isHeadPhoneSpliceEnabled()) {
							// The toggle never flips state here; it opens the splice on or off dialog, and the
							// button only changes once update() reads the new system state.
							getSystemInterface().getMainActivity().showDialog(maindialogs.DIALOG_SPLICEON);
						}else {
							getSystemInterface().getMainActivity().showDialog(maindialogs.DIALOG_SPLICEOFF);
						}
					}
				}
			}
		});
		
		CenterFrame fr = new CenterFrame(mHeadphonesEnabled);
		fr.setSize(0.2f, 0.2f);
		slideg.addObject(fr,FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_WEST);
		
		//Overlay
		setLayout(new OverlayLayout());
		
		//The background texture..
		NinePatch np = new NinePatch(1284, 832, 316, 320, 0.1f);
		np.setAlpha(0.75f);
		addObject(np);
		
		addObject(slideg);
		
		//Set size..
		setSize(0.75f, 0.45f);
	}
	
	@Override
	public void InitObjectDetails() {
		super.InitObjectDetails();
		
		// Soft positioning starts the slider at the system's stored value when the object is set
		// up.
		mHeadCross.setSliderPosSoft(getSystemInterface().getHeadCrossPos());
	}
	
	@Override
	public void update(long zCurrentTimeMilli, float zTimeDiff) {
		super.update(zCurrentTimeMilli, zTimeDiff);
		
		//Update that button..
		if(getSystemInterface().isNetworkMode()) {
			// In network mode the toggle is always shown selected, whatever the splice setting.
			mHeadphonesEnabled.setSelected(true);

		}else {
			boolean on = getSystemInterface().isHeadPhoneSpliceEnabled();
			mHeadphonesEnabled.setSelected(on);
		}
		
		// Skipped while the user drags, so the system value does not fight the finger; otherwise
		// changes made elsewhere show up on the slider.
		if(!mHeadCross.isSliding()) {
			//Set that slider
			mHeadCross.setSliderPosSoft(getSystemInterface().getHeadCrossPos());
		}
	}
}
