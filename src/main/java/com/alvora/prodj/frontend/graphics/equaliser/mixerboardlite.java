/*
 * Builds a reduced mixer on the same background texture, with only the two deck volume sliders:
 * deck 0 on the west and deck 1 on the east. It has no EQ and no master volume, and it logs each
 * construction through spartacus.log.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class mixerboardlite extends systemgroup{


    glGroup mBoard;

    public mixerboardlite(systeminterface zSystem){
        super(zSystem);

        spartacus.log("New MIXER BOARD!!");

        setLayout(new BorderLayout());

        //Image of the mixer board
        initObjectTexture(MasterTextures.LMIDDLE_BACKGROUND);

        mBoard = new glGroup();
        mBoard.setLayout(new BorderLayout());
        mBoard.addObject(new deckvolume(zSystem, 0),BorderLayout.BORDERLAYOUT_WEST);
        // This leaves the centre slot of the board empty, so only the two sliders draw anything in
        // it.
        mBoard.addObject(new glObject(),BorderLayout.BORDERLAYOUT_CENTER);
        mBoard.addObject(new deckvolume(zSystem,1),BorderLayout.BORDERLAYOUT_EAST);

        // A 0.2 by 0.2 empty object in the north stands where mixerboard puts the master volume.
        addObject(new glObject(0.2f,0.2f),BorderLayout.BORDERLAYOUT_NORTH);
        // The margins here are 0.2, 0.2, 0.10 and 0.20, wider than mixerboard's 0.05, 0.05, 0.01
        // and 0.15.
        addObject( new BorderGroup(mBoard,0.2f,0.2f,0.10f,0.20f),BorderLayout.BORDERLAYOUT_CENTER);
    }
}
