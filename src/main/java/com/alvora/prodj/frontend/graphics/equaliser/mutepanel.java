package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

/**
 * Panel with one mute button per deck.
 */
public class mutepanel extends systemgroup{

    public mutepanel(systeminterface zSystem){
        super(zSystem);

        setLayout(new FrameLayout());

        // Deck 0 goes in frame position 9 and deck 1 in position 3.
        addObject(new mutebutton(zSystem,0),9);
        addObject(new mutebutton(zSystem,1),3);
    }
}
