/*
 * Opens the media library for a fixed deck on BUTTON_PRESS, with a 0.175 button in a 0.18 square.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;

public class loadbuttonport extends minibutton implements glObjectListener {
    int mDeck;
    
    public loadbuttonport(int zDeck, systeminterface zSystem){
        super(zSystem,  MasterTextures.LOAD_ON, MasterTextures.LOAD_OFF, 0.175f);
        
        mDeck = zDeck;
        
        // The landscape state places one of these on each side of the top row.
        setSize(0.18f, 0.18f);
        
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
