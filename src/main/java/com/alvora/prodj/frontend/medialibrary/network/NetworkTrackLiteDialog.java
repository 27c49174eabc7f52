/*
 * Hands the activity and type to BaseDialog and registers just the choose-track entry; unlike
 * NetworkTrackDialog it adds no sort entry.
 */
package com.alvora.prodj.frontend.medialibrary.network;

import android.app.Activity;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class NetworkTrackLiteDialog extends BaseDialog {

    public NetworkTrackLiteDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        addItem("Choose track", zActivity.getResources().getDrawable(R.drawable.playbutton), BaseDialog.DIALOG_ACTION_CHOOSE );
    }
}
