/*
 * Hosts the scanner GL view and one context menu whose items depend on the mode: extra options
 * after the auto button, a pick screen during multi-delete, or beat options for the chosen beat.
 * onContextItemSelected matches the chosen item by its title and edits deck 2's media info. It
 * then shows a toast if the whole-number average BPM changed. The scanner state is built only
 * after the service connects, and onDestroy stops deck 2's motion before unbinding.
 */
package com.alvora.prodj.frontend.medialibrary.editor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.opengl.glActivity;
import com.alvora.prodj.backend.music.systeminterface;

public class scannerviewer extends glActivity{
	
	scannerstate mState;
	
	
	final static String CONFIRM_RESET   = "Confirm Reset All";
	final static String CONFIRM_IGNOREALL = "Confirm Delete All";
	final static String CONFIRM_RESETFIRST = "Confirm New Start";
	final static String CANCEL_RESET    = "Cancel";
	final static String RESET_ALL       = "Reset All";
	final static String IGNORE_ALL		 = "Delete All";
	final static String SET_FIRST	    = "Set as FIRST Beat";
	final static String USE_BEAT		= "Set as Valid Beat";
	final static String IGNORE_BEAT     = "Ignore this Beat";
	final static String SET_CUE			= "Set CUE Point";
	final static String UNSET_CUE		= "Unset CUE Point";
	final static String CREATE_BEAT		= "Create Beat";
	final static String DELETE_BEAT		= "Delete Beat";
	final static String MULTI_DELETE	= "Multi-Delete";
	final static String MULTI_CHOOSE	= "Delete all these!";
	final static String MULTI_CANCEL	= "Cancel multi-delete";
	
	/**
	 * Multi-delete takes two menu visits: MULTI_DELETE records the start beat and turns the mode
	 * on, then MULTI_CHOOSE records the end beat and deletes the range between them.
	 */
	boolean mMultiDeleteMode = false;
	int mMultiDeleteStart = 0;
	int mMultiDeleteEnd   = 0;
	beatsetterdialog mBeatDialog;
	/**
	 * Starts as beatinfo(0), so the beat-options branch has an object to read before any beat has
	 * been tapped.
	 */
	private beatinfo mChosenBeat 						= new beatinfo(0);
	private boolean  mAddBeat    = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Bind to the main service
		getMainService();
		
		mBeatDialog = new beatsetterdialog(this);
		
		// Registering the GL view lets openContextMenu on it reach onCreateContextMenu below.
		registerForContextMenu(mGlSurfaceView);
	}
	
	public void popupContextMenu(beatinfo zBeat){
		popupContextMenu(zBeat,false);
	}
	
	public void popupContextMenu(){
		popupContextMenu(null,true);
	}
	
	/**
	 * In add mode the previously chosen beat is kept, and onContextItemSelected still reads its
	 * time value.
	 */
	private void popupContextMenu(beatinfo zBeat, boolean zAdd){
		mAddBeat = zAdd;
		if(!zAdd)
			mChosenBeat = zBeat;
		openContextMenu(mGlSurfaceView);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		//only stop the SOUND deck..!
		systeminterface sys = getMainService().getMusicSystem();
		// Only deck 2, the deck being scanned, has its play, impulse, touch speed and slide reset.
		sys.setPlay(2, false);
		sys.setImpulse(2, 0f);
		sys.setTouchSpeed(2, 0f);
		sys.setDeckSlideFactorOn(2, false);
		sys.setDeckSlide(2, 0f);
		
		unbind();
	}
	
	@Override
	protected void onServiceConnection() {
		setItUp();
	}
	
	public void setItUp(){
		systeminterface sys = getMainService().getMusicSystem();
		sys.setZoomViewPerc(0.5f);
		
		// mState exists only after the service connects; the CONFIRM_RESET branch relies on it.
		mState = new scannerstate(sys,this);
		initSystem(mState);
		
		mStartBPM = sys.getMediaInfo(2).getAverageBPM();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu zMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(zMenu, v, menuInfo);
	    
	    // Add mode takes precedence over multi-delete mode when both are set.
	    if(mAddBeat){
	    	zMenu.setHeaderTitle("Extra Options");
	    	zMenu.add(CREATE_BEAT);
	    
	    	// Destructive actions sit in submenus, so only the confirm item acts; CANCEL_RESET
	    	// does nothing.
	    	SubMenu sub = zMenu.addSubMenu(IGNORE_ALL);
	    	sub.add(CONFIRM_IGNOREALL);
	    	sub.add(CANCEL_RESET);
	    	
	    	sub = zMenu.addSubMenu(RESET_ALL);
	    	sub.add(CONFIRM_RESET);
	    	sub.add(CANCEL_RESET);
	    	
	    } else if(mMultiDeleteMode) {
	    	zMenu.setHeaderTitle("Multi Delete");
	    	zMenu.add(MULTI_CHOOSE);
	    	zMenu.add(MULTI_CANCEL);
	    	
	    } else {
	    	zMenu.setHeaderTitle("Beat Options");
	    	
	    	SubMenu sub = zMenu.addSubMenu(SET_FIRST);
	    	sub.add(CONFIRM_RESETFIRST);
	    	sub.add(CANCEL_RESET);
	    	
	    	// Beats of type BEAT_FIRSTIGNORE get no use or ignore items.
	    	if(mChosenBeat.getBeatType() != beatinfo.BEAT_FIRSTIGNORE){
	    		zMenu.add(USE_BEAT);
	    		zMenu.add(IGNORE_BEAT);
	    	}
	    	
	    	if(mChosenBeat.isBeatCuePoint()){
	    		zMenu.add(UNSET_CUE);
	    	}else{
	    		zMenu.add(SET_CUE);
	    	}
	    	
	    	// For full beats this header replaces "Beat Options", for example "AUTO Beat [3]".
	    	if(mChosenBeat.getBeatType() == beatinfo.BEAT_FULLBEAT){
	    		int beatnum = mChosenBeat.getFullBeatValue();
	    		if(mChosenBeat.isFullBeatValueAuto()){
	    			zMenu.setHeaderTitle("AUTO Beat ["+beatnum+"]"); 
	    		}else{
	    			zMenu.setHeaderTitle("Manual Beat ["+beatnum+"]");
	    		}
	    	}
	    	
	    	// The first beat can't be deleted or start a multi-delete.
	    	if(mChosenBeat.getBeatType() != beatinfo.BEAT_FIRST){
	    		zMenu.add(DELETE_BEAT);
	    		zMenu.add(MULTI_DELETE);
	    	}
	    
	    }
	}
	
	
	@Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Every dialog id returns the same beat setter dialog.
        return mBeatDialog;
    }
	
	@Override
	public boolean onContextItemSelected(MenuItem zItem) {
		// Items are dispatched by title, compared without regard to case; a submenu parent such as
		// SET_FIRST matches no branch.
		String act = zItem.getTitle().toString();
		
		mediainfo info = getMainService().getMusicSystem().getMediaInfo(2);
		mBeatDialog.mInfo = info;
		
		// The baseline BPM is cut to a whole number: 127.6 becomes 127, so a later 128.2 (cut to
		// 128) brings up "New BPM : 128bpm".
		mStartBPM = (int)info.getAverageBPM();
		
		int beatval = mChosenBeat.getBeatTimeValue();
		
		if(act.equalsIgnoreCase(CONFIRM_RESETFIRST)){
			info.SetFirstBeat(beatval);
			
		} else if(act.equalsIgnoreCase(CREATE_BEAT)){
			long currentpos = getMainService().getMusicSystem().getPosMilli(2);
			long dur      = info.mLengthMilli;
			int  scancount = info.mScanLength;
			// Scales the play position to a scan index: 60000 ms of a 240000 ms track with 1000
			// scan entries gives 250. If dur is 0, the cast turns Infinity into Integer.MAX_VALUE
			// and NaN into 0.
			int   scanpos   = (int)((float)currentpos / (float)dur * (float)scancount);
			
			if(!info.AddBeat(scanpos)){
				Toast.makeText(this, "Beat Allready exists!", Toast.LENGTH_SHORT).show();
			}
			
		} else if(act.equalsIgnoreCase(USE_BEAT)){
			// The dialog already has this track's info from above, and it gets the chosen beat
			// right after being shown.
			showDialog(0);
			mBeatDialog.setDetails(mChosenBeat);
			
		} else if(act.equalsIgnoreCase(SET_CUE)){
			info.EditBeats(beatval, mChosenBeat.getBeatType(), mChosenBeat.getFullBeatValue(), mChosenBeat.isFullBeatValueAuto(), true);
			
		} else if(act.equalsIgnoreCase(UNSET_CUE)){
			info.EditBeats(beatval, mChosenBeat.getBeatType(), mChosenBeat.getFullBeatValue(), mChosenBeat.isFullBeatValueAuto(), false);
			
		} else if(act.equalsIgnoreCase(IGNORE_BEAT)){
			// Ignoring marks the value as auto but keeps the beat's cue flag.
			info.EditBeats(beatval, beatinfo.BEAT_IGNORE, mChosenBeat.getFullBeatValue(), true, mChosenBeat.isBeatCuePoint());
		
		} else if(act.equalsIgnoreCase(MULTI_CANCEL)){
			mMultiDeleteMode = false;
			
		} else if(act.equalsIgnoreCase(MULTI_CHOOSE)) {
			mMultiDeleteEnd = beatval;
			
			// Orders the pair so the smaller value comes first; equal values take the else branch
			// with both arguments the same.
			if(mMultiDeleteStart < mMultiDeleteEnd){
				info.DeleteMultiBeat(mMultiDeleteStart,mMultiDeleteEnd);
			}else{
				info.DeleteMultiBeat(mMultiDeleteEnd, mMultiDeleteStart);
			}
			
			mMultiDeleteMode = false;
		
		} else if(act.equalsIgnoreCase(MULTI_DELETE)){
			mMultiDeleteMode = true;
			mMultiDeleteStart = beatval;
		
		} else if(act.equalsIgnoreCase(DELETE_BEAT)){
			info.DeleteBeat(beatval);
		
		} else if(act.equalsIgnoreCase(CONFIRM_IGNOREALL)){
			info.deleteALLBeats();
			
		} else if(act.equalsIgnoreCase(CONFIRM_RESET)){
			// A full reset also zeroes the offset and calls InitObjectDetails, so the slider moves
			// back to its zero position.
			info.ResetBeats();
			getMainService().getMusicSystem().setSoundMilliOffset(2, 0);
			mState.InitObjectDetails();
		
			Toast.makeText(this, "Beats Reset to Original..!", Toast.LENGTH_SHORT).show();
			
		} else if(act.equalsIgnoreCase(CANCEL_RESET)){
		}
	
		// Runs after every item, including cancels, against the baseline taken above.
		checkBPM();
		
		return true;
	}
	
	private float mStartBPM;
	
	public void checkBPM(){
		mediainfo info = getMainService().getMusicSystem().getMediaInfo(2);
		// Truncated like the baseline, so changes smaller than a whole BPM show no toast.
		float newbpm = (int)info.getAverageBPM();
		
		if(mStartBPM != newbpm){
			Toast.makeText(this, "New BPM : "+(int)newbpm+"bpm", Toast.LENGTH_SHORT).show();
		}
	}
}
