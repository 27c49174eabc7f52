/*
 * Hosts the main screen as a two-page ViewFlipper, with an OpenGL deck view at index 0 and a
 * placeholder text page at index 1, and manages its link to the music service. onCreate starts
 * with a bare glState and requests the service. When onServiceConnection fires, setItUp registers
 * this activity with the LocalSystem and swaps in a portrait or landscape state. That state is
 * rebuilt again on configuration changes and on an activity result with request code 77. The Shut
 * Down item sets mShutDown, so onDestroy also stops the service.
 */
package com.alvora.prodj.frontend.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alvora.common.opengl.glState;
import com.alvora.common.utils.service.serviceactivity;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.server.BillingService;
import com.alvora.prodj.graphics.MainGLView;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.mainstate;
import com.alvora.prodj.graphics.mainstateland;
import com.alvora.prodj.tutorial.tutlist;

public class mainviewflipper extends serviceactivity implements mainoptions{

	public static final int VIEW_DECKS        = 0;
	public static final int VIEW_MEDIALIBRARY = 1;
	/**
	 * Defaults to 0, which equals VIEW_DECKS and matches the GL view the flipper shows first, so
	 * an initial setViewMode(VIEW_DECKS) does nothing.
	 */
	int mCurrentView;
	MainGLView mGLView;
	
	ViewFlipper mFlipper;
	glState mCurrentState;
	
	TextView mMediaLib;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        MasterTextures.initTextures();
        
        mFlipper = new ViewFlipper(this);
        
        // Placeholder so that onResume, which can run before the service connects, has a state to
        // call InitObjectDetails on; setItUp replaces it later.
        mCurrentState = new glState();
        
        mGLView = new MainGLView(this);
        mGLView.setGLState(mCurrentState);
        
        mMediaLib = new TextView(this);
        mMediaLib.setText("TExt 2");
        
        // The order of addView fixes the child indices: the GL view is 0 and the text view is 1,
        // the values setViewMode passes for VIEW_DECKS and VIEW_MEDIALIBRARY.
        mFlipper.addView(mGLView);
        mFlipper.addView(mMediaLib);
        
        setContentView(mFlipper);
        
        //Get a Music Service object..
        getMainService();  
        
        Toast tt = Toast.makeText(this, "* DJ *\n\nPress MENU for HELP and UPGRADES\n\nPlease read ALL the Help..\n", Toast.LENGTH_LONG);
        tt.setGravity(Gravity.CENTER,0,0);
     	tt.show();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		BillingService serv = new BillingService();
		serv.setLocalSystem(null);
		
		//Tell Local System that the Activity is dead!
		LocalSystem sys = getMainService().getMusicSystem();
		sys.setMainActivity(null);
		
		//unbind..
		unbind();
		
		//Shutdown service ?
		if(mShutDown){
			shutDownService();
		}
	}
	
	/**
	 * Any value other than VIEW_DECKS shows the library page. For example, setViewMode(5) displays
	 * child 1 but records 5, so onKeyDown will not treat it as VIEW_MEDIALIBRARY. Repeating the
	 * current mode does nothing.
	 */
	public void setViewMode(int zMode)
	{
		if(mCurrentView != zMode){
			if(zMode == VIEW_DECKS){
				mFlipper.setDisplayedChild(VIEW_DECKS);
			}else{
				mFlipper.setDisplayedChild(VIEW_MEDIALIBRARY);
			}
			mCurrentView = zMode;
		}
	}
	
	/**
	 * Needs a connected service, since it dereferences getMainService().getMusicSystem(). It
	 * registers this activity, then builds a new state for the current orientation and gives it to
	 * the GL view, replacing the previous one.
	 */
	public void setItUp()
	{
		//Setup the system..
		LocalSystem sys = getMainService().getMusicSystem();
		sys.setMainActivity(this);
		
		//Setup GLES..
	    if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
	    {
	    	//LAND!
	    	spartacus.log("SETUP Main Activity! LANDSCAPE");
	    	
	    	mCurrentState = new mainstateland(sys);
        }else{
        	//Port!
        	spartacus.log("SETUP Main Activity! PORTRAIT");
        	
        	mCurrentState = new mainstate(sys);        	
        }
	    
        mGLView.setGLState(mCurrentState);
	}
	
	@Override
	protected void onServiceConnection()
	{
		//Setup the system..
        setItUp();
	}
	
    @Override
    protected void onResume()
    {
        super.onResume();
        
        if(mGLView!=null){
        	mGLView.onResume();
        }
        
        //Make sure it's up to date
        spartacus.log("onResume - Set Details!!");
        mCurrentState.InitObjectDetails();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(mGLView!=null){
        	mGLView.onPause();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
      super.onConfigurationChanged(newConfig);      
      
      //Rebuild the GL state for the new orientation, or reconnect to the service if needed
      if(isConnected()){
    	  setItUp();
      }else{
    	  // When not bound, the service is requested again and the rebuild is left to
    	  // onServiceConnection, which calls setItUp.
    	  getMainService();
      }
    }
	
	/**
	 * MENU
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // The third argument is display order, so Upgrades comes first, then the Orientation
        // submenu, and Shut Down last. The IDs come from mainoptions and are matched in
        // onOptionsItemSelected.
        menu.add(0, OPTION_UPGRADE, 0, "Upgrades");
        
        SubMenu men = menu.addSubMenu(0, OPTION_ORIENT, 1, "Orientation");
        men.add(0, OPTION_ORIENT_AUTO, 0, "Auto");
        men.add(0, OPTION_ORIENT_LAND, 1, "Landscape");
        men.add(0, OPTION_ORIENT_PORT, 2, "Portrait");
        
        menu.add(0, OPTION_HELP, 2, "Help");
        menu.add(0, OPTION_ABOUT, 3, "About Us");
        menu.add(0, OPTION_SHUTDOWN, 4, "Shut Down");
        return true;
    }
	
	/**
	 * Managed dialogs are keyed by the ID given to showDialog. ID 0 is the about prompt raised
	 * from the menu, and IDs 1 and 2 are the splice-output enable and disable prompts. Any other
	 * ID gets an empty dialog from an unconfigured builder. Android keeps what this returns per
	 * ID, so each dialog is built once.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(id == 0){
	        builder.setMessage("This app was brought to you by Example Studio.\n\nCheck out all applications developed by this team.");
	        builder.setCancelable(true);
	        builder.setPositiveButton("Show me", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	try{
	            	    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Example%20Studio"));
	            	    startActivity(market);
	            	}catch(Exception ex){
	            		
	            	}
	            }
	        }).setNegativeButton("Maybe next time", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                 dialog.cancel();
	            }
	        });
		}else if(id == 1){
			builder.setMessage("Audio Splice Output is NOT currently enabled.\n\nYou need a HARDWARE stereo to dual-mono adapter plugged into your device for this to work.");
	        builder.setCancelable(true);
	        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                 dialog.cancel();
	            }
	        });
	        builder.setPositiveButton("Enable", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	 // Volumes are recomputed right after the output mode changes; the disable
	            	 // prompt runs the same pair with false.
	            	 getMainService().getMusicSystem().setSpliceOutput(true);
	            	 getMainService().getMusicSystem().setCorrectVolumes();
	            }
	        });
		}else if(id == 2){
			builder.setMessage("Audio Splice Output is ENABLED\n\nDo you wish to disable this feature ?");
	        builder.setCancelable(true);
	        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                 dialog.cancel();
	            }
	        });
	        builder.setPositiveButton("Disable", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	 getMainService().getMusicSystem().setSpliceOutput(false);
	            	 getMainService().getMusicSystem().setCorrectVolumes();
	            }
	        });
		}
        return builder.create();
	}
	
	/**
	 * Set only by the Shut Down item, just before finish(), so onDestroy can tell a user shutdown
	 * from other ways the activity ends.
	 */
	boolean mShutDown = false;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Stays true for every handled item, marking it consumed; only the default branch, which
		// includes the OPTION_ORIENT submenu, takes the superclass result.
		boolean passon = true;
		
		item.getItemId();
		
		switch (item.getItemId()) {
		
		case OPTION_HELP:
        {
        	Intent help = new Intent(this,tutlist.class);
        	startActivity(help);
        }
        break;
		case OPTION_ABOUT:
           showDialog(0);
        break;
		case OPTION_SHUTDOWN:
			//Finish App..
			mShutDown = true;
			finish();
		break;
		case OPTION_ORIENT_AUTO:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		break;
		case OPTION_ORIENT_LAND:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		break;
		case OPTION_ORIENT_PORT:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		break;
		case OPTION_UPGRADE:
		{
			//check for pay version
			if(LocalSystem.isFullVersion(this)){
	    		Toast tt = Toast.makeText(this, "Since you have the PAY version of DJ, you have ALL the upgrades. FOREVER!", Toast.LENGTH_LONG);
	            tt.setGravity(Gravity.CENTER,0,0);
	         	tt.show();
	    	}
		}
		break;
		default:
			passon = super.onOptionsItemSelected(item);
	    }
		
		return passon;
	}
	
	/**
	 * BUTTON
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    boolean passon = true;
		// Back on the library page returns to the decks. On the decks, the task moves to the
		// background rather than finishing the activity, so onDestroy does not run. Both paths
		// return true, consuming the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if(mCurrentView == VIEW_MEDIALIBRARY){
	        	setViewMode(VIEW_DECKS);
	        }else{
	        	moveTaskToBack(true);
	        }
	    }else{
	    	passon = super.onKeyDown(keyCode,event);
	    }
	    return passon;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    // Only request code 77 is handled, and super is not called. For that code the state is
	    // rebuilt if the service is bound; otherwise the service is requested again, as in
	    // onConfigurationChanged.
	    if (requestCode == 77) {
	    	if(isConnected()){
	        	setItUp();
	        }else{
	        	getMainService();
	        }
	    }
	}
}
