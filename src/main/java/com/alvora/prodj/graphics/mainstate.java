/*
 * Builds the tabbed main screen. It has a tab for each deck, one for the visuals and one for the
 * mixer, with the full cross bar below and three popup windows. The selected tab is kept in the
 * system interface. It is read once to choose the starting tab and written back whenever the user
 * switches. setSize re-centres the headphone popup and places the two auto-DJ boards near the left
 * and right edges.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.glState;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.Tabs;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.autodjboard;
import com.alvora.prodj.frontend.graphics.decks.autodjpanel;
import com.alvora.prodj.frontend.graphics.decks.deck;
import com.alvora.prodj.frontend.graphics.equaliser.headpanel;
import com.alvora.prodj.frontend.graphics.equaliser.mixerboard;
import com.alvora.prodj.frontend.graphics.equaliser.mixerboardlite;
import com.alvora.prodj.frontend.graphics.equaliser.mutepanel;
import com.alvora.prodj.frontend.graphics.headphonepop;
import com.alvora.prodj.frontend.graphics.visual.mainvisuallayout;
import com.alvora.prodj.frontend.graphics.visual.vistogpanel;

public class mainstate extends glState {
    
    systeminterface mSystem;
    
    headphonepop mHeadPhones;
    
    autodjboard mAuto1;
    autodjboard mAuto2;
    
    public mainstate(final systeminterface zSystem){
        
        mSystem = zSystem;
        
        // Tab indices follow the order of addTab calls: deck 0, deck 1, visuals, then mixer. Each
        // tab is marked as selected only when ctab equals its index.
        int ctab = mSystem.getCurrentTab();
        
        Tabs tabs = new Tabs();
        tabs.addListener(new glObjectListener() {
            @Override
            public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
                // Writing TABS_NUMBER back lets the next construction of this state reopen the
                // same tab.
                if(zEvent.getAction().equals("TABS_CHANGED")){
                    int tab = zEvent.getInteger("TABS_NUMBER");
                    mSystem.setCurrentTab(tab);
                }
            }
        });
        tabs.addTab(new deck(0, zSystem), ctab==0, MasterTextures.DECK1_ICON);
        tabs.addTab(new deck(1, zSystem), ctab==1, MasterTextures.DECK2_ICON);
        
        glGroup groupinner = new glGroup();
        groupinner.initObjectTexture(MasterTextures.LMIDDLE_BACKGROUND);
        groupinner.setLayout(new BorderLayout());
        // The empty 0.100 by 0.075 groups to the north and south act as spacers above and below
        // the visual layout.
        groupinner.addObject(new glGroup(0.100f, 0.075f), BorderLayout.BORDERLAYOUT_NORTH);
        groupinner.addObject(new mainvisuallayout(zSystem), BorderLayout.BORDERLAYOUT_CENTER);
        groupinner.addObject(new glGroup(0.100f, 0.075f), BorderLayout.BORDERLAYOUT_SOUTH);
        
        glGroup viss = new glGroup();
        // The overlay stacks the visual layout, the visual toggle panel and an auto-DJ panel in
        // the same area.
        viss.setLayout(new OverlayLayout());
        viss.addObject(groupinner);
        viss.addObject(new vistogpanel(zSystem));
        viss.addObject(new autodjpanel(zSystem));
        
        tabs.addTab(viss, ctab==2, MasterTextures.VISUAL_ICON);
        
        glGroup viss1 = new glGroup();
        viss1.setLayout(new OverlayLayout());
        
        // With the mixer upgrade, the tab gets the full mixer board plus mute and headphone
        // panels; without it, only the lite board. An auto-DJ panel is added in both cases.
        if(mSystem.isUpgraded(Upgrades.UPGRADE_MIXER)){
            viss1.addObject(new mixerboard(zSystem));
            viss1.addObject(new mutepanel(zSystem));
            viss1.addObject(new headpanel(zSystem));
        }else{
            viss1.addObject(new mixerboardlite(zSystem));
        }
        
        viss1.addObject(new autodjpanel(zSystem));
        tabs.addTab(viss1, ctab==3, MasterTextures.EQUALISER_ICON);
        
        setLayout(new BorderLayout());
        // The cross bar takes the bottom edge and the tabs fill the rest.
        addObject(new fullcross(zSystem), BorderLayout.BORDERLAYOUT_SOUTH);
        addObject(tabs, BorderLayout.BORDERLAYOUT_CENTER);
        
        //Headphone pop up window..
        mHeadPhones = new headphonepop(zSystem);
        // The popup keys HEADPHONES, AUTODJ_0 and AUTODJ_1 are the same ones the landscape state
        // registers.
        addPopupWindow("HEADPHONES", mHeadPhones);
        
        //Autodj window panel
        mAuto1 = new autodjboard(zSystem, 0);
        mAuto2 = new autodjboard(zSystem, 1);
        addPopupWindow("AUTODJ_0", mAuto1);
        addPopupWindow("AUTODJ_1", mAuto2);
    }
    
    @Override
    public void setSize(float zWidth, float zHeight) {
        super.setSize(zWidth, zHeight);
        
        // Centres the popup. For example, a width of 1.0 and a popup width of 0.6 give x = (1.0 -
        // 0.6) / 2 = 0.2.
        float x = (zWidth - mHeadPhones.getSize().x)/2f;
        float y = (zHeight - mHeadPhones.getSize().y)/2f;
        mHeadPhones.setPosition(x, y);
        
        mAuto1.setPosition(0.1f, 0.25f);
        // The second board is right-aligned with the same 0.1 margin, using mAuto1's width. For
        // example, a width of 1.6 and a board width of 0.6 give x = 1.6 - 0.6 - 0.1 = 0.9.
        mAuto2.setPosition(zWidth-mAuto1.getSize().x-0.1f, 0.25f);
    }
    
}
