/*
 * Puts a horizontal slider in the middle of a frame and keeps it in step with the system's
 * cross-fade position in both directions. Slider moves write the position to the system interface,
 * and initialisation and each update read it back.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.prodj.backend.music.systeminterface;

public class crossfader extends systemgroup {
    
    Slider mFader;
    
    public crossfader(systeminterface zSystem){
        super(zSystem);
        
        setName("Cross Fader");
        
        setLayout(new FrameLayout());
        
        mFader = new Slider(Slider.SLIDER_HORIZONTAL);
        mFader.setName("Fader Slider");
        mFader.setSize(0.50f, 0.175f);
        addObject(mFader, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
        
        mFader.addListener(new glObjectListener(){
            @Override
            public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
                // Only SLIDER_MOVE events are forwarded, and the new position arrives in the
                // event's SLIDER_POS value.
                if(zEvent.getAction().equals("SLIDER_MOVE")){
                    float pos = zEvent.getFloat("SLIDER_POS");
                    getSystemInterface().setCrossPos(pos);
                }
            }
        });
    }
    
    @Override
    public void InitObjectDetails(){
        super.InitObjectDetails();
        // Restoring the stored position here means a rebuilt screen starts where the fade was
        // left.
        mFader.setSliderPosSoft(getSystemInterface().getCrossPos());
    }
    
    @Override
    public void update(long zTimeMilli, float zTimeDiff){
        
        // While the user drags, the slider keeps its own position; otherwise each frame would
        // reset it to the system value mid-drag.
        if(!mFader.isSliding()){
            mFader.setSliderPosSoft(getSystemInterface().getCrossPos());
        }
        
    }
    
}
