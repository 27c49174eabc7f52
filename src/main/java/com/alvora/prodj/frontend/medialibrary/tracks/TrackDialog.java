package com.alvora.prodj.frontend.medialibrary.tracks;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Context menu for a track row in the full build. The third addItem argument is an action id, not
 * a position, so the ids can stay fixed while items are reordered.
 */
public class TrackDialog extends BaseDialog{
    public TrackDialog(Activity zParent, int zID) {
        super(zParent,zID);

        Resources res = zParent.getResources();

        addItem("Choose track", res.getDrawable(R.drawable.playbutton),BaseDialog.DIALOG_ACTION_CHOOSE);
        addItem("Edit details", res.getDrawable(R.drawable.info),BaseDialog.DIALOG_ACTION_EDIT);
        addItem("Add to playlist..", res.getDrawable(R.drawable.podcast),BaseDialog.DIALOG_ACTION_ADDTOPLAYLIST);
        addItem("Sort list by..", res.getDrawable(R.drawable.down_alt),BaseDialog.DIALOG_ACTION_SORT);
        addItem("Remove PCM data", res.getDrawable(R.drawable.minuswhite),BaseDialog.DIALOG_ACTION_REMOVEPCM);
        addItem("Remove track", res.getDrawable(R.drawable.minus),BaseDialog.DIALOG_ACTION_DELETE);
    }

}
