package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.splitvisuals;
import com.alvora.prodj.graphics.systemgroup;

/**
 * Top strip of a deck: a gap cell east and west with the split visuals in the centre.
 */
public class decktop extends systemgroup{

    public decktop(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        setLayout(new BorderLayout());

        float gap = 0.03f;

        addObject(new glObject(gap,gap),     BorderLayout.BORDERLAYOUT_EAST);
        addObject(new glObject(gap,gap),     BorderLayout.BORDERLAYOUT_WEST);
        addObject(new splitvisuals(zSystem, 0.5f),         BorderLayout.BORDERLAYOUT_CENTER);

        // Full width, 0.22 high; the layout of the parent may still resize it.
        setSize(1, 0.22f);
    }

}
