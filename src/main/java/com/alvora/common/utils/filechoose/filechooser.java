package com.alvora.common.utils.filechoose;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lets the user walk storage and returns a chosen .mp3 or .wav file as a Uri.
 */
public class filechooser extends ListActivity {
  private enum DISPLAYMODE{ ABSOLUTE, RELATIVE; }

  private final DISPLAYMODE displayMode = DISPLAYMODE.RELATIVE;
  private List<String> directoryEntries = new ArrayList<String>();
  private File currentDirectory = new File("/");
  
  public String mValidExtension="";
  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      // Must run before setContentView or any content is added, or the platform throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Remove notification bar
      
      // Opens on external storage, not "/", despite the field default.
      browseToRoot();
  }

  /**
   * This function browses to the 
   * root-directory of the file-system.
   */
  private void browseToRoot() {
      File root = Environment.getExternalStorageDirectory();
      browseTo(root);
  }

  /**
   * This function browses up one level 
   * according to the field: currentDirectory
   */
  private void upOneLevel(){
      // getParent is null at the filesystem root, so this is a no-op there.
      if(this.currentDirectory.getParent() != null)
        this.browseTo(this.currentDirectory.getParentFile()); 
  }
  
  private void browseTo(final File aDirectory) {
    // A directory replaces the list; anything else is treated as a pick.
    if (aDirectory.isDirectory()){
      this.currentDirectory = aDirectory;
      setDir(aDirectory);
    }else{
      // Lower-casing makes the extension check match ".MP3" and ".Wav" too.
      String lower = aDirectory.getName().toLowerCase();

      //Check the extension..
      if(lower.endsWith(".mp3") || lower.endsWith(".wav")) {
          Intent res = new Intent();
          res.setData(Uri.fromFile(aDirectory));
          //ALL WELL!
          setResult(RESULT_FIRST_USER, res);
          finish();
      }else
        Toast.makeText(filechooser.this, "This file is not a WAV or an MP3 !\n\nSorry, but only those file types are supported at the moment..", Toast.LENGTH_LONG).show();
    }
  }

  //Set the Directory..
  public void setDir( File zDir )
  {
    //Create new iconadapter
    IconAdapter iconad = new IconAdapter(this,mValidExtension);
    // A fresh adapter per directory keeps rows from earlier folders out of the list.
    iconad.SetDirectory(zDir);
    
    this.setListAdapter( iconad);
  }
  
  /**
   * This function is called on click on one of the items in the ListView. This is where
   * the work is done!
   */
  @Override
  protected void onListItemClick(ListView l, View v, int zPosition, long zID) {
                    
    // Safe cast only because IconAdapter.getView returns the filerow itself.
    filerow fr = (filerow)v;
    
    browseTo(new File(fr.mPath));    
  }
}
