/*
 * Wraps a single Button centred in a frame layout and holds the system interface for subclasses.
 * The no-texture constructor gives a 0.15 group with a 0.1 button. The texture constructor gives a
 * 0.2 group with a square button of the requested size.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Button;
import com.alvora.prodj.backend.music.systeminterface;

public class minibutton extends systemgroup {
    
    protected Button mButton;
    
    public minibutton(systeminterface zSystem){
        super(zSystem);
        
        setLayout(new FrameLayout());
        
        setSize(0.150f, 0.150f);
        
        mButton = new Button();
        mButton.setSize(0.1f, 0.1f);
        addObject(mButton, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
    }
    
    public minibutton(systeminterface zSystem, String zOffTexture, String zOnTexture, float zSize){
        super(zSystem);
        
        setLayout(new FrameLayout());
        
        setSize(0.2f, 0.2f);
        
        // The two texture arguments are passed to Button in the order received.
        mButton = new Button(zOffTexture, zOnTexture);
        mButton.setSize(zSize, zSize);
        addObject(mButton, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
    }
    
    @Override
    public void addListener(glObjectListener zListener){
        mButton.addListener(zListener);
    }
    
    
}
