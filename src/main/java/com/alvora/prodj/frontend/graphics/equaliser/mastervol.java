/*
 * Provides the horizontal master volume slider and keeps it in sync with the backend. Slider moves
 * go to setMasterVolume. InitObjectDetails sets the first thumb position from getMasterVolume, and
 * update re-reads it on each call unless the user is dragging.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class mastervol extends systemgroup{

    Slider mSlider;

    public mastervol(systeminterface zSystem){
        super(zSystem);

        setLayout(new BorderLayout());

        glGroup zoomer = new glGroup();
        zoomer.setLayout(new FrameLayout());
        // This slider is built with only an orientation, unlike the deck sliders, which also pass
        // textures and a 0.05 value.
        mSlider = new Slider(Slider.SLIDER_HORIZONTAL);

        mSlider.setSize(0.50f,0.175f);
        mSlider.addListener(new glObjectListener() {
            @Override
            public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
                if (zEvent.getAction().equals("SLIDER_MOVE")) {

                    //Set the master volume..
                    float newvol = zEvent.getFloat("SLIDER_POS");
                    // This applies the same snap as the deck volume: any position below 0.075,
                    // such as 0.07, becomes 0 before it reaches the backend, while 0.075 itself
                    // passes through.
                    if (newvol < 0.075f) newvol = 0f;
                    getSystemInterface().setMasterVolume(newvol);
                }
            }
        });

        // Centred in a FrameLayout group, then that group takes the centre below.
        zoomer.addObject(mSlider,FrameLayout.FRAMELAYOUT_CENTER_CENTER);

        addObject(zoomer, BorderLayout.BORDERLAYOUT_CENTER);
    }

    @Override
    public void InitObjectDetails() {
        super.InitObjectDetails();
        mSlider.setSliderPosSoft(getSystemInterface().getMasterVolume());
    }

    @Override
    public void update(long zTime, float zDiff){
        super.update(zTime, zDiff);

        //Update unless we are moving it!
        if(!mSlider.isSliding()) {
            mSlider.setSliderPosSoft(getSystemInterface().getMasterVolume());
        }
    }
}
