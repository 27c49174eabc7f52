/*
 * Toggle for one beat, whose unpressed face texture comes from the beat's type. Auto full beats
 * are blue, manual full beats turquoise, ignore beats red, the first beat pink and any other type
 * green. The first-beat and fallback types are disabled, and the button is drawn at half alpha.
 * getBeat lets listeners find which beat was pressed.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.widget.Button;
import com.alvora.prodj.graphics.MasterTextures;

public class beattogglebutton extends Button
{
	beatinfo mBeat;
	
	public beattogglebutton(beatinfo zBeat)
	{
		mBeat = zBeat;
		
		mUpButton = new glObject();
		
		if(zBeat.getBeatType() == beatinfo.BEAT_FULLBEAT)
		{
			if(zBeat.isFullBeatValueAuto()){
				mUpButton.initObjectTexture(MasterTextures.BLUE_SQUARE);
			}else{
				mUpButton.initObjectTexture(MasterTextures.TURQ_SQUARE);
			}	
		}else if(zBeat.getBeatType() == beatinfo.BEAT_IGNORE){
			mUpButton = new glObject();
			mUpButton.initObjectTexture(MasterTextures.RED_SQUARE);
			
		}else if(zBeat.getBeatType() == beatinfo.BEAT_FIRST){
			mUpButton = new glObject();
			mUpButton.initObjectTexture(MasterTextures.PINK_SQUARE);
			// Disabled, so the first beat cannot open the editor context menu from the pane.
			setEnabled(false);
			
		}else if(zBeat.getBeatType() == beatinfo.BEAT_FIRSTIGNORE){
			mUpButton = new glObject();
			mUpButton.initObjectTexture(MasterTextures.RED_SQUARE);
			
		}else{
			mUpButton = new glObject();
			mUpButton.initObjectTexture(MasterTextures.GREEN_SQUARE);
			setEnabled(false);
		}
		
		// Applied after every branch, so each beat type draws at the same transparency.
		setAlpha(0.5f);
	}
	
	public beatinfo getBeat()
	{
		return mBeat;
	}
}
