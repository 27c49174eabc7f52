/*
 * Fills a gen_adaptor with rows for a vector of tracks: a fixed clear-recent row first, then one
 * row per track in vector order. Track rows hold the track ID, path and the caller's type in
 * hidden fields, which the clear row lacks.
 */
package com.alvora.prodj.frontend.medialibrary.recent;

import android.content.Context;

import com.alvora.common.widgets.gen_adaptor;
import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.util.Vector;

public class recentlistadaptor extends gen_adaptor {

    //the activity which created us
    Context mContext;

    public recentlistadaptor(Context context, Vector<Track> zData, int zType) {
        super();

        //set the activity
        mContext = context;

        listrow clearrow = new listrow(context);
        // Holds a function ID instead of a track ID, so a handler reading mHiddenInt must tell
        // this row apart from track rows.
        clearrow.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_CLEARREC;
        clearrow.setDetails("Clear recent", "", R.drawable.minuswhite);
        clearrow.setMiniDetails("Shows recently played tracks", "");
        getItemList().add(clearrow);

        // With an empty vector the list holds only the clear row.
        for(Track track: zData){
            listrow row = new listrow(context);
            row.setDetails(track, R.drawable.music2);

            //Recent extra
            row.mHiddenInt2 = zType;
            row.mHiddenInt = track.mTrackID;
            row.mHiddenString = track.mTrackPath;

            getItemList().add(row);
        }
    }

    /**
     * Every position returns the listrow layout ID, so all rows share one view type.
     */
    @Override
    public int getItemViewType(int pos){
        //Only one view type - the main list view..
        return R.layout.listrow;
    }

}
