package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.loadbuttonport;
import com.alvora.prodj.graphics.systemgroup;
import com.alvora.prodj.graphics.zoomintoggle;

/**
 * Load button taking 9 frame slots next to the zoom toggle taking 3.
 */
public class loadpanel extends systemgroup{

    public loadpanel(systeminterface zSystem, int zDeck){
        super(zSystem);

        setLayout(new FrameLayout());

        addObject(new loadbuttonport(zDeck, zSystem), 9 );
        addObject(new zoomintoggle(zSystem) , 3 );
    }

}
