/*
 * Starts and stops playback of one deck through a toggle. Selecting calls setPlay with true and
 * unselecting with false, and both reset the deck's impulse to 0. Initialisation and each update
 * pull isPlaying back into the toggle, so playback changed elsewhere still shows.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;

public class playbutton extends minitogglebutton implements glObjectListener {
    int mDeck;
    
    public playbutton(int zDeck, systeminterface zSystem){
        // The shorter constructors fill in defaults. For example, playbutton(0, sys) becomes a
        // 0.185 button in a 0.2 square group.
        this(zDeck, zSystem, 0.185f);
    }
    
    public playbutton(int zDeck, systeminterface zSystem, float zButtonSize){
        this(zDeck, zSystem, zButtonSize, 0.2f);
    }
    
    public playbutton(int zDeck, systeminterface zSystem, float zButtonSize, float zSize){
        super(zSystem, MasterTextures.PLAY_ON, MasterTextures.PLAY_OFF, MasterTextures.PLAY_ONP, MasterTextures.PLAY_OFFP, zButtonSize);
    
        mDeck = zDeck;
        
        // This resizes the group after the parent constructor has set it to 0.2.
        setSize(zSize, zSize);
        
        addListener(this);
    }
    
    @Override
    public void InitObjectDetails(){
        super.InitObjectDetails();
        
        //restore from the system state
        setSelected(getSystemInterface().isPlaying(mDeck));
    }
    
    @Override
    public void glObjectAction(glObject zObject,
            glObjectEvent zEvent) {
        
        if(zEvent.getAction().equals("BUTTON_SELECT")){
            getSystemInterface().setPlay(mDeck, true);
            // The impulse is zeroed on both start and stop.
            getSystemInterface().setImpulse(mDeck, 0.0f);
            
        }else if(zEvent.getAction().equals("BUTTON_PRESS")){
            //Press and release are ignored
            
        }else if(zEvent.getAction().equals("BUTTON_RELEASE")){
            
        }else if(zEvent.getAction().equals("BUTTON_UNSELECT")){
            
            getSystemInterface().setPlay(mDeck, false);
            getSystemInterface().setImpulse(mDeck, 0.0f);
        }
    }
    
    @Override
    public void update(long zTimeNowMilli, float zTimeDiff){
        super.update(zTimeNowMilli, zTimeDiff);
        
        // Syncing is skipped while the button is in touch mode, so the system state does not
        // override a touch still in progress.
        if(!mButton.isTouchMode()){
            setSelected(getSystemInterface().isPlaying(mDeck));    
        }
    }
    
}
