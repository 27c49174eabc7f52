/*
 * Expandable list for the grouped track views, wired to MediaLibrary. A tap on a child row opens
 * the options dialog for that row. Expanding or collapsing group 0, the create row from
 * baseexpadap, starts FileBrowser for a result under ACTION_OPEN_FILES.
 */
package com.alvora.prodj.frontend.medialibrary.tracks;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alvora.common.widgets.listrow;
import com.alvora.prodj.frontend.medialibrary.FileBrowser;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

public class expandtracklist extends ExpandableListView{

    MediaLibrary mMedia;

    public expandtracklist(MediaLibrary zMedia) {
        super(zMedia);

        mMedia = zMedia;

        setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
                // Casting assumes every child view is a listrow, which holds for the adapters in
                // this package; returning true marks the click as handled.
                mMedia.openOptionsDialog((listrow) v);
                return true;
            }
        });

        // Group 0 has no children, so a tap on it only toggles its expanded state. Handling expand
        // here, and the same case on collapse below, opens the browser on every tap.
        setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                //First group - add track
                if(groupPosition==0){
                    Intent myIntent = new Intent(mMedia, FileBrowser.class);
                    // The extra supplies the title FileBrowser displays.
                    myIntent.putExtra("com.alvora.prodj.filetitle", "File Browser");

                    mMedia.startActivityForResult(myIntent, MediaLibrary.ACTION_OPEN_FILES);
                }
            }
        });

        setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupPosition) {
                //First group - add track
                if(groupPosition==0){
                    Intent myIntent = new Intent(mMedia, FileBrowser.class);
                    myIntent.putExtra("com.alvora.prodj.filetitle", "File Browser");

                    mMedia.startActivityForResult(myIntent, MediaLibrary.ACTION_OPEN_FILES);
                }
            }
        });

        // Null removes the expand arrow from every group row.
        setGroupIndicator(null);
    }
}
