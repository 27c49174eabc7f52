/*
 * Builds a BaseDialog offering only removal from the playlist or deletion of the whole playlist;
 * compared with PlaylistDialog it has no choose, edit or move entries.
 */
package com.alvora.prodj.frontend.medialibrary.playlists;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class PlaylistDialogError extends BaseDialog {

    public PlaylistDialogError(Activity zActivity, int zType) {
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Remove from playlist", resources.getDrawable(R.drawable.minus), BaseDialog.DIALOG_ACTION_REMFROMPLAYLIST );

        addItem("Delete this playlist", resources.getDrawable(R.drawable.stop), BaseDialog.DIALOG_ACTION_DELETEPLAYLIST );

    }
}
