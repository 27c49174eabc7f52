package com.alvora.prodj.frontend.medialibrary.tracks;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Reduced track menu offering only choose, edit and remove, with the same action ids (0,1,2) as
 * the matching items in TrackDialog.
 */
public class TrackDialogLite extends BaseDialog{
    public TrackDialogLite(Activity zParent, int zID) {
        super(zParent,zID);

        Resources res = zParent.getResources();

        addItem("Choose track", res.getDrawable(R.drawable.playbutton),0);
        addItem("Edit details", res.getDrawable(R.drawable.info),1);
        addItem("Remove track", res.getDrawable(R.drawable.minus),2);
    }

}
