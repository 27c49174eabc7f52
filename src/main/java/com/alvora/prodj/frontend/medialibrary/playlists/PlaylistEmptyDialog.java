/*
 * Builds a two-entry BaseDialog offering deletion of the playlist or cancel; cancel is registered
 * with DIALOG_ACTION_NULL, the only entry here bound to that constant.
 */
package com.alvora.prodj.frontend.medialibrary.playlists;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class PlaylistEmptyDialog extends BaseDialog {

    public PlaylistEmptyDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Delete this playlist", resources.getDrawable(R.drawable.stop), BaseDialog.DIALOG_ACTION_DELETEPLAYLIST );
        addItem("Cancel", resources.getDrawable(R.drawable.exclamation), BaseDialog.DIALOG_ACTION_NULL );

    }
}
