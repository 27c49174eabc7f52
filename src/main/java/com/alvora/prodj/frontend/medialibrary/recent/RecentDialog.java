/*
 * Builds a three-entry BaseDialog: after the base constructor receives the activity and type, it
 * registers choose, edit and add-to-playlist entries with drawables from the activity's resources.
 */
package com.alvora.prodj.frontend.medialibrary.recent;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class RecentDialog extends BaseDialog {

    public RecentDialog(Activity zActivity, int zType){
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Choose track", resources.getDrawable(R.drawable.playbutton), BaseDialog.DIALOG_ACTION_CHOOSE );
        addItem("Edit details", resources.getDrawable(R.drawable.info), BaseDialog.DIALOG_ACTION_EDIT );

        addItem("Add to playlist..", resources.getDrawable(R.drawable.podcast), BaseDialog.DIALOG_ACTION_ADDTOPLAYLIST );
    }
}
