/*
 * Draws a textured mat centred in a frame layout and turns the whole group while its deck is
 * playing. layoutGroupObjects sizes the mat as a square from the group's shorter side. update adds
 * rotation in proportion to elapsed time and the deck's pitch, so it must run every frame for the
 * turning to show.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Spinner;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class deckmat extends systemgroup{

    glObject mMat;

    public deckmat(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        setLayout(new FrameLayout());

        mMat = new glObject();
        mMat.initObjectTexture(MasterTextures.DECK_SPINNER);

        addObject(mMat, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
    }

    @Override
    public void layoutGroupObjects() {
        //Find the smallest side..
        float ysize = getSize().y;
        // Using the shorter side keeps the square mat inside the group in either orientation.
        float min = getSize().x;
        if(ysize < min) {
            min = ysize;
        }

        //change the size..
        mMat.setSize(min * Spinner.SPINNER_RATIO_SIZE * 1.08f, min * Spinner.SPINNER_RATIO_SIZE * 1.08f);

        // The base layout runs after setSize so that the centring uses the new mat size.
        super.layoutGroupObjects();
    }

    public void update(long zTimeNowMilli, float zTimeDiff){
        // While the deck is stopped nothing is added, so the mat keeps its last angle.
        if(getSystemInterface().isPlaying(getDeck())) {

            float deckspeed = getSystemInterface().getPitch(getDeck());

            double milliang = 180;

            // The rate is 180 rotation units per second at pitch 1, with zTimeDiff taken as
            // milliseconds. For example, 16 ms at pitch 1 adds 0.016 * 180 = 2.88.
            double rotdiff = ((double)zTimeDiff / 1000) * milliang * deckspeed;
            float spin = getRotation() + (float)rotdiff;
            setRotation(spin);
        }
    }
}
