package com.alvora.prodj.frontend.medialibrary.tracks;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Reduced track menu offering only choose, edit and remove, with the same action ids as
 * the matching items in TrackDialog.
 */
public class TrackDialogLite extends BaseDialog{
    public TrackDialogLite(Activity zParent, int zID) {
        super(zParent,zID);

        Resources res = zParent.getResources();

        addItem("Choose track", res.getDrawable(R.drawable.playbutton),BaseDialog.DIALOG_ACTION_CHOOSE);
        addItem("Edit details", res.getDrawable(R.drawable.info),BaseDialog.DIALOG_ACTION_EDIT);
        addItem("Remove track", res.getDrawable(R.drawable.minus),BaseDialog.DIALOG_ACTION_DELETE);
    }

}
