/*
 * Shows a deck's centre button with the track BPM drawn over it. Pressing the button shows a
 * centred toast with the title, artist, album and position over duration, or a note that no track
 * is loaded. Presses within one second of the last shown toast are ignored. Layout sizes both
 * objects from the smaller side of the group, and update() refreshes the BPM each frame.
 */
package com.alvora.prodj.frontend.graphics.decks;

import android.view.Gravity;
import android.widget.Toast;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glObjectEvent;
import com.alvora.common.opengl.glObjectListener;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.widget.Button;
import com.alvora.common.opengl.widget.Spinner;
import com.alvora.common.opengl.widget.Text;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class deckdisp extends systemgroup {
	
	Button mCentral;
	
	public Text mBPMText;

	public deckdisp(systeminterface zSystem, int zDeck) {
		super(zSystem, zDeck);
		setLayout(new FrameLayout());
		
		// Deck 1 swaps the order of the two textures given to the button.
		if(zDeck == 1) {
			mCentral = new Button(MasterTextures.CENTER_DISP, MasterTextures.CENTER_DISP2);
		}else {
			mCentral = new Button(MasterTextures.CENTER_DISP2, MasterTextures.CENTER_DISP);
		}
		
		mCentral.addListener(new glObjectListener() {
			@Override
			public void glObjectAction(glObject zObject, glObjectEvent zEvent) {
				if(zEvent.getAction().equals("BUTTON_PRESS")){
					long timenow = System.currentTimeMillis();
					
					// mLastClick only moves when a toast is shown, so ignored presses do not
					// extend the lockout.
					if(timenow - mLastClick >= 1000) {
					
						mLastClick = timenow;
						
						//Toast with nice info!
						StringBuffer desc = new StringBuffer("");
						if(!getSystemInterface().isTrackLoaded(getDeck())) {
							desc.append("No track loaded yet..");
						}else {
							Track track = getSystemInterface().getTrack(getDeck());
							
							desc.append(track.mTitle+"\n\n");
							desc.append(track.mArtist+"\n\n");
							desc.append(track.mAlbum+"\n\n");
							
							long pmilli = getSystemInterface().getPosMilli(getDeck());
							String total = spartacus.convertTime(track.mDurationMilli);
							String cur = spartacus.convertTime((int)pmilli);
							
							desc.append("   "+cur+" / "+total);
						}
						
						Toast tt = Toast.makeText(getSystemInterface().getMainActivity(), desc, Toast.LENGTH_SHORT);
						tt.setGravity(Gravity.CENTER, 0, 0);
						tt.show();
					}
				}
			}
		});
		
		//BPM Text
		mBPMText = new Text(3, 1.2f,"000"); 
		
		addObject(mCentral, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
		addObject(mBPMText, FrameLayout.FRAMELAYOUT_CENTER_CENTER);
	}
	
	/**
	 * Time of the last shown toast; its starting value of 0 lets the first press through.
	 */
	public long mLastClick = 0;
	
	@Override
	public void layoutGroupObjects() {
		float ysize = getSize().y;
		float xsize = getSize().x;
		
		// Sizes follow the smaller side times the spinner ratio, so the button is 0.45 of the
		// spinner size. They are set before the base layout places the objects.
		float min = ysize<xsize?ysize:xsize;
		float ss = 0.45f;
		float rad = min * Spinner.SPINNER_RATIO_SIZE;
		mCentral.setSize(rad*ss, rad*ss);
		
		mBPMText.setScale(1.5f*rad);
		
		super.layoutGroupObjects();
	}
	
    @Override
    public void update(long zTimeNowMilli, float zTimeDiff) {
    	super.update(zTimeNowMilli , zTimeDiff);
    	
    	//UPDATE BPM on DIALS..
		if(getSystemInterface().isTrackLoaded(getDeck())) {
			
			// The BPM follows the record speed with the sign dropped; when that gives 0 it falls
			// back to the pitch. The value is truncated and padded: 95.6 shows "095" and 127.8
			// shows "127".
			float bpm = getSystemInterface().getMediaInfo(getDeck()).mAvgBPM * getSystemInterface().getRecordSpeed(getDeck());
			if(bpm<0) {
				bpm = bpm*-1;
			}else if(bpm == 0) {
				bpm = getSystemInterface().getMediaInfo(getDeck()).mAvgBPM * getSystemInterface().getPitch(getDeck());
			}
			
			String bpms="";
			if(bpm<10) {
				bpms = "00"+(int)bpm;
			}else if(bpm<100) {
				bpms = "0"+(int)bpm;
			}else {
				bpms = ""+(int)bpm;
			}
			
			mBPMText.setText(bpms);
		}else {
			mBPMText.setText("000");
		}
    }
}
