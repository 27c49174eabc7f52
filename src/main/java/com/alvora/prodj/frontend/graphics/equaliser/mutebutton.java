/*
 * A toggle button that mutes or unmutes one deck. Selecting it calls setMute with true and
 * unselecting it calls setMute with false, while press and release events are ignored.
 * InitObjectDetails and each update then set the selected state from getMute, so the button shows
 * the backend's current mute state.
 */
package com.alvora.prodj.frontend.graphics.equaliser;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.minitogglebutton;

public class mutebutton extends minitogglebutton implements glObjectListener{

    /**
     * Deck index used for every setMute and getMute call.
     */
    int mDeck;

    public mutebutton(systeminterface zSystem, int zDeck){
        super(zSystem, MasterTextures.MUTE_ON,MasterTextures.MUTE_OFF,MasterTextures.MUTE_ONP,MasterTextures.MUTE_OFFP, 0.14f);
        mDeck = zDeck;
        setSize(0.16f,0.16f);
        addListener(this);
    }

    @Override
    public void glObjectAction(glObject zObject, glObjectEvent zEvent) {

        if(zEvent.getAction().equals("BUTTON_SELECT")){
            getSystemInterface().setMute(mDeck,true);
        }else if(zEvent.getAction().equals("BUTTON_PRESS")){

        }else if(zEvent.getAction().equals("BUTTON_RELEASE")){

        }else if(zEvent.getAction().equals("BUTTON_UNSELECT")){
            getSystemInterface().setMute(mDeck,false);
        }
    }

    @Override
    public void InitObjectDetails() {
        super.InitObjectDetails();

        setSelected(getSystemInterface().getMute(mDeck));
    }

    @Override
    public void update(long zTime, float zDiff){
        super.update(zTime,zDiff);

        // Unlike the sliders, this makes no check for user interaction, so the backend state is
        // re-applied on each update.
        setSelected(getSystemInterface().getMute(mDeck));
    }
}
