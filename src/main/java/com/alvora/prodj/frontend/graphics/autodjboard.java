/*
 * Builds the auto DJ pop-up panel for one deck: three buttons call autoDJ with 1, 4 or 16, and a
 * LOCK toggle sets a flag sent along with them. The toggle's listener keeps mLock in step with its
 * state, and each number button reads mLock, then clears the toggle and closes the pop-up. Buttons
 * and their labels sit in two overlaid panes of the same geometry, under the LOCK row, all over a
 * semi-transparent nine-patch background.
 */
package com.alvora.prodj.frontend.graphics;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.BorderLayout;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.layout.LinearLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.BorderGroup;
import com.alvora.common.opengl.widget.Button;
import com.alvora.common.opengl.widget.CenterFrame;
import com.alvora.common.opengl.widget.NinePatch;
import com.alvora.common.opengl.widget.Text;
import com.alvora.common.opengl.widget.ToggleButton;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class autodjboard extends systemgroup
{
	/**
	 * Set and cleared by the toggle listener and read by the number buttons; it starts false,
	 * matching an unselected toggle.
	 */
	boolean mLock = false;
	ToggleButton mLockButton;
	
	public autodjboard(systeminterface zSystem, int zDeck)
	{
		super(zSystem, zDeck);
		
		//Buttons..
		glGroup buttongroup = new glGroup();
		buttongroup.setSize(0.7f, 0.2f);
		buttongroup.setLayout(new LinearLayout(LinearLayout.LAYOUT_HORIZONTAL, 0.05f));
		
		Button b1 = new Button(MasterTextures.BUTTON_ON, MasterTextures.BUTTON_OFF);
		b1.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) 
			{
				if(zEvent.getAction().equals("BUTTON_RELEASE"))
				{
					// mLock is read before it is reset below, so the call gets the lock state the
					// user chose.
					getSystemInterface().autoDJ(getDeck(), 1, mLock);
					// Clearing the toggle and the flag means the panel opens unlocked next time.
					mLockButton.setSelected(false);
					mLock = false;
					getSystemInterface().hidePopUp();
				}
			}
		});
		Button b2 = new Button(MasterTextures.BUTTON_ON, MasterTextures.BUTTON_OFF);
		b2.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) 
			{
				if(zEvent.getAction().equals("BUTTON_RELEASE"))
				{
					// Same flow as the first button, with the value 4 shown on its label.
					getSystemInterface().autoDJ(getDeck(), 4, mLock);
					mLockButton.setSelected(false);
					mLock = false;
					getSystemInterface().hidePopUp();
				}
			}
		});
		Button b3 = new Button(MasterTextures.BUTTON_ON, MasterTextures.BUTTON_OFF);
		b3.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) 
			{
				if(zEvent.getAction().equals("BUTTON_RELEASE"))
				{
					// Same flow again with 16; its label is the only two-character one.
					getSystemInterface().autoDJ(getDeck(), 16, mLock);
					mLockButton.setSelected(false);
					mLock = false;
					getSystemInterface().hidePopUp();
				}
			}
		});
		
		buttongroup.addObject(b1);
		buttongroup.addObject(b2);
		buttongroup.addObject(b3);
		
		
		glGroup buttonpane = new glGroup();
		// The text pane below uses the same 0.7 by 0.2 size and centring, so each label lines up
		// with its button.
		buttonpane.setLayout(new FrameLayout());
		// The text pane below uses the same 0.7 x 0.2 size, layout and centring, so each label sits
		// over its button.
		buttonpane.addObject(buttongroup, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
		
		BorderGroup t1 = new BorderGroup(new Text(1, 1f, "1"), 0.06f);
		BorderGroup t2 = new BorderGroup(new Text(1, 1f, "4"), 0.06f);
		// The two-character label gets its own four border values instead of the single 0.06 used
		// for the one-digit labels.
		BorderGroup t3 = new BorderGroup(new Text(2, 1f, "16"), 0.05f,0.04f,0.06f,0.06f);
		
		glGroup textgroup = new glGroup();
		textgroup.setSize(0.7f, 0.2f);
		textgroup.setLayout(new LinearLayout(LinearLayout.LAYOUT_HORIZONTAL, 0.05f));
		textgroup.addObject(t1);
		textgroup.addObject(t2);
		textgroup.addObject(t3);
		
		glGroup textpane = new glGroup();
		textpane.setLayout(new FrameLayout());
		textpane.addObject(textgroup, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
		
		NinePatch np = new NinePatch(1284, 832, 316, 320, 0.1f);
		// The background is drawn at 75% opacity.
		np.setAlpha(0.75f);
		
		//Top
		glGroup topgroup = new glGroup();
		topgroup.setSize(0.7f, 0.3f);
		
		mLockButton = new ToggleButton(MasterTextures.BUTTON_ON, MasterTextures.BUTTON_OFF);
		mLockButton.setSize(0.3f, 0.3f);
		mLockButton.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) 
			{
				// SELECT and UNSELECT events keep mLock in step with the toggle's shown state;
				// other events leave it unchanged.
				if(zEvent.getAction().equals("BUTTON_SELECT"))
				{
					mLock = true;
				}else if(zEvent.getAction().equals("BUTTON_UNSELECT"))
				{
					mLock = false;
				}
			}
		});
		
		
		// The overlay layout stacks the centred toggle and the " LOCK" text in the same 0.7 by 0.3
		// space.
		topgroup.setLayout(new OverlayLayout());
		topgroup.addObject(new CenterFrame(mLockButton));
		
		Text lt = new Text(5, 0.8f, " LOCK");
		topgroup.addObject(new CenterFrame(lt));
		
		glGroup bottomlayout = new glGroup();
		// Both panes share one space in the overlay, which places the labels over the buttons.
		bottomlayout.setLayout(new OverlayLayout());
		bottomlayout.addObject(buttonpane);
		bottomlayout.addObject(textpane);
		
		glGroup mainlayout = new glGroup();
		mainlayout.setLayout(new BorderLayout());
		mainlayout.addObject(topgroup, BorderLayout.BORDERLAYOUT_NORTH);
		mainlayout.addObject(bottomlayout, BorderLayout.BORDERLAYOUT_CENTER);
		
		// The nine-patch and the bordered content share one area, so the background fills the
		// whole 0.8 by 0.6 panel.
		setLayout(new OverlayLayout());
		addObject(np);
		addObject(new BorderGroup(mainlayout, 0.04f));
		
		setSize(0.8f, 0.6f);
	}
}
