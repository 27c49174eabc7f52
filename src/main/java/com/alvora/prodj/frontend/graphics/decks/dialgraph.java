/*
 * Draws a dial label from three children: a dial texture filling the group, a translucent coloured
 * square, and a bordered text field over it. Colour and starting text come from the dialcontrol
 * type code. StaticLayout lets layoutGroupObjects place each child at fixed fractions of the
 * group's width and height. setAlpha spreads one value to the children, giving the square half of
 * it.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.opengl.widget.Text;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class dialgraph extends systemgroup{

    Text mText;
    glObject mColourSquare;
    glObject mDial;
    BorderGroup mTextBorder;

    public dialgraph(systeminterface zSystem, int zDeck, int zDialType){
        super(zSystem, zDeck);

        setLayout(new StaticLayout());

        mText = new Text(5, 0.5f);
        mText.setScale(0.5f, 1);

        mColourSquare = new glObject();
        if(zDialType == dialcontrol.DIAL_SPEED) {
            mColourSquare.initObjectTexture(MasterTextures.GREEN_SQUARE);
            mText.setText("SPEED");
        }else if(zDialType == dialcontrol.DIAL_PITCH) {
            mColourSquare.initObjectTexture(MasterTextures.BLUE_SQUARE);
            mText.setText("PITCH");
        }else {
            mColourSquare.initObjectTexture(MasterTextures.RED_SQUARE);
            mText.setText("TIME ");
        }
        // The setAlpha(1) call at the end of the constructor overrides this, leaving the square at
        // 0.5.
        mColourSquare.setAlpha(0.9f);
        addObject(mColourSquare);

        mDial = new glObject();
        mDial.initObjectTexture(MasterTextures.DIAL_CONTROL);
        addObject(mDial);

        mTextBorder = new BorderGroup(mText, 0,0,0.01f, 0.01f);
        addObject(mTextBorder);

        // This runs the override below, so all three children must exist by now. It sets the dial
        // and text to 1 and the square to 0.5.
        setAlpha(1);
    }

    @Override
    public void setAlpha(float zAlpha) {
        // super.setAlpha is not called; only the three children are changed.
        mDial.setAlpha(zAlpha);
        mTextBorder.setAlpha(zAlpha);
        mColourSquare.setAlpha(zAlpha/2);
    }

    public void setTextInfo(String zText){
        mText.setText(zText);
    }

    @Override
    public void layoutGroupObjects() {
        float w = getSize().x;
        float h = getSize().y;

        mDial.setPosition(0,0);
        mDial.setSize(w, h);

        // The colour square extends past the text box on every side, so it frames the text. At w =
        // h = 1 the text spans x 0.15–0.75 and y 0.40–0.63, while the square spans x 0.08–0.88 and
        // y 0.38–0.66.
        mTextBorder.setSize(0.6f * w, 0.23f * h);
        mTextBorder.setPosition(0.15f * w, 0.4f * h);

        mColourSquare.setSize(0.8f * w, 0.28f * h);
        mColourSquare.setPosition(0.08f * w, 0.38f * h);

        super.layoutGroupObjects();
    }
}
