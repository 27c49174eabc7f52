/*
 * Opens the media library for a fixed deck each time its button reports BUTTON_PRESS. Other events
 * are ignored.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;

public class loadbutton extends minibutton implements glObjectListener {
    int mDeck;
    
    public loadbutton(int zDeck, systeminterface zSystem){
        super(zSystem,  MasterTextures.LOAD_ON, MasterTextures.LOAD_OFF, 0.14f);
        
        mDeck = zDeck;
        
        // The group is a tall 0.16 by 0.6 slot around a 0.14 button.
        setSize(0.16f, 0.6f);
        
        addListener(this);
    }
    
    @Override
    public void glObjectAction(glObject zObject,
            glObjectEvent zEvent) {
        
        if(zEvent.getAction().equals("BUTTON_PRESS")){
            getSystemInterface().openMediaLibrary(mDeck);
        }
        
    }
    
}
