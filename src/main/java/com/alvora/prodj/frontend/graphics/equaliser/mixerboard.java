/*
 * Builds the full mixer on a textured background, with the master volume slider along the top.
 * Below it sits a board split in half horizontally that holds the EQ boards for decks 0 and 1,
 * wrapped in a BorderGroup with margins.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.SplitLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class mixerboard extends systemgroup{


    eqboard mEQ1;
    eqboard mEQ2;

    //The EQ board
    glGroup mBoard;

    public mixerboard(systeminterface zSystem){
        super(zSystem);

        setLayout(new BorderLayout());

        //Image of the mixer board
        initObjectTexture(MasterTextures.LMIDDLE_BACKGROUND);

        //The two EQ..
        mEQ1 = new eqboard(zSystem, 0);
        mEQ2 = new eqboard(zSystem, 1);

        mBoard = new glGroup();
        mBoard.setLayout(new SplitLayout(SplitLayout.SPLIT_HORIZONTAL, 0.5f));
        // The boards are added in deck order, so deck 0's board takes the first half of the 0.5
        // split and deck 1's board takes the second.
        mBoard.addObject(mEQ1);
        mBoard.addObject(mEQ2);

        addObject(new mastervol(zSystem),BorderLayout.BORDERLAYOUT_NORTH);
        addObject( new BorderGroup(mBoard,0.05f,0.05f,0.01f,0.15f),BorderLayout.BORDERLAYOUT_CENTER);
    }
}
