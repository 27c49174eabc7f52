/*
 * Passes the activity and type to BaseDialog, then loads the play-button drawable from the
 * activity's resources for the single choose-track entry it registers.
 */
package com.alvora.prodj.frontend.medialibrary.network;

import android.app.Activity;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Menu for a network playlist, offering only track selection.
 */
public class NetworkPlaylistDialog extends BaseDialog {

    public NetworkPlaylistDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        addItem("Choose track", zActivity.getResources().getDrawable(R.drawable.playbutton), BaseDialog.DIALOG_ACTION_CHOOSE );

    }
}
