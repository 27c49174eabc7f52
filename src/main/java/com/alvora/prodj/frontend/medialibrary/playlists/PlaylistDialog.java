package com.alvora.prodj.frontend.medialibrary.playlists;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

/**
 * Menu for a track inside a playlist; ids 16 and 17 move it, 15 removes it, 14 deletes the whole
 * playlist.
 */
public class PlaylistDialog extends BaseDialog {

    public PlaylistDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Choose track", resources.getDrawable(R.drawable.playbutton), 0 );
        addItem("Edit details", resources.getDrawable(R.drawable.info), 1 );

        addItem("Move Up", resources.getDrawable(R.drawable.up_alt), 16 );
        addItem("Move Down", resources.getDrawable(R.drawable.down_alt), 17 );

        addItem("Remove from playlist", resources.getDrawable(R.drawable.minus), 15 );

        addItem("Delete this playlist", resources.getDrawable(R.drawable.stop), 14 );

    }
}
