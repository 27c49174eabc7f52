/*
 * Places two mute buttons in a FrameLayout, deck 0 in the top-left corner and deck 1 in the
 * top-right, each position made by OR-ing a vertical and a horizontal flag.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class mutepanel extends systemgroup{

    public mutepanel(systeminterface zSystem){
        super(zSystem);

        setLayout(new FrameLayout());

        addObject(new mutebutton(zSystem,0),FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_WEST);
        addObject(new mutebutton(zSystem,1),FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_EAST);
    }
}
