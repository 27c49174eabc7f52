/*
 * Expandable list adapter for the track library. Group 0 is a fixed add-track row with no
 * children, and each later group is one artist with a child row per track. Every row view is built
 * once in the constructor and returned as is, with recycled views ignored. The adapter therefore
 * shows the track list as it was at construction. Group indices are shifted down by one to skip
 * the add row.
 */
package com.alvora.prodj.frontend.medialibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;

import java.util.Vector;

public class genexpandadaptor extends BaseExpandableListAdapter 
{
	View []mGroups;
	View [][]mTracks;
	Context mContext;
	
	View mCreateRow;
	
	public genexpandadaptor(Context zContext, Vector<Track>zTracks)
	{
		super();
		
		mContext = zContext;
		
		//Add Track row
		listrow newrow = new listrow(mContext);
		// The add row and artist headers carry their own markers, so click handling can tell them
		// apart from track rows, which carry the track ID.
		newrow.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_ADDTRACK;
		newrow.setDetails("Add Mixable Track", "Click to add MP3 or WAV..", R.drawable.plus);
		mCreateRow = newrow;
		
		//Collect the distinct artists
		Vector<String> artists = new Vector<String>();
		// Distinct artists are kept in first-seen order through a linear search, costing tracks
		// times artists comparisons. Names are compared with equals, so any difference in case or
		// spacing gives a separate group.
		for(Track t : zTracks)
		{
			String comp = t.mArtist;
		
			boolean found=false;
			for(String art : artists) {
				if(art.equals(comp)){
					found=true;
					break;
				}
			}
			if(!found){
				artists.add(comp);
			}
		}
		
		//One group per artist
		int artistnum = artists.size();	
		mGroups = new View[artistnum];
		mTracks = new View[artistnum][];
		
		int gcount=0;
		for(String artist : artists)
		{	
			Vector<Track>alltracks = getTrackListFromArtist(artist,zTracks);
			int tsize = alltracks.size();
			
			listrow row = new listrow(mContext);
			row.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_TRACKGROUP;
			
			// A single track reads "[1] track", and more read, for example, "[3] tracks".
			if(tsize==1){
				row.setDetails(artist, "["+1+"] track", R.drawable.info);
			}else{
				row.setDetails(artist, "["+tsize+"] tracks", R.drawable.info);	
			}
			
			mGroups[gcount] = row;
			
			mTracks[gcount] = new View[tsize];
			
			int tcount=0;
			for(Track track : alltracks)
			{
				row = new listrow(mContext);
				row.setDetails(track, R.drawable.music2);
				// Track rows carry the track ID and path in the hidden fields, with mHiddenInt2
				// set to 0.
				row.mHiddenInt2 = 0;
				row.mHiddenInt = track.mTrackID;
				row.mHiddenString = track.mTrackPath;
				
				mTracks[gcount][tcount] = row;
				tcount++;
			}
			
			gcount++;
		}
	}

	/**
	 * Returns the tracks whose artist equals zArtist, in input order, or an empty vector if none
	 * match.
	 */
	public static Vector<Track> getTrackListFromArtist(String zArtist, Vector<Track> zTracks)
	{
		Vector<Track> newtracks = new Vector<Track>();
		
		for(Track t : zTracks) {
			if (t.mArtist.equals(zArtist)) {
				newtracks.add(t);
			}
		}

		return newtracks;
	}
	
	public int getGroupCount() {
		// The extra group is the add row at index 0.
		return (mGroups.length+1);
	}

	public int getChildrenCount(int zGroup) {
		if(zGroup==0){
			return 0;
		}
		
		// For example, zGroup 2 reads mTracks[1], the second artist.
		return mTracks[zGroup-1].length;
	}

	public Object getGroup(int zGroup) {
		return "Group String";
	}

	public Object getChild(int zGroup, int zChild) {
		return "Child String";
	}

	public long getGroupId(int zGroup) {
		// Group IDs are offset by 10000, while child IDs are just the child index and repeat
		// across groups; hasStableIds reports false.
		return (10000 + zGroup);
	}

	public long getChildId(int zGroup, int zChild) {
		return zChild;
	}

	public boolean hasStableIds() {

		return false;
	}

	public View getGroupView(int zGroup, boolean bln, View view, ViewGroup vg) {
		
		if(zGroup==0){
			return mCreateRow;
		}
			
		return mGroups[zGroup-1];
	}

	public View getChildView(int zGroup, int zChild, boolean bln, View view, ViewGroup vg) {
		
		// Group 0 reports no children, so zGroup-1 is at least 0 for any child requested.
		return mTracks[zGroup-1][zChild];
	}

	public boolean isChildSelectable(int i, int i1) {

		// Every child row, meaning every track row, reports itself selectable.
		return true;
	}
}
