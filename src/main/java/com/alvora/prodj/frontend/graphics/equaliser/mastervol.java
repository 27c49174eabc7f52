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

/**
 * Master volume slider, kept in step with the system master volume.
 */
public class mastervol extends systemgroup{

    Slider mSlider;

    public mastervol(systeminterface zSystem){
        super(zSystem);

        setLayout(new BorderLayout());

        glGroup zoomer = new glGroup();
        zoomer.setLayout(new FrameLayout());
        // The only slider here built from the one-argument constructor and sized directly.
        mSlider = new Slider(1);

        mSlider.setSize(0.50f,0.175f);
        mSlider.addListener(new glObjectListener() {
            @Override
            public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
                if (zEvent.getAction().equals("SLIDER_MOVE")) {

                    //Set the master volume..
                    float newvol = zEvent.getFloat("SLIDER_POS");
                    // Same dead zone as the deck volume: below 0.075 becomes 0.
                    if (newvol < 0.075f) newvol = 0f;
                    getSystemInterface().setMasterVolume(newvol);
                }
            }
        });

        // Added through a FrameLayout group with the value 48, then that group takes slot 4 below.
        zoomer.addObject(mSlider,48);

        addObject(zoomer, 4);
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
