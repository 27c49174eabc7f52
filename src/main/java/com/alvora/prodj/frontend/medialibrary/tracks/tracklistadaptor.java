/*
 * Flat track-list adapter. Its first item is the "Add Mixable Track" row tagged
 * EXTRA_FUNC_ID_ADDTRACK. The rest are one listrow per track in sorted order, each holding the
 * track id in mHiddenInt and the path in mHiddenString.
 */
package com.alvora.prodj.frontend.medialibrary.tracks;

import android.content.Context;

import com.alvora.common.widgets.gen_adaptor;
import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.util.Collections;
import java.util.Vector;

public class tracklistadaptor extends gen_adaptor {
    Context mContext;
    public listrow mCreateRow;

    public tracklistadaptor(Context zContext, Vector<Track> zTracks) {
        super();
        mContext = zContext;

        //Top line for new files..
        listrow row = new listrow(zContext);
        row.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_ADDTRACK;
        row.setDetails("Add Mixable Track", "" ,R.drawable.plus);
        row.setMiniDetails("Click to add MP3 or WAV","");
        mCreateRow = row;
        // The create row sits at index 0, so track rows start at index 1.
        getItemList().add(row);

        //Sort them
        Collections.sort(zTracks);

        // The sort above reorders the caller's vector in place, so later users of the same vector
        // see it sorted.
        for(Track track : zTracks) {
            listrow row1 = new listrow(zContext);
            row1.setDetails(track,R.drawable.music2);
            row1.mHiddenInt2 = 0;
            row1.mHiddenInt  = track.mTrackID;
            row1.mHiddenString =track.mTrackPath;

            getItemList().add(row1);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Every position reports the same view type.
        return R.layout.listrow;
    }

}
