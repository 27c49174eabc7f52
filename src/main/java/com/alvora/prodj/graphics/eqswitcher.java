/*
 * Pairs a toggle button with one deckeq panel. Selecting the button shows the panel's EQ view and
 * unselecting shows its deck view, and each change is recorded in the system interface under the
 * panel's deck. Initialisation reads that flag back, so the view and the toggle agree after the
 * screen is rebuilt.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.equaliser.deckeq;

public class eqswitcher extends minitogglebutton {
    
    deckeq mDeckEQ ;
    
    public eqswitcher(systeminterface zSystem, deckeq zDeckEQ){
        // The toggle is built at 0.14 inside the 0.2 square that minitogglebutton sets, and the
        // setSize below then reshapes the group to 0.14 by 0.18.
        super(zSystem,  MasterTextures.EQUALISER_ON, MasterTextures.EQUALISER_OFF, MasterTextures.EQUALISER_ONP, MasterTextures.EQUALISER_OFFP, 0.14f);
        
        mDeckEQ = zDeckEQ;
        
        setSize(0.14f, 0.18f);
        
        addListener(new glObjectListener(){

            @Override
            public void glObjectAction(glObject zObject,
                    glObjectEvent zEvent) {
                
                String action = zEvent.getAction();
                if(action.equals("BUTTON_SELECT")){
                    
                    mDeckEQ.setView(deckeq.VIEW_EQ);
                    
                    // The deck number comes from the panel rather than from this group, so the
                    // flag always matches the panel being switched.
                    getSystemInterface().setSwitchEQ(mDeckEQ.getDeck(), true);
                    
                }else if(action.equals("BUTTON_UNSELECT")){
                    
                    mDeckEQ.setView(deckeq.VIEW_DECK);
                    
                    getSystemInterface().setSwitchEQ(mDeckEQ.getDeck(), false);
                    
                }
            }
            
        });
    }
    
    @Override
    public void InitObjectDetails(){
        super.InitObjectDetails();
        
        // Both branches set the view and the button together; setting only one would leave the
        // toggle showing a state the panel is not in.
        if(getSystemInterface().isSwitchEQ(mDeckEQ.getDeck())){
            mDeckEQ.setView(deckeq.VIEW_EQ);
            setSelected(true);
        }else{
            mDeckEQ.setView(deckeq.VIEW_DECK);
            setSelected(false);
        }
    }
    
}
