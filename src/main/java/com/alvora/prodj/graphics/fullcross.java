package com.alvora.prodj.graphics;

import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.prodj.backend.music.systeminterface;

/**
 * Bottom strip: deck 0 play button, deck 1 play button and the cross fader filling the space
 * between.
 */
public class fullcross extends systemgroup {

    public fullcross(systeminterface zSystem) {
        super(zSystem);
        
        setName("FULL CROSS (Buttons..)");
        
        //Left and right buttons..
        initObjectTexture(MasterTextures.LBOTTOM_BACKGROUND);
        
        //And a cross fader
        setLayout(new BorderLayout());
        
        crossfader fade = new crossfader(zSystem);
        playbutton p1 = new playbutton(0, zSystem);
        playbutton p2 = new playbutton(1, zSystem);
        
        // Deck 0 goes west and deck 1 east in the border layout, matching the left and
        // right play groups in the landscape state.
        addObject(p1, BorderLayout.BORDERLAYOUT_WEST);
        addObject(p2, BorderLayout.BORDERLAYOUT_EAST);
        addObject(fade, BorderLayout.BORDERLAYOUT_CENTER);
    }

}
