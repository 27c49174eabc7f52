package com.alvora.prodj.frontend.medialibrary.recent;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class RecentDialog extends BaseDialog {

    public RecentDialog(Activity zActivity, int zType){
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Choose track", resources.getDrawable(R.drawable.playbutton), 0 );
        addItem("Edit details", resources.getDrawable(R.drawable.info), 1 );

        addItem("Add to playlist..", resources.getDrawable(R.drawable.podcast), 13 );
    }
}
