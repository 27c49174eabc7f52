/*
 * Hosts the OpenGL deck screen. onCreate requests the main service and loads textures. Once
 * connected, the service connection, a configuration change and activity result 77 all run
 * setItUp. setItUp registers this activity with the music system, decides whether to show the
 * advert, and builds a landscape or portrait glState from the current orientation, which it passes
 * to the system and to initSystem. The options menu switches orientation, opens help or about, or
 * shuts down; mShutDown carries that choice to onDestroy, which then stops the service after
 * unbinding.
 */
package com.alvora.prodj.graphics;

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
import android.widget.Toast;

import com.alvora.common.opengl.glActivity;
import com.alvora.common.opengl.glState;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.backend.server.BillingService;
import com.alvora.prodj.tutorial.tutlist;

public class MainActivity extends glActivity {

	/**
	 * Menu item ids; OPTION_ORIENT is the submenu's own id, and the three orient values are its
	 * items.
	 */
	public static final int OPTION_HELP   			= 0;
	public static final int OPTION_ABOUT  			= 1;
	public static final int OPTION_SHUTDOWN		= 2;
	public static final int OPTION_ORIENT			= 4;
	public static final int OPTION_ORIENT_AUTO		= 5;
	public static final int OPTION_ORIENT_LAND		= 6;
	public static final int OPTION_ORIENT_PORT		= 7;
	public static final int OPTION_UPGRADE			= 8;
	
	glState mState;
	
	/**
	 * Set only by the Shut Down menu item. onDestroy reads it to choose between just unbinding and
	 * also stopping the service, and Back, which only moves the task back, never sets it.
	 */
	boolean mShutDown = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mShutDown = false;
        
        //Now start the service
        getMainService();
        
        //Initialise the textures
        MasterTextures.initTextures();
        
        //whats up
        Toast toast = Toast.makeText(this, "* DJ *\n\nPress MENU for HELP and UPGRADES\n\nPlease read ALL the Help..\n", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }
	
	@Override
	protected void onServiceConnection() {
		// Scene setup waits for the binding because setItUp reads the music system from the
		// service.
		setItUp();
	}
	
	public void showToast(String zText){
		Toast toast = Toast.makeText(this, zText, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public void setItUp(){
		//Get the system
		LocalSystem sys = getMainService().getMusicSystem();
		
		//Set this..
		sys.setMainActivity(this);
		
		//Set the Advert..
		if(   sys.isUpgraded(Upgrades.UPGRADE_BANNERS) 
				|| LocalSystem.isFullVersion(this)){
			removeAd();
		}else{
			loadNewAd();
		}
		
        // What's the current configuration?
        int orientation = getResources().getConfiguration().orientation;
        
        // Any orientation other than landscape, including square or undefined, gets the portrait
        // state.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
        	spartacus.log("SETUP Main Activity! LANDSCAPE");
        	mState = new mainstateland(sys);
        }else{
        	spartacus.log("SETUP Main Activity! PORTRAIT");
        	mState = new mainstate(sys);
        }
        
        //Set this..
    	sys.setMainGLState(mState);
		//Now initialise the system..
		initSystem(mState);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        //Do it..
        if(isConnected()){
        	setItUp();
        }else{
        	getMainService();
        }
    }
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		BillingService bs = new BillingService();
		bs.setLocalSystem(null);
		
		// The activity may close before the service has connected; then there is no system to
		// clear.
		if(isConnected()){
			LocalSystem sys = getMainService().getMusicSystem();
		
			sys.setMainActivity(null);
		}
		
		// Unbinding comes before shutDownService, so the stop request is made only after this
		// activity has released its binding.
		unbind();
		
		if(mShutDown){
			//OK - lets close the server
			shutDownService();
		}
		
    }
	
    /* Creates the menu items */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	//Orientation..
	    SubMenu files = menu.addSubMenu(0, OPTION_ORIENT, 1,"Orientation");
	    files.add(0, OPTION_ORIENT_AUTO, 0, "Auto");
	    files.add(0, OPTION_ORIENT_LAND, 1, "Landscape");
	    files.add(0, OPTION_ORIENT_PORT, 2, "Portrait");
	    
        menu.add(0, OPTION_HELP	 		, 2, "Help");
        menu.add(0, OPTION_ABOUT 		, 3, "About Us");
    	menu.add(0, OPTION_SHUTDOWN 	, 4, "Shut Down");
    	
        return true;
    }
    
    /** Called to prepare the dialog **/
    @Override
    protected Dialog onCreateDialog(int id) {
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        // Dialog 0 is About Us; dialogs 1 and 2 offer to turn splice output on or off.
        if(id==0){
        	
            builder.setMessage("This app was brought to you by Example Studio.\n\nCheck out other applications developed by this team.")
                   .setCancelable(true)
                   .setPositiveButton("Show me", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                       	
                       	//Show the Downloads
                           try{
                           	// Any failure to start the viewer, such as no activity able to handle
                           	// the intent, is caught and ignored.
                           	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Example%20Studio"));
                   			startActivity(intent);
                           }catch(Exception e){
                           }
                       	
                       	
                       }
                   }).setNegativeButton("Maybe next time", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           dialog.cancel();
                       }
                   });
        }else if(id==1){
            builder.setMessage("Audio Splice Output is NOT currently enabled.\n\nYou need a HARDWARE stereo to dual-mono adapter plugged into your device for this to work.")
            .setCancelable(true)
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	            }
            }).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	getMainService().getMusicSystem().setSpliceOutput(true);
	            	// setCorrectVolumes is called straight after the flag changes, as in the
	            	// Disable handler below.
	            	getMainService().getMusicSystem().setCorrectVolumes();
	            }
            });
        }else if(id==2){
            builder.setMessage("Audio Splice Output is ENABLED\n\nDo you wish to disable this feature ?")
            .setCancelable(true)
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	            }
            }).setPositiveButton("Disable", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	getMainService().getMusicSystem().setSpliceOutput(false);
	            	getMainService().getMusicSystem().setCorrectVolumes();
	            }
            });
        }
        
        return builder.create();
    }
    

    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// Handled items return true; unknown ids fall through to the superclass result.
    	boolean bRet=true;
    	
        switch (item.getItemId()) {
        	case OPTION_HELP: {
	    		Intent intent = new Intent(this, tutlist.class);
	    		startActivity(intent);
	    		break;
        	}
        	case OPTION_ABOUT:
            	showDialog(0);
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
        		
        	case OPTION_SHUTDOWN:
        		//shut down..
        		mShutDown = true;
        		// finish leads to onDestroy, which sees mShutDown and stops the service.
        		finish();
        		break;
        	
        	case OPTION_UPGRADE:
        		
        		// Only the full version gets a message here; otherwise this item does nothing.
        		if(LocalSystem.isFullVersion(this)){
        			//Show a Toast
        			Toast toast = Toast.makeText(this, "Since you have the PRO version of DJ, you have ALL the upgrades. FOREVER!", Toast.LENGTH_LONG);
        			toast.setGravity(Gravity.CENTER, 0, 0);
        			toast.show();
        		}
        		
        		break;
        	default :
        	{
        	    bRet = super.onOptionsItemSelected(item);
        	}
        }
        return bRet;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) { 
        boolean bRet=true;

        switch (keyCode) { 
            case KeyEvent.KEYCODE_BACK: 
            	//Move us to the back..
            	moveTaskToBack(true);
            break;
            
            default: bRet=super.onKeyDown(keyCode, msg); 
        } 
        return bRet; 
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request 77 rebuilds the scene the same way a configuration change does;
		// resultCode and data are ignored.
		if(requestCode == 77){
			if(isConnected()){
				setItUp();
        	}else{
        		getMainService();
        	}
		}
	}
    
}
