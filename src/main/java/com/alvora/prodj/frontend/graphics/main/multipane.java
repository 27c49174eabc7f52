/*
 * Builds a tabbed panel in which toggle buttons sit in grids around a view flipper that shows one
 * added group at a time. Each added tab gets a listener that holds its group and a zero-based
 * index. Selecting a tab's button flips to that group and raises TABS_CHANGED on this panel's own
 * listeners.
 */
package com.alvora.prodj.frontend.graphics.main;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.GridLayout;
import com.alvora.common.opengl.widget.ButtonGroup;
import com.alvora.common.opengl.widget.ToggleButton;
import com.alvora.common.opengl.widget.ViewFlipper;
import com.alvora.prodj.graphics.MasterTextures;

public class multipane extends glGroup{

	/**
	 * Action name of the event sent when a tab button is selected; TABS_NUMBER is the integer key
	 * carrying that tab's index.
	 */
	public static final String TABS_CHANGED = "TABS_CHANGED";
	public static final String TABS_NUMBER  = "TABS_NUMBER";
	
	ButtonGroup    mTabGroup;
	ViewFlipper    mViewFlip;
	
	glGroup mTabsViewTop;
	glGroup mTabsViewBottom;
	
	/**
	 * Only the one-argument addTab sets this, so the first tab added through it becomes the
	 * visible, selected one.
	 */
	boolean firstTabAdded = false;
	
	/**
	 * Next tab index, shared by both addTab overloads; it is post-incremented, so the first tab
	 * gets 0.
	 */
	int mTotalCount = 0;
	
	public multipane(){
		setLayout(new BorderLayout());
		
		mTabGroup   = new ButtonGroup();   
		
		mTabsViewTop = new glGroup();
		mTabsViewTop.setName("multipane - Top Button Grid");
		GridLayout gridlayout = new GridLayout(GridLayout.GRID_HORIZONTAL);
		mTabsViewTop.setLayout(gridlayout);

		mTabsViewBottom = new glGroup();
		mTabsViewBottom.setName("multipane - Bottom Button Grid");
		gridlayout = new GridLayout(GridLayout.GRID_HORIZONTAL);
		mTabsViewBottom.setLayout(gridlayout);
		
		mViewFlip   = new ViewFlipper();
		mViewFlip.setName("multipane - View FLipper");

		addObject(mTabsViewTop,BorderLayout.BORDERLAYOUT_NORTH);
		addObject(mViewFlip,BorderLayout.BORDERLAYOUT_CENTER);
		addObject(mTabsViewBottom,BorderLayout.BORDERLAYOUT_SOUTH);
	}

	public void addTab(glGroup zTab){
		ToggleButton tab = new ToggleButton();
		tablistener tabl = new tablistener(zTab, mTotalCount++);
		tab.addListener(tabl);
		
		mViewFlip.addView(zTab);
		
		if(!firstTabAdded){
			firstTabAdded = true;
			
			mViewFlip.setView(zTab);
			
			mTabGroup.addButton(tab);
		
		}else{
			mTabGroup.addButton(tab,false);
		}
		
		// The count is read after addView, so it includes this tab: if the flipper holds only
		// tabs, the first three go in the top row and the fourth onward in the bottom row.
		if(mViewFlip.getAllObjectsNum()<4){
			mTabsViewTop.addObject(tab);	
		}else{
			mTabsViewBottom.addObject(tab);	
		}
	}
	
	public void addTab(glGroup zTab,boolean zSelect,String zIcon){
		ToggleButton tab = new ToggleButton(MasterTextures.TAB_OFF,MasterTextures.TAB_ON);
		tablistener tabl = new tablistener(zTab, mTotalCount++);
		tab.addListener(tabl);
		
		tab.setIcon(zIcon);

		mViewFlip.addView(zTab);
		
		// Here the caller chooses which tab is selected, firstTabAdded is left as it is, and every
		// tab goes in the top row.
		if(zSelect){
			mViewFlip.setView(zTab);
			
			mTabGroup.addButton(tab);
		
		}else{
			mTabGroup.addButton(tab,false);
		}
		
		mTabsViewTop.addObject(tab);
	}
	
	class tablistener implements glObjectListener{
		
		int mCount;
		glGroup mTab;
		
		public tablistener(glGroup zTab,int zCount){
			mTab = zTab;
			mCount = zCount;
		}
		
		@Override
		public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
			// Other actions are ignored; mCount is the order in which addTab was called, counted
			// across both overloads.
			if(zEvent.getAction().equals("BUTTON_SELECT")){
				mViewFlip.setView(mTab);
				
				//Notify our listeners!
				notifyListeners(new glObjectEvent(TABS_CHANGED).addInteger(TABS_NUMBER, mCount));
			}
		}
	}
	
	
	
	
}
