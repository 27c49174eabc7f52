/*
 * Turns a vector of tracks into rows for a gen_adaptor: one fixed clear-favourites row first, then
 * one row per track in vector order. Track rows carry the track ID, path and the caller's type in
 * hidden fields, and every row reports the same listrow layout.
 */
package com.alvora.prodj.frontend.medialibrary.favs;

import android.content.Context;

import com.alvora.common.widgets.gen_adaptor;
import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.util.Vector;

public class favlistadaptor extends gen_adaptor {

    //the activity which created us
    Context mContext;

    public favlistadaptor(Context context, Vector<Track> zData, int zType) {
        super();

        //set the activity
        mContext = context;

        //The first row is always the same
        listrow clearrow = new listrow(context);
        // This row stores a function ID in mHiddenInt where track rows store a track ID, and it
        // never gets mHiddenInt2, which marks the track rows.
        clearrow.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_CLEARFAVS;
        clearrow.setDetails("Clear favourites", "", R.drawable.minuswhite );
        clearrow.setMiniDetails("Shows your most played tracks", "");
        getItemList().add(clearrow);

        // An empty vector still yields a one-row list holding only the clear row, so track rows
        // always start at position 1.
        for(Track track: zData){
            listrow row = new listrow(context);
            row.setDetails(track, R.drawable.music2);

            //Fav extra
            row.mHiddenInt2 = zType;
            row.mHiddenInt = track.mTrackID;
            row.mHiddenString = track.mTrackPath;

            getItemList().add(row);
        }
    }

    /**
     * The layout resource ID doubles as the view type, so every position reports one identical
     * type.
     */
    @Override
    public int getItemViewType(int pos){
        //Only one view type - the main list view..
        return R.layout.listrow;
    }

}
