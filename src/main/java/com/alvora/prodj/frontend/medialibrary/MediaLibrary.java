/*
 * Hosts the DJ app's main screen. A ViewFlipper switches between an OpenGL deck view and a tabbed
 * media library of all tracks, playlists, favourites and recent tracks. A click on a row passes
 * the row's hidden values to openOptionsDialog, which picks a dialog from maindialogs. The chosen
 * action comes back through onClick(int) and ends in a database edit, a WAV import through
 * WaveScanner, or a deck load through TrackLoader. Scanners and network code report through
 * ScannerUpdate, ShowToast, StartNetLoad and FinishNetworkLoad, which post codes to mHandler so
 * dialogs and lists change on the UI thread. Fields for the chosen track, playlist and confirm
 * action are set just before a dialog is shown and read when it is answered; with client mode 1,
 * lists come from the network info client and editing actions are refused.
 */
package com.alvora.prodj.frontend.medialibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.alvora.common.opengl.glState;
import com.alvora.common.utils.service.serviceactivity;
import com.alvora.common.utils.spartacus;
import com.alvora.common.widgets.IconContextMenu;
import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.MasterDJDB;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.playlist;
import com.alvora.prodj.backend.database.playvector;
import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.music.Scanner;
import com.alvora.prodj.backend.music.TrackLoader;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.backend.music.WaveScanner;
import com.alvora.prodj.backend.network.NetworkSystem;
import com.alvora.prodj.backend.network.control.messages.controlmessage_load;
import com.alvora.prodj.backend.network.info.infoclient;
import com.alvora.prodj.backend.network.info.infoserver;
import com.alvora.prodj.backend.server.BillingService;
import com.alvora.prodj.frontend.main.actiondialog;
import com.alvora.prodj.frontend.main.maindialogs;
import com.alvora.prodj.frontend.main.mainoptions;
import com.alvora.prodj.frontend.medialibrary.editor.scannerviewer;
import com.alvora.prodj.frontend.medialibrary.favs.favlistadaptor;
import com.alvora.prodj.frontend.medialibrary.playlists.playlistadaptor;
import com.alvora.prodj.frontend.medialibrary.recent.recentlistadaptor;
import com.alvora.prodj.frontend.medialibrary.tracks.tracklistview;
import com.alvora.prodj.frontend.upgrades.upgradeactivity;
import com.alvora.prodj.graphics.MainGLView;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.mainstate;
import com.alvora.prodj.graphics.mainstateland;
import com.alvora.prodj.tutorial.tutlist;

import java.io.File;
import java.util.StringTokenizer;

public class MediaLibrary extends serviceactivity 
						   implements 
						   AdapterView.OnItemClickListener,
						   TabHost.TabContentFactory,
						   IconContextMenu.IconContextMenuOnClickListener,
						   Scanner.ScannerListener,
						   mainoptions
{
	/**
	 * Values for setViewMode. Each matches the ViewFlipper child index that onCreate gives its
	 * view: the GL decks are added first, the library second.
	 */
	public static final int VIEW_DECKS 		= 0;
	public static final int VIEW_MEDIALIBRARY 	= 1;
	
	LinearLayout mMediaLib;
	TabHost mMediaTabs;
	ViewFlipper mFlipper;

	/**
	 * Last mode passed to setViewMode; onKeyDown reads it to decide whether BACK returns to the
	 * decks or sends the task to the background.
	 */
	int mCurrentView;
	
	//The Various list views..
	tracklistview  mTracks;
	ListView mFavourites;
	ExpandableListView mPlaylist;
	ListView mRecent;
	
	/**
	 * Dialog the handler dismisses or updates. startLoader, insertNewTrack and the 2998 handler
	 * branch point it at the progress dialog they just showed, so it must match the job that is
	 * reporting.
	 */
	ProgressDialog mCurrentDialog;
	
	//Which action the confirm dialog performs..
	int mConfirmType =0;
	int mTrackListSortMode = 0;
	
	//Basic DB..
	public MasterDJDB mDB;
	/**
	 * Track taken from the last clicked row, or the track just inserted. Dialogs, ConfirmAction,
	 * the playlist edits and startLoader all read it later, so it must be set before they run.
	 */
	int mChosenTrackID;
	String mChosenTrackPath;
	
	/**
	 * Playlists bound to mPlaylist. Playlist i sits at group i+1 because group 0 is the
	 * create-playlist row, which the expand and collapse listeners test for.
	 */
	playvector mCurrentPlaylists = new playvector();
	EditText mEditPlayName;
	private static int ACTION_OPEN_LIBRARY 	= 99;
	private static int ACTION_EDIT_TRACK 	= 98;
	public static int ACTION_OPEN_FILES 	= 97;
	public static int ACTION_UPGRADES 		= 96;
	
	public static int EXTRA_FUNC_ID_ADDTRACK	= -1;
	public static int EXTRA_FUNC_ID_CREATEPLAY	= -2;
	public static int EXTRA_FUNC_ID_PLAYGROUP	= -3;
	public static int EXTRA_FUNC_ID_TRACKGROUP	= -4;
	public static int EXTRA_FUNC_ID_CLEARFAVS	= -5;
	public static int EXTRA_FUNC_ID_CLEARREC	= -6;
	
	maindialogs mMainDialogs ;	
	
	String mProgressText = "Scanner..";
	
	WaveScanner mWavScanner = null;
	TrackLoader mTrackLoader = null;
	/**
	 * Load mode saved when a WAV must be decoded first, so the 1010 handler branch can call
	 * startLoader again with the same choice.
	 */
	boolean mLoadMode;
	
	/**
	 * Playlist id, and the row's position inside that playlist's comma-separated mTrackOrder. Both
	 * stay -1 until a playlist row or an empty group sets them.
	 */
	int mChosenPlayID = -1;
	int mPlayIDOrder = -1;
	
	boolean mTabsSetup = false;
	boolean mShutdown=false;
	/**
	 * Network cache bytes minus WAV cache bytes, measured on shutdown and shown in the
	 * cache-delete dialog.
	 */
	long mTotNetSize;
	
	//The main GL view
	MainGLView mGLView;
	glState mCurrentState;
	
	/**
	 * Deck index that startLoader uses for a deck load and sends in network load messages;
	 * onCreate starts it at 0.
	 */
	public void setChosenDeck(int zDeck){
		mDeck = zDeck;
	}
	
	int mDeck;
	
	/**
	 * Showing the decks re-initialises the GL state's object details, so the deck view is
	 * refreshed each time it becomes visible; the library needs no such step.
	 */
	public void setViewMode(int zViewMode){
		if(zViewMode == VIEW_DECKS){
			mFlipper.setDisplayedChild(0);
			mCurrentState.InitObjectDetails();
		}else{
			mFlipper.setDisplayedChild(1);
		}
		mCurrentView = zViewMode;
	}
	
	/**
	 * Tabs are cleared and rebuilt on every call, so the upgrade state is read again each time.
	 * The tab tags must match the strings createTabContent tests. Without UPGRADE_MEDIA only All
	 * Tracks appears. After rebuilding, every list is reloaded and the track view takes the sort
	 * mode stored on the music system.
	 */
	public void setUpTabList(){
		//Initiate / Update the media browsers..
				mMediaTabs.clearAllTabs();
				
					//Tracks
					TabHost.TabSpec spec;
					spec = mMediaTabs.newTabSpec("Tracks");
					spec.setIndicator("All Tracks", getResources().getDrawable(R.drawable.music2));
					// setContent(this) makes createTabContent supply the view for this tag.
					spec.setContent(this);
					mMediaTabs.addTab(spec);
					
				if(getMainService().getMusicSystem().isUpgraded(Upgrades.UPGRADE_MEDIA)){
					//playlists
					spec = mMediaTabs.newTabSpec("Playlists");
					spec.setIndicator("Playlists", getResources().getDrawable(R.drawable.podcast));
					spec.setContent(this);
					mMediaTabs.addTab(spec);
					
					//Favourites
					spec = mMediaTabs.newTabSpec("Favourites");
					spec.setIndicator("Favourites", getResources().getDrawable(R.drawable.star));
					spec.setContent(this);
					mMediaTabs.addTab(spec);
					
					//Recent
					spec = mMediaTabs.newTabSpec("Recent");
					spec.setIndicator("Recent", getResources().getDrawable(R.drawable.monitor));
					spec.setContent(this);
					mMediaTabs.addTab(spec);
				}
				
				ReloadAllLists();
				mTracks.setViewMode(getMusicSystem().mTrackListSortMode);
	}
	

	/**
	 * Builds every view up front, then the flipper, and then asks for the service. The deck state
	 * stays a plain glState until setItUp swaps in the orientation-specific one. The database
	 * opened here is closed in onDestroy.
	 */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	 
	    mTracks = new tracklistview(this);
	    
	    //Start on the first deck
	    mDeck = 0;
	    
	    //Setup the local database..
	    mDB = new MasterDJDB(this).open();
	    
	    //The various dialogs.. in one place
	    mMainDialogs = new maindialogs(this,this);
	    
	    //The listviews
	    mFavourites = new ListView(this);
	    mFavourites.setOnItemClickListener(this);
	    
	    mRecent = new ListView(this);
	    mRecent.setOnItemClickListener(this);
		
	    //The edit text of a new playlist
	    mEditPlayName = new EditText(this);
	    // Created here because the network client dialog reads the typed server IP from it.
	    mServerIPName = new EditText(this);
	    
	    //Playlists..
	    mPlaylist = new ExpandableListView(this);
		// Child rows are playlist tracks; a click on one goes through the same options path as
		// rows in the other lists.
		mPlaylist.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			public boolean onChildClick(ExpandableListView parent,
			        View view, int groupPosition, int childPosition, long id) 
			{
				openOptionsDialog((listrow)view);
				return true;
			}});
		// Group 0 acts as a button: expanding it opens the create-playlist dialog, or a toast in
		// client mode. Expanding an empty playlist instead records its id and shows the
		// empty-playlist options.
		mPlaylist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){
			public void onGroupExpand(int groupPosition) {
				if(groupPosition==0){
					mEditPlayName.setText("");
					if(getMusicSystem().getClientMode()==1){
						Toast.makeText(MediaLibrary.this, "Cannot create playlists over the network..", Toast.LENGTH_SHORT).show();
					}else{
						showDialog(maindialogs.DIALOG_CREATEPLAYLIST);
					}
				}else{
					if(mCurrentPlaylists.elementAt(groupPosition-1).mTracks.size()==0){
						mChosenPlayID = mCurrentPlaylists.elementAt(groupPosition-1).mID;
						showDialog(maindialogs.DIALOG_EMPTYPLAYLIST);
					}
				}
			}});
		// Collapsing runs the same steps as expanding, so a tap on a header acts the same whether
		// the group was open or closed.
		mPlaylist.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener(){
			public void onGroupCollapse(int groupPosition) {
				if(groupPosition==0){
					mEditPlayName.setText("");
					if(getMusicSystem().getClientMode()==1){
						Toast.makeText(MediaLibrary.this, "Cannot create playlists over the network..", Toast.LENGTH_SHORT).show();
					}else{
						showDialog(maindialogs.DIALOG_CREATEPLAYLIST);
					}
				}else{
					if(mCurrentPlaylists.elementAt(groupPosition-1).mTracks.size()==0){
						mChosenPlayID = mCurrentPlaylists.elementAt(groupPosition-1).mID;
						showDialog(maindialogs.DIALOG_EMPTYPLAYLIST);
					}
				}
				}});
		
		// No expand arrow is drawn; headers show only what the adaptor draws.
		mPlaylist.setGroupIndicator(null);
	    
	    
	    //Set up the GL View..
	    MasterTextures.initTextures();
	    // Placeholder state, so onResume and setViewMode have a state to call before the service
	    // connects.
	    mCurrentState = new glState();
		mGLView = new MainGLView(this);
		mGLView.setGLState(mCurrentState);
		
		//Add the MediaLibrary Menu..
		mMediaLib = new LinearLayout(this); 
		View.inflate(this, R.layout.musiccollection, mMediaLib);
		
		mMediaTabs = (TabHost)mMediaLib.findViewById(android.R.id.tabhost);
		mMediaTabs.setup();	
		mTabsSetup = false;
		// The context menu lists playlists for adding a track. onClick opens it through
		// openContextMenu, and long clicks are switched off after it is registered.
		registerForContextMenu(mMediaTabs);
		mMediaTabs.setLongClickable(false);
		
		// Child order matters: index 0 is the GL deck view and 1 the library, and setViewMode
		// relies on this.
		setContentView(R.layout.mainflipper);
		mFlipper = (ViewFlipper)findViewById(R.id.viewflipper);
		mFlipper.addView(mGLView);
		mFlipper.addView(mMediaLib);
		mFlipper.setDisplayedChild(0);
		
		//Start up the service..
	    getMainService();
	    
	    String name = getString(R.string.app_name);
		Toast tt = Toast.makeText(this, 
				"* "+name+" *\n\nPress MENU for HELP\n\nPlease READ ALL THE HELP..\n",Toast.LENGTH_LONG);
		tt.setGravity(Gravity.CENTER, 0, 0);
		tt.show();
		
		
		//Only show the interstitial when Play Services is available
		int avail = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// The interstitial is requested once per onCreate and shown as soon as it loads. When Play
		// Services reports anything other than SUCCESS, mInterstitial stays null, and no other
		// code in this class uses it.
		if(avail==ConnectionResult.SUCCESS){
			mInterstitial = new InterstitialAd(this);
		    mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			
		    // Create ad request.
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID").build();
		    
		    mInterstitial.setAdListener(new AdListener(){
		    	@Override
		    	public void onAdLoaded() {
		    		Log.d("BluefinApps", "INTERSTERSIAL LOADED!!!");
		    	    mInterstitial.show();
		    	}
		    	@Override
		    	public void onAdClosed() {
		    		Log.d("BluefinApps", "Ad Closed!!!");
		    	}
		    	
		    	@Override
		    	public void onAdFailedToLoad(int zErrCode) {
		    		Log.d("BluefinApps", "Ad Failed to Load "+zErrCode);
		    	}
		    	});
		    	
		    	
		    // Begin loading your interstitial.
		    mInterstitial.loadAd(adRequest);
		}
	}
	
	InterstitialAd mInterstitial;
	
	private AdView mOldAdview=null;
	int mOldLayoutConfig = -1; 
	/**
	 * Drops the banner if there is one. Setting mOldAdview to null also makes the next loadNewAd
	 * reset its orientation check.
	 */
	protected void removeAd(){
		LinearLayout layout = (LinearLayout)findViewById(R.id.maingllayout);
		if(mOldAdview!=null){
			layout.removeView(mOldAdview);
		}
		mOldAdview = null;
	}
	/**
	 * Keeps at most one banner per orientation. A second call in the same orientation returns
	 * early, while a rotation replaces the old banner with a new one for the new layout.
	 */
	protected void loadNewAd(){
		spartacus.log("Load new AD!");
		
		// With no banner, the stored orientation is reset to -1. That matches no Configuration
		// orientation, so the first call always builds a banner.
		if(mOldAdview==null){
			mOldLayoutConfig = -1;
		}
		int current = getResources().getConfiguration().orientation;
		if(current==mOldLayoutConfig){
			spartacus.log("AD allready added! same orientation..");
			return;
		}
		
		mOldLayoutConfig = getResources().getConfiguration().orientation;
		LinearLayout layout = (LinearLayout)findViewById(R.id.maingllayout);
		if(mOldAdview!=null){
			layout.removeView(mOldAdview);
		}
		
	    // Create an ad.
	    mOldAdview = new AdView(this);
	    mOldAdview.setAdSize(AdSize.SMART_BANNER);
	    mOldAdview.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	    
		layout.addView(mOldAdview);
		
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID").build();
	    
	    // Begin loading your ad.
	    mOldAdview.loadAd(adRequest);
	}
	
	/**
	 * Returns null while the service is not bound, so callers that may run before the connection
	 * must check the result.
	 */
	public LocalSystem getMusicSystem(){
		return getMainService()!=null ? getMainService().getMusicSystem() : null;
	}
	
	/**
	 * Runs on each service connection, on rotation while connected, and on return from upgrades.
	 * It registers this activity and chooses a banner or none. It then builds a NetworkSystem and
	 * a portrait or landscape deck state, hands that state to both the GL view and the music
	 * system, and initialises it. Last it rebuilds the tabs, which needs the service for the
	 * upgrade checks.
	 */
	private void setItUp(){
		//OK - it is connected, so call again..
		LocalSystem sys = getMainService().getMusicSystem();
		sys.setMainActivity(this);
		
		// The banner is removed when either the banner upgrade or the full version is present.
		if(sys.isUpgraded(Upgrades.UPGRADE_BANNERS) || LocalSystem.isFullVersion(this)){
			removeAd();
		}else{
			loadNewAd();
		}
		
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			spartacus.log("SETUP Main Activity! LANDSCAPE");
			
			NetworkSystem nsys = new NetworkSystem(sys);
			mCurrentState = new mainstateland(nsys);
		}else{
			spartacus.log("SETUP Main Activity! PORTRAIT");
			
			NetworkSystem nsys = new NetworkSystem(sys);
			mCurrentState = new mainstate(nsys);
		}
		
		//Add this to the main View
		mGLView.setGLState(mCurrentState);
		sys.setMainGLState(mCurrentState);
		
		mCurrentState.InitObjectDetails();
		
		//Setup the tabs..
		setUpTabList();
	}
	
	/**
	 * Restarts GL updates and refreshes the deck objects. mCurrentState is not null here, because
	 * onCreate assigns a placeholder.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(mGLView!=null){
			//Restart the update thread..
			mGLView.onResume();
		}
		spartacus.log("onResume - Set Details!!");
		mCurrentState.InitObjectDetails();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mGLView!=null){
			//Stop the update thread..
			mGLView.onPause();
		}
	}
	
	/**
	 * BACK is always consumed. From the library it returns to the decks; from the decks the task
	 * goes to the background and the activity keeps running. Other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(mCurrentView==VIEW_MEDIALIBRARY){
	    		setViewMode(VIEW_DECKS);
	    	}else{
	    		//DONT EXIT THE ACTIVITY - KEEP IT RUNNING..
	    		moveTaskToBack(true);
	    	}
	    }else{
	    	ret = super.onKeyDown(keyCode, event);
	    }
	    return ret;
	}
	
	@Override
	protected void onServiceConnection() {
		//Called automatically..
		setItUp();
	}
	
	/**
	 * Rotation rebuilds the deck state through setItUp, so the portrait or landscape layout
	 * matches the new orientation; without a connection it requests the service instead.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	    	spartacus.log("Orientation Change..!");
	    	if(isConnected()){
		    	setItUp();
	    	}else{
	    		getMainService();
	    	}
	}

	/**
	 * Passes null to a new BillingService's setLocalSystem and to the music system's
	 * setMainActivity, then closes the database and unbinds. The service is shut down only when
	 * the Shut Down menu item has set mShutdown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		BillingService serv = new BillingService();
		serv.setLocalSystem(null);
		
		LocalSystem sys = getMainService().getMusicSystem();
		sys.setMainActivity(null);
		
		//close the db..
		mDB.close();
				
		//Disconnect the service
		unbind();
		
		if(mShutdown){
			shutDownService();
		}
	}
	
	/**
	 * Refreshes all four tab sources; each update picks the network or local source by client
	 * mode.
	 */
	public void ReloadAllLists(){
		updateTracks();
		updateFavs();
		updateRecent();
		updatePlaylists();
	}
	
	/**
	 * Replaces mCurrentPlaylists with a new list and adaptor, so a group position computed before
	 * this call refers to the old list.
	 */
	private void updatePlaylists(){
		mCurrentPlaylists = getAllPlaylists();
		mPlaylist.setAdapter(new playlistadaptor(this,mCurrentPlaylists));
	}
	
	/**
	 * Client mode 1 reads playlists from the network info client; any other mode reads them from
	 * the local database.
	 */
	public playvector getAllPlaylists(){
		return (getMusicSystem().getClientMode() == 1) ?
				getMusicSystem().getNetInfoClient().getAllPlayLists() : mDB.getAllPlaylists();
		
	}
	
	public tracklist getAllTracks(){
		return (getMusicSystem().getClientMode() == 1) ?
				getMusicSystem().getNetInfoClient().getAllTracks() : mDB.getTrackList();
	}
	
	/**
	 * The track view refreshes at once. The library folder size is summed on a worker thread and
	 * sent back with code 1009, so the handler sets the label on the UI thread. A size of 0 sends
	 * an empty string instead of a formatted size.
	 */
	private void updateTracks(){
		mTracks.updateAllLists();
		Thread tt = new Thread(new Runnable(){
			public void run() {
				long size = spartacus.recursiveFileSize(MainMusic.getMainMasterDJFolderExternal());
				if(size==0){
					ScannerUpdate("", 1009);
				}else{
					ScannerUpdate(spartacus.getFileSizeAsText(size), 1009);
				}
			}});
		tt.start();
	}
	
	/**
	 * In client mode an empty list is shown in place of the local favourites.
	 */
	private void updateFavs(){
		if(getMusicSystem().getClientMode() == 1){
			mFavourites.setAdapter(new favlistadaptor(this,new tracklist(),1));
		}else{
			mFavourites.setAdapter(new favlistadaptor(this,mDB.getFavList(),1));
		}
	}
	
	private void updateRecent(){
		if(getMusicSystem().getClientMode() == 1){
			mRecent.setAdapter(new recentlistadaptor(this,new tracklist(),2));
		}else{
			mRecent.setAdapter(new recentlistadaptor(this,mDB.getRecentList(),2));
		}
	}
	
	/**
	 * Maps the tab tags set in setUpTabList to their views; an unknown tag gets an empty View.
	 */
	public View createTabContent(String zTab) {
		return  zTab.equals("Tracks") ? mTracks : 
				zTab.equals("Favourites") ? mFavourites : 
				zTab.equals("Recent") ? mRecent : 
				zTab.equals("Playlists") ? mPlaylist : new View(this);
	}

	/**
	 * A click on a row whose mHiddenInt is -99 does nothing; any other row opens its options.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listrow row = (listrow)view;
		if(row.mHiddenInt==-99){
		}else{
			openOptionsDialog(row);
		}
	}
	
	/**
	 * A non-negative mHiddenInt is a track id. The row's hidden fields are copied into the chosen
	 * track, path, playlist id and position, and mHiddenInt2 then picks the dialog: 0 all tracks,
	 * 1 favourites, 2 recent, 3 playlists. A negative mHiddenInt is an EXTRA_FUNC_ID command.
	 * Clearing favourites or recent goes through the confirm dialog, with mConfirmType set first.
	 * Other negative values do nothing.
	 */
	public void openOptionsDialog(listrow zRow){
		int from = zRow.mHiddenInt2;
		if(zRow.mHiddenInt>=0){
			mChosenTrackID 		= zRow.mHiddenInt;
			mChosenTrackPath	= zRow.mHiddenString;
			mChosenPlayID 		= zRow.mHiddenInt3;
			mPlayIDOrder 		= zRow.mHiddenInt4;
			
			// Over the network, the track menu shown depends on the media upgrade.
			if(from==0){
				//TRack List
				if(getMusicSystem().getClientMode() == 1){
					if(getMusicSystem().isUpgraded(Upgrades.UPGRADE_MEDIA)){
						showDialog(maindialogs.DIALOG_NETWORK_TRACK);
					}else{
						showDialog(maindialogs.DIALOG_NETWORK_TRACKLITE);
					}
				}else{
					showDialog(maindialogs.DIALOG_TRACK);
				}
			}else if(from==1){
				//Favs
				showDialog(maindialogs.DIALOG_FAVS);
			}else if(from==2){
				//Recent
				showDialog(maindialogs.DIALOG_RECENT);
			}else if(from==3){
				//Playlists
				if(getMusicSystem().getClientMode() == 1){
					showDialog(maindialogs.DIALOG_NETWORK_PLAYLIST);
				}else{
					showDialog(maindialogs.DIALOG_PLAYLIST);
				}
			}
		}else{
			if(zRow.mHiddenInt==EXTRA_FUNC_ID_ADDTRACK){
				if(getMusicSystem().getClientMode() == 1){
					Toast.makeText(this, "Cannot add tunes over the network..", Toast.LENGTH_SHORT).show();
				}else{
					showDialog(maindialogs.DIALOG_OPEN);
				}
			}else if(zRow.mHiddenInt==EXTRA_FUNC_ID_CLEARFAVS){
				if(getMusicSystem().getClientMode() == 1){
					Toast.makeText(this, "Cannot use favourites over the network..", Toast.LENGTH_SHORT).show();
				}else{
					mConfirmType = EXTRA_FUNC_ID_CLEARFAVS;
					showDialog(maindialogs.DIALOG_CONFIRM);
				}
			}else if(zRow.mHiddenInt==EXTRA_FUNC_ID_CLEARREC){
				if(getMusicSystem().getClientMode() == 1){
					Toast.makeText(this, "Cannot use recent function over the network..", Toast.LENGTH_SHORT).show();
				}else{
					mConfirmType = EXTRA_FUNC_ID_CLEARREC;
					showDialog(maindialogs.DIALOG_CONFIRM);
				}
			}
		}
	}
	
	/**
	 * The server entry shows the local IP as it was read when the menu was built.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
        String ip = infoserver.getLocalIpAddress();
        
        //Network Menus..
        SubMenu men1 = menu.addSubMenu(0, OPTION_NETWORK, 1, "Network");
        men1.add(0, OPTION_NETWORK_CLIENT, 0, "Log In/Out");
        men1.add(0, OPTION_NETWORK_SERVER, 1, "Server ["+ip+"]");
        
		SubMenu men = menu.addSubMenu(0, OPTION_ORIENT, 1, "Orientation");
		men.add(0, OPTION_ORIENT_AUTO, 0, "Auto");
		men.add(0, OPTION_ORIENT_LAND, 1, "Landscape");
		men.add(0, OPTION_ORIENT_PORT, 2, "Portrait");
		
		menu.add(0, OPTION_UPGRADE, 1, "Upgrades");
		menu.add(0, OPTION_HELP, 2, "Help");
		menu.add(0, OPTION_ABOUT, 3, "About Us");
		menu.add(0, OPTION_SHUTDOWN, 4, "Shut Down");
        
		return true;
    }
	
	/**
	 * Each listed item returns true; unknown ids fall back to the default handling.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		
	    switch (item.getItemId()) {
	    
	    case OPTION_UPGRADE:
	    	if(LocalSystem.isFullVersion(this)){
	    		Toast tt = Toast.makeText(this, "Since you have the PRO version of DJ, you have ALL the upgrades. FOREVER!",Toast.LENGTH_LONG);
	    		tt.setGravity(Gravity.CENTER, 0, 0);
	    		tt.show();
	    	}else{
	    		startActivityForResult(new Intent(this, upgradeactivity.class), ACTION_UPGRADES);
	    	}
	    	break;
	    	
	    case OPTION_NETWORK_SERVER:
	    	if(getMusicSystem().isUpgraded(Upgrades.UPGRADE_NETWORK)){
		    	if(getMusicSystem().isServerRunning()){
		    		showDialog(maindialogs.DIALOG_NETWORK_SERVER_OFF);
		    	}else{
		    		showDialog(maindialogs.DIALOG_NETWORK_SERVER_ON);
		    	}
	    	}else{
		    		Toast tt = Toast.makeText(this, "You need to UPGRADE NETWORK to enable this feature..",Toast.LENGTH_LONG);
		    		tt.setGravity(Gravity.CENTER, 0, 0);
		    		tt.show();
	    	}
	    	break;
	    	
	    case OPTION_NETWORK_CLIENT:
	    	if(getMusicSystem().isUpgraded(Upgrades.UPGRADE_NETWORK)){
	    		if(getMusicSystem().getClientMode() == 0){
	    			showDialog(maindialogs.DIALOG_NETWORK_CLIENT_ON);
	    	    }else{
	    	    	showDialog(maindialogs.DIALOG_NETWORK_CLIENT_OFF);
	    	    }
	    	}else{
	    		Toast tt = Toast.makeText(this, "You need to UPGRADE NETWORK to enable this feature..",Toast.LENGTH_LONG);
	    		tt.setGravity(Gravity.CENTER, 0, 0);
	    		tt.show();
	    	}
	    	break;
	    
	    case OPTION_ABOUT:
	        showDialog(maindialogs.DIALOG_ABOUTUS);
	        break;
	    // mShutdown makes onDestroy shut the service down. The cache size leaves out the WAV cache
	    // folder: 50 MB in total with 30 MB of WAVs leaves 20 MB. That is above 0, so the user is
	    // asked whether to delete it; at 0 the activity finishes at once.
	    case OPTION_SHUTDOWN:
	    	mShutdown=true;
	    	//Get the SIZE of the networkLIB
	    	mTotNetSize = spartacus.recursiveFileSize(MainMusic.getMainNetworkFolder());
	    	long jwavs = spartacus.recursiveFileSize(MainMusic.getMainNetworkWAVFolder());
	    	mTotNetSize-=jwavs;
	    	if( mTotNetSize > 0){
	    		showDialog(maindialogs.DIALOG_NETWORK_CACHEDELETE);
	    	}else{
	    		finish();
	    	}
	    	break;
	    case OPTION_HELP:
	    	//Launch a new help activity
			Intent help = new Intent(this,tutlist.class);
			startActivity(help);
	        break;
	        
	    case OPTION_ORIENT_AUTO:
	    	// Sensor orientation follows the device; the Landscape and Portrait items fix it.
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    	break;
	    case OPTION_ORIENT_LAND:
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    	break;
	    case OPTION_ORIENT_PORT:
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	break;
	    	
	    default:
	        ret = super.onOptionsItemSelected(item);
	        break;
	    }
	    return ret;
	}
	
	EditText mServerIPName;
	AlertDialog mDeleteNetworkCache;
	
	/**
	 * Each playlist becomes an item, with its id as the item id and its name as the title. With no
	 * playlists a toast explains why the menu is empty.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu zMenu, View zFromView,
			ContextMenu.ContextMenuInfo menuInfo) {
		zMenu.setHeaderTitle("All Playlists");
		int count=0;
		for(playlist pl: mCurrentPlaylists){
			zMenu.add(0, pl.mID,count++, pl.mName);
		}
		if(count==0){
			Toast.makeText(this, "No playlists created yet.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The playlist is found by its title, not by the item id. mChosenTrackID is added to it in the
	 * database, and then the adaptor is rebuilt.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final String play = item.getTitle().toString();
		spartacus.log("Add "+mChosenTrackID+" track to "+ play);
		mDB.addTrackToPlaylist(play, mChosenTrackID);
		updatePlaylists();
		return true;
	}
	
	AlertDialog mPlaylistName;
	
	ProgressDialog mLoaderDialog;
	ProgressDialog mNetLoaderDialog;
	ProgressDialog mProgDialog;

	/**
	 * showDialog calls this only the first time an id is shown and reuses that dialog afterwards.
	 * So mProgDialog, mLoaderDialog and mNetLoaderDialog keep pointing at the first instance, and
	 * text built here stays as it was at that time.
	 */
	@Override
	protected Dialog onCreateDialog(int zID) 
	{
		AlertDialog.Builder builder;
		Dialog dialog;
		
		switch (zID){
	    // When the service is missing, this case shows a toast, asks for the service, and then
	    // carries on into the favourites case.
	    case maindialogs.DIALOG_TRACK:
	    		if(getMusicSystem()!=null){
	    			dialog = getMusicSystem().isUpgraded(Upgrades.UPGRADE_MEDIA) ? mMainDialogs.getDialog(maindialogs.DIALOG_TRACK,"Track Options") : mMainDialogs.getDialog(maindialogs.DIALOG_TRACKLITE,"Track Options");
	    			break;
	    		}
	    		Toast.makeText(this, "Reconnecting to service.. Please try again.", Toast.LENGTH_SHORT).show();
	    		getMainService();
	    case maindialogs.DIALOG_FAVS:
	    		dialog = mMainDialogs.getDialog(maindialogs.DIALOG_FAVS,"Favourites");
	    			break;
	    case maindialogs.DIALOG_RECENT:
	    		dialog = mMainDialogs.getDialog(maindialogs.DIALOG_RECENT,"Recent");
	    			break;
	    case maindialogs.DIALOG_SORT:
	    		dialog = mMainDialogs.getDialog(maindialogs.DIALOG_SORT,"Sort Options");
				break;
	    case maindialogs.DIALOG_OPEN:
	    		dialog = mMainDialogs.getDialog(maindialogs.DIALOG_OPEN,"Choose Method");
				break;
	    case maindialogs.DIALOG_WAVSCANNER:
	    	
	    	// Not cancellable with BACK or an outside touch, so without a scanner result the only
	    	// way out is the Cancel Scan button.
	    	mProgDialog = new ProgressDialog(this);
			mProgDialog.setCancelable(false);
			mProgDialog.setMessage("Scanning.. Please Wait");
			mProgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Cancelling a scan stops the scanner and then removes the half-imported track, so no
			// partial entry is left in the database; a library track that was only being decoded
			// again is kept. The stopped scanner no longer reports here.
			mProgDialog.setButton("Cancel Scan", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    	boolean existing = mWavScanner!=null && mWavScanner.isJustConverter();
		        	if(mWavScanner!=null){
		        		mWavScanner.removeListener(MediaLibrary.this);
		        		mWavScanner.StopScan();
		        		mWavScanner = null;
		        	}
		        	if(!existing){
		        		safeRemoveTrack();
		        	}
			        dialog.dismiss();
			   }});
			
			dialog = mProgDialog;
	    		break;
	    case maindialogs.DIALOG_TRACKLOADER:
	    	
	    	// Unlike the scan dialog, this one can be cancelled.
	    	mLoaderDialog = new ProgressDialog(this);
			mLoaderDialog.setCancelable(true);
			mLoaderDialog.setMessage("initialising..");
			mLoaderDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog = mLoaderDialog;
    		break;
	    case maindialogs.DIALOG_PLAYLIST:
	    		dialog = mMainDialogs.getDialog(maindialogs.DIALOG_PLAYLIST,"Playlist");
			break;
	    case maindialogs.DIALOG_CREATEPLAYLIST:
	    	builder = new AlertDialog.Builder(this);
			builder.setTitle("Create Playlist");
			builder.setMessage("Please choose a name");
			builder.setView(mEditPlayName);
			builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			        // The name is trimmed first, and a blank name creates nothing.
			        String name = mEditPlayName.getText().toString().trim();
			        if(!name.equals("")){
						mDB.createPlaylist(name);
						updatePlaylists();
			        }
				}});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			                    //  Action for 'NO' Button
			                }});
			AlertDialog alert = builder.create();
			
			dialog = alert;
			break;
	    case maindialogs.DIALOG_EMPTYPLAYLIST:
				dialog = mMainDialogs.getDialog(maindialogs.DIALOG_EMPTYPLAYLIST,"Playlist Options");
			break;
	    case maindialogs.DIALOG_EDITOR:
	    	dialog = mMainDialogs.getDialog(maindialogs.DIALOG_EDITOR,"");
	        break;
	    case maindialogs.DIALOG_CONFIRM:
			// Accept runs ConfirmAction, which acts on whatever mConfirmType was set before
			// showDialog.
			builder = new AlertDialog.Builder(this);
			builder.setMessage("Please confirm..");
			builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			        //Do whatever is in ConfirmAction()
			    	ConfirmAction();
				}});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			                    //  Action for 'NO' Button
			                }});
			dialog = builder.create();
			break;
	    default:
	    	// Unknown ids get a plain empty Dialog, so the method always returns a dialog.
	    	dialog = new Dialog(this);
	    	break;
	    case maindialogs.DIALOG_ABOUTUS:
	        builder = new AlertDialog.Builder(this);
	        builder.setMessage("This app was brought to you by Bluefin Apps.\n\nCheck out all applications developed by this team.")
	               .setCancelable(true)
	               .setPositiveButton("Show me", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                       // If no app can open the market link, the exception is caught and
	                       // nothing happens.
	                       try{
	                		   Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Bluefin%20Apps"));
	                    	   startActivity(market);
	                    	  }catch(Exception e){
	                      } 
	                   }
	               })
	               .setNegativeButton("Maybe next time", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                   }
	               });
	        dialog = builder.create();
	        break;
	    case maindialogs.DIALOG_SPLICEOFF:
	        // Both splice dialogs set the output flag and then re-apply the volumes so the change
	        // takes effect on the current output.
	        builder = new AlertDialog.Builder(this);
	        builder.setMessage("Audio Splice Output is NOT currently enabled.\n\nYou need a HARDWARE stereo to dual-mono adapter plugged into your device for this to work.")
	               .setCancelable(true)
	               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
	                   }
	               })
	               .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
				    getMainService().getMusicSystem().setSpliceOutput(true);
				    getMainService().getMusicSystem().setCorrectVolumes();
				   }});
	        dialog = builder.create();
	        break;
	        
	   case maindialogs.DIALOG_SPLICEON:
	        builder = new AlertDialog.Builder(this);
	        builder.setMessage("Audio Splice Output is ENABLED\n\nDo you wish to disable this feature ?")
	               .setCancelable(true)
	               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
	                   }
	               })
	               .setPositiveButton("Disable", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
				    getMainService().getMusicSystem().setSpliceOutput(false);
				    getMainService().getMusicSystem().setCorrectVolumes();
				   }});
	        dialog = builder.create();
	        break;
	        
	   case maindialogs.DIALOG_NETWORK_CLIENT_ON:
	   			// The Enable action reads the IP from mServerIPName when the button is pressed,
	   			// trims it and starts client mode with it.
	   			actiondialog sd = new actiondialog(this,mServerIPName);
			    final Runnable succ = new Runnable(){
	    	public void run(){
			     String IP = mServerIPName.getText().toString().trim(); 
			     getMusicSystem().startClient(MediaLibrary.this,IP);
			     Toast.makeText(MediaLibrary.this, "NETWORK CLIENT MODE ENABLED", Toast.LENGTH_LONG).show();
	   }};
	   
	   	String text = "Network Client Mode is NOT currently enabled.\n\nThis will log you onto a DJ server, running on a seperate device..\n\n Type the IP of the SERVER in here :"; 
	    dialog = sd.getActionDialog(text,"Enable",succ);
	    break;
	    
	   case maindialogs.DIALOG_NETWORK_CLIENT_OFF:
		   // Disabling client mode reloads all lists so they show the local database again.
		   actiondialog sdd = new actiondialog(this);
		    final Runnable succc = new Runnable(){
    	public void run(){
		     getMusicSystem().shutNetClient();
		     getMusicSystem().setCorrectVolumes();
		     ReloadAllLists();
		     Toast.makeText(MediaLibrary.this, "NETWORK CLIENT MODE DISABLED", Toast.LENGTH_LONG).show();
   }};
   
   // The variable text was declared in the client-on case. The cases of a switch share one scope, so it is
   // reused here, not redeclared.
   text = "Network Client Mode is currently ENABLED.\n\nDo you you wish to disable this feature ?"; 
    dialog = sdd.getActionDialog(text,"Disable",succc);
    break;
    
   case maindialogs.DIALOG_NETWORK_SERVER_ON:
	   actiondialog sdd2 = new actiondialog(this);
	    final Runnable succc2 = new Runnable(){
	    	public void run(){
			     getMusicSystem().startServer();
			     Toast.makeText(MediaLibrary.this, "NETWORK SERVER ENABLED", Toast.LENGTH_LONG).show();
			}};
			
	   text = "Network Server is NOT currently enabled.\n\nThis will start a DJ server, that you can log in from other devices."; 
	   dialog = sdd2.getActionDialog(text,"Enable",succc2);
	   break;
	   
   case maindialogs.DIALOG_NETWORK_SERVER_OFF:
	   actiondialog sdd3 = new actiondialog(this);
	    final Runnable succc3 = new Runnable(){
	    	public void run(){
			     getMusicSystem().shutNetServer();
			     Toast.makeText(MediaLibrary.this, "NETWORK SERVER DISABLED", Toast.LENGTH_LONG).show();
			}};
			
	   text = "Network Server is currently ENABLED.\n\nDo you you wish to disable this feature ?"; 
	   dialog = sdd3.getActionDialog(text,"Disable",succc3);
	   break;
	   
   case maindialogs.DIALOG_NETWORK_LOADER:
   	// Horizontal bar with a maximum of 100; progress arrives as whole numbers through the
   	// handler's default branch.
   	mNetLoaderDialog = new ProgressDialog(this);
   	mNetLoaderDialog.setCancelable(false);
   	mNetLoaderDialog.setMax(100);
   	mNetLoaderDialog.setMessage("Loading track..");
   	mNetLoaderDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
   	
   	dialog = mNetLoaderDialog;
   	break;
   	
   case maindialogs.DIALOG_NETWORK_CACHEDELETE:
       // Keep and Delete both finish the activity; Delete first removes the whole network folder.
       builder = new AlertDialog.Builder(this);
       String cache = spartacus.getFileSizeAsText(mTotNetSize);
       builder.setMessage("You currently have files ["+cache+"] stored in your network cache.\n\nDelete these files ?")
              .setCancelable(true)
              .setNegativeButton("Keep", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                   dialog.cancel();
                   finish();
                  }
              })
              .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
              	public void onClick(DialogInterface dialog, int id) {
			      spartacus.deleteFolder(MainMusic.getMainNetworkFolder());
                  dialog.cancel();
                  finish();
			   }});
       dialog = builder.create();
       break;
       
   case maindialogs.DIALOG_NETWORK_TRACK:
	dialog = mMainDialogs.getDialog(maindialogs.DIALOG_NETWORK_TRACK,"Network Tracks");
	break;
   case maindialogs.DIALOG_NETWORK_PLAYLIST:
	dialog = mMainDialogs.getDialog(maindialogs.DIALOG_NETWORK_PLAYLIST,"Network Playlist");
	break;
   case maindialogs.DIALOG_NETWORK_TRACKLITE:
	dialog = mMainDialogs.getDialog(maindialogs.DIALOG_NETWORK_TRACKLITE,"Network Tracks");
	break;
	}
	
	return dialog;
	}
	

	/**
	 * Removes a track everywhere, in order: the database row, every occurrence in each loaded
	 * playlist, and both import folders. It then asks the music system to unload the track if it
	 * is loaded, and reloads all lists. It works on mChosenTrackID, so that field must name the
	 * track to remove.
	 */
	private void safeRemoveTrack(){
		mDB.removeTrack(mChosenTrackID);
		for(playlist pl : mCurrentPlaylists){
			removeAllTrackIDPlaylist(pl, mChosenTrackID);
		}
		
		//DELETE The FILES from the SDCard folder..
		File folder = MainMusic.getImportTrackFolder(mChosenTrackID);
		spartacus.deleteFolder(folder);
		//..and from the internal folder
		folder = MainMusic.getImportTrackFolderInternal(this, mChosenTrackID);
		spartacus.deleteFolder(folder);
		spartacus.log("Track Removed  @ "+mChosenTrackID+" "+folder);
		
		//Just in case
		if(getMusicSystem()!=null){
			getMusicSystem().checkForTrackUnload(mChosenTrackID);
		}
		
		//Reload everything..
		ReloadAllLists();
	}
	
	/**
	 * Dispatches on mConfirmType, which holds either a BaseDialog action or a negative
	 * EXTRA_FUNC_ID value; any other value does nothing.
	 */
	public void ConfirmAction(){
		if(mConfirmType==BaseDialog.DIALOG_ACTION_DELETE){
			//REMOVE TRACK
			safeRemoveTrack();
		}else if(mConfirmType==BaseDialog.DIALOG_ACTION_DELETEPLAYLIST){
			mDB.deletePlaylist(mChosenPlayID);
			updatePlaylists();
		}else if(mConfirmType == EXTRA_FUNC_ID_CLEARFAVS){
			mDB.clearFavourites();
			updateFavs();
		}else if(mConfirmType == EXTRA_FUNC_ID_CLEARREC){
			mDB.clearRecent();
			updateRecent();
		}else if(mConfirmType==BaseDialog.DIALOG_ACTION_REMOVEPCM){
			//Delete if not a wav file..
			if(!mChosenTrackPath.toLowerCase().endsWith(".wav")){
				//Del folder..
				File folder = MainMusic.getImportTrackFolder(mChosenTrackID);
				// Only the external import folder is deleted, and only when the source path does
				// not end in .wav, ignoring case.
				spartacus.deleteFolder(folder);
				ReloadAllLists();
			}
		}
	}
	
	/**
	 * Receives the action chosen in a maindialogs menu. curplay is the chosen playlist's index in
	 * the list before any reload. After updatePlaylists it is re-expanded as group curplay+1
	 * because group 0 is the create row: the third playlist (index 2) becomes group 3.
	 */
	public void onClick(int menuId) {
		
		int curplay = getplaylistOrder(mChosenPlayID);
		
		if(menuId==BaseDialog.DIALOG_ACTION_PLAYLISTUP){
			//Move UP ONE
			playlist chosen = getplaylist(mChosenPlayID);
			// Position 0 cannot move up.
			if(chosen!=null && mPlayIDOrder!=0){
				MoveUpTrackPlaylist();
				updatePlaylists();
				mPlaylist.expandGroup(curplay+1);
			}
		}else if(menuId==BaseDialog.DIALOG_ACTION_PLAYLISTDOWN){
			//Move DOWN ONE
			playlist chosen = getplaylist(mChosenPlayID);
			if(chosen!=null){
				// countTokens is read before any token is taken, so it is the full length: with 3
				// tracks only positions 0 and 1 may move down.
				StringTokenizer strtok = new StringTokenizer(chosen.mTrackOrder,",");
				if(mPlayIDOrder < strtok.countTokens()-1){
					MoveDownTrackPlaylist();
					updatePlaylists();
					mPlaylist.expandGroup(curplay+1);
				}
			}
		}else if(menuId==BaseDialog.DIALOG_ACTION_DELETEPLAYLIST){
			//DELETE EXISTING
			mConfirmType = BaseDialog.DIALOG_ACTION_DELETEPLAYLIST;
			showDialog(maindialogs.DIALOG_CONFIRM);
		}else if(menuId==BaseDialog.DIALOG_ACTION_REMFROMPLAYLIST){
			//Remove THIS track..
			removeTrackPlaylist(getplaylist(mChosenPlayID));
			updatePlaylists();
			// The playlist is looked up again after the reload, so its group is re-expanded only
			// if tracks remain.
			playlist chosen = getplaylist(mChosenPlayID);
			if(chosen.mTracks.size()>0){
				mPlaylist.expandGroup(curplay+1);
			}
		}else if(menuId==BaseDialog.DIALOG_ACTION_ADDTOPLAYLIST){
			//ADD To PLAYLIST
			TabHost tabhost = (TabHost)findViewById(android.R.id.tabhost);
			// Opens the playlist context menu; the pick arrives in onContextItemSelected.
			openContextMenu(tabhost);
		}else if(menuId==BaseDialog.DIALOG_ACTION_REMOVEPCM){
			//Delete a WAV
			mConfirmType = BaseDialog.DIALOG_ACTION_REMOVEPCM;
			showDialog(maindialogs.DIALOG_CONFIRM);
		}else if(menuId==BaseDialog.DIALOG_ACTION_DELETE){
			//REMOVE TRACK
			mConfirmType = BaseDialog.DIALOG_ACTION_DELETE;
			showDialog(maindialogs.DIALOG_CONFIRM);
		}else if(menuId==BaseDialog.DIALOG_ACTION_SORT){
			//SORT OPTIONS
			showDialog(maindialogs.DIALOG_SORT);
		}else if(menuId==BaseDialog.DIALOG_ACTION_SORTNAME){
			//All Tracks
			mTracks.setViewMode(tracklistview.VIEW_TRACK);
		}else if(menuId==BaseDialog.DIALOG_ACTION_SORTARTIST){
			//By ARTIST
			mTracks.setViewMode(tracklistview.VIEW_ARTIST);
		}else if(menuId==BaseDialog.DIALOG_ACTION_SORTALBUM){
			//ALBUMS
			mTracks.setViewMode(tracklistview.VIEW_ALBUM);
		}else if(menuId==BaseDialog.DIALOG_ACTION_SORTBPM){
			//YEARS
			mTracks.setViewMode(tracklistview.VIEW_BPM);
		}else if(menuId==BaseDialog.DIALOG_ACTION_MUSICLIB){
			//Pick a track from the media library
			try {
			    // If starting the picker throws, the file browser starts instead, with the same
			    // request code as the Files action.
			    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			    startActivityForResult(intent, ACTION_OPEN_LIBRARY);
			  	}catch(Exception e){
			  		//Oops..
			  		Toast.makeText(this, "No valid music picker installed..!\n\nStarting file browser.", Toast.LENGTH_LONG).show();
			  		
					Intent myIntent = new Intent(this, FileBrowser.class);
					myIntent.putExtra("com.alvora.prodj.filetitle", "File Browser");
					startActivityForResult(myIntent,ACTION_OPEN_FILES);
			  	}
		}else if(menuId==BaseDialog.DIALOG_ACTION_FILES){
			//OPEN ANY FILE
			Intent myIntent = new Intent(this, FileBrowser.class);
			myIntent.putExtra("com.alvora.prodj.filetitle", "File Browser");
			startActivityForResult(myIntent,ACTION_OPEN_FILES);
		}else if(menuId==BaseDialog.DIALOG_ACTION_CHOOSE){
			//Play Track on the chosen deck
			startLoader(true);
		}else if(menuId==BaseDialog.DIALOG_ACTION_EDIT){
			//Edit Track
			Track track = mDB.getTrackFromID(mChosenTrackID);
			// The editor is given the database track for mChosenTrackID before its dialog is
			// shown.
			mMainDialogs.setEditorDetails(track);
			showDialog(maindialogs.DIALOG_EDITOR);
		}
	}
	
	/**
	 * Scans mCurrentPlaylists for the entry whose mID equals mChosenPlayID; returns null when none
	 * matches.
	 */
	private playlist getplaylist(int zPlayID){
		playlist ret =null;
		for(playlist pl : mCurrentPlaylists){
			if(pl.mID==mChosenPlayID){
				ret = pl;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Index of the entry whose mID equals mChosenPlayID in mCurrentPlaylists, or 0 when none
	 * matches.
	 */
	private int getplaylistOrder(int zPlayID){
		int plid =0;
		for(playlist pl : mCurrentPlaylists){
			if(pl.mID==mChosenPlayID){
				return plid;
			}
			plid++;
		}
		return 0;
	}
	
	/**
	 * Rewrites the comma-separated order without any copy of zTrackID: removing 5 from "5,7,5,9"
	 * gives "7,9,". Every token must parse as an int. The trailing comma does no harm, because
	 * StringTokenizer skips empty tokens.
	 */
	private void removeAllTrackIDPlaylist(playlist zChosen, int zTrackID){
		StringBuffer newplay = new StringBuffer("");
		StringTokenizer strtok = new StringTokenizer(zChosen.mTrackOrder,",");
		while(strtok.hasMoreTokens()){
			String tok = strtok.nextToken();
			int trid = Integer.parseInt(tok);
			if(trid!=zTrackID){
				newplay = newplay.append(trid+",");
			}
		}
		mDB.updateplaylist(zChosen.mID, newplay.toString());
	}
	
	/**
	 * Drops only the entry at position mPlayIDOrder, so other copies of the same track stay:
	 * "5,7,9" with position 1 gives "5,9,".
	 */
	private void removeTrackPlaylist(playlist zChosen){
		StringBuffer newplay = new StringBuffer("");
		StringTokenizer strtok = new StringTokenizer(zChosen.mTrackOrder,",");
		int tcount=0;
		while(strtok.hasMoreTokens()){
			String tok = strtok.nextToken();
			int trid = Integer.parseInt(tok);
			if(tcount!=mPlayIDOrder){
				newplay = newplay.append(trid+",");
			}
			tcount++;
		}
		mDB.updateplaylist(zChosen.mID, newplay.toString());
	}
	
	/**
	 * Swaps position mPlayIDOrder with the one before it. It writes mChosenTrackID ahead of the
	 * previous id and skips the track's old slot, which assumes mChosenTrackID is the id at that
	 * position. Example: "5,7,9" with position 2 and track 9 gives "5,9,7,".
	 */
	private void MoveUpTrackPlaylist(){
		playlist chosen = getplaylist(mChosenPlayID);
		if(chosen!=null && mPlayIDOrder!=0){
			StringBuffer newplay = new StringBuffer("");
			StringTokenizer strtok = new StringTokenizer(chosen.mTrackOrder,",");
			int tcount=0;
			while(strtok.hasMoreTokens()){
				String tok = strtok.nextToken();
				int trid = Integer.parseInt(tok);
				if(tcount==mPlayIDOrder -1){
					newplay = newplay.append(mChosenTrackID+","+trid+",");
				}else if(tcount==mPlayIDOrder){
					//nothing..
				}else{
					newplay = newplay.append(trid+",");
				}
				tcount++;
			}
			mDB.updateplaylist(mChosenPlayID, newplay.toString());
		}
	}
	
	/**
	 * Mirror of MoveUpTrackPlaylist: the old slot is skipped and mChosenTrackID is written after
	 * the next id. "5,7,9" with position 0 and track 5 gives "7,5,9,". The last position is never
	 * moved.
	 */
	private void MoveDownTrackPlaylist(){
		playlist chosen = getplaylist(mChosenPlayID);
		if(chosen!=null){
			StringBuffer newplay = new StringBuffer("");
			StringTokenizer strtok = new StringTokenizer(chosen.mTrackOrder,",");
			if(mPlayIDOrder < strtok.countTokens()-1){
				int tcount=0;
				while(strtok.hasMoreTokens()){
					String tok = strtok.nextToken();
					int trid = Integer.parseInt(tok);
					if(tcount==mPlayIDOrder +1){
						newplay = newplay.append(trid+","+mChosenTrackID+",");
					}else if(tcount==mPlayIDOrder){
						//nothing..
					}else{
						newplay = newplay.append(trid+",");
					}
					tcount++;
				}
				mDB.updateplaylist(mChosenPlayID, newplay.toString());
			}
		}
	}
	
	//Which Deck ? The track loaded on this deck or the audition deck..
	public void startLoader(boolean zLoadMode){
		
		// In client mode only a load message with deck, id and path is sent to the server, and no
		// local dialog opens.
		if(getMusicSystem().getClientMode() == 1){
			controlmessage_load load = new controlmessage_load(mDeck, mChosenTrackID,mChosenTrackPath);
			infoclient infoc = getMusicSystem().getNetInfoClient();
			infoc.SendControlMessage(load);
		}else{
			//is there a WAV file available..?
			File wav = MainMusic.getWAVfromMP3File(mChosenTrackID, mChosenTrackPath);
			// Without a decoded WAV the track is decoded first. When the handler later gets code
			// 1010, it calls startLoader again with the saved mode.
			if(!wav.exists()){
				mLoadMode = zLoadMode;
				showDialog(maindialogs.DIALOG_WAVSCANNER);
				// This is set after showDialog(maindialogs.DIALOG_WAVSCANNER), which creates mProgDialog, so the handler
				// dismisses the scan dialog and not an older one.
				mCurrentDialog = mProgDialog;
				mWavScanner = new WaveScanner(this,true);
				mWavScanner.addListener(this);
				mWavScanner.StartMusicImport(mChosenTrackID, mChosenTrackPath);
				
			}else{
				//Load into deck 
				showDialog(maindialogs.DIALOG_TRACKLOADER);
				mCurrentDialog = mLoaderDialog;
				// The loader dialog may be reused from an earlier load, so its message is reset
				// here.
				mCurrentDialog.setMessage("Loading Track");
				
				Track track = mDB.getTrackFromID(mChosenTrackID);
				// false loads the track into deck index 2, true into mDeck.
				if(zLoadMode==false){
					mTrackLoader = new TrackLoader(getMainService().getMusicSystem(),2,track,zLoadMode);
				}else{
					mTrackLoader = new TrackLoader(getMainService().getMusicSystem(),mDeck,track,zLoadMode);
				}
				mTrackLoader.addListener(this);
				mTrackLoader.StartScan();
				
				// Only a deck load stamps the last-played time and refreshes favourites and
				// recent.
				if(zLoadMode){
					mDB.updateTrackLastPlayed(mChosenTrackID);
					updateFavs();
					updateRecent();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int zRequestCode, int resultCode, Intent zData) {
		// Acts on the request code and on whether data came back, whatever the resultCode.
		if(zRequestCode == ACTION_OPEN_LIBRARY){
			if(zData!=null){
				Uri iuri = zData.getData();
				
				Track track = getAudioDetailsFromURI(iuri);
				
				//Now add the track..
				insertNewTrack(track);
			}
		}else if(zRequestCode == ACTION_UPGRADES){
			//OK - it is connected, so call again..
	    	if(isConnected()){
		    	// Returning from upgrades reruns setItUp, so tabs and banners follow the current
		    	// upgrade state.
		    	setItUp();
	    	}else{
	    		getMainService();
	    	}
		}else if(zRequestCode == ACTION_EDIT_TRACK){
			ReloadAllLists();
		}else if ( zRequestCode == ACTION_OPEN_FILES ){
			if(zData!=null){
				Uri cfile = zData.getData();
				
				File ff = new File(cfile.getPath());
				
				spartacus.log("File Chosen : " + cfile.toString() +") "+ ff.getPath()+ " " + ff.exists() + " "+ ff.getName());
				
				// Files from the browser carry no tags. The title is the file name minus its last
				// four characters ("song.mp3" gives "song"), and the artist is a placeholder.
				Track newmusic = new Track();
				newmusic.mTrackPath = ff.getPath();
				newmusic.mTitle = ff.getName().substring(0,ff.getName().length()-4);
				newmusic.mArtist = "<unknown>";
				newmusic.mAlbum  = "";
				insertNewTrack(newmusic);
				
			}
		}
	}
	
	/**
	 * Steps, in order: reject names that are not MP3 or WAV, reject duplicates, reject MP3s over
	 * 20 × 1024 × 1024 = 20,971,520 bytes. Then insert the track, clear import folders for the new
	 * id, and start a WaveScanner behind the scan dialog. The new id becomes mChosenTrackID, so a
	 * cancelled or failed scan removes this same track.
	 */
	private void insertNewTrack(Track zTrack){
		
		File tt = new File(zTrack.mTrackPath);
		boolean iswav = tt.getName().toLowerCase().endsWith(".wav");
		boolean ismp3 = tt.getName().toLowerCase().endsWith(".mp3");
    	if( !iswav && !ismp3 ){
       		Toast.makeText(this, "This track is not compatible.\n\nONLY MP3 and WAV files for now..", Toast.LENGTH_LONG).show();
       		return;
       	}
		 
		//Is the track already in the DB..
		long id = mDB.checkTrackExists(zTrack);
		spartacus.log("Insert Track ID : "+id);
		// checkTrackExists returns -1 for an unknown track; any other value means the track is
		// already stored.
		if(id!=-1){
			Toast.makeText(this, "Track allready added.\n\nPlease REMOVE first to RE-add..", Toast.LENGTH_LONG).show();
			return;
		}
		
		//CHECK LENGTH OF THE FILE..
		if(!iswav){
			//20MB limit on MP3s..
			if(tt.length() > 20 * 1024 * 1024){
				Toast.makeText(this, "Track too large. 20MB limit on MP3 files..", Toast.LENGTH_LONG).show();
				return;
			}
		}
    	
		//properly insert it..
		id = mDB.insertNewTrack(zTrack);
		
		mChosenTrackID = (int) id;
		mChosenTrackPath = zTrack.mTrackPath;
		spartacus.log("Track Inserted  @ "+id+" "+mChosenTrackPath);
		
		//Delete any left-over import folders..
		File importfolder = MainMusic.getImportTrackFolder((int) id);
		spartacus.deleteFolder(importfolder);
		importfolder = MainMusic.getImportTrackFolderInternal(this,(int)id);
		spartacus.deleteFolder(importfolder);
		
		//Start scanner..
		showDialog(maindialogs.DIALOG_WAVSCANNER);
		mCurrentDialog = mProgDialog;
		mWavScanner = new WaveScanner(this);
		mWavScanner.addListener(this);
		mWavScanner.StartMusicImport((int)id, zTrack.mTrackPath);
	}
	
	/**
	 * Can be called from any thread: the text is kept in mProgressText, and code 2010 makes the
	 * handler show it.
	 */
	public void ShowToast(String zText){
		mProgressText = zText;
		Message msg = mHandler.obtainMessage();
        	msg.arg1 = 2010;
        
        mHandler.sendMessage(msg);
	}
	
	public void FinishNetworkLoad(){
		mIsNetLoad = false;
		// The flag changes at once, but the dialog is closed on the UI thread through code 2999.
		Message msg = mHandler.obtainMessage();
     	msg.arg1 = 2999;
		mHandler.sendMessage(msg);
	}
	
	public void StartNetLoad(){
		mIsNetLoad = true;
		// The flag is set at once; code 2998 makes the handler show the network loader on the UI
		// thread.
		Message msg = mHandler.obtainMessage();
     	msg.arg1 = 2998;
		mHandler.sendMessage(msg);
	}
	
	boolean mIsNetLoad = false;
	public boolean isNetLoad(){
		return mIsNetLoad;
	}
	
	@Override
	public void ScannerUpdate(String zText, float zValue) {
		// Scanner callback, possibly from a worker thread. The value is truncated to an int (45.7
		// becomes 45) and sent as the message code, with the text in mProgressText. Codes the
		// handler tests for are actions; any other value is progress.
		mProgressText = zText;
		Message msg = mHandler.obtainMessage();
        msg.arg1 = (int)zValue;
        mHandler.sendMessage(msg);
	}
	
	/**
	 * Created as a field, so it is bound to the main thread that builds the activity, and all
	 * dialog and list changes from background work pass through it. Most branches act on
	 * mCurrentDialog, so it must point at the dialog of the job that is running.
	 */
	final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	int total = msg.arg1;
        	
        	// 1000 reloads the lists first, then closes the current dialog.
        	if(total==1000){
        		
        		//RELOAD THE LISTS!!!!!!!!!!!!!!!
    			ReloadAllLists();
    			
        		mCurrentDialog.dismiss();
        		
        	}else if(total==1002){
        		// 1002 closes the dialog and returns to the decks.
        		mCurrentDialog.dismiss();
        		
        		setViewMode(VIEW_DECKS);
        		
        	}else if(total==1003){
        		// 1003 closes the dialog and opens the scanner viewer for mChosenTrackID; its
        		// result code ACTION_EDIT_TRACK makes onActivityResult reload the lists.
        		mCurrentDialog.dismiss();
        		
        		Intent scanner = new Intent(MediaLibrary.this,scannerviewer.class);
        		scanner.putExtra("com.alvora.prodj.trackid", mChosenTrackID);
        		startActivityForResult(scanner,ACTION_EDIT_TRACK);
        	
        	}else if(total==1009){
        		
        		//Total File Size update..
        		mTracks.setTotalFileSize(mProgressText);
        		
        	}else if(total==1001){
        		//Undo the import..
        		//Remove any traces..
        		
        		safeRemoveTrack();
        		// 1001 has already removed the chosen track completely before this dialog closes.
        		mCurrentDialog.dismiss();
        		
        	}else if(total==1010){
        		//Load the track..
        		mCurrentDialog.dismiss();
        		// 1010 closes the scan dialog and reruns startLoader with the saved mode.
        		startLoader(mLoadMode);
        		
        	}else if(total==2010){
        		Toast.makeText(MediaLibrary.this, mProgressText, Toast.LENGTH_SHORT).show();
        		
        	}else if(total==2998){
        		//Start the DL DIalog
        		showDialog(maindialogs.DIALOG_NETWORK_LOADER);
        		// 2998 makes the network loader the current dialog, so later progress and 2999
        		// reach it.
        		mCurrentDialog = mNetLoaderDialog;
        		
        	}else if(total==2999){
        		//Dismiss the DL Dialog, and return to the main interface
        		//with the tunes loaded...
        		mCurrentDialog.dismiss();
        		setViewMode(VIEW_DECKS);
        		
        	}else{
				// Any other code is progress: 42 fills a bar with a maximum of 100 to 42, and the
				// bar shows mProgressText.
				mCurrentDialog.setProgress(total);
				mCurrentDialog.setMessage(mProgressText);
        	}
        }
    };
	
	/**
	 * Reads the path, title, album and artist from the first row for the picked media URI. With a
	 * null or empty cursor the Track is returned as newly constructed, with no values set here.
	 */
	public Track getAudioDetailsFromURI(Uri contentUri) 
	{
	    String [] proj={MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.TITLE,
	    				MediaStore.Audio.Media.ALBUM,MediaStore.Audio.Media.ARTIST};
	    Cursor cursor = managedQuery( contentUri,proj, null, null,null);
	    
    		Track track = new Track();
    		
	    if( cursor != null && cursor.getCount() >= 1) {
	    	
	    	int column_path =  cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
	        int column_title =  cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
	        int column_artist  =  cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
	        int column_album   =  cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
	        cursor.moveToFirst();
	        
	        track.mTrackPath = getCursorString(cursor,column_path);
            track.mTitle = getCursorString(cursor,column_title);
            track.mArtist = getCursorString(cursor,column_artist);
            track.mAlbum = getCursorString(cursor,column_album);
	    }
	    
	    return track;
	}
	
	/**
	 * Null column values become empty strings, so the Track fields set from this query are never
	 * null.
	 */
	private String getCursorString(Cursor zCursor, int zColumnIndex){
		String ret = zCursor.getString(zColumnIndex);
		if(ret==null){
			ret = "";
		}
		return ret;
	}
}
