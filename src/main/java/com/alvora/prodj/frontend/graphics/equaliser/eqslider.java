/*
 * Provides one vertical EQ slider for one band of one deck, listens to its own Slider and mirrors
 * the backend value. Each SLIDER_MOVE sends the position to setEQVAlue. InitObjectDetails sets the
 * first thumb position from getEQValue, and update re-reads that value on each call unless a drag
 * is in progress.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class eqslider extends systemgroup implements glObjectListener{

    /**
     * Band index, 0 to 2 as created by decklomidhigh, used unchanged as the band argument of both
     * backend calls.
     */
    int mLowMidHigh;
    Slider mLevel;

    public eqslider(systeminterface zSystem, int zDeck, int zLowMidHigh){
        super(zSystem, zDeck);

        mLowMidHigh = zLowMidHigh;

        setLayout(new BorderLayout());

        mLevel = new Slider(Slider.SLIDER_VERTICAL, MasterTextures.CROSS_FADER_BAR_VERT, MasterTextures.CROSS_FADER_THUMB_VERT, 0.05f);
        mLevel.addListener(this);

        addObject(mLevel,BorderLayout.BORDERLAYOUT_CENTER);
    }

    @Override
    public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
        if(zEvent.getAction().equals("SLIDER_MOVE")){
            // Unlike the volume sliders, this applies no snap at the low end, so the raw position
            // goes straight to the backend.
            getSystemInterface().setEQVAlue(getDeck(), mLowMidHigh, zEvent.getFloat("SLIDER_POS"));
        }
    }

    @Override
    public void InitObjectDetails() {
        super.InitObjectDetails();
        mLevel.setSliderPosSoft(getSystemInterface().getEQValue(getDeck(), mLowMidHigh));
    }

    @Override
    public void update(long zTime, float zDiff){
        super.update(zTime, zDiff);

        //Update unless we are moving it!
        if(!mLevel.isSliding()) {
            mLevel.setSliderPosSoft(getSystemInterface().getEQValue(getDeck(), mLowMidHigh));
        }
    }

}
