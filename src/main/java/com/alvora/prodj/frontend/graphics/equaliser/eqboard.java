/*
 * Lays out one deck's volume slider on the west side and its three-band EQ in the centre of a
 * BorderLayout, each wrapped in a BorderGroup given 0.01.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class eqboard extends systemgroup{

    public eqboard(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);
        setLayout(new BorderLayout());

        BorderGroup vol = new BorderGroup(new deckvolume(zSystem, zDeck), 0.01f);
        BorderGroup lmh = new BorderGroup(new decklomidhigh(zSystem, zDeck), 0.01f);

        addObject(vol, BorderLayout.BORDERLAYOUT_WEST);
        addObject(lmh, BorderLayout.BORDERLAYOUT_CENTER);
    }

}
