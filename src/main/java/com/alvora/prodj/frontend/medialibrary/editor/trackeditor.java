/*
 * Edits a track's metadata. It loads the track from the database by the id in the intent extras,
 * fills the text fields, and opens the scanner viewer for beat editing. On accept it writes the
 * fields, plus deck 2's BPM, beat data and sound offset, back to the database and finishes. When
 * the scanner returns, the BPM field is refreshed from deck 2's media info.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.service.serviceactivity;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.MasterDJDB;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.systeminterface;

public class trackeditor extends serviceactivity{

	int mTrackID = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
			
		getMainService();
		
		// The extras must exist; if the key is missing, getInt gives 0.
		mTrackID = getIntent().getExtras().getInt("com.alvora.prodj.trackid");
		spartacus.log("TRACK Chosen : "+mTrackID);
		
		MasterDJDB bd = new MasterDJDB(this).open();
		Track track = bd.getTrackFromID(mTrackID);
		// The database is opened for this single read and closed right away.
		bd.close();
		
		EditText titleText = (EditText)findViewById(R.id.editor_title);
		titleText.setText(track.mTitle);
		
		EditText artistText = (EditText)findViewById(R.id.editor_artist);
		artistText.setText(track.mArtist);
		
		EditText albumText = (EditText)findViewById(R.id.editor_album);
		albumText.setText(track.mAlbum);
		
		EditText bpmText = (EditText)findViewById(R.id.editor_bpm);
		// Shown as a whole number, for example "128bpm"; saveDetails never reads this field or the
		// duration field back.
		bpmText.setText(""+((int)track.mBPM)+"bpm");
		
		EditText durationText = (EditText)findViewById(R.id.editor_duration);
		durationText.setText(spartacus.convertTime(track.mDurationMilli));
		
		Button show = (Button)findViewById(R.id.editor_showscan);
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent scanner = new Intent(trackeditor.this,scannerviewer.class);
				// Request code 99; onActivityResult checks neither the code nor the result.
				startActivityForResult(scanner,99);
				
			}
		});
		
		Button accept = (Button)findViewById(R.id.editor_accept);
		accept.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				saveDetails();
				
				finish();
			}
		});
		
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		unbind();
	}
	
	public void saveDetails(){
		MasterDJDB bd = new MasterDJDB(this).open();
		
		systeminterface sys = getMainService().getMusicSystem();
		mediainfo info      = sys.getMediaInfo(2);
		
		Track edit = new Track();
		edit.mTitle 			= ((EditText)findViewById(R.id.editor_title)).getText().toString();
		edit.mArtist			= ((EditText)findViewById(R.id.editor_artist)).getText().toString();
		edit.mAlbum				= ((EditText)findViewById(R.id.editor_album)).getText().toString();
		// With no media info on deck 2, only title, artist and album are saved, and the database
		// is closed before returning.
		if(info == null){
			//Nothing on deck 2: the text fields alone are saved
			bd.updateTrackSimple(mTrackID, edit);
			bd.close();
			return;
		}
		edit.mBPM 				= info.getAverageBPM();
		// Both beat lists are stored as strings made by beatinfo.ConvertToString.
		edit.mFoundBeats			= beatinfo.ConvertToString(info.getFoundBeats());
		edit.mBeatsInfo			= beatinfo.ConvertToString(info.getCurrentBeatsInfo());
		edit.mSoundOffsetMilli   = sys.getSoundMilliOffset(2);
		
		spartacus.log("Save track offset : "+sys.getSoundMilliOffset(2));
		
		bd.updateTrack(mTrackID, edit);
		
		bd.close();
		
	}
	
	public void setBPMDuration(){
		// Reads deck 0, and leaves the fields unchanged when that deck has no media info.
		mediainfo info      = getMainService().getMusicSystem().getMediaInfo(0);
		if(info != null){
			float newBPM = info.getAverageBPM();
			int dur = info.mLengthMilli;
			
			EditText bpmText = (EditText)findViewById(R.id.editor_bpm);
			bpmText.setText(""+((int)newBPM)+"bpm");
			
			EditText durationText = (EditText)findViewById(R.id.editor_duration);
			durationText.setText(spartacus.convertTime(dur));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Runs after any child activity returns and refreshes only the BPM field.
		mediainfo info      = getMainService().getMusicSystem().getMediaInfo(2);
		if(info != null){
			float newBPM = info.getAverageBPM();
			spartacus.log("EDITOR FINISHED : bpm->"+newBPM);
			EditText bpmText = (EditText)findViewById(R.id.editor_bpm);
			bpmText.setText(""+((int)newBPM)+"bpm");
		}
	}
}
