package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.GridLayout;
import com.alvora.prodj.graphics.MasterTextures;

/**
 * A tab strip (north) above a view flipper (centre). Each tab button shows its view and sends
 * TABS_CHANGED with the tab's index.
 */
public class Tabs extends glGroup{

	public static final String TABS_CHANGED = "TABS_CHANGED";
	public static final String TABS_NUMBER = "TABS_NUMBER";
	
	ButtonGroup mTabGroup;
	glGroup mTabsView;
	ViewFlipper mViewFlip;
	boolean firstTabAdded = false;
	
	int mTotalCount = 0;
	ToggleButton 	mSelectedTab;
	glGroup 		mSelectedView;
	
	
	public Tabs(){
		//Border layout
		setLayout(new BorderLayout());
		
		mTabGroup = new ButtonGroup();
		
		mTabsView = new glGroup();
		mTabsView.setName("Tabs - Button Grid");
		mTabsView.setLayout( new GridLayout(GridLayout.GRID_HORIZONTAL));
		mViewFlip = new ViewFlipper();
		mViewFlip.setName("Tabs - View FLipper");
		
		addObject(mTabsView, BorderLayout.BORDERLAYOUT_NORTH);
		addObject(mViewFlip, BorderLayout.BORDERLAYOUT_CENTER);
		
	}
	
	public void addTab(glGroup zTab){
		ToggleButton tab = new ToggleButton();
		// The index is assigned in the order tabs are added, starting from 0.
		tab.addListener(new tablistener(zTab, mTotalCount++));
		
		mViewFlip.addView(zTab);
		
		// In this overload, only the first tab added is selected and shown. The rest are added
		// without firing events.
		if(!firstTabAdded){
			firstTabAdded = true;
			//set flipper to view this..
			mViewFlip.setView(zTab);
		
			//Select it
			mTabGroup.addButton(tab);
		}else{
			//Just add with no events..
			mTabGroup.addButton(tab,false);
		}
		
		//Add to the view..
		mTabsView.addObject(tab);
	}
	
	/**
	 * The caller chooses the selection here. If several tabs pass zSelect, the last one is
	 * remembered for InitObjectDetails.
	 */
	public void addTab(glGroup zTab, boolean zSelect, String zIcon){
		ToggleButton tab = new ToggleButton(MasterTextures.TAB_OFF,MasterTextures.TAB_ON);
		tab.addListener(new tablistener(zTab, mTotalCount++));
		tab.setIcon(zIcon);
		
		mViewFlip.addView(zTab);
		
		if(zSelect){
			//set flipper to view this..
			mViewFlip.setView(zTab);
		
			//Select it
			mTabGroup.addButton(tab);
			
			mSelectedTab = tab;
			mSelectedView = zTab;
			
		}else{
			//Just add with no events..
			mTabGroup.addButton(tab,false);
		}
		
		//Add to the view..
		mTabsView.addObject(tab);
	}
	
	/**
	 * The chosen tab is applied again after the base initialisation, so the selection made during
	 * construction holds.
	 */
	@Override
	public void InitObjectDetails(){
		super.InitObjectDetails();
		
		//Set to the one we chose
		if(mSelectedTab != null && mSelectedView != null){
			mSelectedTab.setSelected(true);
			mViewFlip.setView(mSelectedView);
		}
	}
	
	class tablistener implements glObjectListener{
		
		glGroup mTab;
		int mCount;
		public tablistener(glGroup zTab, int zCount){
			mTab   = zTab;
			mCount = zCount;
		}
		
		@Override
		public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
			
			ToggleButton but = (ToggleButton)zObject;
			
			// Only selection events change the shown view. Any other button event is ignored.
			if(zEvent.getAction().equals("BUTTON_SELECT")){
				mSelectedTab = but;
				mSelectedView = mTab;
				mViewFlip.setView(mTab);
				
				//Notify
				notifyListeners(new glObjectEvent(TABS_CHANGED).addInteger(TABS_NUMBER, mCount));
			}
		}
		
	}
	
}
