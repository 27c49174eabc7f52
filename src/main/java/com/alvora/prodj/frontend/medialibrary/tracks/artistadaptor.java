/*
 * Builds the artist-grouped track list for an expandable view. Distinct mArtist values are
 * collected and sorted, and each one becomes a group row headed by the track count. Its sorted
 * tracks become child rows, filling the mGroups and mTracks arrays of baseexpadap. baseexpadap
 * puts its create row in front, so artist group i is shown at position i+1.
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

public class artistadaptor extends baseexpadap {
    public artistadaptor(Context zContext, Vector<Track> zTracks) {
        super(zContext);
        //First pass get all the different Groups..
        Vector<String> artists = new Vector<String>();
        // Exact, case-sensitive linear dedupe; n tracks and g artists cost about n*g comparisons.
        for(Track ctrack : zTracks) {
            String ctitle = ctrack.mArtist;
            boolean found = false;
            for (String ca : artists) {
                if (ca.equals(ctitle)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                artists.add(ctitle);
            }
        }
        //Sort them
        Collections.sort(artists);

        // The outer arrays hold one slot per distinct artist, and each inner array is allocated
        // once its track count is known.
        int artistnum = artists.size();
        mGroups = new View[artistnum];
        mTracks = new View[artistnum][];

        //Now we know the number of groups, let's make them..
        int gcount=0;
        for(String currentartist : artists) {
            // The filter uses the same equals test as the dedupe, so every collected artist yields
            // at least one track.
            Vector<Track> grouptracks = getTrackListFromArtist(currentartist,zTracks);
            int tsize = grouptracks.size();
            listrow row = new listrow(zContext);
            // Unlike albumadaptor, an empty artist name is shown as-is rather than relabelled.
            row.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_TRACKGROUP;

            // Exactly one track gives "[1] track"; 4 tracks gives "[4] tracks".
            if(tsize == 1) {
                row.setDetails(currentartist, "[1] track", R.drawable.info);
            }else{
                row.setDetails(currentartist, "[" + tsize + "] tracks", R.drawable.info);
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
     * Returns a fresh vector holding the tracks with exactly this mArtist, sorted by Track's
     * natural ordering, and leaves zTracks unchanged.
     */
    public static Vector<Track> getTrackListFromArtist(String zArtist, Vector<Track> zTracks){
        Vector<Track> tracks = new Vector<Track>();
        for(Track ctrack : zTracks) {
            if(ctrack.mArtist.equals(zArtist)){
                tracks.add(ctrack);
            }
        }
        //Sort them
        Collections.sort(tracks);
        return tracks;
    }
}
