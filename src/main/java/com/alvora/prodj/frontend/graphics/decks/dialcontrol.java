/*
 * Wraps a dialgraph in an inner square group centred in a frame layout, with the graph pinned to
 * the inner group's west edge and centred vertically. The control is rotated once in the
 * constructor by zRotPos, which getRotPos reports back. Touch lookups always return the graph, and
 * setTextInfo passes text straight to it.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Spinner;
import com.alvora.prodj.backend.music.systeminterface;

public class dialcontrol extends glGroup{

    /**
     * These codes pass through to dialgraph, which picks colour and label from them. Any value
     * other than SPEED or PITCH gets the DIAL_STOP look.
     */
    public static int DIAL_SPEED    = 0;
    public static int DIAL_PITCH    = 1;
    public static int DIAL_STOP     = 2;

    dialgraph mDial;
    glGroup mCentral;

    int mDialType;
    float mRotPos;

    public dialcontrol(systeminterface zSystem, int zDeck, int zDialType, float zRotPos){
        super();

        mDialType = zDialType;
        mRotPos = zRotPos;

        setLayout(new FrameLayout());

        mCentral = new glGroup();
        mCentral.setLayout(new FrameLayout());

        mDial = new dialgraph(zSystem, zDeck, zDialType);
        mCentral.addObject(mDial, FrameLayout.FRAMELAYOUT_WEST | FrameLayout.FRAMELAYOUT_CENTER_VERTICAL);

        addObject(mCentral, FrameLayout.FRAMELAYOUT_CENTER_CENTER);

        setRotation(zRotPos);
    }

    @Override
    public void layoutGroupObjects() {
        //Find the smallest side..
        float ysize = getSize().y;
        float min = getSize().x;
        if(ysize < min) {
            min = ysize;
        }

        //change the size..
        mCentral.setSize(min * Spinner.SPINNER_RATIO_SIZE * 1.15f, min * Spinner.SPINNER_RATIO_SIZE * 1.15f);
        // The graph is 0.3 by 0.5 of the ratio size while the inner group is 1.15 square, so the
        // graph is a narrow strip at the inner group's left edge.
        mDial.setSize(min * Spinner.SPINNER_RATIO_SIZE * 0.3f, min * Spinner.SPINNER_RATIO_SIZE * 0.5f);

        // The base layout places the children only after both sizes are set.
        super.layoutGroupObjects();
    }

    public void setTextInfo(String zText){
        mDial.setTextInfo(zText);
    }

    @Override
    public glObject topObject(float zX, float zY) {
        return mDial;
    }

    public float getRotPos() {
        return mRotPos;
    }
}
