/*
 * Builds the album-grouped track list for an expandable view. A first pass collects each distinct
 * mAlbum value and sorts the names. Then each name gets a group row and the child rows for its
 * sorted tracks, stored in the mGroups and mTracks arrays inherited from baseexpadap. baseexpadap
 * shows its own "Add Mixable Track" row first, so album group i here appears at expandable
 * position i+1.
 */
package com.alvora.prodj.frontend.medialibrary.tracks;

import android.content.Context;
import android.view.View;

import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.util.Collections;
import java.util.Vector;

public class albumadaptor extends baseexpadap{

    public albumadaptor(Context zContext, Vector<Track> zTracks) {
        super(zContext);

        //First pass get all the different Groups..
        Vector<String> albums = new Vector<String>();
        // Dedupe is a linear scan over the albums found so far, so n tracks and g albums cost
        // about n*g comparisons. equals is exact and case-sensitive, so "Live" and "live" become
        // two groups.
        for(Track ctrack : zTracks) {
            String ctitle = ctrack.mAlbum;
            boolean found = false;
            for (String ca : albums) {
                if (ca.equals(ctitle)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                albums.add(ctitle);
            }
        }
        //Sort them
        Collections.sort(albums);

        // Both arrays are sized to the distinct album count; each inner mTracks array is sized per
        // group in the loop below.
        int albumnum = albums.size();
        mGroups = new View[albumnum];
        mTracks = new View[albumnum][];

        //Now we know the number of groups, let's make them..
        int gcount=0;
        for(String currentalbum : albums) {
            // Each group rescans the whole input, so a track lands in the one group whose name its
            // mAlbum equals exactly.
            Vector<Track> grouptracks = getTrackListFromAlbum(currentalbum,zTracks);
            int tsize = grouptracks.size();
            listrow row = new listrow(zContext);
            // Group rows carry EXTRA_FUNC_ID_TRACKGROUP in mHiddenInt, while child rows below
            // carry the track id there and the track path in mHiddenString.
            row.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_TRACKGROUP;

            // This relabel comes after getTrackListFromAlbum, so the lookup still matches tracks
            // on the empty name and only the shown label becomes "Unknown".
            if(currentalbum.equals("")){
                currentalbum = "Unknown";
            }

            // Only a count of exactly one gets the singular text; 3 tracks gives "[3] tracks".
            if(tsize == 1) {
                row.setDetails(currentalbum, "[1] track", R.drawable.info);
            }else{
                row.setDetails(currentalbum, "[" + tsize + "] tracks", R.drawable.info);
            }
            //Add it..
            mGroups[gcount] = row;

            //Now add all the tracks..
            mTracks[gcount] = new View[tsize];

            //Now add the tracks..
            int tcount=0;
            for(Track track : grouptracks) {
                listrow row1 = new listrow(zContext);
                row1.setDetails(track,R.drawable.music2);
                row1.mHiddenInt2 = 0;
                row1.mHiddenInt  = track.mTrackID;
                row1.mHiddenString =track.mTrackPath;

                mTracks[gcount][tcount] = row1;

                tcount++;
            }

            gcount++;
        }
    }

    /**
     * Returns a new vector of the tracks whose mAlbum equals zAlbum exactly, sorted by Track's
     * natural ordering; zTracks itself is not reordered.
     */
    public static Vector<Track> getTrackListFromAlbum(String zAlbum, Vector<Track> zTracks){
        Vector<Track> tracks = new Vector<Track>();
        for(Track ctrack : zTracks) {
            if(ctrack.mAlbum.equals(zAlbum)){
                tracks.add(ctrack);
            }
        }
        //Sort them
        Collections.sort(tracks);
        return tracks;
    }
}
