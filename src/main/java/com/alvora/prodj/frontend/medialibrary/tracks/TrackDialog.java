package com.alvora.prodj.frontend.medialibrary.tracks;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Context menu for a track row in the full build. The third addItem argument is an action id, not
 * a position, so the ids 0,1,13,6,3,2 can stay fixed while items are reordered.
 */
public class TrackDialog extends BaseDialog{
    public TrackDialog(Activity zParent, int zID) {
        super(zParent,zID);

        Resources res = zParent.getResources();

        addItem("Choose track", res.getDrawable(R.drawable.playbutton),0);
        addItem("Edit details", res.getDrawable(R.drawable.info),1);
        addItem("Add to playlist..", res.getDrawable(R.drawable.podcast),13);
        addItem("Sort list by..", res.getDrawable(R.drawable.down_alt),6);
        addItem("Remove PCM data", res.getDrawable(R.drawable.minuswhite),3);
        addItem("Remove track", res.getDrawable(R.drawable.minus),2);
    }

}
