/*
 * Stacks a nine-patch background and a row of three EQ sliders for one deck in an OverlayLayout,
 * so the sliders sit over the graphic.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.GridLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.NinePatch;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class decklomidhigh extends systemgroup{

    public decklomidhigh(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        //An all in one Low Mid and High Eq slider

        //The graphic..
        NinePatch nine = new NinePatch(1284,832,316,320,0.1f);

        //The 3 Eq sliders..
        glGroup sliders = new glGroup();
        sliders.setLayout( new GridLayout(GridLayout.GRID_HORIZONTAL) );
        // Band indexes 0, 1 and 2 are handed to eqslider, which passes them unchanged to the
        // backend EQ getter and setter.
        sliders.addObject(new eqslider(zSystem, zDeck, 0));
        sliders.addObject(new eqslider(zSystem, zDeck, 1));
        sliders.addObject(new eqslider(zSystem, zDeck, 2));

        setLayout( new OverlayLayout() );
        addObject(nine);
        addObject(sliders);

    }
}
