/*
 * Shows beat views for deck 0 and deck 1 side by side on an LCD-textured panel. The two views are
 * placed in a SplitLayout group, wrapped in a BorderGroup, and laid over the panel with an overlay
 * layout. Deck 1's view is inverted, so the two decks mirror each other across the split. Both
 * views use hard zoom-in.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.layout.SplitLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.decks.visualbeat;

public class splitvisuals extends systemgroup {
    
    visualbeat mVisual0;
    
    visualbeat mVisual1;
    
    public splitvisuals(systeminterface zSystem, float zSplit){
        super(zSystem);
        
        // The LCD texture belongs to this outer group; the split views are added inside it.
        initObjectTexture(MasterTextures.LCD_SCREEN);
        
        //CHANGE THIS..
        float split = 0.5f;
        
        //Now the visuals themselves..
        if(split == 0.5f){
            
            mVisual0 = new visualbeat(zSystem,0, 1, MasterTextures.BLUE_SQUARE);
            mVisual1 = new visualbeat(zSystem,1, 1, MasterTextures.BLUE_SQUARE);
            
            mVisual0.setButtonTouchable(true);
            mVisual1.setButtonTouchable(true);
            
        }else if(split < 0.5f){
            
            mVisual0 = new visualbeat(zSystem,0, 1, MasterTextures.RED_SQUARE);
            mVisual1 = new visualbeat(zSystem,1, 1, MasterTextures.BLUE_SQUARE);
            
            mVisual0.setButtonTouchable(false);
            mVisual1.setButtonTouchable(true);
            
        }else{
            
            mVisual0 = new visualbeat(zSystem,0, 1, MasterTextures.BLUE_SQUARE);
            mVisual1 = new visualbeat(zSystem,1, 1, MasterTextures.RED_SQUARE);
            
            mVisual0.setButtonTouchable(true);
            mVisual1.setButtonTouchable(false);
        }
        
        mVisual0.setHardZoomIn(true);
        
        // Only the second view is inverted, making the two halves face each other.
        mVisual1.getBeatsView().setInvertView();
        mVisual1.setHardZoomIn(true);
        
        glGroup lay = new glGroup();
        // The first view added takes the first side of the split and the second view the other.
        lay.setLayout(new SplitLayout(SplitLayout.SPLIT_HORIZONTAL, split));
        lay.addObject(mVisual0); 
        lay.addObject(mVisual1); 
        
        setLayout(new OverlayLayout());
        addObject(new BorderGroup(lay, 0.02f));
        
    }
    
}
