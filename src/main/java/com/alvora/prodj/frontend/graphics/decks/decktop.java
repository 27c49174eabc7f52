package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.splitvisuals;
import com.alvora.prodj.graphics.systemgroup;

/**
 * Top strip of a deck: a gap cell in slots 1 and 3 with the split visuals in slot 4.
 */
public class decktop extends systemgroup{

    public decktop(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        setLayout(new BorderLayout());

        float gap = 0.03f;

        addObject(new glObject(gap,gap),     1);
        addObject(new glObject(gap,gap),     3);
        addObject(new splitvisuals(zSystem, 0.5f),         4);

        // Full width, 0.22 high; the layout of the parent may still resize it.
        setSize(1, 0.22f);
    }

}
