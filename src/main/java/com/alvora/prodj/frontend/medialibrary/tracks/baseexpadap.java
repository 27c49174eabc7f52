/*
 * Expandable-list adapter that puts a fixed "Add Mixable Track" row at group position 0. Every
 * later position p maps to mGroups[p-1], and that group's children to mTracks[p-1]. Subclasses
 * must fill both arrays in their constructors, because the counts and views read them directly.
 * Views are prebuilt and returned as they are, and convertView is ignored.
 */
package com.alvora.prodj.frontend.medialibrary.tracks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

public class baseexpadap extends BaseExpandableListAdapter {

    //Top line for new files..
    protected Context    mContext;
    /**
     * One shared row instance is returned for group 0 and updated in place by setTotalSize.
     */
    protected listrow    mCreateRow;

    /**
     * Indexed from 0, one position behind the expandable list's group positions; mTracks is
     * parallel to it.
     */
    protected View[]     mGroups;
    protected View[][]   mTracks;

    public baseexpadap(Context zContext){
        super();

        mContext = zContext;
        mCreateRow = new listrow(zContext);
        mCreateRow.mHiddenInt    = MediaLibrary.EXTRA_FUNC_ID_ADDTRACK;
        mCreateRow.setDetails("Add Mixable Track", "" ,R.drawable.plus);
        mCreateRow.setMiniDetails("Click to add MP3 or WAV..","");

    }

    /**
     * Keeps the fixed prompt text and puts the given size in the second mini-detail slot.
     */
    public void setTotalSize(String zSize){
        mCreateRow.setMiniDetails("Click to add MP3 or WAV..",zSize);
    }


    @Override
    public int getGroupCount() {
        // The extra group is the create row; for example, 4 albums give 5 groups.
        return mGroups.length + 1;
    }

    public int getChildrenCount(int groupPosition) {
        // The create row never has children, so getChildView is never asked for group 0.
        if(groupPosition==0){
            return 0;
        }else {
            return mTracks[groupPosition - 1].length;
        }
    }

    /**
     * These placeholder objects carry no data; rows come only from getGroupView and getChildView.
     */
    public Object getGroup(int groupPosition) {
        return "Group String";
    }

    public Object getChild(int groupPosition, int childPosition) {
        return "Child String";
    }

    /**
     * Group ids are the position plus 10000, and child ids are the plain child position.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition + 10000;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * With false, the list does not treat these ids as lasting across data changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (groupPosition == 0) {
            return mCreateRow;
        }else{
            return mGroups[groupPosition-1];
        }
    }

    /**
     * zGroup is at least 1 here, because group 0 reports no children.
     */
    public View getChildView(int zGroup, int zChild, boolean isLastChild, View convertView, ViewGroup parent) {
        return mTracks[zGroup-1][zChild];
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
