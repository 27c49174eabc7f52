/*
 * Lays out the beat editor screen in three columns: a full track visual, a beat board holding a
 * beat visual with a vertical zoom slider, and the pane of beat edit buttons. The beat visual is
 * handed the button pane through mVisibleEditButtons. The zoom slider reads and writes the
 * system's zoom percentage in inverted form, so top and bottom swap meaning.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.visual.fullvisual;
import com.alvora.prodj.frontend.graphics.visual.visual;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class scannerlayout extends systemgroup
{
	editorbuttonpane mBeatButtonsEditor;
	
	glGroup    mBeatsButtons;
	
	glGroup    mBeatsBoard;
	
	fullvisual mFullVisual;
	
	Slider  mZoomSlider;
	
	public scannerlayout(systeminterface zSystem, scannerviewer zScanner) 
	{
		super(zSystem);
	
		setLayout(new StaticLayout());
		
		mBeatButtonsEditor = new editorbuttonpane(zSystem, zScanner);
		
		mBeatsButtons = new glGroup();
		mBeatsButtons.initObjectTexture(MasterTextures.SPECTRUM_VIEW);
		mBeatsButtons.setLayout(new OverlayLayout());
		// The overlay layout puts the editor pane over the spectrum-textured background group.
		mBeatsButtons.addObject(mBeatButtonsEditor);
		
		visual beats = new visual(2, zSystem, 0);
		// These public flags on the visual select beat drawing and editor mode, and they are set
		// before the visual is added.
		beats.mRenderSpectrumOrBeats = false;
		beats.mEditorMode = true;
		beats.mVisibleEditButtons = mBeatButtonsEditor;
		
		mZoomSlider = new Slider(Slider.SLIDER_VERTICAL, 
				   MasterTextures.AUTO_ON, MasterTextures.SMALL_SCROLL_WINDOW,
				   0.065f);
		mZoomSlider.noBackground();
		mZoomSlider.setColourThumb(MasterTextures.PINK_SQUARE);
		mZoomSlider.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				if(zEvent.getAction().equals("SLIDER_MOVE"))
				{
					// The slider position is inverted, so a thumb at 0.2 sets the zoom to 0.8.
					float val = 1.0f - zEvent.getFloat("SLIDER_POS");
					getSystemInterface().setZoomViewPerc(val);
				}
			}
		});
		
		mBeatsBoard = new glGroup();
		mBeatsBoard.initObjectTexture(MasterTextures.SPECTRUM_VIEW);
		mBeatsBoard.setLayout(new OverlayLayout());
		mBeatsBoard.addObject(new BorderGroup(beats, 0.02f, 0.03f, 0.0f, 0.f));
		mBeatsBoard.addObject(mZoomSlider);
		
		mFullVisual = new fullvisual(zSystem, 2, false);
		
		addObject(mBeatsButtons);
		addObject(mBeatsBoard);
		addObject(mFullVisual);
	}
	
	@Override
	public void InitObjectDetails()
	{
		super.InitObjectDetails();
		
		// Reverses the same inversion so the thumb starts at the stored zoom; for example, a
		// stored 0.8 places it at 0.2.
		float val = 1.0f - getSystemInterface().getZoomViewPerc();
		mZoomSlider.setSliderPosSoft(val);
	}
	
	@Override
	public void layoutGroupObjects() 
	{
		//Move the Full stretchable screen..
		float dynwidth = (getSize().x/6.0f);
		// The width is split into sixths: the full visual takes three, the beat board one and the
		// buttons two. With width 1.2 they span 0 to 0.6, 0.6 to 0.8 and 0.8 to 1.2.
		float h = getSize().y;
		
		mFullVisual.setPosition(0,0);
		mFullVisual.setSize(dynwidth*3, h);
		
		mBeatsBoard.setPosition(dynwidth*3, 0);
		mBeatsBoard.setSize(dynwidth, h);
		
		mBeatsButtons.setPosition(dynwidth*4, 0);
		mBeatsButtons.setSize(dynwidth*2, h);
		
		// Child bounds are assigned before the base layout pass runs on them.
		super.layoutGroupObjects();
	}
}
