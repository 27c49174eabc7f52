/*
 * Shows a vertical volume slider for one deck over a nine-patch background and keeps it in two-way
 * sync with the backend. Each slider move is pushed to setVolume for this deck. InitObjectDetails
 * sets the first thumb position from getVolume, and update polls getVolume on each call so that
 * changes made elsewhere show up on the slider.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.NinePatch;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class deckvolume extends systemgroup{

    Slider          mVolume;

    public deckvolume(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        mVolume = new Slider(Slider.SLIDER_VERTICAL, MasterTextures.CROSS_FADER_BAR_VERT, MasterTextures.CROSS_FADER_THUMB, 0.05f);

        mVolume.addListener(new glObjectListener() {
            @Override
            public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
                if (zEvent.getAction().equals("SLIDER_MOVE")) {

                    //Set the volume of the Deck..
                    float newvol = zEvent.getFloat("SLIDER_POS");
                    // Positions under 0.075 snap to silence: a drag reading 0.05 sets the volume
                    // to 0, while 0.08 is passed through unchanged.
                    if (newvol < 0.075f) newvol = 0f;
                    getSystemInterface().setVolume(getDeck(), newvol);
                }
            }
        });

        //The group
        glGroup volg = new glGroup();
        volg.setLayout(new BorderLayout());
        volg.addObject(mVolume,BorderLayout.BORDERLAYOUT_CENTER);

        //The graphic..
        NinePatch nine = new NinePatch(1284,832,316,320,0.1f);

        setLayout(new OverlayLayout());
        addObject(nine);
        addObject(volg);
    }

    @Override
    public void InitObjectDetails() {
        super.InitObjectDetails();
        mVolume.setSliderPosSoft(getSystemInterface().getVolume(getDeck()));
    }

    @Override
    public void update(long zTime, float zDiff){
        super.update(zTime, zDiff);

        //Update unless we are moving it!
        if(!mVolume.isSliding()) {
            mVolume.setSliderPosSoft(getSystemInterface().getVolume(getDeck()));
        }
    }
}
