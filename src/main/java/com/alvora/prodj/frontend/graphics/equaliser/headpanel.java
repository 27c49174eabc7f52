/*
 * Holds only the headbutton, placed in a FrameLayout at the bottom edge and centred across, with
 * the two placement flags combined by a bitwise OR.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.headbutton;
import com.alvora.prodj.graphics.systemgroup;

public class headpanel extends systemgroup{

    public headpanel(systeminterface zSystem){
        super(zSystem);

        setLayout(new FrameLayout());

        //Just the on-oFf button!
        addObject(new headbutton(zSystem), FrameLayout.FRAMELAYOUT_SOUTH | FrameLayout.FRAMELAYOUT_CENTER_HORIZONTAL);
    }
}
