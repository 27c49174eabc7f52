/*
 * Wraps a single ToggleButton centred in a frame layout. Listener registration and setSelected are
 * forwarded to it, so subclasses treat the group as the toggle itself. The texture constructor
 * takes four textures and makes a square button of zSize inside a 0.2 group; the plain one uses a
 * 0.1 button in a 0.15 group.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.ToggleButton;
import com.alvora.prodj.backend.music.systeminterface;

public class minitogglebutton extends systemgroup {
    
    protected ToggleButton mButton;
    
    public minitogglebutton(systeminterface zSystem){
        super(zSystem);
        
        setLayout(new FrameLayout());
        
        setSize(0.150f, 0.150f);
        
        mButton = new ToggleButton();
        mButton.setSize(0.1f, 0.1f);
        addObject(mButton, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
    }
    
    public minitogglebutton(systeminterface zSystem, String zOffTexture, String zOnTexture, String zOffTextureP, String zOnTextureP, float zSize){
        super(zSystem);
    
        setLayout(new FrameLayout());
                
        setSize(0.2f, 0.2f);
        
        mButton = new ToggleButton(zOffTexture, zOnTexture, zOffTextureP, zOnTextureP);
        mButton.setSize(zSize, zSize);
        addObject(mButton, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
    }
    
    /**
     * Subclasses use this to push system state into the toggle, as the play and EQ buttons do on
     * initialisation.
     */
    public void setSelected(boolean zSelected){
        mButton.setSelected(zSelected);
    }
    
    @Override
    public void addListener(glObjectListener zListener){
        mButton.addListener(zListener);
    }
    
    
}
