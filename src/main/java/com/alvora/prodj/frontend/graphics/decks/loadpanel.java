/*
 * Builds a group holding a load button and a zoom toggle, each anchored to a top corner of a frame
 * layout.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.loadbuttonport;
import com.alvora.prodj.graphics.systemgroup;
import com.alvora.prodj.graphics.zoomintoggle;

/**
 * Load button in the top left corner, the zoom toggle in the top right.
 */
public class loadpanel extends systemgroup{

    public loadpanel(systeminterface zSystem, int zDeck){
        // The base group is built without the deck number; zDeck goes only to the load button, and
        // the zoom toggle gets only the system interface.
        super(zSystem);

        setLayout(new FrameLayout());

        addObject(new loadbuttonport(zDeck, zSystem), FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_WEST );
        addObject(new zoomintoggle(zSystem) , FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_EAST );
    }

}
