/*
 * Builds one beat marker for the editor pane. It stacks a beattogglebutton, whose colour comes
 * from the beat's type, under a short centred text label, using an overlay layout. The label
 * follows the same type branches as the toggle's texture. getToggleButton exposes the toggle so
 * the pane can attach listeners and read back the beat.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.common.opengl.widget.CenterFrame;
import com.alvora.common.opengl.widget.Text;

public class beateditorbutton extends glGroup
{
	beattogglebutton mButton;
	Text 		mButText;
	
	public beateditorbutton(beatinfo zBeat) 
	{
		float bscale = 0.80f;
		
		if(zBeat.getBeatType() == beatinfo.BEAT_FULLBEAT)
		{
			if(zBeat.isFullBeatValueAuto()){
				mButText = new Text(4, bscale, "AUTO");
			}else{
				mButText = new Text(3, bscale, "MAN");
			}	
		}else if(zBeat.getBeatType() == beatinfo.BEAT_IGNORE){
			mButText = new Text(4, bscale, "IGNR");
			
		}else if(zBeat.getBeatType() == beatinfo.BEAT_FIRST){
			mButText = new Text(3, bscale, "1ST");
			
		}else if(zBeat.getBeatType() == beatinfo.BEAT_FIRSTIGNORE){
			mButText = new Text(4, bscale, "IGNR");
			
		}else{
			mButText = new Text(4, bscale, "ERR");
		}
		
		mButton = new beattogglebutton(zBeat);
		
		// The toggle is added before the centred text, so both fill the same area with the label
		// layered after it.
		setLayout(new OverlayLayout());
		addObject(mButton);
		addObject(new CenterFrame(mButText));
		
		// This starting size is provisional, because editorbuttonpane.addButton later sets the
		// width to the pane width minus its margins.
		setSize(0.1f, 0.1f);
	}
	
	public beattogglebutton getToggleButton()
	{
		return mButton;
	}
}
