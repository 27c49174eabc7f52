/*
 * Builds a three-entry action dialog on top of BaseDialog: the constructor hands the activity and
 * type to the base class, then registers choose, edit and add-to-playlist entries, each with a
 * drawable from the activity's resources.
 */
package com.alvora.prodj.frontend.medialibrary.favs;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class FavsDialog extends BaseDialog {

    public FavsDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Choose track", resources.getDrawable(R.drawable.playbutton), BaseDialog.DIALOG_ACTION_CHOOSE );
        addItem("Edit details", resources.getDrawable(R.drawable.info), BaseDialog.DIALOG_ACTION_EDIT );

        addItem("Add to playlist..", resources.getDrawable(R.drawable.podcast), BaseDialog.DIALOG_ACTION_ADDTOPLAYLIST );
    }
}
