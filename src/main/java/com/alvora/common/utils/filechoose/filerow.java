/*
 * Draws one row of the file chooser by inflating file_row into itself. SetUp, setPath or
 * setDetails then fills the two text lines and the icon, and sets mPath. filechooser reads mPath
 * from the clicked row to decide where to browse. Folder rows show a count of entries, and file
 * rows show the file's size.
 */
package com.alvora.common.utils.filechoose;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;

import java.io.File;

public class filerow extends LinearLayout 
{
  Context mContext;
  
  TextView mText;
  TextView mTextLo;
  ImageView mImage;
  
  public String mPath;
  public boolean mIsDir;
  
	public filerow(Context zContext)
	{
		super(zContext);
		
		mContext = zContext;
		
		// The layout is attached as children of this row, so the findViewById calls below only
		// find their views after this step.
		View.inflate(zContext, R.layout.file_row, this);
		
		mText   = (TextView)findViewById(R.id.rowtext);
		mTextLo = (TextView)findViewById(R.id.rowtext_lo);
		mImage  = (ImageView)findViewById(R.id.rowimage);
	}
	
	public void SetUp(String zUpPath)
	{
	  File file = new File(zUpPath);
    // The count is taken from the parent folder itself, so the line shows how many entries the
    // user will see after going up.
    mTextLo.setText(" "+calculateMusicFiles(file)+" files");
	  
    mText.setText(" Parent folder..");
    mImage.setImageResource(R.drawable.up_alt);
    mIsDir=true;
	  
    mPath = zUpPath;
	}
	
	// Counts readable, non-hidden entries in the folder
  private int calculateMusicFiles(File zFolder) 
  {
      // Folders count as well as files; for readable entries "a.mp3", ".nomedia" and "Music", the
      // result is 2. A folder that cannot be listed gives 0.
      int num = 0; //assume no files at all
      File[] ff = zFolder.listFiles();
      if(ff!=null)
        for(int i=0;i<ff.length;i++) {
            //fetch the file name, maybe filter it by any extension or pattern
            String lower= ff[i].getName().toLowerCase().trim();
            
            boolean cread = ff[i].canRead();
            if(cread && !lower.startsWith(".") )
              num ++;
      }
      return num;
  }
	
	public void setPath(String zName,String zPath,boolean zIsDir)
	{
	  mPath=zPath;
	  mIsDir=zIsDir;
	  
	  mText.setText(" "+zName);
	  File file = new File(zPath);
	  if(mIsDir){
      int nfiles = calculateMusicFiles(file);
      mTextLo.setText(" "+nfiles+" files");
      mImage.setImageResource(R.drawable.folder);
	  } else {
      String size = spartacus.getFileSizeAsText(file.length());
      mTextLo.setText(" "+size);
      
      String lower = zPath.toLowerCase();
      // The test runs on the lowercased full path, so "Track.WAV" gets the music icon and
      // "notes.txt" gets the other one.
      if(!lower.endsWith(".wav") && !lower.endsWith(".mp3")) {
        mImage.setImageResource(R.drawable.splash_green); 
      }else{
        mImage.setImageResource(R.drawable.music2);
      }
    }
	}
	
	/**
	 * mIsDir is left as it was, so a caller that reuses a row must set it some other way.
	 */
	public void setDetails(String zPath, String zTop,String zBottom, int zDrawableID)
	{
    mPath=zPath;
    mText.setText(zTop);
    mTextLo.setText(zBottom);
    mImage.setImageResource(zDrawableID);
	}
}
