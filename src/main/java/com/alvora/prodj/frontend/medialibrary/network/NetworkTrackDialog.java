/*
 * Sets up a BaseDialog with two entries, choose track and sort list, each built from a label, a
 * drawable taken from the activity's resources and a BaseDialog action constant.
 */
package com.alvora.prodj.frontend.medialibrary.network;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.BaseDialog;

public class NetworkTrackDialog extends BaseDialog {

    public NetworkTrackDialog(Activity zActivity, int zType) {
        super(zActivity, zType);

        Resources resources = zActivity.getResources();

        addItem("Choose track", resources.getDrawable(R.drawable.playbutton), BaseDialog.DIALOG_ACTION_CHOOSE );
        addItem("Sort list by..", resources.getDrawable(R.drawable.down_alt), BaseDialog.DIALOG_ACTION_SORT );

    }
}
