/*
 * Builds one deck's panel that flips between two views held in a ViewFlipper: the deck controls
 * with the deck display overlaid on them, and a bordered three-band EQ board for the same deck.
 * The constructor adds both views to the flipper, places the flipper in the centre of a
 * BorderLayout and starts on the deck view. After that, setView swaps which of the two views the
 * flipper shows.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.opengl.widget.ViewFlipper;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.decks.deckcontrols;
import com.alvora.prodj.frontend.graphics.decks.deckdisp;
import com.alvora.prodj.graphics.systemgroup;

public class deckeq extends systemgroup{

    ViewFlipper    mFlipper;

    glGroup         mControls;
    glObject        mEqBoard;

    /**
     * These are the view ids passed to setView, but only VIEW_DECK is tested there, so any other
     * value, VIEW_EQ included, shows the EQ board.
     */
    public static int VIEW_DECK = 0;
    public static int VIEW_EQ   = 1;

    public deckeq(systeminterface zSystem, int zDeck){
        super(zSystem, zDeck);

        setLayout(new BorderLayout());

        //Switch between controls and Eq..
        mFlipper = new ViewFlipper();

        //This is the normal stuff..
        mControls = new glGroup();
        mControls.setLayout(new OverlayLayout());
        mControls.addObject( new deckcontrols(zSystem, zDeck));
        mControls.addObject( new deckdisp(zSystem, zDeck));
        mFlipper.addView(mControls);

        BorderGroup eqb;
        // Deck 0 and every other deck get the same four margins, except that the first two values
        // are swapped.
        if(zDeck==0){
            eqb = new BorderGroup(new decklomidhigh(zSystem, zDeck), 0.01f,0.075f,0.065f,0.09f);
        }else{
            eqb = new BorderGroup(new decklomidhigh(zSystem, zDeck), 0.075f,0.01f,0.065f,0.09f);
        }
        mEqBoard = eqb;
        mFlipper.addView(mEqBoard);

        // The flipper is added in the centre of the BorderLayout, as the other boards here use for
        // their main content.
        addObject(mFlipper,BorderLayout.BORDERLAYOUT_CENTER);

        setView(VIEW_DECK);
    }

    public void setView(int zView){
        if(zView == VIEW_DECK){
            mFlipper.setView(mControls);
        }else{
            mFlipper.setView(mEqBoard);
        }
    }
}
