/*
 * Builds the landscape main screen as three rows. The top row has load buttons on both sides of a
 * split beat display. The middle row holds the two deck/EQ panels with volume strips, overlaid
 * with a zoom toggle and, with the mixer upgrade, a headphone button. The bottom row has mirrored
 * play, auto-DJ and EQ-switch groups around a cross fader. The two deckeq panels are kept in a
 * field because the EQ switchers must drive those same instances. The popup windows and setSize
 * placement match the portrait state.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glState;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.layout.LinearLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.layout.SplitLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.autodjboard;
import com.alvora.prodj.frontend.graphics.equaliser.deckeq;
import com.alvora.prodj.frontend.graphics.equaliser.deckvolume;
import com.alvora.prodj.frontend.graphics.headbutton;
import com.alvora.prodj.frontend.graphics.headphonepop;

public class mainstateland extends glState {
    
    deckeq[] mDecks;
    
    headphonepop mHeadPhones;
    
    autodjboard mAuto1;
    autodjboard mAuto2;
    
    public mainstateland(systeminterface zSystem){
        
        setLayout(new BorderLayout());
        
        // The mixer flag is read once and decides three things: the headphone button, the EQ
        // switchers, and the widths of the play groups.
        boolean mixerupgrade = zSystem.isUpgraded(Upgrades.UPGRADE_MIXER);
        
        //THE TOP HALF..
        glGroup topGroup = new glGroup();
        topGroup.setLayout(new BorderLayout());
        
        topGroup.addObject(new loadbuttonport(0, zSystem), BorderLayout.BORDERLAYOUT_WEST);
        topGroup.addObject(new loadbuttonport(1, zSystem), BorderLayout.BORDERLAYOUT_EAST);
        
        // The split visuals show both decks in the space between the two load buttons.
        BorderGroup spltb = new BorderGroup(new splitvisuals(zSystem, 0.5f), 0.01f);
        topGroup.addObject(spltb, BorderLayout.BORDERLAYOUT_CENTER);
        
        //THE MIDDLE..
        mDecks = new deckeq[2];
        // These instances are both placed in the middle row and handed to the EQ switchers below;
        // separate instances would leave the switchers changing panels that are not on screen.
        mDecks[0] = new deckeq(zSystem, 0);
        mDecks[1] = new deckeq(zSystem, 1);
        
        glGroup middlegroup = new glGroup();
        middlegroup.setLayout(new OverlayLayout());
        
        glGroup decks = new glGroup();
        // The deck area is divided at 0.5, deck 0 in the first half and deck 1 in the second.
        decks.setLayout(new SplitLayout(SplitLayout.SPLIT_VERTICAL, 0.5f));
        
        glGroup deck1 = new glGroup();
        deck1.setLayout(new BorderLayout());
        // The first two BorderGroup values are swapped for vol2, so the two volume strips, west of
        // deck 0 and east of deck 1, mirror each other.
        BorderGroup vol1 = new BorderGroup(new deckvolume(zSystem,0), 0.02f, 0.005f, 0.065f, 0.09f);
        deck1.addObject(vol1, BorderLayout.BORDERLAYOUT_WEST);
        deck1.addObject(mDecks[0], BorderLayout.BORDERLAYOUT_CENTER);
        
        glGroup deck2 = new glGroup();
        deck2.setLayout(new BorderLayout());
        BorderGroup vol2 = new BorderGroup(new deckvolume(zSystem,1), 0.005f, 0.02f, 0.065f, 0.09f);
        deck2.addObject(vol2, BorderLayout.BORDERLAYOUT_EAST);
        deck2.addObject(mDecks[1], BorderLayout.BORDERLAYOUT_CENTER);
        
        decks.addObject(deck1);
        decks.addObject(deck2);
        
        middlegroup.addObject(decks);
        
        glGroup buttons = new glGroup();
        buttons.setLayout(new FrameLayout());
        // The zoom toggle sits top-centre over the deck panels, and the headphone button, when
        // present, sits bottom-centre.
        buttons.addObject(new zoomintoggle(zSystem), FrameLayout.FRAMELAYOUT_NORTH | FrameLayout.FRAMELAYOUT_CENTER_HORIZONTAL);
        
        if(mixerupgrade){
            headbutton hb = new headbutton(zSystem,0.13f);
            buttons.addObject(hb, FrameLayout.FRAMELAYOUT_SOUTH | FrameLayout.FRAMELAYOUT_CENTER_HORIZONTAL);    
        }

        middlegroup.addObject(buttons);
        
        //THE BOTTOM HALF
        glGroup bottomGroup = new glGroup();
        bottomGroup.setLayout(new BorderLayout());
        
        bottomGroup.initObjectTexture(MasterTextures.LBOTTOM_BACKGROUND);
        // The bottom row is fixed at 0.18 high, the same height given to every play group.
        bottomGroup.setSize(1.0f, 0.18f);
        
        glGroup leftplay = new glGroup();
        leftplay.setLayout(new LinearLayout(LinearLayout.LAYOUT_HORIZONTAL));
        // The left group runs play, auto-DJ, EQ switch and the right group runs the reverse, so
        // the play buttons sit at the outer edges.
        leftplay.addObject(new playbutton(0,zSystem, 0.175f, 0.18f));
        leftplay.addObject(new autodjbutton(0,zSystem, 0.14f, 0.14f, 0.18f));
        if(mixerupgrade){
            leftplay.addObject(new eqswitcher(zSystem, mDecks[0]));
            // With the EQ switcher the group is 0.12 wider (0.48 against 0.36) to make room for
            // the extra button.
            leftplay.setSize(0.48f, 0.18f);
        }else{
            leftplay.setSize(0.36f, 0.18f);    
        }
        
        glGroup rightplay = new glGroup();
        rightplay.setLayout(new LinearLayout(LinearLayout.LAYOUT_HORIZONTAL));
        if(mixerupgrade){
            rightplay.addObject(new eqswitcher(zSystem, mDecks[1]));
            rightplay.setSize(0.48f, 0.18f);
        }else{
            rightplay.setSize(0.36f, 0.18f);    
        }
        rightplay.addObject(new autodjbutton(1,zSystem, 0.14f, 0.14f, 0.18f));
        rightplay.addObject(new playbutton(1,zSystem, 0.175f, 0.18f));
        
        bottomGroup.addObject(leftplay, BorderLayout.BORDERLAYOUT_WEST);
        bottomGroup.addObject(rightplay, BorderLayout.BORDERLAYOUT_EAST);
        // The cross fader takes the centre, the space left between the two play groups.
        bottomGroup.addObject(new crossfader(zSystem), BorderLayout.BORDERLAYOUT_CENTER);
        
        //Make the total object..
        glGroup lay = new glGroup();
        lay.initObjectTexture(MasterTextures.LMIDDLE_BACKGROUND);
        lay.setLayout(new BorderLayout());
        lay.addObject(topGroup, BorderLayout.BORDERLAYOUT_NORTH);
        lay.addObject(middlegroup, BorderLayout.BORDERLAYOUT_CENTER);
        
        // The textured top and middle rows fill the centre, and the bottom row is pinned to the
        // south edge.
        addObject(lay, BorderLayout.BORDERLAYOUT_CENTER);
        addObject(bottomGroup, BorderLayout.BORDERLAYOUT_SOUTH);
        
        //Headphone pop up window..
        mHeadPhones = new headphonepop(zSystem);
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
        
        // Same placement as the portrait state: the headphone popup is centred and the auto-DJ
        // boards sit 0.1 in from each side at height 0.25.
        float x = (zWidth - mHeadPhones.getSize().x)/2f;
        float y = (zHeight - mHeadPhones.getSize().y)/2f;
        mHeadPhones.setPosition(x, y);
        
        mAuto1.setPosition(0.1f, 0.25f);
        mAuto2.setPosition(zWidth-mAuto1.getSize().x-0.1f, 0.25f);
    }
}
