/*
 * ViewFlipper holding four track views as children: flat list, by artist, by album and by BPM, in
 * that order. updateAllLists fetches every track from MediaLibrary and rebuilds all four adapters.
 * setTotalFileSize writes into those adapters, so updateAllLists must have run first. setViewMode
 * flips to a child and records the mode on the music system.
 */
package com.alvora.prodj.frontend.medialibrary.tracks;

import android.widget.ListView;
import android.widget.ViewFlipper;

import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

public class tracklistview extends ViewFlipper {

    ListView       mNormalView;
    expandtracklist mArtistView;
    expandtracklist mAlbumView;
    expandtracklist mBPMView;

    MediaLibrary mMedia;
    tracklistadaptor mTrackAdap;
    artistadaptor  mArtistAdap;
    albumadaptor   mAlbumAdap;
    bpmadaptor     mBPMAdap;

    public static final int VIEW_TRACK    = 0;
    public static final int VIEW_ARTIST   = 1;
    public static final int VIEW_ALBUM    = 2;
    public static final int VIEW_BPM      = 3;

    public tracklistview(MediaLibrary zMedia) {
        super(zMedia);

        mMedia = zMedia;

        mNormalView = new ListView(zMedia);
        // Clicks in the flat list go straight to MediaLibrary, while the grouped views route
        // clicks through expandtracklist.
        mNormalView.setOnItemClickListener(zMedia);

        mArtistView = new expandtracklist(zMedia);
        mAlbumView  = new expandtracklist(zMedia);
        mBPMView    = new expandtracklist(zMedia);

        //Child order matches the VIEW_ constants
        addView(mNormalView);
        addView(mArtistView);
        addView(mAlbumView);
        addView(mBPMView);

        // The flat track list shows first.
        setDisplayedChild(0);
    }

    public void setTotalFileSize( String zSize){
        // The flat adapter's create row is updated directly, while the three grouped adapters use
        // setTotalSize.
        mTrackAdap.mCreateRow.setMiniDetails("Click to add MP3 or WAV..",zSize);

        mArtistAdap.setTotalSize(zSize);
        mAlbumAdap.setTotalSize(zSize);
        mBPMAdap.setTotalSize(zSize);
    }

    public void updateAllLists(){
        //Get all tracks and redo all the different lists..
        tracklist tracks = mMedia.getAllTracks();

        // All four adapters share one tracks object, and tracklistadaptor sorts it in place before
        // the others read it.
        mTrackAdap  = new tracklistadaptor(mMedia, tracks);
        mArtistAdap = new artistadaptor(mMedia,tracks);
        mAlbumAdap  = new albumadaptor(mMedia, tracks);
        mBPMAdap    = new bpmadaptor(mMedia, tracks);

        mNormalView.setAdapter(mTrackAdap);
        mArtistView.setAdapter(mArtistAdap);
        mAlbumView.setAdapter(mAlbumAdap);
        mBPMView.setAdapter(mBPMAdap);
    }

    public void setViewMode(int zViewMode){
        //Set the Music Manager..
        if(mMedia.getMusicSystem()!=null) {
            // The mode is stored only when a music system exists, but the shown child changes
            // either way; zViewMode must be one of the VIEW_ values 0 to 3.
            mMedia.getMusicSystem().mTrackListSortMode = zViewMode;
        }

        //Show the correct view..
        setDisplayedChild(zViewMode);
    }

}
