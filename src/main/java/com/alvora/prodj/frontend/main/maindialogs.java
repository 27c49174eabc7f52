/*
 * Creates one instance of each media-library menu helper up front and wires every one to the same
 * IconContextMenu click listener. getDialog then hands out a built dialog for an integer ID. The
 * track editor is a single long-lived dialog object, and setEditorDetails loads a Track into that
 * same instance.
 */
package com.alvora.prodj.frontend.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.alvora.common.widgets.IconContextMenu;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.playlist;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;
import com.alvora.prodj.frontend.medialibrary.OpenDialog;
import com.alvora.prodj.frontend.medialibrary.SortDialog;
import com.alvora.prodj.frontend.medialibrary.favs.FavsDialog;
import com.alvora.prodj.frontend.medialibrary.network.NetworkPlaylistDialog;
import com.alvora.prodj.frontend.medialibrary.network.NetworkTrackDialog;
import com.alvora.prodj.frontend.medialibrary.network.NetworkTrackLiteDialog;
import com.alvora.prodj.frontend.medialibrary.playlists.PlaylistDialog;
import com.alvora.prodj.frontend.medialibrary.playlists.PlaylistEmptyDialog;
import com.alvora.prodj.frontend.medialibrary.recent.RecentDialog;
import com.alvora.prodj.frontend.medialibrary.tracks.TrackDialog;
import com.alvora.prodj.frontend.medialibrary.tracks.TrackDialogLite;
import com.alvora.prodj.frontend.medialibrary.tracks.trackeditordialog;

import java.util.Vector;

/**
 * Holds the menu helpers for the lifetime of the instance; nothing here rebuilds them after
 * construction.
 */
public class maindialogs 
{
	//The crappy dialogs!
	public static final int DIALOG_TRACK          = 0;
	/**
	 * Together with DIALOG_TRACK, these IDs are matched in getDialog. WAVSCANNER, TRACKLOADER,
	 * CREATEPLAYLIST, CONFIRM, ABOUTUS, the splice IDs and the network on/off, loader and cache
	 * IDs have no branch there, so they fall through to the lite track menu.
	 */
	public static final int DIALOG_TRACKLITE      = 1;
	public static final int DIALOG_FAVS           = 2;
	public static final int DIALOG_RECENT         = 3;
	public static final int DIALOG_SORT           = 4;
	public static final int DIALOG_OPEN           = 5;	
	public static final int DIALOG_WAVSCANNER     = 6;	
	public static final int DIALOG_TRACKLOADER    = 7;
	public static final int DIALOG_PLAYLIST       = 8;
	public static final int DIALOG_CREATEPLAYLIST = 9;
	public static final int DIALOG_EMPTYPLAYLIST  = 10;
	public static final int DIALOG_CONFIRM        = 11;
	public static final int DIALOG_EDITOR         = 12;
	public static final int DIALOG_ABOUTUS        = 13;
	public static final int DIALOG_SPLICEOFF      = 14;
	public static final int DIALOG_SPLICEON       = 15;
	public static final int DIALOG_NETWORK_CLIENT_ON  = 16; 
	public static final int DIALOG_NETWORK_CLIENT_OFF = 17;
	public static final int DIALOG_NETWORK_SERVER_ON  = 18; 
	public static final int DIALOG_NETWORK_SERVER_OFF = 19;
	public static final int DIALOG_NETWORK_LOADER     = 20; 
	public static final int DIALOG_NETWORK_CACHEDELETE= 21;
	
	public static final int DIALOG_NETWORK_TRACK     = 22; 
	public static final int DIALOG_NETWORK_PLAYLIST  = 23;
	public static final int DIALOG_NETWORK_TRACKLITE = 24; 
	
	ProgressDialog mCurrentDialog;
	ProgressDialog mLoaderDialog;
	AlertDialog mPlaylistName;
	EditText mEditPlayName;
	
	TrackDialog mTrackDialog;
	TrackDialogLite mTrackDialogLite;
	FavsDialog mFavsDialog;
	RecentDialog mRecentDialog;
	SortDialog mSortDialog;
	OpenDialog mOpenDialog;
	PlaylistDialog mPlayDialog;
	NetworkPlaylistDialog mNetPlayDialog;
	NetworkTrackDialog mNetTrackDialog;
	NetworkTrackLiteDialog mNetTrackDialogLite;
	PlaylistEmptyDialog mPlayEmptyDialog;

	/**
	 * Assigned in the constructor, so it is non-null once an instance exists, which getDialog and
	 * setEditorDetails both rely on.
	 */
	trackeditordialog mEditorDialog = null;
	
	Vector<playlist> mCurrentPlaylists = new Vector<playlist>();
	String mProgressText = "Scanner..";
	ProgressDialog mProgDialog;
	
	/**
	 * zActivity must be a MediaLibrary because it is cast for the track editor. Any other Activity
	 * throws ClassCastException at the end of construction, after the menu helpers are already
	 * built.
	 */
	public maindialogs(Activity zActivity, IconContextMenu.IconContextMenuOnClickListener zClickL)
	{
		//.. create the crappy dialogs..
		mTrackDialog     = new TrackDialog(zActivity,DIALOG_TRACK);
		// Every helper gets this same listener, so clicks from all of these menus arrive at one
		// handler.
		mTrackDialog.setOnClickListener(zClickL);
		
		mTrackDialogLite = new TrackDialogLite(zActivity,DIALOG_TRACK);
		mTrackDialogLite.setOnClickListener(zClickL);
		
		mFavsDialog      = new FavsDialog(zActivity,DIALOG_FAVS);
		mFavsDialog.setOnClickListener(zClickL);
		
		mRecentDialog    = new RecentDialog(zActivity,DIALOG_RECENT);
		mRecentDialog.setOnClickListener(zClickL);
		
		mSortDialog      = new SortDialog(zActivity,DIALOG_SORT);
		mSortDialog.setOnClickListener(zClickL);
		
		mOpenDialog      = new OpenDialog(zActivity,DIALOG_OPEN);
		mOpenDialog.setOnClickListener(zClickL);
		
		mPlayDialog      = new PlaylistDialog(zActivity,DIALOG_PLAYLIST);
		mPlayDialog.setOnClickListener(zClickL);
		
		mNetPlayDialog   = new NetworkPlaylistDialog(zActivity,DIALOG_NETWORK_PLAYLIST);
		mNetPlayDialog.setOnClickListener(zClickL);
		
		mNetTrackDialog   = new NetworkTrackDialog(zActivity,DIALOG_NETWORK_TRACK);
		mNetTrackDialog.setOnClickListener(zClickL);
		
		mNetTrackDialogLite   = new NetworkTrackLiteDialog(zActivity,DIALOG_NETWORK_TRACKLITE);
		mNetTrackDialogLite.setOnClickListener(zClickL);
		
		mPlayEmptyDialog = new PlaylistEmptyDialog(zActivity,DIALOG_EMPTYPLAYLIST);
		mPlayEmptyDialog.setOnClickListener(zClickL);
		
		//Track Editor - faux dialog!
		mEditorDialog = new trackeditordialog((MediaLibrary) zActivity);
	}
	
	/**
	 * Compares zID against each constant in turn and asks the matching helper for a menu titled
	 * zTitle. For example, getDialog(DIALOG_SORT, "Sort") returns mSortDialog.createMenu("Sort").
	 * DIALOG_EDITOR ignores the title and returns the one stored editor instance. An unmatched ID
	 * such as DIALOG_CONFIRM (11) gets the lite track menu with a fixed title rather than null.
	 */
	public Dialog getDialog(int zID, String zTitle)
	{
		return (zID == DIALOG_TRACK              ? mTrackDialog.createMenu(zTitle) 			 	  :
		 	    zID == DIALOG_TRACKLITE          ? mTrackDialogLite.createMenu(zTitle)			  :
		 	    zID == DIALOG_FAVS               ? mFavsDialog.createMenu(zTitle)  				  :
		 	    zID == DIALOG_RECENT             ? mRecentDialog.createMenu(zTitle)				  :
		 	    zID == DIALOG_SORT               ? mSortDialog.createMenu(zTitle)				 	  :
		 	    zID == DIALOG_OPEN               ? mOpenDialog.createMenu(zTitle)				 	  :
		 	    zID == DIALOG_PLAYLIST           ? mPlayDialog.createMenu(zTitle)		 	  	  :
		 	    zID == DIALOG_NETWORK_PLAYLIST   ? mNetPlayDialog.createMenu(zTitle) 		 	  :
		 	    zID == DIALOG_NETWORK_TRACK      ? mNetTrackDialog.createMenu(zTitle)  		 	  :
		 	    zID == DIALOG_NETWORK_TRACKLITE  ? mNetTrackDialogLite.createMenu(zTitle)    	  :
		 	    zID == DIALOG_EMPTYPLAYLIST      ? mPlayEmptyDialog.createMenu(zTitle)  		 	  :
		 	    zID == DIALOG_EDITOR             ? mEditorDialog 			                 	  : 
		 	                											 mTrackDialogLite.createMenu("ER Track Options"));
	}
	
	/**
	 * Forwards to the same editor object that getDialog returns for DIALOG_EDITOR, so the track
	 * set here goes to that dialog.
	 */
	public void setEditorDetails(Track zTrack)
	{
		mEditorDialog.setTrackDetails(zTrack);
	}
}
