/*
 * Dialog for editing a track's title, artist and album, and optionally its beat data.
 * setTrackDetails must run before the dialog is shown: it stores mTrackID, fills the fields and
 * clears the scan flag. The scan button calls startLoader(false) on its first click and opens
 * scannerviewer on later ones. Save chooses updateTrack or updateTrackSimple by that flag, then
 * unloads the edit track, dismisses and reloads the library lists. Back unloads the edit track
 * too.
 */
package com.alvora.prodj.frontend.medialibrary.tracks;

import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;
import com.alvora.prodj.frontend.medialibrary.editor.scannerviewer;

public class trackeditordialog extends Dialog{
    MediaLibrary mMedia;
    int          mTrackID;
    /**
     * This flag decides whether saveDetails also stores beat data read from the music system.
     */
    boolean      mScanOpened = false;

    public trackeditordialog(MediaLibrary zContext) {
        super(zContext);
        mMedia = zContext;

        //No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.minieditor);

        //How big is the screen..
        Display display = mMedia.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // rwidth only appears in the log line below.
        float rwidth = width * mMedia.getResources().getDisplayMetrics().density;

        // The minimum width is 500 dp converted to pixels; at density 2.0 that is 1000 px.
        int dipwidth = (int)(500.0F * mMedia.getResources().getDisplayMetrics().density);

        LinearLayout lay = (LinearLayout) findViewById(R.id.editor_layoutxx);
        lay.setMinimumWidth(dipwidth);

        spartacus.log("Width : "+width+" height:"+height+" rwidth:"+rwidth+" ");


        Button save = (Button)findViewById(R.id.editor_accept);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Save details
                saveDetails();

                // Saving runs first, so getMediaInfo(2) and getSoundMilliOffset(2) are read before
                // unLoadEditTrack is called.
                mMedia.getMusicSystem().unLoadEditTrack();
                mMedia.getMusicSystem().checkForTrackUnload(mTrackID);

                trackeditordialog.this.dismiss();

                // The reload runs after the database update, so the lists show the edited details.
                mMedia.ReloadAllLists();
            }
        });

        Button edit = (Button)findViewById(R.id.editor_showscan);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Load the track first, then show the scanner on the next click
                if(mScanOpened){
                    // On a later click, with the track already requested, the scanner screen opens
                    // instead of loading again.
                    Intent scanner = new Intent(mMedia, scannerviewer.class);
                    mMedia.startActivity(scanner);
                }else{
                    // The flag is set before the load starts, so a save from now on takes the full
                    // path with beat data.
                    mScanOpened = true;
                    mMedia.startLoader(false);
                }
            }
        });

    }

    public void setTrackDetails(Track zTrack){
        mTrackID = zTrack.mTrackID;

        // Each newly shown track starts without scan data, so a plain save writes text fields
        // only.
        mScanOpened = false;

        //set the details..
        EditText titleText = (EditText) findViewById(R.id.editor_title);
        titleText.setText(zTrack.mTitle);

        EditText artistText = (EditText) findViewById(R.id.editor_artist);
        artistText.setText(zTrack.mArtist);

        EditText albumText = (EditText) findViewById(R.id.editor_album);
        albumText.setText(zTrack.mAlbum);

    }

    public void saveDetails(){
        // This is read on every save but used only in the mScanOpened branch.
        mediainfo info = mMedia.getMusicSystem().getMediaInfo(2);

        // The new Track carries only the fields set here; the rest keep their defaults and are
        // passed by mTrackID to the database.
        Track edit = new Track();

        //set the details..
        EditText titleText = (EditText) findViewById(R.id.editor_title);
        edit.mTitle = titleText.getText().toString();

        EditText artistText = (EditText) findViewById(R.id.editor_artist);
        edit.mArtist = artistText.getText().toString();

        EditText albumText = (EditText) findViewById(R.id.editor_album);
        edit.mAlbum = albumText.getText().toString();

        // When the scanner was opened, BPM, found beats, beat info and sound offset from
        // music-system slot 2 are saved along with the text.
        if(mScanOpened) {
            //Set all the Beat Details
            edit.mBPM = info.getAverageBPM();
            edit.mFoundBeats = beatinfo.ConvertToString(info.getFoundBeats());
            edit.mBeatsInfo = beatinfo.ConvertToString(info.getCurrentBeatsInfo());
            edit.mSoundOffsetMilli = mMedia.getMusicSystem().getSoundMilliOffset(2);

            //Save to Database
            mMedia.mDB.updateTrack(mTrackID,edit);

        }else{
            //save simple
            mMedia.mDB.updateTrackSimple(mTrackID,edit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The edit track is unloaded first, and the default back handling then runs.
        if( keyCode == KeyEvent.KEYCODE_BACK){
            mMedia.getMusicSystem().unLoadEditTrack();
            spartacus.log("BACK UNLOAD..");
        }
        return super.onKeyDown(keyCode, event);
    }
}
