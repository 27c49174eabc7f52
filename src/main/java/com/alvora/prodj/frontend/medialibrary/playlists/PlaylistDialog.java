/*
 * Builds a BaseDialog with six entries registered in order: choose, edit, move up, move down,
 * remove from playlist and delete playlist. Each entry pairs a label, a drawable from the
 * activity's resources and a BaseDialog action constant.
 */
package com.alvora.prodj.frontend.medialibrary.playlists;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Menu for a track inside a playlist: move it up or down, remove it, or delete the whole
 * playlist.
 */
public class PlaylistDialog extends BaseDialog {

    public PlaylistDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Choose track", resources.getDrawable(R.drawable.playbutton), BaseDialog.DIALOG_ACTION_CHOOSE );
        addItem("Edit details", resources.getDrawable(R.drawable.info), BaseDialog.DIALOG_ACTION_EDIT );

        addItem("Move Up", resources.getDrawable(R.drawable.up_alt), BaseDialog.DIALOG_ACTION_PLAYLISTUP );
        addItem("Move Down", resources.getDrawable(R.drawable.down_alt), BaseDialog.DIALOG_ACTION_PLAYLISTDOWN );

        addItem("Remove from playlist", resources.getDrawable(R.drawable.minus), BaseDialog.DIALOG_ACTION_REMFROMPLAYLIST );

        // Unlike the entries above, this action's label targets the whole playlist rather than the
        // selected track.
        addItem("Delete this playlist", resources.getDrawable(R.drawable.stop), BaseDialog.DIALOG_ACTION_DELETEPLAYLIST );

    }
}
