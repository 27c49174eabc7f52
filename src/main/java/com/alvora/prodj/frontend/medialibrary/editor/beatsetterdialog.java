/*
 * Edits the number of a single full beat. The caller must assign mInfo and call setDetails with a
 * beat before accept is pressed, because the accept handler reads both. The auto and manual radio
 * buttons control whether the number field can be typed in. On accept, the entered value, or 1 if
 * it cannot be parsed, is written through mInfo.EditBeats at the beat's own time. The scanner is
 * then asked to recheck the BPM.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.prodj.R;

public class beatsetterdialog extends Dialog
{
	scannerviewer mScanner;
	EditText mEditField;
	
	/**
	 * Beat being edited; it is null until setDetails runs.
	 */
	beatinfo mCurrentBeat;
	
	/**
	 * Public, and set by the caller; it receives the edit and must be non-null when accept is
	 * pressed.
	 */
	public mediainfo mInfo;
	
	RadioButton mAutoButton;
	RadioButton mManualButton;
	
	public beatsetterdialog(scannerviewer zScanner) {
		super(zScanner);
		
		mScanner = zScanner;
		
		setTitle("Set Beat Info");
		setContentView(R.layout.beatsetter);
		
		mEditField = (EditText) findViewById(R.id.beat_editfield);
		
		mAutoButton = (RadioButton) findViewById(R.id.beatradio_auto);
		mAutoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RadioButton bt = (RadioButton)view;
				// A checked auto button locks the number field, because an automatic value is not
				// typed by hand.
				if(bt.isChecked()){
					mEditField.setEnabled(false);
				}else{
					mEditField.setEnabled(true);
				}
			}
		});
		// The form starts in auto mode with the field locked, until setDetails applies the beat's
		// real state.
		mAutoButton.setChecked(true);
		mEditField.setEnabled(false);
		
		mManualButton = (RadioButton) findViewById(R.id.beatradio_manual);
		mManualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RadioButton bt = (RadioButton)view;
				if(bt.isChecked()){
					mEditField.setEnabled(true);
				}else{
					mEditField.setEnabled(false);
				}
			}
		});
		
		Button but = (Button) findViewById(R.id.beat_cancel);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		
		Button but1 = (Button) findViewById(R.id.beat_accept);
		but1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//FIND INFO
				boolean auto = mAutoButton.isChecked();
				// The beat's time value tells EditBeats which beat to rewrite.
				int val, time = mCurrentBeat.getBeatTimeValue();
				try{
					String stval = mEditField.getText().toString().trim();
					// A blank or non-numeric entry throws here and falls back to 1 with a toast;
					// parsing happens even in auto mode.
					val = Integer.parseInt(stval);
				}catch(NumberFormatException nfe)
				{
					val=1;
					Toast.makeText(getContext(), "Invalid beat number chosen!\n\nSet to 1..", Toast.LENGTH_SHORT).show();
				}
				
				// The beat is always rewritten as BEAT_FULLBEAT, whatever its earlier type, and
				// its existing cue point flag is passed through unchanged.
				mInfo.EditBeats(time, beatinfo.BEAT_FULLBEAT, val, auto, mCurrentBeat.isBeatCuePoint());
				mScanner.checkBPM();
				
				dismiss();
			}
		});
	}
	
	/**
	 * Loads a beat into the form. The field shows its current full beat value, and both radios
	 * plus the field lock follow its auto flag; each radio is set explicitly so only one is
	 * checked.
	 */
	public void setDetails(beatinfo zBeat)
	{
		mCurrentBeat = zBeat;
		
		boolean auto 	= zBeat.isFullBeatValueAuto();
		mEditField.setText(Integer.toString(zBeat.getFullBeatValue()));

		if(auto){ 
			mAutoButton.setChecked(true);
			mManualButton.setChecked(false);
			mEditField.setEnabled(false);
		}else{
			mAutoButton.setChecked(false);
			mManualButton.setChecked(true);
			mEditField.setEnabled(true);
		}
	}
}
