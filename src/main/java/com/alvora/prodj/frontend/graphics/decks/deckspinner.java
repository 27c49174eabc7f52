/*
 * Holds one Spinner centred in a frame layout and sizes it as a square from the group's shorter
 * side. Touch lookups return that spinner whatever the point is, and getRadius reports half the
 * side set at the last layout.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Spinner;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class deckspinner extends systemgroup{

    float mRadius = 1;

    Spinner mSpin;

    public deckspinner(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        setLayout(new FrameLayout());

        mSpin = new Spinner(zSystem, zDeck);
        addObject(mSpin, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
    }

    @Override
    public glObject topObject(float zX, float zY) {
        return mSpin;
    }

    @Override
    public void layoutGroupObjects() {
        //Find the smallest side..
        float ysize = getSize().y;
        float min = getSize().x;
        if(ysize < min) {
            min = ysize;
        }

        //Scale..
        mRadius = min * Spinner.SPINNER_RATIO_SIZE * 0.95f;

        //change the size..
        mSpin.setSize(mRadius, mRadius);

        super.layoutGroupObjects();
    }

    public float getRadius(){
        // Halving the stored side gives the radius, so this returns 0.5 from the initial value
        // before the first layout.
        return mRadius / 2;
    }

}
