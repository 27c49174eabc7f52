package com.alvora.prodj.frontend.medialibrary.playlists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alvora.common.utils.spartacus;
import com.alvora.common.widgets.listrow;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.playlist;
import com.alvora.prodj.backend.database.playvector;
import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

import java.util.StringTokenizer;

// An expandable listview
public class playlistadaptor extends BaseExpandableListAdapter {

    //the activity which created us
    Context mContext;

    /**
     * One group row per playlist, indexed from 0, while the adaptor's group positions are shifted
     * by one for the create row.
     */
    View[] mGroups;
    /**
     * Child rows per playlist; an inner array can be empty.
     */
    View[][] mTracks;

    View mCreateRow;

    public playlistadaptor(Context context, playvector zData) {
        super();

        //set the activity
        mContext = context;

        // Count shown in the create row and size of both arrays; zero playlists gives empty arrays
        // and only the create group.
        int size = zData.size();

        //The first row is always the same
        listrow createrow = new listrow(context);
        createrow.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_CREATEPLAY;
        createrow.setDetails("Create new playlist", "", R.drawable.plus );
        // Singular wording only for exactly one playlist; zero reads "0 playlists".
        if(size == 1){
            createrow.setMiniDetails("Currently you have 1 playlist", "");
        }else{
            createrow.setMiniDetails("Currently you have " + size + " playlists", "");
        }
        mCreateRow = createrow;

        //One group view per playlist
        mGroups = new View[size];
        //each group will have a number of views - this could be zero..
        mTracks = new View[size][];

        int groupcount = 0;
        for(playlist playl : zData){

            tracklist tracks = playl.mTracks;

            //how many tracks
            StringTokenizer strtok = new StringTokenizer(playl.mTrackOrder,",");

            int numtracks = 0;
            while(strtok.hasMoreTokens()){
                String tok = strtok.nextToken();
                // Each token must be an integer, otherwise parseInt throws and the whole adaptor
                // fails to build.
                int trid = Integer.parseInt(tok);

                Track track = getTrackFromList(trid,tracks);
                // Ids in mTrackOrder with no matching track in mTracks are skipped, so the count
                // can be lower than the number of tokens.
                if(track!=null){
                    numtracks += 1;
                }
            }

            //basic list row
            listrow grouprow = new listrow(context);
            grouprow.mHiddenInt = MediaLibrary.EXTRA_FUNC_ID_PLAYGROUP;
            if(numtracks == 1){
                grouprow.setDetails(playl.mName, "[1] track", R.drawable.info );
            }else{
                grouprow.setDetails(playl.mName, "["+numtracks+"] tracks", R.drawable.info );
            }
            mGroups[groupcount] = grouprow;

            //then do the tracks..
            strtok = new StringTokenizer(playl.mTrackOrder,",");

            mTracks[groupcount] = new View[numtracks];

            int trackcount = 0;
            while(strtok.hasMoreTokens()){
                String tok = strtok.nextToken();
                int trid = Integer.parseInt(tok);

                Track track =getTrackFromList(trid,tracks);
                if(track!=null){

                    listrow row = new listrow(context);
                    row.setDetails(track, R.drawable.music2);

                    //favplay extra
                    row.mHiddenInt2 = 3;
                    row.mHiddenInt = track.mTrackID;
                    row.mHiddenString = track.mTrackPath;
                    // Playlist id and the row's position among shown tracks let move and remove
                    // actions find the entry; a skipped id does not advance the position.
                    row.mHiddenInt3 = playl.mID;
                    row.mHiddenInt4= trackcount;

                    mTracks[groupcount][trackcount] = row;

                    //onto the next
                    trackcount++;
                }
            }

            groupcount++;
        }
    }

    /**
     * Linear search by track id; returns null when no track matches, and the first match when ids
     * repeat.
     */
    public static Track getTrackFromList(int zID, tracklist zList){
        for(Track track: zList){
            if(track.mTrackID == zID){
                return track;
            }
        }
        return null;
    }
    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        // One extra group at position 0 for the create row.
        return mGroups.length + 1;
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children
     * count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // The create row never has children.
        if(groupPosition == 0){
            return 0;
        }
        // Group position is shifted down by one to index the playlist arrays.
        return mTracks[groupPosition-1].length;
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    @Override
    public Object getGroup(int groupPosition) {
        spartacus.log("getGroup " + groupPosition);
        return "Group String";
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     * children in the group
     * @return the data of the child
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        spartacus.log("getChild "+groupPosition + " "+childPosition);
        return "Child String";
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Offset keeps group ids apart from child ids, which start at 0, as long as a group has
        // fewer than 10000 children.
        return groupPosition + 10000;
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {@link #getCombinedChildId(long, long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     * the ID is wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group; the list view combines them with the group id.
        return childPosition;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to
     * the underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     */
    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they stay stable only while the adaptor's rows are
        // not rebuilt in a different order.
        return true;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     *
     * @param groupPosition the position of the group for which the View is
     * returned
     * @param isExpanded whether the group is expanded or collapsed
     * @param convertView the old view to reuse, if possible. You should check
     * that this view is non-null and of an appropriate type before using. If it
     * is not possible to convert this view to display the correct data, this
     * method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored; every position returns its prebuilt row.
        if(groupPosition == 0){
            return mCreateRow;
        }

        return mGroups[groupPosition-1];
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     * returned) within the group
     * @param isLastChild Whether the child is the last child within the group
     * @param convertView the old view to reuse, if possible. You should check
     * that this view is non-null and of an appropriate type before using. If it
     * is not possible to convert this view to display the correct data, this
     * method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children are only asked for in playlist groups, so groupPosition is at least 1 here.
        return mTracks[groupPosition - 1][childPosition];
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
