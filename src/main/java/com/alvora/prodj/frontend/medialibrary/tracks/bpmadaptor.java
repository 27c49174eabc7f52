/*
 * Groups tracks into BPM buckets of width ten by rounding each track's BPM to the nearest multiple
 * of ten. The buckets are sorted ascending. Each bucket gets a group row with its value, its ±5
 * range and a track count, and child rows for its sorted tracks. The rows fill the mGroups and
 * mTracks arrays behind baseexpadap's create row.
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

public class bpmadaptor extends baseexpadap {
    public bpmadaptor(Context zContext, Vector<Track> zTracks) {
        super(zContext);
        //First pass get all the different Groups..
        Vector<Integer> bpms = new Vector<Integer>();
        for(Track ctrack : zTracks) {
            // The bucket key is boxed so it can be compared with equals and sorted as an Integer.
            Integer ibpm = getBPMGroup(ctrack.mBPM);

            boolean found = false;
            for (Integer ca : bpms) {
                if (ca.equals(ibpm)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                bpms.add(ibpm);
            }
        }
        //Sort them
        Collections.sort(bpms);

        // There is one group slot per distinct bucket, and each child array is sized when that
        // bucket's tracks are known.
        int bpmnum = bpms.size();
        mGroups = new View[bpmnum];
        mTracks = new View[bpmnum][];

        //Now we know the number of groups, let's make them..
        int gcount=0;
        for(Integer currentbpm : bpms) {
            Vector<Track> grouptracks = getTrackListFromBPM(currentbpm,zTracks);
            int tsize = grouptracks.size();

            // The shown range is the bucket ±5; bucket 120 shows "115bpm - 125bpm". Math.round
            // sends a track at exactly 125 to bucket 130, so edge values fall in the higher
            // bucket.
            int min = currentbpm - 5;
            int max = currentbpm + 5;

            listrow row = new listrow(zContext);
            row.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_TRACKGROUP;
            // Both branches set the same range text; only the singular or plural count differs.
            if(tsize == 1) {
                row.setDetails(currentbpm + " BPM ", "[1] track", R.drawable.info);
                row.setMiniDetails("",min+"bpm - "+max+"bpm");
            }else{
                row.setDetails(currentbpm + " BPM ", "[" + tsize + "] tracks", R.drawable.info);
                row.setMiniDetails("",min+"bpm - "+max+"bpm");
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
     * Math.round(float) rounds half up; 128.4 gives 12.84, then 13, then 130, and 124.9 gives
     * 12.49, then 12, then 120.
     */
    static int getBPMGroup(float zBPM){
        return Math.round(zBPM / 10.0F)*10;
    }

    /**
     * Keeps the tracks whose own BPM rounds to the bucket zBPM.
     */
    public static Vector<Track> getTrackListFromBPM(int zBPM, Vector<Track> zTracks){
        // Uses the same getBPMGroup as the constructor, so every track matches exactly one
        // collected bucket.
        Vector<Track> tracks = new Vector<Track>();
        for(Track ctrack : zTracks) {
            // Compares int values, so the Integer bucket passed from the constructor is unboxed
            // and matched by value.
            if(getBPMGroup(ctrack.mBPM) == zBPM){
                tracks.add(ctrack);
            }
        }
        //Sort them
        Collections.sort(tracks);
        return tracks;
    }
}
