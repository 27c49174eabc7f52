/*
 * A glGroup base class that holds the system interface and a deck index for its subclasses. The
 * deck index is 0 unless the two-argument constructor is used.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glGroup;
import com.alvora.prodj.backend.music.systeminterface;

public class systemgroup extends glGroup {
    
    private systeminterface mSystem;
    private int mDeck;
    
    public systemgroup(systeminterface zSystem){
        mSystem = zSystem;
        mDeck = 0;
    }
    
    public systemgroup(systeminterface zSystem, int zDeck){
        mSystem = zSystem;
        mDeck = zDeck;
    }
    
    /**
     * Access is protected, so only subclasses and classes in this package reach the interface.
     */
    protected systeminterface getSystemInterface(){
        return mSystem;
    }
    
    public int getDeck(){
        return mDeck;
    }
}
