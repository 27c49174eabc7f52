/*
 * Builds the rows for one folder of the file chooser, each row a ready-made filerow view.
 * SetDirectory reads the folder and adds rows in a fixed order: first a parent-folder row when the
 * folder has a parent, then the readable non-hidden subfolders, then the readable non-hidden
 * files. The ListAdapter methods give the stored rows straight back by position. SetDirectory adds
 * to the rows already held, so each folder needs its own new adapter.
 */
package com.alvora.common.utils.filechoose;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alvora.prodj.R;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public class IconAdapter implements ListAdapter
{
  Context mContext;
  Vector<filerow> mItems = null;
  String mFilesAllowedExt = "";

  public IconAdapter(Context zContext,String zAllowedFileExt)
  {
    mContext = zContext;
    mItems = new Vector<filerow>();
    // zAllowedFileExt must not be null; it is kept lowercased and trimmed, so " .MP3" becomes
    // ".mp3".
    mFilesAllowedExt = zAllowedFileExt.toLowerCase().trim();
  }

  private filerow getNewRow(String zName, String zPath, boolean zIsDir)
  {
    filerow fr = new filerow(mContext);
    fr.setPath(zName,zPath,zIsDir);
    return fr;
  }

  public void SetDirectory(File zFile)
  {
    //First Folders..
    File[] files =  zFile.listFiles();
    // listFiles gives null when the path is not a readable folder; an empty array lets both loops
    // run zero times, so only the parent row can appear.
    if (files == null){
      files = new File[0];
    }
    File fparent = zFile.getParentFile();
    
    filerow row;
    if (fparent != null){
      //Up Folder
      row = new filerow(mContext);
      row.SetUp(fparent.getPath());
      mItems.add(row);
    }
    
    // Both passes walk this one sorted array, so folders and files each come out in path order.
    Arrays.sort(files);
    
    for (File file : files)
    {
      if (file.isDirectory() == false ){
        continue;
      }
      
      if (!file.canRead()){
        continue;
      }
      
      if (file.getName().startsWith(".")){
        continue;
      }

      //Now get a new row..
      row = getNewRow(file.getName(),file.getPath(),true); 
      //Add it..
      mItems.add(row);
    }

    //Then files..
    for (File file : files)
    {
      if (file.isFile() == false){
        continue;
      }
      
      if (!file.canRead()){
        continue;
      }

      // The lowercased name is used both for the hidden check and as the shown label, so
      // "Song.MP3" is listed as "song.mp3", while folders keep their case.
      String name = file.getName().toLowerCase();
      if(name.startsWith(".")){
        continue;
      }

      //Now get a new row..
      row = getNewRow(name.trim(),file.getPath(),false); 
      //Add it..
      mItems.add(row);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The stored row itself is returned and convertView is ignored, so each position always maps
    // to the same view object.
    return mItems.elementAt(position);
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public boolean isEnabled(int arg0) {
    return true;
  }

  @Override
  public void registerDataSetObserver(DataSetObserver arg0) {
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver arg0) {
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Override
  public Object getItem(int arg0) {
    return mItems.elementAt(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public int getItemViewType(int arg0) {
    return R.layout.file_row;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }
}
